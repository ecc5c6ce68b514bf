package com.dalrotor.social;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * A scrolling list that lays its adapter's rows out in columns, each row going to the column
 * that is shortest so far. The rows are rebuilt whenever the adapter reports a change. Its one
 * child is the row of columns; it is put back if a caller removes it.
 */
public class MultiColumnListView extends ScrollView {

    private static final int COLUMNS = 2;

    private LinearLayout columnsLayout;
    private LinearLayout[] columns;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public MultiColumnListView(Context context) {
        super(context);
        init();
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFillViewport(true);
        columnsLayout = new LinearLayout(getContext());
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        columns = new LinearLayout[COLUMNS];
        for (int i = 0; i < COLUMNS; i++) {
            columns[i] = new LinearLayout(getContext());
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columnsLayout.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(columnsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    /**
     * Empties the columns and adds one view per adapter row. With the width known, each row is
     * measured at the column width and goes to the shortest column; before the first layout the
     * rows alternate between the columns.
     */
    private void rebuild() {
        if (columnsLayout.getParent() == null) {
            addView(columnsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int[] heights = new int[COLUMNS];
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        if (adapter == null) {
            return;
        }
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        for (int position = 0; position < adapter.getCount(); position++) {
            int shortest = 0;
            for (int i = 1; i < COLUMNS; i++) {
                if (heights[i] < heights[shortest]) {
                    shortest = i;
                }
            }
            LinearLayout column = columns[shortest];
            View row = adapter.getView(position, null, column);
            column.addView(row);
            if (columnWidth > 0) {
                row.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[shortest] += row.getMeasuredHeight();
            } else {
                heights[shortest] += 1;
            }
        }
    }

    /**
     * Rows placed before the width was known are placed again by their measured heights.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && adapter != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    rebuild();
                }
            });
        }
    }
}
