/*
 * Mutable holder tying a view to its presenter, icon, label and transition listener.
 */
package app.pelsaren;

import android.view.View;

public final class ViewState {
    public View view;
    public TransitionValues presenter;
    public WindowIdImpl icon;
    public String label;
    public SceneTransition listener;
}
