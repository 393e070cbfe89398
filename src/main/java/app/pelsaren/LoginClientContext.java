/*
 * Client identity attached to login requests: install id, channel and a fixed version code and
 * version name. fillJson writes these as JSON fields. The version fields hold the same constants
 * in every instance, so equality and hashing differ in practice only by installId and channel.
 */
package app.pelsaren;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginClientContext {

	public final String installId;
	public final String channel;
	public final int versionCode = 67;
	public final String appVersion = "1.4.9";

	/**
	 * Both arguments are checked for null up front, so every string field is non-null from here
	 * on.
	 */
	public LoginClientContext(final String installId, final String channel) {
		NullChecks.checkParameter(installId, "installId");
		NullChecks.checkParameter(channel, "channel");
		this.installId = installId;
		this.channel = channel;
	}

	/**
	 * Blank strings are left out, so the target object may lack install_id, channel or
	 * app_version. version_code is always written.
	 */
	public final void fillJson(final JSONObject jsonObject) throws JSONException {
		final String installId = this.installId;
		if (!StringUtils.isBlank(installId)) {
			jsonObject.put("install_id", installId);
		}
		final String channel = this.channel;
		if (!StringUtils.isBlank(channel)) {
			jsonObject.put("channel", channel);
		}
		jsonObject.put("version_code", this.versionCode);
		final String appVersion = this.appVersion;
		if (!StringUtils.isBlank(appVersion)) {
			jsonObject.put("app_version", (Object) appVersion);
		}
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LoginClientContext)) {
			return false;
		}
		final LoginClientContext other2 = (LoginClientContext) other;
		return NullChecks.areEqual(this.installId, other2.installId) && NullChecks.areEqual(this.channel, other2.channel) && this.versionCode == other2.versionCode && NullChecks.areEqual(this.appVersion, other2.appVersion);
	}

	@Override
	public final int hashCode() {
		// Hashes the fields in declaration order, starting from installId times 31 and mixing
		// channel, versionCode and appVersion in turn. It stays consistent with equals.
		return this.appVersion.hashCode() + HashUtils.mixInt(this.versionCode, HashUtils.mixString(this.channel, this.installId.hashCode() * 31, 31), 31);
	}

	@Override
	public final String toString() {
		return HashUtils.appendAndClose(new StringBuilder("LoginClientContext(installId=").append(this.installId).append(", channel=").append(this.channel)
				.append(", versionCode=").append(this.versionCode).append(", appVersion="), this.appVersion, ")");
	}
}
