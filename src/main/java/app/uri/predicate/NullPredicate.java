/*
 * Stateless predicate, exposed as a shared INSTANCE, that tests any object through
 * Matchers.matchesNull.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class NullPredicate implements Predicate<Object> {

    public static final NullPredicate INSTANCE = new NullPredicate();

    @Override
    public final boolean test(Object value) {
        return Matchers.matchesNull(value);
    }
}
