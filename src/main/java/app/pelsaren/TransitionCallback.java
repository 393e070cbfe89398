/*
 * Callbacks a transition reports: view attach, start, progress and cancel.
 */
package app.pelsaren;

import android.view.View;

public interface TransitionCallback {

  public void onAttachView(View view);

  public void onCancel();

  public void onProgress(float f);

  public void onStart();

}
