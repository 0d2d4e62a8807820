/*
 * Stateless Uri predicate, exposed as a shared INSTANCE, that delegates each test to
 * Matchers.isAcceptedUri.
 */
package app.uri.predicate;

import android.net.Uri;

import filter.Matchers;
import util.Predicate;

public final class UriPredicate implements Predicate<Uri> {

    public static final UriPredicate INSTANCE = new UriPredicate();

    @Override
    public final boolean test(Uri value) {
        return Matchers.isAcceptedUri(value);
    }
}
