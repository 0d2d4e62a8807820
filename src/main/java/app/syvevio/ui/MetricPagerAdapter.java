/*
 * Serves a caller-built list of TabFragment pages and their titles to a ViewPager, returning the
 * stored instances by index. No fragments are created here, and the page count follows the
 * fragment list.
 */
package app.syvevio.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrivio.lightness.main.trend.TabFragment;

import java.util.List;

public class MetricPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<TabFragment> fragments;

    public MetricPagerAdapter(@NonNull FragmentManager fm, int behavior, String[] titles, List<TabFragment> fragments) {
        // The behavior flag is passed straight to FragmentPagerAdapter, which uses it to decide
        // how off-screen pages are resumed.
        super(fm, behavior);
        this.titles = titles;
        // Both the array and the list are kept by reference, so the caller's later changes to them
        // are seen here.
        this.fragments = fragments;
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, because positions run up to
        // fragments.size() - 1.
        return titles[position];
    }

    // fragment for the page
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same stored instance is handed back for a position each time it is asked for.
        return fragments.get(position);
    }

    // pages are never destroyed, the fragments are kept
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
