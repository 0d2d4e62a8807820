package app.uri.predicate;

import filter.Matchers;
import util.Predicate;

/**
 * Pairs a type with a further predicate. Both go unchanged to Matchers.matchesType on every test.
 */
public final class TypeMatchPredicate implements Predicate<Object> {

    public final Class<?> type;
    public final Predicate<Object> predicate;

    /**
     * Type match predicate
     *
     * @param type the class object checked against the tested value
     * @param predicate the predicate passed along with the type
     */
    public TypeMatchPredicate(Class<?> type, Predicate<Object> predicate) {
        this.type = type;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object value) {
        return Matchers.matchesType(type, predicate, value);
    }
}
