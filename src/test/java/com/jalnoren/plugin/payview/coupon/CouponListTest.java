/*
 * Drives the coupon list screen against the local backend: three pages of vouchers by status and
 * the dialog for exchanging a code. texts and find flatten each page fragment's visible, non-empty
 * TextViews so assertions can match exact text, and start waits until pages 0 and 2 have loaded.
 * exchange opens a new dialog, enters the code, waits for a new toast and returns its text.
 */
package com.jalnoren.plugin.payview.coupon;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.coupon.list.CouponListActivity;
import com.jalnoren.plugin.payview.coupon.list.CouponViewModel;
import com.jalnoren.plugin.payview.coupon.repository.CouponDataRepository;
import com.jalnoren.stubs.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jalnoren.app.Views.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponListTest {


    /** The visible texts under a view, in order. */
    static List<TextView> texts(View view) {
        // Depth-first with the parent before its children; a hidden view drops its whole subtree,
        // and empty TextViews are skipped.
        List<TextView> found = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                found.add((TextView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The text on a page of the list (0 未使用, 1 已使用, 2 已过期), or null. */
    static TextView find(CouponListActivity activity, int page, String text) {
        // Pages are told apart by their "CouponFragment_INDEX" argument, not by their order in the
        // fragment manager; the result is also null when that page's fragment does not exist yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getInt("CouponFragment_INDEX") == page) {
                return texts(f.getView()).stream().filter(t -> t.getText().toString().equals(text)).findFirst().orElse(null);
            }
        }
        return null;
    }

    private CouponListActivity start() throws InterruptedException {
        Backend.start();
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(App.get(), CouponListActivity.class)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        await(() -> find(activity, 0, "满100减50") != null && find(activity, 2, "限时券") != null);
        return activity;
    }

    /** The toast after exchanging a code in a new dialog. */
    private String exchange(CouponListActivity activity, String code) throws InterruptedException {
        // The count is taken first so the await waits for a new toast rather than reading one left
        // by an earlier exchange.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.tvExChange).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCoupon)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExchange).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsVouchersByStatusPerTabAndUseClosesScreen() throws Exception {
        CouponListActivity activity = start();
        for (String text : new String[]{"全场通用券", "满50减20", "年卡专享券", "立即使用", "有效期至2030-01-01"}) {
            assertNotNull(text, find(activity, 0, text));
        }
        // The unused page must not show "新人券".
        assertNull(find(activity, 0, "新人券"));
        assertNotNull(find(activity, 1, "已使用"));
        assertNotNull(find(activity, 2, "已过期"));
        // A usable coupon name uses the enabled name color, while an expired one uses the disabled
        // color.
        assertEquals(activity.getColor(R.color.pay_color_coupon_name_enable), find(activity, 0, "满50减20").getCurrentTextColor());
        assertEquals(activity.getColor(R.color.pay_color_coupon_disable), find(activity, 2, "限时券").getCurrentTextColor());

        // a tab with none shows the empty hint in place of the list
        new ViewModelProvider(activity).get(CouponViewModel.class).getCouponsByType(1).setValue(new ArrayList<>());
        assertNotNull(find(activity, 1, "暂无优惠券"));
        assertNull(find(activity, 1, "新人券"));

        // filtering with nothing fetched answers once
        List<Integer> answers = new ArrayList<>();
        // A repository built with null and with nothing fetched calls the callback exactly once,
        // with code -1.
        new CouponDataRepository(null).filterCoupons(0, (list, code) -> answers.add(code));
        assertEquals(List.of(-1), answers);

        // Tapping "立即使用" finishes the list screen.
        find(activity, 0, "立即使用").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exchangedCodeShowsUnderUnusedAndClosesDialog() throws Exception {
        CouponListActivity activity = start();
        assertEquals("兑换成功", exchange(activity, "GIFT-2024"));
        // The exchanged coupon then appears on the unused page, and the dialog is closed.
        await(() -> find(activity, 0, "兑换礼券") != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exchangeRefusesEmptyOfflineUnknownAndUsedCodes() throws Exception {
        CouponListActivity activity = start();
        // An empty code is refused with a prompt to enter one.
        assertEquals("请输入兑换码", exchange(activity, ""));
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the exchange is refused with the network message; the old network
        // info is put back so later exchanges reach the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("网络异常，请检查网络", exchange(activity, "GIFT-2025"));
        shadowOf(manager).setActiveNetworkInfo(network);

        // the server's message on a refusal; the dialog stays open
        assertEquals("兑换码无效或已使用", exchange(activity, "NO-SUCH-CODE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // a code works once
        assertEquals("兑换成功", exchange(activity, "GIFT-2025"));
        // Waits for the success to close the dialog before trying the same code again, which is
        // then refused.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("兑换码无效或已使用", exchange(activity, "GIFT-2025"));
    }
}
