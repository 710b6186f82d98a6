package unnamed;

/** The SIM slots that TelephonyHelper found: IMEI and SIM state per slot. */
public class SimInfo {
    private boolean dualSim;
    private final String[] deviceIds = new String[2];
    private final int[] simStates = new int[2];

    public boolean isDualSim() {
        return dualSim;
    }

    public void setDualSim(boolean dualSim) {
        this.dualSim = dualSim;
    }

    public void setDeviceId(int slot, String deviceId) {
        deviceIds[slot] = deviceId;
    }

    public void setSimState(int slot, int state) {
        simStates[slot] = state;
    }

    public int getSimCount() {
        return dualSim ? 2 : 1;
    }

    /** The SIM state of each slot (TelephonyManager.SIM_STATE_*), comma-separated. */
    public String getSimStatuses() {
        return dualSim ? simStates[0] + "," + simStates[1] : String.valueOf(simStates[0]);
    }
}
