/*
 * Stateless predicate, exposed as a shared INSTANCE, that tests a string by delegating to
 * Matchers.isNotBlank.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class NonBlankStringPredicate implements Predicate<String> {

    public static final NonBlankStringPredicate INSTANCE = new NonBlankStringPredicate();

    @Override
    public final boolean test(String value) {
        return Matchers.isNotBlank(value);
    }
}
