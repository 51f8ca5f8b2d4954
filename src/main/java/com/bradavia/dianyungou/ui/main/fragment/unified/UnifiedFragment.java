/*
 * Category tab: an expandable list of first- and second-level categories beside a paged, sortable
 * goods list whose items can be added to or removed from the cart. The presenter drives loading
 * and fills the screen through setAdapter, nofind, groupClick, showClsMsg and showGoodsDialog.
 * Quantity changes are written to the goods, stored with CartNewPresenter.putCartGoods and
 * reflected in the main tab count. A category jump requested before the view exists is kept in
 * toFirstClsNo and toSecondClsNo and replayed at the end of init.
 */
package com.bradavia.dianyungou.ui.main.fragment.unified;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMVPFragment;
import com.bradavia.dianyungou.bean.BGGoods;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.dialog.Dialog_Goods;
import com.bradavia.dianyungou.ui.goods_sheet.goodsdetail.Act_GoodsDetailNew;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.main.fragment.cart_new.CartNewPresenter;
import com.bradavia.dianyungou.ui.order_pay.scan_buy.ScanBuyActivity;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.system.DateUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类：左边一级、二级类别，右边该类别的商品（分页、排序、加减购物车数量）
 */
public class UnifiedFragment extends BaseMVPFragment<IUnifiedView, UnifiedPresenter> implements IUnifiedView, Dialog_Goods.ISelectMoreSizeGoods {

