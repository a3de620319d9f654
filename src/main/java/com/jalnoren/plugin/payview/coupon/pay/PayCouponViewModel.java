/*
 * Fetches the coupon list through a CouponDataRepository and publishes it in a LiveData that
 * PayCouponActivity observes.
 */
package com.jalnoren.plugin.payview.coupon.pay;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.plugin.payview.coupon.repository.CouponDataRepository;
import com.jalnoren.plugin.payview.coupon.repository.CouponDataSource;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.vm.core.vm.BaseViewModel;

import java.util.List;

public class PayCouponViewModel extends BaseViewModel {

    private MutableLiveData<List<CouponBean>> couponsLiveData;
    /**
     * Created in onCreate; until then loadData does nothing.
     */
    private CouponDataSource dataSource;

    public PayCouponViewModel(Application application) {
        super(application);

        couponsLiveData = new MutableLiveData<>();
    }

    private void onCouponsResult(List<CouponBean> coupons, int code) {
        // The result code is ignored. setValue must run on the main thread, so this relies on the
        // data source calling back there.
        couponsLiveData.setValue(coupons);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Without a network, no request is made and observers receive nothing.
        if(!NetUtil.isNetActive()){
            return;
        }

        if (null != dataSource) {
            dataSource.getCouponList((list, code) -> onCouponsResult(list, code));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        dataSource = new CouponDataRepository(this);
    }

    public MutableLiveData<List<CouponBean>> getCouponsLiveData() {
        return couponsLiveData;
    }
}
