/*
 * Sets up the emergency-contact editing screen: it inflates the layout, installs the toolbar as an
 * action bar with an up arrow and no title, and attaches one EmergencyContactClickListener to each
 * of navigation, save and delete, indexed 0 to 2. It then reads the access token from the auth
 * preferences. Without a token the activity finishes at once; with one, EmergencyContactLoader2
 * runs in the lifecycle scope using that token. The API object is built lazily on first use.
 */
package com.lorlenix.pelsaren.ui.account;

import android.content.Context;
import android.os.Bundle;

import com.lorlenix.pelsaren.databinding.ActivityEmergencyContactBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.EmergencyContactClickListener;
import app.pelsaren.EmergencyContactLoader;
import app.pelsaren.KotlinSupport;
import app.pelsaren.ApiEndpointFactory;
import app.pelsaren.LazyValue;
import app.pelsaren.LifecycleUtils;
import app.pelsaren.StringUtils;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.EmergencyContactLoader2;

public final class EmergencyContactActivity extends AppFontActivity {
    public static final int $stable = 0;
    public ActivityEmergencyContactBinding binding;
    public boolean hasContact;
    /**
     * Built from ApiEndpointFactory.INSTANCE on its first getValue.
     */
    public final LazyValue profileApi;

    public EmergencyContactActivity() {
        profileApi = new LazyValue(ApiEndpointFactory.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEmergencyContactBinding binding = ActivityEmergencyContactBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up-arrow settings are skipped in
        // that case.
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.applyToolbarStyle(this, this);
        this.binding.toolbar.setNavigationOnClickListener(new EmergencyContactClickListener(this, 0));
        this.binding.btnSave.setOnClickListener(new EmergencyContactClickListener(this, 1));
        this.binding.btnDelete.setOnClickListener(new EmergencyContactClickListener(this, 2));
        Context applicationContext = getApplicationContext();
        String storedToken = applicationContext.getSharedPreferences("pelsaren_auth_production", 0)
                .getString("access_token", null);
        String token;
        // A missing value or one that is blank after trimming both count as no token.
        if (storedToken == null || (token = StringUtils.trim(storedToken).toString()) == null || token.length() <= 0) {
            token = null;
        }
        // Without a stored access token there is nothing to load
        if (token == null) {
            // The content view and listeners are already set up, but finish closes the activity
            // before the user can use them.
            finish();
        } else {
            // The lambda needs an effectively final variable, and token is assigned more than
            // once.
            final String loadToken = token;
            // The load is tied to the activity's lifecycleScope and is cancelled when the activity
            // is destroyed.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> new EmergencyContactLoader2(this, loadToken).run(ktCont));
        }
    }
}
