package app.pelsaren;

import java.io.IOException;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * The app's handle of one okhttp3 WebSocket (RealWebSocket under its short name). It holds the real
 * socket and is the real socket's listener, handing each callback on to the app's listener with
 * this handle as the socket, so a listener can compare the socket it gets with the one it opened.
 * It carries the members of all the socket's names.
 */
public final class k02 extends okhttp3.WebSocketListener implements x63, WsConnection, WsConnectionImpl,
        WebSocketConnection, WebSocketSession, VoiceSocket, SpeechSocket, SocketConnectionImpl, WebSocketChannel {
    public final WebSocketListener listener;
    public volatile WebSocket real;
    /** Ping bookkeeping used by PingTask: failed, writer, awaitingPong, sentPingCount, interval. */
    public boolean u;
    public b73 k;
    public boolean w;
    public int v;
    public long d;

    public k02(WebSocketListener listener) {
        this.listener = listener;
    }

    /** Opens the socket on the client; the handle exists before the first callback can arrive. */
    public static k02 open(okhttp3.OkHttpClient client, okhttp3.Request request, WebSocketListener listener) {
        k02 handle = new k02(listener);
        WebSocket socket = client.newWebSocket(request, handle);
        if (handle.real == null) {
            handle.real = socket;
        }
        return handle;
    }

    private void bind(WebSocket webSocket) {
        if (this.real == null) {
            this.real = webSocket;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        bind(webSocket);
        this.listener.handleOpen(this, new ServerResponse(response));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        bind(webSocket);
        this.listener.handleText(this, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        bind(webSocket);
        this.listener.handleBytes(this, bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        bind(webSocket);
        this.listener.handleClosing(this, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        bind(webSocket);
        this.listener.handleClosed(this, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        bind(webSocket);
        this.listener.handleFailure(this, t, response == null ? null : new ServerResponse(response));
    }

    @Override
    public okhttp3.Request request() {
        return this.real.request();
    }

    @Override
    public long queueSize() {
        return this.real.queueSize();
    }

    @Override
    public boolean send(String text) {
        return this.real.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return this.real.send(bytes);
    }

    /** Sends one frame: opcode 1 is text, 2 binary. */
    @Override
    public boolean send(int opcode, BinaryPayload payload) {
        return opcode == 1 ? this.real.send(payload.bytes.utf8()) : this.real.send(payload.bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        return this.real.close(code, reason);
    }

    @Override
    public void cancel() {
        this.real.cancel();
    }

    /** close */
    public final boolean c(int code, String reason) {
        return close(code, reason);
    }

    /** send(text) */
    public final boolean i(String text) {
        return send(text);
    }

    /** failWebSocket: drops the connection and reports the failure to the listener. */
    public final void d(IOException e, HttpResponse response) {
        synchronized (this) {
            if (this.u) {
                return;
            }
            this.u = true;
        }
        this.real.cancel();
        this.listener.handleFailure(this, e, response == null ? null : new ServerResponse(response.real));
    }
}
