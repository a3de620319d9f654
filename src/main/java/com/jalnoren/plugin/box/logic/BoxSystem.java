/*
 * Decides whether the box has enough content to show by counting local ad entries and cached
 * new-app entries on one shared singleton. isBoxReady drives the check: it starts an asynchronous
 * new-app request, counts the apps already in the BoxKeyChainUtil cache, and splits the local
 * "1000" ad data into three typed lists with matching counts. A successful request only rewrites
 * that cache, so its result is counted on a later call. initAdLists creates the lists when SD-card
 * writing is allowed; parseLocalAdData also creates any list that is still null.
 */
package com.jalnoren.plugin.box.logic;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.box.bean.IconViewBean;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.bean.NewAppListBean;
import com.jalnoren.plugin.box.dl.BoxManage;
import com.jalnoren.plugin.box.utils.BoxKeyChainUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Des : 负责判定宝贝盒子是否有数据
 */
public class BoxSystem {

    /**
     * Each method first offers its call to PatchProxy through this field; when the proxy reports
     * the call as supported, its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<ADMediaBean> mUninstallList;//卸载列表
    public List<ADMediaBean> mEnjoyList;//畅玩列表
    public List<ADMediaBean> mUnopenedList;//未开通列表

    /**
     * parseLocalAdData sets each count to the number of entries added to the matching list, and
     * isBoxReady adds the counts up.
     */
    private int mUninstallCount;//卸载列表数量
    private int mEnjoyCount;//畅玩列表数量
    private int mUnopenedCount;//未开通列表数量

    public List<NewAppBean> mNewAppList;//热新列表

