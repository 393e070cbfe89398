/*
 * Lists the five push vendors, each with the lowercase wire name used for it. fromWire trims its
 * input and returns the first vendor, in declaration order, for which StringUtils.containsText of
 * that vendor's wire name and the trimmed input holds. If no vendor matches, it returns null.
 */
package com.lorlenix.pelsaren.push;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import app.pelsaren.NullChecks;
import app.pelsaren.StringUtils;

import java.util.Iterator;

/** Push vendors and their wire names. */
public enum PushVendor {
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    HONOR("honor");

    public static final Companion Companion = new Companion(null);
    /**
     * This list is built once from values(), so getEntries keeps the declaration order that
     * fromWire relies on.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String wireName;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PushVendor fromWire(String value) {
            NullChecks.checkNotNullParameter(value, "value");
            Iterator it = PushVendor.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                Object element$iv = it.next();
                PushVendor it2 = (PushVendor) element$iv;
                // The input is trimmed again on each iteration. Because the first match returns,
                // the order HUAWEI, XIAOMI, OPPO, VIVO, HONOR decides ties, and falling off the
                // end gives null.
                if (StringUtils.containsText(it2.getWireName(), StringUtils.trimText(value).toString())) {
                    return (PushVendor) element$iv;
                }
            }
        }
    }

    PushVendor(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return this.wireName;
    }

    /** Companion.fromWire as a static member, for Kotlin callers. */
    public static PushVendor fromWire(String value) {
        return Companion.fromWire(value);
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
