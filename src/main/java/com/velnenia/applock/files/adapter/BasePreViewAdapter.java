/*
 * Base adapter that keeps the items of a grid. A null list is replaced by an empty one, so
 * getCount and getItem need no null checks. setPreViewFiles swaps the list and tells the view to
 * redraw.
 */
package com.velnenia.applock.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the preview grids: holds the items shown and the inflater for their cells.
 */
public abstract class BasePreViewAdapter extends BaseAdapter {

	/**
	 * Told about the grid's items by the screen that shows them.
	 */
	public interface OnListener {
	}

	protected LayoutInflater mInflater;
	protected OnListener mListener;
	protected List<?> mFileList;

	public BasePreViewAdapter(Context context, OnListener listener, List<?> fileList) {
		mInflater = LayoutInflater.from(context);
		mListener = listener;
		mFileList = fileList == null ? new ArrayList<Object>() : fileList;
	}

	public void setPreViewFiles(List<?> fileList) {
		mFileList = fileList == null ? new ArrayList<Object>() : fileList;
		notifyDataSetChanged();
	}

	public abstract void clear();

	@Override
	public int getCount() {
		return mFileList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across setPreViewFiles.
		return position;
	}
}
