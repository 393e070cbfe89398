/*
 * One Parcelable.Creator serving fifteen types. kind picks which type createFromParcel rebuilds
 * and which array newArray allocates: kinds 0 to 13 each map to one type, and every other value
 * maps to QuadValue. A Parcel carries no field names, so each branch reads values in a fixed order
 * that must match the order the matching writer used. Some branches pass the parcel to a
 * constructor before reading more, so anything that constructor reads comes first in the stream.
 */
package app.pelsaren;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreator2 implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray; both methods must list the same
     * kind for the same type.
     */
    public final int kind;

    public ParcelCreator2(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new ActivityResult(parcel);
            case 1:
                KotlinSupport.checkNotNullParameter(parcel, "inParcel");
                // The IntentSender is required, so a null read fails at the checkNotNull below.
                Object parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                KotlinSupport.checkNotNull(parcelable);
                // Java evaluates arguments left to right, so the Intent is read before the two
                // ints, which are taken in constructor order.
                return new IntentSenderParcel((IntentSender) parcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 2:
                BooleanSavedState booleanSavedState = new BooleanSavedState(parcel);
                // The flag is stored as a byte, where any nonzero value reads as true.
                booleanSavedState.checked = parcel.readByte() != 0;
                return booleanSavedState;
            case 3:
                CatchHandler catchHandler = new CatchHandler(parcel);
                catchHandler.savedValue = parcel.readInt();
                return catchHandler;
            case 4:
                // Reads three ints: position, offset, and a flag where only 1 means true.
                PositionSavedState positionState = new PositionSavedState();
                positionState.position = parcel.readInt();
                positionState.offset = parcel.readInt();
                positionState.fromEnd = parcel.readInt() == 1;
                return positionState;
            case 5:
                SpanItem spanItem = new SpanItem();
                spanItem.position = parcel.readInt();
                spanItem.direction = parcel.readInt();
                spanItem.hasGapAfter = parcel.readInt() == 1;
                // The int array is preceded by its length. A count of zero or less reads no array
                // and leaves gaps as set at construction.
                int gapCount = parcel.readInt();
                if (gapCount > 0) {
                    int[] gaps = new int[gapCount];
                    spanItem.gaps = gaps;
                    parcel.readIntArray(gaps);
                }
                return spanItem;
            case 6:
                SpanSavedState spanState = new SpanSavedState();
                spanState.anchorPosition = parcel.readInt();
                spanState.visibleAnchorPosition = parcel.readInt();
                // Offsets and lookup are each written as a count followed by that many ints. The
                // count is saved even when it is zero and no array is read.
                int offsetCount = parcel.readInt();
                spanState.spanOffsetsSize = offsetCount;
                if (offsetCount > 0) {
                    int[] offsets = new int[offsetCount];
                    spanState.spanOffsets = offsets;
                    parcel.readIntArray(offsets);
                }
                int lookupCount = parcel.readInt();
                spanState.spanLookupSize = lookupCount;
                if (lookupCount > 0) {
                    int[] lookup = new int[lookupCount];
                    spanState.spanLookup = lookup;
                    parcel.readIntArray(lookup);
                }
                // The three layout flags follow both arrays, each an int where only 1 means true.
                spanState.reverseLayout = parcel.readInt() == 1;
                spanState.anchorLayoutFromEnd = parcel.readInt() == 1;
                spanState.lastLayoutRtl = parcel.readInt() == 1;
                // The full-span items come last, as a list of SpanItem, which this same creator
                // rebuilds under kind 5.
                spanState.fullSpanItems = parcel.readArrayList(SpanItem.class.getClassLoader());
                return spanState;
            case 7:
                // Delegates entirely to ParcelImpl's own creator.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 8:
                // These defaults are all overwritten by reads further down, so the read order
                // alone sets the final values.
                BadgeStateData badgeState = new BadgeStateData(0);
                badgeState.alpha = 255;
                badgeState.number = -2;
                badgeState.maxCharacters = -2;
                badgeState.maxNumber = -2;
                badgeState.visible = Boolean.TRUE;
                badgeState.resId = parcel.readInt();
                // The boxed fields go through readSerializable, so a writer can send null for any
                // of them and the field stays null.
                badgeState.backgroundColor = (Integer) parcel.readSerializable();
                badgeState.textColor = (Integer) parcel.readSerializable();
                badgeState.textAppearance = (Integer) parcel.readSerializable();
                badgeState.shapeAppearance = (Integer) parcel.readSerializable();
                badgeState.shapeOverlay = (Integer) parcel.readSerializable();
                badgeState.textShapeAppearance = (Integer) parcel.readSerializable();
                badgeState.textShapeOverlay = (Integer) parcel.readSerializable();
                // alpha, text and the number limits sit in the middle of the stream, between the
                // two runs of serialized values.
                badgeState.alpha = parcel.readInt();
                badgeState.text = parcel.readString();
                badgeState.number = parcel.readInt();
                badgeState.maxCharacters = parcel.readInt();
                badgeState.maxNumber = parcel.readInt();
                badgeState.textDescription = parcel.readString();
                badgeState.numberlessDescription = parcel.readString();
                badgeState.quantityDescriptionRes = parcel.readInt();
                badgeState.overflowDescriptionRes = (Integer) parcel.readSerializable();
                badgeState.gravity = (Integer) parcel.readSerializable();
                badgeState.horizontalOffset = (Integer) parcel.readSerializable();
                badgeState.verticalOffset = (Integer) parcel.readSerializable();
                badgeState.horizontalTextOffset = (Integer) parcel.readSerializable();
                badgeState.verticalTextOffset = (Integer) parcel.readSerializable();
                badgeState.extraHorizontalOffset = (Integer) parcel.readSerializable();
                badgeState.extraVerticalOffset = (Integer) parcel.readSerializable();
                badgeState.horizontalPadding = (Integer) parcel.readSerializable();
                badgeState.verticalPadding = (Integer) parcel.readSerializable();
                badgeState.visible = (Boolean) parcel.readSerializable();
                badgeState.numberLocale = (Locale) parcel.readSerializable();
                badgeState.keepInBounds = (Boolean) parcel.readSerializable();
                return badgeState;
            case 9:
                OptionalIntState optionalIntState = new OptionalIntState(parcel);
                // readValue keeps a null Integer distinct from a set value.
                optionalIntState.value = (Integer) parcel.readValue(OptionalIntState.class.getClassLoader());
                return optionalIntState;
            case 10:
                // The stream order is start, end, open month, rule and week start, but the
                // constructor takes the rule before the open month.
                CalendarMonth startMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth endMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth openMonth = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                DateRule rule = (DateRule) parcel.readParcelable(DateRule.class.getClassLoader());
                int weekStart = parcel.readInt();
                return new CalendarBounds(startMonth, endMonth, rule, openMonth, weekStart);
            case 11:
                return new PointDateRule(parcel.readLong());
            case 12:
                // Both ints go to CalendarMonth.of in the order they were read.
                return CalendarMonth.of(parcel.readInt(), parcel.readInt());
            case 13:
                RangeSavedState rangeState = new RangeSavedState(parcel);
                rangeState.valueFrom = parcel.readFloat();
                rangeState.valueTo = parcel.readFloat();
                ArrayList arrayList = new ArrayList();
                rangeState.values = arrayList;
                // The list is created empty and filled in place from the parcel.
                parcel.readList(arrayList, Float.class.getClassLoader());
                rangeState.stepSize = parcel.readFloat();
                // Only the first element of the boolean array is used; an empty array would throw
                // here.
                rangeState.focused = parcel.createBooleanArray()[0];
                return rangeState;
            default:
                // Four ints are read left to right into QuadValue's constructor order.
                return new QuadValue(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ActivityResult[size];
            case 1:
                return new IntentSenderParcel[size];
            case 2:
                return new BooleanSavedState[size];
            case 3:
                return new CatchHandler[size];
            case 4:
                return new PositionSavedState[size];
            case 5:
                return new SpanItem[size];
            case 6:
                return new SpanSavedState[size];
            case 7:
                return new ParcelImpl[size];
            case 8:
                return new BadgeStateData[size];
            case 9:
                return new OptionalIntState[size];
            case 10:
                return new CalendarBounds[size];
            case 11:
                return new PointDateRule[size];
            case 12:
                return new CalendarMonth[size];
            case 13:
                return new RangeSavedState[size];
            default:
                return new QuadValue[size];
        }
    }
}
