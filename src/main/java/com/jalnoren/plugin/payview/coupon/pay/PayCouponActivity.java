/*
 * Shows the user's coupons for a product so one can be picked and returned to the caller as the
 * activity result. initView reads the default coupon id, product id and price from the launching
 * intent and sets up the list and its adapter. initData asks the view model to load, and
 * initObserver routes each coupon list the view model publishes into onCouponsLoaded. That method
 * drops coupons with two statuses, puts usable ones first, preselects the default coupon and
 * updates the scrollbar. Tapping a row toggles the adapter's single selection, and the confirm
 * button returns whatever is selected.
 */
package com.jalnoren.plugin.payview.coupon.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.utils.GridInset;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.vm.core.ui.ViewModelActivity;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

public class PayCouponActivity extends ViewModelActivity<PayCouponViewModel>{
    private RecyclerView recyclerView;
    private PayCouponAdapter adapter;
    /**
     * Rows shown by the adapter; created empty in initView and refilled by sortCoupons on each
     * load.
     */
    private List<CouponBean> coupons;
    private String defaultCouponId;
    private String couponProductId;
    private String productPrice;
    private TextView confirmButton;

    private void onConfirmClick(View view) {
        // This is null when nothing is selected, so the caller then gets RESULT_OK with a null
        // coupon extra keyed by the class's simple name.
        CouponBean bean = adapter.getSelectedCoupon();

        Intent result = new Intent();
        result.putExtra(CouponBean.class.getSimpleName(), bean);
        setResult(RESULT_OK, result);
        finish();
    }

    //过滤状态为 -1 和 10 的优惠券，可用的排在前面
    private void sortCoupons(List<CouponBean> coupons){
        // Both buckets keep the input order, so for [A disabled, B usable, C status "10", D
        // usable] the result is [B, D, A]. A null list throws here and is caught in
        // onCouponsLoaded.
        List<CouponBean> enables = new ArrayList<>();
        List<CouponBean> disables = new ArrayList<>();
        for (CouponBean coupon : coupons) {
            if("-1".equals(coupon.getVoucherStatus())||"10".equals(coupon.getVoucherStatus())){
                continue;
            }else{
                if(coupon.isEnable(couponProductId, productPrice)){
                    enables.add(coupon);
                }else {
                    disables.add(coupon);
                }
            }
        }

        // Refilled in place rather than reassigned, since this object is what initView handed to
        // adapter.setData.
        this.coupons.clear();
        this.coupons.addAll(enables);
        this.coupons.addAll(disables);
    }

    @Override
    public int getLayout() {
        return R.layout.pay_activity_coupon;
    }

    @Override
    public void initData() {
        super.initData();

        if (null != viewModel) {
            viewModel.loadData();
        }
    }

    @Override
    public void initObserver() {
        super.initObserver();

        if (null != viewModel) {

            viewModel.getCouponsLiveData().observe(this, couponBeans -> onCouponsLoaded(couponBeans));
        }
    }

    @Override
    public void initView() {
        super.initView();

        try {
            // getStringExtra yields null for a missing key, so any of these three fields may be
            // null afterwards.
            defaultCouponId = getIntent().getStringExtra(PayCouponAdapter.EXTRA_DEFAULT_ID_KEY);
            couponProductId = getIntent().getStringExtra(PayCouponAdapter.EXTRA_COUPON_PRODUCT_ID);
            productPrice = getIntent().getStringExtra(PayCouponAdapter.EXTRA_PRODUCT_PRICE);
        } catch (Exception e) {
            e.printStackTrace();

        }

        coupons = new ArrayList<>();

        confirmButton = findViewById(R.id.tvConfirm);

        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(50)
                .build(findViewById(R.id.root));

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PayCouponAdapter();
        adapter.setData(coupons);
        adapter.setProductId(couponProductId);
        adapter.setProductPrice(productPrice);

        GridInset inset = new GridInset(1, (int) (AutoLayout.getUnitSize()*24), false);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(inset);
        recyclerView.setScrollbarFadingEnabled(false);

        //同步自动布局
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        int margin = (int) (AutoLayout.getUnitSize()*60);
        // These casts require the button and the list to sit inside a RelativeLayout; otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        params.leftMargin = margin;
        confirmButton.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = margin;
        recyclerView.setPadding(0,0, (int) (AutoLayout.getUnitSize()*30), 0 );
        recyclerView.setLayoutParams(params);

        // The list is still empty here, so this hides the scrollbar until data arrives.
        updateScrollbar();

        adapter.setItemClickListner(this::selectCoupon);
    }

    private void selectCoupon(int position){
        adapter.toggleSelect(position);
    }

    private void updateScrollbar(){
        // With three or more coupons the scrollbar stays visible without fading; otherwise it is
        // hidden.
        if(coupons.size()>2){
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.setScrollbarFadingEnabled(false);
        }else{
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setScrollbarFadingEnabled(true);
        }
    }

    private void onCouponsLoaded(List<CouponBean> couponBeans){
        try {
            sortCoupons(couponBeans);

            adapter.notifyDataSetChanged();


            // Every row whose id equals the default is passed to toggleSelect, which ignores
            // disabled coupons, but the list still scrolls to that row. TextUtils.equals also
            // matches when both ids are null.
            for (int i=0; i<coupons.size(); i++) {
                CouponBean coupon = coupons.get(i);
                if(TextUtils.equals(coupon.getUserVoucherId(), defaultCouponId)){
                    adapter.toggleSelect(i);
                    recyclerView.scrollToPosition(i);
                }
            }

            updateScrollbar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
