package app.pelsaren;

import androidx.activity.result.contract.ActivityResultContracts;

/** The system photo picker contract (PickVisualMediaRequest in, Uri or null out). */
public final class PickImageContract extends ActivityResultContracts.PickVisualMedia {
}
