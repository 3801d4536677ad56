/* Stand-in for Crashlytics' CrashlyticsReport model: only the application exit info and the process details. */
package com.google.firebase.crashlytics.internal.model;

public final class CrashlyticsReport {
    private CrashlyticsReport() {}

    /** Application exit info: plain values. */
    public static final class ApplicationExitInfo {
        public final String processName;
        public final int pid;
        public final int reasonCode;
        public final int importance;
        public final long timestampMillis;

        public ApplicationExitInfo(String processName, int pid, int reasonCode, int importance, long timestampMillis) {
            this.processName = processName;
            this.pid = pid;
            this.reasonCode = reasonCode;
            this.importance = importance;
            this.timestampMillis = timestampMillis;
        }
    }

    /** Session. */
    public static final class Session {
        private Session() {}

        /** Event. */
        public static final class Event {
            private Event() {}

            /** Application. */
            public static final class Application {
                private Application() {}

                /** Process details. */
                public static final class ProcessDetails {
                    private final String processName;
                    private final int pid;
                    private final int importance;
                    private final boolean defaultProcess;

                    /**
                     * There is no equals or hashCode, so two details compare by identity;
                     * Crashlytics' value class compares them field by field.
                     */
                    private ProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
                        this.processName = processName;
                        this.pid = pid;
                        this.importance = importance;
                        this.defaultProcess = defaultProcess;
                    }

                    public static Builder builder() {
                        return new Builder();
                    }

                    public String getProcessName() {
                        return processName;
                    }

                    public int getPid() {
                        return pid;
                    }

                    public int getImportance() {
                        return importance;
                    }

                    public boolean isDefaultProcess() {
                        return defaultProcess;
                    }

                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public Builder setProcessName(String processName) {
                            // A null name is accepted; Crashlytics' setter throws
                            // NullPointerException for it.
                            this.processName = processName;
                            return this;
                        }

                        public Builder setPid(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public Builder setImportance(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public Builder setDefaultProcess(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        /** Builds the details. */
                        public ProcessDetails build() {
                            // Unset fields stay null, 0 or false; Crashlytics' generated builder
                            // throws IllegalStateException when any of the four was never set.
                            return new ProcessDetails(processName, pid, importance, defaultProcess);
                        }
                    }
                }
            }
        }
    }
}
