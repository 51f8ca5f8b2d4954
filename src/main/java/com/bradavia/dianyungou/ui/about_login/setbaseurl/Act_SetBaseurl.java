package com.bradavia.dianyungou.ui.about_login.setbaseurl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

public class Act_SetBaseurl extends BaseActivity {
    @BindView(R.id.et_baseUrl)
    EditText et_baseUrl;
    @BindView(R.id.rb_https)
    RadioButton rb_https;
    /**
     * Mirrors rb_https, because tapping a checked RadioButton does not uncheck it by itself;
     * onClick flips this flag and applies it.
     */
    private boolean isChecked;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("设置服务器地址");
        isChecked = false;

        // The field shows the address without a scheme, since confirm stores it stripped; the
        // default is used only when nothing has been saved yet.
        et_baseUrl.setText(SharedUtil.instance().getString("baseUrl", RequestsURL.getSimpleBaseUrl()));


        if (AppSetting.isChangeHttp) {

        }
        if ("https://".equals(AppSetting.getHttpData())) {
            rb_https.setChecked(true);
            isChecked = true;
        }
    }

    @OnClick({R.id.btn_sure, R.id.rb_https})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String baseUrl = et_baseUrl.getText().toString().trim().replace("http://", "").replace("https://", "");
                // Blank input leaves the previously saved address unchanged, while the scheme
                // below is still updated.
                if (!StringUtil.isEmpty(baseUrl)) {
                    SharedUtil.instance().saveString("baseUrl", baseUrl);
                }
                if (AppSetting.isChangeHttp) {

                } else {
                    // isChangeHttp is only ever raised here, when https is selected at confirm
                    // time; nothing on this screen lowers it again.
                    if (isChecked) {
                        AppSetting.isChangeHttp = true;
                    }
                }

                if (rb_https.isChecked()) {
                    AppSetting.setHttpData("https://");
                } else {
                    AppSetting.setHttpData("http://");
                }

                finish();
                break;
            case R.id.rb_https:
                // The framework checks the button before this listener runs, so the flag decides
                // the final state. Off then tapped gives true, and on then tapped gives false.
                rb_https.setChecked(isChecked = !isChecked);
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for the StatService visit statistics; onPause closes the same page.
        StatService.onPageStart(this, "修改base地址");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "修改base地址");
    }

    @Override
    protected int initViewId() {
        return R.layout.act_setbaseurl;
    }
}
