/*
 * Drives the feedback screen: a score slider, a reuse radio group, submit and support-centre
 * buttons, and a toolbar menu item with an unread badge. onCreateView inflates the binding that
 * the other methods read, and onDestroyView clears it. onViewCreated sets the default score, wires
 * the listeners, and turns a one-time "feedback_from_prompt" preference into a preselected answer.
 * onResume registers badgeListener with SupportTickets and starts a refresh; onPause unregisters
 * it, so badge updates are received only while the screen is resumed.
 */
package com.lorlenix.pelsaren.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.Slider;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentFeedbackBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.ActionDispatcher;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ApiClientFactory;
import app.pelsaren.BubbleViews;
import app.pelsaren.ContentFragment;
import app.pelsaren.FeedbackClickListener;
import app.pelsaren.FeedbackMenuProvider;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.SliderListener;
import app.pelsaren.SupportTickets;
import app.pelsaren.d10;
import app.pelsaren.kk2;
import app.pelsaren.yi2;

import java.util.List;

public final class FeedbackFragment extends ContentFragment {
    public static final int DEFAULT_CODE = 0;

    /**
     * Non-null only between onCreateView and onDestroyView, so every method that reads it must run
     * while the view exists.
     */
    public FragmentFeedbackBinding binding;
    public MenuItem feedbackMenuItem;
    /**
     * Holds "positive", "negative" or another non-empty saved value, or null when the preference
     * was empty or absent.
     */
    public String promptChoice;
    public final kk2 stateStore = new kk2(ApiClientFactory.LOCAL);
    public final ActionDispatcher badgeListener = new ActionDispatcher(13, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d10.o(inflater, "inflater");
        FragmentFeedbackBinding binding = FragmentFeedbackBinding.inflate(inflater, container, false);
        this.binding = binding;
        d10.l(binding);
        LinearLayout root = binding.getRoot();
        d10.n(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Both view references are dropped before super, so the fragment keeps no views from the
        // destroyed hierarchy.
        this.feedbackMenuItem = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        List tickets = SupportTickets.tickets;
        ActionDispatcher listener = this.badgeListener;
        d10.o(listener, "listener");
        // Pairs with the add in onResume; without this removal, SupportTickets.listeners would
        // keep a reference to this fragment after it leaves the screen.
        SupportTickets.listeners.remove(listener);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The toolbar title and subtitle are set only when the host is MainActivity; any other
        // host keeps its own title.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            String titleString = getString(R.string.nav_feedback);
            d10.n(titleString, "getString(...)");
            String subtitleString = getString(R.string.feedback_subtitle);
            mainActivity.setToolbarTitleAndSubtitle(titleString, subtitleString);
        }
        List tickets = SupportTickets.tickets;
        ActionDispatcher listener = this.badgeListener;
        d10.o(listener, "listener");
        // The listener is registered before the refresh starts. The refresh runs in the view
        // lifecycle scope, and updateBadge then applies the already-known unread state at once,
        // without waiting for a listener call.
        SupportTickets.listeners.add(listener);
        SupportTickets.refresh(requireContext(), BubbleViews.scopeOf(getViewLifecycleOwner()));
        updateBadge();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentFeedbackBinding binding;
        d10.o(view, "view");
        binding = this.binding;
        d10.l(binding);
        // The default score of 4 is set before the change listener is attached, so updateScoreText
        // is called directly to fill the label.
        binding.sliderScore.setValue(4.0F);
        binding = this.binding;
        d10.l(binding);
        Slider sliderScore = binding.sliderScore;
        d10.n(sliderScore, "sliderScore");
        updateScoreText(sliderScore);
        binding = this.binding;
        d10.l(binding);

        Slider sliderScore2 = binding.sliderScore;
        SliderListener sliderListener = new SliderListener(0, this);
        sliderScore2.addOnChangeListener(sliderListener);

        binding = this.binding;
        d10.l(binding);

        binding.btnSubmit.setOnClickListener(new FeedbackClickListener(this, 0));

        binding = this.binding;
        d10.l(binding);

        binding.btnSupportCenter.setOnClickListener(new FeedbackClickListener(this, 1));

        // A string saved by the rate prompt is passed through yi2.o1 and kept. A boolean true is
        // read as "negative" and false as no choice; any other non-string type would still throw
        // from getBoolean.
        SharedPreferences prefs = requireContext().getApplicationContext().getSharedPreferences("rate_prompt", 0);
        String choice = "";

        try {
            String stringValue = prefs.getString("feedback_from_prompt", null);
            if (stringValue != null) {
                String trimmed = yi2.o1(stringValue).toString();
                if (trimmed != null) {
                    choice = trimmed;
                }
            }
        } catch (ClassCastException e) {
            // An older version stored this flag as a boolean
            if (prefs.getBoolean("feedback_from_prompt", false)) {
                choice = "negative";
            }
        }

        // The key is removed whatever was read, so the preselection applies only on the first view
        // creation after the prompt wrote it.
        prefs.edit().remove("feedback_from_prompt").apply();
        // An empty choice becomes null. For example, "positive" checks rbReuseYes with score 5,
        // "negative" checks rbReuseMaybe with score 3, and anything else keeps the default 4 with
        // no radio checked.
        String finalChoice = choice.length() > 0 ? choice : null;
        this.promptChoice = finalChoice;

        if (d10.e(finalChoice, "positive")) {
            selectReuseOption(R.id.rbReuseYes, 5.0F);
        } else if (d10.e(finalChoice, "negative")) {
            selectReuseOption(R.id.rbReuseMaybe, 3.0F);
        }

        // Bound to the view lifecycle with state RESUMED, so the menu is shown only while the
        // fragment is resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(new FeedbackMenuProvider(this), getViewLifecycleOwner(), androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /**
     * Sets the slider to score, refreshes the score label, then checks the given radio id in
     * groupReuse. It needs the binding, so it must run while the view exists.
     */
    public final void selectReuseOption(int id, float score) {
        FragmentFeedbackBinding binding = this.binding;
        d10.l(binding);
        binding.sliderScore.setValue(score);
        FragmentFeedbackBinding binding2 = this.binding;
        d10.l(binding2);
        Slider sliderScore = binding2.sliderScore;
        d10.n(sliderScore, "sliderScore");
        updateScoreText(sliderScore);
        FragmentFeedbackBinding binding3 = this.binding;
        d10.l(binding3);
        binding3.groupReuse.check(id);
    }

    /**
     * Shows toolbarTextBadge (VISIBLE, 0) when SupportTickets.feedbackUnread is true and hides it
     * (GONE, 8) otherwise. With no menu item, action view or badge view, it changes nothing.
     */
    public final void updateBadge() {
        List tickets = SupportTickets.tickets;

        MenuItem menuItem = this.feedbackMenuItem;
        View view = menuItem != null ? menuItem.getActionView() : null;

        boolean feedbackUnread = SupportTickets.feedbackUnread;

        if (view != null) {
            View badge = view.findViewById(R.id.toolbarTextBadge);
            if (badge != null) {
                int visibility = feedbackUnread ? 0 : 8;
                badge.setVisibility(visibility);
            }
        }
    }

    public final void updateScoreText(Slider slider) {
        FragmentFeedbackBinding binding = this.binding;
        d10.l(binding);
        // The slider value is rounded to a whole number, so a value of 5.0 is shown as 5 through
        // feedback_score_value.
        int score = ActivityUtilsKt.roundToInt(slider.getValue());
        binding.tvScoreValue.setText(getString(R.string.feedback_score_value, score));
    }

    /**
     * Reads access_token from the "pelsaren_auth_production" preferences; an empty value becomes
     * null, and a token rejected by yi2.Q0 also counts as missing. With a token, it opens
     * SupportHistoryActivity in "feedback" mode; otherwise it shows the support_need_login toast
     * and stays on this screen.
     */
    public static final void openSupportOrLogin(FeedbackFragment fragment) {
        Context application = fragment.requireContext().getApplicationContext();
        d10.l(application);

        SharedPreferences prefs = application.getSharedPreferences("pelsaren_auth_production", 0);
        String token = prefs.getString("access_token", null);
        if (token != null) {
            CharSequence trimmed = yi2.o1(token);
            token = trimmed.toString();
            if (token != null && token.length() > 0) {
                // no-op
            } else {
                token = null;
            }
        }

        if (token != null && !yi2.Q0(token)) {
            Context context = fragment.requireContext();
            context.startActivity(new Intent(context, SupportHistoryActivity.class).putExtra("mode", "feedback"));
        } else {
            Context context = fragment.requireContext();
            PelsaRenCore.showToastResourceDefault(context, R.string.support_need_login, 0, 12);
        }
    }
}
