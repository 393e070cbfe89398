/*
 * Packs several unrelated behaviours into one class, chosen by the variant each constructor sets.
 * Variant 0 supplies a Glide registry, 1 and 5 are file editors for a StreamWriter or EditCache
 * entry, 2 wraps a state source, 3 reads format and version data from a square BitMatrix, and 4
 * launches interaction games from a fragment. The fields owner, target, extras and hasRegistered
 * hold different types per variant. Each method casts them to the types its own variant stores, so
 * a method must only be called on an instance built for that variant.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Trace;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.interactions.InteractionGameBottomSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InteractionController implements ValueProvider, Finishable {
    // Selects which of the merged behaviours this instance provides
    public int variant;
    /**
     * Holds the Glide instance (0), the EditEntry (1, 5), the StateDelegate (2), the BitMatrix (3)
     * or the hosting fragment (4).
     */
    public final Object owner;
    /**
     * Holds the module (0), the StreamWriter (1), a ResultSupplierAdapter (2), the cached
     * FormatInfo (3), the game awaiting a mode choice (4) or the EditCache (5).
     */
    public Object target;
    /**
     * Holds the module list (0), per-slot written flags (1, 5), the StateSource (2), the cached
     * VersionInfo (3) or the call controller (4).
     */
    public Object extras;
    /**
     * Its meaning depends on the variant. It guards against recursion in get (0), marks a finished
     * editor (1, 5), makes appendBit read mirrored coordinates (3), and marks the result listener
     * as registered (4).
     */
    public boolean hasRegistered;

    /**
     * Accepts only heights from 21 up that leave remainder 1 when divided by 4: 21, 25, 29 and so
     * on. A height of 23 gives 23 & 3 = 3 and is rejected. Format and version start null and are
     * read lazily.
     */
    public InteractionController(BitMatrix bitMatrix) throws PreallocatedException {
        this.variant = 3;
        if (bitMatrix.height >= 21 && (bitMatrix.height & 3) == 1) {
            this.owner = bitMatrix;
            return;
        }
        throw PreallocatedException.obtain();
    }

    /**
     * The fragment must be non-null; the call controller may be null.
     */
    public InteractionController(BaseFragment fragment, CompanionCallController dataSource) {
        this.variant = 4;
        KotlinUtils.checkNotNullParameter(fragment, "fragment");
        this.owner = fragment;
        this.extras = dataSource;
    }

    public InteractionController(com.bumptech.glide.Glide aVar, List list, GlideModuleBase glideModuleBase) {
        this.variant = 0;
        this.owner = aVar;
        this.extras = list;
        this.target = glideModuleBase;
    }

    public InteractionController(StateSource stateSource, StateDelegate stateDelegate) {
        this.variant = 2;
        // The adapter is constructed around this instance and kept in target.
        this.target = new ResultSupplierAdapter(this);
        this.extras = stateSource;
        this.owner = stateDelegate;
    }

    /**
     * The flags argument is ignored.
     */
    public InteractionController(StreamWriter streamWriter, EditEntry editEntry, int flags) {
        this(streamWriter, editEntry);
    }

    public InteractionController(StreamWriter streamWriter, EditEntry editEntry) {
        this.variant = 1;
        this.target = streamWriter;
        this.owner = editEntry;
        // A readable entry needs no flags. Otherwise there is one flag per value slot, set when
        // that slot is opened for writing.
        this.extras = editEntry.readable ? null : new boolean[streamWriter.valueCount];
    }

    /**
     * Same layout as the StreamWriter editor, but the EditCache supplies the slot count.
     */
    public InteractionController(EditCache editCache, EditEntry cacheEntry) {
        this.variant = 5;
        this.target = editCache;
        this.owner = cacheEntry;
        this.extras = cacheEntry.readable ? null : new boolean[editCache.valueCount];
    }

    /**
     * Variant 1 reports failure to StreamWriter.finish. Every other variant takes the EditCache
     * path.
     */
    public final void abort() {
        switch (this.variant) {
            case 1:
                StreamWriter.finish((StreamWriter) this.target, this, false);
                return;
            default:
                EditCache editCache = (EditCache) this.target;
                synchronized (editCache) {
                    // Throws when the editor has already been committed or aborted, so a second
                    // call fails.
                    if (!(!this.hasRegistered)) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    // Only the entry's current editor reports back; a superseded editor is just
                    // marked done.
                    if (KotlinUtils.areEqual(((EditEntry) this.owner).currentEditor, this)) {
                        editCache.commitEdit(this, false);
                    }
                    this.hasRegistered = true;
                }
                return;
        }
    }

    /**
     * Mirrors abort, but reports success.
     */
    public final void commit() {
        switch (this.variant) {
            case 1:
                StreamWriter.finish((StreamWriter) this.target, this, true);
                this.hasRegistered = true;
                return;
            default:
                EditCache editCache = (EditCache) this.target;
                synchronized (editCache) {
                    if (!(!this.hasRegistered)) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    if (KotlinUtils.areEqual(((EditEntry) this.owner).currentEditor, this)) {
                        editCache.commitEdit(this, true);
                    }
                    this.hasRegistered = true;
                }
                return;
        }
    }

    /**
     * Shifts the accumulator left and appends the bit at the given cell, with coordinates swapped
     * while hasRegistered is set. For example, accumulator 0b101 with a set bit gives 0b1011,
     * which is 11.
     */
    public final int appendBit(int i2, int i3, int i4) {
        boolean z = this.hasRegistered;
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        return (z ? bitMatrix.get(i3, i2) : bitMatrix.get(i2, i3)) ? (i4 << 1) | 1 : i4 << 1;
    }

    /**
     * Does nothing unless this editor is still current. Otherwise it fails the edit when the
     * cache's file system allows it, or marks the entry zombie when it does not.
     */
    public final void detach() {
        EditEntry cacheEntry = (EditEntry) this.owner;
        if (KotlinUtils.areEqual(cacheEntry.currentEditor, this)) {
            EditCache editCache = (EditCache) this.target;
            if (editCache.civilizedFileSystem) {
                editCache.commitEdit(this, false);
            } else {
                cacheEntry.zombie = true;
            }
        }
    }

    /**
     * Throws unless this is the entry's current editor. For a non-readable entry it marks slot 0
     * as written. The directory is created while still holding the lock, so it exists before the
     * caller writes the returned file.
     */
    public final File getCacheFile() {
        File file;
        synchronized (((StreamWriter) this.target)) {
            Object entry = this.owner;
            if (((EditEntry) entry).currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!((EditEntry) entry).readable) {
                ((boolean[]) this.extras)[0] = true;
            }
            file = ((EditEntry) entry).files[0];
            ((StreamWriter) this.target).directory.mkdirs();
        }
        return file;
    }

    /**
     * The result is cached in target. Each copy is 15 bits wide, and both are read before
     * decoding.
     */
    public final FormatInfo readFormatInfo() throws PreallocatedException {
        FormatInfo decode;
        if (((FormatInfo) this.target) != null) {
            return (FormatInfo) this.target;
        }
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        int i2 = 0;
        int i3 = 0;
        // The first copy takes six cells (0..5, 8), then (7, 8), (8, 8) and (8, 7) through the
        // nested calls, then (8, 5..0): 6 + 3 + 6 = 15 bits.
        for (int i4 = 0; i4 < 6; i4++) {
            i3 = appendBit(i4, 8, i3);
        }
        int appendBit = appendBit(8, 7, appendBit(8, 8, appendBit(7, 8, i3)));
        for (int i5 = 5; i5 >= 0; i5--) {
            appendBit = appendBit(8, i5, appendBit);
        }
        // The second copy takes seven cells from the far end, (8, h-1..h-7), then eight cells
        // (h-8..h-1, 8). With h = 21 this is (8, 20..14), then (13..20, 8).
        int i6 = bitMatrix.height;
        int i7 = i6 - 7;
        for (int i8 = i6 - 1; i8 >= i7; i8--) {
            i2 = appendBit(8, i8, i2);
        }
        for (int i9 = i6 - 8; i9 < i6; i9++) {
            i2 = appendBit(i9, 8, i2);
        }
        FormatInfo decode2 = FormatInfo.decode(appendBit, i2);
        if (decode2 == null) {
            // Retry with the format mask pattern removed
            decode = FormatInfo.decode(appendBit ^ 21522, i2 ^ 21522);
        } else {
            decode = decode2;
        }
        // A null result is stored too, so a failed read is retried on the next call before this
        // throws.
        this.target = decode;
        if (decode != null) {
            return decode;
        }
        throw PreallocatedException.obtain();
    }

    /**
     * The result is cached in extras. The version is (height - 17) / 4, so height 21 gives 1 and
     * height 41 gives 6. Versions up to 6 come from a table and are not cached.
     */
    public final VersionInfo readVersionInfo() throws PreallocatedException {
        VersionInfo versionInfo = (VersionInfo) this.extras;
        if (versionInfo != null) {
            return versionInfo;
        }
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        int i2 = (bitMatrix.height - 17) / 4;
        if (i2 <= 6) {
            return VersionInfo.forVersion(i2);
        }
        int i3 = bitMatrix.height;
        int i4 = i3 - 11;
        int i5 = 0;
        int i6 = 0;
        // Reads 18 bits from a 6-by-3 block, with first coordinates h-9 down to h-11 and second
        // coordinates 5 down to 0. With h = 45 the first coordinates are 36, 35, 34.
        for (int i7 = 5; i7 >= 0; i7--) {
            for (int i8 = i3 - 9; i8 >= i4; i8--) {
                i5 = appendBit(i8, i7, i5);
            }
        }
        VersionInfo decodeVersionInformation = VersionInfo.decodeVersionInformation(i5);
        // A decoded version is accepted only if it maps back to the real height, for example 7 * 4
        // + 17 = 45.
        if (decodeVersionInformation != null && decodeVersionInformation.versionNumber * 4 + 17 == i3) {
            this.extras = decodeVersionInformation;
            return decodeVersionInformation;
        }
        // Falls back to the mirrored block, with coordinates swapped, before giving up.
        for (int i9 = 5; i9 >= 0; i9--) {
            for (int i10 = i3 - 9; i10 >= i4; i10--) {
                i6 = appendBit(i9, i10, i6);
            }
        }
        VersionInfo decodeVersionInformation2 = VersionInfo.decodeVersionInformation(i6);
        if (decodeVersionInformation2 != null && decodeVersionInformation2.versionNumber * 4 + 17 == i3) {
            this.extras = decodeVersionInformation2;
            return decodeVersionInformation2;
        }
        throw PreallocatedException.obtain();
    }

    /**
     * Transposes the matrix in place. Each cell pair above the diagonal whose bits differ has both
     * cells flipped, which swaps them. With (0,1) = 1 and (1,0) = 0, the result is (0,1) = 0 and
     * (1,0) = 1. Equal pairs are left alone.
     */
    public final void swapMatrixBits() {
        for (int i2 = 0; i2 < ((BitMatrix) this.owner).width; i2++) {
            for (int i3 = i2 + 1; i3 < ((BitMatrix) this.owner).height; i3++) {
                if (((BitMatrix) this.owner).get(i2, i3) != ((BitMatrix) this.owner).get(i3, i2)) {
                    ((BitMatrix) this.owner).flip(i3, i2);
                    ((BitMatrix) this.owner).flip(i2, i3);
                }
            }
        }
    }

    /**
     * Throws if the editor is already finished, and returns an EmptySink if this is no longer the
     * current editor. Otherwise it marks slot i2 as written and opens that slot's file through the
     * cache's file system.
     */
    public final OutputSink newSource(int i2) {
        OutputSink sourceSink;
        EditCache editCache = (EditCache) this.target;
        synchronized (editCache) {
            if (!(!this.hasRegistered)) {
                throw new IllegalStateException("Check failed.".toString());
            }
            if (!KotlinUtils.areEqual(((EditEntry) this.owner).currentEditor, this)) {
                sourceSink = new EmptySink();
            } else {
                if (!((EditEntry) this.owner).readable) {
                    Object obj = this.extras;
                    KotlinUtils.checkNotNull(obj);
                    ((boolean[]) obj)[i2] = true;
                }
                File file = ((EditEntry) this.owner).files[i2];
                FileSink fileSink;
                try {
                    fileSink = ((FileSystem) editCache.fileSystem).source(file);
                } catch (FileNotFoundException unused) {
                    // A missing file yields an EmptySink instead of an exception; returning here
                    // also releases the lock.
                    return new EmptySink();
                }
                // The sink is paired with a DispatchingLambda tagged 20 that is bound to the cache
                // and this editor.
                sourceSink = new SourceSink(fileSink, new DispatchingLambda(editCache, 20, this));
            }
        }
        return sourceSink;
    }

    /**
     * Does nothing until readFormatInfo has stored a format. The format's dataMask selects one of
     * eight mask types, and every cell of the height-by-height grid that the mask selects is
     * flipped.
     */
    public final void unmaskData() {
        if (((FormatInfo) this.target) == null) {
            return;
        }
        int mask = IdGenerator.dataMaskTypes(8)[((FormatInfo) this.target).dataMask];
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        int i2 = bitMatrix.height;
        for (int i3 = 0; i3 < i2; i3++) {
            for (int i4 = 0; i4 < i2; i4++) {
                if (IdGenerator.shouldMask(mask, i3, i4)) {
                    bitMatrix.flip(i4, i3);
                }
            }
        }
    }

    /**
     * This is variant 0. The flag is set while createRegistry runs, so a get re-entered from
     * inside that call throws. The flag is cleared and the trace section ended on both the normal
     * and the failing path. Nothing is cached, so each non-recursive call builds a new registry.
     */
    @Override
    public final Object get() {
        if (!this.hasRegistered) {
            Trace.beginSection("Glide registry");
            this.hasRegistered = true;
            try {
                Object registry = RegistryFactory.createRegistry((com.bumptech.glide.Glide) this.owner, (List) this.extras, (GlideModuleBase) this.target);
                this.hasRegistered = false;
                Trace.endSection();
                return registry;
            } catch (Throwable th) {
                this.hasRegistered = false;
                Trace.endSection();
                throw th;
            }
        }
        throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
    }

    /** Variant 0 as a lazy initializer (ImageLoadContext's registry): the registry, as get(). */
    @Override
    public final Object invoke() {
        return get();
    }

    /** The hosting fragment (interaction-game variant). */
    public final BaseFragment getFragment() {
        return (BaseFragment) this.owner;
    }

    /** The companion call controller used for voice games; may be null. */
    public final CompanionCallController getCallController() {
        return (CompanionCallController) this.extras;
    }

    /** The mode sheet's answer for the pending game. */
    public final void showInteractionMode(InteractionGameCard game, String channel) {
        startInteraction(game, channel);
    }

    /** Opens an interaction game card from a list or the home deck. */
    public final void launch(InteractionGameCard game) {
        onGameSelected(game);
    }

    /**
     * Without a valid, non-guest session this shows the login sheet instead. The child fragment
     * result listener is registered once per controller and tied to the current view lifecycle. A
     * game offering both text and voice opens the mode sheet and is remembered in target.
     * Otherwise voice is preferred over text, and a game with neither does nothing. For example,
     * {voice, text} opens the sheet, {text, image} starts text, and {} does nothing.
     */
    public final void onGameSelected(InteractionGameCard game) {
        BaseFragment fragment = (BaseFragment) this.owner;
        Context context = fragment.requireContext();
        if (PelsaRenCore.hasValidSession(context) && !PelsaRenCore.isGuest(context)) {
            if (!this.hasRegistered) {
                this.hasRegistered = true;
                fragment.getChildFragmentManager().setFragmentResultListener("interaction_game_bottom_sheet", fragment.getViewLifecycleOwner(), new CallbackDispatcher2(6, this));
            }
            Set bothModes = CollectionUtils.setOf(new String[]{"text", "voice"});
            Set modes = game.supportedModes;
            if (modes.containsAll(bothModes)) {
                this.target = game;
                int companionMarker = InteractionGameBottomSheet.companionMarker;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                KotlinUtils.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                // No new sheet is shown while one with this tag is already attached, so repeated
                // taps do not stack sheets.
                if (childFragmentManager.findFragmentByTag("InteractionGameBottomSheet") == null) {
                    InteractionGameBottomSheet sheet = new InteractionGameBottomSheet();
                    jr1[] arguments = new jr1[6];
                    arguments[0] = new jr1("id", game.id);
                    arguments[1] = new jr1("title", game.title);
                    arguments[2] = new jr1("icon_style", game.iconStyle);
                    arguments[3] = new jr1("icon_url", game.iconUrl);
                    arguments[4] = new jr1("rules", game.rules);
                    ArrayList modeList = new ArrayList<>(modes);
                    arguments[5] = new jr1("modes", modeList);
                    sheet.setArguments(AppUtils.bundleOf(arguments));
                    sheet.show(childFragmentManager, "InteractionGameBottomSheet");
                }
            } else if (modes.contains("voice")) {
                startInteraction(game, "voice");
            } else if (modes.contains("text")) {
                startInteraction(game, "text");
            }
            return;
        }
        int companionMarker = LoginBottomSheet.companionMarker;
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        KotlinUtils.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        ActivityNavigator.showLoginSheet(childFragmentManager, "interaction_game", false, 12);
    }

    /**
     * The context is captured before launching. The coroutine runs in the view lifecycle scope, so
     * it is cancelled when the fragment's view is destroyed.
     */
    public final void startInteraction(InteractionGameCard game, String mode) {
        BaseFragment fragment = (BaseFragment) this.owner;
        Context context = fragment.requireContext();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> OpeningMessageLauncherKt.launchOpeningMessage(this, context, mode, game, continuation));
    }
}
