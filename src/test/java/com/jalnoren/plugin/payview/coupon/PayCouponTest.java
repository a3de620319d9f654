/*
 * Tests the coupon picker opened from payment, started with a default voucher ID, product "101"
 * and a price. rows reads each row's name plus "*" when its check mark is visible. tap clicks a
 * row and advances the main looper 100 ms. confirm clicks confirm, requires RESULT_OK and returns
 * the CouponBean from the result intent, which is null when nothing is checked.
 */
package com.jalnoren.plugin.payview.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.jalnoren.plugin.payview.coupon.pay.PayCouponActivity;
import com.jalnoren.stubs.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalnoren.app.Views.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PayCouponTest {

    private PayCouponActivity start(String defaultId, String price) throws InterruptedException {
        Backend.start();
        PayCouponActivity activity = Robolectric.buildActivity(PayCouponActivity.class, new Intent(App.get(), PayCouponActivity.class)
                .putExtra("DEFAULT_ID_KEY", defaultId).putExtra("COUPON_PRODUCT_ID", "101").putExtra("PRODUCT_PRICE", price)).setup().get();
        // Waits until the list has laid out at least one row.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount() > 0);
        return activity;
    }

    /** The rows' names, "*" on the checked one. */
    private List<String> rows(PayCouponActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + (row.findViewById(R.id.ivChecked).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    private CouponBean confirm(PayCouponActivity activity) {
        activity.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CouponBean) shadowOf(activity).getResultIntent().getSerializableExtra("CouponBean");
    }

    private void tap(PayCouponActivity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(row).performClick();
        // Advancing the looper lets the work posted by the click run before rows are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsUsableFirstPreselectsDefaultTogglesAndReturnsChoice() throws Exception {
        // A price of 60 meets the 满50 coupon's minimum, so the default u1002 is usable and shows
        // as checked in the second row.
        PayCouponActivity activity = start("u1002", "60");
        List<String> rows = rows(activity);
        assertEquals(List.of("全场通用券", "满50减20*"), rows.subList(0, 2));
        // The last two rows are the ones shown after the usable coupons; "新人券" and "限时券" are not
        // listed at all.
        assertEquals(List.of("年卡专享券", "满100减50"), rows.subList(rows.size() - 2, rows.size()));
        assertFalse(rows.contains("新人券") || rows.contains("限时券"));

        // Tapping another row moves the check to it; tapping the checked row again clears it, and
        // tapping the last row checks nothing.
        tap(activity, 0);
        assertEquals(List.of("全场通用券*", "满50减20"), rows(activity).subList(0, 2));
        tap(activity, 0);
        tap(activity, rows.size() - 1);
        assertFalse(String.join("", rows(activity)).contains("*"));
        // Checking the second row again makes confirm return its voucher, u1002.
        tap(activity, 1);
        assertEquals("u1002", confirm(activity).getUserVoucherId());
    }

    @Test
    public void unusableDefaultIsNotPreselectedAndConfirmReturnsNone() throws Exception {
        // below 50 the 满50 coupon is unusable
        PayCouponActivity activity = start("u1002", "30");
        List<String> rows = rows(activity);
        // At a price of 30 the 满50 coupon sits third from the end, and since the default is not
        // preselected, confirm returns null.
        assertEquals("满50减20", rows.get(rows.size() - 3));
        assertNull(confirm(activity));
    }
}
