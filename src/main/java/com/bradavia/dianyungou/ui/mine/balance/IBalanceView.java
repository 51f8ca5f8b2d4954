package com.bradavia.dianyungou.ui.mine.balance;

import com.bradavia.dianyungou.bean.StoreFlow;

import java.util.List;

/**
 * 账户余额页面
 */
public interface IBalanceView {

    void showLoading();

    /**
     * Called in every response callback, whether or not showLoading was called first.
     */
    void hideLoading();

    //没有数据或加载失败
    void noFind();

    /**
     * 账户金额
     *
     * @param balanceMoney 可用余额
     * @param creditMoney  信用额度
     * @param rechargeAmt  账户余额（充值）
     * @param rebateAmt    返利金额
     */
    void setBalance(double balanceMoney, double creditMoney, double rechargeAmt, double rebateAmt);

    //余额明细
    void setBalanceData(List<StoreFlow> results);

    //赊销记录
    void setCreditData(List<StoreFlow> results);
}
