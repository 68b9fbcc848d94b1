/*
 * Shows a swipeable gallery of picture URLs passed in through the launching Intent.
 * PictureLauncher puts the URL list and the start index into Intent extras under the two keys
 * below. init() reads them back, strips the thumbnail-style query substring from each URL and
 * hands the result to PictureViewPagerAdapter. That adapter builds one PictureFragment per URL up
 * front. Views are looked up through a lazily created id-to-view cache.
 */
package com.obnotix.buding.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片轮播显示Activity
 */
public final class PictureActivity extends BaseActivity {

  /**
   * 当前要显示的图片下标
   */
  private static final java.lang.String KEY_SHOW_PIC_INDEX = "KEY_SHOW_PIC_INDEX";
  /**
   * 要进行轮播的pic Url
   */
  private static final java.lang.String KEY_PICS = "KEY_PICS";

  /**
   * This is the only PictureLauncher instance, because its constructor is private; callers start
   * this screen through it.
   */
  public static final com.obnotix.buding.common.PictureActivity.PictureLauncher Companion = new com.obnotix.buding.common.PictureActivity.PictureLauncher();
  /**
   * Maps view ids to views already found; findCachedViewById creates it on first use.
   */
  private HashMap viewCache;

  @java.lang.Override()
  protected void init() {
    // A missing or empty list leaves the pager without an adapter, so nothing is shown; a missing
    // index defaults to 0.
    ArrayList<String> pics = getIntent().getStringArrayListExtra(KEY_PICS);
    int index = getIntent().getIntExtra(KEY_SHOW_PIC_INDEX, 0);
    if (pics != null && pics.size() > 0) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      // 去掉缩略图样式参数, 显示原图
      List<String> fullPics = new ArrayList<>(pics.size());
      for (String pic : pics) {
        // Each occurrence of the suffix is removed, and URLs without it pass through unchanged, so
        // "a.jpg?x-oss-process=style/thumb" becomes "a.jpg".
        fullPics.add(pic.replace("?x-oss-process=style/thumb", ""));
      }
      PictureViewPagerAdapter adapter = new PictureViewPagerAdapter(supportFragmentManager, fullPics);
      ViewPager viewPager = (ViewPager) findCachedViewById(R.id.view_page);
      viewPager.setAdapter(adapter);
      // This second lookup hits the cache filled by the previous line and returns the same
      // ViewPager.
      ViewPager currentViewPager = (ViewPager) findCachedViewById(R.id.view_page);
      currentViewPager.setCurrentItem(index);
    }
  }

  /**
   * Returns the cached view for id, falling back to findViewById. A null result is stored too, but
   * because get then returns null again, the next call repeats the search.
   */
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @java.lang.Override()
  protected int getLayoutInflateId() {
    return R.layout.activity_picture;
  }

  public PictureActivity() {
    super();
  }

  public static final class PictureLauncher {

    /**
     * 启动图片查看Activity
     *
     * @param context 用于启动的context
     * @param pics 要预览的图片
     * @param index 当前要显示哪张图片
     */
    public final void launchWithIndex(@org.jetbrains.annotations.NotNull()
    Context context, @org.jetbrains.annotations.NotNull()
    List<String> pics, int index) {
      Intent intent = new Intent(context, PictureActivity.class);
      // Copying into an ArrayList gives a Serializable value that init() reads back with
      // getStringArrayListExtra under the same key, and the caller's own list is not passed along.
      intent.putExtra(KEY_PICS, (Serializable) new ArrayList<>(pics));
      intent.putExtra(KEY_SHOW_PIC_INDEX, index);
      context.startActivity(intent);
    }

    /**
     * 使用单个图片的方式来启动图片查看Activity
     *
     * @param context 用于启动的context
     * @param pic 要预览的图片
     */
    public final void launch(@org.jetbrains.annotations.NotNull()
    Context context, @org.jetbrains.annotations.NotNull()
    java.lang.String pic) {
      ArrayList<String> pics = new ArrayList<>();
      pics.add(pic);
      Intent intent = new Intent(context, PictureActivity.class);
      intent.putExtra(KEY_PICS, (Serializable) pics);
      // A single picture makes index 0 the only valid page.
      intent.putExtra(KEY_SHOW_PIC_INDEX, 0);
      context.startActivity(intent);
    }

    private PictureLauncher() {
      super();
    }
  }

  /**
   * Creates all fragments eagerly in the constructor, so getItem returns a prebuilt instance by
   * position and getCount matches the number of fragments.
   */
  private static final class PictureViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BaseFragment> fragments;
    @org.jetbrains.annotations.NotNull()
    private final List<String> pics;

    @java.lang.Override()
    public int getCount() {
      return pics.size();
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public java.lang.CharSequence getPageTitle(int position) {
      // Pages carry no titles.
      return "";
    }

    public PictureViewPagerAdapter(@org.jetbrains.annotations.NotNull()
    FragmentManager fm, @org.jetbrains.annotations.NotNull()
    List<String> pics) {
      super(fm);
      this.pics = pics;
      this.fragments = new ArrayList<>();
      for (String pic : this.pics) {
        this.fragments.add(PictureFragment.Companion.newInstance(pic));
      }
    }
  }
}
