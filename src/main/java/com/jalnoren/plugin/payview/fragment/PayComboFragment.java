/*
 * Fetches goods combos for the set pay tag, lists one tappable row per combo and tracks the chosen
 * one. loadData hands the fetched list to show, which rebuilds the rows and picks a combo. choose
 * records that combo, recolors the rows and reports it to the single choose listener. onCreateView
 * must have run before results arrive, since show writes into the list layout.
 */
package com.jalnoren.plugin.payview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The goods combos of the pay backend, one row each; a tap chooses one.
 */
public class PayComboFragment extends Fragment {

    public enum PayTag {
        PAY_AGAIN
    }

    /** A combo as the backend serves it; amount in fen. */
    public static class Combo {
        public String goodsId;
        public String productName;
        public String productDesc;
        public int amount;
        public String restrictionId;

        public String price() {
            // Amount is in fen, divided by 100 as a float and printed with two decimals, e.g. 1999
            // gives "¥19.99".
            return String.format("¥%.2f", amount / 100f);
        }
    }

    interface GoodsApi {
        @GET("pay/goods")
        Observable<List<Combo>> getGoods(@Query("payTag") String payTag);
    }

    private PayTag payTag;
    private LinearLayout list;
    private final List<Combo> combos = new ArrayList<>();
    private Combo chosen;
    /**
     * Only one listener is held; a later setOnChooseListener replaces it.
     */
    private Consumer<Combo> onChoose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    public void setPayTag(PayTag payTag) {
        this.payTag = payTag;
    }

    public void setOnChooseListener(Consumer<Combo> onChoose) {
        this.onChoose = onChoose;
    }

    /** The chosen combo; null while there are no goods. */
    public Combo getChosen() {
        return chosen;
    }

    /**
     * Loads the combos for the pay tag and chooses the one with goodsId, or the first when null.
     */
    public void loadData(String goodsId) {
        // The tag goes as the enum constant's name, e.g. "PAY_AGAIN". The request runs on the io
        // scheduler, and results come back through UIUtil.postTaskSafely used as an executor.
        NetworkManager.getInstance().create(GoodsApi.class).getGoods(String.valueOf(payTag))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(UIUtil::postTaskSafely))
                .subscribe(new BBResponseObserver<List<Combo>>() {
                    @Override
                    public void onSuccess(List<Combo> goods) {
                        show(goods, goodsId);
                    }

                    // A failure is shown as an empty list, so chosen becomes null and the listener
                    // receives null.
                    @Override
                    public void onFail(Response<List<Combo>> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        show(new ArrayList<>(), null);
                    }
                });
    }

    /**
     * Rebuilds from scratch each time, so repeated loads leave no stale rows. With rows g1 and g2
     * and goodsId "g2", the second row is chosen. A null or unmatched goodsId keeps the first, and
     * with duplicate ids the last match wins.
     */
    private void show(List<Combo> goods, String goodsId) {
        combos.clear();
        combos.addAll(goods);
        list.removeAllViews();
        Combo first = combos.isEmpty() ? null : combos.get(0);
        for (Combo combo : combos) {
            TextView row = new TextView(list.getContext());
            row.setText(combo.productName + "  " + combo.price() + "\n" + combo.productDesc);
            row.setTextSize(18);
            int pad = UIUtil.dip2Px(16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> choose(combo));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.bottomMargin = UIUtil.dip2Px(8);
            list.addView(row, params);
            if (combo.goodsId.equals(goodsId)) {
                first = combo;
            }
        }
        // Also runs for an empty list, passing null so the listener learns there are no goods.
        choose(first);
    }

    private void choose(Combo combo) {
        chosen = combo;
        // Child i is the row of combos.get(i) because show adds rows in list order; matching is by
        // reference, so only the chosen instance is highlighted.
        for (int i = 0; i < combos.size(); i++) {
            list.getChildAt(i).setBackgroundResource(combos.get(i) == combo ? R.color.pay_combo_chosen : R.color.pay_combo);
        }
        if (onChoose != null) {
            onChoose.accept(combo);
        }
    }
}
