/*
 * Robolectric tests of the life feed page against the test back end: loading posts, liking and
 * unliking, photos with their preview dialog, paging on scroll, and the guest login prompt. Each
 * test sets up a session, opens LifeFeedActivity through open() and reaches its fragment by the
 * lifeFeedHost container. Because Robolectric doesn't lay views out by itself, layout() sizes the
 * list so that rows are bound, and row() then finds a bound post row by its adapter position.
 * waitFor pumps the main looper between short real sleeps so that back-end replies are applied.
 */
package com.lorlenix.pelsaren.ui.lifefeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.databinding.ItemLifeFeedPostBinding;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.pelsaren.ImagesBarcodeTest;
import app.pelsaren.LifeFeedClient;
import app.pelsaren.LifeFeedPost;
import app.pelsaren.LifeFeedPostViewHolder;

/**
 * Native graphics mode makes bitmaps decode for real, which the photo test needs to check that a
 * photo drawable holds a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifeFeedJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Up to 100 rounds of 200 ms looper time and 50 ms of real sleep, checking before each round,
     * then a final assert that fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static LifeFeedFragment open(Application app) {
        // Idling once after setup lets the activity's posted work add the fragment to
        // lifeFeedHost.
        LifeFeedActivity activity = Robolectric.buildActivity(LifeFeedActivity.class, new Intent(app, LifeFeedActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (LifeFeedFragment) activity.getSupportFragmentManager().findFragmentById(com.lorlenix.pelsaren.R.id.lifeFeedHost);
    }

    private static RecyclerView layout(RecyclerView list) {
        // An exact 1080 by 4000 pixel measure and layout makes the list create and bind rows,
        // which row() needs; callers lay out again after scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static ItemLifeFeedPostBinding row(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Only attached children are searched, and holders that are not post rows are skipped;
            // a post scrolled off screen makes this throw.
            if (holder instanceof LifeFeedPostViewHolder && holder.getBindingAdapterPosition() == position) return ((LifeFeedPostViewHolder) holder).binding;
        }
        throw new AssertionError("no row " + position);
    }

    // life feed: posts loaded and shown (the newest marks all seen), a like and its undo
    @Test
    public void loadsPostsAndLikes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is kept to ask the back end for the unread count directly at the end.
        String token = TestSession.registered(app).token;
        LifeFeedFragment fragment = open(app);
        waitFor(() -> !fragment.adapter.getCurrentList().isEmpty());
        RecyclerView list = layout(fragment.binding.lifeFeedList);
        LifeFeedPost first = fragment.adapter.getCurrentList().get(0);
        ItemLifeFeedPostBinding item = row(list, 0);
        assertEquals(first.body, item.tvLifeFeedBody.getText().toString());
        item.btnLifeFeedLike.performClick();
        // The like is applied once the adapter's first post reports liked; the shown count must
        // then equal its likeCount.
        waitFor(() -> fragment.adapter.getCurrentList().get(0).liked);
        assertTrue(fragment.adapter.getCurrentList().get(0).likeCount >= 1);
        assertEquals(String.valueOf(fragment.adapter.getCurrentList().get(0).likeCount), row(list, 0).tvLifeFeedLikeCount.getText().toString());
        // The row is looked up again because the list may have rebound it after the update.
        row(list, 0).btnLifeFeedLike.performClick();
        waitFor(() -> !fragment.adapter.getCurrentList().get(0).liked);
        waitFor(() -> {
            try {
                // A failed request counts as not yet, so waitFor keeps polling until the unread
                // count is zero.
                return new LifeFeedClient("https://api.companion.example").fetchUnreadCount(token) == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    // life feed: photos shown, the photo preview dialog
    @Test
    public void showsPhotosAndOpensPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        LifeFeedFragment fragment = open(app);
        waitFor(() -> !fragment.adapter.getCurrentList().isEmpty());
        RecyclerView list = layout(fragment.binding.lifeFeedList);
        // The newest post (the page's last, as the app lists it, after the cover row) carries the photos.
        int newest = fragment.adapter.getCurrentList().size() - 1;
        // The list is scrolled one position past newest and then laid out again, so that the
        // newest post's row is bound.
        list.scrollToPosition(newest + 1);
        layout(list);
        FrameLayout media = row(list, newest).lifeFeedMedia;
        assertEquals(View.VISIBLE, media.getVisibility());
        // Two children are expected in the media frame; the assert after it waits until the first
        // photo's drawable holds a decoded bitmap.
        assertEquals(2, media.getChildCount());
        ImageView photo = (ImageView) media.getChildAt(0);
        waitFor(() -> ImagesBarcodeTest.bitmapOf(photo.getDrawable()) != null);
        // Tapping the second child opens the preview at index 1, so its page label must contain 2.
        media.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LifeFeedPhotoPreviewDialog preview = (LifeFeedPhotoPreviewDialog) fragment.getChildFragmentManager().findFragmentByTag("LifeFeedPhotoPreview");
        assertNotNull(preview);
        assertEquals(2, preview.binding.lifeFeedPhotoPager.getAdapter().getItemCount());
        assertEquals(1, preview.binding.lifeFeedPhotoPager.getCurrentItem());
        assertEquals(View.VISIBLE, preview.binding.tvLifeFeedPhotoPage.getVisibility());
        assertTrue(preview.binding.tvLifeFeedPhotoPage.getText().toString().contains("2"));
        // Tapping the preview's root dismisses it, after which the tag lookup finds nothing.
        preview.binding.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("LifeFeedPhotoPreview"));
    }

    // life feed: a page of 20 posts; scrolled down to its end, the next page loads by the answer's cursor
    @Test
    public void loadsNextPageOnScroll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        LifeFeedFragment fragment = open(app);
        waitFor(() -> fragment.adapter.getCurrentList().size() == 20);
        RecyclerView list = layout(fragment.binding.lifeFeedList);
        // Each round scrolls 2000 pixels before checking, so the list reaches the page end and
        // triggers the next load.
        waitFor(() -> {
            list.scrollBy(0, 2000);
            return fragment.adapter.getCurrentList().size() > 20;
        });
        // The first page holds 20 posts, so 25 means the second page added 5.
        assertEquals(25, fragment.adapter.getCurrentList().size());
    }

    // life feed: a guest sees the login prompt instead of posts
    @Test
    public void guestGetsLoginPrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Assertions follow right after open, with no waiting: the guest state is shown without
        // any back-end reply.
        TestSession.guest(app);
        LifeFeedFragment fragment = open(app);
        assertEquals(View.VISIBLE, fragment.binding.lifeFeedEmptyBox.getVisibility());
        assertEquals(app.getString(com.lorlenix.pelsaren.R.string.life_feed_login_required), fragment.binding.tvLifeFeedEmpty.getText().toString());
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginBottomSheet));
        assertTrue(fragment.adapter.getCurrentList().isEmpty());
    }
}
