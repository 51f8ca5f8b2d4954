/*
 * Static helpers that give a RecyclerView either a vertical list or a grid layout manager. Each
 * also adds a decoration that leaves a fixed gap under every item, converted from dp to pixels.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerView 的布局设置
 */
public class RecyManager {

    /**
     * 竖直列表
     *
     * @param space 每行下面的间距 dp
     */
    public static void setBase(Context context, RecyclerView recyclerView, int space) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each call adds another decoration, so calling it twice on one list doubles the gap.
        recyclerView.addItemDecoration(new SpaceDecoration(dp2px(context, space)));
    }

    /**
     * 网格列表
     *
     * @param space     每格下面的间距 dp
     * @param spanCount 列数
     */
    public static void setGridBase(Context context, RecyclerView recyclerView, int space, int spanCount) {
        // The grid is vertical by default, and the gap goes below each cell, not between columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.addItemDecoration(new SpaceDecoration(dp2px(context, space)));
    }

    private static int dp2px(Context context, int dp) {
        // The cast truncates toward zero: 1dp at density 1.5 gives 1.5, stored as 1px; at density
        // 3 it gives 3px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //条目下方留出间距
    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the last item also gets the gap.
            outRect.bottom = space;
        }
    }
}
