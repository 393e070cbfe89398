/*
 * Builds the About screen: it inflates a view binding, hides the debug-logs entry together with
 * its divider, shows the version text, and gives each button its own AboutClickListener. Each
 * listener gets this fragment and an index from 0 to 6 that tells the buttons apart. The binding
 * exists only between onCreateView and onDestroyView, and onViewCreated relies on it being set.
 */
package com.lorlenix.pelsaren.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.lorlenix.pelsaren.databinding.FragmentAboutBinding;

import app.pelsaren.AboutClickListener;
import app.pelsaren.BaseFragment;

public final class AboutFragment extends BaseFragment {
    public static final int $stable = 0;
    public static final int INITIAL_INDEX = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it must not be read once the view is
     * gone.
     */
    public FragmentAboutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        FragmentAboutBinding binding = FragmentAboutBinding.inflate(inflater, group, false);
        this.binding = binding;
        NestedScrollView root = binding.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The same listener class serves every button, and the second argument chooses the action,
        // so these indices must stay in step with AboutClickListener.
        binding.btnAboutHelp.setOnClickListener(new AboutClickListener(this, 0));
        // The debug logs entry is hidden; its divider follows the same visibility
        binding.btnAboutDebugLogs.setVisibility(8);
        View aboutDebugDivider = binding.aboutDebugDivider;
        aboutDebugDivider.setVisibility(binding.btnAboutDebugLogs.getVisibility());
        binding.btnAboutDebugLogs.setOnClickListener(new AboutClickListener(this, 1));
        // Fills the about_version_format resource with a fixed version string.
        binding.tvVersion.setText(getString(com.lorlenix.pelsaren.R.string.about_version_format, "1.4.9"));
        binding.btnCheckUpdate.setOnClickListener(new AboutClickListener(this, 2));
        binding.btnAgreement.setOnClickListener(new AboutClickListener(this, 3));
        binding.btnPrivacy.setOnClickListener(new AboutClickListener(this, 4));
        binding.btnShare.setOnClickListener(new AboutClickListener(this, 5));
        binding.btnMusicCredits.setOnClickListener(new AboutClickListener(this, 6));
    }
}
