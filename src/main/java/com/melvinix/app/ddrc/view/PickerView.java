/*
 * Draws a vertical list of strings with the selected one centered; the other items shrink and fade
 * with their distance from the center. Dragging adds to an offset, moveLen. Each time the offset
 * passes half an item, the selection moves one step and the offset drops by one item height, so
 * the text follows the finger. On release the offset is cleared and the listener receives the
 * selected string.
 */
package com.melvinix.app.ddrc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：选中项在中间，上下的项变小变淡；上下拖动按整项移动，松手时回调选中项
 */
public class PickerView extends View {

    private List<String> dataList = new ArrayList<>();
    /**
     * Index into dataList; setData clamps it into range, and an empty list leaves it at 0.
     */
    private int currentSelected = 0;
    private Paint paint;
    private float lastDownY;
    /**
     * 手指拖动还没换项的距离
     */
    private float moveLen = 0;
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(UIUtil.getColor(R.color.color_black_text));
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /**
     * A list shorter than before pulls the selection to its new last item; an empty list gives -1,
     * which the next check turns into 0.
     */
    public void setData(List<String> datas) {
        dataList = datas;
        if (currentSelected >= dataList.size()) {
            currentSelected = dataList.size() - 1;
        }
        if (currentSelected < 0) {
            currentSelected = 0;
        }
        invalidate();
    }

    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        if (index != -1) {
            currentSelected = index;
            invalidate();
        }
    }

    private float itemHeight() {
        // 一屏显示五项
        return getMeasuredHeight() / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty() || getMeasuredHeight() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getMeasuredHeight() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            // With a height of 500, the item height is 100 and the center is 250, so the item just
            // below the selection sits at 350 plus the drag offset.
            float y = centerY + (i - currentSelected) * itemHeight + moveLen;
            float distance = Math.abs(y - centerY);
            // Items more than half the height from the center are skipped, so with no drag at most
            // five are drawn.
            if (distance > centerY) {
                continue;
            }
            // With a height of 500, the center item has scale 1, text size 80 and alpha 255. One
            // item away (distance 100 of 250) the scale is 0.6, the size 64 and the alpha 185; two
            // away, the size is 48 and the alpha 115.
            float scale = 1 - distance / centerY;
            paint.setTextSize(itemHeight * (0.4f + 0.4f * scale));
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the middle of top and bottom centers the glyphs vertically on y.
            float baseline = y - (fm.bottom + fm.top) / 2;
            canvas.drawText(dataList.get(i), getMeasuredWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                // 向下拖超过半项，上一项到中间；向上拖同理
                while (moveLen > itemHeight / 2 && currentSelected > 0) {
                    // With an item height of 100, dragging down 60 makes moveLen 60, which is
                    // above 50, so the previous item is selected and moveLen becomes -40. At the
                    // first or last item the loop stops, and moveLen keeps growing until release.
                    currentSelected--;
                    moveLen -= itemHeight;
                }
                while (moveLen < -itemHeight / 2 && currentSelected < dataList.size() - 1) {
                    currentSelected++;
                    moveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the partial offset snaps the selected item to the center before the
                // listener is told.
                moveLen = 0;
                invalidate();
                if (selectListener != null && !dataList.isEmpty()) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                break;
        }
        // Returning true for every event, DOWN included, is what lets the later MOVE and UP events
        // reach this view.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
