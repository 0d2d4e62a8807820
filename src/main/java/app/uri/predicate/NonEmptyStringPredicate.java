/*
 * Stateless predicate, exposed as a shared INSTANCE, that tests a string by delegating to
 * Matchers.isNotEmpty.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class NonEmptyStringPredicate implements Predicate<String> {

    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(String value) {
        return Matchers.isNotEmpty(value);
    }
}
