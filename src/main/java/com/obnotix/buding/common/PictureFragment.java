/*
 * Displays one picture whose path arrives in the fragment arguments, and closes the hosting
 * activity when the picture is tapped. init() reads the path stored by the factory, loads it and
 * attaches the click handler, using a view cache that is emptied in onDestroyView.
 */
package com.obnotix.buding.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.HashMap;

/**
 * 展示单张图片, 点击后关闭所在Activity
 */
public final class PictureFragment extends BaseFragment {
  /**
   * 要显示的图片路径
   */
  private static final java.lang.String ARG_PIC = "ARG_PIC";

  /**
   * This is the only factory instance, because its constructor is private.
   */
  public static final com.obnotix.buding.common.PictureFragment.PictureFragmentFactory Companion = new com.obnotix.buding.common.PictureFragment.PictureFragmentFactory();
  private HashMap viewCache;

  @java.lang.Override()
  protected void init() {
    Bundle arguments = getArguments();
    // Without arguments, neither the image nor the tap-to-close handler is set up; with arguments
    // but no path, only the handler is attached.
    if (arguments != null) {
      String pic = arguments.getString(ARG_PIC);
      if (pic != null) {
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_image);
        ImageViewExtensionsKt.loadImage(imageView, pic, true);
      }
      ((ImageView) findCachedViewById(R.id.iv_image)).setOnClickListener(new View.OnClickListener() {
        @java.lang.Override()
        public final void onClick(View view) {
          FragmentActivity activity = PictureFragment.this.getActivity();
          if (activity != null) {
            activity.finish();
          }
        }
      });
    }
  }

  @java.lang.Override()
  protected int getLayoutInflateId() {
    return R.layout.fragment_picture;
  }

  /**
   * Unlike the activity's version, this returns null without caching while the fragment has no
   * view, so a call after view creation still finds the view.
   */
  @java.lang.Override()
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @java.lang.Override()
  public void clearFindViewByIdCache() {
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @java.lang.Override()
  public void onDestroyView() {
    super.onDestroyView();
    // The cached views belong to the destroyed hierarchy and must not be reused by a new one.
    clearFindViewByIdCache();
  }

  public PictureFragment() {
    super();
  }

  public static final class PictureFragmentFactory {

    @org.jetbrains.annotations.NotNull()
    public final com.obnotix.buding.common.PictureFragment newInstance(@org.jetbrains.annotations.NotNull()
    java.lang.String pic) {
      PictureFragment fragment = new PictureFragment();
      // Fragment arguments are kept when the framework recreates the fragment, so the path
      // survives that.
      Bundle bundle = new Bundle();
      bundle.putString(ARG_PIC, pic);
      fragment.setArguments(bundle);
      return fragment;
    }

    private PictureFragmentFactory() {
      super();
    }
  }
}
