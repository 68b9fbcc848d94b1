/*
 * Builds the home screen: a ViewPager with two pages and a TabLayout whose tabs use custom title
 * views that change style with selection. init creates the adapter on the child fragment manager,
 * links the tabs to the pager, puts a custom view on each tab, then selects the first tab. Views
 * are looked up through a per-id cache that onDestroyView clears. The publish button opens the
 * publish screen for whichever page is showing.
 */
package com.obnotix.buding.home;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.publish.PublishActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeFragment extends BaseFragment {
    public static final Companion Companion = new Companion();
    /**
     * Maps a view id to the view found for it under this fragment's root; it is filled lazily.
     */
    private HashMap viewCache;
    private ViewPagerAdapter adapter;

    @Override
    public View findCachedViewById(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared so that views from a destroyed view hierarchy are not returned
        // after the view is recreated.
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override // com.obnotix.buding.base.BaseFragment
    protected int getLayoutInflateId() {
        return R.layout.home_fragment;
    }

    @Override // com.obnotix.buding.base.BaseFragment
    protected void init() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        this.adapter = new ViewPagerAdapter(childFragmentManager);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.view_page);
        ViewPagerAdapter viewPagerAdapter = this.adapter;
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 covers both pages, so neither page is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findCachedViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) findCachedViewById(R.id.view_page), true);
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tab_layout);
        int tabCount = tabLayout.getTabCount();
        // The loop runs i from 0 through tabCount inclusive. With two tabs that is 0, 1 and 2, and
        // the null check skips any index that has no tab.
        if (0 <= tabCount) {
            int i = 0;
            while (true) {
                TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tab_layout)).getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(generateTabView(i));
                }
                if (i == tabCount) {
                    break;
                }
                i++;
            }
        }
        ((TabLayout) findCachedViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabUI(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabUI(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabUI(tab, true);
            }
        });
        TabLayout.Tab firstTab = ((TabLayout) findCachedViewById(R.id.tab_layout)).getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
        ((Button) findCachedViewById(R.id.btn_publish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = HomeFragment.this.getActivity();
                if (activity != null) {
                    ViewPager pager = (ViewPager) activity.findViewById(R.id.view_page);
                    // the first page is the cloud tab, the other one the near tab
                    if (pager.getCurrentItem() == 0) {
                        PublishActivity.Companion.startCloud(activity);
                    } else {
                        PublishActivity.Companion.startNear(activity);
                    }
                }
            }
        });
    }

    private final View generateTabView(int position) {
        // The view is inflated with the TabLayout as the parent for its layout params but is not
        // attached, because setCustomView attaches it.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_title, (TabLayout) findCachedViewById(R.id.tab_layout), false);
        // The title comes from the adapter, so init must create the adapter before calling this.
        TextView textView = (TextView) tabView.findViewById(R.id.tvTitle);
        ViewPagerAdapter viewPagerAdapter = this.adapter;
        textView.setText(viewPagerAdapter.getPageTitle(position));
        return tabView;
    }

    /**
     * A selected tab shows its indicator with a blue 22sp title. An unselected tab hides the
     * indicator (GONE) and uses a black 18sp title. Tabs without a custom view are left unchanged.
     */
    private final void updateTabUI(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            View indicator = customView.findViewById(R.id.view_indicator);
            indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            TextView textView = (TextView) customView.findViewById(R.id.tvTitle);
            textView.setTextColor(customView.getResources().getColor(selected ? R.color.defaultBlue : R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 22.0f : 18.0f);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final HomeFragment newInstance() {
            return new HomeFragment();
        }
    }

    private static final class ViewPagerAdapter extends FragmentPagerAdapter {
        private final FragmentManager fm;
        /**
         * Page order here must match the order of titles: index 0 is the cloud page and index 1 is
         * the near page.
         */
        private final ArrayList<BaseFragment> fragments = new ArrayList<>();
        private final Integer[] titles = {Integer.valueOf(R.string.cloud), Integer.valueOf(R.string.near)};

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles and not from fragments, so the two arrays must stay
            // the same length or getItem will fail.
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title strings are resolved through the application instance, not the fragment's
            // context.
            return App.Companion.getInstance().getString(this.titles[position].intValue());
        }

        public ViewPagerAdapter(FragmentManager fm) {
            // Only the current page fragment is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fm = fm;
            this.fragments.add(CloudTaskFragment.Companion.newInstance());
            this.fragments.add(NearTaskFragment.Companion.newInstance());
        }
    }
}
