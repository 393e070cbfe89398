/*
 * TLS platform that advertises application protocols through SSLParameters and reads the
 * negotiated one back from the socket. A static check at class load sets alpnSupported once, from
 * the Java specification version or, when that gives no number, by reflection.
 */
package app.pelsaren;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Платформа, передающая протоколы ALPN через {@link SSLParameters}.
 */
public final class AlpnPlatform extends TlsPlatform2 {

    public static final boolean alpnSupported;

    static {
        // A version that parses as an integer decides directly: "11" gives 11, which is at least
        // 9, so ALPN counts as supported. An absent or unparsable value falls back to the method
        // lookup.
        String version = System.getProperty("java.specification.version");
        Integer major = version != null ? StringParsing.toIntOrNull(version) : null;
        if (major != null) {
            alpnSupported = major >= 9;
        } else {
            // Версия неизвестна: проверяем наличие метода отражением.
            alpnSupported = checkMethodGetApplicationProtocol();
        }
    }

    private static boolean checkMethodGetApplicationProtocol() {
        try {
            SSLSocket.class.getMethod("getApplicationProtocol");
            return true;
        } catch (NoSuchMethodException ignored) {
            return false;
        }
    }

    @Override
    public final void applyProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        // HTTP/1.0 через ALPN не объявляется.
        List<okhttp3.Protocol> subset = new ArrayList<>();
        // Every element must be an okhttp3.Protocol or the casts throw. Names come from each
        // protocol's toString, in list order.
        for (Object protocol : protocols) {
            if ((okhttp3.Protocol) protocol != okhttp3.Protocol.HTTP_1_0) {
                subset.add((okhttp3.Protocol) protocol);
            }
        }
        List<String> names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(subset));
        for (okhttp3.Protocol p : subset) {
            names.add(p.toString());
        }
        sslParameters.setApplicationProtocols(names.toArray(new String[0]));
        // getSSLParameters returns a copy, so the edited parameters reach the socket only when
        // they are written back here.
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String ret = sslSocket.getApplicationProtocol();
            // A null or empty name gives null, and so does an UnsupportedOperationException.
            if (ret != null && !Intrinsics.areEqual(ret, "")) return ret;
        } catch (UnsupportedOperationException ex) {
            // не поддерживается — возвращаем null.
        }
        return null;
    }
}
