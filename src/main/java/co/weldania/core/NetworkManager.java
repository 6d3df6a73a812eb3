/*
 * Singleton holding the adapter that ChatCore reads. Set adapter before any ChatCore handler call.
 */
package co.weldania.core;

/**
 * Holds the installed network adapter.
 */
public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    public BaseNetworkAdapter adapter;

    public static NetworkManager shared() {
        return instance;
    }
}
