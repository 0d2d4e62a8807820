package app.uri.predicate;

import android.net.Uri;

import filter.Matchers;
import util.Predicate;

/**
 * Stores only the path. Matchers.matchesPath decides how it is compared.
 */
public final class UriPathPredicate implements Predicate<Uri> {

    public final String path;

    /**
     * Simple uri path predicate
     *
     * @param path the path of uri which has to match
     */
    public UriPathPredicate(String path) {
        this.path = path;
    }

    @Override
    public final boolean test(Uri value) {
        return Matchers.matchesPath(path, value);
    }
}
