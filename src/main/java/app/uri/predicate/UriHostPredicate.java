package app.uri.predicate;

import android.net.Uri;

import filter.Matchers;
import util.Predicate;

/**
 * Stores only the host. Matchers.matchesHost decides how it is compared.
 */
public final class UriHostPredicate implements Predicate<Uri> {

    public final String host;

    /**
     * Simple uri host predicate
     *
     * @param host the host of uri which has to match
     */
    public UriHostPredicate(String host) {
        this.host = host;
    }

    @Override
    public final boolean test(Uri value) {
        return Matchers.matchesHost(host, value);
    }
}
