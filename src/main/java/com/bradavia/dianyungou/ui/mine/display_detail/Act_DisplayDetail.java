/*
 * Shows one display task passed in through the intent's "bundle" extra: its name, date range,
 * amount, explanation, memo and a picture grid. The approval flag picks the pictures. Flag "3"
 * uses picUrls under the exhibit base URL, and any other flag uses flowPicUrls under the display
 * base URL; the adapter repeats that test so each name gets the matching prefix. A type of "1" or
 * a flag of "0" hides the start button; otherwise that button hands the Display to
 * Act_DisplayStart.
 */
package com.bradavia.dianyungou.ui.mine.display_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Display;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.goods_sheet.bigpicture.Act_BigPicture;
import com.bradavia.dianyungou.ui.mine.displaystart.Act_DisplayStart;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;
import com.bradavia.dianyungou.utils.view.WindowUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Act_DisplayDetail extends BaseMvpActivity<IDisplayDetailView, DisplayDetailPresenter> implements IDisplayDetailView,View.OnClickListener {
    TextView tvDisplayName;
    TextView tvDisPlayDate;
    TextView tvDisplayMoney;
    TextView tvDisplayExplain;
    TextView tvDisplayMemo;
    EditText displayPlace;
    TextView tvDisplayMatter;
    LinearLayout llMatter;
    RecyclerView displayTemp;
    TextView tv_startDisplay;
    TextView tv_displayTempText;

    /**
     * Read once in init; the labels, the picture source, the URL prefix and the start button's
     * extra all read this same object.
     */
    private Display display;
    private BaseRecyclerAdapter<String>adapter;
    private List<String>picList=new ArrayList<>();
    private String type;
    @Override
    protected int initViewId() {
        return R.layout.act_display_detail;
    }

    @Override
    public DisplayDetailPresenter initPresenter() {
        return new DisplayDetailPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("陈列");
        bSetNofindText("暂无陈列信息~");
        // If the "bundle" extra or its Display is absent, these lines throw before any view is
        // filled.
        type=getIntent().getBundleExtra("bundle").getString("type");
        display= (Display) getIntent().getBundleExtra("bundle").getSerializable("display");
        tvDisplayName.setText(display.getExhibitName());
        // Only the first 10 characters of each date are shown, so each date string needs at least
        // 10 characters or substring throws.
        tvDisPlayDate.setText(display.getStartDate().substring(0,10)+" 至 "+display.getEndDate().substring(0,10));
        tvDisplayMoney.setText(""+StringUtil.getIntOrDoubleString(display.getExhibitMoney()));
        tv_startDisplay.setOnClickListener(this);
        // In this case the header is relabelled and the start button hidden. The name is tagged
        // unreviewed for flag "0" and reviewed for any other flag, and the second tag is only
        // reachable when type is "1".
        if ("1".equals(type)||"0".equals(display.getApproveFlag())){
            tv_displayTempText.setText("陈列图片");
            tv_startDisplay.setVisibility(View.GONE);
            if ("0".equals(display.getApproveFlag())){
                tvDisplayName.setText(display.getExhibitName()+"（未审核）");
            }else {
                tvDisplayName.setText(display.getExhibitName()+"（已审核）");
            }
        }
        // Explanation and memo are only overwritten when non-empty, so otherwise the layout's
        // default text stays.
        if (!StringUtil.isEmpty(display.getExplain())){
            tvDisplayExplain.setText(display.getExplain());
        }
        if (!StringUtil.isEmpty(display.getMemo())){
            tvDisplayMemo.setText(display.getMemo());
        }
        // Flag "3" falls back to the empty-state view when it has no pictures. Other flags with
        // empty flow pictures leave the grid as the layout set it.
        if ("3".equals(display.getApproveFlag())){
            if (!StringUtil.isEmpty(display.getPicUrls())){
                setImg(display.getPicUrls());
            }else {
                displayTemp.setVisibility(View.GONE);
                bShowNoFind(null);
            }
        }else {
            if (!StringUtil.isEmpty(display.getFlowPicUrls())){
                setImg(display.getFlowPicUrls());
            }
        }
    }

    /**
     * Shows the grid, hides the empty and loading view, and splits on commas; for example
     * "a.jpg,b.jpg" gives two cells, and split drops trailing empty segments.
     */
    private void setImg(String urls) {
        displayTemp.setVisibility(View.VISIBLE);
        bHideNofindLoading();
        picList= Arrays.asList(urls.split(","));
        initRcy();
    }

    /**
     * Builds a fresh adapter over picList. Each cell is a square a quarter of the screen width,
     * for example 270 by 270 on a 1080-pixel-wide screen.
     */
    private void initRcy() {
        RecyManager.setGridBase(this,displayTemp,1,3);
        (adapter=new BaseRecyclerAdapter<String>(this,R.layout.item_display_detail_pic) {
            @Override
            public void convert(BaseRecyclerHolder holder, String str, int position, boolean isScrolling) {
                ImageView iv_displayDetailPic=holder.getView(R.id.iv_displayDetailPic);
                iv_displayDetailPic.setLayoutParams(new FrameLayout.LayoutParams(WindowUtil.getScreenWidth(Act_DisplayDetail.this)/4,WindowUtil.getScreenWidth(Act_DisplayDetail.this)/4));
                String url;
                // Same flag test as init, so names from picUrls get the exhibit base and names
                // from flowPicUrls get the display base.
                if ("3".equals(display.getApproveFlag())){
                    url= RequestsURL.getExbihitUrl()+str;
                }else {
                    url=RequestsURL.getDisplayUrl()+str;
                }
                Glide.with(Act_DisplayDetail.this).load(url).into(iv_displayDetailPic);
                holder.getView(R.id.iv_displayDetailPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Act_DisplayDetail.this, Act_BigPicture.class);
                        intent.putExtra("picUrl", url);
                        startActivity(intent);
                    }
                });
            }
        }).setData(picList);
        displayTemp.setAdapter(adapter);
    }

    @Override
    public void showLoading(String message) {
       bShowLoading(true,"");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(Act_DisplayDetail.this, "陈列详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(Act_DisplayDetail.this, "陈列详情");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Passes the same Display on and finishes this page, so going back from the start page
            // does not return here.
            case R.id.tv_startDisplay:
                Bundle bundle=new Bundle();
                bundle.putSerializable("display",display);
                openActivity(Act_DisplayStart.class,bundle);
                finish();
                break;
        }
    }
}
