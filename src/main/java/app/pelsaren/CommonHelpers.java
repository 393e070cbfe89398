package app.pelsaren;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

/** Small shared helpers; each hands on to the library or the project's Result helpers. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** A photo-picker request for images only. */
    public static PickVisualMediaRequest createMediaPickRequest() {
        return new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
