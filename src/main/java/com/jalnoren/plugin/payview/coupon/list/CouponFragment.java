/*
 * Shows one tab of coupons, chosen by an index read from the fragment arguments. initParam reads
 * the index, and initView builds the recycler list around a local ArrayList given to the adapter.
 * initObserver binds the view model's LiveData for that index, and initData triggers the first
 * load. Any Boolean posted on RxBus under TAG reloads the same index until onDestroy unsubscribes.
 * New data refills the list in place, while a null or empty result swaps the list for the empty
 * view.
 */
package com.jalnoren.plugin.payview.coupon.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.net.observer.BaseObserver;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.vm.core.ui.ViewModelFragment;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：优惠券列表
 */
public class CouponFragment extends ViewModelFragment<CouponViewModel> {

    /**
     * Bus key that other code posts under to make every live instance reload its coupons.
     */
    public static final String TAG        = "CouponFragment_TAG";
    /**
     * Argument key for the tab index. When it is absent or there are no arguments, the index stays
     * 0.
     */
    public static final String ARG_INDEX = "CouponFragment_INDEX";

    protected RecyclerView    rv;
    private LinearLayout    llEmpty;
    private CouponListAdapter adapter;
    private List<CouponBean>  list;
    private int               index;
    private Subscription      subscription;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pay_fragment_coupon;
    }

    @Override
    public void initView() {
        super.initView();
        rv = findViewById(R.id.rv);
        // The top and bottom padding of 16 and 48 design units are scaled by AutoLayout's unit
        // size. With clipping off, items scroll through the padding instead of being cut at it.
        rv.setPadding(rv.getPaddingLeft(), (int) (16 * AutoLayout.getUnitSize()), rv.getPaddingRight(), (int) (48 * AutoLayout.getUnitSize()));
        rv.setClipToPadding(false);
        rv.setClipChildren(false);
        llEmpty = findViewById(R.id.llEmpty);
        adapter = new CouponListAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // showCoupons only clears and refills this list object after handing it to the adapter
        // here, and never replaces it.
        list = new ArrayList<>();
        adapter.setData(list);
        adapter.notifyDataSetChanged();


        // Every click reported by the adapter ends in onFinish, whichever view was clicked.
        adapter.setClickListener(v -> {
            onFinishClick(v);
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (null != viewModel) {
            // If the view model is null, no first load happens and the list stays empty.
            viewModel.loadCoupons(index);
        }

        // The posted Boolean's value is ignored, since any event just reloads this fragment's
        // index. Results are handled on the main thread.
        subscription = RxBus.get().register(TAG, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != viewModel) {
                            viewModel.loadCoupons(index);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        if (null != viewModel) {
            // The observer is tied to this fragment's lifecycle, so updates stop once the fragment
            // is destroyed.
            viewModel.getCouponsByType(index).observe(this, coupons -> showCoupons(coupons));
        }

    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getArguments();
        if (bundle != null) {

            index = bundle.getInt(ARG_INDEX, 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops later bus events from reloading a destroyed fragment.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void onFinishClick(View v) {
        onFinish();
    }

    /**
     * 展示优惠券列表数据
     */
    private void showCoupons(List<CouponBean> list) {

        // Both views are reset first, so an earlier empty state clears when data arrives.
        rv.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);

        // On null or empty input, the previous items stay in this.list but are hidden behind the
        // empty view.
        if (null == list || list.isEmpty()) {
            //数据集为空，列表不可见 空提示可见
            rv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            // Clearing and refilling keeps the same list object the adapter was given. For
            // example, a result of 3 coupons replaces 5 old ones, leaving 3.
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
