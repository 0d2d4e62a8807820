/*
 * Stateless predicate, exposed as a shared INSTANCE, whose test hands each string to
 * Matchers.acceptString and returns that result.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

/**
 * a 'String' version of a {@link Predicate}.
 */
public final class AnyStringPredicate implements Predicate<String> {

    public static final AnyStringPredicate INSTANCE = new AnyStringPredicate();

    @Override
    public final boolean test(String value) {
        return Matchers.acceptString(value);
    }
}
