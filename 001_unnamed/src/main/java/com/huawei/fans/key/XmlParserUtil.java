/*
 * Reads the app's save_datas XML resource and collects, inside the element named tagName, each
 * nested element's name mapped to the value of its first attribute. It walks the pull events in
 * order, starts collecting at the named start tag and stops after the matching end tag, so later
 * content is never read. Parse and read errors are logged, and the entries gathered up to that
 * point are returned.
 */
package com.huawei.fans.key;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserUtil {
    /**
     * A null or empty tagName skips parsing and returns an empty map. For example, with <photo><k1
     * v="a"/><k2 v="b"/></photo> and tagName photo, the result is {k1=a, k2=b}.
     */
    public final static Map<String, String> getValueFromDataSaves(Context context, String tagName) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(tagName)) {
            // The resource is found by name at runtime in this app's own package.
            int id = context.getApplicationContext().getResources()
                    .getIdentifier("save_datas", "xml", context.getPackageName());
            XmlResourceParser parser = context.getApplicationContext().getResources().getXml(id);

            if (null != parser) {
                boolean isCorTag = false;
                boolean isBreak = false;
                try {
                    int type = parser.getEventType();
                    while (type != XmlPullParser.END_DOCUMENT) {
                        switch (type) {
                            case XmlPullParser.START_TAG:
                                if (parser.getName().equals(tagName)) {
                                    isCorTag = true;
                                    break;
                                } else {
                                    if (isCorTag) {
                                        // Nested elements are flattened by name, so a repeated
                                        // name keeps its last value, and attribute index 0 is the
                                        // first attribute, whatever its name.
                                        map.put(parser.getName(), parser.getAttributeValue(0));
                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if (parser.getName().equals(tagName)) {
                                    isCorTag = false;
                                    isBreak = true;
                                }
                                break;
                        }
                        // The next event is fetched before isBreak is checked, so the loop ends
                        // right after the matching END_TAG has been handled.
                        type = parser.next();
                        if (isBreak) {
                            break;
                        }
                    }
                } catch (XmlPullParserException e) {
                    FansLog.e(e.getMessage());
                } catch (IOException e) {
                    FansLog.e(e.getMessage());
                }finally{
                    if (null != parser) {
                        // Closing releases the parser's resource and runs on both the normal and
                        // the error paths.
                        parser.close();
                    }
                }
            }
        }

        return map;
    }
}
