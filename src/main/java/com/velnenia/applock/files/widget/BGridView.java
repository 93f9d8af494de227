/*
 * GridView subclass whose setGridView sizes square cells to fill the display width.
 */
package com.velnenia.applock.files.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;

/**
 * A grid whose columns share the screen's width.
 */
public class BGridView extends GridView {

	public BGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Sets the columns and the spacing between them, and returns the size of a square cell.
	public int setGridView(WindowManager windowManager, int columns, int spacing) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// One spacing is left around each column. For example, a 1080-pixel screen with 3 columns
		// and spacing 10 gives (1080 - 40) / 3 = 346, rounded down.
		int size = (metrics.widthPixels - spacing * (columns + 1)) / columns;
		setNumColumns(columns);
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
		setPadding(spacing, spacing, spacing, spacing);
		setColumnWidth(size);
		return size;
	}
}
