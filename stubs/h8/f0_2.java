/* Stand-in for Crashlytics' CrashlyticsReport model: only the application exit info and the process details. */
package h8;

public final class f0_2 {
    private f0_2() {}

    /** Application exit info: plain values. */
    public static final class a_2 {
        public final String processName;
        public final int pid;
        public final int reasonCode;
        public final int importance;
        public final long timestampMillis;

        public a_2(String processName, int pid, int reasonCode, int importance, long timestampMillis) {
            this.processName = processName;
            this.pid = pid;
            this.reasonCode = reasonCode;
            this.importance = importance;
            this.timestampMillis = timestampMillis;
        }
    }

    /** Session. */
    public static final class e_2 {
        private e_2() {}

        /** Event. */
        public static final class d_2 {
            private d_2() {}

            /** Application. */
            public static final class a_2 {
                private a_2() {}

                /** Process details. */
                public static final class c_2 {
                    private final String processName;
                    private final int pid;
                    private final int importance;
                    private final boolean defaultProcess;

                    private c_2(String processName, int pid, int importance, boolean defaultProcess) {
                        this.processName = processName;
                        this.pid = pid;
                        this.importance = importance;
                        this.defaultProcess = defaultProcess;
                    }

                    public static Builder a() {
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

                    public int c() { return getPid(); }

                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public Builder e(String processName) {
                            this.processName = processName;
                            return this;
                        }

                        public Builder d(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public Builder c(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public Builder b(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        /** Builds the details. */
                        public c_2 a() {
                            return new c_2(processName, pid, importance, defaultProcess);
                        }
                    }
                }
            }
        }
    }
}
