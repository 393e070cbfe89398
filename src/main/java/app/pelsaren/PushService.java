package app.pelsaren;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HeyTap push client's single service state (built once by PushServiceHolder): message keys
 * and channels, command handlers, the app's result callbacks and the registration id of the last
 * successful register command.
 */
public final class PushService {
    /** Instances created in this process; PushServiceHolder allows one. */
    public static int instanceCount;

    public ArrayList keys;
    public ArrayList channels;
    public PushChannel fallbackChannel;
    public ConcurrentHashMap handlers;
    public volatile ICallBackResultService callback;
    public volatile ISetAppNotificationCallBackService setSwitchCallback;
    public volatile IGetAppNotificationCallBackService getSwitchCallback;
    public volatile String regId;
}
