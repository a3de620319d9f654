package com.ralbetec.jalnoren.vm.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.vm.core.vm.BaseViewModel;

/**
 * A page of a screen, sharing the screen's view model of its type argument. Its view is made
 * once (initParam, initView, initObserver, initData) and kept while the page lives, so a pager
 * that detaches and reattaches the page shows it as it was.
 */
public abstract class ViewModelFragment<VM extends BaseViewModel> extends Fragment {

    protected VM viewModel;
    private View root;

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            initParam();
            root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            viewModel = ViewModelActivity.viewModelOf(requireActivity(), this);
            initView();
            initObserver();
            initData();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    public void initParam() {
    }

    public void initView() {
    }

    public void initObserver() {
    }

    public void initData() {
    }

    /**
     * Closes the screen.
     */
    public void onFinish() {
        requireActivity().finish();
    }
}
