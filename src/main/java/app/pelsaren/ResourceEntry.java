/*
 * Holds a named result with raw bytes, an Observer array, a BarcodeFormat, and an optional map of
 * ResultMetadataType values that is created on demand.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public final class ResourceEntry {
    public final String name;
    public final byte[] data;
    public Observer[] headers;
    public final BarcodeFormat options;
    public Map values;

    public ResourceEntry(String str, byte[] bArr, Observer[] observerArr, BarcodeFormat resourceOptions) {
        this(str, bArr, observerArr, resourceOptions, 0);
        System.currentTimeMillis();
    }

    public ResourceEntry(String str, byte[] bArr, Observer[] observerArr, BarcodeFormat resourceOptions, int i) {
        this.name = str;
        this.data = bArr;
        this.headers = observerArr;
        this.options = resourceOptions;
        this.values = null;
    }

    /**
     * A null map is ignored. The first map passed is kept as is, not copied, so later setValue and
     * mergeValues calls write into that same map.
     */
    public final void mergeValues(Map map) {
        if (map != null) {
            Map map2 = this.values;
            if (map2 == null) {
                this.values = map;
            } else {
                map2.putAll(map);
            }
        }
    }

    /**
     * The metadata map is created on first use as an EnumMap keyed by ResultMetadataType.
     */
    public final void setValue(ResultMetadataType resultMetadataType, Object obj) {
        if (this.values == null) {
            this.values = new EnumMap(ResultMetadataType.class);
        }
        this.values.put(resultMetadataType, obj);
    }

    public final String toString() {
        return this.name;
    }
}
