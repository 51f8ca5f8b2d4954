/*
 * Shows one product's detail page: the goods arrive in the intent's "bundle" extra, or are looked
 * up by item number through the presenter, and initData then fills the header views, the price,
 * the info rows, the image banner, the promotion lists and an optional web-page footer. One
 * RecyclerView holds all of these: a top header, the inflated head view, the info rows in the
 * adapter's data and the web view as a footer. The tab bar and onResume scroll that list through
 * smoothMoveToPosition. Quantity changes from the +/- buttons or the input dialog re-run
 * setPromotionPrice and append item/quantity pairs to AppSetting's shared change buffers, which
 * onPause also feeds before asking MainAct to refresh. Collect state is kept in step between
 * collectState and the shared list from Constant.getCollectItemNo().
 */
package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.GoodsDetailBean;
import com.bradavia.dianyungou.bean.PromotionDetailNew;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.dialog.Dialog_Goods;
import com.bradavia.dianyungou.dialog.Dialog_InputBuyCount;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.goods_sheet.bigpicture.Act_BigPicture;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.DrawableUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.BuyGiftPopupWindow;
import com.bradavia.dianyungou.utils.view.Pop_goodsDetailPromotion;
import com.bradavia.dianyungou.utils.view.RecyManager;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.bradavia.dianyungou.view.MyWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//新版商品详情界面
public class Act_GoodsDetailNew extends BaseMvpActivity<IGoodsDetailNewView, GoodsDetailNewPresenter> implements IGoodsDetailNewView, BuyGiftPopupWindow.BuyOnClickListener, Dialog_Goods.ISelectMoreSizeGoods, View.OnClickListener {

    /**
     * Builds the presenter that the rest of the screen reaches through the presenter field, with
     * this activity as its view.
     */
    @Override
    public GoodsDetailNewPresenter initPresenter() {
        return new GoodsDetailNewPresenter(this);
    }

    /**
     * 基本信息
     */
    @BindView(R.id.iv_collect)
    ImageView iv_collect;//收藏
    @BindView(R.id.tv_itemName)
    TextView tvItemName;//名称
    @BindView(R.id.iv_minus)
    ImageView iv_minus;//减
    @BindView(R.id.tv_count)
    TextView tv_count;//购买数量
    @BindView(R.id.iv_add)
    ImageView iv_add;//加
    @BindView(R.id.tv_price)
    TextView tv_price;//商品现价
    @BindView(R.id.tv_basePrice)
    TextView tv_basePrice;//商品小单位价格
    @BindView(R.id.tv_oldPrice)
    TextView tvOldPrice;//商品原价
    @BindView(R.id.tv_newMoreSize)
    TextView tvNewMoreSize;//新样式多规格
    TextView tvNewBind;//组合商品标识
    @BindView(R.id.iv_stockType)
    ImageView iv_stockType;//现货和冷链图标
    @BindView(R.id.tv_isProhibit)
    TextView tv_isProhibit;//是否功能食品
    @BindView(R.id.tv_enReturnGoods)
    TextView tv_enReturnGoods;//是否可退货
    @BindView(R.id.iv_returnGoods)
    ImageView iv_returnGoods;//是否可退货后面的?
    @BindView(R.id.tv_attachInfo)
    TextView tv_attachInfo;//附加信息
    /**
     * Like tvNewBind, this is assigned only from the header layout in initHeadView.
     */
    TextView tv_integralDetail;//积分说明
    @BindView(R.id.tv_retailPrice)
    TextView tv_retailPrice;//参考零售价
    @BindView(R.id.ll_retailPrice)
    LinearLayout ll_retailPrice;//参考零售价大布局
    @BindView(R.id.tv_countPrice)
    TextView tv_countPrice;//商品数量小计
    @BindView(R.id.tv_replenishing)
    TextView tv_replenishing;//补货中
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;//顶部布局
    @BindView(R.id.tv_toCart)
    TextView tv_toCart;//去购物车
    @BindView(R.id.ll_changeGoodsNo)
    LinearLayout ll_changeGoodsNo;//加减的主线性布局
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;//右侧满赠满减的布局
    @BindView(R.id.tv_promotionText)
    TextView tv_promotionText;//头部满赠满减信息的描述
    @BindView(R.id.view_promotion)
    View view_promotion;//底部分隔线
    @BindView(R.id.rl_goodsDetailNew)
    RelativeLayout rl_goodsDetailNew;//根布局
    @BindView(R.id.ll_integral)
    LinearLayout ll_integral;
    /**
     * Also taken from the header layout; initTabLayout adds its listener.
     */
    TabLayout tabLayout_goodsDetail;

    //头部
    View headView;
    //脚布局
    View footView;
    //列表
    @BindView(R.id.rcy_detail_goodsDetail)
    RecyclerView rcyDetailGoodsDetail;
    //列表适配器
    private BaseRecyclerAdapter<GoodsDetailBean> adapterDetail;
    //商品详情
    @BindView(R.id.wv_goodsDetail)
    MyWebView wv_goodsDetail;
    //商品图片轮播
    @BindView(R.id.banner_goodsPic)
    Banner banner_goodsPic;
    //商品详情列表集合
    private List<GoodsDetailBean> goodsDetailBeanList = new ArrayList<>();
    //商品
    private Goods goods;//商品类
    //商品详情页url
    private String goodsDetailUrl;
    //满赠满减右侧的list
    @BindView(R.id.rcy_promotion_goodsDetail)
    RecyclerView rcyPromotionGoodsDetail;
    /**
     * Created in initPromotionRcy only when the goods carry promotions, so it stays null
     * otherwise.
     */
    private BaseRecyclerAdapter<PromotionNew> adapterPromotion;//满赠满减信息
    private String itemNo;//货号
    /**
     * Holds the value the next collect click sends to presenter.supplyCollect: collect(1) sets it
     * to 0 and collect(0) sets it to 1, so it is 1 while the item shows as not collected.
     */
    private int collectState = 1;//0:收藏  1:取消收藏
    @BindView(R.id.fl_goodsDetail)
    FrameLayout fl_goodsDetail;//商品详情的fl布局
    /**
     * Keeps the web footer from being added and loaded a second time if initData, an
     * IGoodsDetailNewView callback, runs again.
     */
    private boolean isFirstWeb = true;//第一次加载webview
    private Pop_goodsDetailPromotion pop_goodsDetailPromotion;//满赠点击详情
    /**
     * Filled once by getImgList from the comma-separated picture string; the banner click indexes
     * it by the clicked position.
     */
    private String[] picUrls;//图片地址集合
    /**
     * Starts as the goods' raw picture string, then getImgList and the banner click overwrite it
     * with a single converted file name.
     */
    private String picUrl;//单张商品的图片地址
    /**
     * Full image URLs that are handed to the banner.
     */
    private List<String> picUrlList = new ArrayList<>();//banner图片地址集合
    private String unit;

