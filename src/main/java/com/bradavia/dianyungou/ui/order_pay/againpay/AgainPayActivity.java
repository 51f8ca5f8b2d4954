/*
 * Lets the user pay for an unpaid order again: it shows the order number and the amount from the
 * starting intent and asks the presenter for the available balance and the prepayment amount. Only
 * one pay-way row can be selected at a time, tracked by payWayView and payWay, while the balance
 * toggle works on its own. Pressing pay sends sheetNo, payWay and useBalance through the
 * presenter's orderpay. The IAgainPayView methods below show toasts, update the two amount labels
 * or close the screen after a successful payment.
 */
package com.bradavia.dianyungou.ui.order_pay.againpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.Map;

/**
 * 未支付订单重新支付：选择支付方式，可使用余额
 * 打开时 bundle 里带 sheetNo（订单号）和 payAmt（应付金额）
 */
public class AgainPayActivity extends BaseMvpActivity<IAgainPayView, AgainPayPresenter> implements IAgainPayView {

    private String sheetNo;
    //支付方式 0余额 1微信 2支付宝 3货到付款 4预付款 5易宝 6建设银行 7建行善付通 8银联
    private String payWay = "";
    private View payWayView;//选中的支付方式
    private boolean useBalance = false;//使用余额
    private int invoiceData;//发票查询结果

    private TextView tv_balance, tv_prepayMoney;

    @Override
    public AgainPayPresenter initPresenter() {
        return new AgainPayPresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_again_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("订单支付");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Used for the label here and later sent as the order number in pay.
        sheetNo = bundle.getString("sheetNo");
        ((TextView) findViewById(R.id.tv_sheetNo)).setText("订单号：" + sheetNo);
        ((TextView) findViewById(R.id.tv_payMoney)).setText("应付金额：¥" + StringUtil.getNotNullDefaultText(bundle.getString("payAmt"), "0"));
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_prepayMoney = (TextView) findViewById(R.id.tv_prepayMoney);

        // Both lookups start as soon as the screen opens; setBalance and setPrepayMoney fill the
        // labels set up just above.
        presenter.getAccBranchInfoAmt();
        presenter.getPrepayMoney(Constant.getAdmin().getBranchNo());
    }

    @OnClick({R.id.rl_balancePay, R.id.rl_prepay, R.id.rl_wxpay, R.id.rl_alipay, R.id.rl_yeepay, R.id.rl_arrivalpay,
            R.id.ll_useBalance, R.id.tv_pay, R.id.rl_ccb, R.id.rl_ccbSft, R.id.rl_cup})
    public void onClick(View v) {
        // Each pay-way row maps to a fixed code, e.g. rl_alipay to "2", while ll_useBalance flips
        // its own selected state without touching the chosen pay way.
        switch (v.getId()) {
            case R.id.rl_balancePay:
                choosePayWay(v, "0");
                break;
            case R.id.rl_wxpay:
                choosePayWay(v, "1");
                break;
            case R.id.rl_alipay:
                choosePayWay(v, "2");
                break;
            case R.id.rl_arrivalpay:
                choosePayWay(v, "3");
                break;
            case R.id.rl_prepay:
                choosePayWay(v, "4");
                break;
            case R.id.rl_yeepay:
                choosePayWay(v, "5");
                break;
            case R.id.rl_ccb:
                choosePayWay(v, "6");
                break;
            case R.id.rl_ccbSft:
                choosePayWay(v, "7");
                break;
            case R.id.rl_cup:
                choosePayWay(v, "8");
                break;
            case R.id.ll_useBalance://使用余额
                useBalance = !useBalance;
                v.setSelected(useBalance);
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    //只能选一种支付方式
    private void choosePayWay(View v, String way) {
        // Deselecting the previous view before selecting v keeps a single highlighted row; tapping
        // the same row again just selects it again.
        if (payWayView != null) payWayView.setSelected(false);
        v.setSelected(true);
        payWayView = v;
        payWay = way;
    }

    private void pay() {
        // Stops only when both are unset: balance alone sends payWay "" with useBalance "1", and a
        // pay way without the balance sends useBalance "0".
        if (StringUtil.isEmpty(payWay) && !useBalance) {
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        showLoading("正在支付...");
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("sheetNo", sheetNo);
        map.put("payWay", payWay);
        map.put("useBalance", useBalance ? "1" : "0");
        presenter.orderpay(map);
    }

    @Override
    public void setInvoiceData(int data) {
        invoiceData = data;
    }

    @Override
    public void showLoading(String msg) {
        bShowLoading(true, msg);
    }

    @Override
    public void toOrderOK() {
        ToastUtils.showToast("支付成功");
        // Closing the activity is the only success handling; no result is returned to the caller.
        finish();
    }

    @Override
    public void orderFail(String s) {
        // The screen stays open with the current selection, so the user can retry.
        ToastUtils.showToast(s);
    }

    @Override
    public void setBalance(double amt) {
        tv_balance.setText("使用余额（可用¥" + MathUtil.getString(amt) + "）");
    }

    @Override
    public void setPrepayMoney(double prepayMoney) {
        tv_prepayMoney.setText("可用¥" + MathUtil.getString(prepayMoney));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService page start here and page end in onPause use the same page name, so each
        // visit is counted as a pair.
        StatService.onPageStart(this, "订单支付");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "订单支付");
    }
}
