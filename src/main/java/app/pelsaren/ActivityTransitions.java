/*
 * Sets the enter and exit animations for the life feed and the secondary pages. Opening slides the
 * new screen in from the right and the old one out to the left, and closing reverses both
 * directions.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedActivity;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

public abstract class ActivityTransitions {

  public static void openLifeFeed(LifeFeedActivity activity) {
    // Transition type 0 is Android's open-transition override, and the close methods pass 1.
    activity.overrideActivityTransition(
        0, R.anim.life_feed_slide_in_right, R.anim.life_feed_slide_out_left);
  }

  public static void openSecondaryPage(SecondaryPageActivity activity) {
    activity.overrideActivityTransition(0, R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public static void closeLifeFeed(LifeFeedActivity activity) {
    activity.overrideActivityTransition(
        1, R.anim.life_feed_slide_in_left, R.anim.life_feed_slide_out_right);
  }

  public static void closeSecondaryPage(SecondaryPageActivity activity) {
    activity.overrideActivityTransition(1, R.anim.slide_in_left, R.anim.slide_out_right);
  }
}
