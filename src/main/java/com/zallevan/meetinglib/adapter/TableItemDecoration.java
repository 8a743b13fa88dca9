/*
 * Draws cell borders over every RecyclerView child that is attached, using one shared paint. Each
 * child gets bottom, left and right lines. Only the first eight children in attach order also get
 * a top line.
 */
package com.zallevan.meetinglib.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TableItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public TableItemDecoration() {
        paint.setColor(Color.parseColor("#FFE9EEF6")); // 分割线颜色
        // The stroke width of 2 is in pixels and does not scale with screen density.
        paint.setStrokeWidth(2);                       // 分割线宽度（px）
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are drawn, in parent coordinates, so the borders are recomputed
        // on every frame as views scroll.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();

            // 绘制单元格外边框
            c.drawLine(left, bottom, right, bottom, paint); // 下边框
            c.drawLine(right, top, right, bottom, paint);   // 右边框
            c.drawLine(left, top, left, bottom, paint);     // 左边框

            // 仅前8个子项绘制上边框
            if (i < 8) {
                c.drawLine(left, top, right, top, paint); // 上边框
            }
        }
    }
}