    private View view;
    private ExpandableListView elv_cls;
    private RecyclerView rcv_goods;
    private TextView tv_clsMsg;
    private View ll_noFind;
    private TextView tv_noFind;
    /**
     * The four sort labels in the order added in init; setSortColor colours the one whose id
     * matches.
     */
    private List<TextView> sortViews = new ArrayList<>();
    private BaseRecyclerAdapter<Goods> goodsAdapter;
    /**
     * The single list shown by goodsAdapter: refreshes clear it, later pages are appended, and
     * refreshGoods matches it against the cart in place.
     */
    private List<Goods> goodsList = new ArrayList<>();
    //多规格弹窗中的商品
    private Goods sizeParent;
    /**
     * Size variants last shown in the dialog; onFinish sums their quantities into sizeParent.
     */
    private List<Goods> sizeGoods;
    //还没显示时就要跳转的类别
    private String toFirstClsNo, toSecondClsNo;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent and kept in view, which init and setSort read from.
        view = inflater.inflate(R.layout.frag_unified, null);
        return view;
    }

    @Override
    public UnifiedPresenter initPresenter() {
        return new UnifiedPresenter(activity);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered for FirstCls events; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("分类");
        TextView tv_topRight = view.findViewById(R.id.tv_topRight);
        tv_topRight.setText("扫码");
        tv_topRight.setVisibility(View.VISIBLE);
        elv_cls = view.findViewById(R.id.elv_cls);
        elv_cls.setGroupIndicator(null);
        rcv_goods = view.findViewById(R.id.rcv_goods);
        tv_clsMsg = view.findViewById(R.id.tv_clsMsg);
        ll_noFind = view.findViewById(R.id.ll_noFind);
        tv_noFind = view.findViewById(R.id.tv_noFind);
        sortViews.add((TextView) view.findViewById(R.id.tv_chooseNormal));
        sortViews.add((TextView) view.findViewById(R.id.tv_choosePrice));
        sortViews.add((TextView) view.findViewById(R.id.tv_chooseSales));
        sortViews.add((TextView) view.findViewById(R.id.tv_chooseBrand));
        setSortColor(R.id.tv_chooseNormal);
        initGoodsRcy();
        // Categories are set up before any pending jump is replayed, and the jump then runs once
        // because toFirstClsNo is cleared.
        presenter.initCls();
        if (toFirstClsNo != null) {
            presenter.toCls(toFirstClsNo, toSecondClsNo);
            toFirstClsNo = null;
        }
    }

    private void initGoodsRcy() {
        RecyManager.setBase(activity, rcv_goods, 1);
        goodsAdapter = new BaseRecyclerAdapter<Goods>(activity, R.layout.adapter_unified_goods) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods goods, int position, boolean isScrolling) {
                holder.setGoodsPic(R.id.iv_goodsPic, goods);
                holder.setText(R.id.tv_name, StringUtil.getNotNullText(goods.getItemName()));
                holder.setText(R.id.tv_size, "规格：" + StringUtil.getNotNullText(goods.getItemSize()));
                holder.setText(R.id.tv_price, "¥" + StringUtil.getIntOrDoubleString(getShowPrice(goods)) + "/" + StringUtil.getNotNullText(goods.getUnit()));
                // A flash-sale item (isMS 1) is labelled as type MS whatever its promotionType; an
                // empty label hides the tag.
                String promotionText = StringUtil.getPromotionTypeText(goods.getIsMS() == 1 ? "MS" : goods.getPromotionType());
                holder.setText(R.id.tv_promotion, promotionText);
                holder.setViewVisible(R.id.tv_promotion, promotionText.isEmpty() ? View.GONE : View.VISIBLE);
                TextView tv_count = holder.getView(R.id.tv_count);
                StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), goods.getRealQty());
                // Count and minus appear only for a positive quantity, so an item not in the cart
                // shows just the add button.
                holder.setViewVisible(R.id.tv_count, goods.getRealQty() > 0 ? View.VISIBLE : View.GONE);
                holder.setViewVisible(R.id.tv_minus, goods.getRealQty() > 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.tv_add).setOnClickListener(v -> changeCount(goods, true));
                holder.getView(R.id.tv_minus).setOnClickListener(v -> changeCount(goods, false));
                holder.getView(R.id.ll_item).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", goods);
                    bundle.putString("itemNo", goods.getItemNo());
                    // goodsType is 1 for sourceType "1" and 0 for any other value, including null.
                    bundle.putInt("goodsType", "1".equals(goods.getSourceType()) ? 1 : 0);
                    bundle.putString("supplierNo", goods.getSupcustNo());
                    Tools.openActivity(activity, Act_GoodsDetailNew.class, bundle);
                });
            }
        };
        rcv_goods.setAdapter(goodsAdapter);
        rcv_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page when scrolling down with the last row visible; this can fire
                // on several scroll steps in a row.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= goodsAdapter.getItemCount() - 1) {
                    presenter.loadMore();
                }
            }
        });
    }

    //显示价格：折扣价、特价、秒杀价优先于原价
    private double getShowPrice(Goods goods) {
        // Checks run in order, so a flash-sale item with promotionType ZK still shows msPrice,
        // while SD or FS show sdPrice.
        if (goods.getIsMS() == 1) {
            return goods.getMsPrice();
        } else if ("SD".equals(goods.getPromotionType()) || "FS".equals(goods.getPromotionType())) {
            return goods.getSdPrice();
        } else if ("ZK".equals(goods.getPromotionType())) {
            return goods.getPromotionPrice();
        }
        return goods.getPrice();
    }

    //加减购物车数量，多规格商品弹窗选择规格
    private void changeCount(Goods goods, boolean isAdd) {
        // Spec type "2" items change no count here: the parent is remembered and the presenter
        // looks up its sizes for the dialog.
        if ("2".equals(goods.getSpecType())) {
            sizeParent = goods;
            presenter.searchSizeGoods(goods);
            return;
        }
        if (isAdd) {
            // A non-positive result from add leaves the cart and the list untouched.
            if (ChangeCountUtils.add(goods, activity, goods.getPromotionSheetNo()) <= 0) {
                return;
            }
        } else {
            // The minus result is not checked; putCartGoods runs after it in every case.
            ChangeCountUtils.minus(goods);
        }
        // Stored in the shared cart first, then the list is redrawn and MainAct, when set, updates
        // its cart count.
        CartNewPresenter.putCartGoods(goods);
        goodsAdapter.notifyDataSetChanged();
        if (MainAct.instance != null) {
            MainAct.instance.setCartCount();
        }
    }

    /**
     * Dispatches the scan button and the four sort labels by view id; other ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topRight:
                Tools.openActivity(activity, ScanBuyActivity.class, null);
                break;
            case R.id.tv_chooseNormal:
                setSort(v, "normal");
                break;
            case R.id.tv_choosePrice:
                setSort(v, "price");
                break;
            case R.id.tv_chooseSales:
                setSort(v, "sales");
                break;
            case R.id.tv_chooseBrand:
                setSort(v, "brand");
                break;
        }
    }

    private void setSort(View v, String field) {
        // presenter.setSort runs first so getSortType below already reflects the new choice.
        presenter.setSort(field);
        setSortColor(v.getId());
        ((TextView) view.findViewById(R.id.tv_choosePrice)).setText("price".equals(field) ? ("asc".equals(presenter.getSortType()) ? "价格↑" : "价格↓") : "价格");
    }

    private void setSortColor(int id) {
        for (TextView tv : sortViews) {
            tv.setTextColor(ContextCompat.getColor(activity, tv.getId() == id ? R.color.themeCorlor : R.color.gray_333));
        }
    }

    /**
     * 跳到某个类别：一级类别编号、二级类别编号；页面还没创建时创建后再跳
     */
    public void toCls(String firstClsNo, String secondClsNo) {
        // A missing presenter or list means init has not run, so the numbers are stored for init
        // to replay.
        if (presenter == null || elv_cls == null) {
            toFirstClsNo = firstClsNo;
            toSecondClsNo = secondClsNo;
        } else {
            presenter.toCls(firstClsNo, secondClsNo);
        }
    }

    /**
     * 商品数量跟随购物车，促销标记刷新（不重新查询）
     */
    public void refreshGoods() {
        // Does nothing until the presenter and adapter exist.
        if (presenter == null || goodsAdapter == null) {
            return;
        }
        // Quantities of the loaded goods are matched to the cart in place, then the presenter
        // refreshes the category side.
        MatchGoods.matchCart(goodsList);
        goodsAdapter.notifyDataSetChanged();
        presenter.refreshCls();
    }

    //重新查询当前类别的商品
    @Override
    public void freshGoods() {
        if (presenter != null) {
            presenter.searchGoods(true);
        }
    }

    //类别数据更新后重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstCls(FirstCls event) {
        // The event's contents are ignored; the presenter rebuilds the categories.
        presenter.initCls();
    }

    @Override
    public void nofind(String msg) {
        // Clearing the shared list also empties the adapter; an empty msg falls back to 暂无商品~.
        goodsList.clear();
        goodsAdapter.setData(goodsList);
        tv_noFind.setText(StringUtil.isEmpty(msg) ? "暂无商品~" : msg);
        ll_noFind.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoging() {
        bHideLoading();
    }

    @Override
    public void showLoding() {
        bShowLoading(true, "加载中...");
    }

    @Override
    public void showNewLoading() {
        bShowNewLoading(true);
    }

    @Override
    public void hideNewLoading() {
        bHideNewLoading();
    }

    //换类别后商品列表回到顶部
    @Override
    public void groupClick() {
        rcv_goods.scrollToPosition(0);
    }

    @Override
    public void showGoodsDialog(List<Goods> goods, String title) {
        // Kept so onFinish can read the quantities chosen in the dialog; this fragment is the
        // dialog's callback.
        sizeGoods = goods;
        new Dialog_Goods(activity, this, goods, title).showDialog();
    }

    //多规格选完后，各规格写入购物车，主商品的数量为各规格数量之和
    @Override
    public void onFinish() {
        if (sizeParent != null && sizeGoods != null) {
            // Each size is written to the cart and its quantity summed: sizes at 2 and 3 give the
            // parent 5.
            double count = 0;
            for (Goods goods : sizeGoods) {
                CartNewPresenter.putCartGoods(goods);
                count += goods.getRealQty();
            }
            sizeParent.setRealQty(count);
            goodsAdapter.notifyDataSetChanged();
        }
        // The main tab count is refreshed even when sizeParent or sizeGoods is null.
        if (MainAct.instance != null) {
            MainAct.instance.setCartCount();
        }
    }

    @Override
    public void setAdapter(List<Goods> goods, boolean isRefresh) {
        ll_noFind.setVisibility(View.GONE);
        // A refresh replaces the list and jumps to the top; otherwise the page is appended, e.g.
        // 20 loaded plus 20 more gives 40.
        if (isRefresh) {
            goodsList.clear();
            rcv_goods.scrollToPosition(0);
        }
        goodsList.addAll(goods);
        // The same list object is handed to the adapter again after each change.
        goodsAdapter.setData(goodsList);
    }

    @Override
    public ExpandableListView getExpandableListView() {
        return elv_cls;
    }

    /**
     * 类别有正在进行的促销时显示促销时间
     */
    @Override
    public void showClsMsg(String clsNo, List<BGGoods> promotion) {
        // The first promotion whose start and end times enclose now wins, both ends inclusive; an
        // empty list, or none current, hides the message.
        if (!ArrayUtil.isEmpty(promotion)) {
            long now = System.currentTimeMillis();
            for (BGGoods goods : promotion) {
                if (now >= DateUtils.getDateTimestamp(goods.getStartDate()) && now <= DateUtils.getDateTimestamp(goods.getEndDate())) {
                    tv_clsMsg.setText("本类商品促销中：" + goods.getStartDate() + " 至 " + goods.getEndDate());
                    tv_clsMsg.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        tv_clsMsg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if init registered this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
