/*
 * Tests a string with expected.equals against the value fixed at construction, so a null tested
 * value gives false.
 */
package app.uri.predicate;

import util.Predicate;

public final class StringEqualsPredicate implements Predicate<String> {

    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public final boolean test(String value) {
        return expected.equals(value);
    }
}
