/*
 * Opens the photo preview dialog for one life-feed item on the LifeFeedFragment held in receiver.
 * applyTriple keeps image media, turns each into a trimmed thumbnail-or-full address, and keeps
 * only the http or https ones. Along the way it resets fragment state when the Asia/Shanghai date
 * changes, logs new item ids and flags the fragment for reload. Each path returns
 * Placeholder2.INSTANCE, whether or not a dialog is shown.
 */
package app.pelsaren;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedPhotoPreviewDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class LifeFeedPhotoOpener extends FunctionReferenceBase implements TripleFunction {
    public LifeFeedPhotoOpener(final int arity, final Object receiver, final Class owner, final String name, final String signature) {
        super(arity, receiver, owner, name, signature);
    }

    @Override
    public final Object applyTriple(final Object first, final Object second, final Object third) {
        // Arguments arrive untyped: first is the item id, second the List of LifeFeedMedia, third
        // the tapped position; other types throw ClassCastException.
        final long itemId = ((Number)first).longValue();
        final List list = (List)second;
        final int intValue = ((Number)third).intValue();
        d10.o(list, "p1");
        final LifeFeedFragment fragment = (LifeFeedFragment)this.receiver;
        int defaultPage = LifeFeedFragment.defaultPage;
        fragment.getClass();
        final List images = new ArrayList();
        for (final Object item : list) {
            final LifeFeedMedia media = (LifeFeedMedia)item;
            if (d10.e(media.kind, "image") && !StringUtils.isBlank(media.url)) {
                images.add(item);
            }
        }
        // Media that passed the image-kind and non-blank url test are narrowed here by
        // CollectionUtils.take with a limit of 3.
        final Iterable iterable = (Iterable)CollectionUtils.take(images, 3);
        final Collection collection = new ArrayList(IterableUtils.sizeOrDefault(iterable));
        final Iterator<LifeFeedMedia> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            final LifeFeedMedia lifeFeedMedia = iterator.next();
            String source;
            // Prefer the trimmed thumbnail, fall back to the trimmed full url
            if ((source = lifeFeedMedia.thumbUrl) != null && (source = StringUtils.trim(source).toString()) != null) {
                String nonEmpty;
                // Example: a thumbUrl of three spaces trims to an empty string, so nonEmpty is
                // null and the trimmed full url is used.
                if (source.length() > 0) {
                    nonEmpty = source;
                }
                else {
                    nonEmpty = null;
                }
                String chosen;
                if (nonEmpty != null) {
                    chosen = source;
                }
                else {
                    chosen = StringUtils.trim(lifeFeedMedia.url).toString();
                }
                source = chosen;
            }
            else {
                source = StringUtils.trim(lifeFeedMedia.url).toString();
            }
            collection.add(source);
        }
        final List candidates = (List)collection;
        if (candidates.isEmpty()) {
            return Placeholder2.INSTANCE;
        }
        // todayDate is compared with today's ISO date in the Asia/Shanghai zone, so the day
        // boundary follows that zone, not the device zone.
        if (!d10.e(fragment.todayDate, LocalDate.now(ZoneId.of("Asia/Shanghai")).toString())) {
            fragment.resetState();
        }
        // logEvent runs only when openedKeys.add returns true, so an id that is already held is
        // not logged again.
        if (fragment.openedKeys.add(itemId)) {
            fragment.logEvent("life_feed_photo_open", itemId, intValue);
        }
        // These updates run before the manager checks below, so they take effect even when no
        // dialog is shown.
        fragment.needsReload = true;
        fragment.loadState.lastSeen.clear();
        int initialIndex = LifeFeedPhotoPreviewDialog.initialIndex;
        final FragmentManager manager = fragment.getChildFragmentManager();
        d10.n(manager, "getChildFragmentManager(...)");
        final PhotoDismissCallback photoDismissCallback = new PhotoDismissCallback(fragment, 1);
        // Showing a dialog on a destroyed manager or after state is saved would fail, so the call
        // returns quietly.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return Placeholder2.INSTANCE;
        }
        final Collection trimmed = new ArrayList(IterableUtils.sizeOrDefault(candidates));
        for (final String candidate : (List<String>)candidates) {
            trimmed.add(StringUtils.trim(candidate).toString());
        }
        // Keep only web addresses
        final List webUrls = new ArrayList<Object>();
        for (final Object item : trimmed) {
            final String url = (String)item;
            String checked;
            if (url != null) {
                checked = StringUtils.trim(url).toString();
            }
            else {
                checked = null;
            }
            if (checked == null) {
                checked = "";
            }
            if (!StringUtils.startsWith(checked, "http://", false) && !StringUtils.startsWith(checked, "https://", false)) {
                continue;
            }
            webUrls.add(url);
        }
        // The tag lookup keeps a second preview from opening on top of one that is already shown.
        if (webUrls.isEmpty() || manager.findFragmentByTag("LifeFeedPhotoPreview") != null) {
            return Placeholder2.INSTANCE;
        }
        final LifeFeedPhotoPreviewDialog dialog = new LifeFeedPhotoPreviewDialog();
        dialog.dismissCallback = photoDismissCallback;
        // The urls go in as a new ArrayList copy, and the index is computed by d10.w from the
        // tapped position, 0 and the last index of webUrls.
        final jr1 urlsPair = new jr1("urls", new ArrayList(webUrls));
        final jr1 indexPair = new jr1("index", d10.w(intValue, 0, ListUtils.lastIndex(webUrls)));
        dialog.setArguments(AppUtils.argumentsOf(new jr1[] { urlsPair, indexPair }));
        dialog.show(manager, "LifeFeedPhotoPreview");
        return Placeholder2.INSTANCE;
    }
}
