package filter;

import android.content.ComponentName;
import android.net.Uri;

import util.Predicate;

/**
 * The comparisons behind the predicates in app.uri.predicate. Every test of a value that may be
 * null gives false for null, except matchesNull and the accept-all tests.
 */
public final class Matchers {

    private Matchers() {
    }

    public static boolean matchesComponent(String packageName, ComponentName component) {
        return component != null && packageName.equals(component.getPackageName());
    }

    public static boolean matchesNull(Object value) {
        return value == null;
    }

    /**
     * Accepts every object, null included: the catch-all of a type match.
     */
    public static boolean acceptObject(Object value) {
        return true;
    }

    /**
     * Accepts every string, null included.
     */
    public static boolean acceptString(String value) {
        return true;
    }

    public static boolean isNotNull(String value) {
        return value != null;
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean matchesType(Class<?> type, Predicate<Object> predicate, Object value) {
        return type.isInstance(value) && predicate.test(value);
    }

    public static boolean matchesHost(String host, Uri uri) {
        return uri != null && host.equalsIgnoreCase(uri.getHost());
    }

    public static boolean matchesPath(String path, Uri uri) {
        return uri != null && path.equals(uri.getPath());
    }

    public static boolean matchesQuery(String query, Uri uri) {
        return uri != null && query.equals(uri.getQuery());
    }

    public static boolean matchesScheme(String scheme, Uri uri) {
        return uri != null && scheme.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isAcceptedUri(Uri uri) {
        return uri != null;
    }
}
