/*
 * Shows the combo chosen in a PayComboFragment beside a pay button, and pays it. setPayFragment
 * must come before any refresh or tap, since show, noGoods and pay all read the fragment's chosen
 * combo. A tap checks for goods, fetches pay channels, then pays the captured combo on the first
 * channel, writing the outcome into the info text.
 */
package com.jalnoren.plugin.payview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.manager.JalnorenPayManager;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;

import java.util.List;

/**
 * The pay bar: the combo chosen in the combo fragment and a button that pays it on the first pay
 * channel. With no goods it calls its no-goods listener.
 */
public class BottomPayView extends LinearLayout {

    public interface OnNoGoodsListener {
        void onNoGoods();
    }

    private final TextView info;
    /**
     * Stays 0 until setPageType is called.
     */
    private int pageType;
    private PayComboFragment payFragment;
    private OnNoGoodsListener onNoGoodsListener;

    public BottomPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        info = new TextView(context);
        info.setTextSize(18);
        // Width 0 with weight 1 lets the text fill whatever width the button leaves.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button pay = new Button(context);
        pay.setText(R.string.pay_now);
        pay.setOnClickListener(v -> pay());
        addView(pay);
    }

    /** The page the bar is on; it goes to the pay backend in the payment's initJson. */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Takes over the fragment's only choose listener, so each new choice updates the text; the
     * immediate show covers a combo chosen before this call.
     */
    public void setPayFragment(PayComboFragment payFragment) {
        this.payFragment = payFragment;
        payFragment.setOnChooseListener(combo -> show());
        show();
    }

    public void setOnNoGoodsListener(OnNoGoodsListener onNoGoodsListener) {
        this.onNoGoodsListener = onNoGoodsListener;
    }

    /** Shows the chosen combo again; with none, calls the no-goods listener. */
    public void refresh() {
        show();
        noGoods();
    }

    private void show() {
        PayComboFragment.Combo combo = payFragment.getChosen();
        info.setText(combo == null ? getContext().getString(R.string.pay_no_goods) : combo.productName + "  " + combo.price());
    }

    /**
     * Checks and notifies in one step, so both refresh and pay fire the listener whenever nothing
     * is chosen.
     */
    private boolean noGoods() {
        boolean none = payFragment.getChosen() == null;
        if (none && onNoGoodsListener != null) {
            onNoGoodsListener.onNoGoods();
        }
        return none;
    }

    private void pay() {
        if (noGoods()) {
            return;
        }
        // Captured before the asynchronous channel request, so a choice made meanwhile does not
        // change what is paid.
        PayComboFragment.Combo combo = payFragment.getChosen();
        JalnorenPayManager.getInstance().getPayChannel(new IGetChannelCallback() {
            @Override
            public void onSuccess(List<PayType> channels) {
                // initJson is built by hand, e.g. pageType 3 gives {"pageType":3}; the last two
                // string arguments go empty.
                JalnorenPayManager.getInstance().pay("{\"pageType\":" + pageType + "}", AccountManager.get().getAccountId(),
                        channels.get(0), combo.goodsId, combo.productName, combo.productDesc, combo.amount, combo.restrictionId,
                        "", "", new IPayCallback() {
                            @Override
                            public void onSuccess() {
                                info.setText(R.string.pay_paid);
                            }

                            @Override
                            public void onFail(String msg) {
                                info.setText(getContext().getString(R.string.pay_unpaid, msg));
                            }
                        });
            }

            // A failed channel lookup is shown the same way as a failed payment, with the message
            // formatted into pay_unpaid.
            @Override
            public void onFail(String msg) {
                info.setText(getContext().getString(R.string.pay_unpaid, msg));
            }
        });
    }
}
