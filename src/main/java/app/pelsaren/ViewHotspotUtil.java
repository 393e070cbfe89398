package app.pelsaren;

import android.view.View;

/**
 * 用于设置Drawable热点的视图工具类。
 */
public abstract class ViewHotspotUtil {

    /**
     * 设置视图的Drawable热点坐标。
     *
     * @param view 目标视图
     * @param x 热点在x轴上的坐标
     * @param y 热点在y轴上的坐标
     */
    public static void setHotspot(View view, float x, float y) {
        // Coordinates are in the view's own space; the view passes them to its drawables.
        view.drawableHotspotChanged(x, y);
    }
}
