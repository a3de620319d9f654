/*
 * A full-screen dialog where the user types a coupon code and presses exchange. The constructor
 * inflates the layout and wires the views, and one onClick dispatches by view id. Exchange passes
 * the raw text to the registered OnExchangeListener and leaves the dialog open. Either close
 * control dismisses the dialog. The dialog does no checking of the code itself.
 */
package com.jalnoren.plugin.payview.coupon.exchange;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.plugin.payview.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * @Description: 兑换优惠券弹窗
 */
public class ExchangeCouponDialog extends BaseDialog implements View.OnClickListener {
    protected AutoTextView titleView;
    
    protected AutoTextView exchangeView;
    
    protected ImageView closeView;
    
    protected AutoRelativeLayout closeLayout;
    private EditText couponEdit;
    private OnExchangeListener listener;
    
    public ExchangeCouponDialog(Context context) {
        // setContentView must run before initView, because every findViewById there resolves
        // against this inflated layout.
        super(context, R.style.Dialog);
        setContentView(R.layout.pay_dialog_exchange);
        initView();
    }

    /**
     * 设置监听器。
     *
     * @param listener 侦听器
     */
    public void setListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * 通过传入的 {@link View} 接收点击事件。
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvExchange) {
            //点击兑换
            if (null != listener) {
                // The text is passed as typed, possibly empty or with spaces, and nothing happens
                // if no listener was set. The dialog does not dismiss itself after exchanging.
                listener.onExchange(couponEdit.getText().toString());
            }
        } else if (view.getId() == R.id.rlClose||view.getId() == R.id.ivClose) {
            dismiss();
        }
    }
    
    private void initView() {
        titleView = findViewById(R.id.title);
        exchangeView = findViewById(R.id.tvExchange);
        exchangeView.setOnClickListener(this);
        closeView = findViewById(R.id.ivClose);
        closeView.setOnClickListener(this);
        closeLayout = findViewById(R.id.rlClose);
        closeLayout.setOnClickListener(this);
        couponEdit = findViewById(R.id.etCoupon);
        // All corners of the root view are rounded with radius 50 on a white fill.
        ShapeBuilder.create()
                .solid(R.color.white)
                .radius(50)
                .build(findViewById(R.id.root));

    }
    
    /**
     *
     * 兑换点击事件
     */
    public interface OnExchangeListener {
        /**
         * 兑换。
         *
         * @param code 兑换码
         */
        void onExchange(String code);
    }
}
