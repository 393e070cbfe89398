/*
 * Referral page variant whose isExperienceMode always returns false.
 */
package com.lorlenix.pelsaren.ui.referral;

public final class ReferralActivity extends ReferralPageActivity {
	@Override
	public final boolean isExperienceMode() {
		return false;
	}

}
