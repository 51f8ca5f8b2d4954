/*
 * Screen where the user rates the courier for a delivery sheet. init reads the sheet number and
 * courier id from the launching intent and asks AssessPresenter to load evaluation data. The
 * presenter answers through setData, which fills the tag choices and courier details, or through
 * getDataFail, which closes the page. Pressing submit checks that a star rating was given, joins
 * the chosen tags with commas and hands rating, tags and typed text to saveEvaluation, whose
 * success callback closes the page. onResume and onPause bracket the visit for Baidu page
 * statistics.
 */
package com.bradavia.dianyungou.ui.mine.assess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.AssessBean;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.dialog.Dialog_Call;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：用户评价页面
 */
public class Act_Assess extends BaseMvpActivity<IAssessView, AssessPresenter> implements IAssessView{


    /**
     * View fields are package-private so Act_Assess_ViewBinding can assign them directly.
     */
    TextView tvName;
    TextView tvAssessCount;
    LinearLayout llAssessMsg;
    TextView tvType;
    TextView tvAssessLevel;
    ImageView ivCall;
    TextView tvAssessText;
    RatingBar ratingBarAssess;
    EditText edittextAssess;
    TextView tvSure;
    TagFlowLayout flowLayout;
    ImageView iv_assessLevel;
    ScrollView sv_content;
    /**
     * Tag templates in the order shown in flowLayout; selected positions index straight into this
     * list.
     */
    private List<AssessBean.EvaluationTemplateBean> mEvaluationData;
    private AssessBean.DistributionBean mDistributionBean;
    /**
     * Five rating labels from worst to best, indexed by star count minus one.
     */
    private String[] mStarStr;
    private String routeSendMan;
    private String sheetNo;

    @Override
    public AssessPresenter initPresenter() {
        return new AssessPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("评价");
        Intent intent = getIntent();
        // The intent must carry a Bundle under "bundle": getBundleExtra returns null otherwise and
        // the next line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        sheetNo = bundle.getString("sheetNo");
        routeSendMan = bundle.getString("routeSendMan");
        mEvaluationData = new ArrayList<>();
        mStarStr = new String[]{"很不满意","不满意","一般","满意","很满意"};
        presenter.getToEvaluateInformation(sheetNo,routeSendMan);
        initView();

    }

    @Override
    protected int initViewId() {
        return R.layout.act_assess;
    }

    private void initView() {

        ratingBarAssess.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 stars gives index 2, "一般", while 0 stars
                // gives -1 and clears the label.
                int index = (int) rating - 1;
                if (index >= 0) {
                    tvAssessText.setText(mStarStr[index]);
                } else {
                    tvAssessText.setText("");
                }
            }
        });

    }

    public void onViewClicked(View view){
        switch (view.getId()){

            case R.id.iv_call://拨打电话
                // mDistributionBean is only set by setData; before the data loads there is no
                // number.
                if(mDistributionBean!=null&&!TextUtils.isEmpty(mDistributionBean.getMobile())){
                    new Dialog_Call(this,""+mDistributionBean.getRealname(),""+mDistributionBean.getMobile()).showDialog();
                }else{
                    ToastUtils.showToast("该配送员没有联系方式");
                }
                break;
            case R.id.tv_sure://点击提交
                String remark="";
                StringBuffer remReason=new StringBuffer();
                // Truncation is used only for the zero check, so a half star (0.5) is rejected;
                // the float value is what gets saved.
                int rating = (int) ratingBarAssess.getRating();
                if(rating==0){
                    ToastUtils.showToast(getResources().getString(R.string.assess_not));
                }else{
                    // Selected tag positions map to template texts joined by commas, with the last
                    // comma removed: picking positions 0 and 2 of A, B, C gives "A,C".
                    if(flowLayout.getSelectedList()!=null && flowLayout.getSelectedList().size()!=0){
                        for (int id : flowLayout.getSelectedList()) {
                            remReason.append(mEvaluationData.get(id).getTemplate_describe());
                            remReason.append(",");
                        }
                        if (remReason.length()>0){
                            remReason.deleteCharAt(remReason.length()-1);
                        }
                        // remark holds only tag texts; the typed text is trimmed and passed to
                        // saveEvaluation as a separate argument.
                        remark = remReason.toString();
                    }
                    if (TextUtils.isEmpty(edittextAssess.getText().toString().trim())){
                        remReason.append(edittextAssess.getText().toString().trim());
                    }
                    //保存
                    presenter.saveEvaluation(sheetNo,remark,edittextAssess.getText().toString().trim(),ratingBarAssess.getRating(),routeSendMan);
                }
                break;
            case R.id.edittext_assess://点击编辑框获得焦点
                // The scroll runs 300 ms later through a new Handler on this thread. ScrollView
                // clamps scrollTo, so this scrolls down by up to its own height, stopping at the
                // content's end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_content.scrollTo(0,sv_content.getHeight());
                    }
                },300);

                break;
        }
    }

    //获取数据失败
    @Override
    public void getDataFail() {
        // A failed load leaves nothing to rate, so the page shows a message and closes.
        ToastUtils.showToast("获取评价页信息失败");
        finish();
    }

    @Override
    public void setData(AssessBean assessBean) {
        // A null result is ignored, leaving the page empty with no message; so is missing
        // delivery info.
        if (assessBean != null) {
            // Replaces the empty list made in init before initFlowLayout builds tags from it.
            mEvaluationData = assessBean.getEvaluationTemplate();
            mDistributionBean = assessBean.getDistribution();
            initFlowLayout();
            if (mDistributionBean != null) {
                setViewText();
            }
        }


    }
    //提交评价结束
    @Override
    public void evaluationSuccess(String msg) {
        // An empty message skips the toast, but the page closes either way.
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(msg);
        }
        finish();
    }

    private void setViewText() {
        tvName.setText(""+mDistributionBean.getRealname());
        tvType.setText(""+mDistributionBean.getBranchName());
        tvAssessLevel.setText(""+mDistributionBean.getGradeName());
        tvAssessCount.setText(""+mDistributionBean.getAvgAcc());
        // The grade icon URL joins the configured picture base, a fixed grade-image path and the
        // icon name from the courier data.
        String gradeIconUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/grade/" + mDistributionBean.getGradeIcon();
        Glide.with(this).load(gradeIconUrl).into(iv_assessLevel);


    }

    private void initFlowLayout() {

        // Setting the limit to the tag count lets every tag be selected at once.
        flowLayout.setMaxSelectCount(mEvaluationData.size());
        flowLayout.setAdapter(new TagAdapter<AssessBean.EvaluationTemplateBean>(mEvaluationData) {
            @Override
            public View getView(FlowLayout parent, int position, AssessBean.EvaluationTemplateBean templateBean) {
                // Each tag is a TextView inflated from tv_yes with its template text.
                TextView text = (TextView) LayoutInflater.from(Act_Assess.this)
                        .inflate(R.layout.tv_yes, null);
                text.setText(templateBean.getTemplate_describe());
                return text;
            }

            @Override
            public void onSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bt_bg_yes);
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.gray_666));
                view.setBackgroundResource(R.drawable.ed_bg_yes);
                super.unSelected(position, view);
            }
        });

    }

    /**
     * Left empty: this screen shows no loading indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the statistics pair them into one visit.
        StatService.onPageStart(this,"用户评价");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"用户评价");
    }
}
