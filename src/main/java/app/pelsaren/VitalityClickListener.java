/*
 * Handles a click for a VitalityExhaustedBottomSheet. Depending on kind and flag, it opens
 * MainActivity, opens the vitality store intent or opens nothing, and it dismisses the sheet in
 * every case.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import gm.ClientConfigurator;

public final class VitalityClickListener implements View.OnClickListener
{
    public final int kind;

    public final boolean flag;

    public final VitalityExhaustedBottomSheet sheet;

    /**
     * The constructor takes kind last, after flag and sheet, unlike the field order.
     */
    public VitalityClickListener( boolean flag, VitalityExhaustedBottomSheet sheet, int kind )
    {
        this.kind = kind;
        this.flag = flag;
        this.sheet = sheet;
    }

    @Override
    public final void onClick( View view )
    {
        int kind = this.kind;
        boolean flag = this.flag;
        VitalityExhaustedBottomSheet sheet = this.sheet;

        switch ( kind )
        {
            case 0:
            {
                int guidance = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE;
                Checks.checkNotNullParameter( sheet, "this$0" );
                // For kind 0 with flag set, the click returns to MainActivity and asks it to open
                // the daily check-in. Without flag, it opens the intent from
                // buildVitalityStoreIntent.
                if ( flag )
                {
                    int mainFlag = MainActivity.initialFlag;
                    Context context = sheet.requireContext();
                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                    Intent intent = new Intent( context, MainActivity.class ).addFlags( 603979776 )
                        .putExtra( "open_daily_check_in", true );
                    Checks.checkNotNullExpressionValue( intent, "putExtra(...)" );
                    sheet.startActivity( intent );
                }
                else
                {
                    int wardrobeFlags = WardrobeActivity.stableFlags;
                    sheet.startActivity( ClientConfigurator.buildVitalityStoreIntent( sheet.requireContext() ) );
                }

                // Dismissal follows startActivity, so the sheet closes only after the next screen
                // has been requested.
                sheet.dismiss();
                return;
            }

            default:
            {
                int guidance = VitalityExhaustedBottomSheet.INITIAL_GUIDANCE;
                Checks.checkNotNullParameter( sheet, "this$0" );
                // Any other kind opens the store only when flag is set. Otherwise the click just
                // dismisses the sheet.
                if ( flag )
                {
                    int wardrobeFlags = WardrobeActivity.stableFlags;
                    sheet.startActivity( ClientConfigurator.buildVitalityStoreIntent( sheet.requireContext() ) );
                }

                sheet.dismiss();
                return;
            }
        }
    }
}
