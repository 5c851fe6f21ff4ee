package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A main name with optional alternate names that act as its aliases.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AltNames {
    /**
     * Optional aliases for the main name; an empty array when none are given.
     */
    String[] alternate() default {};
    String value();
}
