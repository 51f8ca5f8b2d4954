// Stand-in for FlowLayout's TagAdapter: holds the tag data, makes each tag's view, and is told when a tag is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 选中后回调，子类改变样式
     */
    public void onSelected(int position, View view) {
    }

    /**
     * 取消选中后回调
     */
    public void unSelected(int position, View view) {
    }
}
