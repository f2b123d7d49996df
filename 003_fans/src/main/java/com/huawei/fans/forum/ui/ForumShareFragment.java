/*
 * Lets the user pick a forum plate through three linked lists (groups, their forum plates, then
 * sub-plates) and opens a plugin post editor for the chosen plate, passing along the
 * "share_intent" extra from the hosting activity. Groups are first read from the local database;
 * if none remain after filtering, they are fetched from the server, parsed on backgroundHandler
 * and saved back to the database. Each list refresh is posted to mainHandler. Tapping a row
 * updates selectedPlate and the adapter's selectedPosition. updateViewBySelection and getView
 * share a convention: each title view is tagged with its row position.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.a.GroupPlateDao;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.android.app.ActionBarEx;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forum Share Fragment
 */
public class ForumShareFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "ForumShareFragment";
    public static final String SHARE_MODULE = "forum.share";

    private ListView groupListView, forumListView, subPlateListView;
    private PlateAdapter groupAdapter, forumAdapter, subPlateAdapter;
    private ActionBar actionBar;
    /**
     * The group adapter is built over this same list object, and both loadPlatesFromDb and the
     * server parse write into it, so it must be filled before updateGroupListView is called.
     */
    private List<GroupPlateInfo> groupPlateList;
    /**
     * Null until a forum or sub-plate is tapped and reset to null on every group tap; the accept
     * action refuses to continue while it is null.
     */
    private SubPlateInfo selectedPlate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(mContext).inflate(
                R.layout.forum_share_choose_plate_fragment, null);
        groupListView = (ListView) fragmentView.findViewById(R.id.lv_group_plate_list);
        forumListView = (ListView) fragmentView.findViewById(R.id.lv_forum_plate_list);
        subPlateListView = (ListView) fragmentView.findViewById(R.id.lv_sub_plate_list);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because both steps need getActivity(), and loading
        // can immediately post list updates that need the views from onCreateView.
        setupActionBar();
        loadPlateData();
    }

    private void setupActionBar() {
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mResources.getString(R.string.share_fragment_title));
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            // In this branch the start and end icons report clicks to onClick, where
            // android.R.id.icon2 is handled like the accept view and android.R.id.icon1 like the
            // cancel view.
            if (isEmui4) {
                ActionBarEx.setStartIcon(actionBar, true, null, this);
                ActionBarEx.setEndIcon(actionBar, true, null, this);
            } else {
                View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_filter_fragment_actionbarview, null);
                actionBarView.findViewById(R.id.iv_navigation_accept)
                        .setOnClickListener(this);

                actionBarView.findViewById(R.id.iv_navigation_cancel)
                        .setOnClickListener(this);

                TextView titleView = (TextView) actionBarView.findViewById(R.id.tv_plate_title);
                titleView.setText(mResources.getString(R.string.share_fragment_title));

                // The second argument is a mask: SHOW_CUSTOM is turned on while SHOW_HOME and
                // SHOW_TITLE are turned off, so only the inflated view with its accept and cancel
                // buttons is shown.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM
                        | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_SHOW_TITLE);
                actionBar.setCustomView(actionBarView);
            }
        }
    }

    /**
     * Called from the background thread after a server parse, so the adapter swap is posted to the
     * main thread. isAdded() skips it if the reply arrives after the fragment is detached.
     * Clearing the forum list drops any forum plates shown for an earlier group.
     */
    private void updateGroupListView(final List<GroupPlateInfo> groupPlateInfoList) {
        FansLog.v("updateGroupListView SIZE " + groupPlateInfoList.size());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()){
                    groupAdapter = new PlateAdapter(mContext, groupPlateInfoList);
                    groupListView.setAdapter(groupAdapter);
                    groupListView.setOnItemClickListener(ForumShareFragment.this);
                    forumListView.setAdapter(null);
                }
            }
        });
    }

    /**
     * Clearing the sub-plate adapter stops sub-plates of the previously chosen forum from staying
     * visible under the new forum list.
     */
    private void updateForumListView(final List<ForumPlateInfo> plateInfoList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                forumAdapter = new PlateAdapter(mContext, plateInfoList);
                forumListView.setAdapter(forumAdapter);
                forumListView.setOnItemClickListener(ForumShareFragment.this);
                subPlateListView.setAdapter(null);
            }
        });
    }

    /**
     * The list may be null or empty; PlateAdapter then reports a count of 0, which empties the
     * sub-plate column.
     */
    private void updateSubPlateListView(final List<SubPlateInfo> plateInfoList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                subPlateAdapter = new PlateAdapter(mContext, plateInfoList);
                subPlateListView.setAdapter(subPlateAdapter);
                subPlateListView.setOnItemClickListener(ForumShareFragment.this);
            }
        });
    }
    /**
     * Load Plate data from Server or DB
     */
    private void loadPlateData(){
        // A fresh list is created on every load, so adapters built on an earlier list keep their
        // own entries.
        groupPlateList = new ArrayList<GroupPlateInfo>();
        loadPlatesFromDb();
        // An empty result covers three cases: no rows in the database, a database exception, or
        // every group removed by the hidden-plate and empty-group filters.
        if(groupPlateList.size() == 0) {
            showLoadingDialog();
            fetchAllPlatesFromServer();
        }else{
            updateGroupListView(groupPlateList);
        }
    }

    /**
     * Fetch All Plates Info from Server
     */
    private void fetchAllPlatesFromServer() {
        // The loading dialog is dismissed on success and on error. On success it closes once
        // parsing has been queued, before the parsed groups reach the screen.
        super.newJsonRequest(buildUrl(mContext, "getforumall"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        FansLog.v("updateAllPlateInfoFromServer Response: " + response.toString());
                        parseAllPlates(response);
                        dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FansLog.v("updateAllPlateInfoFromServer Error: " + error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }
    /**
     * Parse All plates Json  fetched from Server
     */
    private void parseAllPlates(final JSONObject jsonObj) {
       // Parsing runs on backgroundHandler, off the thread that delivered the response. Only a
       // "result" of 0 leads to any update. Any other value, or a JSONException, leaves the lists
       // empty and only prints the trace. Unlike the database path, these groups are not filtered
       // or sorted before they are shown and saved.
       backgroundHandler.post(new Runnable() {
           @Override
           public void run() {
               try {
                   int result = jsonObj.getInt("result");
                   if (result == 0) {
                       JSONArray jsonArray = jsonObj.getJSONArray("group");
                       int size = jsonArray.length();
                       for (int i = 0; i < size; i++) {
                           // optJSONObject returns null for a missing or non-object entry, and
                           // that value is passed to fromJson as is.
                           JSONObject groupJsonInfo = jsonArray.optJSONObject(i);
                           GroupPlateInfo groupPlateInfo = GroupPlateInfo.fromJson(mContext,
                                   groupJsonInfo);
                           groupPlateList.add(groupPlateInfo);
                       }
                       updateGroupListView(groupPlateList);
                       ForumPlateListFragment.saveAllDataToDB(mContext, groupPlateList);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();

               }
           }
        });
    }

    /**
     * Load plates from the local DB
     */
    private void loadPlatesFromDb() {
        // The DAO is closed in finally whether queryAll succeeds or throws. Any exception is only
        // logged, which leaves groupPlateList empty and makes loadPlateData fall back to the
        // server.
        GroupPlateDao groupPlateDBAdapter = null;
        try {
            groupPlateDBAdapter = new GroupPlateDao(mContext);
            groupPlateDBAdapter.open();
            List<GroupPlateInfo> list = groupPlateDBAdapter.queryAll();
             // The list is only replaced when the query returned rows. Hidden plates are removed
             // first so that removeEmptyGroups can then drop groups left with nothing. The sort
             // relies on GroupPlateInfo's natural ordering.
             if (list != null && list.size() > 0) {
                groupPlateList.clear();
                groupPlateList.addAll(list);
                ForumPlateListFragment.removeHiddenPlates(groupPlateList);
                ForumPlateListFragment.removeEmptyGroups(groupPlateList);
                Collections.sort(groupPlateList);
            }

        } catch (Exception e) {
            FansLog.e("getAllPlateInfoFromDB error:", e);
        } finally {
            if (groupPlateDBAdapter != null) {
                groupPlateDBAdapter.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FansLog.v("onItemClick parent "+parent.getId()+", position "+position);
        // The list that was tapped is identified by its view id, so each case reads from that
        // list's own adapter.
        switch (parent.getId()) {
            case R.id.lv_group_plate_list: {
                GroupPlateInfo item = (GroupPlateInfo) groupAdapter.getItem(position);
                if (item != null) {
                    FansLog.v("onItemClick lv_group_plate_list "+item.getTitle()+" ," +item.getId());
                    updateViewBySelection(parent, position, groupAdapter);
                    // A new group invalidates any earlier forum or sub-plate choice, so accept
                    // stays blocked until a plate under this group is picked. The forum column is
                    // only rebuilt when the group has at least one forum plate.
                    selectedPlate = null;
                    List<ForumPlateInfo> plateInfoList = item.getForumPlates();
                    if ((plateInfoList != null) && plateInfoList.size() > 0) {
                        updateForumListView(plateInfoList);
                    }
                }
                break;
            }
            case R.id.lv_forum_plate_list: {
                ForumPlateInfo item = (ForumPlateInfo) forumAdapter.getItem(position);
                if (item != null) {
                    FansLog.v("onItemClick lv_forum_plate_list "+item.getTitle()+" ," +item.getId());
                    updateViewBySelection(parent, position, forumAdapter);
                    // A forum plate is itself a valid target, so it becomes the selection even
                    // when it has sub-plates.
                    selectedPlate = item;
                    List<SubPlateInfo> subplateInfoList = item.getSubPlates();
                    if ((subplateInfoList != null) && subplateInfoList.size() > 0) {
                        updateSubPlateListView(subplateInfoList);
                    }else{
                        // Both branches rebuild the sub-plate list, so a forum with a null or
                        // empty sub-plate list clears the column instead of leaving the previous
                        // forum's sub-plates.
                        updateSubPlateListView(subplateInfoList);
                    }
                }
                break;
            }
            case R.id.lv_sub_plate_list:{
                SubPlateInfo item = (SubPlateInfo) subPlateAdapter.getItem(position);
                if (item != null) {
                    updateViewBySelection(parent, position, subPlateAdapter);
                    FansLog.v("onItemClick lv_sub_plate_list "+item.getTitle()+" ," +item.getId());
                    // Choosing a sub-plate overrides the forum plate chosen just before it.
                    selectedPlate = item;
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Recolors the title views currently on screen and records the position in the adapter, so
     * getView colors rows that are created or recycled later. findViewWithTag matches the Integer
     * tag set in getView. Rows that are off screen return null and are skipped. Example: with 5
     * rows and position 2, tag 2 turns blue and tags 0, 1, 3 and 4 turn black.
     */
    private void updateViewBySelection(AdapterView<?> parent, int position,  PlateAdapter adapter) {
        FansLog.v("updateViewBySelection parent "+parent+", position "+position+" "+adapter);
        // Guards against a negative position and null arguments before the adapter or parent is
        // used.
        if((parent==null)||(adapter==null)||(position<0)){ return;}
        int size = adapter.getCount();
        adapter.setSelectedPosition(position);
        for(int i=0; i<size;i++){
            TextView text = (TextView)parent.findViewWithTag(i);
            FansLog.v("updateViewBySelection text "+text+" I="+i);
            if(text!=null){
                if(i == position){
                    FansLog.v("updateViewBySelection forum_text_color_blue  I="+i);
                    text.setTextColor(mResources.getColor(R.color.forum_text_color_blue));
                } else{
                    text.setTextColor(mResources.getColor(R.color.forum_text_color_black));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case android.R.id.icon2:
            case R.id.iv_navigation_accept:
                if (selectedPlate != null) {
                    Intent intent;
                    // If the selected plate's id equals the configured photo plate id, the photo
                    // publish plugin is opened; otherwise the normal new-post plugin is used.
                    int handPhotoPlateId = ForumUtils.getPhotoFid(mContext);
                    if (handPhotoPlateId == selectedPlate.getId()) {
                        intent = PluginUtils.getPluginIntent("forum.handphoto.publish");
                    } else {
                        intent = PluginUtils.getPluginIntent("forum.plate.newpost");
                    }
                    // The editor receives the plate id, type and title as "fid", "plate_type" and
                    // "plate_name".
                    intent.putExtra("fid", selectedPlate.getId());
                    intent.putExtra("plate_type", selectedPlate.getType());
                    intent.putExtra("plate_name", selectedPlate.getTitle());
                    // Carry the shared data of the calling Activity over to the new intent
                    intent.putExtra("share_intent", (Parcelable)getActivity().getIntent().getParcelableExtra("share_intent"));
                    FansLog.v("onClick iv_navigation_accept mUserSelectedPlateInfo"+selectedPlate.getTitle() +" ,"+selectedPlate.getId());
                    startActivity(intent);
                    // Finishing the picker keeps it out of the back stack, so leaving the editor
                    // does not return here.
                    getActivity().finish();
                }else{
                    // Shown when accept is pressed before any forum or sub-plate has been chosen,
                    // for example right after a group tap.
                    showMessage(mResources.getString(R.string.share_fragment_tips));
                }
                break;
            case android.R.id.icon1:
            case R.id.iv_navigation_cancel:
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    /**
     * One adapter class serves all three levels through the BasePlateInfo wildcard. It stores the
     * list reference it is given rather than copying it.
     */
    public static class PlateAdapter extends BaseAdapter {
        private Context mContext;
        private List<? extends BasePlateInfo> plateList;
        /**
         * -1 means no row is highlighted. It is set by updateViewBySelection.
         */
        private int selectedPosition = -1;

        public PlateAdapter(Context context, List<? extends BasePlateInfo> plateList) {
            this.mContext = context;
            this.plateList = plateList;
        }

        public void setSelectedPosition(int index){
            this.selectedPosition = index;
        }

        @Override
        public int getCount() {
            return plateList != null ? plateList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position past the end, and every onItemClick case checks for that
            // null.
            return (plateList != null && plateList.size() > position) ? plateList.get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; plate ids are read from the items themselves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ViewHolder pattern: a new row is inflated only when there is no recycled view, and
            // the holder is stored in the row's tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_chooser_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_plate_title);
                holder.navigationIcon = (ImageView) convertView.findViewById(R.id.iv_next_navigation);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (plateList != null && plateList.size() > position) {
                BasePlateInfo item = (BasePlateInfo) getItem(position);
                if (item != null) {
                    // A recycled row gets its color from selectedPosition, not from the row it
                    // showed before, so the highlight follows the selected position while
                    // scrolling.
                    if( position==selectedPosition){
                        holder.titleView.setTextColor(mContext.getResources().getColor(R.color.forum_text_color_blue));
                    }else{
                        holder.titleView.setTextColor(mContext.getResources().getColor(R.color.forum_text_color_black));
                    }
                    holder.titleView.setText(item.getTitle());

                    // The arrow shows whether a deeper level exists: always for groups, for forum
                    // plates only when they have sub-plates, and never for other plate types.
                    // INVISIBLE keeps the icon's space so titles stay aligned.
                    if (item instanceof GroupPlateInfo) {
                        holder.navigationIcon.setVisibility(View.VISIBLE);
                    }else if (item instanceof ForumPlateInfo) {
                        ForumPlateInfo forumItem = (ForumPlateInfo) item;
                        List<SubPlateInfo> list = forumItem.getSubPlates();
                        if(list!=null && list.size()>0){
                            holder.navigationIcon.setVisibility(View.VISIBLE);
                        }else{
                            holder.navigationIcon.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        holder.navigationIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Tag lets updateViewBySelection find the title view by position
            holder.titleView.setTag(position);
            return convertView;
        }

        /**
         * Caches the title and arrow views of one row. It is stored as the row view's own tag,
         * separate from the position tag on titleView.
         */
        private static class ViewHolder {
            public TextView titleView;
            public ImageView navigationIcon;
        }
    }

}
