/*
 * Stateless predicate, exposed as a shared INSTANCE, that tests any object through
 * Matchers.acceptObject.
 */
package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

public final class ObjectPredicate implements Predicate<Object> {

    public static final ObjectPredicate INSTANCE = new ObjectPredicate();

    @Override
    public final boolean test(Object value) {
        return Matchers.acceptObject(value);
    }
}
