/*
 * Shows a portrait screen of coupons split across three pager pages, one per tab title, and opens
 * a dialog for redeeming an exchange code. initView wires the views, builds the pager adapter,
 * binds the tabs to the pager, then swaps those tabs for custom-styled ones. An entered code
 * travels from the dialog through exchangeCoupon to the view model. When the view model's exchange
 * result turns true, onExchangeResult closes the dialog and posts on RxBus under
 * CouponFragment.TAG. Each patchable method first asks PatchProxy whether changeQuickRedirect
 * takes over the call, and if so returns without running its own body.
 */
package com.jalnoren.plugin.payview.coupon.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.exchange.ExchangeCouponDialog;
import com.jalnoren.utils.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.vm.core.ui.ViewModelActivity;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public class CouponListActivity extends ViewModelActivity<CouponViewModel>
    implements View.OnClickListener {

  /**
   * Consulted by every PatchProxy.proxy call in this class. When it holds a redirect that accepts
   * the call, that redirect runs and the method returns early.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  protected View notchView;
  protected ImageView backButton;
  protected AutoTextView titleView;
  protected AutoTextView exchangeView;
  protected RelativeLayout contentLayout;
  protected TabLayout tabLayout;
  protected ViewPager viewPager;
  /**
   * This order sets the page order. The adapter creates one page per entry and passes each page
   * its position under CouponFragment.ARG_INDEX.
   */
  String[] tabTitles = {"未使用", "已使用", "已过期"};
  private Adapter pagerAdapter;
  /**
   * Holds only the most recently opened dialog. Each exchange click replaces it, and
   * onExchangeResult dismisses whichever one is stored here.
   */
  private ExchangeCouponDialog exchangeDialog;

  @Override
  public boolean isOrientationLandscape() {
    return false;
  }

  @Override
  public boolean registerOrientationEventListener() {
    return true;
  }

  @Override
  public int getLayout() {
    return R.layout.pay_activity_coupon_list;
  }

  @Override
  public void initData() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initData()", new Class[0], void.class).isSupported) {
      return;
    }
    super.initData();
  }

  @Override
  public void initObserver() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initObserver()", new Class[0], void.class).isSupported) {
      return;
    }
    super.initObserver();
    if (viewModel != null) {
      // observe binds the observer to this activity's lifecycle. Results arrive only while the
      // activity is started, and the observer is dropped when it is destroyed.
      viewModel.getExchangeResult().observe(this, exchanged -> onExchangeResult(exchanged));
    }
  }

  @Override
  public void initView() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
      return;
    }
    super.initView();
    notchView = findViewById(R.id.vNotch);
    backButton = findViewById(R.id.ivBack);
    backButton.setOnClickListener(this);
    titleView = findViewById(R.id.tvTitle);
    titleView.setText(R.string.pay_txt_title_coupon);
    exchangeView = findViewById(R.id.tvExChange);
    exchangeView.setOnClickListener(this);
    tabLayout = findViewById(R.id.tab);
    // Tab layout, pager and content also report to onClick, but their ids match neither branch
    // there, so these clicks do nothing.
    tabLayout.setOnClickListener(this);
    viewPager = findViewById(R.id.vp);
    viewPager.setOnClickListener(this);
    contentLayout = findViewById(R.id.llContent);
    contentLayout.setOnClickListener(this);
    pagerAdapter = new Adapter(getSupportFragmentManager(), this);
    viewPager.setAdapter(pagerAdapter);
    // setupWithViewPager fills the tabs from the adapter, whose titles are empty. setupTabs must
    // run after it, because its removeAllTabs discards those tabs and adds the custom-view tabs in
    // their place.
    tabLayout.setupWithViewPager(viewPager);
    setupTabs();
    tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
    viewPager.setCurrentItem(0);
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
      return;
    }
    // Only the back and exchange views act. Any other view given this listener falls through both
    // branches.
    if (v.getId() == R.id.ivBack) {
      finish();
    } else if (v.getId() == R.id.tvExChange) {
      // A fresh dialog is made per click. Its listener hands the entered text to exchangeCoupon,
      // which forwards it to the view model.
      exchangeDialog = new ExchangeCouponDialog(this);
      exchangeDialog.setListener(s -> exchangeCoupon(s));
      exchangeDialog.show();
    }
  }

  @Override
  public void onNotchUpdate(int left, int top, int right, int bottom) {
    if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "onNotchUpdate(int,int,int,int)", new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
      return;
    }
    super.onNotchUpdate(left, top, right, bottom);
    // The spacer takes the top inset as its height; left, right and bottom are not used. The cast
    // requires the spacer's parent to be a RelativeLayout.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) notchView.getLayoutParams();
    layoutParams.height = top;
    notchView.setLayoutParams(layoutParams);
  }

  @Override
  public void setAutoLayout() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], void.class).isSupported) {
      return;
    }
    AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
  }

  private void setupTabs() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
      return;
    }
    tabLayout.removeAllTabs();
    float unit = AutoLayout.getUnitSize();
    for (int i = 0; i < tabTitles.length; i++) {
      try {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.pay_view_tab_coustom);
        View view = tab.getCustomView();
        if (view != null) {
          TextView tv = view.findViewById(R.id.tv);
          tv.setText(tabTitles[i]);
          // The selection listener is registered only after this loop, and the first tab added to
          // an empty TabLayout is selected at once. So tab 0 gets its active style here directly.
          if (i == 0) {
            updateTabStyle(true, view);
          }
        }
        tabLayout.addTab(tab, i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Sizes are design units times getUnitSize, truncated to pixels. With a unit of 1.5, the
    // indicator is 9 px high and each side margin is (int) 169.5 = 169 px. The right margin copies
    // the left, so both sides match.
    tabLayout.setSelectedTabIndicatorHeight((int) (unit * 6));
    RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
    tabLayoutParams.leftMargin = (int) (unit * 113);
    tabLayoutParams.rightMargin = tabLayoutParams.leftMargin;
    tabLayout.setLayoutParams(tabLayoutParams);
    // Keeps tab styling in step with the pager: the newly selected tab turns active and the tab
    // left behind is reset. Reselecting a tab changes nothing.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, "onTabSelected(TabLayout$Tab)", new Class[]{TabLayout.Tab.class}, void.class).isSupported) {
          return;
        }
        if (tab == null) {
          return;
        }
        View view = tab.getCustomView();
        if (view != null) {
          updateTabStyle(true, view);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, "onTabUnselected(TabLayout$Tab)", new Class[]{TabLayout.Tab.class}, void.class).isSupported) {
          return;
        }
        if (tab == null) {
          return;
        }
        View view = tab.getCustomView();
        if (view != null) {
          updateTabStyle(false, view);
        }
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private void updateTabStyle(boolean active, View customView) {
    if (PatchProxy.proxy(new Object[]{new Byte(active ? (byte) 1 : (byte) 0), customView}, this, changeQuickRedirect, false, "do(boolean,View)", new Class[]{boolean.class, View.class}, void.class).isSupported) {
      return;
    }
    // A null view is ignored. Otherwise active tabs get one color in bold and inactive tabs
    // another in the default face.
    if (customView != null) {
      TextView tv = customView.findViewById(R.id.tv);
      if (active) {
        tv.setTextColor(Color.parseColor("#1FB7FF"));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        tv.setTextColor(Color.parseColor("#909EB4"));
        tv.setTypeface(Typeface.DEFAULT);
      }
    }
  }

  private void exchangeCoupon(String password) {
    if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
      return;
    }
    // Without an attached view model, the code is dropped and nothing is sent.
    if (viewModel != null) {
      viewModel.exchangeCoupon(password);
    }
  }

  private void onExchangeResult(Boolean exchanged) {
    if (PatchProxy.proxy(new Object[]{exchanged}, this, changeQuickRedirect, false, "do(Boolean)", new Class[]{Boolean.class}, void.class).isSupported) {
      return;
    }
    // Only true is acted on. The latest dialog closes and true is posted on RxBus under
    // CouponFragment.TAG.
    if (exchanged) {
      exchangeDialog.dismiss();
      RxBus.get().post(CouponFragment.TAG, true);
    }
  }

  /**
   * Builds each page as a CouponFragment holding its position under ARG_INDEX.
   * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for that
   * position yet.
   */
  class Adapter extends FragmentPagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public Adapter(FragmentManager fm, Context context) {
      super(fm);
      this.context = context;
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are empty because the visible text comes from the custom tab views that setupTabs
      // builds.
      return "";
    }

    @Override
    public Fragment getItem(int i) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, "getItem(int)", new Class[]{int.class}, Fragment.class);
      if (proxyResult.isSupported) {
        return (Fragment) proxyResult.result;
      }
      Bundle bundle = new Bundle();
      bundle.putInt(CouponFragment.ARG_INDEX, i);
      return Fragment.instantiate(context, CouponFragment.class.getName(), bundle);
    }
  }
}
