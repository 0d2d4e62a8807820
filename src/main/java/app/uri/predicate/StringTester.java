package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class StringTester implements Predicate<String> {

    /**
     * Holds no state, so callers reuse this single shared instance.
     */
    public static final StringTester INSTANCE = new StringTester();

    @Override
    public final boolean test(String value) {
        return Matchers.isNotBlank(value);
    }
}
