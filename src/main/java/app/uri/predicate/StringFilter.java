package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class StringFilter implements Predicate<String> {

    /**
     * Holds no state, so callers reuse this single shared instance.
     */
    public static final StringFilter INSTANCE = new StringFilter();

    @Override
    public final boolean test(String value) {
        return Matchers.isNotEmpty(value);
    }
}
