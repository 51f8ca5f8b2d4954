/*
 * Runs the main screen: a five-tab bottom bar switches among fragments that are created lazily in
 * one container, while a MainPresenter loads cart, version, sign-in, notice and message data and
 * reports back through the IMainView methods here. Tab indices 0 to 4 are shared by the text list,
 * the icon list and the fragment switch. setTabSelectionItem greys every tab, hides every fragment
 * made so far, then highlights the chosen tab and shows or adds its fragment. Startup chains a
 * version check to the sign-in toast and the change-password dialog through setVersion, the
 * handler and the update dialog's listeners. onStart and onStop register and unregister a
 * minute-tick receiver that polls notices while the screen is visible.
 */
package com.bradavia.dianyungou.ui.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.CartEvent;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.MJQ;
import com.bradavia.dianyungou.bean.MainShowPop;
import com.bradavia.dianyungou.bean.Notice;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.CountUtil;
import com.bradavia.dianyungou.constant.UpdataCart;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.dialog.Dialog_Updata;
import com.bradavia.dianyungou.ui.about_login.changepass.ChangePassAct;
import com.bradavia.dianyungou.ui.home.notice.Act_Notice;
import com.bradavia.dianyungou.ui.main.fragment.cart.CartFragment;
import com.bradavia.dianyungou.ui.main.fragment.cart_new.CartNewFragment;
import com.bradavia.dianyungou.ui.main.fragment.home.HomeFragment;
import com.bradavia.dianyungou.ui.main.fragment.main.MainNewFragment;
import com.bradavia.dianyungou.ui.main.fragment.rection.RectionNewFragment;
import com.bradavia.dianyungou.ui.main.fragment.unified.UnifiedFragment;
import com.bradavia.dianyungou.utils.service.IntentService;
import com.bradavia.dianyungou.utils.system.AppManager;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.SystemUtils;
import com.bradavia.dianyungou.utils.system.VersionUpdate_;
import com.bradavia.dianyungou.utils.text.DrawableUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.TimeFreeToast;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Dialog_Custom.ICustomDialog so that the change-password dialog reports its button
 * result to onDismiss.
 */
public class MainAct extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView, Dialog_Custom.ICustomDialog {

    //上下文
    public static MainAct instance;

    //复用数据
    private long time = 0;

    //Fragment管理
    private HomeFragment fra_home;
    private UnifiedFragment fra_unified;
    private RectionNewFragment fra_new_rection;
    private CartFragment fra_cart;
    private CartNewFragment fra_new_cart;
    private MainNewFragment fra_main;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private int fragmentPage = -1;
    /**
     * Tab currently shown; it starts at -1, so the first setTabSelection(0) in init is never
     * skipped as a repeat.
     */
    private int index = -1;
    /**
     * Empty means getSignIn shows no toast; showSignMessage fills it with the server text or a
     * default.
     */
    private String signMessage = "";//签到消息

    //控件
    private TextView tv_cartCount;//购物车数量
    /**
     * Fetched on first use in showNotification, which createNotificationChannel relies on.
     */
    private NotificationManager notificationManager;
    /**
     * Both lists are filled in tab order (home, unified, rection, cart, main), so a list position
     * equals the tab index used everywhere else.
     */
    private List<TextView> tvs;
    private List<ImageView> ivs;
    /**
     * Non-null only once the change-password dialog has been built, which lets onDismiss tell that
     * dialog's cancel apart.
     */
    private Dialog_Custom passDialog;

    /**
     * Selected-state icons: the same five mipmaps as the default set, tinted with chooseColor in
     * initBottomColor.
     */
    private Drawable drawableHome;
    private Drawable drawableUnified;
    private Drawable drawableRection;
    private Drawable drawableCart;
    private Drawable drawableMain;

    /**
     * Unselected icons, tinted with defaultColor; initColor puts all five back before a tab is
     * highlighted.
     */
    private Drawable drawableHomeDefault;
    private Drawable drawableUnifiedDefault;
    private Drawable drawableRectionDefault;
    private Drawable drawableCartDefault;
    private Drawable drawableMainDefault;

    private View v_line;
    private LinearLayout ll_navigationBar;

    //版本更新
    private VersionUpdate_ versionUpdate;

    //获取版本号的标识
    private boolean isDoVersion = false;//执行过版本更新
    /**
     * Read from the launch intent's "bundle" extra; only when true can showChangePasDialog open
     * the password prompt.
     */
    private boolean isShowPas = false;//是否显示修改密码

