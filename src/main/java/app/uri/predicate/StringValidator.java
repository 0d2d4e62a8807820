package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

/**
 * a 'String' version of a {@link Predicate}.
 */
public final class StringValidator implements Predicate<String> {

    /**
     * Holds no state, so callers reuse this single shared instance.
     */
    public static final StringValidator INSTANCE = new StringValidator();

    @Override
    public final boolean test(String value) {
        return Matchers.acceptString(value);
    }
}
