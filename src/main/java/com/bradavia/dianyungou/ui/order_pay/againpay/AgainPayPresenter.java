/*
 * Presenter for the re-payment screen. It fetches the account balance and the prepaid amount,
 * submits the payment, and reports results through IAgainPayView. getAccBranchInfoAmt and orderpay
 * post through OpickLoader with DefaultObserver callbacks. getPrepayMoney instead starts a thread
 * running httpUrlConnGet, which sends the parsed amount to handler as a what=1 message, and
 * handler then calls setPrepayMoney. mView comes from BasePresenter and must be attached before
 * any response arrives.
 */
package com.bradavia.dianyungou.ui.order_pay.againpay;

import android.os.Handler;
import android.os.Message;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgainPayPresenter extends BasePresenter<IAgainPayView> {
    public AgainPayPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Passed to every OpickLoader.onPost call made here.
     */
    private RxAppCompatActivity activity;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. The presenter
     * must therefore be built on the main thread for setPrepayMoney to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//更改余额填写框 余额信息
                // The double was autoboxed when httpUrlConnGet stored it in obj, and it is unboxed
                // again for the call.
                Double money = (Double) msg.obj;
                mView.setPrepayMoney(money);
            }
        }
    };


    //查询用户账户余额

    public void getAccBranchInfoAmt() {
        Map<String, String> params = RequestsURL.getBaseMap();
        OpickLoader.onPost(activity, RequestsURL.getAccBranchInfoAmt(), params, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    // The data is passed through Gson back into JSON text, so JSONObject can read
                    // it whatever type getData returns.
                    JSONObject object = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // The key depends on AppSetting.isNew10. A missing key makes getDouble throw,
                    // which the catch below handles.
                    double balance = object.getDouble(AppSetting.isNew10 ? "accAmt" : "czAmt");
                    // Zero and negative amounts are clamped, so -3.5 reaches the view as 0.
                    if (balance > 0)
                        mView.setBalance(balance);
                    else
                        mView.setBalance(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("获取余额解析错误");
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取余额错误");
            }

            @Override
            public void onException(int code, String errorMsg) {
                LogUtils.i("获取余额失败");
            }
        });
    }

    /*  发票查询    */
    public void searchInvoice() {

    }

    // 订单支付
    public void orderpay(Map<String, String> requestParams) {
        // The caller supplies the whole parameter map; unlike the balance query, no base map is
        // added here.
        OpickLoader.onPost(activity, RequestsURL.orderpay(), requestParams, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.toOrderOK();
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("再支付错误");
                mView.orderFail(bean.getMsg());
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String errorMsg) {
                // On an exception the loading state ends, but orderFail is not called, so no
                // message is shown.
                LogUtils.i("再支付失败");
                mView.hideLoading();
            }
        });
    }

    //共享平台用app获取 预付款余额信息
    public void getPrepayMoney(String storeid) {
        // A null or empty store id returns without a request, and the view gets no callback.
        if (StringUtil.isEmpty(storeid)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("store_id", storeid);
        // storeid is appended as is, so the base URL from user_account() must already end where a
        // query parameter can follow.
        final String query = RequestsURL.user_account() + "store_id=" + storeid;
        // A separate thread is used because HttpURLConnection blocks, and Android rejects network
        // calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpUrlConnGet(query);

            }
        }).start();
    }

    private void httpUrlConnGet(String query) {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(query);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // On any non-200 response no message is sent, and the prepaid amount shown stays
            // unchanged.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                is.close();
                reader.close();

                String json = buffer.toString();
                JSONObject js = new JSONObject(json);
                // The amount is read from the "status" field of the response.
                double money = js.getDouble("status");

                Message message = new Message();
                message.what = 1;
                message.obj = money;
                // sendMessage moves the value to the handler's thread, and what=1 matches the
                // check in handleMessage.
                handler.sendMessage(message);


            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            connection.disconnect();
        }

    }
}
