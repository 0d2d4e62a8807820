/*
 * Source-only method annotation holding a required string value plus an optional array of named
 * integer entries, each with a value and a mask that defaults to 0.
 */
package app.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    @NonNull
    String value();

    @NonNull
    Entry[] intMapping() default {};

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface Entry {

        @NonNull
        String name();

        int value();

        int mask() default 0;
    }
}
