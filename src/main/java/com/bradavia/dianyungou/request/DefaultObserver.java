/*
 * Adapts RxJava's Observer to three callbacks: a parsed response goes to onSuccess or onFail
 * according to BaseBean.succeed(), and any error goes to onException with a code and message.
 * onSubscribe and onComplete do nothing, so a stream ended by the page lifecycle reports nothing.
 */
package com.bradavia.dianyungou.request;

import com.bradavia.dianyungou.base.BaseBean;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：code 为 "0" 走 onSuccess，其他 code 走 onFail，网络或解析出错走 onException
 */
public abstract class DefaultObserver<T extends BaseBean> implements Observer<T> {
    //服务器返回的 HTTP 错误码
    static class HttpException extends IOException {
        /**
         * The raw HTTP status, passed on unchanged as errorCode.
         */
        final int code;

        HttpException(int code) {
            super("服务器错误" + code);
            this.code = code;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.succeed()) {
            onSuccess(t);
        } else {
            onFail(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Order matters: HttpException, SocketTimeoutException and ConnectException are all
        // IOExceptions, so the generic IOException branch must come last; e.g. a 500 reply gives
        // code 500 and a timeout gives -2.
        if (e instanceof HttpException) {
            onException(((HttpException) e).code, e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            onException(-2, "连接服务器超时");
        } else if (e instanceof ConnectException) {
            onException(-1, "连接服务器失败");
        } else if (e instanceof IOException) {
            onException(-1, "网络错误");
        } else {
            // Anything else, such as a JSON syntax error or the empty-data exception from
            // OpickLoader, becomes -3.
            onException(-3, "数据解析错误");
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(T t);

    public abstract void onException(int errorCode, String errorMsg);
}
