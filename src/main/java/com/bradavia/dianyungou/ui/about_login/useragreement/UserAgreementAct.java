/*
 * Shows a legal agreement fetched from the server. The caller must put a Bundle under the extra
 * "bundle" whose "type" selects the title: "1" shows the privacy title and any other value the
 * user-agreement title. After the view is found, one POST sends that type as "agreementType", and
 * the response's "agreementValue" field is placed into the text view. Request failures are only
 * logged, and the view keeps whatever the layout gives it.
 */
package com.bradavia.dianyungou.ui.about_login.useragreement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserAgreementAct extends BaseActivity {
    private TextView tv_agreementContent;
    /**
     * Sent unchanged to the server, so it also decides which agreement text comes back.
     */
    private String type;//类型（1.隐私协议）

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Requires the "bundle" extra to be present; without it bundle is null and init throws
        // here.
        type = bundle.getString("type");
        if ("1".equals(type)) {
            setTitle("隐私协议");
        } else
            setTitle("用户协议");
        // Must be found before the request starts, because the success callback writes into this
        // view.
        tv_agreementContent = findViewById(R.id.tv_agreementContent);
        getUserAgreementInfo();
    }

    public void getUserAgreementInfo() {
        Map<String, String> map = new HashMap<>();
        // A missing "type" puts a null value into the request map.
        map.put("agreementType", type);
        OpickLoader.onPost(this, RequestsURL.getUserAgreementInfo(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // The response data is serialised with Gson and re-read with org.json, so a
                    // missing "agreementValue" throws and is caught below, leaving the text unset.
                    JSONObject data = new JSONObject(Tools.getGson().toJson(baseBean.getData()));
                    String agreementValue = data.getString("agreementValue");
                    tv_agreementContent.setText(agreementValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                // Failure and exception only write a log line; no message is shown to the user.
                LogUtils.i("获取门店区域析失败");
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取门店区域析错误");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService page name, paired with onPageEnd in onPause.
        StatService.onPageStart(this, "查看用户协议");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "查看用户协议");
    }

    @Override
    protected int initViewId() {
        return R.layout.act_useragreement;
    }
}
