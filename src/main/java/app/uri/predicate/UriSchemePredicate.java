package app.uri.predicate;

import android.net.Uri;

import filter.Matchers;
import util.Predicate;

/**
 * Stores only the scheme. Matchers.matchesScheme decides how it is compared.
 */
public final class UriSchemePredicate implements Predicate<Uri> {

    public final String scheme;

    /**
     * Simple uri scheme predicate
     *
     * @param scheme the scheme of uri which has to match
     */
    public UriSchemePredicate(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public final boolean test(Uri value) {
        return Matchers.matchesScheme(scheme, value);
    }
}