    /**
     * Both hold color resource ids, not ARGB values; they are resolved later through DrawableUtil
     * or getResources().
     */
    private int chooseColor = R.color.themeCorlor;
    private int defaultColor = R.color.gray_333;

    /**
     * Stays null until setVersion with type 0 opens an update dialog; setSignInRequest can attach
     * the cancel listener only after that.
     */
    private Dialog_Updata dialog_updata;

    /**
     * Message 1 is the only one handled. It is sent when no update is needed or when the update
     * dialog is cancelled, so the password prompt always comes after any update prompt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showChangePasDialog();
            }
        }
    };

    //消息广播接受者
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends this every minute; the presenter flag stops a new notice request
            // while one is still in flight.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                LogUtils.i("接收系统广播（每分钟发送一次）");
                if (!presenter.isRequestIndexNotice) {
                    presenter.findIndexNotice();
                }
            }
        }
    };

    private boolean isRefreshUnifred = false;


    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers the activity for EventBus events (MJQ here); onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Builds the filter that onStart passes to registerReceiver.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        Intent intent = getIntent();
        if(intent!=null){
            isShowPas  = intent.getBundleExtra("bundle").getBoolean("isShowPas");
        }
        // Push SDK setup uses the application context, so the SDK does not hold a reference to
        // this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
        isDoVersion = false;
        instance = this;
        tv_cartCount = findViewById(R.id.tv_cartCount);
        v_line = findViewById(R.id.v_line);
        ll_navigationBar = findViewById(R.id.ll_navigationBar);
        tvs = new ArrayList<>();
        tvs.add(findViewById(R.id.tv_home));
        tvs.add(findViewById(R.id.tv_unified));
        tvs.add(findViewById(R.id.tv_rection));
        tvs.add(findViewById(R.id.tv_cart));
        tvs.add(findViewById(R.id.tv_main));
        ivs = new ArrayList<>();
        ivs.add(findViewById(R.id.iv_home));
        ivs.add(findViewById(R.id.iv_unified));
        ivs.add(findViewById(R.id.iv_rection));
        ivs.add(findViewById(R.id.iv_cart));
        ivs.add(findViewById(R.id.iv_main));
        ivs.get(0).setImageDrawable(drawableHome);
        // Must run before setTabSelection, because initColor and setNavigationBar apply the
        // drawables built here.
        initBottomColor();
        versionUpdate = new VersionUpdate_(this);
        // fragmentManager must be set before the first tab selection opens a transaction.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
        presenter.searchCollectByBranch();
        presenter.getShoppingCartInfo(false);
        // The type 0 version check; its answer arrives in setVersion and decides between the
        // update dialog and the password prompt.
        presenter.getVersion(0);
        // At this point dialog_updata is still null, so only the download-failure hook is
        // attached; setVersion calls this again once the dialog exists.
        setSignInRequest();
    }

    /**
     * Loads each of the five mipmaps twice, tinting one set with chooseColor for the selected
     * state and the other with defaultColor.
     */
    private void initBottomColor() {
        drawableHome = ContextCompat.getDrawable(this, R.mipmap.main_home_no);
        drawableUnified = ContextCompat.getDrawable(this, R.mipmap.main_unified_no);
        drawableRection = ContextCompat.getDrawable(this, R.mipmap.main_rection_no);
        drawableCart = ContextCompat.getDrawable(this, R.mipmap.main_cart_no);
        drawableMain = ContextCompat.getDrawable(this, R.mipmap.main_main_no);

        drawableHome = tintDrawable(drawableHome, chooseColor);
        drawableUnified = tintDrawable(drawableUnified, chooseColor);
        drawableRection = tintDrawable(drawableRection, chooseColor);
        drawableCart = tintDrawable(drawableCart, chooseColor);
        drawableMain = tintDrawable(drawableMain, chooseColor);

        drawableHomeDefault = ContextCompat.getDrawable(this, R.mipmap.main_home_no);
        drawableUnifiedDefault = ContextCompat.getDrawable(this, R.mipmap.main_unified_no);
        drawableRectionDefault = ContextCompat.getDrawable(this, R.mipmap.main_rection_no);
        drawableCartDefault = ContextCompat.getDrawable(this, R.mipmap.main_cart_no);
        drawableMainDefault = ContextCompat.getDrawable(this, R.mipmap.main_main_no);

        drawableHomeDefault = tintDrawable(drawableHomeDefault, defaultColor);
        drawableUnifiedDefault = tintDrawable(drawableUnifiedDefault, defaultColor);
        drawableRectionDefault = tintDrawable(drawableRectionDefault, defaultColor);
        drawableCartDefault = tintDrawable(drawableCartDefault, defaultColor);
        drawableMainDefault = tintDrawable(drawableMainDefault, defaultColor);
    }

