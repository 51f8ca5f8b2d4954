/*
 * Wraps android.util.Log at five levels, either under the shared TAG or under a tag passed with
 * each call. An empty message becomes "message=null" and an empty tag becomes "TAG=null" before
 * the call, so empty input still produces a visible log line.
 */
package com.bradavia.dianyungou.utils.system;

import android.util.Log;

import com.bradavia.dianyungou.utils.text.StringUtil;

public class LogUtils {

    /**
     * Public and not final, so any caller can change the tag that every one-argument method logs
     * under.
     */
    public static String TAG = "xxx";


    public static void v(String message){
        if(StringUtil.isEmpty(message)){
            message = "message=null";
        }
        Log.v(TAG, message);
    }

    public static void d(String message){
        if(StringUtil.isEmpty(message)){
            message = "message=null";
        }
        Log.d(TAG, message);
    }

    public static void i(String message){
        if(StringUtil.isEmpty(message)){
            message = "message=null";
        }
        Log.i(TAG, message);
    }

    public static void w(String message){
        if(StringUtil.isEmpty(message)){
            message = "message=null";
        }
        Log.w(TAG, message);
    }

    public static void e(String message){
        if(StringUtil.isEmpty(message)){
            message = "message=null";
        }
        Log.e(TAG, message);
    }

    /**
     * The TAG parameter shadows the static field, so replacing an empty tag here affects only this
     * call.
     */
    public static void v(String TAG, String msg) {
        if(StringUtil.isEmpty(TAG)){
            TAG = "TAG=null";
        }

        if(StringUtil.isEmpty(msg)){
            msg = "message=null";
        }


        Log.v(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if(StringUtil.isEmpty(TAG)){
            TAG = "TAG=null";
        }

        if(StringUtil.isEmpty(msg)){
            msg = "message=null";
        }


        Log.d(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        if(StringUtil.isEmpty(TAG)){
            TAG = "TAG=null";
        }

        if(StringUtil.isEmpty(msg)){
            msg = "message=null";
        }

        Log.i(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if(StringUtil.isEmpty(TAG)){
            TAG = "TAG=null";
        }

        if(StringUtil.isEmpty(msg)){
            msg = "message=null";
        }


        Log.w(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if(StringUtil.isEmpty(TAG)){
            TAG = "TAG=null";
        }

        if(StringUtil.isEmpty(msg)){
            msg = "message=null";
        }


        Log.e(TAG, msg);
    }
}
