/*
 * Shows the update dialog. When its update button is clicked, the download URL goes to whatever
 * app handles VIEW intents, and if none can, the optional failure callback runs. The activity
 * passed to the constructor both builds the dialog and starts the intent.
 */
package com.bradavia.dianyungou.utils.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradavia.dianyungou.dialog.Dialog_Updata;

/**
 * 版本更新：弹出更新框，点立即更新用浏览器打开下载地址
 */
public class VersionUpdate_ {

    private Activity activity;
    /**
     * Optional and may stay null; then a failed launch is only logged.
     */
    private IDownloadFail downloadFail;

    public VersionUpdate_(Activity activity) {
        this.activity = activity;
    }

    //下载失败的回调
    public interface IDownloadFail {
        void onDownloadFail();
    }

    public void setDownloadFail(IDownloadFail downloadFail) {
        this.downloadFail = downloadFail;
    }

    /**
     * @param url           下载地址
     * @param desc          更新说明
     * @param isForceUpdata 是否强制更新
     * @param versionName   新版本号
     * @return 更新弹窗，调用方可以再设置取消的监听
     */
    public Dialog_Updata upDataApp(final String url, String desc, boolean isForceUpdata, String versionName) {
        Dialog_Updata dialog_updata = new Dialog_Updata(activity, versionName, desc, isForceUpdata);
        dialog_updata.setUpdataClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download(url);
            }
        });
        dialog_updata.showDialog();
        // Returned after it is shown, so a listener the caller adds is attached to a dialog that
        // is already visible.
        return dialog_updata;
    }

    //交给浏览器下载，打不开时回调下载失败
    private void download(String url) {
        try {
            // Uri.parse does not validate. A URL that no app can open ends in
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (downloadFail != null) {
                downloadFail.onDownloadFail();
            }
        }
    }
}
