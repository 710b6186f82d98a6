/*
 * Passes SensorManager callbacks on to ShakeDetector and drops events while the detector is
 * inactive.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeSensorListener implements SensorEventListener {
    final ShakeDetector owner;

    ShakeSensorListener(ShakeDetector detector) {
        owner = detector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null && owner.enabled) {
            // The value listener runs before shake detection, so it sees each reading even when
            // that reading triggers a dismiss.
            owner.notifyListener(event);
            owner.handleSensorEvent(event);
        }
    }
}
