/*
 * A full-width, content-height popup inflated from a layout, closed by a given button or by a
 * touch outside. Subclasses call initList to set up a vertical list inside it and then show it at
 * the bottom.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的列表弹窗：铺满宽度，点外面或关闭按钮收起
 */
public class BottomPopupWindow extends PopupWindow {

    public BottomPopupWindow(Context context, int layoutId, int closeId) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is needed for outside touches to dismiss
        // the window on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // closeId must exist in the inflated layout, or this line throws a NullPointerException.
        view.findViewById(closeId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //竖直列表用这个适配器
    protected <T> BaseRecyclerAdapter<T> initList(int rcyId, BaseRecyclerAdapter<T> adapter) {
        // rcyId must be inside the content view; the list gets a vertical layout with a 1dp gap
        // under each row.
        RecyclerView recyclerView = getContentView().findViewById(rcyId);
        RecyManager.setBase(recyclerView.getContext(), recyclerView, 1);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
