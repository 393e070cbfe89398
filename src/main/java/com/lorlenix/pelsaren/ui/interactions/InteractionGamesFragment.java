/*
 * Hosts the interaction games screen. onViewCreated builds a CompanionCallController for the
 * activity and this fragment, wraps it in an InteractionController, and launches
 * InteractionGamesLoader2 in the view lifecycle scope. onDestroyView destroys that controller and
 * clears all three view-scoped fields. onResume attaches the host and, inside MainActivity, sets
 * the toolbar title.
 */
package com.lorlenix.pelsaren.ui.interactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentInteractionGamesBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.ActionDispatcher;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.BaseFragment;
import app.pelsaren.CompanionCallController;
import app.pelsaren.InteractionController;
import app.pelsaren.InteractionGamesLoader2Kt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.pelsaren.KotlinSupport;

public final class InteractionGamesFragment extends BaseFragment {
    public static final int INITIAL_TAB = 0;
    public FragmentInteractionGamesBinding binding;
    /**
     * Created in onViewCreated and destroyed in onDestroyView; null outside that window.
     */
    public CompanionCallController pagerAdapter;
    /**
     * Built over pagerAdapter in onViewCreated; null outside the view's lifetime.
     */
    public InteractionController tabMediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(inflater, "inflater");
        FragmentInteractionGamesBinding binding = FragmentInteractionGamesBinding.inflate(inflater, container, false);
        this.binding = binding;
        KotlinSupport.checkNotNull(binding);
        LinearLayout root = binding.getRoot();
        KotlinSupport.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        CompanionCallController companionCallController = this.pagerAdapter;
        if (companionCallController != null) {
            // Destroyed before the fields are cleared, so the instance is still reachable here.
            companionCallController.destroy();
        }
        this.pagerAdapter = null;
        this.tabMediator = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // A host that is not an AppCompatActivity skips both the host attachment and the title.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        if (appCompatActivity == null) {
            return;
        }
        ActivityUtilsKt.attachHost(appCompatActivity, requireContext());
        if (appCompatActivity instanceof MainActivity) {
            String string = getString(R.string.interaction_games_title);
            KotlinSupport.checkNotNullExpressionValue(string, "getString(...)");
            ((MainActivity) appCompatActivity).setToolbarTitle(string);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinSupport.checkNotNullParameter(view, "view");
        // The activity is cast without a check, unlike in onResume, so a host that is not an
        // AppCompatActivity throws ClassCastException here.
        CompanionCallController companionCallController = new CompanionCallController((AppCompatActivity) requireActivity(), this, new ActionDispatcher(16, this));
        this.pagerAdapter = companionCallController;
        this.tabMediator = new InteractionController(this, companionCallController);
        // The loader runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> InteractionGamesLoader2Kt.InteractionGamesLoader2(this, cont));
    }

    /** A game row was tapped: the mode sheet or the game itself (InteractionController). */
    public void openHomeInteractionGame(app.pelsaren.InteractionGameCard game) {
        // Taps before onViewCreated or after onDestroyView find no controller and are ignored.
        InteractionController controller = this.tabMediator;
        if (controller != null) {
            controller.launch(game);
        }
    }
}
