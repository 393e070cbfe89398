/*
 * Keeps a Toolbar in step with a display mask. Bits 1 and 2 choose the logo, bit 4 the navigation
 * icon and its description, bit 8 title and subtitle, and bit 16 a custom view. The constructor
 * reads the toolbar's current state and, when applyStyle is set, the styled ActionBar attributes.
 * setDisplayOptions then pushes to the toolbar only the bits that changed. Fields cache each
 * value, so a bit can be turned off and on again without losing it.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.lorlenix.pelsaren.R;
import androidx.appcompat.widget.AppCompatTextView;

public final class ToolbarDecorator implements DecorToolbar {
    /**
     * Changed through setDisplayOptions, except for the direct assignment in the unstyled
     * constructor branch.
     */
    public int displayOptions;
    public Drawable icon;
    public Drawable logo;
    public t3 menuPresenter;
    public CharSequence navigationDescription;
    /**
     * Starts at 0, so the constructor's comparison below stores the up-description resource id.
     */
    public int navigationDescriptionRes = 0;
    public Drawable navigationIcon;
    public final Toolbar toolbar;
    public CharSequence title;
    public boolean titleOverridden;
    /**
     * Fallback icon that setDisplayOptions uses when navigationIcon is null.
     */
    public Drawable defaultNavigationIcon;
    /**
     * Set when a title came from the toolbar or the style; gates the accessibility pane title.
     */
    public boolean titleSet;
    public CharSequence subtitle;
    public View customView;
    public Window.Callback windowCallback;

    /**
     * Captures title, subtitle and navigation icon from the toolbar. It then either applies the
     * styled attributes or derives a default mask. Both paths end by setting up the up description
     * and a navigation click listener.
     */
    public ToolbarDecorator(Toolbar toolbar, boolean applyStyle) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        e3 styledAttributes = e3.M(toolbar.getContext(), null, R.styleable.ActionBar, R.attr.actionBarStyle);
        // 15 sets bits 1, 2, 4 and 8. It becomes 11, bit 4 removed, when the unstyled toolbar has
        // no navigation icon.
        int defaultOptions = 15;
        this.defaultNavigationIcon = styledAttributes.z(15);
        if (applyStyle) {
            CharSequence titleText = styledAttributes.H(27);
            if (!TextUtils.isEmpty(titleText)) {
                this.titleSet = true;
                this.title = titleText;
                // displayOptions is still 0 here, so this check and the similar ones below leave
                // the toolbar alone. The later setDisplayOptions call writes the cached title,
                // subtitle and navigation icon for the bits it sets.
                if ((this.displayOptions & 8) != 0) {
                    this.toolbar.setTitle(titleText);
                    if (this.titleSet) {
                        ViewCompat.setAccessibilityPaneTitle(this.toolbar.getRootView(), titleText);
                    }
                }
            }
            CharSequence subtitleText = styledAttributes.H(25);
            if (!TextUtils.isEmpty(subtitleText)) {
                this.subtitle = subtitleText;
                if ((this.displayOptions & 8) != 0) {
                    this.toolbar.setSubtitle(subtitleText);
                }
            }
            Drawable logoDrawable = styledAttributes.z(20);
            if (logoDrawable != null) {
                this.logo = logoDrawable;
                // updateLogo also sees mask 0 at this point and sets no logo; the cached drawable
                // appears once bit 2 is set.
                updateLogo();
            }
            Drawable iconDrawable = styledAttributes.z(17);
            if (iconDrawable != null) {
                this.icon = iconDrawable;
                updateLogo();
            }
            Drawable drawable;
            // A navigation icon already on the toolbar is kept; the styled default only fills a
            // gap.
            if (this.navigationIcon == null && (drawable = this.defaultNavigationIcon) != null) {
                this.navigationIcon = drawable;
                if ((this.displayOptions & 4) != 0) {
                    this.toolbar.setNavigationIcon(drawable);
                } else {
                    this.toolbar.setNavigationIcon((Drawable) null);
                }
            }
            // Applying the styled mask against 0 makes each set bit count as changed. For example,
            // a mask of 12 pushes the navigation icon, its description, and title and subtitle.
            setDisplayOptions(styledAttributes.D(10, 0));
            int customLayout = styledAttributes.F(9, 0);
            if (customLayout != 0) {
                // Inflated without attaching, so the view joins the toolbar only through the
                // bit-16 logic.
                View inflate = LayoutInflater.from(this.toolbar.getContext()).inflate(customLayout, (ViewGroup) this.toolbar, false);
                View view = this.customView;
                if (view != null && (this.displayOptions & 16) != 0) {
                    this.toolbar.removeView(view);
                }
                this.customView = inflate;
                if (inflate != null && (this.displayOptions & 16) != 0) {
                    this.toolbar.addView(inflate);
                }
                // If bit 16 was already set, the view was added just above and this call changes
                // nothing. Otherwise turning the bit on adds it here, so the view is added once
                // either way.
                setDisplayOptions(this.displayOptions | 16);
            }
            int layoutDimension = ((TypedArray) styledAttributes.c).getLayoutDimension(13, 0);
            if (layoutDimension > 0) {
                ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
                // A positive styled height replaces the toolbar's layout height; 0 or less keeps
                // the current one.
                layoutParams.height = layoutDimension;
                this.toolbar.setLayoutParams(layoutParams);
            }
            int x = styledAttributes.x(7, -1);
            int x2 = styledAttributes.x(3, -1);
            // -1 is the default for an absent attribute. If either value is present, an absent one
            // becomes 0, so 16 and -1 give a(16, 0).
            if (x >= 0 || x2 >= 0) {
                int max = Math.max(x, 0);
                int max2 = Math.max(x2, 0);
                this.toolbar.d();
                this.toolbar.t.a(max, max2);
            }
            int titleAppearance = styledAttributes.F(28, 0);
            if (titleAppearance != 0) {
                Toolbar toolbar2 = this.toolbar;
                Context context = toolbar2.getContext();
                // The appearance id is stored on the toolbar as well as applied to a title view
                // that already exists; the subtitle below is handled the same way.
                toolbar2.l = titleAppearance;
                AppCompatTextView ybVar = toolbar2.b;
                if (ybVar != null) {
                    ybVar.setTextAppearance(context, titleAppearance);
                }
            }
            int subtitleAppearance = styledAttributes.F(26, 0);
            if (subtitleAppearance != 0) {
                Toolbar toolbar3 = this.toolbar;
                Context context2 = toolbar3.getContext();
                toolbar3.m = subtitleAppearance;
                AppCompatTextView ybVar2 = toolbar3.c;
                if (ybVar2 != null) {
                    ybVar2.setTextAppearance(context2, subtitleAppearance);
                }
            }
            int popupTheme = styledAttributes.F(22, 0);
            if (popupTheme != 0) {
                this.toolbar.setPopupTheme(popupTheme);
            }
        } else {
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavigationIcon = toolbar.getNavigationIcon();
            } else {
                defaultOptions = 11;
            }
            // Assigned directly rather than through setDisplayOptions, so nothing is re-applied to
            // the toolbar.
            this.displayOptions = defaultOptions;
        }
        styledAttributes.P();
        if (R.string.abc_action_bar_up_description != this.navigationDescriptionRes) {
            int i = R.string.abc_action_bar_up_description;
            this.navigationDescriptionRes = i;
            // The default description is used only when the toolbar has none of its own, and
            // updateNavigationDescription acts only when bit 4 is set.
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                int i2 = this.navigationDescriptionRes;
                this.navigationDescription = i2 != 0 ? this.toolbar.getContext().getString(i2) : null;
                updateNavigationDescription();
            }
        }
        // Re-read from the toolbar so the field matches the description it now shows.
        this.navigationDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new MenuItemClickListener(this));
    }

    /**
     * XOR of the old and new masks gives the changed bits, and only those groups touch the
     * toolbar. For example, going from 11 to 15 gives 4, so only the navigation description and
     * icon are updated.
     */
    public final void setDisplayOptions(int i) {
        int i2 = i ^ this.displayOptions;
        this.displayOptions = i;
        if (i2 != 0) {
            if ((i2 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable = this.navigationIcon;
                    // Falls back to the default icon when none was set.
                    if (drawable == null) {
                        drawable = this.defaultNavigationIcon;
                    }
                    this.toolbar.setNavigationIcon(drawable);
                } else {
                    this.toolbar.setNavigationIcon((Drawable) null);
                }
            }
            // A change in bit 1 or bit 2 re-picks the logo.
            if ((i2 & 3) != 0) {
                updateLogo();
            }
            if ((i2 & 8) != 0) {
                if ((i & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle((CharSequence) null);
                    this.toolbar.setSubtitle((CharSequence) null);
                }
            }
            // Without a custom view, a change in bit 16 does nothing.
            if ((i2 & 16) == 0 || this.customView == null) {
                return;
            }
            if ((i & 16) != 0) {
                this.toolbar.addView(this.customView);
            } else {
                this.toolbar.removeView(this.customView);
            }
        }
    }

    /**
     * With bit 2 clear there is no logo. With bit 2 set, bit 1 prefers logo and falls back to
     * icon, and without bit 1 icon is used; mask 3 with no logo shows icon.
     */
    public final void updateLogo() {
        Drawable drawable;
        int i = this.displayOptions;
        if ((i & 2) != 0) {
            if ((i & 1) != 0) {
                drawable = this.logo;
                if (drawable == null) {
                    drawable = this.icon;
                }
            } else {
                drawable = this.icon;
            }
        } else {
            drawable = null;
        }
        this.toolbar.setLogo(drawable);
    }

    /**
     * Sets the description text, not navigationDescriptionRes. 0 clears the text, so the stored
     * resource id is shown again while bit 4 is set.
     */
    public final void setNavigationDescriptionRes(int i) {
        this.navigationDescription = i == 0 ? null : this.toolbar.getContext().getString(i);
        updateNavigationDescription();
    }

    /**
     * Null or empty text falls back to the stored resource id; with bit 4 clear the toolbar is
     * left unchanged.
     */
    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            boolean isEmpty = TextUtils.isEmpty(this.navigationDescription);
            if (isEmpty) {
                this.toolbar.setNavigationContentDescription(this.navigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }
}