    /**
     * The last price passed to setPriceText; setSmallPrice divides it to get a per-small-unit
     * price.
     */
    private double showPrice;
    /**
     * When this is 1, the screen hides the stock icon and the collect button, uses the supplier
     * picture folder, adds supplierNo to the web URL and skips promotion pricing.
     */
    private int goodsType;//0 普通商品 1供应商
    /**
     * Passed on to ChangeCountUtils.add each time the plus button is pressed.
     */
    private String curPromotionNo;
    /**
     * Both icons are tinted once in initData and then swapped by collect(int).
     */
    private Drawable collectDrawable;
    private Drawable noCollectDrawable;
    /**
     * Built when a promotion is picked in the promotion popup, filled by buyGiftData, and cleared
     * in onBuyClickListener.
     */
    private BuyGiftPopupWindow buyGiftPopupWindow;

    /**
     * Layout resource that the base activity inflates for this screen.
     */
    @Override
    protected int initViewId() {
        return R.layout.act_goodsdetailnew;
    }

    /**
     * initHeadView must come first: the header views it looks up are the fields that getData, and
     * then initData, write into.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        initHeadView();
        getData();

    }

    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_goods_detail, null);
        tv_promotionText = headView.findViewById(R.id.tv_promotionText);//头部满赠满减信息的描述
        tabLayout_goodsDetail = headView.findViewById(R.id.tabLayout_goodsDetail);
        banner_goodsPic = headView.findViewById(R.id.banner_goodsPic);
        tv_basePrice = headView.findViewById(R.id.tv_basePrice);//商品小单位价格
        tvOldPrice = headView.findViewById(R.id.tv_oldPrice);//商品原价
        tvNewMoreSize = headView.findViewById(R.id.tv_newMoreSize);//新样式多规格
        tvNewBind = headView.findViewById(R.id.tv_newBind);//组合商品标识
        tvItemName = headView.findViewById(R.id.tv_itemName);//名称
        rcyPromotionGoodsDetail = headView.findViewById(R.id.rcy_promotion_goodsDetail);//满赠满减右侧的详情列表
        ll_promotion = headView.findViewById(R.id.ll_promotion);//右侧满赠满减信息的大布局
        ll_integral = headView.findViewById(R.id.ll_integral);//购买获得积分的布局
        view_promotion = headView.findViewById(R.id.view_promotion);//右侧满赠满减信息的大布局下面的分割线
        tv_price = headView.findViewById(R.id.tv_price);//商品现价
        tv_isProhibit = headView.findViewById(R.id.tv_isProhibit);//是否功能食品
        tv_enReturnGoods = headView.findViewById(R.id.tv_enReturnGoods);//是否可退货
        ll_retailPrice = headView.findViewById(R.id.ll_retailPrice);//参考零售价大布局
        tv_retailPrice = headView.findViewById(R.id.tv_retailPrice);//参考零售价
        tv_attachInfo = headView.findViewById(R.id.tv_attachInfo);//附加信息
        tv_integralDetail = headView.findViewById(R.id.tv_integralDetail);//积分说明
        iv_returnGoods = headView.findViewById(R.id.iv_returnGoods);//可退货问号图标
        iv_collect = headView.findViewById(R.id.iv_collect);//收藏
        fl_goodsDetail = headView.findViewById(R.id.fl_goodsDetail);
        //详情图片，用来加载webview
        footView = LayoutInflater.from(this).inflate(R.layout.webview_goodsdetail, null);
        // From here on wv_goodsDetail means the web view inside the footer, which setWebView
        // configures and loads.
        wv_goodsDetail = footView.findViewById(R.id.wv_goodsDetail);
        iv_stockType = headView.findViewById(R.id.iv_stockType);
        // Both clicks go to onClick(View), which tells them apart by view id.
        ll_promotion.setOnClickListener(this);
        iv_collect.setOnClickListener(this);

    }


    /**
     * Wires the tabs to list positions: tab 1 scrolls to list position 2 unless goodsDetailFlag is
     * "0", in which case it only shows a toast, and tab 0 scrolls back to position 0 only when the
     * flag is "1".
     */
    private void initTabLayout() {
        tabLayout_goodsDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the goods field, so this listener assumes initData has already stored the
                // goods.
                if (1 == tab.getPosition()) {
                    if ("0".equals(goods.getGoodsDetailFlag())) {
                        ToastUtils.showToast("当前商品没有图文详情~");
                    } else {
                        smoothMoveToPosition(rcyDetailGoodsDetail, 2);
                    }
                }
                if (tab.getPosition() == 0 && "1".equals(goods.getGoodsDetailFlag())) {
                    smoothMoveToPosition(rcyDetailGoodsDetail, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Added here, inside initTabLayout, so the follow-up scroll only works once initData has
        // run.
        rcyDetailGoodsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The second scroll that smoothMoveToPosition left pending brings the target to
                // the top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // Clearing the flag first stops the re-call from queuing another pass; by then
                    // the target is visible, so smoothMoveToPosition takes its smoothScrollBy
                    // branch.
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });
    }

