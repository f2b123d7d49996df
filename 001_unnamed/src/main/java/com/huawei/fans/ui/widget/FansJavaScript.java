/*
 * Builds a screen from a JSON command list. runCmd parses the string into an array and, on the
 * handler's thread, replaces the activity's content with a vertical LinearLayout, appending one
 * view per object according to its "type" field. The types textview, listview and imageview are
 * matched ignoring case; entries that are not objects, lack a type or name another type are
 * skipped. A string that does not parse as a JSON array is logged and nothing is posted. showToast
 * shows a short greeting toast.
 */
package com.huawei.fans.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansJavaScript {

    Activity sActivity = null;
    /**
     * Last parsed command array and its length; the runnable reads final copies, so a later runCmd
     * cannot change a build that is already posted.
     */
    JSONArray localJSONArray;
    int len;
    Handler mHandler;
    public FansJavaScript(Activity activity, Handler handler) {
        sActivity = activity;
        // Views are created in the posted runnable, so this handler must run on the activity's
        // main thread.
        mHandler = handler;
    }

    @SuppressLint("NewApi")
    public void runCmd(final String commandStr) {
        FansLog.v("runCmd" + commandStr);

        try {
            // If parsing throws, the field keeps its previous value and the method returns before
            // posting.
            localJSONArray = new JSONArray(commandStr);
        } catch (JSONException e) {
            FansLog.e("runCmd JSONException ");
            return;
        }
        len = localJSONArray.length();
        final JSONArray cmdArray = localJSONArray;
        final int cmdLen = len;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // ViewFactory gets the activity before any getJSView call in the loop.
                ViewFactory.setContext(sActivity);
                LinearLayout ll = new LinearLayout(sActivity);
                // Each call replaces the whole content view, so views from an earlier command list
                // are dropped.
                sActivity.setContentView(ll);
                ll.setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams params;
                for (int i = 0; i < cmdLen; i++) {
                    JSONObject temp = cmdArray.optJSONObject(i);
                    if (temp == null) {
                        continue;
                    }
                    String type = temp.optString("type");
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    } else if (type.equalsIgnoreCase("textview")) {
                        TextView tv = (TextView) ViewFactory.getJSView(type);
                        if (tv != null) {
                            // The text is the fixed "abc"; no other field of the JSON entry is
                            // read for a textview.
                            tv.setText("abc");
                            ll.addView(tv);
                        }
                    } else if (type.equalsIgnoreCase("listview")) {
                        // A listview entry without a "data" array adds nothing.
                        JSONArray dataJSONArray = temp.optJSONArray("data");
                        if (dataJSONArray != null) {
                            // This local len shadows the len field.
                            int len = dataJSONArray.length();
                            FansLog.v("dataJSONArray: " + dataJSONArray.toString() + " len " + len);
                            String[] arrayNew = new String[len];
                            for (int j = 0; j < len; j++) {
                                // optString turns each element into a string, so ["a", 1] gives
                                // "a" and "1".
                                arrayNew[j] = dataJSONArray.optString(j);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(sActivity,
                                    android.R.layout.simple_list_item_multiple_choice, arrayNew);
                            ListView lv = (ListView) ViewFactory.getJSView("listview");
                            // A null from getJSView skips the view silently, the same as for
                            // textview.
                            if (lv != null) {
                                lv.setAdapter(adapter);
                                ll.addView(lv);
                            }
                        }
                    } else if (type.equalsIgnoreCase("imageview")) {
                        Resources res = sActivity.getResources();
                        // An imageview always shows the launcher icon as its background at
                        // wrap_content size; the JSON entry adds nothing beyond its type.
                        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
                        ImageView img = new ImageView(sActivity);
                        BitmapDrawable dbitmap = new BitmapDrawable(bitmap);
                        img.setBackground(dbitmap);
                        params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        img.setLayoutParams(params);
                        ll.addView(img);
                    }
                } // 整个循环结束
                ll.invalidate();
            }
        });

    }

    public void showToast(String name) {
        // The message is "hello :" followed by name, shown for the short duration.
        Toast.makeText(sActivity, "hello :" + name,
                Toast.LENGTH_SHORT).show();
    }
}
