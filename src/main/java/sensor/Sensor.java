package sensor;

public final class Sensor {
    private Sensor() {
    }

    /** Told when the sensor becomes available or not. */
    public interface Listener {
        void onAvailabilityChanged(boolean isAvailable);
    }
}
