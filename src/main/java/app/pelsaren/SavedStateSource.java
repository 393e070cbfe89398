/*
 * Supplies a Bundle of saved state chosen by kind. Kind 0 saves a ComponentActivity's activity
 * result registry, 1 returns FragmentActivity.j for the target, and any other value asks a
 * FragmentStateHost for all its state.
 */
package app.pelsaren;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class SavedStateSource implements BundleSupplier {
  public final int kind;
  /**
   * Must be of the type that kind expects, or the cast in saveState fails.
   */
  public final Object target;

  @Override
  public final Bundle saveState() {
    switch (kind) {
      case 0 -> {
        Bundle bundle = new Bundle();
        ((ComponentActivity) target).getActivityResultRegistry().onSaveInstanceState(bundle);
        return bundle;
      }
      case 1 -> {
        return FragmentActivity.j((FragmentActivity) target);
      }
      default -> {
        return ((FragmentStateHost) target).saveAllState();
      }
    }
  }

  public SavedStateSource(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
