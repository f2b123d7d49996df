package com.huawei.fans.fanscircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.RecommendCircleAdapter;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.SubCategory;

import java.util.List;

import org.json.JSONObject;

/**
 * More circles: every circle of one sub category (fanscircle.morecircles, extras sub_category_id and
 * sub_category_name).
 */
public class MoreCirclesFragment extends BaseFragment {

	private GridView circleGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_more_circle_fragment, null);
		circleGrid = (GridView) root.findViewById(R.id.ngv_circles);
		getActivity().setTitle(getActivity().getIntent().getStringExtra("sub_category_name"));
		loadCircles(getActivity().getIntent().getIntExtra("sub_category_id", -1));
		return root;
	}

	/**
	 * moregroup answers the sub category's circles in "grouplist", as allgroup does for each sub category.
	 */
	private void loadCircles(int subCategoryId) {
		StringBuilder url = new StringBuilder(buildInterfaceUrl(mContext, "moregroup"));
		url.append("&").append("fid").append("=").append(subCategoryId);
		mRequestContainer.constructMyJsonRequest(mContext, url.toString(), null, new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject json) {
				List<CircleInfo> circles = SubCategory.fromJson(json).getCircles();
				if (circles == null) {
					showMessage(mResources.getString(R.string.fans_circle_sub_category_not_exist));
				} else {
					circleGrid.setAdapter(new RecommendCircleAdapter(mContext, circles, mRequestContainer));
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				showMessage(mResources.getString(R.string.load_more_fail));
			}
		}, true);
	}
}