    /**
     * colors is a color resource id; DrawableUtil uses this activity as the context to resolve it.
     */
    public Drawable tintDrawable(Drawable drawable, int colors) {
        return DrawableUtil.tintDrawable(drawable, colors, this);
    }


    /**
     * A failed update download shows the sign-in toast. Cancelling the update dialog shows the
     * toast and then posts message 1 so the password dialog follows.
     */
    private void setSignInRequest() {
        if (versionUpdate != null) {
            versionUpdate.setDownloadFail(new VersionUpdate_.IDownloadFail() {
                @Override
                public void onDownloadFail() {
                    getSignIn();
                }
            });
        }
        if (dialog_updata != null) {
            dialog_updata.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSignIn();
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Maps each bottom-bar container to its tab index. Home, main and rection also ask the
     * presenter to refresh cart info with true; cart and unified do not.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cart:
                fragmentPage = 3;
                setTabSelection(3);
                break;
            case R.id.ll_home:
                fragmentPage = 0;
                setTabSelection(0);
                presenter.getShoppingCartInfo(true);
                break;
            case R.id.ll_main:
                fragmentPage = 4;
                setTabSelection(4);
                presenter.getShoppingCartInfo(true);
                break;
            case R.id.ll_rection:
                fragmentPage = 2;
                setTabSelection(2);
                presenter.getShoppingCartInfo(true);
                break;
            case R.id.ll_unified:
                fragmentPage = 1;
                setTabSelection(1);
                break;
        }
    }

    //设置tab
    public void setTabSelection(int index) {
        // Tapping the tab already shown does nothing, so its fragment is not re-shown and the old
        // cart is not refreshed.
        if (this.index == index) {
            return;
        }
        setTabSelectionItem(index);
    }

    /**
     * Does its work on the UI thread because it touches fragments and views. Forcing tab 1 creates
     * fra_unified if needed before use. The two ids are passed on in the reverse order of this
     * method's parameters.
     */
    public void toCls(String cost_subject_id, String category_first_id) {
        runOnUiThread(() -> {
            if (index != 1) {
                setTabSelectionItem(1);
            }
            fra_unified.toCls(category_first_id, cost_subject_id);
        });
    }

    /**
     * Unlike setTabSelection(int), this skips the repeat check, so it re-shows the cart tab even
     * when it is current, and the old cart then refreshes.
     */
    public void setTabSelection() {
        setTabSelectionItem(3);
    }

