/*
 * Fetches the user's vouchers from the pay server, keeps the last fetched list in memory, and lets
 * callers filter that list by tab or redeem a voucher by its code. getCouponList must complete
 * before filterCoupons, since filtering reads only the list that fetch stored and never hits the
 * network. Both network calls go through the base class's transformer and an observer bound to the
 * view model.
 */
package com.jalnoren.plugin.payview.coupon.repository;

import android.text.TextUtils;

import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.plugin.payview.coupon.repository.api.CouponApi;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.vm.core.data.BaseDataSource;
import com.ralbetec.jalnoren.vm.core.data.BaseObserver;
import com.ralbetec.jalnoren.vm.core.data.SimpleDataCallback;
import com.ralbetec.jalnoren.vm.core.vm.IBaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponDataRepository extends BaseDataSource implements CouponDataSource {
    public static final String VOUCHER_LIST_URL = UrlUtil.getPayDomain() + "V2/ParentsCenter/Voucher/getVoucherList";
    public static final String USE_VOUCHER_URL = UrlUtil.getPayDomain() + "V2/ParentsCenter/ExchangeVoucher/useVoucher";
    /**
     * Last list returned by getCouponList; stays null until a fetch succeeds, and is replaced, not
     * merged, on each fetch.
     */
    private List<CouponBean> vouchers;

    public CouponDataRepository(IBaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void getCouponList(SimpleDataCallback<List<CouponBean>> callback) {
        NetworkManager.getInstance().create(CouponApi.class)
                .getVoucherList(VOUCHER_LIST_URL)
                .compose(buildTransformer(true))
                .subscribe(new BaseObserver<List<CouponBean>>(mWeakReference.get()) {
                    @Override
                    public void onResult(List<CouponBean> couponBeans, int code, String message) {
                        LogUtil.e("CouponLog", new Gson().toJson(couponBeans));
                        // The list is stored before the callback runs, so a filterCoupons call
                        // made from inside the callback already sees it.
                        vouchers = couponBeans;
                        callback.onResult(vouchers, code);
                    }
                });
    }

    /**
     * Filters the cached list by voucher status and reports code 0, or code -1 with an empty list
     * when nothing is cached.
     */
    @Override
    public void filterCoupons(int tabPosition, SimpleDataCallback<List<CouponBean>> callback) {
        List<CouponBean> result = new ArrayList<>();
        if (vouchers == null || vouchers.isEmpty()) {
            callback.onResult(result, -1);
            return;
        } else {
            // Tab 0 keeps statuses "0" and "1", tab 2 keeps "-1", and every other tab, including 1
            // or a negative value, keeps "10". Example: statuses "0", "10", "-1" give only the
            // first on tab 0, only the second on tab 1, and only the third on tab 2.
            if (tabPosition == 0) {
                for (CouponBean bean : vouchers) {
                    if (TextUtils.equals("1", bean.getVoucherStatus()) || TextUtils.equals("0", bean.getVoucherStatus())) {
                        result.add(bean);
                    }
                }
            } else if (tabPosition == 2) {
                for (CouponBean bean : vouchers) {
                    if (TextUtils.equals("-1", bean.getVoucherStatus())) {
                        result.add(bean);
                    }
                }
            } else {
                for (CouponBean bean : vouchers) {
                    if (TextUtils.equals("10", bean.getVoucherStatus())) {
                        result.add(bean);
                    }
                }
            }
        }
        callback.onResult(result, 0);
    }

    /**
     * Redeems one voucher by posting its code as a single-entry form map.
     */
    @Override
    public void useCoupon(String code, SimpleDataCallback<Void> callback) {
        CouponApi couponApi = NetworkManager.getInstance().create(CouponApi.class);
        Map<String, String> map = new HashMap<>(1);
        map.put("code", code);
        couponApi.useVoucher(USE_VOUCHER_URL, NetUtil.createRequestBody(map))
                .compose(buildTransformer(true))
                .subscribe(new BaseObserver<List<Object>>(mWeakReference.get()) {
                    @Override
                    public void onResult(List<Object> objects, int code, String message) {
                        // Here code is the server's response code, which shadows the method
                        // parameter; 1 counts as success, and any other value shows the server
                        // message as a long toast. The callback receives null data and the code in
                        // both cases.
                        if (code == 1) {
                            callback.onResult(null, code);
                        } else {
                            ToastUtil.showToastLong(message);
                            callback.onResult(null, code);
                        }
                    }
                });
    }
}
