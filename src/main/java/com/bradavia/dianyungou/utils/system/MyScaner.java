/*
 * Collects barcodes from handheld scanners that deliver their results as broadcasts. The
 * constructor builds one IntentFilter covering every result action and sends start broadcasts to
 * two scanner types. openScanner registers the receiver on the application context and
 * closeScanner unregisters it. For each broadcast the receiver reads the code from that action's
 * extra, trims it, and passes a non-empty result to IScanBarcode.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bradavia.dianyungou.MyApplication;
import com.bradavia.dianyungou.utils.text.StringUtil;

public class MyScaner {
    // 摩卡斯
    private  String mks_scan_action="com.android.server.scannerservice.broadcast";
    private  String res_scan_action="android.intent.action.SCANRESULT";
    // 海信
    private  String xb_scan_action="com.barcode.sendBroadcast";
    // 宇保祥
    private  String ybx_scan_action="android.intent.ACTION_DECODE_DATA";
    // 星迪乐
    private  String xdl_scan_action="nlscan.action.SCANNER_RESULT";
    private  String xdl_start_action="ACTION_BAR_SCANCFG";
    private  String mks_start_action="com.android.server.scannerservice.onoff";
    // 霍尼韦尔
    private  String honeywell_scan_action="com.honeywell.tools.action.scan_result";

    private IScanBarcode iScanBarcode;
    private IntentFilter intentFilter;

    /**
     * The start broadcasts go out as soon as an instance is created, but results arrive only after
     * openScanner.
     */
    public MyScaner(IScanBarcode iScan){
        iScanBarcode=iScan;

        intentFilter = new IntentFilter();
        intentFilter.addAction(xb_scan_action);
        intentFilter.addAction(mks_scan_action);
        intentFilter.addAction(res_scan_action);
        intentFilter.addAction(xdl_scan_action);
        intentFilter.addAction(ybx_scan_action);
        intentFilter.addAction(honeywell_scan_action);

        // 星迪乐
        Intent xdlStartIntent = new Intent(xdl_start_action);
        xdlStartIntent.putExtra("EXTRA_SCAN_MODE", 3);
        MyApplication.instance.sendBroadcast(xdlStartIntent);

        // 摩卡斯
        Intent mksStartIntent = new Intent(mks_start_action);
        mksStartIntent.putExtra("scanneronoff", 1);
        MyApplication.instance.sendBroadcast(mksStartIntent);
    }

    /**
     * Each action uses its own extra key. An action that matches none of them leaves scanCode as
     * "", so nothing is reported.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String scanCode="";

            // 摩卡斯
            if (mks_scan_action.equals(intent.getAction())) {
                scanCode = intent.getStringExtra("scannerdata");
            }

            else if(res_scan_action.equals(intent.getAction())){
                scanCode=intent.getStringExtra("value");
            }

            // 海信
            else if(xb_scan_action.equals(intent.getAction())){
                scanCode=intent.getStringExtra("BARCODE");
            }

            // 宇保祥
            else if(ybx_scan_action.equals(intent.getAction())){
                scanCode=intent.getStringExtra(
                        "barcode_string");
            }

            // 星迪乐
            else if(xdl_scan_action.equals(intent.getAction())){
                scanCode=intent.getStringExtra("SCAN_BARCODE1");
            }

            // 霍尼韦尔
            else if(honeywell_scan_action.equals(intent.getAction())){
                scanCode=intent.getStringExtra("decode_rslt");
            }

            // A missing extra leaves scanCode null, and nothing is passed on.
            if(scanCode != null && !StringUtil.isEmpty(scanCode.trim())){
                // The code is passed on trimmed, so " ABC123 " arrives as "ABC123".
                iScanBarcode.onGetBarcode(scanCode.trim());
            }
        }
    };

    /**
     * data 数据返回
     */
    public interface IScanBarcode {
        void onGetBarcode(String code);
    }

    /**
     * 扫描关闭
     */
    public void closeScanner(){
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here. closeScanner can therefore be called before openScanner, or
            // twice.
            MyApplication.instance.unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开启扫描器
     */
    public void openScanner(){
        // Registers on the application context, so the receiver keeps getting results beyond any
        // single activity until closeScanner runs.
        MyApplication.instance.registerReceiver(receiver,intentFilter);
    }


}
