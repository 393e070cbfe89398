/*
 * RecyclerView adapter that shows a list of story JSONObjects as rows built in code, each with a
 * cover frame, a column of three text lines and a › marker. In library mode a row shows a fixed
 * status line chosen by phase, hides the genre and keys its cover on story_id. In the other mode
 * it shows the summary and the genre and keys the cover on id. Covers come from
 * ViewFactory.createCoverImage and go into a frame that clearCover empties on every bind and
 * recycle, cancelling any Glide request on the old image view first. Row clicks reach the item
 * select listener together with the bound JSONObject.
 */
package app.pelsaren;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class StoryListAdapter extends RecyclerView.Adapter<ViewHolderBase> {
    public final ViewFactory factory;
    public final SingleArgCallback clickListener;
    public final boolean libraryMode;
    /**
     * Each element is read as a JSONObject when binding; the constructor stores the given list
     * itself.
     */
    public final List items;
    /**
     * Supplies the context for new cover frames, the theme lookup and Glide.
     */
    public final RecyclerView recyclerView;

    public StoryListAdapter(ArrayList arrayList, ViewFactory viewFactory, RecyclerView recyclerView, boolean z, ItemSelectListener itemSelectListener) {
        this.items = arrayList;
        this.factory = viewFactory;
        this.recyclerView = recyclerView;
        this.libraryMode = z;
        this.clickListener = itemSelectListener;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) viewHolderBase;
        JSONObject jSONObject = (JSONObject) this.items.get(i);
        storyViewHolder.titleView.setText(jSONObject.optString("title"));
        boolean libraryMode = this.libraryMode;
        String subtitle;
        if (libraryMode) {
            String phase = jSONObject.optString("phase");
            // The phases finished and preview each get their own status line; any other phase,
            // including a missing one (read as an empty string), gets the third line.
            subtitle = Intrinsics.areEqual(phase, "finished") ? "故事已完结 · 可以回看" : Intrinsics.areEqual(phase, "preview") ? "故事开场 · 接着上次继续" : "进度已保存 · 随时继续";
        } else {
            subtitle = jSONObject.optString("summary");
        }
        storyViewHolder.summaryView.setText(subtitle);
        TextView textView = storyViewHolder.genreView;
        textView.setText(jSONObject.optString("genre"));
        // The genre line is GONE (8) in library mode and VISIBLE (0) otherwise.
        textView.setVisibility(libraryMode ? 8 : 0);
        // The frame is emptied before the new cover is added; otherwise a reused holder would keep
        // its previous image view and the frame would gain a second child.
        clearCover(storyViewHolder);
        // Library rows pass story_id and other rows pass id, together with genre and cover_url, to
        // build a cover that fills the 56 by 64 dp frame.
        ShapeableImageView createCoverImage = this.factory.createCoverImage(jSONObject.optString(libraryMode ? "story_id" : "id"), jSONObject.optString("genre"), jSONObject.optString("cover_url"), new FrameLayout.LayoutParams(-1, -1));
        storyViewHolder.coverFrame.addView(createCoverImage);
        // Each bind creates a new ClickHandler2 that carries this row's JSONObject, so a recycled
        // card reports the item currently bound to it.
        storyViewHolder.card.setOnClickListener(new ClickHandler2(this.clickListener, 4, jSONObject));
    }

    @Override // RecyclerView.Adapter
    public final ViewHolderBase onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        ViewFactory viewFactory = this.factory;
        // The outer vertical layout holds the row and a divider, and the row holds the cover
        // frame, the text column and the › marker.
        LinearLayout createVerticalLayout = viewFactory.createVerticalLayout(0);
        createVerticalLayout.setLayoutParams(new RecyclerLayoutParams(-1, -2));
        LinearLayout createRowLayout = viewFactory.createRowLayout();
        // The row is at least 84 dp high, with 10 dp of top and bottom padding.
        createRowLayout.setMinimumHeight(viewFactory.dpToPx(84));
        createRowLayout.setPadding(0, viewFactory.dpToPx(10), 0, viewFactory.dpToPx(10));
        RecyclerView recyclerView2 = this.recyclerView;
        FrameLayout frameLayout = new FrameLayout(recyclerView2.getContext());
        createRowLayout.addView(frameLayout, new LinearLayout.LayoutParams(viewFactory.dpToPx(56), viewFactory.dpToPx(64)));
        ViewGroup createVerticalLayout2 = viewFactory.createVerticalLayout(0);
        // The title is size 16 with up to two lines, the summary is size 12 on one line, both
        // ellipsized at the end, and the genre line at size 11 has no line limit.
        TextView createTextView = ViewFactory.createTextView(this.factory, "", 16.0f, false, true, 4);
        createTextView.setMaxLines(2);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        createTextView.setEllipsize(truncateAt);
        TextView createTextView2 = ViewFactory.createTextView(this.factory, "", 12.0f, true, false, 8);
        createTextView2.setMaxLines(1);
        createTextView2.setEllipsize(truncateAt);
        TextView createTextView3 = ViewFactory.createTextView(this.factory, "", 11.0f, true, false, 8);
        createVerticalLayout2.addView(createTextView);
        createVerticalLayout2.addView(createTextView2);
        createVerticalLayout2.addView(createTextView3);
        // Width 0 with weight 1 makes the text column take all the width left between the cover
        // and the marker, with side margins of 14 dp and 6 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.leftMargin = viewFactory.dpToPx(14);
        layoutParams.rightMargin = viewFactory.dpToPx(6);
        createRowLayout.addView(createVerticalLayout2, layoutParams);
        createRowLayout.addView(ViewFactory.createTextView(this.factory, "›", 22.0f, true, false, 8));
        createVerticalLayout.addView(createRowLayout);
        createVerticalLayout.addView(viewFactory.createDivider());
        TypedValue typedValue = new TypedValue();
        // selectableItemBackground is resolved from the RecyclerView's theme and gives the row
        // that theme's pressed feedback.
        recyclerView2.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        createRowLayout.setBackgroundResource(typedValue.resourceId);
        return new StoryViewHolder(createVerticalLayout, createRowLayout, frameLayout, createTextView, createTextView2, createTextView3);
    }

    @Override // RecyclerView.Adapter
    public final void onViewRecycled(ViewHolderBase viewHolderBase) {
        // A recycled holder drops its cover immediately, so its image view and Glide request are
        // cleared before the holder is bound again.
        StoryViewHolder storyViewHolder = (StoryViewHolder) viewHolderBase;
        Intrinsics.checkNotNullParameter(storyViewHolder, "holder");
        clearCover(storyViewHolder);
    }

    public final void clearCover(StoryViewHolder storyViewHolder) {
        // Only the frame's first child is checked. If it is an ImageView, Glide clears the request
        // attached to it through a NoOpViewTarget; an empty frame or a non-image child skips that
        // step. Every child of the frame is removed in either case.
        View childAt = storyViewHolder.coverFrame.getChildAt(0);
        ImageView imageView = childAt instanceof ImageView ? (ImageView) childAt : null;
        if (imageView != null) {
            com.bumptech.glide.RequestManager manager = Glide.with(this.recyclerView.getContext());
            manager.getClass();
            manager.clear(new NoOpViewTarget(imageView));
        }
        storyViewHolder.coverFrame.removeAllViews();
    }
}
