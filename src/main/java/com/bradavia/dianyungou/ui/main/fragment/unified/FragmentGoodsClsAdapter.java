/*
 * Supplies rows for a two-level category list in an ExpandableListView. Each group row shows a
 * first-level category and each child row a second-level one, both inflated from the same layout
 * with the unused half hidden. parentClsIndex and childClsIndex pick which group and which child
 * are drawn highlighted. setIndex only stores them, so the change appears when rows are next
 * bound. Every row also asks hasPromotion, which looks up the category's goods in Promotion's map
 * and shows the hot icon when any of them is within its sale window at the current time.
 */
package com.bradavia.dianyungou.ui.main.fragment.unified;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.BGGoods;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.SecondCls;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.utils.system.DateUtils;
import com.bradavia.dianyungou.utils.text.ArrayUtil;

import java.util.List;

class FragmentGoodsClsAdapter extends BaseExpandableListAdapter {

    //一级分类总数据
    private List<FirstCls> firstClses;
    //一级分类下的二级分类的数据
    private List<List<SecondCls>> secondClses;
    private LayoutInflater inflater;
    /**
     * Both default to 0, so the first group and the first child position are highlighted until
     * setIndex is called.
     */
    private int parentClsIndex=0;
    private int childClsIndex=0;
    private Context context;

    @Override
    public boolean hasStableIds() {
        return true;
    }


    public FragmentGoodsClsAdapter(List<FirstCls> firstclsList, List<List<SecondCls>> secondclsList, Context context) {
        this.firstClses = firstclsList;
        this.secondClses = secondclsList;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public void setIndex(int parentClsIndex,int childClsIndex){
        this.parentClsIndex = parentClsIndex;
        this.childClsIndex = childClsIndex;
    }

    @Override
    public int getGroupCount() {
        // A null group list yields no groups. secondClses has no such guard, so it must hold one
        // entry per group, and a null entry counts as zero children.
        return firstClses == null ? 0 : firstClses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return secondClses.get(groupPosition) == null ? 0 : secondClses.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstClses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return secondClses.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids restart at 0 in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstCls firstCls = firstClses.get(groupPosition);
        Holder holder;
        if(convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.adapter_goodscls,null);
            holder.tv_firstCls = convertView.findViewById(R.id.tv_firstCls);
            holder.ll_secondCls = convertView.findViewById(R.id.ll_secondCls);
            holder.iv_hot = convertView.findViewById(R.id.iv_hot);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }

        // The selected group gets a white background and theme-coloured text, and the others get
        // grey. Both are reset on every bind because the view may be recycled.
        if(parentClsIndex==groupPosition){
            holder.tv_firstCls.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            holder.tv_firstCls.setTextColor(ContextCompat.getColor(context,R.color.themeCorlor));
        }else{
            holder.tv_firstCls.setBackgroundColor(ContextCompat.getColor(context,R.color.gray_e8e8e8));
            holder.tv_firstCls.setTextColor(ContextCompat.getColor(context,R.color.gray_333));
        }
        holder.tv_firstCls.setText(firstCls.getClsName());
        // Group rows always hide the second-level block that child rows show.
        holder.ll_secondCls.setVisibility(View.GONE);
        if (hasPromotion(firstCls.getClsNo())){
            holder.iv_hot.setVisibility(View.VISIBLE);
        }else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        SecondCls secondCls = secondClses.get(groupPosition).get(childPosition);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.adapter_goodscls, null);
            holder.tv_firstCls =  convertView.findViewById(R.id.tv_firstCls);
            holder.ll_secondCls = convertView.findViewById(R.id.ll_secondCls);
            holder.tv_secondCls = convertView.findViewById(R.id.tv_secondCls);
            holder.v_blueLine =  convertView.findViewById(R.id.v_blueLine);
            holder.iv_hot = convertView.findViewById(R.id.iv_hot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Child rows reuse the same layout, hiding the first-level text and showing the
        // second-level block.
        holder.tv_firstCls.setVisibility(View.GONE);
        holder.ll_secondCls.setVisibility(View.VISIBLE);
        holder.tv_secondCls.setText(secondCls.getClsName());
        // Only the child position is compared, not the group, so the same position in any expanded
        // group is highlighted.
        if(childPosition==childClsIndex){
            holder.v_blueLine.setVisibility(View.VISIBLE);
            holder.tv_secondCls.setTextColor(ContextCompat.getColor(context,R.color.themeCorlor));
        }else{
            // INVISIBLE rather than GONE keeps the line's space, so unselected rows keep the same
            // layout as the selected one.
            holder.v_blueLine.setVisibility(View.INVISIBLE);
            holder.tv_secondCls.setTextColor(ContextCompat.getColor(context,R.color.gray_333));
        }
        if (hasPromotion(secondCls.getClsNo())){
            holder.iv_hot.setVisibility(View.VISIBLE);
        }else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        return convertView;
    }


    class Holder{
        private TextView tv_firstCls;
        private TextView tv_secondCls;
        private View v_blueLine;
        private LinearLayout ll_secondCls;
        private ImageView iv_hot;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 根据分类判断是否有促销商品
     */
    public boolean hasPromotion(String clsNo) {
        // Goods are looked up by category number in Promotion's map; when ArrayUtil reports the
        // list empty, the result is false.
        List<BGGoods> goodsList = Promotion.getClsMap().get(clsNo);
        if (!ArrayUtil.isEmpty(goodsList)) {
            long currentTime = System.currentTimeMillis();
            for (BGGoods goods : goodsList) {
                long startDate = DateUtils.getDateTimestamp(goods.getStartDate());
                long endDate = DateUtils.getDateTimestamp(goods.getEndDate());
                // Both bounds are inclusive and the first matching item ends the search: with
                // start 1000, end 2000 and the current time 2000, this returns true.
                if (currentTime >= startDate && currentTime <= endDate) {
                    return true;
                }
            }
        }
        return false;
    }
}
