package app.uri.predicate;

import android.net.Uri;

import filter.Matchers;
import util.Predicate;

/**
 * Stores only the query. Matchers.matchesQuery decides how it is compared.
 */
public final class UriQueryPredicate implements Predicate<Uri> {

    public final String query;

    /**
     * Simple uri query predicate
     *
     * @param query the query of uri which has to match
     */
    public UriQueryPredicate(String query) {
        this.query = query;
    }

    @Override
    public final boolean test(Uri value) {
        return Matchers.matchesQuery(query, value);
    }
}
