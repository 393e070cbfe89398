/*
 * Builds TLS platform adapters for sockets whose provider classes are reached only by reflection.
 * A PackageFactory accepts a socket when its class name lies inside the factory's package, then
 * creates a ReflectivePlatform bound to that socket's concrete class. The platform looks up the
 * provider's methods by name on every call and caches no Method objects, so each configure or ALPN
 * query repeats the lookups.
 */
package app.pelsaren;

import java.lang.reflect.Method;
import java.util.List;
import javax.net.ssl.SSLSocket;

/**
 * Socket adapter factories for providers reached by reflection: factory for BouncyCastle JSSE,
 * playFactory for the Play services Conscrypt.
 */
public final class DefaultTlsPlatformHolder {
    public static final SocketAdapterFactory factory = new PackageFactory("org.bouncycastle.jsse");
    public static final SocketAdapterFactory playFactory = new PackageFactory("com.google.android.gms.org.conscrypt");

    private DefaultTlsPlatformHolder() {
    }

    /** Sockets whose class lies in the package get a reflective platform. */
    static final class PackageFactory implements SocketAdapterFactory {
        final String packageName;

        PackageFactory(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public boolean isSupported(SSLSocket socket) {
            // The appended dot stops a package that only shares the prefix from matching: for
            // org.bouncycastle.jsse a class in org.bouncycastle.jsse.provider matches, one in
            // org.bouncycastle.jsseext does not.
            return socket.getClass().getName().startsWith(this.packageName + ".");
        }

        @Override
        public TlsPlatform createSocketAdapter(SSLSocket socket) {
            // The platform keeps this socket's concrete class; matchesSocket later accepts only
            // instances of that class or its subclasses.
            return new ReflectivePlatform(socket.getClass());
        }
    }

    /** Calls the provider's own socket methods for session tickets, host name and ALPN. */
    static final class ReflectivePlatform implements TlsPlatform {
        final Class socketClass;

        ReflectivePlatform(Class socketClass) {
            this.socketClass = socketClass;
        }

        @Override
        public boolean matchesSocket(SSLSocket socket) {
            return this.socketClass.isInstance(socket);
        }

        @Override
        public String getSelectedProtocol(SSLSocket socket) {
            try {
                // Any failure, from a missing method to an exception thrown inside it, ends in
                // null, the same result as no agreed protocol.
                Method method = this.socketClass.getMethod("getAlpnSelectedProtocol");
                byte[] selected = (byte[]) method.invoke(socket);
                return selected != null ? new String(selected, "UTF-8") : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public void configureSocket(SSLSocket socket, String hostname, List protocols) {
            // Sockets of another class are left as they are instead of failing on a missing
            // method.
            if (!matchesSocket(socket)) {
                return;
            }
            try {
                this.socketClass.getMethod("setUseSessionTickets", boolean.class).invoke(socket, true);
                // The host name is set only when one is given, while session tickets and ALPN are
                // set every time.
                if (hostname != null) {
                    this.socketClass.getMethod("setHostname", String.class).invoke(socket, hostname);
                }
                this.socketClass.getMethod("setAlpnProtocols", byte[].class).invoke(socket, alpnBytes(protocols));
            } catch (Exception e) {
                // Unlike getSelectedProtocol, a reflective failure here is not swallowed but
                // raised, wrapping the cause.
                throw new AssertionError(e);
            }
        }

        /** ALPN wire form: each protocol name prefixed by its length; HTTP/1.0 is left out. */
        static byte[] alpnBytes(List protocols) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // For the names h2 and http/1.1 the result is 12 bytes: 2, h, 2, 8, then the eight
            // characters of http/1.1; when no names come back the array is empty.
            for (Object name : BitmapPoolImpl.toProtocolNames(protocols)) {
                byte[] bytes = ((String) name).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
                out.write(bytes.length);
                out.write(bytes, 0, bytes.length);
            }
            return out.toByteArray();
        }
    }
}
