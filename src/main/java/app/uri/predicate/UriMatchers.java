package app.uri.predicate;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.annotation.NonNull;
import util.Predicate;

public class UriMatchers {

    private UriMatchers() {
        // Utility class cannot be instantiated
    }

    /**
     * Create a uri matcher predicate given the uri matcher.
     *
     * @param matcher the matcher used to compile this predicate
     *
     * @return a uri predicate from the specified uri matcher
     */
    @NonNull
    public static Predicate<Uri> of(@NonNull UriMatcher matcher) {
        // The predicate keeps this matcher, so patterns added to it later also apply.
        return new UriMatcherPredicate(matcher);
    }

    /**
     * Whether the specified uri is accepted by this uri matcher.
     *
     * @param matcher a {@link UriMatcher} object
     * @param uri     a {@link Uri} object
     *
     * @return {@code false} if no patterns match this uri, {@code true} otherwise.
     */
    private static boolean matchUri(UriMatcher matcher, Uri uri) {
        // UriMatcher.match returns -1 when no pattern matches. Any other code, including 0, counts
        // as a match.
        return !(matcher.match(uri) == -1);
    }

    public static boolean matches(UriMatcher matcher, Uri uri) {
        return matchUri(matcher, uri);
    }
}
