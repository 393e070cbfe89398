/*
 * Accessibility delegate that gives a view's click action a custom spoken label. The constructor
 * resolves the label from a string resource into an ACTION_CLICK action, and node setup lets the
 * wrapped delegate fill the node before adding that action.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ActionLabelAccessibilityDelegate extends AccessibilityDelegateWrapper {
  public final AccessibilityActionWrapper actionLabel;

  public ActionLabelAccessibilityDelegate(Context context, int actionLabelStringRes) {
    actionLabel =
        new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_CLICK,
            context.getString(actionLabelStringRes));
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
    delegate.onInitializeAccessibilityNodeInfo(host, info.info);
    info.addAction(actionLabel);
  }
}
