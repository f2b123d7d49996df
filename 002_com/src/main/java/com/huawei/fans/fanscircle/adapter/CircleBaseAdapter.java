/*
 * Shared base for circle list adapters, holding the circle list, context, inflater, Volley image
 * loader and request container for subclasses. The list is stored by reference, so adding the
 * create item changes the caller's list too. getView here builds no row and returns whatever view
 * it is handed.
 */
package com.huawei.fans.fanscircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.widget.CircleGateDialog;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

public class CircleBaseAdapter extends BaseAdapter {

	List<CircleInfo>					mCircleList		= null;				// 贴吧列表
	Context				mContext		= null;				// 上下文
	/**
	 * Never assigned in this class.
	 */
	CircleGateDialog						mCircleDialog	= null;
	Activity				mActivity		= null;				// 父activity
	protected MyRequestContainer	mRequestContainer = null;

	LayoutInflater								mInflater;
	ImageLoader									mImageLoader;


	public CircleBaseAdapter(Context context, List<CircleInfo> baList, MyRequestContainer requestContainer) {
		mContext = context;	
		mCircleList = baList;
		mInflater = LayoutInflater.from(context);
		mImageLoader = MyVolley.getImageLoader();
		mRequestContainer = requestContainer;
	}
	
	/**
	 * 增加一个“创建吧”格子
	 */
	public void addCreateCircleItem() {
		// The duplicate check uses CircleInfo equality, so calling this again adds nothing once an
		// equal entry is already in the list.
		CircleInfo ba = new CircleInfo(-8888, mContext.getString(R.string.fans_create_circle), null);
		if (mCircleList != null && !mCircleList.contains(ba)) {
			mCircleList.add(ba);
		}
	}
	

	@Override
	public int getCount() {
		return (mCircleList != null ? mCircleList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard a null list or an out-of-range position.
		return mCircleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the recycled view unchanged, which is null when the list asks for a fresh row.
		return convertView;
	}

}
