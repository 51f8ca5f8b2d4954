/*
 * Loads the account amounts and the balance and credit flow lists for the balance screen through
 * two independent POST requests that send only the base parameters. Each request can show a
 * loading indicator first and hides it in whichever callback runs. Successful data is serialized
 * with Gson and read back as a JSONObject before being pushed to the view. Errors surface
 * differently: the amount request toasts the server or network message, while the flow request
 * switches the view to its empty state.
 */
package com.bradavia.dianyungou.ui.mine.balance;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.StoreFlow;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 账户余额：账户金额、余额明细和赊销记录
 */
public class BalancePresenter extends BasePresenter<IBalanceView> {
    private RxAppCompatActivity activity;

    public BalancePresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取账户金额
     *
     * @param isShowLoading 是否显示加载框
     */
    public void getAccBranchInfoAmt(boolean isShowLoading) {
        // hideLoading runs in every callback regardless of this flag, so a silent refresh still
        // ends any indicator already shown.
        if (isShowLoading) {
            mView.showLoading();
        }
        OpickLoader.onPost(activity, RequestsURL.getAccBranchInfoAmt(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                // getDouble throws when any of the four keys is missing or not numeric, and then
                // nothing is set on the view and only a log line is written; when
                // AppSetting.isNew10 is false, the first and third arguments are both czAmt.
                try {
                    JSONObject object = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    //可用余额取支付用的余额字段（同 AgainPayPresenter），账户余额为储值 czAmt
                    mView.setBalance(object.getDouble(AppSetting.isNew10 ? "accAmt" : "czAmt"), object.getDouble("creditAmt"),
                            object.getDouble("czAmt"), object.getDouble("rebateAmt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("获取余额解析错误");
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.hideLoading();
                ToastUtils.showToast(bean.getMsg());
            }

            @Override
            public void onException(int code, String errorMsg) {
                mView.hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取余额明细和赊销记录
     *
     * @param isShowLoading 是否显示加载框
     */
    public void getAccountFlow(boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoading();
        }
        OpickLoader.onPost(activity, RequestsURL.getAccountFlow(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // The lists are set one by one: if storeFlow parses and creditFlow is missing,
                    // the balance list is already shown when the exception switches the view to
                    // noFind.
                    mView.setBalanceData(getFlows(object, "storeFlow"));
                    mView.setCreditData(getFlows(object, "creditFlow"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("获取余额明细解析错误");
                    mView.noFind();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取余额明细错误");
                mView.hideLoading();
                mView.noFind();
            }

            @Override
            public void onException(int code, String errorMsg) {
                LogUtils.i("获取余额明细失败");
                mView.hideLoading();
                mView.noFind();
            }
        });
    }

    /**
     * Reads the JSON array under key and maps it with Gson to StoreFlow objects; a missing key or
     * a non-array value throws JSONException to the caller.
     */
    private List<StoreFlow> getFlows(JSONObject object, String key) throws JSONException {
        return Tools.getGson().fromJson(object.getJSONArray(key).toString(), new TypeToken<List<StoreFlow>>() {
        }.getType());
    }
}
