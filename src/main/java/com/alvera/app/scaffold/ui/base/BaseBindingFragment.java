/*
 * Fragment base that builds its view from a ViewBinding instead of a layout ID: onCreateView has
 * the subclass fill binding, then passes its root to initView and returns it.
 */
package com.alvera.app.scaffold.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BasePresenter;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<VB extends ViewBinding, P extends BasePresenter> extends BaseFragment<P> {

    public P presenter2;

    public VB binding;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBinding(inflater, container);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * Must assign binding, since onCreateView reads binding.getRoot() right after this call.
     */
    public abstract void initBinding(LayoutInflater inflater, ViewGroup container);
}
