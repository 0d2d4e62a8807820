/*
 * Tests a ComponentName by passing it to Matchers.matchesComponent together with the package name
 * fixed at construction.
 */
package app.uri.predicate;

import android.content.ComponentName;

import filter.Matchers;
import util.Predicate;

public final class ComponentPredicate implements Predicate<ComponentName> {

    /**
     * Set once in the constructor and never checked for null here.
     */
    public final String packageName;

    /**
     * Component name predicate
     *
     * @param packageName the package name to match
     */
    public ComponentPredicate(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean test(ComponentName value) {
        return Matchers.matchesComponent(packageName, value);
    }
}
