/*
 * Page-change callback with two behaviours picked by the constructor used. Kind 0, built from a
 * LinearLayoutManager, reacts only to scrolling; kind 1, built for the photo preview dialog,
 * reacts only to page selection. target keeps whichever object the constructor received.
 */
package app.pelsaren;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedPhotoPreviewDialog;

import java.util.ArrayList;
import java.util.List;

public final class PageChangeListener extends PageChangeCallback {
    public final int kind;
    public Object photos;
    public final Object target;

    /**
     * photos is left unassigned here, so for kind 0 it stays null unless set from outside, since
     * the field is public and not final.
     */
    public PageChangeListener(LinearLayoutManager linearLayoutManager) {
        this.kind = 0;
        this.target = linearLayoutManager;
    }

    public PageChangeListener(LifeFeedPhotoPreviewDialog lifeFeedPhotoPreviewDialog, ArrayList arrayList) {
        this.kind = 1;
        this.target = lifeFeedPhotoPreviewDialog;
        this.photos = arrayList;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                return;
            default:
                LifeFeedPhotoPreviewDialog lifeFeedPhotoPreviewDialog = (LifeFeedPhotoPreviewDialog) this.target;
                // Passes the selected position and the photo count, e.g. position 2 of a 5-photo
                // list gives (2, 5).
                lifeFeedPhotoPreviewDialog.updatePageIndicator(position, ((List) this.photos).size());
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 0:
                // Runs on every scroll callback, handing the photos field to IdGenerator.clear.
                IdGenerator.clear(this.photos);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            // Scroll state changes are ignored for both kinds.
            default:
                return;
        }
    }
}
