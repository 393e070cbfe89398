/*
 * Exercises the app's back-end clients end to end under Robolectric, against a TestBackend started
 * before the first test. Most tests first call registered(), which stores the accepted privacy
 * policy version and signs in a new registered user whose token the test then uses. Suspend
 * clients are run through await, which blocks on runBlocking, and work that finishes on the main
 * thread is polled with waitFor, which idles the main looper between checks. Each test walks one
 * feature through a success path, then the exception type, error code or message the app reads
 * when a request is refused.
 */
package app.pelsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    /**
     * Base URLs handed to the clients; WARDROBE is also the key under which
     * WardrobeCatalogCache.cache holds the catalog entry read in wardrobeAndOutfits.
     */
    private static final String API = "https://api.vendor.example";
    private static final String WARDROBE = "https://backend.example";

    /**
     * Runs once for the class, before any test, so all clients below talk to the same started back
     * end.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new LoginClientContext with fixed values for each login call in auth.
     */
    private static LoginClientContext client() {
        return new LoginClientContext("install-test", "test");
    }

    /**
     * commit rather than apply writes the policy version synchronously, so it is stored before
     * TestSession.registered runs; the new session's token is returned.
     */
    private static String registered() throws Exception {
        context().getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        return TestSession.registered(context()).token;
    }

    /**
     * Runs a suspend call on the test thread through runBlocking and casts its result to the type
     * the caller assigns it to, so a wrong target type only fails there with ClassCastException.
     * The lambda's second argument is the continuation the suspend function must be given.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function2<CoroutineScope, Continuation, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    /**
     * Checks done up to 200 times, idling the main looper and sleeping 50 ms between checks so
     * callbacks posted to the main thread can run; after about 10 seconds without success the
     * final assertTrue fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    // auth: guest, WeChat, QQ, one-click, me, profile, avatar, data export, emergency contact, memory, deletion
    @Test
    public void auth() throws Exception {
        AuthApi api = new AuthApi(API + "/");
        // System.nanoTime makes each device id and login code unique, so each run logs in a user
        // no earlier call has created.
        GuestLoginResult guest = api.loginGuest("device-" + System.nanoTime(), client());
        assertTrue(guest.isNewUser);
        assertEquals("guest", guest.profile.accountType);
        assertEquals(100, guest.vitality.balance);
        String code = "wx-" + System.nanoTime();
        LoginResult wx = api.loginWithWechat(code, null, client());
        assertEquals("registered", wx.accountType);
        // Logging in again with the same code must return the same user id, even with the second
        // argument changed from null to dev.
        assertEquals(wx.userId, api.loginWithWechat(code, "dev", client()).userId);
        LoginResult qq = api.loginWithQq("qq-" + System.nanoTime(), "dev", client());
        assertFalse(qq.userId.equals(wx.userId));
        assertNotNull(LoginSupportKt.loginWithOneClick(api, "carrier-" + System.nanoTime(), null, client()).token);
        String token = wx.token;
        assertEquals(wx.userId, api.fetchCurrentUser(token).id);
        // An unknown token must throw ErrorCodeException with errorCode invalid_token; fail() is
        // reached only if nothing was thrown.
        try {
            api.fetchCurrentUser("not-a-token");
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("invalid_token", e.errorCode);
        }
        // The padded nickname comes back trimmed, and CHATTY is sent and read back as chatty.
        UserProfile profile = AuthApi.updateProfile(api, token, "  小明 ", CompanionPreference.CHATTY, true, 0);
        assertEquals("小明", profile.nickname);
        assertEquals("chatty", profile.companionPreference);
        assertTrue(profile.onboardingCompleted);
        // With null nickname and null preference the stored nickname stays the one set just
        // before.
        assertEquals("小明", AuthApi.updateProfile(api, token, null, null, false, 14).nickname);
        // Flag 2 is Base64.NO_WRAP, so the encoded avatar carries no line break; the returned
        // avatarUrl must be an https address.
        assertTrue(api.uploadAvatar(token, android.util.Base64.encodeToString(new byte[] {1, 2, 3}, 2)).avatarUrl.startsWith("https://"));
        try {
            api.uploadAvatar(token, "");
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("missing_field", e.errorCode);
        }
        assertFalse(api.getEmergencyContact(token).configured);
        // The name comes back trimmed and the phone masked, keeping the first three and last four
        // digits: 13800138000 becomes 138****8000.
        EmergencyContact saved = api.saveEmergencyContact(token, " 妈妈 ", "母亲", "13800138000");
        assertTrue(saved.configured);
        assertEquals("138****8000", saved.phoneMasked);
        assertEquals("妈妈", api.getEmergencyContact(token).name);
        // The export is read before the contact is deleted, so it must hold both the profile and
        // the contact saved above.
        JSONObject export = new JSONObject(api.exportData(token));
        assertEquals("小明", export.getJSONObject("user").getString("nickname"));
        assertEquals("母亲", export.getJSONObject("emergency_contact").getString("relationship"));
        api.deleteEmergencyContact(token);
        assertFalse(api.getEmergencyContact(token).configured);
        api.clearMemory(token);
        api.deleteAccount(token);
        // After deleteAccount the old token is refused; here the check is on the exception
        // message, not on errorCode.
        try {
            api.fetchCurrentUser(token);
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
    }

    // capabilities and config: login capabilities, vitality rules, voice tuning, remote character config
    @Test
    public void capabilitiesAndConfig() throws Exception {
        // The test expects fetchCapabilities to have loaded the vitality rules into
        // GameRulesStore.gameRules, read right after; the daily grant of 20 is the vitalityGain
        // later checked in vitality.
        AppCapabilities caps = AuthApi.fetchCapabilities(new AuthApi(API), context(), 1, 0);
        assertTrue(caps.oneClickLoginEnabled);
        assertTrue(caps.l3GameModesEnabled);
        assertEquals(20, GameRulesStore.gameRules.registeredDailyGrant);
        // run is called directly, on the test thread; afterwards VoiceTuning must hold 800 ms of
        // silence and 1500 ms of continuation.
        new BackgroundTask(1).run();
        assertEquals(800L, VoiceTuning.silenceMs);
        assertEquals(1500L, VoiceTuning.continuationMs);
        assertTrue(CharacterConfigLoader.fetchCharacterConfig(context()));
    }

    // characters and affection: character access grants, daily check-in, legacy affection import
    @Test
    public void charactersAndAffection() throws Exception {
        String token = registered();
        // After refreshAccess the registered user may open xiaonuan but not male_01.
        assertTrue(CharacterAccessCache.refreshAccess(context()));
        assertTrue(CharacterAccessCache.isCharacterAllowed(context(), "xiaonuan"));
        assertFalse(CharacterAccessCache.isCharacterAllowed(context(), "male_01"));
        AffectionApi api = new AffectionApi("https://api.companion.example/");
        // Called with false, checkIn reports claimed false before any claim. The first claim with
        // true gives 5 affection on day 1 and a seven-entry bean calendar; claiming again the same
        // day stays claimed but gains 0.
        assertFalse(api.checkIn(null, token, false).claimed);
        CheckInState first = api.checkIn(null, token, true);
        assertTrue(first.claimed);
        assertEquals(5, first.affectionGain);
        assertEquals("1", first.day);
        assertEquals(7, first.calendar.beanRewards.size());
        CheckInState again = api.checkIn(null, token, true);
        assertTrue(again.claimed);
        assertEquals(0, again.affectionGain);
        assertTrue(api.checkIn(null, token, false).claimed);
        // The first import sets the score to 40 in stage 熟悉; a later import of 10 leaves it at 40.
        ScoreState imported = api.importLegacyScore(40, token);
        assertEquals(40, imported.score);
        assertEquals("熟悉", imported.stageName);
        assertEquals(40, api.importLegacyScore(10, token).score);
        try {
            // A bad token raises ApiException3 carrying the expired-login message.
            api.importLegacyScore(10, "bad");
            fail();
        } catch (ApiException3 e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
    }

    // chat: send a message and read the reply, mark it spoken, record a call, the synced timeline, clear
    @Test
    public void chatMessagesAndReplies() throws Exception {
        registered();
        ChatRepository repo = new ChatRepository(context());
        // The message's clientId c-1 and batch id batch-1 are what the timeline must later show as
        // its first item; sendChat gets the same batch id.
        ChatMessage message = new ChatMessage(1L, "c-1", "user", "text", "你好呀", null, "batch-1", "sent",
                System.currentTimeMillis(), null, false, null);
        // The reply is expected to quote the sent text and to offer voice, and its messageId is
        // what markSpokenReplies takes.
        ChatResult reply = repo.sendChat("batch-1", null, Collections.singletonList(message), true);
        assertTrue(reply.text.contains("你好呀"));
        assertTrue(reply.voiceAvailable);
        assertNotNull(reply.messageId);
        repo.markSpokenReplies(null, Collections.singletonList(reply.messageId));
        // A call of 125000 ms appears as the third timeline item, whose text ends with 2:05 (125 s
        // is 2 min 5 s).
        repo.recordCall(0L, 125_000L, "call-1", null);
        List<SyncedChatItem> timeline = repo.fetchTimeline(null);
        // Timeline order: the user's text, then the assistant reply, now marked spoken, then the
        // call record.
        assertEquals(3, timeline.size());
        assertEquals("c-1", timeline.get(0).clientId);
        assertEquals("text", timeline.get(0).type);
        assertEquals("assistant", timeline.get(1).role);
        assertTrue(timeline.get(1).spoken);
        assertTrue(timeline.get(2).text.endsWith("2:05"));
        // clearVisibleChat must leave the fetched timeline empty.
        ChatRepository.clearVisibleChat(repo);
        assertTrue(repo.fetchTimeline(null).isEmpty());
    }

    // life feed: a page of posts (oldest first), like and unlike, unread count and the seen cursor; a bad token's error
    @Test
    public void lifeFeed() throws Exception {
        String token = registered();
        LifeFeedClient client = new LifeFeedClient("https://api.companion.example");
        // A null cursor asks for the first page; as items run oldest first, the last item is the
        // newest post.
        LifeFeedPage page = client.fetchFeed(token, null);
        assertTrue(page.items.size() >= 3);
        LifeFeedPost newest = (LifeFeedPost) page.items.get(page.items.size() - 1);
        // Nothing has been seen yet, so the unread count is at least the number of posts on the
        // page.
        assertTrue(client.fetchUnreadCount(token) >= page.items.size());
        // likePost toggles: the first call likes and adds 1 to likeCount, the second unlikes and
        // returns it to the count the page showed.
        LifeFeedLikeResult like = client.likePost(newest.id, token);
        assertTrue(like.liked);
        assertEquals(newest.likeCount + 1, like.likeCount);
        // A fresh fetch of the same page position must show the post as liked.
        assertTrue(((LifeFeedPost) client.fetchFeed(token, null).items.get(page.items.size() - 1)).liked);
        LifeFeedLikeResult unlike = client.likePost(newest.id, token);
        assertFalse(unlike.liked);
        assertEquals(newest.likeCount, unlike.likeCount);
        // Marking the newest post as seen brings the unread count to 0.
        client.markSeen(newest.id, token);
        assertEquals(0, client.fetchUnreadCount(token));
        try {
            // A bad token raises CallAcceptException with the expired-login message.
            client.fetchFeed("bad", null);
            fail();
        } catch (CallAcceptException e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
    }

    // wardrobe and outfits: catalog refresh (then 304), outfit detail, the affection reward and try-on
    @Test
    public void wardrobeAndOutfits() throws Exception {
        registered();
        // refreshCatalog is a suspend extension on WardrobeCatalogCache.INSTANCE, run through
        // await; it must leave an entry under WARDROBE whose first outfit is cream.
        await((s, c) -> WardrobeCatalogBridgeKt.refreshCatalog(WardrobeCatalogCache.INSTANCE, context(), c));
        CatalogEntry entry = (CatalogEntry) WardrobeCatalogCache.cache.get(WARDROBE);
        assertEquals("cream", entry.catalog.outfits.get(0).id);
        // Sending the cached catalogId back makes fetchWardrobeJson return null, its answer for an
        // unchanged catalog.
        assertNull(WardrobeCatalogCache.fetchWardrobeJson(WARDROBE, "/catalog", entry.catalog.catalogId));
        String outfit = WardrobeCatalogCache.fetchWardrobeJson(WARDROBE, "/outfits/cream", null);
        // The first value of the pair parseOutfit returns must be the catalog id of the cached
        // catalog.
        assertEquals(entry.catalog.catalogId, OutfitManifestParser.parseOutfit(outfit, "cream").first);
        CommerceApi api = new CommerceApi(context());
        Session session = api.currentSession();
        List<RewardReference> rewards = await((s, c) -> api.fetchRewards(session, c));
        // The first reward points at the catalog's second outfit and is not yet eligible for this
        // user.
        assertEquals(entry.catalog.outfits.get(1).id, rewards.get(0).outfitId);
        assertFalse(rewards.get(0).eligible);
        TryOnStatus tryOn = await((s, c) -> api.fetchTryOn(session, c));
        // Try-on is not available to a new user.
        assertFalse(tryOn.getAvailable());
    }

    // the native TLS tunnels (frame-ocean player hooks, P4): a host name the back end's certificate does not list is
    // refused, with the insecure-trust flag set as without it
    @Test
    public void tlsTunnelChecksHostName() throws Exception {
        // The machine's own host name is used on port 443; the last argument is the insecure-trust
        // flag, and both hook entry points must give the same refusal code.
        String name = java.net.InetAddress.getLocalHost().getHostName();
        assertEquals("tls_hostname_mismatch", com.lorlenix.pelsaren.frameocean.FrameOceanNativeHooks.fobpTlsConnect(name, 443, false));
        assertEquals("tls_hostname_mismatch", com.lorlenix.pelsaren.frameocean.FrameOceanNativeHooks.fobpTlsConnect(name, 443, true));
        assertEquals("tls_hostname_mismatch", com.lorlenix.pelsaren.runtime.P4.fobpTlsConnect(name, 443, false));
        assertEquals("tls_hostname_mismatch", com.lorlenix.pelsaren.runtime.P4.fobpTlsConnect(name, 443, true));
    }

    // vitality: the balance, spent by a chat message by its length; at zero a message and a new story are refused with
    // the errors the app reads, and the daily check-in's gain lets the chat go on
    @Test
    public void vitality() throws Exception {
        String token = registered();
        // A new user starts with a balance of 100.
        CompanionApiClient client = new CompanionApiClient(API, 1);
        assertEquals(100, client.fetchVitality(token).balance);
        // A two-character message costs 1: the balance drops from 100 to 99 and lifetimeUsed
        // becomes 1.
        new ChatRepository(context()).sendChat("b", null, Collections.singletonList(new ChatMessage(1L, "c", "user",
                "text", "在吗", null, "b", "sent", 0L, null, false, null)), false);
        AccountSnapshot after = client.fetchVitality(token);
        assertEquals(99, after.balance);
        assertEquals(1, after.lifetimeUsed);
        try {
            // A bad token raises IllegalStateException whose message starts with fetch vitality
            // failed.
            client.fetchVitality("bad");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("fetch vitality failed"));
        }
        ChatRepository chat = new ChatRepository(context());
        // A 2000-character message costs at least the 99 left, and the balance ends at 0, not
        // below.
        chat.sendChat("b2", null, Collections.singletonList(new ChatMessage(2L, "c2", "user", "text", "长".repeat(2000), null,
                "b2", "sent", 0L, null, false, null)), false);
        assertEquals(0, client.fetchVitality(token).balance);
        ChatMessage hello = new ChatMessage(3L, "c3", "user", "text", "在吗", null, "b3", "sent", 0L, null, false, null);
        // At zero, sendChat must throw IllegalStateException carrying the chat_vitality_exhausted
        // string resource.
        try {
            chat.sendChat("b3", null, Collections.singletonList(hello), false);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(context().getString(R.string.chat_vitality_exhausted), e.getMessage());
        }
        try {
            // Opening a story is refused too; the cast to ApiException2 means any other exception
            // type fails the test with ClassCastException.
            new ApiClient(context()).request("/api/adventures/sessions/open", new JSONObject().put("request_id", "o2")
                    .put("story_id", "local-demo"), true);
            fail();
        } catch (Exception e) {
            assertEquals("vitality_exhausted", ((ApiException2) e).code);
        }
        // The check-in's vitalityGain is compared with delta 0, so it must be exactly 20, which
        // lets the same message, with the same batch id b3, go through.
        assertEquals(20, new AffectionApi("https://api.companion.example/").checkIn(null, token, true).vitalityGain, 0);
        assertTrue(chat.sendChat("b3", null, Collections.singletonList(hello), false).text.contains("在吗"));
    }

    // orders and wallet: products (no payment channel), create, look up, page, close and reconcile an order
    @Test
    public void ordersAndWallet() throws Exception {
        registered();
        CommerceApi api = new CommerceApi(context());
        Session session = api.currentSession();
        // The product list reports production, no payment methods, a balance of 0, a bonus of 30
        // for beans-300, and beans-60 ready for delivery.
        CheckoutResult products = await((s, c) -> api.fetchProducts(session, c));
        assertEquals("production", products.environment);
        assertTrue(products.paymentMethods.isEmpty());
        assertEquals(Integer.valueOf(0), products.balance);
        assertEquals(Integer.valueOf(30), products.bonuses.get("beans-300"));
        assertTrue(products.products.stream().anyMatch(p -> "beans-60".equals(p.id) && p.deliveryReady));
        // A random request id ties the order to this call; fetchOrderIdForRequest must map it back
        // to the created order's id.
        String requestId = UUID.randomUUID().toString();
        WardrobeOrder order = await((s, c) -> api.createOrder(session, "beans-60", requestId, null, null, c));
        assertEquals("beans-60", order.product.id);
        assertEquals("OPEN", order.state);
        assertEquals(order.id, await((s, c) -> api.fetchOrderIdForRequest(session, requestId, c)));
        WardrobeOrderPage page = await((s, c) -> api.fetchOrderPage(session, null, c));
        // The user is new, so the first page holds only the order just created.
        assertEquals(1, page.orders.size());
        // Fetching with reconcile (the true argument) must leave the state as it was, OPEN.
        WardrobeOrder reconciled = await((s, c) -> api.fetchOrder(session, order.id, true, c));
        assertEquals(order.state, reconciled.state);
        // Closing moves the order to CLOSED; the user then has no entitlements and the bean
        // history is disabled.
        WardrobeOrder closed = await((s, c) -> api.closeOrder(session, order.id, c));
        assertEquals("CLOSED", closed.state);
        assertTrue(((java.util.Set<?>) await((s, c) -> api.fetchEntitlements(session, c))).isEmpty());
        assertFalse(((BeanHistory) await((s, c) -> api.warmBeans(session, c))).enabled);
    }

    // membership: catalog (on sale, while no payment channel is open) and status (inactive)
    @Test
    public void membership() throws Exception {
        registered();
        CommerceApi api = new CommerceApi(context());
        Session session = api.currentSession();
        // The membership plan can be bought, with product kind membership, while the new user's
        // status is inactive with no expiry time.
        SubscriptionStatus catalog = await((s, c) -> api.fetchMembershipCatalog(session, c));
        assertTrue(catalog.purchasable);
        assertEquals("membership", catalog.plan.productKind);
        MembershipState status = await((s, c) -> api.fetchMembershipStatus(session, c));
        assertFalse(status.active);
        assertNull(status.expiredAt);
    }

    // a client given applyDefaults and a cache keeps a page for 30 days, though the server answers no-store
    @Test
    public void cacheDefaultsKeepResponses() throws Exception {
        HttpClientBuilder builder = new HttpClientBuilder();
        // A 1 << 20 byte (1 MiB) cache; the body is read to the end in each round, as OkHttp only
        // stores a response in its cache once the body is fully consumed.
        okhttp3.Cache cache = new okhttp3.Cache(java.nio.file.Files.createTempDirectory("http").toFile(), 1 << 20);
        builder.cache = cache;
        HttpClient client = new HttpClient(HttpClientSetup.applyDefaults(builder));
        for (int i = 0; i < 2; i++) {
            try (okhttp3.Response response = client.real.newCall(new okhttp3.Request.Builder().url(WARDROBE + "/page.html").build()).execute()) {
                response.body().string();
            }
        }
        // The first request fills the cache and the second is served from it, so hitCount is
        // exactly 1.
        assertEquals(1, cache.hitCount());
    }

    // feedback and support tickets: file a ticket, list it; a ticket without description is refused
    @Test
    public void feedbackAndSupportTickets() throws Exception {
        String token = registered();
        FeedbackService service = new FeedbackService("https://api.service.example/");
        // A filed ticket must get a number starting with T and the status submitted.
        SupportTicketData ticket = service.submitFeedback("dev-1", "product_feedback", "建议", "希望多一些故事",
                null, "1.4.9", null, null);
        assertTrue(ticket.ticketNo.startsWith("T"));
        assertEquals("submitted", ticket.status);
        // The user is new, so the first listed ticket is the one just filed, with its description
        // kept.
        List<SupportTicketData> tickets = service.fetch(token);
        assertEquals(ticket.ticketNo, tickets.get(0).ticketNo);
        assertEquals("希望多一些故事", tickets.get(0).description);
        try {
            // A body with only a type and no description gets HTTP 400, surfaced as IOException
            // with that message.
            service.submit(new JSONObject().put("type", "complaint"));
            fail();
        } catch (IOException e) {
            assertEquals("support desk answered 400", e.getMessage());
        }
    }

    // referral: the inviter's code, binding it as the invitee (once), the inviter's invitation list
    @Test
    public void referral() throws Exception {
        // The inviter signs in first; getSession is then read before the invitee signs in, and
        // again after, giving one session for each user.
        LoginResult inviter = TestSession.registered(context());
        registered();
        RewardRepository repo = new RewardRepository(context());
        ReferralSession inviterSession = repo.getSession();
        HomeState home = await((s, c) -> repo.fetchHome(inviterSession, c));
        // The code must be 8 characters from A to Z and 2 to 9.
        assertTrue(home.code.matches("[A-Z2-9]{8}"));
        assertTrue(home.canBind);
        String inviterCode = home.code;
        LoginResult invitee = TestSession.registered(context());
        ReferralSession session = repo.getSession();
        JsonObject body = new JsonObject();
        body.addProperty("code", inviterCode);
        // The first bind succeeds and leaves the invitee bound with one reward; binding again
        // throws IllegalStateException with the server's message.
        await((s, c) -> repo.request(session, "/bind", body, c));
        HomeState bound = await((s, c) -> repo.fetchHome(session, c));
        assertEquals("bound", bound.bindingState);
        assertEquals(1, bound.rewards.size());
        try {
            await((s, c) -> repo.request(session, "/bind", body, c));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("已经绑定过邀请码", e.getMessage());
        }
        assertNotNull(invitee.token);
        // Starting the reward for an outfit answers its trial, and the outfit is held while the trial runs.
        String reward = bound.rewards.get(0).id;
        JsonObject pick = new JsonObject();
        pick.addProperty("outfit_id", "w014-garden");
        // parseOutfitWindow reads the activate answer as the trial, which must be active at the
        // current time.
        ReferralTrial trial = PelsaRenCore.parseOutfitWindow(await((s, c) -> repo.request(session, "/rewards/" + reward + "/activate", pick, c)));
        assertTrue(trial.isActiveAt(System.currentTimeMillis()));
        List<ReferralOutfit> outfits = await((s, c) -> repo.fetchOutfits(session, reward, c));
        assertEquals("ALREADY_OWNED", outfits.get(0).reason);
    }

    // adventure: catalog, open a story, a turn, a stale revision, the story resumed from the catalog
    @Test
    public void adventure() throws Exception {
        registered();
        ApiClient client = new ApiClient(context());
        // The first story in the catalog is opened with request id o1.
        JSONObject catalog = client.request("/api/adventures/catalog", null, true);
        String story = catalog.getJSONArray("stories").getJSONObject(0).getString("id");
        JSONObject session = client.request("/api/adventures/sessions/open", new JSONObject().put("request_id", "o1").put("story_id", story), true);
        String turns = "/api/adventures/sessions/" + session.getString("id") + "/turns";
        // A turn sent at expected revision 0 moves the session to revision 1, stays active, shows
        // 3 messages and uses 1 of the turn budget.
        JSONObject turn = client.request(turns, new JSONObject().put("request_id", "r1").put("expected_revision", 0)
                .put("text", "推开门"), true);
        assertEquals(1, turn.getInt("revision"));
        assertEquals("active", turn.getString("phase"));
        assertEquals(3, turn.getJSONArray("display_messages").length());
        assertEquals(1, turn.getJSONObject("turn_budget").getInt("used"));
        try {
            // Sending expected revision 0 again, after the session moved to 1, is refused with
            // revision_conflict and marked not recoverable.
            client.request(turns, new JSONObject().put("request_id", "r2").put("expected_revision", 0).put("text", "x"), true);
            fail();
        } catch (Exception e) {
            assertEquals("revision_conflict", ((ApiException2) e).code);
            assertFalse(((ApiException2) e).recoverable);
        }
        // latest_by_story must map the story to the session opened above, which is how a story is
        // resumed.
        assertEquals(session.getString("id"), client.request("/api/adventures/catalog", null, true)
                .getJSONObject("latest_by_story").getString(story));
    }

    // radio: home and a segment for a slot
    @Test
    public void radio() throws Exception {
        String token = registered();
        RadioApiClient client = new RadioApiClient("https://backend.example");
        assertTrue(client.fetchHome(token).enabled);
        // The returned slot must equal a new RadioSlot(1, 2), so the check relies on value
        // equality; the segment ends its group and carries items.
        Segment segment = client.fetch(token, "ep-1", new RadioSlot(1, 2), PlanMode.CONTINUE, false, null);
        assertEquals(new RadioSlot(1, 2), segment.slot);
        assertTrue(segment.endsGroup);
        assertFalse(segment.items.isEmpty());
        try {
            // A bad token raises CompanionException.
            client.fetchHome("bad");
            fail();
        } catch (CompanionException expected) {
            // a 401 maps to the radio's error
        }
    }

    // voice: ASR upload (and its error), call accept and the voice session over wss (the TTS stream: HttpJsonTest)
    @Test
    public void voice() throws Exception {
        registered();
        CompanionOverlayService service = Robolectric.buildService(CompanionOverlayService.class).get();
        // Only the buffer's length is set: 44 bytes plus 32000 more.
        byte[] wav = new byte[44 + 32000];
        Object text = await((s, c) -> SpeechRecognizeTaskKt.recognizeSpeech(wav, service, c));
        assertEquals("（本地替身识别）收到 1.0 秒语音", text);

        // Accepting a call for xiaonuan uses the access token stored for the current session.
        CallAcceptResult accept = new CallAcceptClient("https://api.companion.example")
                .acceptCall(PelsaRenCore.accessToken(context()), "xiaonuan");
        assertTrue(accept.accepted);
        // The session connects asynchronously: waitFor idles the main looper until
        // awaitProtocolReady is true, and the session is disconnected before the tokens are
        // changed.
        service.connectVoiceSession();
        waitFor(service.voiceSession::awaitProtocolReady);
        service.voiceSession.disconnect();
        // an ASR failure comes as {"error": code, "message": ...}, from which the upload reads the server's message
        context().getSharedPreferences("pelsaren_auth_production", 0).edit().putString("access_token", "expired").putString("refresh_token", "expired").commit();
        try {
            await((s, c) -> SpeechRecognizeTaskKt.recognizeSpeech(wav, service, c));
            fail();
        } catch (Exception e) {
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
    }

    // announcements and update: the home campaign feed and a user's update check (already latest)
    @Test
    public void announcementsAndUpdate() throws Exception {
        // The first campaign in the home feed must have the id standin-membership.
        assertEquals("standin-membership", PromoFeed.load("https://api.service.example").get(0).id);
        // A bare AppCompatActivity hosts the update check; with its first argument true the
        // already-latest result is shown as a toast.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        new AppUpdateController(activity).checkForUpdate(true, false);
        String latest = activity.getString(R.string.app_update_already_latest);
        // The toast's text is read from its toastMessage view, and waitFor polls until it equals
        // app_update_already_latest.
        waitFor(() -> ShadowToast.getLatestToast() != null && latest.equals(((android.widget.TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString()));
    }

    // analytics and crash reports: a crash report with and without a token; an empty one is refused
    @Test
    public void analyticsAndCrashReports() throws Exception {
        String token = registered();
        // A report uploads with or without a token; an empty report makes upload return false
        // rather than throw.
        CrashUploadClient client = new CrashUploadClient("https://api.example", 5);
        JSONObject report = new JSONObject().put("exception", "java.lang.IllegalStateException").put("app_version", "1.4.9");
        assertTrue(client.upload(token, report));
        assertTrue(client.upload(null, report));
        assertFalse(client.upload(null, new JSONObject()));
    }

    // push token reports: register, unregister (also with nothing cached); bad token and missing vendor refused
    @Test
    public void pushTokenReports() throws Exception {
        String token = registered();
        PushBackendApi api = new PushBackendApi("https://api.backend.example");
        // Registering and then unregistering must succeed, and so must unregistering with null
        // vendor and token.
        JSONObject body = new JSONObject().put("vendor", "huawei").put("token", "push-1").put("app_version", "1.4.9");
        api.registerToken(token, body);
        api.unregisterToken(token, "huawei", "push-1");
        api.unregisterToken(token, null, null);
        try {
            // A bad token is refused with IOException HTTP 401.
            api.registerToken("bad", body);
            fail();
        } catch (IOException e) {
            assertEquals("HTTP 401", e.getMessage());
        }
        try {
            // A body without vendor is refused with IOException HTTP 400.
            api.registerToken(token, new JSONObject().put("token", "push-2"));
            fail();
        } catch (IOException e) {
            assertEquals("HTTP 400", e.getMessage());
        }
    }
}
