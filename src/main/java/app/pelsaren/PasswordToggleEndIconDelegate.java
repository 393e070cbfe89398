/*
 * Supplies the password-eye end icon for a text field. The icon is checkable and counts as
 * activated whenever the field is not masked by PasswordTransformationMethod. setEditText stores
 * the field and redraws the icon. applyHiddenPassword masks only password input types, while
 * hidePassword masks any input type. Clicks go to a ClickHandler built with kind 3.
 */
package app.pelsaren;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.lorlenix.pelsaren.R;

/**
 * End icon delegate that shows or hides password input with an eye icon.
 */
public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
  public EditText editText;
  public int iconResId = R.drawable.design_password_eye;
  /**
   * Created once per delegate, so getIconClickListener returns the same instance every time.
   */
  public final ClickHandler iconClickListener = new ClickHandler(3, this);

  public PasswordToggleEndIconDelegate(EndIconLayout endLayout, int endIconResId) {
    super(endLayout);
    // 0 means no custom icon, and the default eye drawable is kept.
    if (endIconResId != 0) {
      iconResId = endIconResId;
    }
  }

  @Override
  public final void onSetup() {
    setUpDrawable();
  }

  @Override
  public final int getContentDescriptionRes() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public final int getIconResId() {
    return iconResId;
  }

  @Override
  public final View.OnClickListener getIconClickListener() {
    return iconClickListener;
  }

  @Override
  public final boolean isIconCheckable() {
    return true;
  }

  @Override
  public final boolean isIconActivated() {
    // With no EditText attached the icon reports activated, because there is no mask to detect.
    return !(editText != null
        && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public final void setEditText(EditText input) {
    this.editText = input;
    setUpDrawable();
  }

  @Override
  public final void applyHiddenPassword() {
    if (editText != null) {
      int inputType = editText.getInputType();
      // Only the password-style input types get masked.
      if (inputType == 16 || inputType == 128 || inputType == 144 || inputType == 224) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
    }
  }

  @Override
  public final void hidePassword() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
