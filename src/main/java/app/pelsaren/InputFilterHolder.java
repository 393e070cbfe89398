package app.pelsaren;

import android.text.InputFilter;

/**
 * An input filter whose result can change once its data is ready; a ReapplyFilterTask then runs
 * the TextView's text through it again.
 */
public interface InputFilterHolder extends InputFilter {
}
