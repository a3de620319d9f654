/*
 * Holds coupon lists for three categories and the outcome of redeeming an exchange code.
 * loadCoupons first asks the data source for the full coupon list. On that callback, and on every
 * later call, it filters one category and publishes it to the matching LiveData. exchangeCoupon
 * checks the network and the code, then asks the data source to use the code. On a success state
 * it reloads the full list before setting exchangeResult to true.
 */
package com.jalnoren.plugin.payview.coupon.list;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.plugin.payview.coupon.repository.CouponDataRepository;
import com.jalnoren.plugin.payview.coupon.repository.CouponDataSource;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.vm.core.vm.BaseViewModel;

import java.util.List;

public class CouponViewModel extends BaseViewModel {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created lazily by the first loadCoupons call, with this view model passed in. exchangeCoupon
   * and refreshCoupons do nothing while it is still null.
   */
  private CouponDataSource dataSource;
  private MutableLiveData<List<CouponBean>> unusedCoupons = new MutableLiveData<>();
  private MutableLiveData<List<CouponBean>> usedCoupons = new MutableLiveData<>();
  private MutableLiveData<List<CouponBean>> expiredCoupons = new MutableLiveData<>();
  private MutableLiveData<Boolean> exchangeResult = new MutableLiveData<>();
  /**
   * Becomes true once the full list has come back, and decides whether loadCoupons does a full
   * load or a filter.
   */
  private boolean loaded;

  public CouponViewModel(Application application) {
    super(application);
  }

  @Override
  public void onCreate() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onCreate()", new Class[0], void.class).isSupported) {
      return;
    }
    super.onCreate();
  }

  /**
   * Types 0 and 1 have their own lists, while 2 and every other value, negatives included, share
   * the expired list. Each call returns the same LiveData object for a given list, so observers
   * stay attached across loads.
   */
  public MutableLiveData<List<CouponBean>> getCouponsByType(int type) {
    switch (type) {
      case 0:
        return unusedCoupons;
      case 1:
        return usedCoupons;
      case 2:
      default:
        return expiredCoupons;
    }
  }

  private void postCouponList(int type, List<CouponBean> list, int count) {
    if (PatchProxy.proxy(new Object[]{new Integer(type), list, new Integer(count)}, this, changeQuickRedirect, false, "if(int,List,int)", new Class[]{int.class, List.class, int.class}, void.class).isSupported) {
      return;
    }
    // Uses the same type mapping as getCouponsByType. setValue throws when called off the main
    // thread, so this callback has to arrive on it.
    switch (type) {
      case 0:
        unusedCoupons.setValue(list);
        break;
      case 1:
        usedCoupons.setValue(list);
        break;
      case 2:
      default:
        expiredCoupons.setValue(list);
        break;
    }

  }

  public void loadCoupons(int type) {
    if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "do(int)", new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    LogUtil.e("CouponLog", type);
    if (dataSource == null) {
      dataSource = new CouponDataRepository(this);
    }
    // The first request loads everything; later requests fetch a single type
    if (!loaded) {
      // When getCouponList finishes, onCouponsLoaded sets loaded and calls back in, so the first request
      // also ends with filterCoupons for the same type. loaded is never reset.
      dataSource.getCouponList((list, count) -> onCouponsLoaded(type, list, count));
    } else {
      LogUtil.e("CouponLog", "getCouponByType");
      dataSource.filterCoupons(type, (list, count) -> postCouponList(type, list, count));
    }
  }

  private void onCouponsLoaded(int type, List<CouponBean> list, int count) {
    if (PatchProxy.proxy(new Object[]{new Integer(type), list, new Integer(count)}, this, changeQuickRedirect, false, "do(int,List,int)", new Class[]{int.class, List.class, int.class}, void.class).isSupported) {
      return;
    }
    loaded = true;
    loadCoupons(type);
  }

  public MutableLiveData<Boolean> getExchangeResult() {
    return exchangeResult;
  }

  public void exchangeCoupon(String password) {
    if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    // The network is checked before the code, so with no connection even an empty code gets the
    // network toast.
    if (!NetUtil.isNetActive()) {
      ToastUtil.showToastLong("网络异常，请检查网络");
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ToastUtil.showToastLong("请输入兑换码");
      return;
    }
    if (dataSource != null) {
      dataSource.useCoupon(password, (aVoid, count) -> onExchangeDone(aVoid, count));
    }
  }

  private void onExchangeDone(Void aVoid, int state) {
    if (PatchProxy.proxy(new Object[]{aVoid, new Integer(state)}, this, changeQuickRedirect, false, "do(Void,int)", new Class[]{Void.class, int.class}, void.class).isSupported) {
      return;
    }
    // Only state 1 counts as success. Any other state shows nothing and leaves exchangeResult
    // unchanged, so the activity keeps its dialog open.
    if (state == 1) {
      ToastUtil.showToastLong("兑换成功");
      refreshCoupons();
    }
  }

  private void refreshCoupons() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) {
      return;
    }
    if (dataSource != null) {
      // The result is posted only after getCouponList returns. Its list is not used here.
      dataSource.getCouponList((list, count) -> onCouponsRefreshed(list, count));
    }
  }

  private void onCouponsRefreshed(List<CouponBean> list, int count) {
    if (PatchProxy.proxy(new Object[]{list, new Integer(count)}, this, changeQuickRedirect, false, "do(List,int)", new Class[]{List.class, int.class}, void.class).isSupported) {
      return;
    }
    // setValue notifies observers even when the value is already true, so each successful exchange
    // reaches the activity again.
    exchangeResult.setValue(true);
  }
}
