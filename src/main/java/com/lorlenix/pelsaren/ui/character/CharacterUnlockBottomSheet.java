/*
 * Builds, entirely in code, a bottom sheet that offers two ways to unlock one character: a
 * highlighted permanent-unlock card and a VIP card. onCreateView reads the "character" and "name"
 * arguments, looks up the character's icon resource in CharacterIds.characterMap, and lays out a
 * handle bar, a header with portrait, title, hint and close glyph, and then both cards inside a
 * NestedScrollView. onStart expands the sheet. onViewCreated loads a commerce session and, when
 * one is available, launches UnlockPriceUpdater with this fragment. createCardRow builds both
 * cards, and dp converts every size used here.
 */
package com.lorlenix.pelsaren.ui.character;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment;

import app.pelsaren.BubbleViews;
import app.pelsaren.CharacterIds;
import app.pelsaren.ClickHandler;
import app.pelsaren.ClickHandler3;
import app.pelsaren.CommerceApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.pelsaren.DispatchTask;
import app.pelsaren.Failure2;
import app.pelsaren.Finishable;
import app.pelsaren.RoundedClipLayout;
import app.pelsaren.Session;
import app.pelsaren.TaskRunner;
import app.pelsaren.UiViews;
import app.pelsaren.UnlockPriceUpdater;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.pelsaren.d10;
import app.pelsaren.s21;

import java.util.Map;

public final class CharacterUnlockBottomSheet extends PelsaRenBottomSheetDialogFragment {
    /** Read by callers only to make sure the class is initialised. */
    public static final int DEFAULT_CODE = 0;

    /**
     * Holds the gold permanent-unlock title created in onCreateView, so code that is handed this
     * fragment can reach it after layout; the UnlockPriceUpdater started in onViewCreated is one
     * such caller.
     */
    public TextView permanentTitleView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d10.o(inflater, "inflater");
        Context context = requireContext();
        BaseBundle baseBundle = requireArguments();

