/*
 * Runs the renewal payment screen. initView rounds the top panel, finds the bottom pay bar and the
 * combo fragment declared in the layout, marks the fragment as a repeat payment and hands it to
 * the bar. The fragment's data is loaded from load() and again whenever the bar reports that it
 * has no goods. Results returned under request code 8888 either refresh the bar or ask the account
 * manager to update the user. The layout is sized for a 1920 by 1080 portrait design.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.plugin.account.activity.BaseParentActivity;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.widget.BottomPayView;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.AutoLayout;

public class RenewalActivity extends BaseParentActivity {
    private BottomPayView   bottomPayView;
    private PayComboFragment payComboFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_renewal;
    }

    @Override
    public int getTitleId() {
        return R.string.renewal_title;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Only the two top corners get a radius of 40, so the white panel is rounded at the top
        // and square at the bottom.
        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(40, 40, 0, 0)
                .build(findView(R.id.topView));

        //bottomLayout
        bottomPayView = findView(R.id.bottom_pay_view);
        bottomPayView.setPageType(2);
        //PayFragment
        payComboFragment = (PayComboFragment) getSupportFragmentManager().findFragmentById(R.id.fragmet_pay_combo);
        payComboFragment.setPayTag(PayComboFragment.PayTag.PAY_AGAIN);
        // The tag is set before the fragment is handed to the bar, so the bar only ever receives a
        // fragment already in repeat-payment mode.
        bottomPayView.setPayFragment(payComboFragment);

        bottomPayView.setOnNoGoodsListener(new BottomPayView.OnNoGoodsListener() {
            @Override
            public void onNoGoods() {
                // When the bar finds no goods, the fragment reloads with the same null argument
                // that load() uses.
                payComboFragment.loadData(null);
            }
        });
    }

    @Override
    public void initListener() {


    }

    @Override
    public void load() {
        payComboFragment.loadData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8888 is handled here. Result 1 refreshes the pay bar and result 2
        // refreshes the account. Any other result under 8888, or any other request code, is left
        // to the superclass call above.
        if (requestCode == 8888) {
            if (resultCode == 1) {
                bottomPayView.refresh();
            } else if (resultCode == 2) {
                JalnorenAccountManager.get().updateUserAndCheckUser();
            }

        }
    }

    @Override
    public void setAutoLayout() {
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



}
