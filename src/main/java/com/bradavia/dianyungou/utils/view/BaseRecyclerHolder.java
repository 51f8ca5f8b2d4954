/*
 * Wraps a RecyclerView row so adapters can look up its child views by id once and then fill them
 * through chained setters. Every setter goes through getView, which caches each lookup in a
 * SparseArray keyed by id, and returns this, so calls like setText(...).setTextColor(...) chain on
 * one holder. setGoodsPic builds an image address from the shared common setting and the goods,
 * then hands it to Glide.
 */
package com.bradavia.dianyungou.utils.view;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bumptech.glide.Glide;

/**
 * 通用 ViewHolder：按 id 缓存子控件
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Per-row cache from id to child view; it lives as long as the holder, which the RecyclerView
     * reuses across positions.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * The first call for an id pays for findViewById and stores the result; later calls for the
     * same id come from the map. The cast is unchecked, so asking for the wrong view type fails
     * with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * @param colorId 颜色资源 R.color.xx
     */
    public BaseRecyclerHolder setTextColor(int viewId, int colorId) {
        TextView tv = getView(viewId);
        // colorId is a color resource id, resolved against the row's context here, not a packed
        // color value.
        tv.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    /**
     * @param colorId 颜色资源 R.color.xx
     */
    public BaseRecyclerHolder setBackgroundColor(int viewId, int colorId) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    /**
     * @param visibility View.VISIBLE / View.GONE / View.INVISIBLE
     */
    public BaseRecyclerHolder setViewVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 商品图片：有多张时取第一张，没有图片时用默认图
     */
    public BaseRecyclerHolder setGoodsPic(int viewId, Goods goods) {
        String picUrl = goods.getPicUrl();
        String imgSrc;
        if (StringUtil.isEmpty(picUrl)) {
            imgSrc = Constant.getCommonSetting().getDefaultimg();
        } else {
            // Only the first comma-separated name is used: picUrl "a.jpg,b.jpg" with item number
            // 123 gives the configured picture base followed by
            // /upload/images/bdItemInfo/123/a.jpg.
            imgSrc = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdItemInfo/" + goods.getItemNo() + "/" + picUrl.split(",")[0];
        }
        // If loading fails, Glide shows the local default picture instead.
        Glide.with(itemView.getContext()).load(imgSrc).error(R.mipmap.default_picture).into((ImageView) getView(viewId));
        return this;
    }
}
