/*
 * Single Parcelable creator shared by twelve saved-state types, with kind choosing which one to
 * build: kinds 0 to 10 each have a type, and every other kind builds an ErrorSavedState. The
 * one-argument createFromParcel mirrors the two-argument form but passes a null class loader.
 * Every field must be read in the order the matching writer wrote it, because a Parcel is read
 * sequentially.
 */
package app.pelsaren;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed for each creator instance, and createFromParcel and newArray must agree on it so that
     * arrays match the created type.
     */
    public final int kind;

    public ParcelCreator3(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        switch (this.kind) {
            case 0:
                return new SavedState5(source, null);
            case 1:
                return new SavedState(source, null);
            case 2:
                return new SavedState2(source, null);
            case 3:
                // Kind 3 stores nothing of its own: the parcel must hold a null parcelable, and
                // the shared EMPTY_STATE is returned instead of a new object. Any non-null super
                // state throws.
                Parcelable readParcelable = source.readParcelable(null);
                if (readParcelable == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new SavedState6(source, null);
            case 5:
                return new SavedState4(source, null);
            case 6:
                // Kind 6 lets the constructor read its part first, then reads two ints and a
                // parcelable, in that order.
                SavedState7 savedState7 = new SavedState7(source, null);
                savedState7.first = source.readInt();
                savedState7.second = source.readInt();
                savedState7.parcelable = source.readParcelable(null);
                return savedState7;
            case 7:
                return new BottomSheetSavedState(source, null);
            case 8:
                return new SavedState8(source, null);
            case 9:
                return new SavedState3(source, null);
            case 10:
                return new SavedState9(source, null);
            // Negative kinds and kinds above 10 fall here.
            default:
                return new ErrorSavedState(source, null);
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.kind) {
            case 0:
                return new SavedState5(source, loader);
            case 1:
                return new SavedState(source, loader);
            case 2:
                return new SavedState2(source, loader);
            case 3:
                // Same check as the one-argument form, but reading with the given loader.
                Parcelable readParcelable = source.readParcelable(loader);
                if (readParcelable == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new SavedState6(source, loader);
            case 5:
                return new SavedState4(source, loader);
            case 6:
                SavedState7 savedState7 = new SavedState7(source, loader);
                savedState7.first = source.readInt();
                savedState7.second = source.readInt();
                savedState7.parcelable = source.readParcelable(loader);
                return savedState7;
            case 7:
                return new BottomSheetSavedState(source, loader);
            case 8:
                return new SavedState8(source, loader);
            case 9:
                return new SavedState3(source, loader);
            case 10:
                return new SavedState9(source, loader);
            default:
                return new ErrorSavedState(source, loader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SavedState5[size];
            case 1:
                return new SavedState[size];
            case 2:
                return new SavedState2[size];
            case 3:
                return new SavedStateBase[size];
            case 4:
                return new SavedState6[size];
            case 5:
                return new SavedState4[size];
            case 6:
                return new SavedState7[size];
            case 7:
                return new BottomSheetSavedState[size];
            case 8:
                return new SavedState8[size];
            case 9:
                return new SavedState3[size];
            case 10:
                return new SavedState9[size];
            default:
                return new ErrorSavedState[size];
        }
    }
}