    /**
     * Only the offline branch of isBoxReady changes this, setting it to 0 when default data is
     * present.
     */
    public int localDataState = -1;//-1代表没有获取过，0代表来自默认配置


    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class BoxSystemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final static BoxSystem instance = new BoxSystem();
    }

    public static synchronized BoxSystem getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, "do()", new Class[0],
                BoxSystem.class);
        if (result.isSupported) {
            return (BoxSystem) result.result;
        }
        return BoxSystemHolder.instance;
    }

    public void initAdLists() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "for()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Without SD-card write access the lists stay null and the key chain is not initialised.
        if (!App.writeSDCard) {//如果没有sd卡，也就没有读广告描述文件的权限
            return;
        }
        // 创建
        mUninstallList = new ArrayList<>();
        mEnjoyList = new ArrayList<>();
        mUnopenedList = new ArrayList<>();

        BoxKeyChainUtil.getInstance().init();

    }

    public boolean isBoxReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "new()", new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Offline, readiness depends only on the default data; the counts and lists are left as
        // they were.
        if (!NetUtil.isNetActive()) {//没有网络，就检测本地是否有缓存。有缓存，才弹
            if (!TextUtils.isEmpty(AdManagerPao.getWelReDefaultData())) {
                localDataState = 0;
                return true;
            }
            return false;
        }

        if (!App.writeSDCard) {
            return false;
        }

        // The request runs on an IO thread and this method does not wait for it, so the count
        // below reads whatever an earlier response cached.
        getInstance().requestNewAppList();

        int newAppListSize = 0;//新的应用列表大小
        // Connectivity is checked again here; if it has dropped by now, new apps count as 0.
        if (NetUtil.isNetActive()) {//网络通的情况下，移除已下载的游戏，剩下的是未下载数
            newAppListSize = countNewApps();
        }

        BBLogUtil.e("本地巴士车盒子", "newAppListSize = " + newAppListSize);

        String jsonData = BBAdSystemPao.getLocalApkData("1000");

        // With no local ad data all three counts are reset, but the lists keep their previous
        // contents.
        if (TextUtils.isEmpty(jsonData)) {//无数据，则全是0
            mEnjoyCount = 0;
            mUninstallCount = 0;
            mUnopenedCount = 0;
        } else {//有数据，则解析
            parseLocalAdData(jsonData);
        }


        BBLogUtil.e("本地巴士车盒子", "mEnjoySize = " + mEnjoyCount);
        BBLogUtil.e("本地巴士车盒子", "mUnopenedSize = " + mUnopenedCount);
        BBLogUtil.e("本地巴士车盒子", "mUninstallSize = " + mUninstallCount);


        // Ready means at least two items in total; for example 1 enjoy entry plus 1 uninstalled
        // new app gives 2, which is ready, while a single item is not.
        return mEnjoyCount + mUninstallCount + mUnopenedCount + newAppListSize >= 2;
    }

    /**
     * 处理热新数据，此方法返回的是剩余的未安装NewApp的数量
     */
    private int countNewApps() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "if()", new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }


        //1、判断是否存在。不存在就返回
        String jsonData = BoxKeyChainUtil.getInstance().getHotNewData();
        // No cached data counts as zero new apps; saveHotNewData writes an empty JSON array
        // instead of nothing, and that case ends at the empty-list check below.
        if (TextUtils.isEmpty(jsonData)) {
            return 0;
        }


        //2、去掉已下载的数据
        // mNewAppList keeps the filtered list after this method, so it holds exactly the apps that
        // were counted.
        mNewAppList = new Gson().fromJson(jsonData, new TypeToken<List<NewAppBean>>() {
        }.getType());
        if (mNewAppList == null || mNewAppList.isEmpty()) {
            return 0;
        }
        // The iterator's remove is used so entries can be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<NewAppBean> iterator = mNewAppList.iterator();
        while (iterator.hasNext()) {
            NewAppBean item = iterator.next();

            // The running app's own package is never counted as a new app.
            if (TextUtils.equals(item.getAppKey(), App.get().packName)) {//如果是本身
                iterator.remove();
            } else if (!PathUtil.iconIsComplete(item.getAppKey())) {//icon不完整
                iterator.remove();
            }

        }


        //3、返回新的newAppList的大小
        return mNewAppList.size();
    }


    /**
     * 热新接口请求
     */
    private void requestNewAppList() {

        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, "try()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Offline this does nothing, so the cache keeps its last contents.
        if (NetUtil.isNetActive()) {

            // The language code is passed as a string, built by appending an empty string to the
            // int.
            String userPosition = UIUtil.getLanguageInt() + "";
            String url = UrlUtil.getURL4JalnorenManager() + "v4/get_new_app";
            BoxManage.getInstance().getNewAppList(url, "2", userPosition, App.get().channel)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BBResponseObserver<NewAppListBean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(NewAppListBean bean) {
                            if (PatchProxy.proxy(new Object[]{bean}, this,
                                    changeQuickRedirect, false, "do(NewAppListBean)",
                                    new Class[]{NewAppListBean.class}, void.class).isSupported) {
                                return;
                            }
                            super.onSuccess(bean);
                            // Only status "1" replaces the cache; any other status leaves the
                            // earlier data in place.
                            if ("1".equals(bean.getStatus())) {
                                saveHotNewData(bean);
                            }
                        }


                        @Override
                        public void onFail(Response<NewAppListBean> response, Throwable t) {
                            if (PatchProxy.proxy(new Object[]{response, t}, this,
                                    changeQuickRedirect, false, "onFail(Response,Throwable)",
                                    new Class[]{Response.class, Throwable.class}, void.class).isSupported) {
                                return;
                            }
                            // A failure is only logged and the cache is left unchanged.
                            super.onFail(response, t);
                            //处理失败逻辑
                            BBLogUtil.e("本地巴士车盒子", "新品列表请求失败:" + t.getMessage());
                        }
                    });
        }

    }

    /**
     * [接口]，获取icon对应的AppKey
     */
    public static String getIconAppKey(IconViewBean bean) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null,
                changeQuickRedirect, true, "do(IconViewBean)", new Class[]{IconViewBean.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        String appKey = bean.getAppKey();
        // On the Oppo channel a non-empty Oppo key wins; otherwise, or if that key is empty, the
        // ordinary app key is returned.
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(bean.getOppoAppKey())) {
            appKey = bean.getOppoAppKey();
        }

        return appKey;
    }

    /**
     * 存储热新数据
     */

    private void saveHotNewData(NewAppListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this,
                changeQuickRedirect, false, "do(NewAppListBean)",
                new Class[]{NewAppListBean.class}, void.class).isSupported) {
            return;
        }

        // A non-empty list is stored as JSON; a null or empty list is stored as an empty JSON
        // array, so the next count gives 0 rather than using stale apps.
        if (bean.getData() != null && !bean.getData().isEmpty()) {

            BBLogUtil.e("本地巴士车盒子", "存储热新数据");

            //如果有数据，则本地缓存
            String data = new Gson().toJson(bean.getData());

            BoxKeyChainUtil.getInstance().saveHotNewData(data);
        } else {//如果没有，则直接清空

            BBLogUtil.e("本地巴士车盒子", "清空热新数据");

            ArrayList<NewAppBean> newList = new ArrayList<>();//置空
            String data = new Gson().toJson(newList);

            BoxKeyChainUtil.getInstance().saveHotNewData(data);

        }
    }


    /**
     * 解析广告数据
     */
    private void parseLocalAdData(String jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, this,
                changeQuickRedirect, false, "do(String)", new Class[]{String.class},
                void.class).isSupported) {
            return;
        }


        List<ADMediaBean> mediaList = new Gson().fromJson(jsonData, new TypeToken<List<ADMediaBean>>() {
        }.getType());

        // When the parsed list is null or empty, only the counts are reset and the lists keep
        // their old entries.
        if (mediaList != null && !mediaList.isEmpty()) {

            // Existing lists are cleared rather than replaced, so the same list objects are kept;
            // a null list, as when initAdLists returned early, is created here.
            if (mUninstallList != null) {
                mUninstallList.clear();
            } else {
                mUninstallList = new ArrayList<>();
            }
            if (mEnjoyList != null) {
                mEnjoyList.clear();
            } else {
                mEnjoyList = new ArrayList<>();
            }
            if (mUnopenedList != null) {
                mUnopenedList.clear();
            } else {
                mUnopenedList = new ArrayList<>();
            }
            // 计数与列表一起重新统计
            mEnjoyCount = 0;
            mUninstallCount = 0;
            mUnopenedCount = 0;

            for (ADMediaBean adMediaBean : mediaList) {

                // Entries are sorted by their ad type; a type other than these three is skipped
                // and counted nowhere. For example, types enjoy, enjoy, unopened give mEnjoyCount
                // 2 and mUnopenedCount 1.
                if (TextUtils.equals("uninstall", adMediaBean.getAdType())) {
                    mUninstallList.add(adMediaBean);
                    mUninstallCount++;
                } else if (TextUtils.equals("enjoy", adMediaBean.getAdType())) {
                    mEnjoyList.add(adMediaBean);
                    mEnjoyCount++;
                } else if (TextUtils.equals("unopened", adMediaBean.getAdType())) {
                    mUnopenedList.add(adMediaBean);
                    mUnopenedCount++;
                }
            }
        } else {
            mEnjoyCount = 0;
            mUninstallCount = 0;
            mUnopenedCount = 0;
        }
    }

}
