/*
 * Looks up a scan sheet by box code. The code comes either from a typed dialog or from a QR scan,
 * and both paths go through onDialogInput, which asks BoxSearchPresenter to query the server. The
 * presenter shows and hides loading through this view and finally calls setData. setData fills the
 * sheet header, shows or hides the consignor rows, and shows either the goods list or the
 * not-found panel. setData relies on the views and the adapter that init sets up.
 */
package com.bradavia.dianyungou.ui.mine.box_search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.BoxGoods;
import com.bradavia.dianyungou.bean.BoxSheet;
import com.bradavia.dianyungou.dialog.Dialog_InputText;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import java.util.List;

/**
 * 箱码查询 通过箱码查询扫描单
 */
public class Act_BoxSearch extends BaseMvpActivity<IBoxSearchView, BoxSearchPresenter> implements IBoxSearchView, Dialog_InputText.IDialogInput {
    private TextView tv_topTitle;//标题

    private TextView tv_boxNo;              //箱码
    private TextView tv_sheetNo;           //扫描单号
    private TextView tv_routeName;         //线路名称
    private TextView tv_driver;            //配送员 电话
    private TextView tv_branch;            //收货方 电话
    private TextView tv_branchBoss;        //收货方
    private TextView tv_branchAddress;     //收货方地址
    private TextView tv_receiveMan;       //委托人 电话
    private TextView tv_receiveAddress;    //委托人地址

    /**
     * Goods list, fed by setData through adapter and hidden whenever the result has no goods.
     */
    private RecyclerView rcv_goods;
    private BaseRecyclerAdapter<BoxGoods> adapter;
    private LinearLayout ll_boxSheet;
    private LinearLayout ll_receiveMan;
    private LinearLayout ll_receiveAddress;
    /**
     * Not-found panel, shown in place of rcv_goods when the goods list is empty, including after
     * failed requests.
     */
    private LinearLayout ll_noFind;

    @Override
    public BoxSearchPresenter initPresenter() {
        return new BoxSearchPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_topTitle = findViewById(R.id.tv_topTitle);
        tv_topTitle.setText("箱码查询");
        tv_boxNo = findViewById(R.id.tv_boxNo);
        tv_sheetNo = findViewById(R.id.tv_sheetNo);
        tv_routeName = findViewById(R.id.tv_routeName);
        tv_driver = findViewById(R.id.tv_driver);
        tv_branch = findViewById(R.id.tv_branch);
        tv_branchBoss = findViewById(R.id.tv_branchBoss);
        tv_branchAddress = findViewById(R.id.tv_branchAddress);
        tv_receiveMan = findViewById(R.id.tv_receiveMan);
        tv_receiveAddress = findViewById(R.id.tv_receiveAddress);
        rcv_goods = findViewById(R.id.rcv_goods);

        ll_boxSheet = findViewById(R.id.ll_boxSheet);
        ll_receiveMan = findViewById(R.id.ll_receiveMan);
        ll_receiveAddress = findViewById(R.id.ll_receiveAddress);
        ll_noFind = findViewById(R.id.ll_noFind);

        initAdapter();
    }


    /**
     * 初始化商品列表
     */
    private void initAdapter() {
        RecyManager.setBase(this, rcv_goods, 5);
        //扫描单列表
        adapter = new BaseRecyclerAdapter<BoxGoods>(activity, R.layout.item_box_goods) {
            @Override
            public void convert(BaseRecyclerHolder holder, BoxGoods item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_itemName, item.getItemName());
                holder.setText(R.id.tv_itemNo, item.getItemNo());
                holder.setText(R.id.tv_itemSubno, item.getItemSubno());
                holder.setText(R.id.tv_itemSize, item.getItemSize());
                // Dividing by 1.0 turns the quantity into a double before string concatenation, so
                // a quantity of 3 shows as "3.0".
                holder.setText(R.id.tv_itemCount, item.getCheckQty() / 1.0 + "");
            }
        };
        rcv_goods.setAdapter(adapter);
    }


    @Override
    public void onDialogInput(String string, int position) {
        if (!StringUtil.isEmpty(string)) {
            presenter.findByBoxNo(string);
            tv_boxNo.setText(string);
        }
    }

    @Override
    public void setData(BoxSheet boxSheet, List<BoxGoods> goodslist) {
        if (boxSheet == null) {
            ll_boxSheet.setVisibility(View.GONE);
        } else {
            ll_boxSheet.setVisibility(View.VISIBLE);
            tv_sheetNo.setText(boxSheet.getSheetNo());                    //扫描单号
            tv_routeName.setText(boxSheet.getRouteName());            //线路
            tv_driver.setText(boxSheet.getRouteSendName() + "   " + boxSheet.getSendMobile());          //配送员
            tv_branch.setText(boxSheet.getdBranchMan() + "    " + boxSheet.getdBranchTel());          //收获方 电话
            tv_branchBoss.setText(boxSheet.getdBranchName());                 //收获方  老板
            tv_branchAddress.setText(boxSheet.getdBranchAddress());            //收获方  地址


            // Same condition under which the presenter splits the info string into the appoint
            // man, tel and address fields, so these rows only show when those fields were filled.
            if (!StringUtil.isEmpty(boxSheet.getDbranchInfoStr()) && "cmm".equals(boxSheet.getSheetSource())) {
                ll_receiveMan.setVisibility(View.VISIBLE);    //委托人
                ll_receiveAddress.setVisibility(View.VISIBLE);  //委托人地址

                tv_receiveMan.setText(boxSheet.getAppointBranchMan() + "    " + boxSheet.getAppointBranchTel());          //委托人 电话
                tv_receiveAddress.setText(boxSheet.getAppointBranchAddress());     //委托人 地址

            } else {
                ll_receiveMan.setVisibility(View.GONE);
                ll_receiveAddress.setVisibility(View.GONE);
            }
        }

        // An empty list, whether from a failed or an empty result, swaps the goods list for the
        // not-found panel.
        if (ArrayUtil.isEmpty(goodslist)) {
            rcv_goods.setVisibility(View.GONE);
            ll_noFind.setVisibility(View.VISIBLE);
        } else {
            rcv_goods.setVisibility(View.VISIBLE);
            ll_noFind.setVisibility(View.GONE);
            adapter.setData(goodslist);
        }
    }


    /**
     * Request code for the scanner activity; onActivityResult ignores results carrying any other
     * code.
     */
    private final int REQUEST_CODE = 102;

    @Override
    protected int initViewId() {
        return R.layout.act_box_search;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                onDialogInput(result, 0);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.tv_boxNo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:    //返回键
                finish();
                break;

            case R.id.iv_scan:
                // 有相机权限时打开扫描界面，否则申请权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is separate from REQUEST_CODE; this branch only asks for the
                    // permission and does not open the scanner itself.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.tv_boxNo:     //箱码输入弹框
                // Opens the text dialog with this activity as its IDialogInput listener, so the
                // typed code arrives in onDialogInput.
                new Dialog_InputText(activity, this).show("请输入箱码", 0, "");
                break;
        }
    }


    @Override
    public void showLoading(String msg) {
        bShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }


}