    /**
     * Every call opens one transaction: it hides all existing fragments, then shows the chosen one
     * or creates it on first use.
     */
    public void setTabSelectionItem(int index) {
        this.index = index;
        initColor();
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        setNavigationBar(index);
        switch (index) {
            case 0:
                if (fra_home == null) {
                    fra_home = new HomeFragment();
                    // Home is the only fragment put in with replace; every other tab uses add, so
                    // it stays alongside the others and is only hidden or shown.
                    transaction.replace(R.id.content, fra_home);
                } else {
                    transaction.show(fra_home);
                }
                break;
            case 1:
                if (fra_unified == null) {
                    fra_unified = new UnifiedFragment();
                    transaction.add(R.id.content, fra_unified);
                } else {
                    transaction.show(fra_unified);
                }
                break;
            case 2:
                if (fra_new_rection == null) {
                    fra_new_rection = new RectionNewFragment();
                    transaction.add(R.id.content, fra_new_rection);
                } else {
                    transaction.show(fra_new_rection);
                }
                break;
            case 3:
                // Both AppSetting flags must be true for the new cart. Either cart gets
                // navigationBarHeight as the measured bar height plus the divider, so the bar must
                // already be laid out or the sum is 0.
                if (AppSetting.isNew91 && AppSetting.isNewCart) {
                    if (fra_new_cart == null) {
                        fra_new_cart = new CartNewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("navigationBarHeight", ll_navigationBar.getMeasuredHeight() + v_line.getMeasuredHeight());
                        fra_new_cart.setArguments(bundle);
                        transaction.add(R.id.content, fra_new_cart);
                    } else {
                        transaction.show(fra_new_cart);
                    }
                } else {
                    if (fra_cart == null) {
                        fra_cart = new CartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("navigationBarHeight", ll_navigationBar.getMeasuredHeight() + v_line.getMeasuredHeight());
                        fra_cart.setArguments(bundle);
                        transaction.add(R.id.content, fra_cart);
                    } else {
                        transaction.show(fra_cart);
                        // The old cart reloads each time it is shown again; the new cart is
                        // refreshed through CartEvent in onRestart.
                        fra_cart.refreshCart();
                    }
                }
                break;
            case 4:
                if (fra_main == null) {
                    fra_main = new MainNewFragment();
                    transaction.add(R.id.content, fra_main);
                } else {
                    transaction.show(fra_main);
                }
                break;
        }
        // Allowing state loss lets a switch go through even after the state has been saved, as
        // when toCls runs late; such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The cart branch follows the same flags as the show path. isNew91 false hides fra_cart.
     * isNew91 true with isNewCart true hides fra_new_cart. isNew91 true with isNewCart false hides
     * fra_cart.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (fra_home != null) {
            transaction.hide(fra_home);
        }
        if (fra_unified != null) {
            transaction.hide(fra_unified);
        }
        if (fra_new_rection != null) {
            transaction.hide(fra_new_rection);
        }
        if (fra_cart != null && !AppSetting.isNew91) {
            transaction.hide(fra_cart);
        } else if (fra_new_cart != null && AppSetting.isNew91 && AppSetting.isNewCart) {
            transaction.hide(fra_new_cart);
        } else if (fra_cart != null && AppSetting.isNew91 && !AppSetting.isNewCart) {
            transaction.hide(fra_cart);
        }
        if (fra_main != null) {
            transaction.hide(fra_main);
        }
    }


    /**
     * Runs after initColor, so only this tab ends up highlighted; an index outside 0 to 4 throws
     * from tvs.get.
     */
    public void setNavigationBar(int index) {
        tvs.get(index).setTextColor(getResources().getColor(R.color.themeCorlor));
        switch (index) {
            case 0:
                ivs.get(index).setImageDrawable(drawableHome);
                break;
            case 1:
                ivs.get(index).setImageDrawable(drawableUnified);
                break;
            case 2:
                ivs.get(index).setImageDrawable(drawableRection);
                break;
            case 3:
                ivs.get(index).setImageDrawable(drawableCart);
                break;
            case 4:
                ivs.get(index).setImageDrawable(drawableMain);
                break;
        }
    }

