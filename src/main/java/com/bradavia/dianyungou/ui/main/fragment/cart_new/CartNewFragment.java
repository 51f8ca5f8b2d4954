/*
 * Shows the shopping cart as an expandable list of goods groups, with a bottom bar for totals and
 * checkout, and a recommended-goods group appended after the cart groups. It acts as the view of
 * an MVP pair: the presenter's callbacks hand it the flat cart (setAllCartGoods), the grouped cart
 * (setCartGoodsList) and pages of recommendations (setRecommendGoods). Selection totals live in
 * shared fields that refreshCbSelectAll and setCbSelectListener rebuild by walking cartGoodsList.
 * Checkout first asks the presenter for restock flags, which arrive in setCouldReplenishment and
 * then lead into goToPayAct. refresh, an EventBus CartEvent or showing the fragment again reloads
 * everything from page one.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMVPFragment;
import com.bradavia.dianyungou.bean.CartEvent;
import com.bradavia.dianyungou.bean.CartGoods;
import com.bradavia.dianyungou.bean.CartPopBean;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.GoodsPageInfoBean;
import com.bradavia.dianyungou.bean.MJQ;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.order_pay.collectbills.Act_CollectBills;
import com.bradavia.dianyungou.ui.order_pay.pay.Act_Pay;
import com.bradavia.dianyungou.ui.order_pay.scan_buy.ScanBuyActivity;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.CartPopupWindow;
import com.bradavia.dianyungou.utils.view.Pop_changePromotion;
import com.bradavia.dianyungou.utils.view.Pop_goodsDetailPromotion;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.bradavia.dianyungou.utils.view.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click handler for the header and bottom bar, and as the callback for the
 * clear-cart confirmation dialog.
 */
public class CartNewFragment extends BaseMVPFragment<ICartNewView,CartNewPresenter> implements ICartNewView, View.OnClickListener, Dialog_Custom.ICustomDialog {

    private View view;
    ImageView ivBack;
    TextView tvTopTitle,tvToPay,tvOrderPrice,tv_checkAll,tvGoodsCount,tvGoodsTypeCount;
    RelativeLayout rlCartBottom;
    CheckBox cbSelectAll;
    /**
     * Totals for checked, non-recommended goods only, recomputed from scratch on every selection
     * change and shown by setBottomText; allChooseNum > 0 is what allows checkout.
     */
    private double allChoosePrice,allChooseNum;
    private int allChooseKind;
    ExpandableListView expandListViewCart;
    /**
     * Each inner list is one list group; after recommendations load, the last group holds a single
     * CartGoods flagged isRecommend that carries the recommended goods.
     */
    private List<List<CartGoods>> cartGoodsList=new ArrayList<>();
    private MyExpandListAdapter adapter;
    /**
     * isHaveAddCart means a hint toast is still owed after an add-to-cart from the list;
     * isScrollTop records whether the list is scrolled exactly to its top.
     */
    private boolean isHaveAddCart,isScrollTop;
    private CartPopupWindow cartPopupWindow;
    LinearLayout llGoodsCount,llTopRight;
    TextView tvReplenishment;
    /**
     * True while a recommendation page request is outstanding; it stops the scroll listener and
     * setCartGoodsList from firing duplicate requests and is cleared in setRecommendGoods.
     */
    private boolean isOnLoad;
    /**
     * Flat cart as last received, kept so the presenter can regroup it after a promotion change.
     */
    List<CartGoods> allCartGoods=new ArrayList<>();
    /**
     * allGoodsNum is the server's total recommendation count; pageIndex is the next or current
     * recommendation page, reset to 1 on every reload.
     */
    private int allGoodsNum,pageIndex=1;
    private List<Goods> recommendGoods = new ArrayList<>();
    private CartGoods recommendCartGoods;
    /**
     * Inflated once and reused as the list header for the empty or recommendation-only state; it
     * is added in expandAddHeadView and removed at the start of setAllCartGoods.
     */
    View convertView;
    private Pop_changePromotion changePromotion;
    private Pop_goodsDetailPromotion pop_goodsDetailPromotion;
    SwipeRefreshLayout swipeRefresh_cartNew;
    RelativeLayout layout_top;
    TextView tvTopRight;
    RelativeLayout rlTop;
    RelativeLayout rlFraCartNew;
    ImageView ivTopRight;
    private int navigationBarHeight;
    @Override
    protected View initView(LayoutInflater inflater) {
        view= inflater.inflate(R.layout.fra_cart1,null);
        return view;
    }

