/*
 * Base for fragments: a subclass gives a layout id and an init() that runs once the view exists,
 * and can look child views up through a per-fragment cache. Loading and leaving go through the
 * host activity, and the loading calls do nothing unless that host is a BaseActivity.
 */
package com.obnotix.buding.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * A screen part: inflates getLayoutInflateId() and calls init() once its view exists.
 */
public abstract class BaseFragment extends Fragment {
    private HashMap<Integer, View> viewCache;

    protected abstract int getLayoutInflateId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutInflateId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after the view exists, so getView and findCachedViewById work inside it, and
        // it runs again whenever the view is recreated.
        init();
    }

    /** Shows the host screen's progress dialog while a request runs. */
    public final void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(true);
        }
    }

    public final void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(false);
        }
    }

    /** This screen can't be used (its arguments are missing): leave it. */
    public final void noPermitUpdateUI() {
        requireActivity().onBackPressed();
    }

    public View findCachedViewById(int id) {
        // The cache outlives a destroyed view, so clearFindViewByIdCache has to empty it, or ids
        // resolve to views of the old hierarchy.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
