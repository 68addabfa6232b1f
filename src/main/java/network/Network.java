package network;

public final class Network {
    private Network() {
    }

    /** Told when the network becomes available or not. */
    public interface Listener {
        void onAvailabilityChanged(boolean isAvailable);
    }
}
