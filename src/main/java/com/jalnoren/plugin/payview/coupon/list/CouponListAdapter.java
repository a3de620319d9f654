/*
 * Binds coupon records into list cards whose height follows a fixed width-to-height ratio. convert
 * defers each card's work to a Runnable posted on the card root. That Runnable reads the root's
 * layout width into cardWidth and resizes the card when the width is a positive pixel value. It
 * then fills the fields through bindItem. bindItem picks an enabled or disabled look from the
 * coupon's status string, and only the enabled look attaches the listener from setClickListener to
 * the use button.
 */
package com.jalnoren.plugin.payview.coupon.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.utils.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class CouponListAdapter extends BaseAdapter<CouponBean> {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Card width divided by card height; adjustCardHeight divides by it.
   */
  private final double aspectRatio = 2.985;
  /**
   * Stays null until setClickListener is called; until then, enabled use buttons receive a null
   * listener.
   */
  private View.OnClickListener clickListener;
  /**
   * -1 means not yet read. The first card whose root width is anything other than -1 fixes the
   * value for every later card.
   */
  private int cardWidth = -1;

  public CouponListAdapter() {
    super(R.layout.pay_recycler_item_list_coupon);
  }

  @Override
  public int getItemCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getItemCount()", new Class[0], int.class);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }
    return mData.size();
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void convert(BaseViewHolder holder, CouponBean bean) {
    if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, "do(BaseViewHolder,CouponBean)", new Class[]{BaseViewHolder.class, CouponBean.class}, void.class).isSupported) {
      return;
    }
    // Posting moves sizing and binding to a later pass of the view's message queue, so a reused
    // card shows its previous contents until then. The Runnable captures this holder and bean as
    // they are now.
    holder.getView(R.id.root).post(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
          return;
        }
        if (cardWidth == -1) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getView(R.id.root).getLayoutParams();
          // Layout width is either pixels or a negative constant. MATCH_PARENT is -1, which leaves
          // cardWidth unread so the next card reads it again. WRAP_CONTENT is -2, which is cached
          // but fails the check below, so no card is resized.
          cardWidth = params.width;
        }
        if (cardWidth > 0) {
          adjustCardHeight(holder.getConvertView());
        }
        bindItem(holder.getConvertView(), bean);
      }
    });
  }

  private void adjustCardHeight(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, void.class).isSupported) {
      return;
    }
    View root = view.findViewById(R.id.root);
    RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
    // Height uses this card's own layout width, not cardWidth. A width of 900 gives 900 / 2.985 =
    // 301.5, truncated to 301.
    rootLayoutParams.height = (int) (rootLayoutParams.width / aspectRatio);
    root.setLayoutParams(rootLayoutParams);
  }

  private void bindItem(View view, CouponBean bean) {
    if (PatchProxy.proxy(new Object[]{view, bean}, this, changeQuickRedirect, false, "do(View,CouponBean)", new Class[]{View.class, CouponBean.class}, void.class).isSupported) {
      return;
    }
    TextView tvName = view.findViewById(R.id.tvName);
    TextView tvTime = view.findViewById(R.id.tvTime);
    TextView tvDes = view.findViewById(R.id.tvDes);
    TextView tvPriceTab = view.findViewById(R.id.tvPriceTab);
    TextView tvPrice = view.findViewById(R.id.tvPrice);
    TextView tvUse = view.findViewById(R.id.tvUse);
    ImageView ivBg = view.findViewById(R.id.ivBg);
    // The background is reset first because cards are reused. An enabled card without an image URL
    // keeps this drawable.
    ivBg.setImageResource(R.drawable.pay_coupon_bg_enable);
    tvDes.setText(bean.getDesc());
    tvName.setText(bean.getName());
    try {
      // End time is in seconds and is scaled to milliseconds. If the value is missing or not a
      // number, the text is cleared, so a reused card shows no earlier coupon's date.
      tvTime.setText(mContext.getString(R.string.pay_coupon_txt_time, DateUtil.getDateByTimeStamp(Long.parseLong(bean.getEndTime()) * 1000)));
    } catch (Exception e) {
      tvTime.setText("");
      e.printStackTrace();
    }
    tvPrice.setText(bean.getPrice());
    // Status "0" or "1" gives the usable look. Any other value, null included, gives the disabled
    // look.
    if (TextUtils.equals(bean.getVoucherStatus(), "0") || TextUtils.equals(bean.getVoucherStatus(), "1")) {
      tvName.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_name_enable));
      tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_time));
      tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_des));
      tvPriceTab.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
      tvUse.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_use));
      tvUse.setText("立即使用");
      tvUse.setEnabled(true);
      if (!TextUtils.isEmpty(bean.getImg())) {
        // Loads a remote background, falling back to the enabled drawable if loading fails.
        ImageLoaderManager.getInstance().loadImage(ivBg, bean.getImg(),
            new ImageLoadConfig.Builder()
                .setErrorResId(R.drawable.pay_coupon_bg_enable)
                .setCropType(1)
                .setAsBitmap(true)
                .build()
        );
      }
      tvUse.setOnClickListener(clickListener);
    } else {
      // Clearing the listener keeps a reused card from carrying an earlier coupon's click action.
      tvUse.setOnClickListener(null);
      ivBg.setImageResource(R.drawable.pay_coupon_bg_disable);
      tvName.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_disable));
      tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_disable));
      tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_disable));
      tvUse.setTextColor(ContextCompat.getColor(mContext, R.color.pay_color_coupon_disable));
      // "10" shows the used label; every other disabled status shows the expired label.
      if (TextUtils.equals(bean.getVoucherStatus(), "10")) {
        tvUse.setText("已使用");
      } else {
        tvUse.setText("已过期");
      }
      tvUse.setEnabled(false);
    }
  }
}
