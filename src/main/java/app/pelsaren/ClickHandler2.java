/*
 * Routes clicks for many screens through one View.OnClickListener. The kind field selects the
 * branch, and target and argument are cast to the types that branch expects, so each constructor
 * call must pair a kind with matching objects or the click fails with a ClassCastException. Kinds
 * 0 to 23 have their own branches; any other value falls to the default, which treats target as a
 * WardrobeOrdersActivity. Several branches first check a busy, loading, enabled or login state,
 * then do nothing or show a login sheet instead. Any Throwable, including a checked JSONException
 * from case 1, is rethrown unchanged through sneakyThrow.
 */
package app.pelsaren;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;
import com.lorlenix.pelsaren.databinding.ActivityMainBinding;
import com.lorlenix.pelsaren.databinding.ActivityProfileOnboardingBinding;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.help.HelpFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet;
import com.lorlenix.pelsaren.ui.interactions.InteractionGamesFragment;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.profile.ProfileOnboardingActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import java.io.File;

import org.json.JSONObject;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickHandler2(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils appUtils = AppUtils.INSTANCE;
            switch (kind) {
                // Runs the wrapped listener first and then records one click on the target. If the
                // listener throws, record is not reached.
                case 0: {
                    CountingClickTarget clickTarget = (CountingClickTarget) target;
                    View.OnClickListener listener = (View.OnClickListener) argument;
                    listener.onClick(view);
                    clickTarget.record(1);
                    break;
                }
                // Ignored while the activity is busy. Otherwise the page is reset to HOME and the
                // draft cleared before the save is loaded by its "id" field. A save without "id"
                // makes getString throw a JSONException, which leaves through the catch below.
                case 1: {
                    AdventureActivity activity = (AdventureActivity) target;
                    JSONObject save = (JSONObject) argument;
                    if (!activity.busy) {
                        activity.page = RequestPageId.HOME;
                        activity.draftText = "";
                        String saveId = save.getString("id");
                        activity.loadSessionById(saveId);
                    }
                    break;
                }
                // The action runs only while the activity is not busy.
                case 2: {
                    AdventureActivity activity = (AdventureActivity) target;
                    Finishable action = (Finishable) argument;
                    if (!activity.busy) {
                        action.invoke();
                    }
                    break;
                }
                // The input text is passed through yi2.o1 and sent only when the result is
                // non-empty; the null and 2 are handed to sendMessage unchanged.
                case 3: {
                    ActivityChatBinding binding = (ActivityChatBinding) target;
                    AdventureActivity activity = (AdventureActivity) argument;
                    String text = yi2.o1(binding.chatInput.getText().toString()).toString();
                    if (text.length() > 0) {
                        AdventureActivity.sendMessage(activity, text, null, 2);
                    }
                    break;
                }
                // Forwards the JSONObject argument to the target callback as is.
                case 4:
                    ((SingleArgCallback) target).invoke((JSONObject) argument);
                    break;
                // The emoji string goes to the callback stored on the adapter, not to the adapter
                // itself.
                case 5: {
                    ChatMediaAdapter adapter = (ChatMediaAdapter) target;
                    String emoji = (String) argument;
                    ((SingleArgCallback) adapter.callback).invoke(emoji);
                    break;
                }
                // The image callback receives the file's path string rather than the File.
                case 6: {
                    ChatMessageViewHolder holder = (ChatMessageViewHolder) target;
                    File file = (File) argument;
                    String path = file.getPath();
                    holder.onImageClick.invoke(path);
                    break;
                }
                // The message callback is optional; when it is null the click has no effect.
                case 7: {
                    ChatMessageViewHolder holder = (ChatMessageViewHolder) target;
                    ChatMessage message = (ChatMessage) argument;
                    SingleArgCallback onMessageClick = holder.onMessageClick;
                    if (onMessageClick != null) {
                        onMessageClick.invoke(message);
                    }
                    break;
                }
                // Sends a consent decision of true for the event's request id. Because of the
                // short-circuit, no send is tried when there is no voice session. The toast
                // appears both in that case and when sendConsentDecision returns false.
                case 8: {
                    CompanionOverlayService service = (CompanionOverlayService) target;
                    GenericVisionEvent event = (GenericVisionEvent) argument;
                    VoiceSessionClient voiceClient = service.voiceSession;
                    if (voiceClient == null || !voiceClient.sendConsentDecision(event.requestId, true)) {
                        AppUtils.showToast(service, "\u8bed\u97f3\u8fde\u63a5\u672a\u5c31\u7eea\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                                0, 12);
                    }
                    break;
                }
                // With a binding present, the drawer is closed before the action runs. A missing
                // binding goes to d10.v0 and then throw null, so the action never runs.
                case 9: {
                    MainActivity activity = (MainActivity) target;
                    Finishable action = (Finishable) argument;
                    ActivityMainBinding binding = activity.binding;
                    if (binding == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    binding.drawerLayout.closeDrawers();
                    action.invoke();
                    break;
                }
                // Hands the clicked wardrobe item to the controller's selectItem.
                case 10:
                    ((DressController) target).selectItem((WardrobeItem) argument);
                    break;
                // The target is a TextView read through the View type; the callback fires only
                // while it is enabled.
                case 11: {
                    View button = (TextView) target;
                    Finishable click = (Finishable) argument;
                    if (button.isEnabled()) {
                        click.invoke();
                    }
                    break;
                }
                // Signed-out users get a stored pending action with the current time in
                // milliseconds, an analytics event and the login sheet, and no game is launched.
                // Signed-in users get a LaunchGameTask started on the fragment's lifecycle
                // coroutine scope, with a TaskCallback built from the same game profile.
                case 12: {
                    HotMobileGamesFragment fragment = (HotMobileGamesFragment) target;
                    RecentGameItem item = (RecentGameItem) argument;
                    Context context = fragment.T();
                    if (!AppUtils.isLoggedIn(context)) {
                        // Remember to open the recent games picker once the user has signed in.
                        context.getApplicationContext().getSharedPreferences("pelsaren_pending_home_action", 0)
                                .edit().putString("action", "OPEN_RECENT_GAMES_PICKER")
                                .putLong("set_at_ms", System.currentTimeMillis()).apply();
                        AppUtils.trackEvent(appUtils, context, AnalyticsSource.ACQUISITION, "recent_game_clicked_anonymous", null, null, 24);
                        ScreenLauncher.showLoginSheet(fragment.k(), "hot_mobile_game", false, 12);
                    } else {
                        // The item's launch package is passed to LaunchGameTask in its label
                        // position.
                        String label = item.launchPackage;
                        GameProfile2 game = item.profile;
                        TaskCallback onLaunched = new TaskCallback(fragment, 12, game);
                        Context launchContext = fragment.T();
                        d10.S(LifecycleCoroutineScope.of(fragment.s()), null, 0, new LaunchGameTask(fragment, launchContext, game, label, onLaunched, null), 3);
                    }
                    break;
                }
                // The chosen category is stored even when no document is loaded yet; re-rendering
                // happens only when a document exists.
                case 13: {
                    HelpFragment fragment = (HelpFragment) target;
                    fragment.selectedCategory = (String) argument;
                    HelpDocument content = fragment.document;
                    if (content != null) {
                        fragment.renderDocument(content);
                    }
                    break;
                }
                // Does nothing if the fragment has no game launcher yet.
                case 14: {
                    HomeFragment fragment = (HomeFragment) target;
                    InteractionGameCard game = (InteractionGameCard) argument;
                    InteractionController launcher = fragment.gameLauncher;
                    if (launcher != null) {
                        launcher.launch(game);
                    }
                    break;
                }
                // Login is checked first. When it is not required, the mini game opens only if the
                // host activity is a MainActivity; any other host ignores the click.
                case 15: {
                    HomeFragment fragment = (HomeFragment) target;
                    MiniGameCard game = (MiniGameCard) argument;
                    if (fragment.requiresLogin()) {
                        ScreenLauncher.showLoginSheet(fragment.k(), "mini_games", false, 12);
                    } else {
                        FragmentActivity host = fragment.j();
                        MainActivity mainActivity = null;
                        if (host instanceof MainActivity) {
                            mainActivity = (MainActivity) host;
                        }
                        if (mainActivity != null) {
                            mainActivity.openMiniGame(game.id);
                        }
                    }
                    break;
                }
                // Logs the tap, starts the login intent from the sheet, and then dismisses the
                // sheet, in that order.
                case 16: {
                    Context context = (Context) target;
                    VitalityExhaustedBottomSheet sheet = (VitalityExhaustedBottomSheet) argument;
                    AppUtils.trackEvent(appUtils, context, AnalyticsSource.PRODUCT, "vitality_upgrade_tapped", null, null, 24);
                    sheet.startActivity(ScreenLauncher.createLoginIntent(context, true, false, 4));
                    sheet.dismiss();
                    break;
                }
                // Same shape as case 14, but uses the fragment's tabMediator; a null value skips
                // the launch.
                case 17: {
                    InteractionGamesFragment fragment = (InteractionGamesFragment) target;
                    InteractionGameCard game = (InteractionGameCard) argument;
                    InteractionController launcher = fragment.tabMediator;
                    if (launcher != null) {
                        launcher.launch(game);
                    }
                    break;
                }
                // getBindingAdapterPosition returns -1 when the holder no longer has an adapter
                // position, such as during removal. Skipping that case keeps a stale index from
                // reaching the router.
                case 18: {
                    LifeFeedPostViewHolder holder = (LifeFeedPostViewHolder) target;
                    LifeFeedPostAdapter adapter = (LifeFeedPostAdapter) argument;
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        Object post = adapter.u(position);
                        Integer index = position;
                        adapter.router.invoke(post, index);
                    }
                    break;
                }
                // Opens the character detail screen for the given character id.
                case 19: {
                    Context activity = (MembershipActivity) target;
                    String characterId = (String) argument;
                    activity.startActivity(ScreenLauncher.createCharacterDetailIntent(activity, characterId));
                    break;
                }
                case 20:
                    ((SingleArgCallback) target).invoke((MiniGameCard) argument);
                    break;
                // Moves the slider to the chosen preference first, then selects the preference,
                // refreshes the choices and updates the submit state, in that order.
                case 21: {
                    ProfileOnboardingActivity activity = (ProfileOnboardingActivity) target;
                    CompanionPreference preference = (CompanionPreference) argument;
                    ActivityProfileOnboardingBinding binding = activity.binding;
                    if (binding == null) {
                        d10.v0("binding");
                        throw null;
                    }
                    binding.sliderPreference.setValue(UiExtensions.toSliderValue(preference));
                    activity.selectPreference(preference);
                    activity.refreshChoices();
                    activity.updateSubmitState();
                    break;
                }
                // Flips the preview controller's paused flag and applies it to the controller's
                // player, calling u() when paused and K() otherwise, then applies the same flag
                // and calls to the call session's playback. A shared playback throws
                // IllegalStateException after the controller has already flipped, so the button is
                // not updated. Without a controller, paused stays false.
                case 22: {
                    WardrobeActivity activity = (WardrobeActivity) target;
                    RoundedImageView pauseButton = (RoundedImageView) argument;
                    boolean paused = false;
                    PreviewController controller = activity.previewController;
                    if (controller != null) {
                        controller.paused = !controller.paused;
                        if (controller.paused) {
                            mq0 player = controller.player;
                            if (player != null) {
                                player.u();
                            }
                        } else {
                            mq0 player = controller.player;
                            if (player != null) {
                                player.K();
                            }
                        }
                        CallSession session = controller.callSession;
                        if (session != null) {
                            boolean sessionPaused = controller.paused;
                            CallPlayback playback = session.playback;
                            if (playback.shared) {
                                throw new IllegalStateException("Shared call playback is not a preview");
                            }
                            playback.paused = sessionPaused;
                            playback.progressTicker.pending = null;
                            mq0 playbackPlayer = playback.player;
                            if (sessionPaused) {
                                if (playbackPlayer != null) {
                                    playbackPlayer.u();
                                }
                            } else if (playbackPlayer != null) {
                                playbackPlayer.K();
                            }
                        }
                        // Example: a running preview becomes paused here, so the button gets the
                        // first description and the "play" icon. A paused preview, or a missing
                        // controller, gets the second description and "pause".
                        if (controller.paused) {
                            paused = true;
                        }
                    }
                    pauseButton.setContentDescription(paused ? "\u7ee7\u7eed\u81ea\u7136\u9884\u89c8"
                            : "\u6682\u505c\u81ea\u7136\u9884\u89c8");
                    pauseButton.setImageDrawable(activity.getIcons().load(paused ? "play" : "pause", "", -1, IconStyle.DEFAULT).getDrawable());
                    break;
                }
                // The character may be null, in which case the click does nothing.
                case 23: {
                    CharacterProfile character = (CharacterProfile) target;
                    Context activity = (WardrobeActivity) argument;
                    if (character != null) {
                        activity.startActivity(ScreenLauncher.createCharacterDetailIntent(activity, character.id));
                    }
                    break;
                }
                // Reached by every kind outside 0 to 23. The order detail opens only while the
                // activity is not loading.
                default: {
                    WardrobeOrdersActivity activity = (WardrobeOrdersActivity) target;
                    WardrobeOrder order = (WardrobeOrder) argument;
                    if (!activity.loading) {
                        activity.navigateTo(order.id, CheckoutStep.DETAIL);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged instead of wrapping it, so callers see the
            // same exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
