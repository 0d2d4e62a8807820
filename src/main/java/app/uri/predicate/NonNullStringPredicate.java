/*
 * Stateless predicate, exposed as a shared INSTANCE, that tests a string by delegating to
 * Matchers.isNotNull.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class NonNullStringPredicate implements Predicate<String> {

    public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

    @Override
    public final boolean test(String value) {
        return Matchers.isNotNull(value);
    }
}
