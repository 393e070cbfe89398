/*
 * Wraps a platform View.AccessibilityDelegate so that callers receive node info through
 * NodeInfoWrapper and node providers through AccessibilityNodeCompat, while the other calls pass
 * straight through to the wrapped delegate. performAccessibilityAction is the one method with its
 * own logic. It first looks for a matching action wrapper stored as a tag on the host view, then
 * falls back to the delegate. Last, it handles the clickable-span action by looking up a span in
 * another host tag and clicking it only if that span is still part of the host's current
 * accessibility text.
 */
package app.pelsaren;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.lorlenix.pelsaren.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * One shared plain delegate, used by the no-argument constructor so that wrappers without
     * custom behaviour all reuse this same instance.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final DelegateHelper helper;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.helper = new DelegateHelper(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public AccessibilityNodeCompat getAccessibilityNodeProvider(View host) {
        // Returns null when the wrapped delegate gives no provider for this host, rather than
        // returning an empty wrapper.
        AccessibilityNodeProvider provider = AccessibilityDelegates.getNodeProvider(this.delegate, host);
        if (provider != null) {
            return new AccessibilityNodeCompat(provider);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // Only the wrapped platform node object reaches the delegate; the NodeInfoWrapper itself
        // is never passed on.
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Custom actions are read from a view tag, and a missing tag is treated as an empty list
        // so the search below runs zero times.
        List actions = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        boolean result = false;
        AccessibilityActionWrapper found = null;
        // A linear search that stops at the first entry whose id equals action, so later entries
        // with a duplicate id are never consulted. Each element is cast to
        // AccessibilityActionWrapper.
        for (int i = 0; i < actions.size(); i++) {
            AccessibilityActionWrapper candidate = (AccessibilityActionWrapper) actions.get(i);
            if (candidate.getId() == action) {
                found = candidate;
                break;
            }
        }
        if (found != null) {
            ViewPredicate filter = found.mSelectableFilter;
            if (filter != null) {
                Class argumentClass = found.mViewCommanderClass;
                if (argumentClass != null) {
                    try {
                        IdGenerator.requireArgument(argumentClass.getDeclaredConstructor().newInstance());
                        throw null;
                    } catch (Exception e) {
                        String str = "Failed to execute command with argument class ViewCommandArgument: " + argumentClass.getName();
                        Log.e("A11yActionCompat", str, e);
                    }
                }
                // A found action counts as handled only when it has a filter and that filter
                // matches the host; with no filter, result stays false and the request continues
                // to the delegate.
                result = filter.matches(host);
            }
        }
        // Falls back to the wrapped delegate only when no tagged action handled the request.
        if (!result) {
            result = AccessibilityDelegates.performAction(this.delegate, host, action, args);
        }
        // Clickable-span handling runs last, and only for this specific action id with a non-null
        // Bundle.
        if (!result && action == R.id.accessibility_action_clickable_span && args != null) {
            // A missing key yields -1, which finds nothing unless the span table has an entry at
            // -1, so result stays false.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // The table holds weak references, so a span that has already been collected reads
                // as null and is skipped.
                Reference reference = (WeakReference) sparseArray.get(spanId);
                ClickableSpan span = reference == null ? null : (ClickableSpan) reference.get();
                if (span != null) {
                    // Text comes from a freshly created node info, and the stored span is clicked
                    // only if it still equals one of the ClickableSpans in that text. For example,
                    // if the text has changed and no longer contains the span, nothing is clicked
                    // and result stays false.
                    CharSequence text = host.createAccessibilityNodeInfo().getText();
                    ClickableSpan[] spans = null;
                    if (text instanceof Spanned) {
                        spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                    }
                    for (int i2 = 0; spans != null && i2 < spans.length; i2++) {
                        if (span.equals(spans[i2])) {
                            span.onClick(host);
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }
}
