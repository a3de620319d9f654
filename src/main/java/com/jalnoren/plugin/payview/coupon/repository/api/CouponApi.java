/*
 * Retrofit declarations for the voucher server: each call takes its full address through @Url and
 * yields an RxJava Observable of the BaseResponse wrapper.
 */
package com.jalnoren.plugin.payview.coupon.repository.api;

import com.jalnoren.plugin.payview.coupon.bean.CouponBean;
import com.ralbetec.jalnoren.vm.core.data.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The voucher server, at the full addresses the repository passes.
 */
public interface CouponApi {

    @GET
    Observable<BaseResponse<List<CouponBean>>> getVoucherList(@Url String url);

    /**
     * The exchange sends the given request body as it is; the items of the result list are left
     * untyped.
     */
    @POST
    Observable<BaseResponse<List<Object>>> useVoucher(@Url String url, @Body RequestBody body);
}
