/*
 * Callback for one processed sensor reading together with an integer state code.
 */
package unnamed;

public interface SensorValueListener {
    void onValueChanged(float value, int state);
}
