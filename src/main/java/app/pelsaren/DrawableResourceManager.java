/*
 * Supplies drawables for resource ids, caching the ones it builds per Context and tinting results
 * from theme colors. getDrawableInternal checks once that vector drawables inflate, then
 * loadDrawable tries the per-Context cache and, when hooks is set, builds a few composite
 * drawables itself; otherwise ContextCompat loads the resource. The result is tinted by a list
 * from getTintList, by per-layer color filters for seek bar and rating bar drawables, or by
 * applyTintIfNeeded. Cached entries hold only weak references to constant states, so a collected
 * state makes a later lookup rebuild the drawable.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class DrawableResourceManager {
    public static DrawableResourceManager sInstance;
    public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;
    /**
     * Maps each Context to a LongObjectMap from 64-bit resource keys to weak references of
     * constant states; weak keys let a Context be collected.
     */
    public final WeakHashMap drawableCaches = new WeakHashMap<>(0);
    public static final FixedCapacityBuffer COLOR_FILTER_CACHE = new FixedCapacityBuffer(6);
    /**
     * Set once the vector drawable check has passed, so the check runs only once per instance.
     */
    public boolean vectorChecked;
    /**
     * When null, no composite drawables are built, no tint lists are found and applyTintIfNeeded
     * tints nothing.
     */
    public Request hooks;
    /**
     * Created when the first tint list is stored; maps each Context to its cache of tint lists by
     * resource id.
     */
    public WeakHashMap colorStateListCaches;
    /**
     * Reused by every loadDrawable call, so its contents are valid only until the next call.
     */
    public TypedValue typedValue;

    public static synchronized DrawableResourceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DrawableResourceManager();
        }
        return sInstance;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        BoundedCache cache = COLOR_FILTER_CACHE;
        cache.getClass();
        int i = 31;
        // Filters are cached by a hash of color and mode
        int key = mode.hashCode() + ((i + color) * i);
        // For example color 0 gives key mode.hashCode() + 961; a miss builds a new filter and
        // stores it under that key, so later calls with the same color and mode get the same
        // instance.
        PorterDuffColorFilter filter = (PorterDuffColorFilter) cache.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            PorterDuffColorFilter prevFilter = (PorterDuffColorFilter) cache.put(key, filter);
        }
        return filter;
    }

    /**
     * Stores only the constant state, wrapped in a weak reference; a drawable whose
     * getConstantState returns null is not cached at all.
     */
    public final synchronized void cacheDrawable(Context context, long key, Drawable drawable) {
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            LongObjectMap cache = (LongObjectMap) drawableCaches.get(context);
            if (cache == null) {
                cache = new LongObjectMap();
                drawableCaches.put(context, cache);
            }
            cache.put(key, new WeakReference<>(constantState));
        }
    }

    /**
     * Returns a cached copy when one exists, else builds one of the composite drawables below; any
     * other id yields null so the caller falls back to a normal load.
     */
    public final Drawable loadDrawable(Context context, int resId) {
        Drawable drawableResource;
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        TypedValue typedValue = this.typedValue;
        context.getResources().getValue(resId, typedValue, true);
        // Cache key combines the asset cookie and the resource data
        long key = ((long) typedValue.assetCookie << 32) | typedValue.data;
        // For assetCookie 1 and data 0x10 the key is 0x0000000100000010, so equal data from
        // different asset cookies stays apart.
        Drawable cachedDrawable = getCachedDrawable(context, key);
        if (cachedDrawable != null) {
            return cachedDrawable;
        }
        Request request = hooks;
        if (request == null) {
            drawableResource = null;
        } else if (resId == R.drawable.abc_cab_background_top_material) {
            // Two-layer drawable whose layers are each fetched through getDrawable, so they pass
            // through the usual load and tint path.
            drawableResource = new LayerDrawable(new Drawable[]{getDrawable(context, R.drawable.abc_cab_background_internal_bg), getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha)});
        } else if (resId == R.drawable.abc_ratingbar_material) {
            // The three rating bar variants differ only in the star size dimension passed in.
            drawableResource = Request.createRatingBarDrawable(this, context, R.dimen.abc_star_big);
        } else if (resId == R.drawable.abc_ratingbar_indicator_material) {
            drawableResource = Request.createRatingBarDrawable(this, context, R.dimen.abc_star_medium);
        } else if (resId != R.drawable.abc_ratingbar_small_material) {
            drawableResource = null;
        } else {
            drawableResource = Request.createRatingBarDrawable(this, context, R.dimen.abc_star_small);
        }
        if (drawableResource != null) {
            drawableResource.setChangingConfigurations(typedValue.changingConfigurations);
            cacheDrawable(context, key, drawableResource);
        }
        return drawableResource;
    }

    /**
     * Returns a fresh drawable from the stored constant state using this Context's resources, or
     * null when nothing is stored or the state was collected.
     */
    public final synchronized Drawable getCachedDrawable(Context context, long key) {
        LongObjectMap cache = (LongObjectMap) drawableCaches.get(context);
        if (cache == null) {
            return null;
        }
        WeakReference weakReference = (WeakReference) cache.getOrDefault(key, null);
        if (weakReference != null) {
            Drawable.ConstantState constantState = (Drawable.ConstantState) weakReference.get();
            if (constantState != null) {
                return constantState.newDrawable(context.getResources());
            }
            // The state was collected, so mark its entry as deleted
            int index = CollectionHelpers.binarySearch(cache.keys, cache.size, key);
            if (index >= 0) {
                Object[] values = cache.values;
                Object current = values[index];
                Object deleted = LongObjectMap.DELETED;
                if (current != deleted) {
                    values[index] = deleted;
                    cache.needsGc = true;
                }
            }
        }
        return null;
    }

    /**
     * Same as getDrawableInternal with nullIfNotTinted false, so an untinted drawable is still
     * returned.
     */
    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawableInternal(context, resId, false);
    }

    /**
     * When nullIfNotTinted is true, a drawable that got no tint list, no layer filters and no
     * filter from applyTintIfNeeded is dropped and null is returned.
     */
    public final synchronized Drawable getDrawableInternal(Context context, int resId, boolean nullIfNotTinted) {
        // Verify once that vector drawables can be inflated
        if (!vectorChecked) {
            // Set before the test load because getDrawable re-enters this method; with the flag
            // still false it would recurse without end.
            vectorChecked = true;
            Drawable testDrawable = getDrawable(context, R.drawable.abc_vector_test);
            if (testDrawable == null || !(testDrawable instanceof SupportVectorDrawable) && !"android.graphics.drawable.VectorDrawable".equals(testDrawable.getClass().getName())) {
                // Cleared again so the check, and this exception, repeat on the next call.
                vectorChecked = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }
        Drawable drawable = loadDrawable(context, resId);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, resId);
        }
        if (drawable != null) {
            ColorStateList tintList = getTintList(context, resId);
            if (tintList != null) {
                int[] stateSet = DrawableStateUtils.STATE_SET;
                // mutate gives this drawable its own state, so the tint does not reach other
                // drawables sharing the same constant state.
                drawable = drawable.mutate();
                DrawableTintUtils.setTintList(drawable, tintList);
                PorterDuff.Mode tintMode = null;
                // Only the switch thumb gets MULTIPLY; every other tinted id keeps the drawable's
                // default tint mode.
                if (hooks != null && resId == R.drawable.abc_switch_thumb_material) {
                    tintMode = PorterDuff.Mode.MULTIPLY;
                }
                if (tintMode != null) {
                    DrawableTintUtils.setTintMode(drawable, tintMode);
                }
            } else if (hooks != null && resId == R.drawable.abc_seekbar_track_material) {
                // Casts the seek bar track to LayerDrawable; background and secondary progress
                // layers get colorControlNormal, progress gets colorControlActivated.
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                Request.applyColorFilter(layerDrawable.findDrawableByLayerId(android.R.id.background), ThemeAttrUtils.getThemeAttrColor(context, R.attr.colorControlNormal), DrawableManager.tintMode);
                int c = ThemeAttrUtils.getThemeAttrColor(context, R.attr.colorControlNormal);
                PorterDuff.Mode mode = DrawableManager.tintMode;
                Request.applyColorFilter(layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress), c, mode);
                Request.applyColorFilter(layerDrawable.findDrawableByLayerId(android.R.id.progress), ThemeAttrUtils.getThemeAttrColor(context, R.attr.colorControlActivated), mode);
            } else if (hooks != null && (resId == R.drawable.abc_ratingbar_material || resId == R.drawable.abc_ratingbar_indicator_material || resId == R.drawable.abc_ratingbar_small_material)) {
                LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                // Here only the background uses the disabled variant of colorControlNormal; both
                // progress layers use colorControlActivated.
                Request.applyColorFilter(layerDrawable2.findDrawableByLayerId(android.R.id.background), ThemeAttrUtils.getDisabledThemeAttrColor(context, R.attr.colorControlNormal), DrawableManager.tintMode);
                int c2 = ThemeAttrUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                PorterDuff.Mode mode2 = DrawableManager.tintMode;
                Request.applyColorFilter(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), c2, mode2);
                Request.applyColorFilter(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeAttrUtils.getThemeAttrColor(context, R.attr.colorControlActivated), mode2);
            } else if (!applyTintIfNeeded(context, resId, drawable) && nullIfNotTinted) {
                drawable = null;
            }
        }
        if (drawable != null) {
            DrawableStateUtils.fixDrawable(drawable);
        }
        return drawable;
    }

    /**
     * Checks the per-Context cache first, then asks hooks; only non-null lists are stored, so an
     * id without a tint list goes to hooks again on every call.
     */
    public final synchronized ColorStateList getTintList(Context context, int resId) {
        ColorStateList loadedList = null;
        ColorStateListCache colorStateListCache;
        ColorStateList colorStateList = null;
        if (colorStateListCaches == null
                || (colorStateListCache = (ColorStateListCache) colorStateListCaches.get(context)) == null) {
            colorStateList = null;
        } else {
            colorStateList = (ColorStateList) colorStateListCache.get(resId, null);
        }
        if (colorStateList == null) {
            Request request = hooks;
            if (request != null) {
                loadedList = request.getTintListForResource(context, resId);
            }
            colorStateList = loadedList;
            if (colorStateList != null) {
                if (colorStateListCaches == null) {
                    colorStateListCaches = new WeakHashMap();
                }
                ColorStateListCache cache = (ColorStateListCache) colorStateListCaches.get(context);
                if (cache == null) {
                    cache = new ColorStateListCache();
                    colorStateListCaches.put(context, cache);
                }
                cache.append(resId, colorStateList);
            }
        }
        return colorStateList;
    }

    /**
     * Picks a color attribute and mode from the id lists in hooks, tested in this order, and sets
     * a cached color filter on the mutated drawable; returns true only when a filter was set.
     */
    public final boolean applyTintIfNeeded(Context context, int resId, Drawable drawable) {
        Request request = hooks;
        int alpha = -1;
        int colorAttr = 0;
        if (request == null) {
            return false;
        }
        PorterDuff.Mode mode = DrawableManager.tintMode;
        int shouldTint = 0;
        if (Request.containsId((int[]) request.controlNormalIds, resId)) {
            colorAttr = R.attr.colorControlNormal;
            shouldTint = 1;
        } else if (Request.containsId((int[]) request.controlActivatedIds, resId)) {
            colorAttr = R.attr.colorControlActivated;
            shouldTint = 1;
        } else if (Request.containsId((int[]) request.backgroundMultiplyIds, resId)) {
            // Background ids multiply colorBackground over the drawable instead of using the
            // default tint mode.
            mode = PorterDuff.Mode.MULTIPLY;
            colorAttr = android.R.attr.colorBackground;
            shouldTint = 1;
        } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
            colorAttr = android.R.attr.colorForeground;
            shouldTint = 1;
            // Rounds to 41 out of 255, applied after the color filter.
            alpha = Math.round(40.8f);
        } else {
            if (resId == R.drawable.abc_dialog_material_background) {
                colorAttr = android.R.attr.colorBackground;
                shouldTint = 1;
            }
            alpha = -1;
        }
        if (shouldTint != 0) {
            Drawable mutate = drawable.mutate();
            int[] stateSet = DrawableStateUtils.STATE_SET;
            int color = ThemeAttrUtils.getThemeAttrColor(context, colorAttr);
            PorterDuffColorFilter porterDuffColorFilter;
            // Holds the DrawableManager class lock as well as the lock getPorterDuffColorFilter
            // takes on this class.
            synchronized (DrawableManager.class) {
                porterDuffColorFilter = getPorterDuffColorFilter(color, mode);
            }
            mutate.setColorFilter(porterDuffColorFilter);
            if (alpha != -1) {
                mutate.setAlpha(alpha);
            }
            return true;
        }
        return false;
    }
}
