/*
 * Fetches the evaluation details for a sheet number and route sender, and posts a star rating with
 * text back for the same sheet. Both requests start from RequestsURL.getBaseMap, go through
 * OpickLoader.onPost with the activity, and report through the inherited mView, which must be
 * attached before either method runs. Every callback path hides the loader shown at the start, and
 * only the fetch reports failures to the view.
 */
package com.bradavia.dianyungou.ui.mine.assess;

import android.text.TextUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.AssessBean;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessPresenter extends BasePresenter<IAssessView> {
    private RxAppCompatActivity activity;

    public AssessPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getToEvaluateInformation(String sheetNo, String routeSendMan) {
        mView.showLoading();
        Map<String, String> param = RequestsURL.getBaseMap();
        param.put("sheetNo", sheetNo);
        param.put("routeSendMan", routeSendMan);
        OpickLoader.onPost(activity, RequestsURL.getToEvaluateInformation(), param, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // A null result calls neither setData nor getDataFail, so the view only sees the
                // loader go away.
                if (result != null) {
                    try {
                        // The data is turned back into JSON with Gson, wrapped in a JSONObject and
                        // parsed into AssessBean; a JSONException sends the view to getDataFail
                        // instead of setData.
                        JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(result.getData()));
                        AssessBean assessBean = Tools.getGson().fromJson(jsonObject.toString(), AssessBean.class);
                        mView.setData(assessBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.getDataFail();
                    }
                }
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean result) {
                LogUtils.i("获取评价页信息错误");
                mView.getDataFail();
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取评价页信息失败");
                mView.getDataFail();
                mView.hideLoading();
            }
        });
    }

    public void saveEvaluation(String sheetNo, String tagText, String inputText, float starNum, String routeSendMan) {
        mView.showLoading();
        Map<String, String> param = RequestsURL.getBaseMap();
        param.put("sheetNo", sheetNo);
        param.put("routeSendMan", routeSendMan);
        // The float becomes text by concatenation, so 4.5f is sent as "4.5" and 5f as "5.0".
        param.put("starNum", starNum + "");
        // Tag "Fast" with input "Good" gives "Fast,Good"; if either is empty only the other is
        // sent, with no comma, and if both are empty the input value is sent as it is.
        if (TextUtils.isEmpty(tagText)) {
            param.put("evaluationLanguage", inputText);
        } else if (TextUtils.isEmpty(inputText)) {
            param.put("evaluationLanguage", tagText);
        } else {
            param.put("evaluationLanguage", tagText + "," + inputText);
        }

        OpickLoader.onPost(activity, RequestsURL.saveEvaluation(), param, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result != null) {
                    mView.evaluationSuccess(result.getMsg());
                }
                mView.hideLoading();
            }

            // Failures here only log and hide the loader; the view gets no failure callback.
            @Override
            public void onFail(BaseBean result) {
                LogUtils.i("评价错误");
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("评价失败");
                mView.hideLoading();
            }
        });
    }
}
