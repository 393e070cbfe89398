package app.pelsaren;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of an alert dialog's list: the builder's listener gets the position, and a plain
 * (not single-choice) list closes the dialog.
 */
public final class ListItemClickHandler implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final int kind;
    public final DialogController controller;

    public ListItemClickHandler(AlertParams params, int kind, DialogController controller) {
        this.params = params;
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertParams alertParams = this.params;
        DialogController dialogController = this.controller;
        alertParams.onClickListener.onClick(dialogController.dialog, position);
        if (!alertParams.singleChoice) {
            dialogController.dialog.dismiss();
        }
    }
}
