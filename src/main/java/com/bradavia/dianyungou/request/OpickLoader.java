/*
 * Runs form-encoded POST or plain GET requests through HttpURLConnection on the io scheduler and
 * delivers a parsed BaseBean to a DefaultObserver on the main thread. Both public entry points go
 * through request, which wraps execute in an Observable bound to the activity lifecycle, so once
 * the activity is destroyed the stream ends without calling the observer's result methods. execute
 * throws for a non-200 status, I/O failures and a null parse, and DefaultObserver.onError turns
 * each into an error code.
 */
package com.bradavia.dianyungou.request;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求：表单 POST / GET，后台线程执行，主线程回调，页面销毁后不再回调
 */
public class OpickLoader {

    public static void onPost(RxAppCompatActivity activity, final String url, final Map<String, String> map, DefaultObserver observer) {
        // A non-null map selects POST in execute; an empty map still sends a POST with an empty
        // body.
        request(activity, url, map, observer);
    }

    public static void onGet(RxAppCompatActivity activity, final String url, DefaultObserver observer) {
        // A null map skips the body, leaving the connection on its default GET method.
        request(activity, url, null, observer);
    }

    /**
     * The observer is raw, so its type argument is not checked here; the value it receives is
     * always parsed as BaseBean.
     */
    @SuppressWarnings("unchecked")
    private static void request(RxAppCompatActivity activity, final String url, final Map<String, String> map, DefaultObserver observer) {
        Observable.fromCallable(new Callable<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                // Runs on an io thread because of subscribeOn below; anything thrown here reaches
                // onError.
                return execute(url, map);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    private static BaseBean execute(String url, Map<String, String> map) throws Exception {
        LogUtils.i("请求地址---" + url + " 参数---" + map);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting times out after 15 seconds and reading after 30; both surface as
        // SocketTimeoutException, code -2.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (map != null) {
                StringBuilder body = new StringBuilder();
                // Pairs are joined as key=value with &, both sides URL-encoded and null values
                // sent as empty; e.g. a value "a b" for token and a null for x give "token=a+b&x="
                // in the map's iteration order.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body must be written before getResponseCode, which sends the request and
                // reads the reply.
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // Every status other than 200 becomes an HttpException carrying that status.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DefaultObserver.HttpException(code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4096-byte chunks until end of stream, then decodes the whole body as UTF-8
            // at once, so multi-byte characters split across chunks stay intact.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            String result = bytes.toString("UTF-8");
            LogUtils.i("返回数据---" + result);
            BaseBean bean = Tools.getGson().fromJson(result, BaseBean.class);
            // RxJava's fromCallable does not accept null, so a null parse is turned into this
            // exception, which reaches onError as code -3.
            if (bean == null) {
                throw new IllegalStateException("空数据");
            }
            return bean;
        } finally {
            // Runs after success and after every exception.
            connection.disconnect();
        }
    }
}