    /**
     * Runs each time the screen becomes visible: the receiver starts listening, and sign-in,
     * badge, notices, counts and promotions are all reloaded.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.searchSignIn();
        registerReceiver(receiver, filter);
        setCartCount();
        presenter.findIndexNotice();
        presenter.getCount();
        presenter.getAllPromotion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so notice polling stops while the activity is
        // not visible.
        unregisterReceiver(receiver);
        UpdataCart.updata(this);
    }

    @Override
    public void setCartCount() {
        double count = CountUtil.getBuyCount();
        if (count > 0) {
            int wholeCount = (int) count;
            if (wholeCount == count) {
                tv_cartCount.setText(wholeCount + "");
            } else {
                tv_cartCount.setText(MathUtil.getDouble2(count) + "");
            }
            tv_cartCount.setVisibility(View.VISIBLE);
        } else {
            tv_cartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(Notice bean) {
        if (bean == null) {
            return;
        }
        // A one-button dialog (no first button, mode 0); the notice is marked state "1" as soon as
        // it is shown, not when it is dismissed.
        Dialog_Custom dialog_custom = new Dialog_Custom(this, bean.getTitle(), bean.getContent(), null, "我知道了", 0);
        dialog_custom.showDialog();
        presenter.updateNoticeState("1", bean.getNoticeNo());
    }

    @Override
    public void setMsgCount(int count) {
        // Only fragments already created get the count; a tab opened later does not receive this
        // value from here.
        if (fra_home != null) {
            fra_home.setMsgCount(count);
        }
        if (fra_main != null) {
            fra_main.setMsgCount(count);
        }
    }

    @Override
    public void refreshUnified() {
        // Does nothing if the unified tab has never been opened.
        if (fra_unified != null) {
            fra_unified.refreshGoods();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(MJQ event) {
        // Only sets the flag when an MJQ event arrives on the main thread.
        isRefreshUnifred = true;
    }

    public void initColor() {
        // Greys every label and icon so the next setNavigationBar call highlights exactly one tab.
        for (int i = 0; i < tvs.size(); i++) {
            tvs.get(i).setTextColor(getResources().getColor(defaultColor));
        }
        ivs.get(0).setImageDrawable(drawableHomeDefault);
        ivs.get(1).setImageDrawable(drawableUnifiedDefault);
        ivs.get(2).setImageDrawable(drawableRectionDefault);
        ivs.get(3).setImageDrawable(drawableCartDefault);
        ivs.get(4).setImageDrawable(drawableMainDefault);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first back press shows a toast and stores the time. A second press within 3000 ms
        // closes all activities and ends the process. Because time starts at 0, the first press
        // always gets the toast. Example: presses at 0 s and 2 s exit, but presses at 0 s and 4 s
        // give a second toast and reset the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - time) > 3000) {
                ToastUtils.showToast("再按一次退出");
                time = System.currentTimeMillis();
                return true;
            } else {
                AppManager.instance().AppExit();
                System.exit(0);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showLoding() {
        bShowLoading(true, "加载中...");
    }

    @Override
    public void hideLoging() {
        bHideLoading();
    }

    @Override
    public void setVersion(String appVersonCode, String desc, String url, int type) {
        // No update is needed when the version code or url is empty, or when the installed version
        // name already equals the server code. Type 1 then shows the sign-in toast, and type 0
        // moves on to the password prompt.
        if (StringUtil.isEmpty(appVersonCode) || StringUtil.isEmpty(url) || SystemUtils.getAppVersonName(activity).equals(appVersonCode)) {//不需要更新
            isDoVersion = false;
            if (type == 1) {
                getSignIn();
            } else if (type == 0) {
                handler.sendEmptyMessage(1);
            }
            return;
        }
        if (type == 0) {//首页更新
            // isDoVersion is set so that the later type 1 check skips its toast; the update
            // dialog's listeners show it instead.
            isDoVersion = true;
            boolean isForceUpdata = false;
            try {
                // The update is forced only when the common setting's autoUpdate is "1"; an
                // exception here leaves it optional.
                isForceUpdata = "1".equals(Constant.getCommonSetting().getAutoUpdate());
            } catch (Exception e) {
            }
            dialog_updata = versionUpdate.upDataApp(url, desc, isForceUpdata, appVersonCode);
            // Attaches the cancel listener now that the new update dialog exists.
            setSignInRequest();
        } else if (type == 1) {//签到更新 签到更新前需要首页检查过更新，且没有更新任务
            // Shows the toast only if the home check opened no update dialog, then clears the flag
            // for the next round.
            if (!isDoVersion)
                getSignIn();
            isDoVersion = false;
        }
    }

    @Override
    public void showSignMessage(String message) {
        if (StringUtil.isEmpty(message)) {
            message = "签到成功";
        }
        this.signMessage = message;
        presenter.getVersion(1);
    }

    @Override
    public void showNotificationNotice(List<Notice> list) {
        if (list == null) {
            return;
        }
        // Only the first notice in the list becomes a notification, posted with id 55.
        showNotification(list.get(0), 55);
    }

    /**
     * The pre-Android-8 branch posts with this id (22); the Android 8+ branch uses the id passed
     * in.
     */
    private final int notificationChannelId = 22;
    private IntentFilter filter;

