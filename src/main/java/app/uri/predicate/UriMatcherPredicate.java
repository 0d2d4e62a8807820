package app.uri.predicate;

import android.content.UriMatcher;
import android.net.Uri;

import util.Predicate;

/**
 * Adapts a UriMatcher to Predicate: a uri passes when any registered pattern matches it.
 */
public final class UriMatcherPredicate implements Predicate<Uri> {

    public final UriMatcher matcher;

    /**
     * UriMatcherPredicate
     *
     * @param matcher the matcher used to compile this predicate
     */
    public UriMatcherPredicate(UriMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final boolean test(Uri uri) {
        return UriMatchers.matches(matcher, uri);
    }
}