    /**
     * Goods passed in by the caller take priority; otherwise an item number makes the presenter
     * look the goods up, and with neither the noFind dialog is shown.
     */
    private void getData() {

        setTitle("商品详情");
        goods = (Goods) getIntent().getBundleExtra("bundle").get("goods");//商品类
        itemNo = getIntent().getBundleExtra("bundle").getString("itemNo");//货号
        goodsType = getIntent().getBundleExtra("bundle").getInt("goodsType");//商品类型
        curPromotionNo = getIntent().getBundleExtra("bundle").getString("curPromotionNo");
        // Bundle.getInt returns 0 for a missing key, so type ends up 0 rather than -1 when the
        // caller leaves it out; onPause reports changes whenever type is not -1.
        type = getIntent().getBundleExtra("bundle").getInt("type");

        if (goods != null) {
            initData(goods);
        } else {
            if (!StringUtil.isEmpty(itemNo)) {
                presenter.itemSearch(itemNo);
            } else {
                noFind();
            }
        }

    }

    /**
     * The order of steps matters here: goods and unit are set before setPromotionPrice, which
     * reads both through setPriceText; initGoodsDetailData fills the row list before initDetailRcy
     * builds adapterDetail; and adapterDetail must exist before the footer is added to it.
     */
    @Override
    public void initData(Goods goods) {
        this.goods = goods;
        picUrl = goods.getPicUrl();
        unit = StringUtil.getNotNullText(goods.getUnit());

        collectDrawable = DrawableUtil.tintDrawable(ContextCompat.getDrawable(this, R.mipmap.collect_new), R.color.red_ed2d32, this);
        noCollectDrawable = DrawableUtil.tintDrawable(ContextCompat.getDrawable(this, R.mipmap.collect_no_new), R.color.gray_666, this);
        // Starts with the not-collected icon, and the loop below switches it when the item number
        // is already in the shared collected list.
        iv_collect.setImageDrawable(noCollectDrawable);
        List<String> collectItemNo = Constant.getCollectItemNo();
        for (int i = 0; i < collectItemNo.size(); i++) {
            // On a match, collect(1) shows the collected icon and sets collectState to 0; the
            // break stops after the first match.
            if (goods.getItemNo().equals(collectItemNo.get(i))) {
                collectState = 0;
                collect(1);
                break;
            }
        }

        // Each value is joined into the query string as is, with no URL encoding; for example,
        // base +
        // "supplyapp/b2bGoodsDetails/index.html?platform=1&token=T&username=U&itemNo=123&requestImgUrl=P".
        goodsDetailUrl = RequestsURL.getBaseUrl()
                + "supplyapp/b2bGoodsDetails/index.html?"
                + "platform=1&token="
                + Constant.getAdmin().getToken()
                + "&username="
                + Constant.getAdmin().getUsername()
                + "&itemNo="
                + goods.getItemNo()
                + "&requestImgUrl="
                + Constant.getCommonSetting().getPicUrl();

        // For supplier goods, the supplierNo from the bundle wins, and an empty or missing one
        // falls back to the goods' supcustNo before it is appended as &supplierNo=.
        if (1 == goodsType) {
            String supplierNo = getIntent().getBundleExtra("bundle").getString("supplierNo");
            String supplier = "";
            if (TextUtils.isEmpty(supplierNo)) {
                supplier = goods.getSupcustNo();
            } else {
                supplier = supplierNo;
            }
            goodsDetailUrl += "&supplierNo=" + supplier;
        }
        // Requests the URL on a background thread and reads its response code; setWebView, further
        // down, loads the page on its own.
        checkWebViewUrl(wv_goodsDetail, goodsDetailUrl);

        //初始化基本信息
        setItemView();
        //点击事件监听
        addAndMinusClick();
        //设置基本信息
        initBaseMsg();
        setPromotionPrice(goods);
        // The answer to this request comes back through showSalesVolume, which appends a row and
        // uses adapterDetail, created below in initDetailRcy.
        if ("1".equals(Constant.getCommonSetting().getBranchSaleFlag())) {
            presenter.searchSalesVolume(goods.getSourceNo(), goods.getItemNo());
        }

        //添加基本信息至集合
        initGoodsDetailData();

        //初始化展示图片
        initBanner();

        initTabLayout();

        //获取图片地址集合
        getImgList(goods);
        //设置图片
        banner_goodsPic.setImages(picUrlList).setImageLoader(new GlideImageLoader()).start();
        //如果满赠满减不为空，添加头部
        if (!ArrayUtil.isEmpty(goods.getPromotionNewList())) {
            initPromotionRcy();
            ll_promotion.setVisibility(View.VISIBLE);
            tv_promotionText.setVisibility(View.VISIBLE);
            view_promotion.setVisibility(View.VISIBLE);
        }

        //基本信息
        initDetailRcy();

        //判断是否显示webview
        if (!"0".equals(goods.getGoodsDetailFlag())) {
            if (isFirstWeb) {
                adapterDetail.addFootView(footView);//如果有图文详情
                setWebView();
                isFirstWeb = !isFirstWeb;
            }
        }

        // Combine state "5" makes the presenter fetch the bound items for this item number.
        if ("5".equals(goods.getCombineSta())){
            presenter.getItemMapByBind(goods.getItemNo());
        }

    }

    /**
     * Divides the current showPrice by buyQty for the per-small-unit label; for example, a price
     * of 12 with buyQty 6 gives 2, shown as "(¥2/unit)". A buyQty of 0 gives a double division by
     * zero, which yields Infinity rather than throwing.
     */
    @Override
    public void setSmallPrice(double buyQty, String unit) {
        tv_basePrice.setVisibility(View.VISIBLE);
        double smallPrice = MathUtil.getDouble2(showPrice / buyQty);
        String intOrDoubleString = StringUtil.getIntOrDoubleString(smallPrice);
        tv_basePrice.setText("(¥" + intOrDoubleString + "/" + unit + ")");

    }


