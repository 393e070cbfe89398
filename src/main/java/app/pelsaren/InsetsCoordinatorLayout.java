package app.pelsaren;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout with its last insets (n) and whether it draws a status-bar background (o)
 * in view, as ContentInfoWrapper's insets handler sets them.
 */
public class InsetsCoordinatorLayout extends CoordinatorLayout {
    /** The package that short behavior class names in layouts are resolved against. */
    public static final String WIDGET_PACKAGE_NAME;
    /** Behavior constructors by class name, cached per thread. */
    public static final ThreadLocal sConstructors = new ThreadLocal();
    /** The parameter types of a behavior constructor inflated from a layout. */
    public static final Class[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};

    static {
        Package widgetPackage = CoordinatorLayout.class.getPackage();
        WIDGET_PACKAGE_NAME = widgetPackage != null ? widgetPackage.getName() : null;
    }

    public InsetsSnapshot n;
    public boolean o;

    public InsetsCoordinatorLayout(Context context) {
        super(context);
    }
}