        // Both arguments are required: a missing "character" or "name" throws
        // IllegalArgumentException before any view is built.
        String characterKey = baseBundle.getString("character");
        if (characterKey == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        String characterName = baseBundle.getString("name");
        if (characterName == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        // A character key absent from CharacterIds.characterMap also throws here. The icon
        // resource found is later handed to the permanent card's TaskRunner.
        String iconResource = (String) CharacterIds.characterMap.get(characterKey);
        if (iconResource == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        int color = 0;

        UiViews uiViews = UiViews.instance;
        LinearLayout content = UiViews.createColumn(context, 0);
        content.setPadding(dp(16), dp(10), dp(16), dp(24));

        int fillColor = -199444;

        GradientDrawable drawable = UiViews.roundedBackground(context, fillColor, 24, null);
        float radius = dp(24);
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // in that order. The first four values round only the top two corners, so the sheet's
        // bottom edge stays square.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        content.setBackground(drawable);

        // A small 34 by 4 dp bar centred horizontally (gravity 1). Importance 2 is
        // IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip this purely visual element.
        View divider = new View(context);
        int dividerColor = -3557463;
        divider.setBackground(UiViews.roundedBackground(context, dividerColor, 2, null));
        divider.setImportantForAccessibility(2);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dp(34), dp(4));
        int gravity = 1;
        dividerParams.gravity = gravity;
        content.addView(divider, dividerParams);

        LinearLayout header = new LinearLayout(context);
        // Gravity 16 centres the portrait, the title column and the close glyph vertically within
        // the header row.
        header.setGravity(16);

        ViewGroup portraitFrame = new RoundedClipLayout(context);
        View portrait = UiViews.createCharacterPortrait(context, characterKey, 0.5f, 0.26f, 1.0f);
        portraitFrame.addView(portrait, new FrameLayout.LayoutParams(-1, -1));
        header.addView(portraitFrame, new LinearLayout.LayoutParams(dp(54), dp(54)));

        ViewGroup titleColumn = UiViews.createColumn(context, color);

        String unlockTitle = getString(R.string.character_unlock_named, characterName);
        d10.n(unlockTitle, "getString(...)");
        boolean bold = true;
        titleColumn.addView(UiViews.createLabelWithDefaults(context, unlockTitle, 22.0f, color, bold, 8));

        String chooseHint = getString(R.string.character_unlock_choose);
        d10.n(chooseHint, "getString(...)");

        float textSize = 13.0f;
        int mutedColor = UiViews.mutedColor;
        bold = false;
        int hintPaddingBottom = 16;
        TextView chooseHintView = UiViews.createLabelWithDefaults(context, chooseHint, textSize, mutedColor, bold, hintPaddingBottom);
        titleColumn.addView(chooseHintView);

        // Width 0 with weight 1 gives the title column all the header width left after the 54 dp
        // portrait and the 48 dp close box, so a long name cannot push the close glyph out of the
        // row.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        titleParams.setMarginStart(dp(12));
        header.addView(titleColumn, titleParams);

        TextView closeButton = UiViews.createLabelWithDefaults(context, "×", 26.0f, 0, false, 24);
        closeButton.setGravity(17);

        // The × glyph alone says nothing to a screen reader, so the platform cancel string serves
        // as its content description. The 48 by 48 dp box gives it a full-size touch target.
        String closeDescription = getString(android.R.string.cancel);
        closeButton.setContentDescription(closeDescription);
        closeButton.setOnClickListener(new ClickHandler(11, this));

        header.addView(closeButton, new LinearLayout.LayoutParams(dp(48), dp(48)));

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        headerParams.topMargin = dp(14);
        content.addView(header, headerParams);

        String permanentTitleText = getString(R.string.character_unlock_permanent, characterName);
        d10.n(permanentTitleText, "getString(...)");

        TextView permanentTitle = UiViews.createLabel(context, permanentTitleText, 18.0f,
                ContextCompat.getColor(requireContext(), R.color.drawer_vip_gold_title), true);
        this.permanentTitleView = permanentTitle;

        String permanentDetail = getString(R.string.character_unlock_permanent_detail);
        d10.n(permanentDetail, "getString(...)");

        // highlighted = true gives this card the stronger background and the gold chevron. Its
        // click runs a TaskRunner built from the context, the icon resource and this fragment.
        ConstraintLayout permanentRow = createCardRow(permanentTitle, permanentDetail, true,
                new TaskRunner(context, iconResource, this, 10));

        LinearLayout.LayoutParams permanentRowParams = new LinearLayout.LayoutParams(-1, -2);
        permanentRowParams.topMargin = dp(16);
        content.addView(permanentRow, permanentRowParams);

        String vipTitle = getString(R.string.character_open_vip);
        d10.n(vipTitle, "getString(...)");

        TextView vipTitleView = UiViews.createLabelWithDefaults(context, vipTitle, 18.0f, 0, true, 8);

        String vipDetail = getString(R.string.character_unlock_vip_detail);
        d10.n(vipDetail, "getString(...)");

        // The VIP card uses the plain style (highlighted = false), and its click runs a
        // DispatchTask built from this fragment and the context.
        ConstraintLayout vipRow = createCardRow(vipTitleView, vipDetail, false,
                new DispatchTask(this, 13, context));

        LinearLayout.LayoutParams vipParams = new LinearLayout.LayoutParams(-1, -2);
        vipParams.topMargin = dp(12);
        content.addView(vipRow, vipParams);

        // Wrapping the column in a NestedScrollView lets the content scroll when the cards do not
        // fit. Nested scrolling also lets BottomSheetBehavior coordinate drags with the scroll
        // position.
        NestedScrollView scrollView = new NestedScrollView(context, null);
        scrollView.addView(content, new ViewGroup.LayoutParams(-1, -2));

        return scrollView;
    }

    @Override
    public final void onStart() {
        BottomSheetBehavior behavior = null;

        // super.onStart runs first, so the base class's wi.d step happens before the sheet state
        // changes.
        super.onStart();

        Dialog dialog = getDialog();
        BottomSheetDialog sheetDialog = null;

        // Only a BottomSheetDialog exposes a behavior; with any other dialog, or with no dialog,
        // the sheet is left as it is.
        if (dialog instanceof BottomSheetDialog) {
            sheetDialog = (BottomSheetDialog) dialog;
        }

        if (sheetDialog != null) {
            behavior = sheetDialog.getBehavior();
        }

        if (behavior != null) {
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of
            // stopping at its peek height.
            int expandedState = 3;
            behavior.setState(expandedState);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Object result;

        d10.o(view, "view");
        // super.onViewCreated stores wi.a(view) in edgeToEdgeHelper, which the base onStart then
        // reuses.
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already thrown for a missing name or an unmapped character, so these
        // lookups normally succeed. Here, a missing icon resource or session simply skips the
        // price update and leaves the sheet as built.
        String characterName = requireArguments().getString("name");

        if (characterName == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        Map characterMap = CharacterIds.characterMap;

        String characterId = requireArguments().getString("character");

        String iconResource = (String) CharacterIds.characterMap.get(characterId);

        if (iconResource == null) {
            return;
        }

        CommerceApi commerce = new CommerceApi(requireContext());

        // loadSession(false) runs here on the main thread before any coroutine starts. Any
        // Throwable goes through s21.B, and a Failure2 result from either path becomes null, so a
        // failed load ends at the early return below.
        try {
            result = commerce.loadSession(false);
        } catch (Throwable t) {
            result = s21.B(t);
        }

        if (result instanceof Failure2) {
            result = null;
        }

        Session session = (Session) result;

        if (session == null) {
            return;
        }

        // The coroutine runs in the view lifecycle owner's scope, so it is cancelled when this
        // sheet's view is destroyed. UnlockPriceUpdater receives the same CommerceApi and session,
        // plus the name, the icon resource and this fragment.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new UnlockPriceUpdater(commerce, session, this, characterName, iconResource).update(continuation));
    }

    /**
     * Builds one clickable card: a rounded background chosen by highlighted, a ripple foreground,
     * and a row holding the caller's title view, a muted detail label and a tinted chevron. Clicks
     * on the card are routed to onClick through ClickHandler3.
     */
    public final ConstraintLayout createCardRow(TextView titleView, String detail, boolean highlighted, Finishable onClick) {
        Context context = requireContext();
        ConstraintLayout card = new ConstraintLayout(context);

        if (highlighted) {
            UiViews uiViews = UiViews.instance;
            card.setBackground(UiViews.roundedBackground(context, -3874, 14, -2444168));
        } else {
            UiViews uiViews = UiViews.instance;
            card.setBackground(UiViews.roundedBackground(context, -1034, 14, -1978688));
        }

        // Clipping to the outline of the rounded background keeps the ripple foreground inside the
        // rounded corners.
        card.setClipToOutline(true);

        // The theme's selectableItemBackground supplies the touch feedback. The drawable must be
        // read before recycle, which hands the TypedArray back for reuse.
        TypedArray selectableBackground = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        d10.n(selectableBackground, "obtainStyledAttributes(...)");
        card.setForeground(selectableBackground.getDrawable(0));
        selectableBackground.recycle();

        LinearLayout row = new LinearLayout(context);
        row.setGravity(16);

        int rowPadding = dp(12);
        row.setPadding(dp(14), rowPadding, dp(14), rowPadding);

        UiViews uiViews = UiViews.instance;
        ViewGroup textColumn = UiViews.createColumn(context, 0);

        textColumn.addView(titleView);

        TextView detailLabel = UiViews.createLabelWithDefaults(context, detail, 13.0f, UiViews.mutedColor, false, 16);
        textColumn.addView(detailLabel);

        // Width 0 with weight 1 lets the text column take the space left after the 16 dp chevron
        // and its 10 dp start margin.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        row.addView(textColumn, textParams);

        ImageView chevron = new ImageView(context);
        chevron.setImageResource(R.drawable.ic_drawer_vip_chevron);

        // The tint follows the card style: the gold accent for the highlighted card,
        // UiViews.inkColor otherwise. The chevron is hidden from accessibility because the card
        // itself carries the click.
        ColorStateList chevronTint = ColorStateList.valueOf(
                highlighted ? ContextCompat.getColor(requireContext(), R.color.drawer_vip_gold_accent) : UiViews.inkColor);
        chevron.setImageTintList(chevronTint);
        chevron.setImportantForAccessibility(2);

        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        chevronParams.setMarginStart(dp(10));
        row.addView(chevron, chevronParams);

        // Width 0 with start and end constrained to the parent (id 0) stretches the row to the
        // card's width. The top and bottom constraints centre it vertically.
        ConstraintLayout.LayoutParams rowParams = new ConstraintLayout.LayoutParams(0, -2);
        rowParams.topToTop = 0;
        rowParams.bottomToBottom = 0;
        rowParams.startToStart = 0;
        rowParams.endToEnd = 0;
        card.addView(row, rowParams);

        card.setFocusable(true);
        card.setOnClickListener(new ClickHandler3(3, onClick));

        return card;
    }

    /**
     * Converts through UiViews.dp with this fragment's context, so it can only be called while the
     * fragment is attached; otherwise requireContext throws.
     */
    public final int dp(int value) {
        UiViews uiViews = UiViews.instance;
        return UiViews.dp(requireContext(), value);
    }
}
