/*
 * A Gson-mapped, Serializable voucher record. Its snake_case JSON keys are bound through
 * @SerializedName, and it carries a checked flag for selection. isEnable combines three private
 * tests: the status must be "0" or "1", the given good id must fall within goodId, and the given
 * price must reach restrictPrice. Every value is kept as a String, so prices are parsed to doubles
 * only at check time.
 */
package com.jalnoren.plugin.payview.coupon.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponBean implements Serializable {


    private String desc;
    @SerializedName(value = "end_time")
    private String endTime;
    @SerializedName(value = "object_id")
    private String goodId;
    private String icon;
    private String img;
    private boolean isChecked;
    @SerializedName(value = "mark_text")
    private String markText;
    private String name;
    private String price;
    @SerializedName(value = "restrict_price")
    private String restrictPrice;
    @SerializedName(value = "start_time")
    private String startTime;
    private String type;
    @SerializedName(value = "user_voucher_id")
    private String userVoucherId;
    @SerializedName(value = "voucher_id")
    private String voucherId;
    @SerializedName(value = "voucher_status")
    private String voucherStatus;

    /**
     * 指定商品是否可用
     */
    private boolean isGoodIdEnable(String id) {
        // A null or empty scope means the voucher is not limited to particular goods.
        if (TextUtils.isEmpty(goodId)) {
            //可用范围为空 没有指定商品可用
            return true;
        }

        // This is a substring test, not an exact match. With goodId "101,102", the id "102"
        // matches, and so does "10" because it occurs inside "101".
        return goodId.contains(id);
    }

    /**
     * 超过最低价格可使用
     */
    private boolean isRightPrice(String price) {
        // A null or empty minimum means there is no price threshold.
        if (TextUtils.isEmpty(restrictPrice)) {
            //最低价格为空，可使用
            return true;
        }
        try {
            // The bound is inclusive. With restrictPrice "50", a price of "50" passes and "49.9"
            // fails.
            return Double.parseDouble(restrictPrice) <= Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, for example on a non-numeric or null string. The
        // voucher is then treated as not usable instead of the error propagating.
        return false;
    }

    /**
     * 状态是否是可用状态
     */
    private boolean isRightStatus() {
        // Only the exact strings "0" and "1" pass. A null status, or any other value, makes the
        // voucher unusable.
        return "0".equals(voucherStatus) || "1".equals(voucherStatus);
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getMarkText() {
        return markText;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRestrictPrice() {
        return restrictPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public String getUserVoucherId() {
        return userVoucherId;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnable(String goodId, String price) {
        // The tests short-circuit left to right. A failing status skips the other two, and a
        // failing good id skips the price parse.
        return isRightStatus() && isGoodIdEnable(goodId) && isRightPrice(price);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRestrictPrice(String restrictPrice) {
        this.restrictPrice = restrictPrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserVoucherId(String userVoucherId) {
        this.userVoucherId = userVoucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }
}
