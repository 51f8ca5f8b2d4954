/*
 * Builds a two-level category tree from locally stored first- and second-level categories, shows
 * it in an ExpandableListView, and loads goods for the selected category page by page from the
 * item search endpoint. initCls must run first: it fills firstClses and secondClses so that index
 * i of one matches index i of the other, creates the adapter once and wires the click listeners
 * that route through selectCls. selectCls records parentIndex/childIndex, opens only that group
 * and calls searchGoods(true); toCls, setSort and loadMore also end in searchGoods, which reads
 * the current category through getClsNo. A response is dropped if the selection changed while it
 * was in flight, and pageIndex and hasMore are updated only by a success for the current category.
 */
package com.bradavia.dianyungou.ui.main.fragment.unified;

import android.widget.ExpandableListView;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.SecondCls;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.constant.RequestGoods;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类商品：类别选择、按类别分页查询商品、排序
 */
public class UnifiedPresenter extends BasePresenter<IUnifiedView> {

    /**
     * Goods per page; hasMore compares page * PAGE_SIZE with the server total, e.g. page 2 with
     * total 45 gives 40 < 45, so one more page can be loaded.
     */
    private static final int PAGE_SIZE = 20;
    private RxAppCompatActivity activity;
    /**
     * Parallel lists: secondClses.get(i) holds the second-level categories of firstClses.get(i),
     * possibly an empty list; getClsNo and toCls rely on this alignment.
     */
    private List<FirstCls> firstClses = new ArrayList<>();
    private List<List<SecondCls>> secondClses = new ArrayList<>();
    /**
     * Created on the first initCls only; later calls refill firstClses and secondClses in place
     * and reuse it.
     */
    private FragmentGoodsClsAdapter clsAdapter;
    /**
     * Current selection; childIndex indexes secondClses.get(parentIndex) and is ignored by
     * getClsNo when that group has no children.
     */
    private int parentIndex = 0, childIndex = 0;
    //排序字段 normal 默认、price 价格、sales 销量、brand 品牌；排序方式 asc / desc
    private String sortField = "normal";
    private String sortType = "asc";
    /**
     * Last page loaded successfully; loadMore requests pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Set when a request starts and cleared in each of the three callbacks, so loadMore cannot
     * start a second page request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Starts false, so loadMore does nothing until a successful search reports a total larger than
     * what has been loaded.
     */
    private boolean hasMore = false;

