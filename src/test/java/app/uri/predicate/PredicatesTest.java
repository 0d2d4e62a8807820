/*
 * Checks the predicate classes of this package one assertion at a time. Each predicate is built
 * with its stored value or taken as its INSTANCE singleton, then applied with test(). The URI
 * cases pin which parts compare case-insensitively and which compare exactly. The value cases pin
 * how null, empty and blank strings are told apart, and most predicates are also given null to fix
 * their answer for it.
 */
package app.uri.predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PredicatesTest {

    @Test
    public void uriPartsMatchTheirStoredValue() {
        // The scheme and host are in mixed case but the path and query are not. The assertions
        // expect the scheme and host to match lowercase stored values, while "/AIP/user" misses
        // "/aip/user", so the path comparison keeps case.
        Uri uri = Uri.parse("HTTPS://Api.Example.com/aip/user?id=7");
        assertTrue(new UriSchemePredicate("https").test(uri));
        assertTrue(new UriHostPredicate("api.example.com").test(uri));
        assertTrue(new UriPathPredicate("/aip/user").test(uri));
        assertFalse(new UriPathPredicate("/AIP/user").test(uri));
        assertTrue(new UriQueryPredicate("id=7").test(uri));
        assertFalse(new UriQueryPredicate("id=8").test(uri));
        assertFalse(new UriHostPredicate("example.com").test(null));
        assertTrue(UriPredicate.INSTANCE.test(uri));
        assertFalse(UriPredicate.INSTANCE.test(null));

        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The predicate is made before any route is added, so the passing assertion shows it
        // consults the matcher at test time rather than a snapshot taken here. "#" matches digits
        // only, so "3" matches and "x" does not.
        Predicate<Uri> matches = UriMatchers.of(matcher);
        matcher.addURI("com.ixrivio.lightness", "user/#", 0);
        assertTrue(matches.test(Uri.parse("content://com.ixrivio.lightness/user/3")));
        assertFalse(matches.test(Uri.parse("content://com.ixrivio.lightness/user/x")));
    }

    @Test
    public void valuesStringsTypesAndComponents() {
        assertTrue(new ComponentPredicate("com.ixrivio.lightness")
                .test(new ComponentName("com.ixrivio.lightness", "com.ixrivio.lightness.main.MainActivity")));
        assertFalse(new ComponentPredicate("com.ixrivio.lightness").test(new ComponentName("other", "X")));
        assertFalse(new ComponentPredicate("com.ixrivio.lightness").test(null));

        assertTrue(NullPredicate.INSTANCE.test(null));
        assertFalse(NullPredicate.INSTANCE.test(""));
        assertTrue(ObjectPredicate.INSTANCE.test(null));
        assertTrue(AnyStringPredicate.INSTANCE.test(null));
        assertFalse(NonNullStringPredicate.INSTANCE.test(null));
        assertTrue(NonNullStringPredicate.INSTANCE.test(""));
        assertFalse(NonEmptyStringPredicate.INSTANCE.test(""));
        assertTrue(NonEmptyStringPredicate.INSTANCE.test(" "));
        assertFalse(NonBlankStringPredicate.INSTANCE.test(" "));
        assertTrue(NonBlankStringPredicate.INSTANCE.test(" a "));
        assertTrue(new StringEqualsPredicate("kg").test("kg"));
        assertFalse(new StringEqualsPredicate("kg").test(null));

        // The lambda casts without a check, so the predicate must refuse 12 (boxed to an Integer)
        // and null on their type before calling it; otherwise the cast would throw instead of
        // returning false.
        TypeMatchPredicate shortString = new TypeMatchPredicate(String.class, v -> ((String) v).length() < 3);
        assertTrue(shortString.test("kg"));
        assertFalse(shortString.test("pounds"));
        assertFalse(shortString.test(12));
        assertFalse(shortString.test(null));
    }
}
