/*
 * Checks CouponBean.isEnable against voucher status, goods ID and minimum price, using beans
 * parsed from JSON built by bean().
 */
package com.jalnoren.plugin.payview.coupon;

import com.google.gson.Gson;
import com.jalnoren.plugin.payview.coupon.bean.CouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CouponBeanTest {

    /**
     * status and restrictPrice are pasted in raw, so callers pass either a quoted string or the
     * literal null; goods is always quoted.
     */
    private static CouponBean bean(String status, String goods, String restrictPrice) {
        return new Gson().fromJson("{\"voucher_status\":" + status + ",\"object_id\":\"" + goods + "\",\"restrict_price\":" + restrictPrice + "}", CouponBean.class);
    }

    @Test
    public void usableOnlyInStatus0Or1ForItsGoodsAtOrAboveItsPrice() {
        // An empty object_id accepts any goods, and a null or empty restrict_price sets no
        // minimum, so even a null price passes.
        assertTrue(bean("\"0\"", "", "null").isEnable("101", "1"));
        assertTrue(bean("\"1\"", "", "\"\"").isEnable("101", null));
        for (String status : new String[]{"\"10\"", "\"-1\"", "\"2\"", "null"}) {
            assertFalse(status, bean(status, "", "null").isEnable("101", "1"));
        }
        assertTrue(bean("\"1\"", "101,102", "null").isEnable("102", "1"));
        assertFalse(bean("\"1\"", "101,102", "null").isEnable("103", "1"));
        // The limit of 50 is inclusive: 50 passes, 49.9 fails, and a null price fails once a limit
        // is set.
        assertTrue(bean("\"1\"", "", "\"50\"").isEnable("101", "50"));
        assertFalse(bean("\"1\"", "", "\"50\"").isEnable("101", "49.9"));
        assertFalse(bean("\"1\"", "", "\"50\"").isEnable("101", null));
    }
}
