/*
 * Carries an activity's result code and optional Intent through a Parcel. writeToParcel writes the
 * code, then a 0 or 1 presence flag, then the Intent if there is one, and the Parcel constructor
 * reads them back in that same order.
 */
package app.pelsaren;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when it unparcels the type.
     */
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator2(0);

    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A zero flag means no Intent was written, so nothing more is read.
        this.data = parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED, matching Android's Activity constants;
        // any other code prints as its number, e.g. 5 with no Intent gives
        // "ActivityResult{resultCode=5, data=null}".
        return sb.append(code != -1 ? code != 0 ? String.valueOf(code) : "RESULT_CANCELED" : "RESULT_OK").append(", data=").append(this.data).append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
