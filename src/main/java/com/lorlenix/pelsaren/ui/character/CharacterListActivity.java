/*
 * Shows the character list on its own screen. It inflates the shared character page layout, hides
 * the action bar's own title in favour of the layout's title view set to the page heading, and
 * wires the back navigation. On first creation only, it places a CharacterListFragment in the
 * fragment container without a back stack entry.
 */
package com.lorlenix.pelsaren.ui.character;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityCharacterPageBinding;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ClickHandler;

public final class CharacterListActivity extends SecondaryPageActivity {
    /** Read by callers only to make sure the class is initialised. */
    public static final int DEFAULT_MODE = 0;
    public static final int $stable = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCharacterPageBinding binding = ActivityCharacterPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.setupWindow(this, this);
        // The title is fixed here; CharacterListFragment sets the toolbar title only when its host
        // is MainActivity, so it leaves this one alone.
        binding.toolbarTitle.setText(R.string.character_page_heading);
        binding.toolbar.setNavigationContentDescription(getString(R.string.character_detail_back));
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(9, this));
        // Skipped on recreation because the FragmentManager restores the fragment already in the
        // container.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setReorderingAllowed(true);
            transaction.replace(R.id.fragmentContainer, new CharacterListFragment());
            // Commit without adding to the back stack
            transaction.commit();
        }
    }
}
