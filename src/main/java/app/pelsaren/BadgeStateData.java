/*
 * Holds a badge's settings in public fields and writes them all to a Parcel in declaration order,
 * resId first. Primitive fields always carry a value and go through writeInt. Boxed fields and the
 * Locale go through writeSerializable, which keeps null as null, and strings use writeString,
 * which also keeps null.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * The settings of a badge (colours, text, number limits, offsets, visibility) as saved and
 * restored; boxed fields are unset when null.
 */
public final class BadgeStateData implements Parcelable {
    /**
     * The platform finds this creator to rebuild the object; it has to read the 29 values in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<BadgeStateData> CREATOR = new ParcelCreator2(8);
    public int resId;
    public Integer backgroundColor;
    public Integer textColor;
    public Integer textAppearance;
    public Integer shapeAppearance;
    public Integer shapeOverlay;
    public Integer textShapeAppearance;
    public Integer textShapeOverlay;
    public int alpha;
    public String text;
    public int number;
    public int maxCharacters;
    public int maxNumber;
    public String textDescription;
    public String numberlessDescription;
    public int quantityDescriptionRes;
    public Integer overflowDescriptionRes;
    public Integer gravity;
    public Integer horizontalOffset;
    public Integer verticalOffset;
    public Integer horizontalTextOffset;
    public Integer verticalTextOffset;
    public Integer extraHorizontalOffset;
    public Integer extraVerticalOffset;
    public Integer horizontalPadding;
    public Integer verticalPadding;
    public Boolean visible;
    public Locale numberLocale;
    public Boolean keepInBounds;

    /**
     * Only resId is set; the other ints start at 0, and the boxed fields and strings start at
     * null.
     */
    public BadgeStateData(int resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order ParcelCreator2 reads.
        parcel.writeInt(this.resId);
        parcel.writeSerializable(this.backgroundColor);
        parcel.writeSerializable(this.textColor);
        parcel.writeSerializable(this.textAppearance);
        parcel.writeSerializable(this.shapeAppearance);
        parcel.writeSerializable(this.shapeOverlay);
        parcel.writeSerializable(this.textShapeAppearance);
        parcel.writeSerializable(this.textShapeOverlay);
        // alpha, number, maxCharacters, maxNumber and quantityDescriptionRes are primitives, so
        // after a round trip an unset value cannot be told apart from 0.
        parcel.writeInt(this.alpha);
        parcel.writeString(this.text);
        parcel.writeInt(this.number);
        parcel.writeInt(this.maxCharacters);
        parcel.writeInt(this.maxNumber);
        parcel.writeString(this.textDescription);
        parcel.writeString(this.numberlessDescription);
        parcel.writeInt(this.quantityDescriptionRes);
        parcel.writeSerializable(this.overflowDescriptionRes);
        parcel.writeSerializable(this.gravity);
        parcel.writeSerializable(this.horizontalOffset);
        parcel.writeSerializable(this.verticalOffset);
        parcel.writeSerializable(this.horizontalTextOffset);
        parcel.writeSerializable(this.verticalTextOffset);
        parcel.writeSerializable(this.extraHorizontalOffset);
        parcel.writeSerializable(this.extraVerticalOffset);
        parcel.writeSerializable(this.horizontalPadding);
        parcel.writeSerializable(this.verticalPadding);
        parcel.writeSerializable(this.visible);
        // Locale is Serializable, so the number locale is written by Java serialization inside the
        // parcel.
        parcel.writeSerializable(this.numberLocale);
        // Boolean fields use writeSerializable too, so null, true and false all survive.
        parcel.writeSerializable(this.keepInBounds);
    }
}
