/*
 * Carries an IntentSender, an optional fill-in Intent and two int flag values, and writes them
 * into a Parcel. Reading them back goes through CREATOR.
 */
package app.pelsaren;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderParcel implements Parcelable {
    /**
     * Whatever reads through this creator must take the values in the order writeToParcel writes
     * them: sender, intent, mask, then values.
     */
    public static final Parcelable.Creator<IntentSenderParcel> CREATOR = new ParcelCreator2(1);
    public final int flagsMask;
    public final int flagsValues;
    public final Intent fillInIntent;
    public final IntentSender intentSender;

    /**
     * intentSender is checked non-null; fillInIntent is stored without a check and may be null.
     */
    public IntentSenderParcel(IntentSender intentSender, Intent intent, int i, int i2) {
        CoreUtils.checkNotNullParameter(intentSender, "intentSender");
        this.intentSender = intentSender;
        this.fillInIntent = intent;
        this.flagsMask = i;
        this.flagsValues = i2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        CoreUtils.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsMask);
        dest.writeInt(this.flagsValues);
    }
}
