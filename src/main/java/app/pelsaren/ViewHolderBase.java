/*
 * Abstract holder that only passes its item view on to RecyclerView.ViewHolder, giving app holders
 * one shared base type.
 */
package app.pelsaren;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx.recyclerview.widget.RecyclerView.ViewHolder under the app's name.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
