/*
 * Groups the handler references that ChatCore hands out through NetworkManager.shared().adapter.
 * Each field stays null until something assigns it.
 */
package co.weldania.core;

import co.weldania.core.handlers.AuthenticationHandler;
import co.weldania.core.handlers.CoreHandler;
import co.weldania.core.handlers.PushHandler;
import co.weldania.core.handlers.UploadHandler;
import co.weldania.core.handlers.WebIQHandler;

/**
 * The handlers a network module (XMPPModule) installs.
 */
public class BaseNetworkAdapter {
    public CoreHandler core;
    public AuthenticationHandler auth;
    public UploadHandler upload;
    public PushHandler push;
    public WebIQHandler webIQ;
}
