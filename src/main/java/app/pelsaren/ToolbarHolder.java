package app.pelsaren;

import androidx.appcompat.widget.Toolbar;

/** Holds the toolbar that shows the action bar's menu (presenter). */
public class ToolbarHolder {
    public Toolbar presenter;
}
