package network;

import app.network.ShineOptions;

/**
 * The HTTP client's options: whether and under which tag requests are logged.
 */
public final class NetworkClient {
    public ShineOptions options;

    public static final class Holder {
        public static final NetworkClient instance = new NetworkClient();
    }
}
