package app.pelsaren;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * androidx.activity.result.contract.ActivityResultContract under the app's name: the base of the
 * app's own contracts.
 */
public abstract class ResultContract extends ActivityResultContract {
}
