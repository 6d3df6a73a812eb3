package co.weldania.xmpp.webrtc.xmpp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Loads its own copy of the chat SDK, the call engine and Smack (their singletons included), so
 * that one test process can run two signed-in users of the app side by side. Everything else,
 * Android's classes among them, comes from the parent, as do the names in shared.
 */
final class SeparateAppLoader extends ClassLoader {
    private static final String[] OWN = {"co.weldania.", "com.intel.webrtc.", "com.torletor.", "org.webrtc.",
            "org.jivesoftware.", "org.jxmpp.", "org.minidns.", "de.measite.", "com.live.videochat."};

    private final Set<String> shared;

    SeparateAppLoader(ClassLoader parent, Set<String> shared) {
        super(parent);
        this.shared = shared;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                loaded = isOwn(name) ? findClass(name) : getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private boolean isOwn(String name) {
        if (shared.contains(name)) {
            return false;
        }
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            byte[] bytes = in.readAllBytes();
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
