/*
 * Runs the renewal screen against the local backend and checks its combo list, the bottom pay bar
 * and its handling of activity results. The helpers reach views by fixed child positions: the
 * combo fragment's first child holds one row per goods item, the bar's first child shows the
 * status text, and its second child is the pay button. Goods requests are counted from the debug
 * network log to tell when the screen fetches again. The static paid switch and the backend's
 * goods data are restored in finally blocks.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.stubs.Backend;
import com.jalnoren.stubs.PayBackendData;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.jalnoren.app.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenewalActivityTest {

    private RenewalActivity activity;


    private void start() {
        Backend.start();
        // The backend is started before the activity so its first goods request has an answer.
        activity = Robolectric.buildActivity(RenewalActivity.class, new Intent(App.get(), RenewalActivity.class)).setup().get();
    }

    private ViewGroup combos() {
        return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fragmet_pay_combo).getView()).getChildAt(0);
    }

    private ViewGroup bar() {
        return activity.findViewById(R.id.bottom_pay_view);
    }

    private String barText() {
        return ((TextView) bar().getChildAt(0)).getText().toString();
    }

    /** Requests for the goods made so far (answered: only those answered). */
    private static long goodsRequests(boolean answered) {
        // Copies the log before streaming, so the count runs over a snapshot while requests may
        // still be logging.
        return new ArrayList<>(DebugNetworkManager.INSTANCE.getLogs()).stream()
                .filter(g -> g.url.contains("pay/goods") && (!answered || g.responseBody != null)).count();
    }

    @Test
    public void showsTheCombosAndPaysTheChosenOne() throws Exception {
        start();
        assertEquals("续费", activity.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        await(() -> combos().getChildCount() == 3);
        // The first of the 3 combos is preselected, and the bar shows its name and price.
        assertEquals("月度会员  ¥18.00", barText());

        // Picking the second row switches the bar to the quarterly plan.
        combos().getChildAt(1).performClick();
        assertEquals("季度会员  ¥45.00", barText());
        bar().getChildAt(1).performClick();
        await(() -> barText().equals("支付未完成（unpaid）"));
        // The payment carries the chosen goods ID, the amount in hundredths (¥45.00 becomes 4500)
        // and pageType 2 in initJson.
        assertEquals("vip_quarter", JalnoRenPayHttpApi.bean.get("goodsId"));
        assertEquals(4500, JalnoRenPayHttpApi.bean.get("amount"));
        assertEquals("{\"pageType\":2}", JalnoRenPayHttpApi.bean.get("initJson"));

        // Forces the pay API to answer paid; finally turns this back off so later tests see
        // unpaid.
        JalnoRenPayHttpApi.setPaidForTest(true);
        try {
            bar().getChildAt(1).performClick();
            await(() -> barText().equals("支付成功"));
        } finally {
            JalnoRenPayHttpApi.setPaidForTest(false);
        }
    }

    @Test
    public void noGoodsReloadsAndRequest8888RefreshesOrUpdatesTheUser() throws Exception {
        String goods = PayBackendData.get("pay/goods");
        // The backend now answers an empty goods list; the original is restored in finally even if
        // an assertion fails.
        PayBackendData.set("pay/goods", "[]");
        try {
            long before = goodsRequests(false);
            start();
            // Waits until one goods request beyond the count taken before start has an answer.
            await(() -> goodsRequests(true) == before + 1);
            // The sleep gives the answer time to be posted, and idle then runs it on the main
            // thread so the bar shows the empty text.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("暂无套餐", barText());
            PayBackendData.set("pay/goods", goods);

            int checks = JalnorenAccountManager.get().userChecks;
            // Request 8888 with result 2 checks the user once, and request 7777 does nothing;
            // neither fetches goods again, since the count stays at before + 1.
            activity.onActivityResult(8888, 2, null);
            activity.onActivityResult(7777, 1, null);
            assertEquals(checks + 1, JalnorenAccountManager.get().userChecks);
            assertEquals(before + 1, goodsRequests(false));

            // result 1 refreshes the bar, which finds no goods and has the combos reload
            activity.onActivityResult(8888, 1, null);
            // The goods were restored above, so the reload finds the 3 combos and makes exactly
            // one more goods request.
            await(() -> barText().equals("月度会员  ¥18.00"));
            assertEquals(before + 2, goodsRequests(false));
            assertEquals(3, combos().getChildCount());
        } finally {
            PayBackendData.set("pay/goods", goods);
        }
    }
}
