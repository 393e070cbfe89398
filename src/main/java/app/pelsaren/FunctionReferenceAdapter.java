package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

import java.util.Set;

/**
 * Two-argument function object whose behaviour depends on kind: 1 calls
 * LifeFeedFragment.toggleLike, 0 calls Bitmap.getPixel on the bound object held in b.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceBase implements mr0 {
    public final int kind;

    public FunctionReferenceAdapter(int i, Object obj) {
        // Any kind other than 1 is declared as Bitmap.getPixel. So the owner class, name and
        // signature passed here must stay in step with the branches of invoke.
        super(2, obj, i != 1 ? Bitmap.class : LifeFeedFragment.class, i != 1 ? "getPixel" : "toggleLike", i != 1 ? "getPixel(II)I" : "toggleLike(Lcom/lorlenix/pelsaren/companion/LifeFeedPost;I)V");
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return Integer.valueOf(((Bitmap) this.receiver).getPixel(((Number) obj).intValue(), ((Number) obj2).intValue()));
            default:
                LifeFeedPost post = (LifeFeedPost) obj;
                int index = ((Number) obj2).intValue();
                d10.o(post, "p0");
                LifeFeedFragment lifeFeedFragment = (LifeFeedFragment) this.receiver;
                Set<Long> set = lifeFeedFragment.seenIds;
                long postId = post.id;
                // A post id goes into seenIds before the like update launches, so a second tap on
                // the same post is ignored while this fragment keeps the set.
                if (!set.contains(postId)) {
                    Context applicationContext = lifeFeedFragment.T().getApplicationContext();
                    d10.l(applicationContext);
                    String storedToken = applicationContext.getSharedPreferences("pelsaren_auth_production", 0).getString("access_token", null);
                    String trimmed = storedToken == null ? null : yi2.o1(storedToken).toString();
                    // A stored token that is null or blank after trimming is treated as absent,
                    // then replaced by the empty string.
                    String token = (trimmed == null || trimmed.length() <= 0) ? null : trimmed;
                    if (token == null) {
                        token = "";
                    }
                    if (!yi2.Q0(token)) {
                        set.add(postId);
                        // The id is recorded only in this branch. A tap made without a usable
                        // token records nothing, so the same post can still be liked after logging
                        // in.
                        final String likeToken = token;
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(lifeFeedFragment.s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new LifeFeedLikeUpdater(lifeFeedFragment, post, likeToken, index).run(cont));
                        return tq2.a;
                    }
                    // No usable token: ask the user to log in first.
                    int i = LoginBottomSheet.DEFAULT_FLAG;
                    androidx.fragment.app.FragmentManager childFragmentManager = lifeFeedFragment.k();
                    d10.n(childFragmentManager, "getChildFragmentManager(...)");
                    ActivityNavigator.showLoginSheet(childFragmentManager, "life_feed", false, 12);
                }
                return tq2.a;
        }
    }
}
