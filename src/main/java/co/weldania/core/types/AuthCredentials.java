package co.weldania.core.types;

public final class AuthCredentials {
    public enum AuthType {
        // normal login
        Username,

        // oauth login
        Facebook,
        Twitter,
        Google,

        // anonymous
        Anonymous,

        // register new user
        Register,

        // custom
        Custom
    }

    public String username;
    /** The part of a "user@domain" login name after the "@". */
    public String domain;
    public String password;
    public String token;
    public AuthType type;

    /**
     * Builds Username credentials only; token stays null and other types need fields set directly.
     */
    public static AuthCredentials create(String username, String password) {
        AuthCredentials credentials = new AuthCredentials();
        credentials.type = AuthType.Username;
        credentials.username = username;
        credentials.password = password;
        return credentials;
    }
}
