/*
 * A shared callable that forwards a view and its left, top, right and bottom coordinates unchanged
 * to CompanionOverlayService.setViewPosition.
 */
package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

/* layoutOverlayChildren$place 的函数引用，转调 CompanionOverlayService。 */
public final class OverlayChildLayouter2 extends FunctionReferenceBase implements ViewPlacer {
        /**
         * Single shared instance; arity 5 matches invoke's five parameters, and the name and
         * signature strings are only handed to the base class.
         */
        public static final OverlayChildLayouter2 LAYOUT_CHILDREN = new OverlayChildLayouter2(5, ResultSupport.class, "place", "layoutOverlayChildren$place(Landroid/view/View;IIII)V", 0);
        @Override
        public void invoke(View view, Integer left, Integer top, Integer right, Integer bottom) {
            CompanionOverlayService.setViewPosition(view, left, top, right, bottom);
        }

        public OverlayChildLayouter2(int arity, Class owner, String name, String signature, int flags) {
            super(arity, owner, name, signature, flags);
        }
    }
