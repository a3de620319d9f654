package com.jalnoren.plugin.payview.coupon.repository;

import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.ralbetec.jalnoren.vm.core.data.SimpleDataCallback;

import java.util.List;

/**
 * The user's vouchers: the list from the server, the last list filtered by tab, a code exchanged.
 */
public interface CouponDataSource {

    void getCouponList(SimpleDataCallback<List<CouponBean>> callback);

    void filterCoupons(int tabPosition, SimpleDataCallback<List<CouponBean>> callback);

    void useCoupon(String code, SimpleDataCallback<Void> callback);
}
