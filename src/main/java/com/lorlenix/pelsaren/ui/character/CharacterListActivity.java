package com.lorlenix.pelsaren.ui.character;

import android.os.Bundle;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityCharacterPageBinding;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ClickHandler;
import app.pelsaren.FragmentManager2;
import app.pelsaren.ToolbarController;
import app.pelsaren.hg;

/**
 * Hosts CharacterListFragment in the same page layout and toolbar setup as the detail activity.
 */
public final class CharacterListActivity extends SecondaryPageActivity {
    public static final int $stable = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCharacterPageBinding binding = ActivityCharacterPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ToolbarController supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hideTitle();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.setupWindow(this, this);
        // Fixed heading. The fragment sets the same heading only when it is hosted by
        // MainActivity.
        binding.toolbarTitle.setText(R.string.character_page_heading);
        binding.toolbar.setNavigationContentDescription(getString(R.string.character_detail_back));
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(9, this));
        // Only on first creation. After recreation the restored fragment is reused, so adding
        // again would create a duplicate.
        if (savedInstanceState == null) {
            FragmentManager2 supportFragmentManager = getSupportFragmentManager();
            hg transaction = new hg(supportFragmentManager);
            transaction.p = true;
            transaction.j(R.id.fragmentContainer, new CharacterListFragment());
            // Commit without adding to the back stack
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.h = false;
            transaction.q.enqueueAction(transaction, false);
        }
    }
}
