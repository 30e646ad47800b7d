/*
 * Feeds the level screen's pager from a fixed list of fragments, one page per entry, with only the
 * visible page resumed.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the level screen, one fragment per page.
 */
public class LevelPagerAdapter extends FragmentPagerAdapter {

    private final List fragments;

    public LevelPagerAdapter(FragmentManager fm, List fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // current page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Entries must be Fragments; any other type fails here with a ClassCastException.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
