/*
 * Splash screen that decides where the app goes after about two seconds. It fixes portrait,
 * full-screen mode, shows the bundled welcome image and posts message 0 after one second. Message
 * 0 tries to swap in a server advert image when a CommonSetting is already held in Constant, then
 * posts message 1 after one more second. Message 1 reads the saved "username", "pass" and
 * "automaticLogin" preferences. When both credentials are non-empty and automatic login is on, it
 * hands them to WelcomePresenter, which does the navigating; otherwise it opens LoginAct and
 * finishes. onDestroy drops any pending message so no step runs after the screen is gone.
 */
package com.bradavia.dianyungou.ui.about_login.welcome;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 闪屏页
 */

public class Act_Welcome extends RxAppCompatActivity {
    /**
     * Runs the automatic-login request chain and opens the next screen when that chain ends.
     */
    private WelcomePresenter presenter;
    private ImageView iv_welcome;
    /**
     * Also used as the Glide placeholder, so the bundled image stays visible while the advert
     * loads or if it fails.
     */
    private int imageResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_welcome);
        presenter = new WelcomePresenter(this);
        iv_welcome = findViewById(R.id.iv_welcome);
        imageResource = R.mipmap.welcome3;
        iv_welcome.setImageDrawable(ContextCompat.
                getDrawable(this, R.mipmap.welcome3));
        if (AppSetting.isChangeHttp) {
        }
        // Starts the two-step timer: message 0 at one second, then message 1 one second after it
        // is handled.
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Created during field initialisation on the UI thread, so it handles messages on the main
     * looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // With no stored setting, for example before any login has succeeded, the bundled
                // image simply stays.
                CommonSetting commonSetting = Constant.getCommonSetting();
                if (commonSetting != null && iv_welcome != null) {
                    String imgUrl = commonSetting.getPicUrl() + "/upload/images/sysLogo/adPic.jpg";
                    LogUtils.i("启动页广告图片地址---" + imgUrl);
                    if (Act_Welcome.this != null) {
                        // DiskCacheStrategy.NONE stops the advert from being written to disk, so
                        // each launch downloads the image again.
                        Glide.with(Act_Welcome.this).load(imgUrl).placeholder(imageResource).
                                diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_welcome);
                    }
                }
                // Scheduled whether or not an advert was loaded, so the routing step always
                // follows.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                //检测是否已保存登录账号
                String username = SharedUtil.instance().getString("username");
                // Both values must be non-empty for the automatic-login path to be considered.
                String password = SharedUtil.instance().getString("pass");
                //是否自动登录
                boolean automaticLogin = SharedUtil.instance().getBoolean("automaticLogin");
                //是否第一次进入APP
                SharedUtil.instance().getBoolean("guide");
                if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password)) {
                    if (automaticLogin) {
                        // This branch does not finish the splash; WelcomePresenter opens MainAct
                        // or LoginAct when its requests complete.
                        presenter.login(username, password);
                    } else {
                        Tools.openActivity(Act_Welcome.this, LoginAct.class, null);
                        finish();
                    }
                } else {
                    Tools.openActivity(Act_Welcome.this, LoginAct.class, null);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "闪屏页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "闪屏页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both pending messages, so a splash closed early never opens LoginAct or starts a
        // login.
        handler.removeCallbacksAndMessages(null);
    }
}
