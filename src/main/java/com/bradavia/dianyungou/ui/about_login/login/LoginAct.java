/*
 * Login screen that serves as the view for LoginPresenter: the presenter reads the user and
 * password fields through ILoginView and calls back to set the button state, show loading, open
 * the main page or show the agreement. init fills in the saved username, starts with login
 * disabled, attaches the presenter's text listener and requests the agreement only until it has
 * been shown once. onClick dispatches taps for login, password visibility, the saved-account list,
 * server settings, agreements, updates, forgotten password and registration.
 */
package com.bradavia.dianyungou.ui.about_login.login;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.ui.about_login.register.Act_Register;
import com.bradavia.dianyungou.ui.about_login.setbaseurl.Act_SetBaseurl;
import com.bradavia.dianyungou.ui.about_login.useragreement.UserAgreementAct;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.utils.system.SystemUtils;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 登录页
 */
public class LoginAct extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_versionsNo)
    TextView tv_versionsNo;
    @BindView(R.id.iv_showPass)
    ImageView iv_showPass;
    @BindView(R.id.tv_topRight)
    TextView tv_topRight;
    @BindView(R.id.iv_moreUser)
    ImageView iv_moreUser;
    @BindView(R.id.rcy_login)
    RecyclerView rcy_login;
    @BindView(R.id.ll_passBottom)
    LinearLayout ll_passBottom;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    /**
     * Looked up with findViewById in init rather than bound, so both are null until init runs.
     */
    private EditText et_user, et_pass;
    /**
     * Starts false to match the masked field.
     */
    private boolean isShowPass = false;//是否显示密码

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("登录");
        // Login is the first screen, so the back arrow is hidden.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        initTopRightText("服务器设置");
        et_user = (EditText) findViewById(R.id.et_user);
        et_pass = (EditText) findViewById(R.id.et_pass);
        tv_versionsNo.setText("版本号：" + SystemUtils.getAppVersonName(this));
        //填入本机保存的账号
        et_user.setText(SharedUtil.instance().getString("username"));
        // Disabled first; the presenter's listener, attached next, controls it through
        // setBtnClickable.
        setBtnClickable(false);
        presenter.setTextChangedListener();
        initUserList();
        //首次打开显示协议
        if (!SharedUtil.instance().getBoolean("agreementShown")) {
            presenter.getUserAgreementInfo();
        }
    }

    //本机保存过的账号列表，点一下填入用户名
    private void initUserList() {
        // Holds at most one entry, the saved username, and stays empty when none is saved.
        final List<String> users = new ArrayList<>();
        String username = SharedUtil.instance().getString("username");
        if (!StringUtil.isEmpty(username)) {
            users.add(username);
        }
        rcy_login.setLayoutManager(new LinearLayoutManager(this));
        rcy_login.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are plain TextViews made in code; the padding values are in pixels.
                TextView textView = new TextView(LoginAct.this);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(30, 24, 30, 24);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String user = users.get(position);
                ((TextView) holder.itemView).setText(user);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an account fills the field, puts the caret at the end and closes
                        // the list.
                        et_user.setText(user);
                        et_user.setSelection(user.length());
                        rcy_login.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Closes the account list, then hands off to the presenter, which reads both
                // fields through ILoginView.
                rcy_login.setVisibility(View.GONE);
                presenter.login();
                break;
            case R.id.iv_showPass:
                //显示/隐藏密码
                isShowPass = !isShowPass;
                // HideReturnsTransformationMethod shows plain text, PasswordTransformationMethod
                // masks it.
                et_pass.setTransformationMethod(isShowPass ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Keeps the caret at the end after the display mode switches.
                et_pass.setSelection(et_pass.getText().length());
                iv_showPass.setImageResource(isShowPass ? R.mipmap.checked : R.mipmap.unchecked);
                break;
            case R.id.iv_moreUser:
                //展开/收起账号列表
                rcy_login.setVisibility(rcy_login.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // Taps on these areas close an open account list.
            case R.id.ll_passBottom:
            case R.id.ll_login:
                rcy_login.setVisibility(View.GONE);
                break;
            case R.id.ll_topRight:
                //设置服务器地址
                openActivity(Act_SetBaseurl.class, null);
                break;
            case R.id.tv_userAgreement:
                //用户协议
                Bundle bundle = new Bundle();
                // "0" opens the user agreement and "1" below opens the privacy policy on the same
                // screen.
                bundle.putString("type", "0");
                openActivity(UserAgreementAct.class, bundle);
                break;
            case R.id.tv_userAgreementHide:
                //隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                openActivity(UserAgreementAct.class, bundle1);
                break;
            case R.id.ll_updata:
                //检查更新
                presenter.getVersion();
                break;
            case R.id.tv_forget:
                // Only shows a notice; no request is made.
                new Dialog_Custom(this, "忘记密码请联系配送中心客服重置", "我知道了", 0).showDialog();
                break;
            case R.id.tv_register:
                openActivity(Act_Register.class, new Bundle());
                break;
            default:
                break;
        }
    }

    @Override
    public EditText getUserInput() {
        return et_user;
    }

    @Override
    public EditText getPass() {
        return et_pass;
    }

    @Override
    public void setBtnClickable(boolean clickable) {
        btn_login.setEnabled(clickable);
    }

    @Override
    public void showLoading(boolean cancelable, String msg) {
        bShowLoading(cancelable, msg);
    }

    @Override
    public void longinSuccess() {
        // Loading is closed here through bHideLoading before leaving the page.
        bHideLoading();
        Bundle bundle = new Bundle();
        // MainAct is opened with isShowPas set to false.
        bundle.putBoolean("isShowPas", false);
        openActivity(MainAct.class, bundle);
        // Finishing takes login off the back stack, so back from the main page does not return
        // here.
        finish();
    }

    @Override
    public void getAgreementValue(String agreementValue) {
        // Saved before the dialog shows, so the agreement is not requested again on the next
        // launch.
        SharedUtil.instance().saveBoolean("agreementShown", true);
        new Dialog_Custom(this, "隐私政策", agreementValue, null, "我知道了", 0).showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name "登录" so the statistics pair them.
        StatService.onPageStart(this, "登录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "登录");
    }
}
