/*
 * Shows the recharge balance, available amount, credit limit and rebate, plus two record lists,
 * balance flows and credit-sale records, switched by two tabs. init finds the views, hides the
 * credit blocks, builds both lists and asks the presenter for amounts and flows, and onRestart
 * asks again. The presenter answers through setBalance, setBalanceData and setCreditData, and both
 * data setters end in initColor, which recolors the tabs and shows either the selected list or the
 * no-find view. detailType is the shared state that picks the tab, and balanceFlows and
 * creditFlows hold the last lists so initColor can test them for emptiness.
 */
package com.bradavia.dianyungou.ui.mine.balance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.StoreFlow;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.mine.bill.BillActivity;
import com.bradavia.dianyungou.ui.mine.recharge.Act_Recharge;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.DrawableUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class Act_Balance extends BaseMvpActivity<IBalanceView, BalancePresenter> implements IBalanceView {
    private TextView tv_balanceMoney, tv_availableMoney, tv_creditMoney, tv_rebateAmt, tv_balanceDetail, tv_creditDetail, tv_balanceMoneyText;
    private View topLine1, topLine2, view_balanceDetail, view_creditDetail;
    private ImageView iv_creditDetailLeft, iv_balanceDetailLeft;
    private LinearLayout ll_rebateAmt, ll_creditMoney, ll_balanceAlone, ll_showMoney, ll_creditDetail;
    private TextView tv_balanceMoneyAlone, tv_availableMoneyText, tv_creditMoneyText;
    private TextView tv_recharge;
    private RecyclerView rcv_balanceDetail, rcv_creditDetail;
    /**
     * Each adapter is wrapped in an AlphaInAnimationAdapter before it is attached, but setData is
     * called on these inner adapters directly.
     */
    private BaseRecyclerAdapter<StoreFlow> balanceAdapter, creditAdapter;

    /**
     * Normal and chosen variants of each tab icon, built once in initDrawable and swapped in by
     * initViewColor.
     */
    private Drawable normalBalanceDrawable, normalCreditBalanceDrawable,
            chooseBalanceDrawable, chooseCreditBalanceDrawable;
    /**
     * The last lists delivered by the presenter. They stay null until the first response and are
     * read by initColor to choose between the list and the no-find view.
     */
    private List<StoreFlow> balanceFlows, creditFlows;

    //0 余额明细 1赊销记录
    private int detailType = 0;
    /**
     * These are color resource IDs, not color values; initViewColor resolves them with
     * ContextCompat.getColor.
     */
    private int normalColor = R.color.gray_dcdcdc, chooseColor = R.color.white;

    /**
     * The last recharge amount from setBalance, passed to the recharge screen under the key czAmt.
     */
    private double czAmt;

    @Override
    public BalancePresenter initPresenter() {
        return new BalancePresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_balance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("账户余额");
        initTopRightText("账单");
        setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BillActivity.class, null);
            }
        });


        tv_balanceMoney = findViewById(R.id.tv_balanceMoney);
        tv_availableMoney = findViewById(R.id.tv_availableMoney);
        tv_creditMoney = findViewById(R.id.tv_creditMoney);
        tv_rebateAmt = findViewById(R.id.tv_rebateAmt);
        tv_balanceDetail = findViewById(R.id.tv_balanceDetail);
        tv_creditDetail = findViewById(R.id.tv_creditDetail);

        tv_balanceMoneyText = findViewById(R.id.tv_balanceMoneyText);

        view_balanceDetail = findViewById(R.id.view_balanceDetail);
        iv_creditDetailLeft = findViewById(R.id.iv_creditDetailLeft);
        view_creditDetail = findViewById(R.id.view_creditDetail);
        iv_balanceDetailLeft = findViewById(R.id.iv_balanceDetailLeft);

        tv_balanceMoneyAlone = findViewById(R.id.tv_balanceMoneyAlone);
        tv_availableMoneyText = findViewById(R.id.tv_availableMoneyText);
        tv_creditMoneyText = findViewById(R.id.tv_creditMoneyText);

        tv_recharge = findViewById(R.id.tv_recharge);

        ll_creditMoney = findViewById(R.id.ll_creditMoney);
        ll_showMoney = findViewById(R.id.ll_showMoney);
        ll_balanceAlone = findViewById(R.id.ll_balanceAlone);
        ll_creditDetail = findViewById(R.id.ll_creditDetail);
        ll_rebateAmt = findViewById(R.id.ll_rebateAmt);

        rcv_balanceDetail = findViewById(R.id.rcv_balanceDetail);
        rcv_creditDetail = findViewById(R.id.rcv_creditDetail);

        topLine1 = findViewById(R.id.topLine_1);
        topLine2 = findViewById(R.id.topLine_2);

        // Labels change only when the common setting supplies a recharge name; otherwise the
        // layout's own texts stay.
        if (!StringUtil.isEmpty(Constant.getCommonSetting().getRechargeName())) {
            tv_balanceMoneyText.setText("账户余额(" + Constant.getCommonSetting().getRechargeName() + ")");
            tv_availableMoneyText.setText("可订货额度");
            tv_creditMoneyText.setText("信用额度");
        }
        tv_recharge.setVisibility(View.VISIBLE);

        initDrawable();

        // initColor runs here before any list has arrived, so the balance tab is highlighted while
        // the emptiness check still sees null lists.
        initColor();

        // Both money layouts and the credit blocks stay hidden until setBalance picks a layout
        // from the credit amount.
        topLine1.setVisibility(View.GONE);
        ll_creditMoney.setVisibility(View.GONE);
        ll_creditDetail.setVisibility(View.GONE);
        ll_showMoney.setVisibility(View.GONE);
        ll_balanceAlone.setVisibility(View.GONE);

        initRecyclerView();

        // Amounts and account flows are requested on creation, and onRestart repeats both so the
        // figures refresh when the user comes back to this screen.
        presenter.getAccBranchInfoAmt(true);
        presenter.getAccountFlow(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.getAccBranchInfoAmt(true);
        presenter.getAccountFlow(true);
    }

    /**
     * Each icon is fetched twice so the normal and chosen states are separate Drawable objects,
     * then each is tinted gray or white through DrawableUtil.tintDrawable.
     */
    private void initDrawable() {
        normalBalanceDrawable = ContextCompat.getDrawable(this, R.mipmap.balance_1);
        normalCreditBalanceDrawable = ContextCompat.getDrawable(this, R.mipmap.balance_2);
        chooseBalanceDrawable = ContextCompat.getDrawable(this, R.mipmap.balance_1);
        chooseCreditBalanceDrawable = ContextCompat.getDrawable(this, R.mipmap.balance_2);

//        染色
        normalBalanceDrawable = DrawableUtil.tintDrawable(normalBalanceDrawable, normalColor, this);
        normalCreditBalanceDrawable = DrawableUtil.tintDrawable(normalCreditBalanceDrawable, normalColor, this);
        chooseBalanceDrawable = DrawableUtil.tintDrawable(chooseBalanceDrawable, chooseColor, this);
        chooseCreditBalanceDrawable = DrawableUtil.tintDrawable(chooseCreditBalanceDrawable, chooseColor, this);
    }

    private void initRecyclerView() {
        RecyManager.setBase(this, rcv_balanceDetail, 2);
        balanceAdapter = new BaseRecyclerAdapter<StoreFlow>(this, R.layout.adapter_storedetail) {

            @Override
            public void convert(BaseRecyclerHolder holder, StoreFlow item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_sheetNo, item.getSheetNo());
                holder.setText(R.id.tv_memo, item.getMemo());

                String createDate = item.getCreateDate();
                // createDate must be non-null and at least four characters long; its last four
                // characters are cut, so a 19-character value shows its first 15.
                holder.setText(R.id.tv_createDate, createDate.substring(0, createDate.length() - 4));

                // The shown amount is the business amount minus its frozen part, passed through
                // MathUtil.getDouble2. A positive result gets a plus sign in black, while zero or
                // less shows as it is in red: 12.5 gives "+12.5" and 0 gives "0.0".
                double busiAmt = MathUtil.getDouble2(item.getBusiAmt() - item.getBusiFrozenAmt());
                if (busiAmt > 0) {
                    holder.setText(R.id.tv_busiamt, "+" + busiAmt);
                    holder.setTextColor(R.id.tv_busiamt, R.color.black);

                } else {
                    holder.setText(R.id.tv_busiamt, busiAmt + "");
                    holder.setTextColor(R.id.tv_busiamt, R.color.red);
                }
            }
        };

        // setFirstOnly(false) makes rows fade in each time they are bound, not only on first
        // appearance, over 200 ms.
        AlphaInAnimationAdapter balanceAlphaAdapter = new AlphaInAnimationAdapter(balanceAdapter);
        balanceAlphaAdapter.setFirstOnly(false);
        balanceAlphaAdapter.setDuration(200);
        rcv_balanceDetail.setAdapter(balanceAlphaAdapter);

        //信用余额adapt
        RecyManager.setBase(this, rcv_creditDetail, 2);
        creditAdapter = new BaseRecyclerAdapter<StoreFlow>(this, R.layout.adapter_storedetail) {

            @Override
            public void convert(BaseRecyclerHolder holder, StoreFlow item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_sheetNo, item.getSheetNo());
                holder.setText(R.id.tv_memo, item.getMemo());

                String createDate = item.getCreateDate();
                holder.setText(R.id.tv_createDate, createDate.substring(0, createDate.length() - 4));

                // After getDouble2 the sign is flipped for credit records, so a value of 50 shows
                // "-50.0" in red and a value of -20 shows "+20.0" in black.
                double busiAmt = MathUtil.getDouble2(item.getBusiAmt()) * -1;
                if (busiAmt > 0) {
                    holder.setText(R.id.tv_busiamt, "+" + busiAmt);
                    holder.setTextColor(R.id.tv_busiamt, R.color.black);

                } else {
                    holder.setText(R.id.tv_busiamt, busiAmt + "");
                    holder.setTextColor(R.id.tv_busiamt, R.color.red);
                }
            }
        };

        AlphaInAnimationAdapter creditAlphaAdapter = new AlphaInAnimationAdapter(creditAdapter);
        creditAlphaAdapter.setFirstOnly(false);
        creditAlphaAdapter.setDuration(200);
        rcv_creditDetail.setAdapter(creditAlphaAdapter);
    }

    @Override
    public void showLoading() {
        bShowLoading(true, "正在加载...");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    /**
     * Hides both lists and shows the no-find view. Its retry reloads amounts, and reloads flows
     * only when the balance tab is selected, so a retry on the credit tab requests amounts alone.
     */
    @Override
    public void noFind() {
        rcv_balanceDetail.setVisibility(View.GONE);
        rcv_creditDetail.setVisibility(View.GONE);
        bShowNoFind(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getAccBranchInfoAmt(false);
                if (detailType == 0) {
                    presenter.getAccountFlow(false);
                }
            }
        });
    }

    @Override
    public void setBalance(double balanceMoney, double creditMoney, double rechargeAmt, double rebateAmt) {
        // Stored before the clamp below, so a negative rechargeAmt reaches the recharge screen
        // even though the label shows 0.0.
        czAmt = rechargeAmt;
        // Non-positive recharge amounts show the layout's 0.0, not the previous amount.
        if (rechargeAmt > 0) {
            tv_balanceMoney.setText(rechargeAmt + "");
            tv_balanceMoneyAlone.setText(rechargeAmt + "");
        } else {
            tv_balanceMoney.setText("0.0");
            tv_balanceMoneyAlone.setText("0.0");
        }

        // 有信用额度时显示三项金额和赊销记录，否则只显示余额
        int credit = creditMoney > 0 ? View.VISIBLE : View.GONE;
        ll_showMoney.setVisibility(credit);
        topLine1.setVisibility(credit);
        ll_creditMoney.setVisibility(credit);
        ll_creditDetail.setVisibility(credit);
        // ll_balanceAlone is the inverse: creditMoney 0 shows only the single balance block, while
        // creditMoney 100 shows the three-amount row and the credit tab.
        ll_balanceAlone.setVisibility(creditMoney > 0 ? View.GONE : View.VISIBLE);
        tv_creditMoney.setText(creditMoney + "");
        tv_availableMoney.setText(balanceMoney + "");
        tv_rebateAmt.setText(rebateAmt + "");
    }

    @Override
    public void setBalanceData(List<StoreFlow> results) {
        // The list is stored before initColor so its emptiness check sees the new data. initColor
        // may then call noFind again, for example when credit data arrives while the balance tab
        // is selected and its list is empty.
        balanceFlows = results;
        balanceAdapter.setData(results);
        bHideNofindLoading();
        initColor();
    }

    @Override
    public void setCreditData(List<StoreFlow> results) {
        creditFlows = results;
        creditAdapter.setData(results);
        bHideNofindLoading();
        initColor();
    }

    /**
     * Wired through Act_Balance_ViewBinding. A tab is recolored only when the selection changes,
     * so tapping the current tab does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_balanceDetail: //余额明细
                if (detailType != 0) {
                    detailType = 0;
                    initColor();
                }
                break;
            case R.id.ll_creditDetail: //赊销记录
                if (detailType != 1) {
                    detailType = 1;
                    initColor();
                }
                break;

            case R.id.tv_recharge:  //充值
                Bundle bundle = new Bundle();
                bundle.putDouble("czAmt", czAmt);
                openActivity(Act_Recharge.class, bundle);
                break;
        }
    }

    /**
     * Resets both tabs to the normal color and icon, then repaints the selected one. Its list is
     * shown and the other is hidden, or, when that list is empty, noFind hides both.
     */
    private void initColor() {
        initViewColor(tv_balanceDetail, view_balanceDetail, iv_balanceDetailLeft, normalColor, normalBalanceDrawable);
        initViewColor(tv_creditDetail, view_creditDetail, iv_creditDetailLeft, normalColor, normalCreditBalanceDrawable);

        if (detailType == 0) {
            initViewColor(tv_balanceDetail, view_balanceDetail, iv_balanceDetailLeft, chooseColor, chooseBalanceDrawable);
            if (ArrayUtil.isEmpty(balanceFlows)) {
                noFind();
            } else {
                rcv_balanceDetail.setVisibility(View.VISIBLE);
                rcv_creditDetail.setVisibility(View.GONE);
                bHideNofindLoading();
            }
        } else if (detailType == 1) {
            initViewColor(tv_creditDetail, view_creditDetail, iv_creditDetailLeft, chooseColor, chooseCreditBalanceDrawable);

            if (ArrayUtil.isEmpty(creditFlows)) {
                noFind();
            } else {
                rcv_creditDetail.setVisibility(View.VISIBLE);
                rcv_balanceDetail.setVisibility(View.GONE);
                bHideNofindLoading();
            }
        }
    }

    /**
     * colorId is a resource ID, applied both to the tab text and to the tab's view background.
     */
    private void initViewColor(TextView textView, View view, ImageView iv, int colorId, Drawable drawable) {
        textView.setTextColor(ContextCompat.getColor(this, colorId));
        view.setBackgroundColor(ContextCompat.getColor(this, colorId));
        iv.setImageDrawable(drawable);
    }

    /**
     * Page statistics start here and end in onPause under the same page name, so the two calls
     * pair up around each visible period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "我的余额");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的余额");
    }
}
