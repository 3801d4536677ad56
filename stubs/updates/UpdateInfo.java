/* Stand-in for Play Core's AppUpdateInfo: whether an update is offered, which flows it allows and
   how far its install has got. */
package updates;

public final class UpdateInfo {
    private final int availability;
    private final int installStatus;
    private final int[] allowedTypes;

    /** allowedTypes: the AppUpdateType flows the offered update can use (none without an update). */
    public UpdateInfo(int availability, int installStatus, int... allowedTypes) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.allowedTypes = allowedTypes;
    }

    public int availability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) return true;
        }
        return false;
    }
}