    public UnifiedPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 读取保存的一级、二级类别（二级类别编号以一级类别编号开头），选中第一个类别
     */
    public void initCls() {
        firstClses.clear();
        secondClses.clear();
        // Second-level categories are read once and scanned again for every first-level category.
        List<SecondCls> allSecond = DataSupport.findAll(SecondCls.class);
        for (FirstCls firstCls : DataSupport.findAll(FirstCls.class)) {
            List<SecondCls> children = new ArrayList<>();
            for (SecondCls secondCls : allSecond) {
                // A child belongs to a parent when its number starts with the parent's number and
                // the types are equal as strings; e.g. parent "01" takes "0102" of the same type
                // but not "0201", and a child can fall under more than one parent, since both "1"
                // and "10" are prefixes of "1001".
                if (secondCls.getClsNo().startsWith(firstCls.getClsNo()) && String.valueOf(firstCls.getType()).equals(String.valueOf(secondCls.getType()))) {
                    children.add(secondCls);
                }
            }
            // Each parent appends exactly one child list, even an empty one, which keeps both
            // lists the same length.
            firstClses.add(firstCls);
            secondClses.add(children);
        }
        final ExpandableListView listView = mView.getExpandableListView();
        // Listeners are set only together with the adapter, so repeated initCls calls do not add
        // them again.
        if (clsAdapter == null) {
            clsAdapter = new FragmentGoodsClsAdapter(firstClses, secondClses, activity);
            listView.setAdapter(clsAdapter);
            listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                mView.groupClick();
                // A group click selects the group with its first child.
                selectCls(groupPosition, 0);
                // Returning true consumes the click so the list does not toggle the group itself;
                // selectCls decides which group is open.
                return true;
            });
            listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                selectCls(groupPosition, childPosition);
                return true;
            });
        }
        // With no categories the emptied tree is still redrawn, and no selection is made because
        // selectCls and getClsNo would index an empty list.
        if (firstClses.isEmpty()) {
            clsAdapter.notifyDataSetChanged();
            mView.nofind("暂无商品类别");
            return;
        }
        // Keeps the previous selection across reloads, but falls back to the first category when
        // the list has shrunk below it.
        if (parentIndex >= firstClses.size()) {
            parentIndex = 0;
            childIndex = 0;
        }
        selectCls(parentIndex, childIndex);
    }

    /**
     * 按类别编号选中类别：一级类别编号，二级类别编号（可为空，选第一个二级类别）
     */
    public void toCls(String firstClsNo, String secondClsNo) {
        // Matches the first-level category by number and does nothing when none matches; within it
        // the last child with secondClsNo wins, and index 0 is used when none matches, e.g. for a
        // null or unknown secondClsNo.
        for (int i = 0; i < firstClses.size(); i++) {
            if (firstClses.get(i).getClsNo().equals(firstClsNo)) {
                int child = 0;
                for (int j = 0; j < secondClses.get(i).size(); j++) {
                    if (secondClses.get(i).get(j).getClsNo().equals(secondClsNo)) {
                        child = j;
                    }
                }
                // Same view notification as a group click in the list.
                mView.groupClick();
                selectCls(i, child);
                return;
            }
        }
    }

    //选中类别：高亮、只展开所在的一级类别、显示类别促销、查第一页商品
    private void selectCls(int groupPosition, int childPosition) {
        parentIndex = groupPosition;
        childIndex = childPosition;
        clsAdapter.setIndex(groupPosition, childPosition);
        ExpandableListView listView = mView.getExpandableListView();
        // Collapses every other group so only the selected one stays open.
        for (int i = 0; i < firstClses.size(); i++) {
            if (i == groupPosition) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
        clsAdapter.notifyDataSetChanged();
        String clsNo = getClsNo();
        mView.showClsMsg(clsNo, Promotion.getClsMap().get(clsNo));
        // Changing category always restarts at page 1.
        searchGoods(true);
    }

    //当前选中的类别：有二级类别用二级类别，否则用一级类别
    public String getClsNo() {
        // searchGoods uses this number both for the request and for the stale-response check in
        // its callback.
        if (ArrayUtil.isHaveData(secondClses.get(parentIndex))) {
            return secondClses.get(parentIndex).get(childIndex).getClsNo();
        }
        return firstClses.get(parentIndex).getClsNo();
    }

    /**
     * 排序：再次选择价格排序时升降序切换，其他排序固定（销量从高到低）
     */
    public void setSort(String field) {
        // Choosing price twice flips the direction: price asc, then price desc, then asc again;
        // switching to price from another field starts at asc, sales always uses desc and any
        // other field asc.
        if ("price".equals(field) && "price".equals(sortField)) {
            sortType = "asc".equals(sortType) ? "desc" : "asc";
        } else {
            sortType = "sales".equals(field) ? "desc" : "asc";
        }
        sortField = field;
        // Before initCls has loaded categories nothing is searched, but the new sort is still kept
        // for the next search.
        if (!firstClses.isEmpty()) {
            searchGoods(true);
        }
    }

    public String getSortType() {
        return sortType;
    }

    //滑到底部加载下一页
    public void loadMore() {
        // Both flags are maintained by searchGoods and its callbacks.
        if (!isLoading && hasMore) {
            searchGoods(false);
        }
    }

    /**
     * 查询当前类别的商品，isRefresh 为 true 时从第一页开始
     */
    public void searchGoods(final boolean isRefresh) {
        // Without categories getClsNo would fail, so nothing is requested.
        if (firstClses.isEmpty()) {
            return;
        }
        isLoading = true;
        // A refresh asks for page 1, a load-more for the page after the last successful one, e.g.
        // pageIndex 3 requests page 4.
        final int page = isRefresh ? 1 : pageIndex + 1;
        if (isRefresh) {
            mView.showNewLoading();
        }
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("itemClsno", getClsNo());
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("pageIndex", page + "");
        map.put("pageSize", PAGE_SIZE + "");
        // Captured when the request is sent, so the callback can tell whether the selection
        // changed before the response arrived.
        final String clsNo = getClsNo();
        OpickLoader.onPost(activity, RequestsURL.itemSearch(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Loading state is cleared before the stale check, so a dropped response still
                // ends the indicator and unlocks loadMore.
                isLoading = false;
                mView.hideNewLoading();
                //已经换了类别的结果不再显示
                if (!clsNo.equals(getClsNo())) {
                    return;
                }
                List<Goods> goodses = new ArrayList<>();
                int total = 0;
                try {
                    // The data payload is serialized with Gson and parsed back as JSON; if parsing
                    // fails, goodses stays empty and total stays 0, so hasMore becomes false.
                    JSONObject data = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    RequestGoods.getRequestGoods(data, goodses);
                    total = data.optInt("total");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageIndex = page;
                hasMore = page * PAGE_SIZE < total;
                // Only an empty first page shows the empty state; an empty later page is still
                // passed to the view with isRefresh false.
                if (isRefresh && goodses.isEmpty()) {
                    mView.nofind("该类别暂无商品");
                    return;
                }
                MatchGoods.matchCart(goodses);
                mView.setAdapter(goodses, isRefresh);
            }

            @Override
            public void onFail(BaseBean bean) {
                isLoading = false;
                mView.hideNewLoading();
                // A failed later page leaves the shown list as it is; on refresh the server
                // message replaces it with the empty state.
                if (isRefresh) {
                    mView.nofind(bean.getMsg());
                }
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                isLoading = false;
                mView.hideNewLoading();
                if (isRefresh) {
                    mView.nofind(errorMsg);
                } else {
                    // For a later page the error is only toasted, keeping the loaded goods on
                    // screen.
                    ToastUtils.showToast(errorMsg);
                }
            }
        });
    }

    //类别促销标记刷新
    public void refreshCls() {
        // Guard for calls made before initCls has created the adapter.
        if (clsAdapter != null) {
            clsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 多规格商品：查出该商品下的各个规格，弹窗选择
     */
    public void searchSizeGoods(final Goods parent) {
        // Fetches the variants by parentItemNo in a single request of up to 1000 rows and leaves
        // category, sort and paging state unchanged.
        mView.showLoding();
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("parentItemNo", parent.getItemNo());
        map.put("pageIndex", "1");
        map.put("pageSize", "1000");
        OpickLoader.onPost(activity, RequestsURL.itemSearch(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoging();
                List<Goods> goodses = new ArrayList<>();
                try {
                    RequestGoods.getRequestGoods(new JSONObject(Tools.getGson().toJson(bean.getData())), goodses);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure also ends here, since goodses stays empty.
                if (goodses.isEmpty()) {
                    ToastUtils.showToast("未找到商品规格");
                    return;
                }
                MatchGoods.matchCart(goodses);
                mView.showGoodsDialog(goodses, parent.getItemName());
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.hideLoging();
                ToastUtils.showToast(bean.getMsg());
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                mView.hideLoging();
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
