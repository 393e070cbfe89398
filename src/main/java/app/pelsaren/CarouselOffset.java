/*
 * Pairs a carousel layout manager with a kind and derives a scroll offset from the manager's n
 * field, subtracting D() only for kind 0.
 */
package app.pelsaren;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffset extends TypedHolder {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffset(int type, CarouselLayoutManager carouselLayoutManager, int kind) {
        super(type);
        this.kind = kind;
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Kind 0 gives n minus D(); every other kind gives n unchanged.
     */
    public final int getScrollOffset() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.n - this.layoutManager.D();
            default:
                return this.layoutManager.n;
        }
    }
}
