/*
 * GridView that measures itself tall enough to show all of its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.galdenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部行的网格，用于滚动布局中
 */
public class GoodGridView extends GridView {

	public GoodGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets the grid report its full content height. The shift
		// by 2 keeps the number inside the size bits of a MeasureSpec, because the top two bits
		// hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
