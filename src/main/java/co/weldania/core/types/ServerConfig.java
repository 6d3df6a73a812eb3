/*
 * Connection endpoint settings: host, path, protocol, and an integer port parsed from text.
 */
package co.weldania.core.types;

public final class ServerConfig {
    public String host;
    public String path;
    public int port;
    public String protocol;

    public ServerConfig(String host, String path, String port, String protocol)
    {
        this.host = host;
        this.path = path;
        // Text "5222" becomes 5222; non-numeric or null text throws NumberFormatException.
        this.port = Integer.valueOf(port);
        this.protocol = protocol;
    }
}
