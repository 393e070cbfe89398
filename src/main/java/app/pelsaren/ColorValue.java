/*
 * Holds one color source, set up by one of three constructors. fromXml parses a color resource
 * whose root must be a selector, giving a ColorStateList with its default color, or a gradient,
 * giving a linear, radial or sweep Shader built from the tag's attributes and its item children.
 * For a state list, onStateChanged caches the color for a view state in color and reports whether
 * it changed. createPromotionLabel needs an instance built from a Context, whose secondary is a
 * ShopViewFactory.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorValue {
    /**
     * Its type depends on the constructor: a Shader, a LazyValue or a Context. Code that casts
     * primary or secondary must know which constructor made the instance.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Mutable: for a state list it starts at the list's default color and is rewritten by
     * onStateChanged. A gradient instance keeps 0.
     */
    public int color;

    public ColorValue(Shader shader, ColorStateList colorState, int currentColor) {
        this.primary = shader;
        this.secondary = colorState;
        this.color = currentColor;
    }

    /**
     * color is not set here and stays 0.
     */
    public ColorValue(LazyValue value) {
        this.secondary = d10.u0(150, new ContentInfoWrapper(26, this));
        this.primary = value;
    }

    public ColorValue(Context context) {
        d10.o(context, "context");
        this.primary = context;
        this.secondary = new ShopViewFactory(context);
        this.color = -1092233;
    }

    /**
     * A root tag other than gradient or selector throws XmlPullParserException with the parser
     * position.
     */
    public static ColorValue fromXml(Resources res, int resId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlResourceParser parser = res.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // XmlPullParser event 2 is START_TAG and 1 is END_DOCUMENT, so this skips to the first
        // element. A document without one throws below.
        int type = 0;
        do {
            type = parser.next();
            if (type == 2) break;
        } while (type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            // The cached color starts at the list's default, so it is valid before onStateChanged
            // is first called.
            ColorStateList csl = ColorStateListReader.read(res, parser, attrs, theme);
            return new ColorValue(null, csl, csl.getDefaultColor());
        }
        String gradientName = parser.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
        }
        // Each attribute is read only if present on the tag, else it stays 0. Presence, not value,
        // decides later choices, so centerColor written as 0 still produces a three-stop gradient.
        TypedArray array = BubbleViews.obtainAttributes(res, theme, attrs, ThemeAttrs.layoutAttrs);
        boolean hasStartX = BubbleViews.hasAttribute(parser, "startX");
        float radiusValue = 0.0f;
        float startX = hasStartX ? array.getFloat(8, 0.0f) : 0.0f;
        boolean hasStartY = BubbleViews.hasAttribute(parser, "startY");
        float startY = hasStartY ? array.getFloat(9, 0.0f) : 0.0f;
        boolean hasEndX = BubbleViews.hasAttribute(parser, "endX");
        float endX = hasEndX ? array.getFloat(10, 0.0f) : 0.0f;
        boolean hasEndY = BubbleViews.hasAttribute(parser, "endY");
        float endY = hasEndY ? array.getFloat(11, 0.0f) : 0.0f;
        boolean hasCenterX = BubbleViews.hasAttribute(parser, "centerX");
        float centerX = hasCenterX ? array.getFloat(3, 0.0f) : 0.0f;
        boolean hasCenterY = BubbleViews.hasAttribute(parser, "centerY");
        float centerY = hasCenterY ? array.getFloat(4, 0.0f) : 0.0f;
        boolean hasType = BubbleViews.hasAttribute(parser, "type");
        int gradientType = hasType ? array.getInt(2, 0) : 0;
        boolean hasStartColor = BubbleViews.hasAttribute(parser, "startColor");
        int startColor = hasStartColor ? array.getColor(0, 0) : 0;
        boolean hasCenterColor = BubbleViews.hasAttribute(parser, "centerColor");
        int centerColor = hasCenterColor ? array.getColor(7, 0) : 0;
        boolean hasEndColor = BubbleViews.hasAttribute(parser, "endColor");
        int endColor = hasEndColor ? array.getColor(1, 0) : 0;
        boolean hasTileMode = BubbleViews.hasAttribute(parser, "tileMode");
        int tileMode = hasTileMode ? array.getInt(6, 0) : 0;
        boolean hasRadius = BubbleViews.hasAttribute(parser, "gradientRadius");
        if (hasRadius) {
            radiusValue = array.getFloat(5, 0.0f);
        }
        float radius = radiusValue;
        // The TypedArray is recycled before any child is parsed and is not read again.
        array.recycle();
        // Items sit one level below the gradient tag. Example: gradient at depth 1 gives depth 2,
        // items at depth 2 are collected, and the gradient's closing tag (event 3, END_TAG) at
        // depth 1 ends the loop. END_DOCUMENT also ends it.
        int depth = parser.getDepth() + 1;
        ArrayList offsets = new ArrayList(20);
        ArrayList colors = new ArrayList(20);
        while (true) {
            int eventType = parser.next();
            int count = eventType;
            if (count == 1) break;
            int innerDepth = parser.getDepth();
            if (innerDepth < depth && count == 3) {
                break;
            }
            // Only item start tags at child depth or shallower count, and elements nested deeper
            // are skipped. Both color and offset are required, and they are added together so
            // colors and offsets stay aligned by index.
            if (count == 2 && innerDepth <= depth && parser.getName().equals("item")) {
                TypedArray borderArray = BubbleViews.obtainAttributes(res, theme, attrs, ThemeAttrs.borderAttrs);
                boolean itemHasColor = borderArray.hasValue(0);
                boolean itemHasOffset = borderArray.hasValue(1);
                if (itemHasColor && itemHasOffset) {
                    int itemColor = borderArray.getColor(0, 0);
                    float itemOffset = borderArray.getFloat(1, 0.0f);
                    borderArray.recycle();
                    colors.add(Integer.valueOf(itemColor));
                    offsets.add(Float.valueOf(itemOffset));
                } else {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
            }
        }
        // Explicit <item> stops win; otherwise fall back to start/center/end colors.
        GradientStops stops;
        if (colors.size() > 0) {
            stops = new GradientStops(colors, offsets);
        } else {
            stops = null;
        }
        // Example: no items, startColor and endColor set, centerColor absent gives two stops from
        // start to end. Adding a centerColor attribute gives three.
        if (stops == null) {
            if (hasCenterColor) {
                stops = new GradientStops(startColor, centerColor, endColor);
            } else {
                stops = new GradientStops(startColor, endColor);
            }
        }
        Shader shader = null;
        // Type 1 builds a RadialGradient, 2 a SweepGradient, any other value a LinearGradient.
        if (gradientType != 1) {
            if (gradientType != 2) {
                Shader.TileMode face;
                // Tile mode 1 maps to REPEAT, 2 to MIRROR, any other value to CLAMP.
                if (tileMode == 1) {
                    face = Shader.TileMode.REPEAT;
                }
                else if (tileMode != 2) {

                    face = Shader.TileMode.CLAMP;

                } else {

                    face = Shader.TileMode.MIRROR;
                }

                        shader = new LinearGradient(startX, startY, endX, endY, (int[]) stops.colors, (float[]) stops.offsets, face);
            }
            else {
                // The sweep gradient takes no tile mode, so tileMode has no effect for type 2.
                shader = new SweepGradient(centerX, centerY, (int[]) stops.colors, (float[]) stops.offsets);
            }
        }
        else {
            // A missing gradientRadius leaves the radius at 0, so a radial gradient without a
            // positive radius is rejected.
            if (radius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            }
            final Shader.TileMode radialTileMode;
            if (tileMode != 1) {
                if (tileMode != 2) {
                    radialTileMode = Shader.TileMode.CLAMP;
                }
                else {
                    radialTileMode = Shader.TileMode.MIRROR;
                }
            }
            else {
                radialTileMode = Shader.TileMode.REPEAT;
            }
            shader = new RadialGradient(centerX, centerY, radius, (int[]) stops.colors, (float[]) stops.offsets, radialTileMode);
        }
        // No state list is stored, so getHasGradient is false and onStateChanged never changes
        // color for a gradient.
        return new ColorValue(shader, null, 0);
    }

    /**
     * Casts secondary to ShopViewFactory, so this only works on an instance from the Context
     * constructor. Any other instance throws ClassCastException.
     */
    public final TextView createPromotionLabel(WardrobePromotion promotion) {
        d10.o(promotion, "p");
        Object object = this.secondary;
        TextView label = ((ShopViewFactory) object).createLabel(11.0f, -1, promotion.getDiscountLabel(), true);
        // Padding is 9 dp left and right and 5 dp top and bottom. The background is a two-color
        // left-to-right gradient with 15 dp corners.
        label.setPadding(((ShopViewFactory) object).dp(9), ((ShopViewFactory) object).dp(5), ((ShopViewFactory) object).dp(9), ((ShopViewFactory) object).dp(5));
        GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -763012, -1095056});
        shapeDrawable.setCornerRadius(((ShopViewFactory) object).dp(15));
        label.setBackground(shapeDrawable);
        return label;
    }

    /**
     * True only when there is no primary and secondary is a ColorStateList whose color depends on
     * state. A selector from fromXml can qualify, but a gradient cannot, because primary holds its
     * Shader.
     */
    public final boolean getHasGradient() {
        if (this.primary == null) {
            Object object = this.secondary;
            if (object != null && ((ColorStateList)object).isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: color holds the default, and a pressed state maps to another color. The call stores
     * that color and returns true so the caller can redraw. A repeat call with the same state
     * returns false. Without a stateful list it always returns false.
     */
    public final boolean onStateChanged(int[] stateSet) {
        if (this.getHasGradient()) {
            ColorStateList stateList = (ColorStateList)this.secondary;
            int color = stateList.getColorForState(stateSet, stateList.getDefaultColor());
            if (color != this.color) {
                this.color = color;
                return true;
            }
        }
        return false;
    }
}
