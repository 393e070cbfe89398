package app.pelsaren;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarLayoutManager extends LinearLayoutManager {
  public final MaterialCalendar calendar;
  public final int orientation;

  /**
   * layoutOrientation goes to the list layout, while the orientation field only picks whether
   * extra layout space follows the calendar's width or its height, so the two values can differ.
   */
  public CalendarLayoutManager(MaterialCalendar calendar, int layoutOrientation, int orientation) {
    super(layoutOrientation);
    this.calendar = calendar;
    this.orientation = orientation;
  }

  /**
   * Reserves one full calendar width (horizontal) or height (vertical) of extra layout space on
   * both sides, so items beyond the visible area are laid out in advance.
   */
  @Override
  public final void B0(r12 state, int[] extraLayoutSpace) {
    // Any value other than HORIZONTAL takes the height branch.
    if (orientation == android.widget.LinearLayout.HORIZONTAL) {
      extraLayoutSpace[0] = calendar.i0.getWidth();
      extraLayoutSpace[1] = calendar.i0.getWidth();
    } else {
      extraLayoutSpace[0] = calendar.i0.getHeight();
      extraLayoutSpace[1] = calendar.i0.getHeight();
    }
  }

  /** Smoothly scrolls the {@link RecyclerView} to the given {@code position}. */
  @Override
  public final void y0(RecyclerView recyclerView, int position) {
    CarouselSmoothScroller smoothScroller =
        new CarouselSmoothScroller(this, recyclerView.getContext(), 2);
    // Set the target position before handing the scroller on.
    smoothScroller.a = position;
    z0(smoothScroller);
  }
}