    @Override
    public CartNewPresenter initPresenter() {
        return new CartNewPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatService.onPageStart(getContext(),"“购物车”模块");
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.GONE);
        tvTopTitle.setText("购物车");
        // The fragment must be created with an arguments Bundle; getArguments() returns null
        // otherwise and this line would throw.
        navigationBarHeight=getArguments().getInt("navigationBarHeight");
        convertView=LayoutInflater.from(getContext()).inflate(R.layout.no_find,null);
         LinearLayout ll_noFind=convertView.findViewById(R.id.ll_noFind);
         ll_noFind.setVisibility(View.VISIBLE);
        initTopRightImg(R.mipmap.delete_new);
        llTopRight.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        tvToPay.setOnClickListener(this);
        tv_checkAll.setOnClickListener(this);
        // Starts in the checked state; refreshCbSelectAll corrects it once cart data arrives.
        cbSelectAll.setChecked(true);
        presenter.getAllPromotion(true);
        expandListViewCart.setGroupIndicator(null);
        expandListViewCart.setDividerHeight(0);
        initExpandListView();
        expandListViewCart.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isTop(firstVisibleItem);
                // Fires only when the last adapter item is on screen and its bottom is no more
                // than 80 px below the list's bottom edge, i.e. the user has effectively reached
                // the end.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)) {
                    View lastVisibleItemView = absListView.getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition());
                    if (lastVisibleItemView != null && (expandListViewCart.getHeight() - lastVisibleItemView.getBottom())>=-80) {
                        if (!isOnLoad){
                            // pageIndex advances before the size check; size includes the empty
                            // end placeholder, so with allGoodsNum 25 and 10 per page, pages 2 and
                            // 3 are requested and nothing after.
                            pageIndex++;
                            if (recommendGoods.size()<allGoodsNum){
                                presenter.getCartRecommend(pageIndex);
                                isOnLoad=true;
                            }
                        }
                    }
                }
            }
        });
        swipeRefresh_cartNew.setOnRefreshListener(() -> {
            refresh();

        });
    }

    /**
     * isScrollTop is true only when the first row is position 0 and its top sits exactly at 0;
     * reaching that state delivers any toast left pending by the cart click listener.
     */
    private void isTop(int firstVisibleItem) {
        if (firstVisibleItem==0){
            View c = expandListViewCart.getChildAt(0);
            if (c != null) {
                isScrollTop=(c.getTop() == 0);
                if (isHaveAddCart&&isScrollTop){
                    ToastUtils.showTopToast("轻轻下拉，查看新增商品",layout_top.getMeasuredHeight());
                    isHaveAddCart=false;
                }
            }
        }else{
            isScrollTop=false;
        }
    }

    /**
     * Builds the adapter and all its callbacks once; later data changes go through
     * adapter.setCartGoodsList and notifyDataSetChanged rather than a new adapter.
     */
    private void initExpandListView() {
           if (adapter==null){
               adapter = new MyExpandListAdapter(getContext(),cartGoodsList);
               // Opens the add-on (collect bills) screen for the tapped promotion, passing its
               // number and the promotion object.
               adapter.setListener((pos, text, promotion) -> {
                   Bundle bundle = new Bundle();
                   bundle.putString("curPromotionNo",text);
                   bundle.putSerializable("curPromotionNew",promotion);
                   openActivity(Act_CollectBills.class,bundle);
               });
               //长按商品时标记为长按状态
               adapter.setGoodsLongTouchListener(view -> AppSetting.CART_IS_LONG_CLICK=true);
               // The promotion popup is created on first use and reused afterwards, with only its
               // single-item promotion list replaced.
               adapter.setPromotionTextClickListener((pos, text, promotion) -> {
                   List<PromotionNew> promotionNewList = new ArrayList<>();
                   promotionNewList.add(promotion);
                   if (pop_goodsDetailPromotion==null){
                       pop_goodsDetailPromotion = new Pop_goodsDetailPromotion(getContext(),promotionNewList,"件","1");
                       pop_goodsDetailPromotion.setListener(view -> {
                       });
                   }else{
                       pop_goodsDetailPromotion.setPromotionNewList(promotionNewList);
                   }
                   pop_goodsDetailPromotion.showPromotionPop(rlFraCartNew);
               });
               // index tells which action happened on a goods row: 0 change promotion, 1 check
               // toggle, 3 delete, 4 and 5 share one branch; other values do nothing here.
               adapter.setGoodsClickListener((groupPos, childPos, goods,index) -> {
                   switch (index){
                       case 0:
                           //更换促销
                           if (changePromotion==null){
                               changePromotion=new Pop_changePromotion(getContext());
                           }
                           changePromotion.setGoods(goods);
                           // The promotion number is captured before the popup opens, so the
                           // popup's click can compare it with the goods' number afterwards and
                           // regroup the whole cart through the presenter only when it actually
                           // changed.
                           String curPromotionNo = goods.getCurrentPromotionNo();
                           changePromotion.setListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                 String realPromotionNo = goods.getCurrentPromotionNo();
                                   // Recomputes the goods' price for the newly chosen promotion
                                   // before the comparison.
                                   StringUtil.setCartPrice(goods);
                                   if (!curPromotionNo.equals(realPromotionNo)){
                                       //不相同调用接口
                                       presenter.getCartGoodsList(allCartGoods);
                                   }
                               }
                           });
                           changePromotion.showPromotionPop(rlFraCartNew);
                           break;
                       case 1:
                           refreshCbSelectAll();
                           adapter.notifyDataSetChanged();
                           break;
                       case 3:
                           // Removes the smallest container that becomes empty: the whole group if
                           // this was its only CartGoods holding only this goods, the CartGoods if
                           // it held only this goods, otherwise just the goods.
                           if (cartGoodsList.get(groupPos).get(childPos).getGoodsList().size()==1){
                               if (ArrayUtil.isHaveData(cartGoodsList.get(groupPos))&&cartGoodsList.get(groupPos).size()==1){
                                   cartGoodsList.remove(cartGoodsList.get(groupPos));
                               }else{
                                   cartGoodsList.get(groupPos).remove(cartGoodsList.get(groupPos).get(childPos));
                               }
                           }else{
                               cartGoodsList.get(groupPos).get(childPos).getGoodsList().remove(goods);
                           }
                           // If only the recommendation group is left, a short header is shown
                           // above it; if nothing is left, a full-height empty header is shown. In
                           // both cases the bottom bar is hidden.
                           boolean isShowRecommend=true;
                           if (ArrayUtil.isHaveData(cartGoodsList)){
                               // get(0).get(0) relies on every remaining group holding at least
                               // one CartGoods.
                               if (cartGoodsList.size()==1&&cartGoodsList.get(0).get(0).isRecommend()){
                                  expandAddHeadView(true);
                                  isShowRecommend=false;
                               }
                           }else{
                               expandAddHeadView(false);
                               isShowRecommend=false;
                           }
                           // The local list has already been updated above, so the row disappears
                           // without waiting for the presenter's deletion calls.
                           presenter.deleteGoods(goods);
                           refreshBottomCb(isShowRecommend);
                           presenter.deleteCartGoods(presenter.getItems(goods),false);
                           break;
                       case 4:
                       case 5:
                           MainAct.instance.setCartCount();
                           refreshCbSelectAll();
                           // Records the goods' number and new quantity in two shared
                           // comma-terminated buffers whose entries pair up by position, e.g.
                           // "A1,B2," with "3,1,".
                           AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
                           AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");
                           if (MainAct.instance!=null){
                               MainAct.instance.refreshUnified();
                           }
                           break;
                   }

               });
               //组的复选框的点击事件
               adapter.setGroupCbClickListener(new MyExpandListAdapter.OnGroupCbClickListener() {
                   // The adapter has already applied the group's checkbox to its children; this
                   // just redraws and rebuilds the totals.
                   @Override
                   public void groupCbClickListener(int groupPos) {
                       adapter.notifyDataSetChanged();
                       refreshCbSelectAll();
                   }
               });
               adapter.setCartClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // If the list is already at the top, the hint shows right away; otherwise
                       // it stays pending until isTop sees the top on scroll.
                       isHaveAddCart=true;
                       if (isScrollTop){
                           ToastUtils.showTopToast("轻轻下拉，查看新增商品",layout_top.getMeasuredHeight());
                           isHaveAddCart=false;
                       }
                   }
               });
               expandListViewCart.setAdapter(adapter);
           } 
    }

    /**
     * The select-all box ends up checked only if every non-recommended CartGoods is checked; an
     * empty cart leaves it checked. Example: one checked CartGoods worth 12.5 with 1 kind and 2
     * pieces plus one unchecked gives ￥12.5, kind 1, 2 pieces, select-all unchecked.
     */
    private void refreshCbSelectAll() {
        allChoosePrice=0;
        allChooseNum=0;
        allChooseKind=0;
        boolean chb=true;
        //循环缓存的集合
        for (List<CartGoods> cartGoodsChildList : cartGoodsList) {
            for (CartGoods cg:cartGoodsChildList){
                if (!cg.isRecommend()){
                    if (!cg.isChecked()){
                        chb=false;
                    }
                    allChoosePrice+=cg.getAllCheckPrice();
                    allChooseKind+=cg.getAllCheckKind();
                    allChooseNum+=cg.getAllCheckNum();
                }
            }
        }
        setBottomText();
        cbSelectAll.setChecked(chb);
    }

    /**
     * The checkout button shows the kind count and turns gray when no pieces are chosen; its click
     * still re-checks allChooseNum.
     */
    private void setBottomText() {
        tvOrderPrice.setText("￥"+StringUtil.getIntOrDoubleString(allChoosePrice));//结算价格
        tvToPay.setText("去结算("+StringUtil.getIntOrDoubleString(allChooseKind)+")");
        tvGoodsTypeCount.setText("共"+StringUtil.getIntOrDoubleString(allChooseNum)+"件单品");
        if (allChooseNum<=0){
            tvToPay.setBackgroundResource(R.drawable.bg_gray_cart);
        }else {
            tvToPay.setBackgroundResource(R.drawable.bg_theme_cart);
        }
    }

    @Override
    public void showLoding() {
        bShowLoading(true,"正在加载中...");
    }

    @Override
    public void hideLoging() {
        bHideLoading();
    }

    @Override
    public void showNewLoading() {
        bShowNewLoading(false);
    }

    @Override
    public void hideNewLoading() {
        bHideNewLoading();
    }

    /**
     * Only TP CartGoods get a flag; normal ones follow unImPortant and others follow imPortant,
     * and any value other than "0", null included, becomes "1".
     */
    @Override
    public void setCouldReplenishment(String imPortant, String unImPortant) {
        //1可补货 0：不可补货
        for (List<CartGoods> cartGoodsChildList : cartGoodsList) {
            for (CartGoods cg:cartGoodsChildList){
                if (cg.isTP()){
                    if (cg.isNormal()){
                        if ("0".equals(unImPortant)){
                            cg.setIsCouldReplenishment("0");
                        }else{
                            cg.setIsCouldReplenishment("1");
                        }
                    }else{
                        if ("0".equals(imPortant)){
                            cg.setIsCouldReplenishment("0");
                        }else{
                            cg.setIsCouldReplenishment("1");
                        }
                    }
                }
            }
        }
        // Checkout continues here, once the flags needed by goToPayAct are set.
        goToPayAct();
    }

    @Override
    public void setAllCartGoods(List<CartGoods> cartGoodsList) {
           // Drops the empty-state header first so a header is not added twice when the next
           // result adds it again.
           expandListViewCart.removeHeaderView(convertView);
           this.allCartGoods=cartGoodsList;
           // A non-empty cart goes back to the presenter for grouping; an empty one ends the
           // refresh, clears the groups and loads recommendation page 1 unless a page request is
           // already running.
           if (ArrayUtil.isHaveData(allCartGoods)){
               presenter.getCartGoodsList(allCartGoods);
           }else{
               swipeRefresh_cartNew.setRefreshing(false);
               this.cartGoodsList.clear();
               refreshBottomCb(false);
               if (!isOnLoad){
                   pageIndex=1;
                   presenter.getCartRecommend(pageIndex);
                   isOnLoad=true;
               }
           }
    }

    @Override
    public void setCartGoodsList(List<List<CartGoods>> cartGoodsList) {
        swipeRefresh_cartNew.setRefreshing(false);
        // The new list replaces the field and is given to the adapter, so the recommendation group
        // appended later lands in the list the adapter draws.
        this.cartGoodsList=cartGoodsList;
        adapter.setCartGoodsList(this.cartGoodsList);
        adapter.notifyDataSetChanged();
        refreshBottomCb(ArrayUtil.isHaveData(this.cartGoodsList));
        // Recommendations always restart from page 1 after the cart is regrouped.
        if (!isOnLoad){
            pageIndex=1;
            presenter.getCartRecommend(pageIndex);
            isOnLoad=true;
        }
    }

    /**
     * ExpandableListView groups start collapsed, so every group is expanded here to show its rows;
     * totals are rebuilt only when the cart is non-empty.
     */
    private void refreshBottomCb(boolean cartNoEmpty) {
        if (cartNoEmpty){
            rlCartBottom.setVisibility(View.VISIBLE);
            for (int i = 0; i <cartGoodsList.size(); i++) {
                expandListViewCart.expandGroup(i);
            }
            refreshCbSelectAll();
        }else{
            rlCartBottom.setVisibility(View.GONE);
        }
        MainAct.instance.setCartCount();
        if (MainAct.instance!=null){
            MainAct.instance.refreshUnified();
        }
    }

    @Override
    public void setRecommendGoods(List<Goods> goodsList,int allGoodsNum) {
        //判断下是否隐藏头布局
        if (!ArrayUtil.isHaveData(cartGoodsList)){
            expandAddHeadView(ArrayUtil.isHaveData(goodsList));
        }
        if (ArrayUtil.isHaveData(goodsList)) {
            // Page 1 starts a new recommendation group; later pages only extend it and may mark
            // the end.
            if (pageIndex==1){
                recommendGoods.clear();
            }
            this.allGoodsNum=allGoodsNum;
            recommendGoods.addAll(goodsList);
            if (pageIndex==1) {
                recommendCartGoods = new CartGoods();
                recommendCartGoods.setRecommend(true);
                // When everything is loaded an empty Goods is appended as the end row; e.g.
                // allGoodsNum 15, page 1 with 10 gives size 10 and not ended, page 2 with 5 gives
                // 15, so it is marked ended.
                if (recommendGoods.size() >= allGoodsNum) {
                    recommendCartGoods.setEnd(true);
                    recommendGoods.add(new Goods());
                }else{
                    recommendCartGoods.setEnd(false);
                }
                recommendCartGoods.setCurPromotionNo("noPromotion");
                recommendCartGoods.setGoodsList(recommendGoods);
                List<CartGoods> cartGoodsChildList = new ArrayList<>();
                cartGoodsChildList.add(recommendCartGoods);
                cartGoodsList.add(cartGoodsChildList);
                for (int i = 0; i < cartGoodsList.size(); i++) {
                    expandListViewCart.expandGroup(i);
                }
            }else{
                if (recommendGoods.size() >= allGoodsNum) {
                    recommendCartGoods.setEnd(true);
                    recommendCartGoods.getGoodsList().add(new Goods());
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Cleared even for an empty page, so a later scroll to the bottom can request again.
        isOnLoad=false;
    }

    /**
     * false makes the header fill the screen height minus navigation bar, top bar and status bar
     * (e.g. 1920-96-144-72 = 1608 px); true makes it a quarter of the screen so recommendations
     * show below it.
     */
    private void expandAddHeadView(boolean isRecommend) {
        if (!isRecommend){
            expandListViewCart.removeAllViewsInLayout();
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.getScreenHeight(getContext())-navigationBarHeight-layout_top.getMeasuredHeight()-WindowUtil.getStatusHeight(getContext())));
        }else{
            expandListViewCart.removeAllViewsInLayout();
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.getScreenHeight(getContext())/4));
        }
        //给列表加上 header
        expandListViewCart.addHeaderView(convertView);
    }

    @Override
    public void deleteSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_scanBuy:
                openActivity(ScanBuyActivity.class,null);
                break;
            case R.id.cb_selectAll:
                // A CheckBox has already toggled itself by the time onClick runs, so isChecked
                // gives the new state; the text label beside it has to toggle the box itself.
                boolean isChecked = cbSelectAll.isChecked();
                cbSelectAll.setChecked(isChecked);
                setCbSelectListener(isChecked);
                break;
            case R.id.tv_checkAll:
                cbSelectAll.setChecked(!cbSelectAll.isChecked());
                setCbSelectListener(cbSelectAll.isChecked());
                break;
            //清空购物车
            case R.id.ll_topRight:
                // The confirmation dialog appears only when the cart map in Constant has entries;
                // its result comes back in onDismiss.
                if (!ArrayUtil.isEmpty(Constant.getCartGoodsesMap())){
                    new Dialog_Custom(getActivity(),this,"确定清除购物车吗？","取消","确定",1).showDialog();
                }
                break;
            case R.id.tv_toPay:
                if (allChooseNum>0){
                    // Restock flags are fetched first; their result arrives in
                    // setCouldReplenishment, which goes on to goToPayAct.
                    presenter.getIsCouldReplenishment();
                }else{
                    ToastUtils.showToast("请选择下单商品~");
                }
                break;
        }
    }

    //设置复选框的监听事件
    private void setCbSelectListener(boolean checked) {
        allChoosePrice=0;
        allChooseNum=0;
        allChooseKind=0;
        //循环缓存的集合
        for (List<CartGoods> cartGoodsChildList : cartGoodsList) {
            for (CartGoods cg:cartGoodsChildList){
                if (cg.isRecommend()) continue;
                cg.setChecked(checked);
                if (checked){
                    allChoosePrice+=cg.getAllCheckPrice();
                    allChooseKind+=cg.getAllCheckKind();
                    allChooseNum+=cg.getAllCheckNum();
                }
            }
        }
        setBottomText();
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds one CartPopBean per non-recommended group and stores them in Constant for the
     * checkout popup; the first CartGoods of a group supplies source, restock flag and order type
     * for the whole group.
     */
    private void goToPayAct() {
        List<CartPopBean> cartPopBeans = new ArrayList<>();
        //查看选择了哪些需要购买的商品
        for (List<CartGoods> cartGoodsListChild : cartGoodsList) {
            CartPopBean popBean = new CartPopBean();
            CartGoods firstCartGoods = cartGoodsListChild.get(0);
            List<GoodsPageInfoBean> items=new ArrayList<>();
            if (!firstCartGoods.isRecommend()){
                double allCheckedPrice=0,allCheckNumCount=0;
                int allCheckKindCount=0;
                for (CartGoods cg:cartGoodsListChild){
                    allCheckedPrice+=cg.getAllCheckPrice();
                    allCheckKindCount+=cg.getAllCheckKind();
                    allCheckNumCount+=cg.getAllCheckNum();
                    items.addAll(cg.getChooseGoodsPageInfoList());
                }
                // Item numbers are comma-joined and the trailing comma dropped, e.g. "A1,B2,"
                // becomes "A1,B2"; with no chosen items itemNos is left unset.
                StringBuffer itemNos=new StringBuffer();
                for (GoodsPageInfoBean gpb:items){
                    itemNos.append(gpb.getItemNo()).append(",");
                }
                if (itemNos.length()>1){
                    itemNos.deleteCharAt(itemNos.length()-1);
                    popBean.setItemNos(itemNos.toString());
                }
                popBean.setCouldReplenishment(firstCartGoods.getIsCouldReplenishment());
                popBean.setItems(Tools.getGson().toJson(items));
                popBean.setOrderPrice(allCheckedPrice+"");
                popBean.setGoodsTypeCount(allCheckKindCount+"");
                popBean.setGoodsCount(allCheckNumCount+"");
                popBean.setSourceName(firstCartGoods.getSourceName());
                popBean.setSourceNo(firstCartGoods.getGoodsList().get(0).getSourceNo());
                // Order type 0 uses the normal-temperature start price, 1 the refrigeration start
                // price, and 2 (non-TP groups) the group's own start price.
                if (firstCartGoods.isTP()){
                    if (firstCartGoods.isNormal()){
                        popBean.setOrderType(0);
                        popBean.setStartPrice(firstCartGoods.getNormalTemperature());
                    }else{
                        popBean.setOrderType(1);
                        popBean.setStartPrice(firstCartGoods.getRefrigeration());
                    }
                }else{
                    popBean.setOrderType(2);
                    popBean.setStartPrice(firstCartGoods.getStartPrice());
                }
                cartPopBeans.add(popBean);
            }
        }
        Constant.setCartPopBeans(cartPopBeans);
        cartPopupWindow = new CartPopupWindow(getActivity(),presenter.normalSheetNo,presenter.coldSheetNo);
        //只有一个订单且不是不可补货时直接去结算，否则弹窗选择
        if((ArrayUtil.isHaveData(cartPopBeans))&&cartPopBeans.size()==1&&(!"0".equals(cartPopBeans.get(0).getCouldReplenishment()))){
            CartPopBean popBean = cartPopBeans.get(0);
            if(Double.valueOf(popBean.getGoodsCount())<=0){
                ToastUtils.showToast("您还未选择商品");
            }else if (Double.valueOf(popBean.getOrderPrice())<Double.valueOf(popBean.getStartPrice())){
                ToastUtils.showToast("未达到起送价");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("items",popBean.getItems());
                bundle.putString("itemNos",popBean.getItemNos());
                bundle.putString("stockType",popBean.getOrderType()+"");
                bundle.putString("sourceNo",popBean.getSourceNo());
                bundle.putString("couldReplenishment","");
                // Order type 0 uses the normal replenishment sheet; types 1 and 2 both use the
                // cold one.
                if ("0".equals(popBean.getOrderType()+"")){
                    bundle.putString("replenishSheet",presenter.normalSheetNo);
                }else{
                    bundle.putString("replenishSheet",presenter.coldSheetNo);
                }
                Tools.openActivity(activity, Act_Pay.class, bundle);
            }
        }else{
            cartPopupWindow.showPopupWindow(rlFraCartNew);
        }
    }

    @Override
    public void onDismiss(int index) {
        // Index 1 empties the cart through the presenter and clears the local groups immediately
        // so the list empties at once.
        if (index==1){
            presenter.emptyTheShoppingCart();
            cartGoodsList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible; on hiding it posts an MJQ event for
        // other subscribers.
        if (!hidden) {
            refresh();
            StatService.onPageStart(getContext(),"“购物车”模块");
        }else{
            StatService.onPageEnd(getContext(),"“购物车”模块");
            EventBus.getDefault().post(new MJQ());
        }
    }

    /**
     * Delivered on the main thread, so refresh can touch views directly; type "0" also discards
     * the stored checkout beans first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent event) {
        if ("0".equals(event.getType())){
           Constant.cartPopBeans = new ArrayList<>();
        }
        refresh();
    }

    /**
     * The list cleared here is the one the adapter holds; it is refilled when the presenter
     * answers getAllPromotion, with page 1 of recommendations following.
     */
    public void refresh() {
        pageIndex=1;
        cartGoodsList.clear();
        adapter.setCartGoodsList(cartGoodsList);
        presenter.getAllPromotion(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init, so the fragment stops getting CartEvents once its
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//必须要进行解绑
        }
        StatService.onPageEnd(getContext(),"“购物车”模块");
    }
}
