package com.obnotix.buding.home;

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
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;
    private ViewPagerAdapter adapter;

    @Override
    public View findCachedViewById(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view12 = (View) this.viewCache.get(Integer.valueOf(i));
        // Before the view exists or after it is destroyed, this returns null and caches nothing.
        if (view12 == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            view12 = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view12);
        }
        return view12;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clear the cache so a recreated view never gets views from the destroyed one.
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
        ViewPager viewPager2 = (ViewPager) findCachedViewById(R.id.view_page);
        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches tabs.
        viewPager2.setOffscreenPageLimit(2);
        ((TabLayout) findCachedViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) findCachedViewById(R.id.view_page), true);
        // The adapter must already be set and the tabs built from its titles, so this count
        // follows getCount (two).
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tab_layout);
        int tabCount = tabLayout.getTabCount();
        if (0 <= tabCount) {
            int i = 0;
            while (true) {
                TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tab_layout)).getTabAt(i);
                // getTabAt returns null for any index outside the tab list, so such indices are
                // skipped.
                if (tab != null) {
                    // Custom views are set before the listener is attached, so updateTabUI always
                    // finds one to style. A tab without a custom view is left untouched.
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

    private final View generateTabView(int i) {
        // Passing the parent without attaching gives the tab view its layout params.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_title, (TabLayout) findCachedViewById(R.id.tab_layout), false);
        TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        ViewPagerAdapter viewPagerAdapter = this.adapter;
        textView.setText(viewPagerAdapter.getPageTitle(i));
        return inflate;
    }

    private final void updateTabUI(TabLayout.Tab tab, boolean z) {
        View customView = tab.getCustomView();
        if (customView != null) {
            View findViewById = customView.findViewById(R.id.view_indicator);
            // 0 is View.VISIBLE and 8 is View.GONE.
            findViewById.setVisibility(z ? 0 : 8);
            TextView textView = (TextView) customView.findViewById(R.id.tvTitle);
            textView.setTextColor(customView.getResources().getColor(z ? R.color.defaultBlue : R.color.black));
            // Unit 1 is scaled pixels (sp).
            textView.setTextSize(1, z ? 22.0f : 18.0f);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final HomeFragment newInstance() {
            return new HomeFragment();
        }
    }

    private static final class ViewPagerAdapter extends FragmentPagerAdapter {
        private final FragmentManager fm;
        private final ArrayList<BaseFragment> fragments = new ArrayList<>();
        /**
         * The order here must match the order of fragments added in the constructor. Index 0 is
         * cloud and 1 is near, and the publish button relies on that.
         */
        private final Integer[] titles = {Integer.valueOf(R.string.cloud), Integer.valueOf(R.string.near)};

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so fragments must hold at least this many entries
            // or getItem throws.
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The application context resolves titles even when the fragment is detached.
            return App.Companion.getInstance().getString(this.titles[i].intValue());
        }

        public ViewPagerAdapter(FragmentManager fm) {
            // The 1 is the androidx FragmentPagerAdapter behaviour flag that moves only the
            // current page fragment to the resumed state.
            super(fm, 1);
            this.fm = fm;
            this.fragments.add(CloudTaskFragment.Companion.newInstance());
            this.fragments.add(NearTaskFragment.Companion.newInstance());
        }
    }
}