    private void initBaseMsg() {
        tvItemName.setText(StringUtil.getNotNullText(goods.getAppNote()) + goods.getItemName());//商品名

        // Only "0" gets the normal icon; any other value, including null, gets the cold-chain
        // icon.
        if ("0".equals(goods.getStockType()))
            iv_stockType.setBackgroundResource(R.mipmap.normal);
        else
            iv_stockType.setBackgroundResource(R.mipmap.refrigeration);

       if (1 == goodsType) {
            iv_stockType.setVisibility(View.GONE);
            iv_collect.setVisibility(View.GONE);
        }

        StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), goods.getRealQty());

        if ("2".equals(goods.getSpecType())) {
            tvNewMoreSize.setVisibility(View.VISIBLE);
        }

        if ("2".equals(goods.getIsBind())){
            tvNewBind.setVisibility(View.VISIBLE);
        }

        //是否是会员或者特价，是的话显示原价
        if (("SD").equals(goods.getPromotionType()) || "FS".equals(goods.getPromotionType()) || "ZK".equals(goods.getPromotionType())|| 1==goods.getIsMS()) {
            //如果是
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("原价：¥" + StringUtil.getIntOrDoubleString(goods.getOrgiPrice()));
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        }
        if (!StringUtil.isEmpty(goods.getPromotionNos())) {
            // This runs after the block above, so for an RSD promotion its text, built from
            // getPrice, replaces the orgiPrice text.
            if (goods.getPromotionNos().contains("RSD")) {
                //如果是
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText("原价：¥" + StringUtil.getIntOrDoubleString(goods.getPrice()));
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            }
        }

        //补货中
        if ("1".equals(goods.getFillState())||goods.getStockQty()<=0||goods.getStockQty()<goods.getMinSupplyQty()) {
            tv_replenishing.setVisibility(View.VISIBLE);
            ll_changeGoodsNo.setVisibility(View.GONE);
        } else {
            tv_replenishing.setVisibility(View.GONE);
            ll_changeGoodsNo.setVisibility(View.VISIBLE);

        }

        //多规格商品始终显示加减
        if ("2".equals(goods.getSpecType())) {
            tv_replenishing.setVisibility(View.GONE);
            ll_changeGoodsNo.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
            iv_minus.setVisibility(View.VISIBLE);
        }

        //显示参考零售价
        if ("1".equals(Constant.getCommonSetting().getReferencePriceFlag()) && goods.getSalePrice() > 0) {

            ll_retailPrice.setVisibility(View.VISIBLE);
            tv_retailPrice.setText("¥" + goods.getSalePrice());

        }


        if (!StringUtil.isEmpty(goods.getAttachInfo())) {

            tv_attachInfo.setVisibility(View.VISIBLE);
            tv_attachInfo.setText(goods.getAttachInfo());

        }

        // Builds text such as "每买6瓶可获得10积分" from buyQty, unit and points, and also shows the
        // divider line.
        if (goods.getRewardPoint() > 0) {
            view_promotion.setVisibility(View.VISIBLE);
            ll_integral.setVisibility(View.VISIBLE);
            tv_integralDetail.setText("每买" + goods.getBuyQty() + goods.getUnit() + "可获得" + goods.getRewardPoint() + "积分");
        }

        //退换货说明
        StringUtil.setReutnGoods(activity, goods, tv_enReturnGoods, tv_isProhibit, iv_returnGoods);


    }

    //添加基本信息至集合
    private void initGoodsDetailData() {
        String maxSupplyQty = "";
        // Integer.MAX_VALUE is treated as having no purchase limit.
        if (goods.getMaxSupplyQty() == Integer.MAX_VALUE) {
            maxSupplyQty = "无限购";
        } else {
            maxSupplyQty = StringUtil.getIntOrDoubleString(goods.getMaxSupplyQty());

        }

        goodsDetailBeanList.add(new GoodsDetailBean("规格", goods.getItemSize()));
        goodsDetailBeanList.add(new GoodsDetailBean("限购", maxSupplyQty));
        goodsDetailBeanList.add(new GoodsDetailBean("品牌", StringUtil.getNotNullDefaultText(goods.getItemBrandname(), "--")));

        // The stock row appears only when the shared setting is "1"; above 99999 it reads "库存充足",
        // below 0 it reads "0", so 120000 shows the word and -3 shows "0".
        if ("1".equals(Constant.getCommonSetting().getIsShowStock())) {
            String stockQty = StringUtil.getIntOrDoubleString(goods.getStockQty());
            if (goods.getStockQty() > 99999) {
                stockQty = "库存充足";
            } else if (goods.getStockQty() < 0) {
                stockQty = "0";
            }
            goodsDetailBeanList.add(new GoodsDetailBean("库存", stockQty));
        }
        goodsDetailBeanList.add(new GoodsDetailBean("单位", goods.getUnit()));
        goodsDetailBeanList.add(new GoodsDetailBean("货号", goods.getItemNo()));
        goodsDetailBeanList.add(new GoodsDetailBean("条码", StringUtil.getNotNullDefaultText(goods.getItemSubno(), "--")));
        if (!StringUtil.isEmpty(goods.getValidDay())) {
            goodsDetailBeanList.add(new GoodsDetailBean("保质期", goods.getValidDay() + "天"));
        }

        goodsDetailBeanList.add(new GoodsDetailBean("订货组数", StringUtil.getIntOrDoubleString(goods.getSupplySpec())));
        goodsDetailBeanList.add(new GoodsDetailBean("起订数量", StringUtil.getIntOrDoubleString(goods.getMinSupplyQty())));
        // An RSD promotion adds its own limit row from limitedQty.
        if (!StringUtil.isEmpty(goods.getPromotionNos())) {
            if (goods.getPromotionNos().contains("RSD")) {
                goodsDetailBeanList.add(new GoodsDetailBean("特价限购", StringUtil.getIntOrDoubleString(goods.getLimitedQty())));
            }
        }
        //生产日期
        setProductionDate();
    }

    /**
     * 设置商品价格和小计
     *
     * @param showPrice
     */
    private void setPriceText(double showPrice) {
        this.showPrice = showPrice;

        if (!TextUtils.isEmpty(unit)) {
            tv_price.setText("￥" + StringUtil.getIntOrDoubleString(showPrice) + "/" + unit);
        } else {
            tv_price.setText("￥" + StringUtil.getIntOrDoubleString(showPrice));
        }

        if ("2".equals(goods.getSpecType())) {
            tv_price.setText("￥" + StringUtil.getIntOrDoubleString(showPrice) + "起");
        }

        double realQty = goods.getRealQty();
        tv_countPrice.setText("￥" + StringUtil.getIntOrDoubleString(MathUtil.getDouble2(showPrice * realQty)));

    }

    //设置生产日期
    private void setProductionDate() {
        // The isNew91 branch shows a date only when there is stock. Flag 1 uses productionDate,
        // flag 2 uses newProductionDate, and flag 3 joins both as "old-new", or shows the one that
        // is present.
        if (AppSetting.isNew91) {
            if (goods.getStockQty() > 0) {
                if ("1".equals(Constant.getCommonSetting().getProductionDateFlag())) {
                    if (!StringUtil.isEmpty(goods.getProductionDate())) {
                        //生产日期
                        String productionDate = StringUtil.getNotNullText(StringUtil.splitTime(goods.getProductionDate()));
                        goodsDetailBeanList.add(new GoodsDetailBean("生产日期", productionDate));
                    }
                } else if ("2".equals(Constant.getCommonSetting().getProductionDateFlag())) {
                    if (!StringUtil.isEmpty(goods.getNewProductionDate())) {
                        //生产日期
                        String productionDate = StringUtil.getNotNullText(StringUtil.splitTime(goods.getNewProductionDate()));
                        goodsDetailBeanList.add(new GoodsDetailBean("生产日期", productionDate));
                    }
                } else if ("3".equals(Constant.getCommonSetting().getProductionDateFlag())) {
                    if (!StringUtil.isEmpty(goods.getNewProductionDate()) || !StringUtil.isEmpty(goods.getProductionDate())) {
                        //生产日期
                        String productionDate = StringUtil.splitTime(goods.getProductionDate()) + "-" + StringUtil.splitTime(goods.getNewProductionDate());
                        if (StringUtil.isEmpty(goods.getProductionDate()) || StringUtil.isEmpty(goods.getNewProductionDate())) {
                            productionDate = StringUtil.splitTime(goods.getProductionDate()) + StringUtil.splitTime(goods.getNewProductionDate());
                        }
                        goodsDetailBeanList.add(new GoodsDetailBean("生产日期", productionDate));
                    }
                }
            }

        } else {
            //判断商品配置是否显示商品生产日期
            if ("1".equals(Constant.getCommonSetting().getProductionDateFlag())) {
                if (!StringUtil.isEmpty(goods.getProductionDate()) || !StringUtil.isEmpty(goods.getNewProductionDate())) {
                    //生产日期
                    String productionDate = StringUtil.splitTime(goods.getProductionDate()) + "-" + StringUtil.splitTime(goods.getNewProductionDate());
                    if (StringUtil.isEmpty(goods.getProductionDate()) || StringUtil.isEmpty(goods.getNewProductionDate())) {
                        productionDate = StringUtil.splitTime(goods.getProductionDate()) + StringUtil.splitTime(goods.getNewProductionDate());
                    }
                    goodsDetailBeanList.add(new GoodsDetailBean("生产日期", productionDate));
                }
            }
        }
    }


    /**
     * 满赠满减
     */
    private void initPromotionRcy() {
        RecyManager.setBase(this, rcyPromotionGoodsDetail, 2);
        (adapterPromotion = new BaseRecyclerAdapter<PromotionNew>(this, R.layout.item_goodsdetail_promotion) {
            @Override
            public void convert(BaseRecyclerHolder holder, PromotionNew item, int position, boolean front) {
                holder.setText(R.id.tv_promotionText, item.getPromotionText());
                RecyclerView rcyPromotionItem = holder.getView(R.id.rcy_promotionItem);
                initPromotionItem(rcyPromotionItem, position, item);
            }

        }).setData(goods.getPromotionNewList());
        rcyPromotionGoodsDetail.setAdapter(adapterPromotion);
    }

    /**
     * Builds the nested list for one promotion row. Each entry's right-hand text is its explain
     * when that is not empty; otherwise it is assembled from the sheet type. Tapping any entry
     * opens the same promotion popup as the header.
     */
    private void initPromotionItem(RecyclerView rcyPromotionItem, int parentPosition, PromotionNew item) {

        RecyManager.setBase(this, rcyPromotionItem, 2);
        BaseRecyclerAdapter<PromotionDetailNew> adapterDetailPromotion =
                new BaseRecyclerAdapter<PromotionDetailNew>(this, R.layout.item_promotion_giftgoods) {

                    @Override
                    public void convert(BaseRecyclerHolder holder, PromotionDetailNew item, int position, boolean isClick) {

                        // The listener is set on every bind, so recycled rows get the same action
                        // again.
                        holder.getView(R.id.ll_promotionGiftGoods).setOnClickListener(view ->
                                promotionDetailListener());
                        String str = "";
                        //判断是否有活动说明，如果有就显示活动说明，没有的话自己拼接
                        if (!StringUtil.isEmpty(item.getExplain())) {
                            str = item.getExplain();
                        } else {
                            String mei = "";
                            // The "每" prefix applies only where the text uses mei, that is the BG
                            // family, MJ and MQ.
                            if ("1".equals(item.getBgType())) {
                                mei = "每";
                            }
                            //按活动类型拼接说明文字
                            switch (item.getSheetType()) {

                                case "BF":
                                case "SZ":
                                    // With one gift group the text gives the gift count; with more
                                    // it offers a choice. For example, reachVal 100 and 3 groups
                                    // gives "满￥100,可选1个赠品组（共3个赠品组）". With no groups the text stays
                                    // empty.
                                    if (item.getGiftGoodsPromotion().size() == 1) {
                                        int giftNumber = StringUtil.getNum(item);
                                        str = "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "," + "赠" + giftNumber + "赠品";
                                    } else if (item.getGiftGoodsPromotion().size() > 1) {
                                        str = "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "," + "可"+"选1个赠品组"+"（共"+item.getGiftGoodsPromotion().size()+"个赠品组）";
                                    }
                                    break;

                                case "BG":
                                case "BGPP":
                                case "BGCLS":
                                    // For example, bgType "1", reachVal 10, unit 箱 and 2 gifts
                                    // gives "每买10箱,赠2赠品". The unit comes straight from
                                    // goods.getUnit(), not from the null-safe unit field used by
                                    // FS, MS and SD.
                                    int giftNumber = StringUtil.getNum(item);
                                    str = mei + "买" + StringUtil.getIntOrDoubleString(item.getReachVal()) + goods.getUnit() + ",赠" + giftNumber + "赠品";
                                    break;

                                case "ZK":
                                    str = "商品享" + item.getZkText() + "折优惠，" + "优惠价￥" + StringUtil.getIntOrDoubleString(item.getPrice());
                                    break;

                                case "FS":
                                    str = StringUtil.setPriceGiftGoodsText(item, "首单", unit);
                                    break;

                                case "MS":
                                    str = StringUtil.setPriceGiftGoodsText(item, "秒杀", unit);
                                    break;

                                case "SD":
                                    str = StringUtil.setPriceGiftGoodsText(item, "单日限购", unit);
                                    break;

                                // For example, mei "每", reachVal 200 and subMoney 20 gives
                                // "每满￥200，减￥20".
                                case "MJ":
                                    str = mei + "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "，" + "减￥" + StringUtil.getIntOrDoubleString(item.getSubMoney());
                                    break;

                                case "MQ":
                                    str = mei + "满" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "件本商品，" + "减￥" + StringUtil.getIntOrDoubleString(item.getSubMoney());
                                    break;
                                // Sheet types not listed here leave the right-hand text empty.
                                default:
                                    break;
                            }


                        }

                        // The left label joins the filter-type text and the promotion-type text
                        // that StringUtil derives from the sheet type.
                        holder.setText(R.id.tv_promotionLeft, StringUtil.getFilterValue(item.getFilterType()) + StringUtil.getPromotionTypeText(item.getSheetType()))
                                .setText(R.id.tv_promotionRight, str);
                        TextView tv=holder.getView(R.id.tv_promotionRight);
                        // Turns off single-line mode so long promotion text wraps instead of being
                        // cut to one line.
                        tv.setSingleLine(false);
                    }

                };

        adapterDetailPromotion.setData(item.getPromotionDetailNewsSingle());
        rcyPromotionItem.setAdapter(adapterDetailPromotion);
    }


    /**
     * The adapter is created only for a non-empty row list. The top header is added before
     * headView, so the list starts with the top header, then the detail header, then the rows.
     */
    private void initDetailRcy() {
        if (!ArrayUtil.isEmpty(goodsDetailBeanList)) {
            if (goodsDetailBeanList.size() > 0) {
                RecyManager.setGridBase(this, rcyDetailGoodsDetail, 2, 2);
                adapterDetail = new BaseRecyclerAdapter<GoodsDetailBean>(this, R.layout.item_goodsdetail_detail) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, GoodsDetailBean bean, int position, boolean front) {
                        holder.setText(R.id.tv_detailValue, bean.getValue());
                        TextView tvDetailText = holder.getView(R.id.tv_detailText);
                        tvDetailText.setText(bean.getTitleText());
                    }
                };

                View headTop = LayoutInflater.from(this).inflate(R.layout.head_goods_detail_top, null);
                adapterDetail.addHeadViewTop(headTop);

                adapterDetail.addHeadView(headView);
                rcyDetailGoodsDetail.setAdapter(adapterDetail);
                // Data is set after setAdapter; showSalesVolume calls setData again with the same
                // list once a row is appended.
                adapterDetail.setData(goodsDetailBeanList);
            }

        }

    }

    /**
     * 获取图片地址集合
     */
    private void getImgList(Goods goods) {
        if (picUrls == null) {
            if (!StringUtil.isEmpty(picUrl)) {
                if (picUrl.contains(",")) {
                    picUrls = picUrl.split(",");
                } else {
                    picUrls = new String[]{picUrl};
                }
            }
        }

        if (picUrls != null) {
            for (int i = 0; i < picUrls.length; i++) {
                if (!StringUtil.isEmpty(picUrls[i])) {
                    //将0的图片换成2的图片
                    picUrl = picUrls[i].replace("-0", "-2");
                    //添加至图片集合
                    String goodsPicUrl;
                    if (goodsType == 1) {
                        goodsPicUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdSupplierItem/" + goods.getItemNo() + "/" + picUrl;
                    } else {
                        goodsPicUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdItemInfo/" + goods.getItemNo() + "/" + picUrl;
                    }
                    picUrlList.add(goodsPicUrl);
                }
            }
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        //设置banner样式
        banner_goodsPic.setBannerStyle(0);
        //是否自动轮播
        banner_goodsPic.isAutoPlay(false);
        banner_goodsPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                picUrl = picUrls[position].replace("-0", "-2");
                String bigPicUrl;
                if (goodsType == 1) {
                     bigPicUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdSupplierItem/" + goods.getItemNo() + "/" + picUrl;
                } else {
                     bigPicUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdItemInfo/" + goods.getItemNo() + "/" + picUrl;
                }
                Intent intent = new Intent(Act_GoodsDetailNew.this, Act_BigPicture.class);
                intent.putExtra("picUrl", bigPicUrl);
                startActivity(intent);

            }
        });

    }

    /**
     * The dialog's only action finishes the activity, so the user leaves the screen when no goods
     * could be loaded.
     */
    @Override
    public void noFind() {
        new Dialog_Custom(this,
                (dialog) -> finish(), "数据请求出错，去逛逛别的商品吧~",
                "确定", 1).showDialog();
    }

    @Override
    public void showLoading() {
        bShowLoading(false, "");
    }

    @Override
    public void hideLoading() {
        bHideLoading();

    }

    /**
     * splitNumber pulls the number out of the server text, and Double.valueOf throws
     * NumberFormatException if no number remains. The new row goes at the end, and setData redraws
     * the grid.
     */
    @Override
    public void showSalesVolume(String salesVolume) {
        if (!StringUtil.isEmpty(salesVolume)) {
            String number = StringUtil.splitNumber(salesVolume);
            goodsDetailBeanList.add(new GoodsDetailBean("商品销量", StringUtil.getIntOrDoubleString(Double.valueOf(number))));

            adapterDetail.setData(goodsDetailBeanList);
        }


    }


    /**
     * Each time the screen comes back, the list scrolls to its first position and a statistics
     * page-start event is recorded under "商品详情".
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "商品详情");
        smoothMoveToPosition(rcyDetailGoodsDetail, 0);
    }

    /**
     * Without goods there is nothing to report. Otherwise, unless type is -1, the current quantity
     * and item number are appended to the shared change buffers and MainAct, if it exists, is
     * asked to refresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "商品详情");
        if (goods == null)
            return;

        if (type != -1) {
            AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");
            AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
            if (MainAct.instance != null)
                MainAct.instance.refreshUnified();
        }
    }

    /**
     * Drops this screen's own item from the gift list, then fills and shows the popup built in
     * promotionDetailListener. The break right after remove keeps the for-each from stepping on
     * over the changed list, which would throw ConcurrentModificationException. The anchor view is
     * a freshly inflated act_goodsdetail layout.
     */
    @Override
    public void buyGiftData(List<Goods> goodsList) {
        //商品主动换货需要删除自己
        if (goodsList != null) {
            // This loop variable hides the goods field; the comparison uses each list entry
            // against the itemNo field.
            for (Goods goods : goodsList) {
                if (goods.getItemNo().equals(itemNo)) {
                    goodsList.remove(goods);
                    break;
                }
            }
            buyGiftPopupWindow.setGoodsData(goodsList);

            View view = LayoutInflater.from(this).inflate(R.layout.act_goodsdetail, null);
            buyGiftPopupWindow.showPopupWindow(view);
        }
    }

    /**
     * State 0 removes the item from the shared collected list and shows the empty icon; state 1
     * adds it if it is missing and shows the filled icon. Other values, and a null goods, change
     * nothing.
     */
    @Override
    public void collect(int state) {
        if (goods != null) {
            if (state == 0) {
                collectState = 1;
                iv_collect.setImageDrawable(noCollectDrawable);
                for (int i = 0; i < Constant.getCollectItemNo().size(); i++) {
                    if (goods.getItemNo().equals(Constant.getCollectItemNo().get(i))) {
                        Constant.getCollectItemNo().remove(i);
                        // Stepping back one after a removal rechecks the index the next element
                        // has moved into, so duplicate entries are all removed.
                        i--;
                    }
                }
            } else if (state == 1) {
                collectState = 0;
                iv_collect.setImageDrawable(collectDrawable);
                if (!Constant.getCollectItemNo().contains(goods.getItemNo())) {
                    Constant.getCollectItemNo().add(goods.getItemNo());
                }
            }
        }
    }

    /**
     * Passes this activity as the ISelectMoreSizeGoods listener, so closing the dialog leads to
     * onFinish.
     */
    @Override
    public void showGoodsDialog(List<Goods> goodsList, String goodsName) {

        new Dialog_Goods(this, this, goodsList, goodsName).showDialog();

    }

    /**
     * For multi-spec goods the presenter updates the buy count first; then the count and the
     * subtotal are redrawn, for example price 3 × quantity 4 shows ￥12.
     */
    @Override
    public void onFinish() {//多规格选完商品后回调
        if ("2".equals(goods.getSpecType())) {
            presenter.setMoreSiseGoodsBuyCount(goods);
        }
        StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), goods.getRealQty());//设置基本信息商品个数
        tv_countPrice.setText("￥" + StringUtil.getIntOrDoubleString(MathUtil.getDouble2((goods.getPrice() * goods.getRealQty()))));

    }

    /**
     * Receives the two listeners set in initHeadView.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_promotion) {
            promotionDetailListener();

        } else if (id == R.id.iv_collect) {
            // Sends collectState, which holds the opposite of the current state, so one tap
            // toggles.
            presenter.supplyCollect(collectState, goods.getItemNo());

        }
    }

    /**
     * 点击满赠满减信息联动的弹窗
     */
    private void promotionDetailListener() {
        if (pop_goodsDetailPromotion == null) {
            pop_goodsDetailPromotion = new Pop_goodsDetailPromotion(this, goods.getPromotionNewList(), goods.getUnit(), "0");

            pop_goodsDetailPromotion.setListener(new Pop_goodsDetailPromotion.OnPromotionClickListener() {
                @Override
                public void setPromotionClickListener(String promotionNo) {
                    presenter.searchPromotionGoods(promotionNo);
                    buyGiftPopupWindow = new BuyGiftPopupWindow(Act_GoodsDetailNew.this);
                    buyGiftPopupWindow.setNewPresenter(presenter);
                    buyGiftPopupWindow.setBuyOnClickListener(Act_GoodsDetailNew.this);

                }
            });
        }

        pop_goodsDetailPromotion.showPromotionPop(rl_goodsDetailNew);

    }

    /**
     * A count tap opens the buy-count dialog, which reports back through mChangeGoodsInterface;
     * the cart button opens MainAct and then selects its tab 3 through the static instance.
     */
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_count) {
            new Dialog_InputBuyCount(goods, activity, mChangeGoodsInterface).showDialog();

        } else if (id == R.id.tv_toCart) {
            openActivity(MainAct.class, null);
            MainAct.instance.setTabSelection(3);

        }
    }


    /**
     * Closes and drops the gift popup before opening another detail screen with the bundle of the
     * chosen goods.
     */
    @Override
    public void onBuyClickListener(Bundle bundle) {

        if (buyGiftPopupWindow != null) {//隐藏弹出窗口
            buyGiftPopupWindow.dismiss();
            buyGiftPopupWindow = null;
        }
        openActivity(Act_GoodsDetailNew.class, bundle);

    }


    //设置基本信息商品个数 - +号的显示和隐藏
    private void setItemView() {

        if (goods.getRealQty() > 0) {
            iv_minus.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
        } else {
            iv_minus.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
        }

    }

    /**
     * 商品加减
     */
    private void addAndMinusClick() {
        //点击事件监听
        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("2".equals(goods.getSpecType())) {
                    presenter.itemSearch(goods.getItemNo(), goods.getItemName());
                } else {

                    double count = ChangeCountUtils.minus(goods);
                    StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), count);
                    setItemView();//设置基本信息商品个数 - +号的显示和隐藏
                    setPromotionPrice(goods);//刷新商品价格

                    AppSetting.isChangeGoodsCount = true;//标记主页面购物车变更
                    AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");//记录变更商品item no
                    AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");//记录变更商品数量

                }
            }

        });
        StringUtil.setAddAndMinusDrawable(this, iv_minus, iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("2".equals(goods.getSpecType())) {
                    presenter.itemSearch(goods.getItemNo(), goods.getItemName());
                } else {

                    // The display updates only for a positive count, but the price refresh and the
                    // change buffers run even when add returns 0 or less.
                    double count = ChangeCountUtils.add(goods, Act_GoodsDetailNew.this, curPromotionNo);
                    if (count > 0) {
                        StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), count);
                        setItemView();//设置基本信息商品个数 - +号的显示和隐藏
                    }

                    AppSetting.isChangeGoodsCount = true;//标记主页面购物车变更
                    AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");//记录变更商品item no
                    AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");//记录变更商品数量
                    setPromotionPrice(goods);//刷新商品价格

                }
            }
        });
    }

    //按促销设置商品价格
    private void setPromotionPrice(Goods goods) {

        double realQty = goods.getRealQty();

        //供应商商品直接显示商品价格
        if (goodsType == 1) {
            setPriceText(goods.getPrice());
            return;
        }


        // Setting the base price first means that, when no branch below applies, the base price or
        // the ZK price is what remains.
        setPriceText(goods.getPrice());

        if ("ZK".equals(goods.getPromotionType())){
            setPriceText(goods.getPromotionPrice());
        }

        //特价或首单的限购数量
        double limitedQty;
        if ("SD".equals(goods.getPromotionType()) || "FS".equals(goods.getPromotionType())) {
            limitedQty = goods.getLimitedQty();
        } else {
            limitedQty = 0.0;
        }

        //秒杀的限购数量
        double msQty;
        if (goods.getIsMS() == 1) {
            msQty = goods.getMsQty();
        } else {
            msQty = 0.0;
        }

        // With both limits and limitedQty no larger than msQty, seckill price applies up to msQty
        // and the base price after that; for example, limits 3 and 5 with quantity 4 give the
        // seckill price, and quantity 6 gives the base price.
        if (limitedQty > 0 && msQty > 0) {//如果特价和秒杀的限购量都有的情况

            if (limitedQty <= msQty) {//如果特价限购数量都在秒杀限购数量范围内
                //如果购买数在秒杀数量内，则使用秒杀价，否则用原价
                if (realQty <= msQty) {
                    setPriceText(goods.getMsPrice());
                } else {
                    setPriceText(goods.getPrice());
                }

            }
            // When the special limit exceeds the seckill limit, the prices stack: with msQty 3 and
            // limitedQty 5, quantity 2 gets msPrice, quantity 4 gets sdPrice and quantity 6 gets
            // the base price.
            if (limitedQty > msQty) {
                if (realQty <= msQty) {
                    setPriceText(goods.getMsPrice());

                } else if (realQty > msQty && realQty <= limitedQty) {
                    setPriceText(goods.getSdPrice());

                } else {
                    setPriceText(goods.getPrice());

                }
            }


        } else if (limitedQty > 0 && msQty == 0) {//如果只有特价的限购数量
            // Only a special limit: sdPrice up to limitedQty, base price beyond; for example, a
            // limit of 5 with quantity 6 gives the base price.
            if (realQty <= limitedQty) {
                setPriceText(goods.getSdPrice());

            } else {
                setPriceText(goods.getPrice());

            }
        } else if (msQty > 0 && limitedQty == 0) {//如果只有秒杀的限购数量
            if (realQty <= msQty) {
                setPriceText(goods.getMsPrice());
            } else {
                setPriceText(goods.getPrice());
            }
        }

    }

    /**
     * Called by the buy-count dialog with the typed count. The count label shows buyCount, while
     * the price refresh and the change buffers read goods.getRealQty().
     */
    Dialog_InputBuyCount.ChangeGoodsBuyCount mChangeGoodsInterface = new Dialog_InputBuyCount.ChangeGoodsBuyCount() {

        @Override
        public void onChange(double buyCount) {
            StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), buyCount);//设置基本信息商品个数
            setItemView();//设置基本信息商品个数 - +号的显示和隐藏

            setPromotionPrice(goods);//刷新商品价格

            AppSetting.isChangeGoodsCount = true;//标记主页面购物车变更
            AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");//记录变更商品item no
            AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");//记录变更商品数量

        }


    };

    /**
     * @param url 检查商品详情页地址的响应码
     */
    private void checkWebViewUrl(final WebView webView, String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... urls) {
                int responseCode = -1;
                try {
                    URL url = new URL(urls[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    // getResponseCode is what actually sends the request and waits for the reply.
                    responseCode = urlConnection.getResponseCode();
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseCode;
            }

            @Override
            protected void onPostExecute(Integer responseCode) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                }
            }
        }.execute(url);
    }


    /**
     * Needs goodsDetailUrl, so it must run after initData has built it. It sets UTF-8 as the
     * default text encoding, the default cache mode and a transparent background, then loads the
     * page.
     */
    private void setWebView() {
        wv_goodsDetail.getSettings().setDefaultTextEncodingName("utf-8");
        wv_goodsDetail.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // An alpha of 0 makes the background fully transparent, so the list behind it shows
        // through.
        wv_goodsDetail.setBackgroundColor(Color.argb(0, 0, 0, 0));
        /**
         * 视频播放结束
         */
        wv_goodsDetail.setPlayFinish(new MyWebView.PlayFinish() {
            @Override
            public void onPlayFinish() {

            }
        });
        wv_goodsDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The web view is set visible only once loading reaches 100 percent.
                if (newProgress == 100) {
                    wv_goodsDetail.setVisibility(View.VISIBLE);
                }
            }
        });
        wv_goodsDetail.loadUrl(goodsDetailUrl);

    }

    /**
     * Read by onPause; getData overwrites it from the bundle.
     */
    private int type = -1;

    /**
     * Set by smoothMoveToPosition when the target lies below the visible range; the scroll
     * listener from initTabLayout uses them for the second pass.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * 滑动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // There are three cases. A target above the view is scrolled to directly. A visible target
        // is brought to the top by scrolling by its child's top: with items 3 to 8 visible and
        // target 5, it scrolls by the third child's top. A target below the view, such as 10, is
        // scrolled into view first and flagged so that the idle callback repeats the call and
        // aligns it to the top.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt, which takes an index among the attached children rather than an
            // adapter position.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            //记录当前需要在RecyclerView滚动监听里面继续第二次滚动(滚动到指定位置)
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Banner loader that fits each image inside its view with FIT_CENTER and shows default_picture
     * when Glide fails to load the path.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(path).error(R.mipmap.default_picture).into(imageView);
        }
    }

}
