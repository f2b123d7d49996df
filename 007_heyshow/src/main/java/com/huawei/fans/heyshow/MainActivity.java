/*
 * Shows three hard-coded Person entries in the main layout's ListView, with each row bound by
 * ItemListAdapter from the item_main layout. The items list is filled before the adapter is built
 * and is passed to it directly, so the adapter reads the same list the activity holds. loadData2
 * sends two requests to one URL with one parameter set, showing the two callback styles HttpHelper
 * accepts. One callback receives the raw response text, and the other parses the response into an
 * HttpResult of Person.
 */
package com.huawei.fans.heyshow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.fans.heyshow.adapter.ItemListAdapter;
import com.huawei.fans.heyshow.adapter.TitleAdapter;
import com.huawei.fans.heyshow.callback.JsonCallback;
import com.huawei.fans.heyshow.callback.RequestCallback;
import com.huawei.fans.heyshow.http.HttpHelper;
import com.huawei.fans.heyshow.http.HttpResult;
import com.huawei.fans.heyshow.http.RequestParams;
import com.huawei.fans.heyshow.module.list.bean.Person;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private ListView listView;
    private ItemListAdapter listAdapter;
    private TitleAdapter titleAdapter;
    /**
     * Backing list shared with the adapter; its order is the row order.
     */
    private List<Person> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        items.add(new Person("马斯克", 21));
        items.add(new Person("贝索斯", 22));
        items.add(new Person("马小云", 23));
        listView = (ListView) findViewById(R.id.id_lv_main);
        // The assignment inside the call stores the adapter in listAdapter while attaching it to
        // the list.
        listView.setAdapter(listAdapter = new ItemListAdapter(this, items, R.layout.item_main));
    }

    private void loadData2() {
        String url = "https://www.baidu.com/";
        // The same params object, holding uid and name, is reused for both requests below.
        RequestParams params = new RequestParams();
        params.put("uid", 666);
        params.put("name", "埃隆马斯克");

        HttpHelper.request(this, url, params, new RequestCallback() {
            @Override
            protected void onSuccess(String netResult) {

            }

            @Override
            protected void onFailure(Exception error) {
            }
        });

        // The Class argument gives JsonCallback the runtime type Person, which generic erasure
        // would otherwise hide.
        HttpHelper.request(this, url, params, new JsonCallback<Person>(Person.class) {

            @Override
            protected void onDataResult(HttpResult<Person> netResult) {

            }

            @Override
            protected void onFailure(Exception error) {

            }
        });
    }

}
