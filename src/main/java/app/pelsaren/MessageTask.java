/*
 * Runnable that carries four untyped objects and a type code, and casts them on run according to
 * that code. Type 0 closes a pending popup's policy while the delegate's closingImmediately flag
 * is raised, then passes the menu item to the target builder if it is enabled and has a submenu.
 * Every other type treats the payload as a push DataMessage. Command 1 cancels the message's
 * notification and reports a statistics event, and any other command is handed to the callback
 * service.
 */
package app.pelsaren;

import android.app.NotificationManager;
import android.content.Context;
import android.view.MenuItem;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageTask implements Runnable {
    public final int type;
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final Object target;

    public MessageTask(Object owner, Object payload, Object extra, Object target, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        Object owner = this.owner;
        Object extra = this.extra;
        Object payload = this.payload;
        // Every non-zero type takes the default branch, so the meaning of the owner, extra and
        // target fields depends on the type.
        switch (type) {
            case 0:
                RequestConfig requestConfig = (RequestConfig) payload;
                // A null payload skips the close step but still checks the menu item.
                if (requestConfig != null) {
                    ContentInfoWrapper contentInfoWrapper = (ContentInfoWrapper) owner;
                    // The flag is raised only while the previous menu is being closed.
                    ((CascadingPopup) contentInfoWrapper.delegate).closingImmediately = true;
                    requestConfig.policy.close(false);
                    ((CascadingPopup) contentInfoWrapper.delegate).closingImmediately = false;
                }
                MenuItem menuItem = (MenuItem) extra;
                // Disabled items and items without a submenu end the task with no further action.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) target).q(menuItem, null, 4);
                    return;
                }
                return;
            default:
                DataMessage dataMessage = (DataMessage) payload;
                // Commands other than 1 are forwarded untouched, with the extra object used as the
                // Context.
                if (dataMessage.getMsgCommand() != 1) {
                    ((IDataMessageCallBackService) target).processMessage((Context) extra, dataMessage);
                    return;
                }
                IntKey intKey = (IntKey) owner;
                Context context = (Context) extra;
                // Calling getClass fails with NullPointerException when owner is null, and this
                // happens before the context check.
                intKey.getClass();
                // A null context makes this branch do nothing at all.
                if (context != null) {
                    dataMessage.getStatisticsExtra();
                    dataMessage.getNotifyID();
                    dataMessage.getTaskID();
                    ((NotificationManager) context.getSystemService("notification")).cancel(dataMessage.getNotifyID());
                    HashMap hashMap = new HashMap();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(dataMessage);
                    // Statistics are keyed by event id, each with a one-element list holding this
                    // message.
                    hashMap.put(dataMessage.getEventId(), arrayList);
                    StatisticUtils.statisticEvent(context, hashMap);
                    return;
                }
                return;
        }
    }
}
