/*
 * Base for the friend screens: it builds the content view once, sends requests made from an
 * interface query fragment, and defines message codes for subclasses' handlers. onCreateView uses
 * titleRes and mainLayoutRes, which subclasses set beforehand, and inflates and calls initView
 * only while view is null. getDataFromNetWork posts NO_NETWORK to mHandler when offline; otherwise
 * it builds a request whose callbacks forward to the given listener, and onDestroy cancels the
 * stored request.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.MyStringRequest;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.utils.NetworkUtil;

/*
 * 好友相关页面的基类
 * 继承于BaseFragment
 */
public class MyFriendsBaseFragment extends BaseFragment{
	
	/**
	 * These codes are posted to mHandler, and subclasses switch on them in their own handler
	 * callbacks.
	 */
	protected static final int NO_NETWORK = 4097;
	protected static final int FAILED = 4098;
	protected static final int EMPTY = 4099;
	
	protected static final int LOADING = 4100;
	protected static final int SUCCESS = 4101;
	protected static final int PULL_UP_SUCCESS = 4102;
	protected static final int NO_MORE_DATA = 4103;
	protected static final int PULL_DOWM_SUCCESS = 4104;

	protected static final int START = 1;
	protected static final int ONCETIME_NUM = 10;//一次显示的item数量
	
	protected int titleRes = 0;
	protected int mainLayoutRes = 0;
	protected View view;
	protected GetNetWorkListener mGetNetWorkListener;
	
	protected Handler mHandler;
	protected MyStringRequest request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view==null) {
			if (titleRes!=0) {
				getActivity().setTitle(mContext.getString(titleRes));
			}
			if(mainLayoutRes!=0){
				// The layout is inflated without a parent; the caller attaches the returned view
				// to its container.
				view  = LayoutInflater.from(mContext).inflate(mainLayoutRes, null);
			}
			initView();
		}
		
    	ViewGroup parent = null;
		if (view != null) {
			parent = (ViewGroup)view.getParent();
		}
		if (parent != null) {
			// A cached view may still be attached from an earlier onCreateView, and adding a view
			// that still has a parent throws IllegalStateException.
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void initView(){
		initHandler();
	}
	
	/**
	 * Empty hook; HisUserCenterFragment creates its handler in its initView override instead.
	 */
	public void initHandler() {

	}
	
	public interface GetNetWorkListener{
		public void onResponse(String repones);
		public void onErrorResponse(String message);
	}
	
	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}
	
	public void setMainLayoutRes(int mainLayoutRes) {
		this.mainLayoutRes = mainLayoutRes;
	}
	
	/**
	 * get data
	 * @param interfaceUrl
	 * @param listener
	 */
	public void getDataFromNetWork(String interfaceUrl,final GetNetWorkListener listener) {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			if (mHandler!=null) {
				mHandler.sendEmptyMessage(NO_NETWORK);
			}
			return;
		}
		// Each call overwrites request, and onDestroy cancels whichever request is stored here.
		request = mRequestContainer.constructMyStringRequest(
				mContext,
				FansCommon.getBaseJsonUrl() + interfaceUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						if (listener!=null) {
							listener.onResponse(data);
						}
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							// A null error is passed on as an empty string; otherwise the listener
							// gets getMessage(), which can itself be null.
							listener.onErrorResponse(error == null ? "": error.getMessage());
						}
					}
				}, true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (request!=null) {
			request.cancel();
		}
	}

}
