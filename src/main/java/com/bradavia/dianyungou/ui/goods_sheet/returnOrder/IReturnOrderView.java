/*
 * Empty class serving as the view type argument for BasePresenter and BaseMvpActivity.
 */
package com.bradavia.dianyungou.ui.goods_sheet.returnOrder;

public class IReturnOrderView  {
}
