package app.pelsaren;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the Class value can be read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassMarker {
   Class value();
}
