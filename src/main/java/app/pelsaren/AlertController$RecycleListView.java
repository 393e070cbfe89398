package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lorlenix.pelsaren.R;

/**
 * The alert dialog's list. It keeps the edge paddings to use when the dialog has no title or no
 * buttons; AppAlertDialog applies them.
 */
public class AlertController$RecycleListView extends ListView {
    public final int mPaddingTopNoTitle;
    public final int mPaddingBottomNoButtons;

    public AlertController$RecycleListView(Context context) {
        this(context, null);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
        // -1 when the style sets no value.
        this.mPaddingBottomNoButtons = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingBottomNoButtons, -1);
        this.mPaddingTopNoTitle = a.getDimensionPixelOffset(R.styleable.RecycleListView_paddingTopNoTitle, -1);
        a.recycle();
    }
}
