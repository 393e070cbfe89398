/*
 * Click handler that passes a fixed image list and the clicked position to a two-argument
 * callback, so a single dispatcher can serve every item.
 */
package app.pelsaren;

import android.view.View;

import java.util.List;

public final class ImageClickListener implements View.OnClickListener {
    public final List images;
    public final Function2 listener;
    public final int position;

    public ImageClickListener(CallbackDispatcher callbackDispatcher, List list, int i) {
        this.listener = callbackDispatcher;
        this.images = list;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        List list = this.images;
        Intrinsics.checkNotNullParameter(list, "$images");
        // The position is boxed to Integer because the callback takes objects.
        Integer num = this.position;
        this.listener.invoke(list, num);
    }
}
