/*
 * Supplies the content and confirm logic for manage actions that pick one option from a list:
 * warn, ban post, stamp, bump and type. loadItems gets the option list from host.menu according to
 * action, and an option already marked as checked is selected after the list view is posted. Item
 * clicks update selectedTarget. Confirm sends the action's field name, the option's form name and
 * value, and the adapter's reason to host.owner.dispatchLoad, and the dialog and host close only
 * when that call returns true.
 */
package com.huawei.fans.forum.ui.manage.handler;

import com.huawei.fans.forum.adapter.SelectionAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.FormOption;

import java.util.List;

/**
 * 从选项列表中选择一项的操作。
 * 适用于:
 * <li>Warn
 * <li>Banpost
 * <li>Stamp
 * <li>Bump
 * <li>Type
 */
public class SelectionHandler extends OptionListHandler implements AdapterView.OnItemClickListener {

    private ListView listView;
    private SelectionAdapter adapter;
    /**
     * The currently chosen option; it stays null until a preselected option or a click sets it,
     * and confirm does nothing while it is null.
     */
    private FormOption selectedTarget;
    private String reason;

    @SuppressLint("InflateParams")
    @Override
    public View createContentView(LayoutInflater inflater) {
        // inflate the content view
        View view = LayoutInflater.from(this.host.pluginContext).inflate(R.layout.simple_limit_list, null);
        this.listView = (ListView) view.findViewById(R.id.lv_report_msg_list);

        // create array adapter
        final List<FormOption> items = loadItems();
        // items is null for any action that loadItems does not handle.
        this.listView.setAdapter(this.adapter = new SelectionAdapter(this.host.pluginContext, this.listView, items));

        // set listener
        adapter.setOnItemClickListener(this);

        // initiate
        this.listView.post(new Runnable() {

            @Override
            public void run() {
                if (items == null || items.isEmpty()) {
                    return;
                }

                int size = items.size();
                for (int index = 0; index < size; index++) {
                    if (items.get(index).getChecked() == 1) {
                        listView.setItemChecked(index, true);
                        selectedTarget = (FormOption) listView.getItemAtPosition(index);
                        return;
                    }
                }
            }
        });

        return view;
    }

    /**
     * 加载列表框数据。
     * @return 应该显示的数据对象。
     */
    private List<FormOption> loadItems() {
        List<FormOption> items = null;
        // Picks the menu's list for the five handled actions; any other action returns null.
        switch (this.action) {
            case Warn:
            items = this.host.menu.getWarnList();
            break;
            case Banpost:
            items = this.host.menu.getBanpostList();
            break;
            case Stamp:
            items = this.host.menu.getStampList();
            break;
            case Bump:
            items = this.host.menu.getBumpList();
            break;
            case Type:
            items = this.host.menu.getTypeList();
            break;
            default:
            break;
        }

        return items;
    }


    @Override
    public DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a selection nothing is submitted and the host is left open.
                if (SelectionHandler.this.selectedTarget == null) {
                    return;
                }

                // check reason value
                SelectionHandler.this.reason = SelectionHandler.this.adapter.getReason();


                if (TextUtils.isEmpty(SelectionHandler.this.reason)) {
                    SelectionHandler.this.reason = "";
                }

                // submit the action
                boolean b = SelectionHandler.this.host.owner.dispatchLoad(SelectionHandler.this.action.fieldName,
                                                SelectionHandler.this.selectedTarget.getFormName(),
                                                SelectionHandler.this.selectedTarget.getFormValue(),
                                                SelectionHandler.this.reason);
                // When dispatchLoad returns false the method returns early, so host.dismiss is not
                // called.
                if (!b) {
                    return;
                }
                SelectionHandler.this.dialog.dismiss();
                // Clears the field after dismissing so this dialog is not reused.
                SelectionHandler.this.dialog = null;
                SelectionHandler.this.host.dismiss();
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the option through parent.getItemAtPosition, so the position maps through the
        // adapter's own data.
        this.selectedTarget = (FormOption) parent.getItemAtPosition(position);
    }

}
