/*
 * Handles a JSON session response for an adventure screen, with its behaviour fixed by which
 * constructor built it. In mode 0, a response whose phase is "preview" triggers a resume request
 * carrying a fresh random request_id. Any other phase first reconciles a cached turn request with
 * the response revision and then renders the session. In mode 1 the draft text is cleared when a
 * session id is present, and the session is then rendered. invoke routes every argument to
 * onResponse and returns the Placeholder2 singleton.
 */
package app.pelsaren;

import com.lorlenix.pelsaren.adventure.AdventureActivity;

import java.util.UUID;

import org.json.JSONObject;

public final class AdventureTurnCallback extends Lambda implements SingleArgCallback, kotlin.jvm.functions.Function1<Object, Object> {
	public final int mode;
	public final AdventureActivity activity;
	public final String sessionId;

	/**
	 * Builds mode 0, the preview/resume and turn-reconciliation path; only the argument order
	 * tells this constructor apart from the other one.
	 */
	public AdventureTurnCallback(AdventureActivity adventureActivity, String str) {
		super(1);
		this.mode = 0;
		this.activity = adventureActivity;
		this.sessionId = str;
	}

	/**
	 * Builds mode 1, which clears the draft and renders.
	 */
	public AdventureTurnCallback(String str, AdventureActivity adventureActivity) {
		super(1);
		this.mode = 1;
		this.sessionId = str;
		this.activity = adventureActivity;
	}

	/**
	 * Any throwable raised here, including a failed null check, goes out unchanged through rethrow
	 * instead of being wrapped.
	 */
	public final void onResponse(JSONObject it) {
		try {
			int i = this.mode;
			AdventureActivity adventureActivity = this.activity;
			String str = this.sessionId;
			switch (i) {
				case 0: {
					Intrinsics.checkParameterNotNull(it, "result");
					if (Intrinsics.areEqual(it.optString("phase"), "preview")) {
						String path = HashUtils.concat("/api/adventures/sessions/", str, "/resume");
						JSONObject body = new JSONObject().put("request_id", UUID.randomUUID().toString());
						AdventureSessionCallback callback = new AdventureSessionCallback(adventureActivity, 0);
						int i2 = AdventureActivity.INITIAL_VALUE;
						adventureActivity.request(path, body, callback);
					} else {
						String path = HashUtils.concat("/api/adventures/sessions/", str, "/turns");
						int i2 = AdventureActivity.INITIAL_VALUE;
						JSONObject body = adventureActivity.readCachedResponse(path);
						if (body != null) {
							// A newer response revision makes the cached turn request go to
							// clearPendingRequest: revision 5 against expected_revision 4 clears
							// it, while 4 against 4 keeps it and may restore its text.
							if (it.optInt("revision") > body.optInt("expected_revision")) {
								adventureActivity.clearPendingRequest(path, body);
							} else if (StringUtils.isBlank(adventureActivity.draftText)) {
								String text = body.optString("text");
								Intrinsics.checkExpressionNotNull(text, "optString(...)");
								adventureActivity.draftText = text;
							}
						}
						adventureActivity.renderSession(it);
					}
					break;
				}
				default: {
					Intrinsics.checkParameterNotNull(it, "it");
					// The draft is reset only when a session id was supplied; with a null id the
					// existing draft is kept.
					if (str != null) {
						adventureActivity.draftText = "";
					}
					adventureActivity.renderSession(it);
					break;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final Object invoke(Object obj) {
		Placeholder2 unit = Placeholder2.INSTANCE;
		int i = this.mode;
		switch (i) {
			case 0: {
				onResponse((JSONObject) obj);
				return unit;
			}
			default: {
				onResponse((JSONObject) obj);
				return unit;
			}
		}
	}

	// Rethrows any throwable unchanged without declaring checked exceptions.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
