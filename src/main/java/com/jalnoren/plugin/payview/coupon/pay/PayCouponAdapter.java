/*
 * Binds each coupon to a list row and keeps a single selection for PayCouponActivity, which also
 * reads the three EXTRA keys from its launching intent. Whether a coupon is usable comes from
 * CouponBean.isEnable with the product id and price set by the activity. convert uses that result
 * for colours, background and the unusable label, and toggleSelect refuses to select unusable
 * coupons. Selection state lives in three places kept in step by toggleSelect: selectedPosition,
 * selectedCoupon and each coupon's checked flag, which convert reads when drawing a row.
 */
package com.jalnoren.plugin.payview.coupon.pay;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.utils.DateUtil;

public class PayCouponAdapter extends BaseAdapter<CouponBean> {
    public static final String EXTRA_COUPON_PRODUCT_ID = "COUPON_PRODUCT_ID";
    public static final String EXTRA_DEFAULT_ID_KEY = "DEFAULT_ID_KEY";
    public static final String EXTRA_PRODUCT_PRICE = "PRODUCT_PRICE";


    private static final int TIME_COLOR = Color.parseColor("#FFA42F");
    private static final int TITLE_COLOR = Color.parseColor("#4C688E");
    private static final int DISABLED_COLOR = Color.parseColor("#A1ADBF");
    private static final int PRICE_COLOR = Color.parseColor("#FF5353");

    /**
     * Index into mData of the checked coupon, or -1 when none is; it only tracks the right coupon
     * while the list order stays unchanged.
     */
    private int selectedPosition = -1;
    private CouponBean selectedCoupon;
    private String productId;
    private String productPrice;

    public PayCouponAdapter() {
        super(R.layout.pay_recycler_item_coupon);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponBean item) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvExTime = holder.getView(R.id.tvExTime);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        TextView tvPriceTag = holder.getView(R.id.tvPriceTag);
        TextView tvDes = holder.getView(R.id.tvDes);
        TextView tvUnable = holder.getView(R.id.tvUnable);


        tvName.setText(item.getName());
        try {
            // The end time is in seconds and is converted to milliseconds, for example "86400"
            // becomes 86400000. A null or non-numeric value is logged and the expiry text is
            // cleared.
            String time = DateUtil.getDateByTimeStamp(Long.parseLong(item.getEndTime())*1000L);
            tvExTime.setText(mContext.getString(R.string.pay_coupon_txt_time,time));
        } catch (Exception e) {
            tvExTime.setText("");
            e.printStackTrace();
        }
        tvPrice.setText(item.getPrice());
        tvDes.setText(item.getDesc());
        ImageView ivChecked = holder.getView(R.id.ivChecked);
        View rootView = holder.getView(R.id.rootView);

        // Reset first so a reused row that last showed a checked coupon loses its tick.
        ivChecked.setVisibility(View.INVISIBLE);
        if(item.isEnable(productId, productPrice)){
            tvName.setTextColor(TITLE_COLOR);
            tvExTime.setTextColor(TIME_COLOR);
            tvPrice.setTextColor(PRICE_COLOR);
            tvPriceTag.setTextColor(PRICE_COLOR);
            tvDes.setTextColor(TITLE_COLOR);

            rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pay_shape_enable_normal));

            tvUnable.setVisibility(View.GONE);
        }else{
            tvName.setTextColor(DISABLED_COLOR);
            tvExTime.setTextColor(DISABLED_COLOR);
            tvPrice.setTextColor(DISABLED_COLOR);
            tvPriceTag.setTextColor(DISABLED_COLOR);
            tvDes.setTextColor(DISABLED_COLOR);

            rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pay_shape_unable));

            tvUnable.setVisibility(View.VISIBLE);
        }

        // Runs after the usable or unusable branch, so the checked background replaces whichever
        // one was set there.
        if(item.isChecked()){
            ivChecked.setVisibility(View.VISIBLE);
            rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pay_shape_enable_checked));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void toggleSelect(int position){
        CouponBean currentCoupon = mData.get(position);

        // Tapping an unusable coupon changes nothing, including any existing selection.
        if(!currentCoupon.isEnable(productId, productPrice)){
            return;
        }

        // For example, with row 2 selected, toggleSelect(5) unchecks and redraws row 2, then
        // checks row 5; calling toggleSelect(5) again unchecks it and leaves nothing selected.
        if (selectedPosition != -1) {
            CouponBean old = mData.get(selectedPosition);
            old.setChecked(false);
            selectedCoupon = null;

            notifyItemChanged(selectedPosition);

            if(selectedPosition == position){
                selectedPosition = -1;
                return;
            }

        }

        selectedPosition = position;
        currentCoupon.setChecked(true);

        notifyItemChanged(selectedPosition);
        selectedCoupon = currentCoupon;
    }

    /**
     * Null until a usable coupon is selected, and null again after it is toggled off.
     */
    public CouponBean getSelectedCoupon() {
        return selectedCoupon;
    }
}
