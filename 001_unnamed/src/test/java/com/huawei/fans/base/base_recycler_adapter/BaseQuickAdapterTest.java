package com.huawei.fans.base.base_recycler_adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ItemTypeEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    /** A row whose type is its text length, odd or even. */
    private static class Row implements ItemTypeEntity {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            return text.length() % 2;
        }
    }

    private static class Rows extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        Rows(List<Row> rows) {
            super(rows);
            addItemType(0, android.R.layout.simple_list_item_1);
            addItemType(1, android.R.layout.simple_list_item_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            helper.setText(android.R.id.text1, item.text);
        }
    }

    @Test
    public void headersComeFirstAndClicksCountItemsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows adapter = new Rows(new ArrayList<>(Arrays.asList(new Row("ab"), new Row("abc"))));
        TextView header = new TextView(activity);
        adapter.addHeaderView(header);
        final List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked.add(((Row) a.getItem(position)).text);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        // the odd row got the two-line layout, bound through its holder
        View second = list.getLayoutManager().findViewByPosition(2);
        assertEquals("abc", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());

        second.performClick();
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("[abc, ab]", clicked.toString());
    }
}
