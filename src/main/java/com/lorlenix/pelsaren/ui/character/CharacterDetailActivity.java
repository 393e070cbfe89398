/*
 * Hosts the detail page for one character whose id arrives as the "character_id" intent extra.
 * onCreate loads the registry, looks up the profile, and finishes the activity at once if there is
 * none. Otherwise it inflates the shared page layout, sets up the toolbar with a back control and
 * the character's name as the title, and, on first creation only, places a CharacterDetailFragment
 * that receives the same id through its arguments.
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
import app.pelsaren.BaseFragment;
import app.pelsaren.CharacterProfile;
import app.pelsaren.CharacterRegistry;
import app.pelsaren.ClickHandler;

public final class CharacterDetailActivity extends SecondaryPageActivity {
    public static final int $stable = 0;
    /** Read by callers where the Kotlin companion was accessed; carries no state. */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stays null when onCreate finishes early on an unknown id, because inflation happens only
     * after the profile check.
     */
    public ActivityCharacterPageBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry is loaded before the lookup below so that getCharacter runs against loaded
        // data.
        CharacterRegistry.loadFromAssets(this);
        String characterId = getIntent().getStringExtra("character_id");
        // A missing extra becomes the empty string, which then takes the same lookup-and-finish
        // path as an unknown id.
        if (characterId == null) {
            characterId = "";
        }
        CharacterProfile profile = CharacterRegistry.getCharacter(characterId);
        if (profile == null) {
            finish();
            return;
        }
        binding = ActivityCharacterPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.setupWindow(this, this);
        binding.toolbar.setNavigationContentDescription(getString(R.string.character_detail_back));
        binding.toolbar.setNavigationOnClickListener(new ClickHandler(7, this));
        String title = getString(R.string.character_detail_title, new Object[]{profile.name});
        binding.toolbarTitle.setText(title);
        // On recreation the FragmentManager restores the fragment already in the container, so
        // adding one again here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setReorderingAllowed(true);
            BaseFragment fragment = new CharacterDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString("character_id", characterId);
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment);
            // Commit without adding to the back stack
            transaction.commit();
        }
    }
}
