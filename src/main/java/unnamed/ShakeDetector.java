/*
 * Listens to one motion sensor and uses each event in two ways. It forwards a scaled reading to a
 * SensorValueListener, and for accelerometer events only it counts fast movements to detect a
 * shake. A shake calls the DismissListener when four fast samples chain with gaps under 500 ms, at
 * least 2 s after the previous shake, and both wallpaper settings allow it. setListeners registers
 * with the sensor, stop unregisters, and setActive gates event handling.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {
    private Context context;
    public int sensorState = UNSET_VALUE;
    public static int UNSET_VALUE = -65535;
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;
    private int shakeCount = 0;
    private long lastTimestamp;
    private long lastShakeTime;
    private long lastMovementTime;
    boolean enabled = true;
    private DismissListener shakeListener;

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private SensorValueListener listener;

    public ShakeDetector(Context context) {
        this.sensorListener = new ShakeSensorListener(this);
        this.context = context;
        initSensorManager();
    }

    void handleSensorEvent(final SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();
            // A gap of over 500 ms since the last fast sample breaks the chain and restarts
            // counting.
            if ((now - lastMovementTime) > 500) {
                shakeCount = 0;
            }
            // sample at most every 100ms
            if ((now - lastTimestamp) > 100) {
                long diff = (now - lastTimestamp);
                float x = event.values[0];
                float y = event.values[1];
                float z = 0.0f;
                // Only the x and y change counts, scaled by 10000 over the elapsed milliseconds. A
                // change of 6 in x and 8 in y over 125 ms gives 10 / 125 * 10000 = 800, above the
                // 700 threshold; 3 and 4 over the same time gives 400. The first event measures
                // from lastTimestamp 0, so its speed is near zero.
                float speed = (float) (Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + z * z) / diff * 10000);
                if (speed > 700) {
                    // shakeCount rises before the cooldown is checked, so fast samples during the
                    // 2 s cooldown keep raising it. If the chain is unbroken, the first fast
                    // sample after the cooldown fires at once.
                    if ((++shakeCount >= 4) && (now - lastShakeTime) > 2000) {
                        lastShakeTime = now;
                        shakeCount = 0;
                        if (shakeListener != null && WallPaperHelper2.isAutoChangeEnabled(context) && WallPaperHelper2.isShakeEnabled(context)) {
                            shakeListener.onDismiss();
                        }
                    }
                    lastMovementTime = now;
                }
                // Reference values change only on sampled events, so speed compares readings more
                // than 100 ms apart.
                lastTimestamp = now;
                lastX = event.values[0];
                lastY = event.values[1];
            }
        }
    }

    // Falls back to orientation, then gravity, when there is no accelerometer
    private void registerSensor(final SensorValueListener listener) {
        this.listener = listener;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                if (sensor != null) {
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    private void initSensorManager() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    final void notifyListener(final SensorEvent event) {
        if (listener != null) {
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                // The reported state is always 0. For example, a first-axis value of 3 reports 10.
                listener.onValueChanged((event.values[0] * 10) / 3f, 0);
            } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                listener.onValueChanged(event.values[2] / 3f, 0);
            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                listener.onValueChanged((event.values[0] * 10) / 3f, 0);
            }
        }
    }

    public void stop() {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void setListeners(final SensorValueListener listener, DismissListener shakeListener) {
        registerSensor(listener);
        this.shakeListener = shakeListener;
    }

    public void setActive(boolean enabled) {
        this.enabled = enabled;
    }
}
