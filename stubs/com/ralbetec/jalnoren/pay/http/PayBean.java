/*
 * Stand-in for the billing SDK's payment request (JalnoRenPay): holds what the caller set.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayBean {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** A value by its setter's name without "set", e.g. get("goodsId"). */
    public Object get(String name) {
        return values.get(name);
    }

    public void setGoodsId(String v) { values.put("goodsId", v); }
    public void setVoucherId(String v) { values.put("voucherId", v); }
    public void setUserVoucherId(String v) { values.put("userVoucherId", v); }
    public void setProductName(String v) { values.put("productName", v); }
    public void setProductDesc(String v) { values.put("productDesc", v); }
    public void setInitJson(String v) { values.put("initJson", v); }
    public void setAccountId(String v) { values.put("accountId", v); }
    public void setRestrictionId(String v) { values.put("restrictionId", v); }
    public void setPayType(PayType v) { values.put("payType", v); }
    public void setAmount(int v) { values.put("amount", v); }

    @Override
    public String toString() {
        return "PayBean" + values;
    }
}
