/*
 * Referral page variant whose isExperienceMode returns true, read from a constant field.
 */
package com.lorlenix.pelsaren.ui.referral;

public final class ReferralExperiencesActivity extends ReferralPageActivity {
	public final boolean experienceMode = true;

	@Override
	public final boolean isExperienceMode() {
		return experienceMode;
	}

}