    /**
     * Builds a notification that opens Act_Notice with the notice title and content. The random
     * request code (0 to 99) usually gives each notice its own PendingIntent; when a code repeats,
     * FLAG_UPDATE_CURRENT updates the earlier intent's extras instead.
     */
    private void showNotification(Notice noticeEntity, int notificationChannelId) {
        //1.获取NotificationManager实例，用于管理Notification
        if (null == notificationManager) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // 大图标
        Bitmap LargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zksr3);
        //安卓 8 需要创建一个渠道
        String NOTIFICATION_CHANNEL_ID = "notification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8+ needs a channel; calling this again with the same id does not change the
            // importance of a channel that already exists.
            createNotificationChannel(NOTIFICATION_CHANNEL_ID, "物流通知", NotificationManager.IMPORTANCE_MAX);
            Notification.Builder mBuilder;
            mBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            mBuilder.setContentTitle(noticeEntity.getTitle() + "");//标题
            mBuilder.setContentText(noticeEntity.getContent() + "");//内容
            mBuilder.setSmallIcon(R.mipmap.zksr3);//小图标
            mBuilder.setLargeIcon(LargeBitmap);//大图标
            mBuilder.setAutoCancel(true);//自动取消通知
            Intent intent = new Intent(this, Act_Notice.class);
            intent.putExtra("title", noticeEntity.getTitle()).putExtra("content", noticeEntity.getContent());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationChannelId, mBuilder.build());
            // 检测通知渠道是否被关闭，如果关闭跳转到通知打开页面
            NotificationChannel channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            // If the user has switched this channel off, opens its settings page and asks them by
            // toast to turn it back on.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intentChannel = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intentChannel.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
                intentChannel.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                startActivity(intentChannel);
                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Before Android 8, channels do not exist, so the compat builder posts the
            // notification directly.
            android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
            mBuilder.setContentTitle(noticeEntity.getTitle() + "");//标题
            mBuilder.setContentText(noticeEntity.getContent() + "");//内容
            mBuilder.setSmallIcon(R.mipmap.zksr3);//小图标
            mBuilder.setLargeIcon(LargeBitmap);//大图标
            mBuilder.setAutoCancel(true);//自动取消通知
            Intent intent = new Intent(this, Act_Notice.class);
            intent.putExtra("title", noticeEntity.getTitle()).putExtra("content", noticeEntity.getContent());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(100), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(this.notificationChannelId, mBuilder.build());
        }
    }

    // 创建通知渠道
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Depends on showNotification having already fetched notificationManager.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }

    public void getSignIn() {
        // Nothing is shown until showSignMessage has stored a message; the toast stays for 4000
        // ms.
        if (!StringUtil.isEmpty(signMessage)) {
            TimeFreeToast.makeText(this, signMessage, 4000).show();
        }
    }

    //显示修改密码
    public void showChangePasDialog() {
        // The prompt appears at most once, because the shared flag is saved before the dialog
        // opens. The other paths post MainShowPop(true) at once; when the dialog is shown,
        // onDismiss posts it instead.
        if(isShowPas){//需要展示
            if(!SharedUtil.instance().getBoolean("SHOW_HIDE_MODIFYPASS")){//未显示过才显示
                SharedUtil.instance().saveBoolean("SHOW_HIDE_MODIFYPASS", true);
                passDialog = new Dialog_Custom(this,this,"温馨提示,您正在使用初始密码，请修改密码","取消","确定",1);
                passDialog.showDialog();
            }else{
                AppSetting.isNoPop = true;
                EventBus.getDefault().post(new MainShowPop(true));
            }
        }else{
            AppSetting.isNoPop = true;
            EventBus.getDefault().post(new MainShowPop(true));
        }
    }

    @Override
    public void onDismiss(int isOk) {
        // Result 1 opens the password change screen; result 0 only counts when passDialog exists.
        // Both post MainShowPop(true), and any other value does nothing.
        if(isOk==1){
            openActivity(ChangePassAct.class,null);
            AppSetting.isNoPop = true;
            EventBus.getDefault().post(new MainShowPop(true));
        }else if(isOk==0&&passDialog!=null){
            AppSetting.isNoPop = true;
            EventBus.getDefault().post(new MainShowPop(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps this from unregistering when init never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the current tab's fragment to reload through EventBus; the cart gets CartEvent only
        // when it is the new cart.
        if (index == 3 && AppSetting.isNew91 && AppSetting.isNewCart) {
            EventBus.getDefault().post(new CartEvent("1"));
        } else if (index == 1) {
            EventBus.getDefault().post(new FirstCls());
        } else if (index == 2) {
            EventBus.getDefault().post(new Supplier());
        }
        setCartCount();
        // Reloads unified goods once after a goods count change and clears the flag so this does
        // not repeat.
        if (fra_unified != null&&AppSetting.isChangeGoodsCount) {
            fra_unified.refreshGoods();
            AppSetting.isChangeGoodsCount = false;
        }
        // With the old cart in use (isNew91 false, or isNewCart false), unified goods are reloaded
        // on every restart.
        if (fra_unified != null && (!AppSetting.isNew91 || (!AppSetting.isNewCart && AppSetting.isNew91))) {
            fra_unified.freshGoods();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts Baidu page timing for "主页面"; onPause ends it under the same name.
        StatService.onPageStart(this,"主页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"主页面");
    }
}
