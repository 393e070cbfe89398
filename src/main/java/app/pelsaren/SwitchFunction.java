/*
 * One-argument function whose behaviour is fixed by kind; invoke casts its argument and routes it.
 * Kinds 0, 2 and 7 pass a byte to the same "%02x" cd2.u call. Kind 1 prefixes a string with its
 * length and a colon, and kinds 3 and 4 swap a wardrobe id for its catalog item id. Kinds 5 and 6
 * update WardrobeHost's purchased cache. Any other kind, such as 8, reports whether a
 * WeakReference has been cleared. DEFAULT and RESTORE are the same objects as TEXT_ALIAS_3 and
 * TEXT_ALIAS_4.
 */
package app.pelsaren;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.pelsaren.cd2;
import app.pelsaren.d10;
import app.pelsaren.ir0;
import app.pelsaren.r41;
import app.pelsaren.tq2;

public final class SwitchFunction extends r41 implements ir0 {
    public static final SwitchFunction BYTE_HEX_0 = new SwitchFunction(0);
    public static final SwitchFunction LENGTH_PREFIX = new SwitchFunction(1);
    public static final SwitchFunction BYTE_HEX_2 = new SwitchFunction(2);
    public static final SwitchFunction TEXT_ALIAS_3 = new SwitchFunction(3);
    public static final SwitchFunction TEXT_ALIAS_4 = new SwitchFunction(4);
    public static final SwitchFunction REQUEST_CANCEL = new SwitchFunction(5);
    public static final SwitchFunction REQUEST_ENQUEUE = new SwitchFunction(6);
    public static final SwitchFunction BYTE_HEX_7 = new SwitchFunction(7);
    public static final SwitchFunction WEAK_CLEARED = new SwitchFunction(8);
    /** The release-id alias mappings that OutfitCatalog.findRelease takes: default choice and restore. */
    public static final SwitchFunction DEFAULT = TEXT_ALIAS_3;
    public static final SwitchFunction RESTORE = TEXT_ALIAS_4;
    public final int kind;

    public SwitchFunction(int i) {
        super(1);
        this.kind = i;
    }

    /**
     * Every branch makes the identical call, so the result does not depend on kind.
     */
    public final CharSequence formatByte(byte b) {
        switch (this.kind) {
            case 0:
                return cd2.u(new Object[]{b}, 1, "%02x", "format(...)");
            case 2:
                return cd2.u(new Object[]{b}, 1, "%02x", "format(...)");
            default:
                return cd2.u(new Object[]{b}, 1, "%02x", "format(...)");
        }
    }

    /**
     * Returns the id of the item WardrobeCatalogCache finds for str. If nothing is found or the
     * found id is null, str is returned unchanged. Both branches behave the same.
     */
    public final String resolveAlias(String str) {
        switch (this.kind) {
            case 3:
                d10.o(str, "it");
                WardrobeDisplayOutfit c = WardrobeCatalogCache.instance.findItem(str);
                String alias = c != null ? c.id : null;
                if (alias != null) {
                    str = alias;
                }
                return str;
            default:
                d10.o(str, "it");
                WardrobeDisplayOutfit c2 = WardrobeCatalogCache.instance.findItem(str);
                String alias2 = c2 != null ? c2.id : null;
                if (alias2 != null) {
                    str = alias2;
                }
                return str;
        }
    }

    public final void dispatchRequest(OrderQuery request) {
        WardrobeRelease release;
        CallSession callSession;
        switch (this.kind) {
            // Kind 5 calls updatePurchasedCache with true straight away, with no lookup or session
            // check.
            case 5:
                d10.o(request, "request");
                WardrobeHost wardrobeStore = WardrobeHost.INSTANCE;
                WardrobeHost.updatePurchasedCache(request, true);
                return;
            default:
                d10.o(request, "request");
                WardrobeHost wardrobeStore2 = WardrobeHost.INSTANCE;
                // Other kinds call updatePurchasedCache with false only when three things hold: a
                // release is found for the request, a secondary session exists, and one of its
                // visible items has a release that d10.e matches with both owned and fullReady
                // true. Otherwise nothing is updated.
                release = wardrobeStore2.getOutfitStore().getResultFor(request);
                if (release == null || (callSession = wardrobeStore2.getSecondarySession()) == null) {
                    return;
                }
                ArrayList list = callSession.getVisibleItems();
                if (list.isEmpty()) {
                    return;
                }
                Iterator iterator = list.iterator();
                WardrobeStatus status;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    status = (WardrobeStatus) iterator.next();
                } while (!d10.e(status.release, release) || !status.owned || !status.fullReady);
                WardrobeHost.updatePurchasedCache(request, false);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return formatByte(((Number) obj).byteValue());
            case 1:
                String str = (String) obj;
                d10.o(str, "it");
                // For example, "abc" becomes "3:abc"; the length counts UTF-16 chars.
                return str.length() + ":" + str;
            case 2:
                return formatByte(((Number) obj).byteValue());
            case 3:
                return resolveAlias((String) obj);
            case 4:
                return resolveAlias((String) obj);
            case 5:
                dispatchRequest((OrderQuery) obj);
                return tq2.a;
            case 6:
                dispatchRequest((OrderQuery) obj);
                return tq2.a;
            case 7:
                return formatByte(((Number) obj).byteValue());
            default:
                // Returns true once the referent is gone. An argument of another type throws
                // ClassCastException here, just as the casts in every other branch do.
                return Boolean.valueOf(((WeakReference) obj).get() == null);
        }
    }
}
