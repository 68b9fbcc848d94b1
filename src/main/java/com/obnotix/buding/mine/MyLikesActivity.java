/*
 * Shows a two-page swipeable screen, with a LikeMeFragment and a LikedByMeFragment under a
 * TabLayout bar. init builds the ViewPagerAdapter, attaches it to the pager and links the tabs to
 * the pager. It then gives each tab a custom view, inflated by generateTabView and titled from the
 * adapter. A selection listener sends every tab state change to updateTabUI, which toggles the
 * tab's indicator and title colour, and the first tab is then selected so it starts highlighted.
 * Views are fetched through findCachedViewById, which keeps a lazily created map from id to view.
 */
package com.obnotix.buding.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyLikesActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    private ViewPagerAdapter adapter;
    private HashMap viewCache;

    /**
     * Static bridge that lets the anonymous listener in init reach the private updateTabUI; the
     * flag is passed through unchanged.
     */
    public static final void setTabSelected(MyLikesActivity activity, TabLayout.Tab tab,
            boolean selected) {
        activity.updateTabUI(tab, selected);
    }

    @Override
    protected void init() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter must be assigned before the tab loop, because generateTabView reads
        // this.adapter to get titles.
        this.adapter = new ViewPagerAdapter(supportFragmentManager);
        ViewPager pager = (ViewPager) this.findCachedViewById(R.id.view_page);
        // Setting the adapter first lets setupWithViewPager create one tab per page, named by
        // getPageTitle; the true flag asks TabLayout to rebuild its tabs when the adapter changes.
        pager.setAdapter(this.adapter);
        ((TabLayout) this.findCachedViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) this.findCachedViewById(R.id.view_page), true);
        TabLayout tabLayout = (TabLayout) this.findCachedViewById(R.id.tab_layout);
        int tabCount = tabLayout.getTabCount();
        int index = 0;
        if (tabCount >= 0) {
            // runs up to tabCount inclusive; getTabAt returns null past the last tab
            do {
                // With two pages, index takes 0, 1, 2: tabs 0 and 1 get custom views, and the null
                // at 2 is skipped before the loop breaks.
                TabLayout.Tab tab = ((TabLayout) this.findCachedViewById(R.id.tab_layout)).getTabAt(index);
                if (tab != null) {
                    tab.setCustomView(this.generateTabView(index));
                }
                if (index == tabCount) break;
                ++index;
            } while (true);
        }
        ((TabLayout) this.findCachedViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                MyLikesActivity.setTabSelected(MyLikesActivity.this, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyLikesActivity.setTabSelected(MyLikesActivity.this, tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyLikesActivity.setTabSelected(MyLikesActivity.this, tab, true);
            }
        });
        // The listener is already registered, so selecting tab 0 is reported as selected or
        // reselected, and either way ends in updateTabUI(tab, true).
        TabLayout.Tab firstTab = ((TabLayout) this.findCachedViewById(R.id.tab_layout)).getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    private final void updateTabUI(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom view are left as they are; a custom view must contain
        // view_indicator and tvTitle.
        View view = tab.getCustomView();
        if (view != null) {
            View indicator = view.findViewById(R.id.view_indicator);
            indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.tvTitle))
                    .setTextColor(view.getResources().getColor(selected ? R.color.defaultBlue : R.color.black));
        }
    }

    private final View generateTabView(int position) {
        // The tab layout is passed as parent only for layout params and not attached (false);
        // setCustomView attaches the view later.
        View view = LayoutInflater.from((Context) this).inflate(R.layout.tab_item_title, (TabLayout) this.findCachedViewById(R.id.tab_layout), false);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        ViewPagerAdapter viewPagerAdapter = this.adapter;
        textView.setText(viewPagerAdapter.getPageTitle(position));
        return view;
    }

    // Caches views looked up by id
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // An id with no view caches null, so later calls for that id search the layout again.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_my_likes;
    }

    /**
     * Holds both page fragments for the activity's lifetime; the page count comes from titles,
     * which matches fragments index for index.
     */
    private static final class ViewPagerAdapter extends FragmentPagerAdapter {
        private final FragmentManager fm;
        private final ArrayList<BaseFragment> fragments;
        private final Integer[] titles;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
            this.fragments = new ArrayList<>();
            Integer[] integerArray = new Integer[]{R.string.mylikes, R.string.likeByMe};
            this.titles = integerArray;
            // Fragments are created once here, and getItem returns the same instance for a
            // position on every call.
            this.fragments.add(LikeMeFragment.Companion.newInstance());
            this.fragments.add(LikedByMeFragment.Companion.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title's string id is resolved through the application context each time a title
            // is asked for.
            return App.Companion.getContext().getString(this.titles[position].intValue());
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Starts the activity with an explicit intent from the given context; it is reached as
         * MyLikesActivity.Companion.launch(context).
         */
        public final void launch(Context context) {
            Intent intent = new Intent(context, MyLikesActivity.class);
            context.startActivity(intent);
        }
    }

}
