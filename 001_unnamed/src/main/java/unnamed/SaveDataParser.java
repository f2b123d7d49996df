/*
 * Reads the save_datas XML resource and maps each start tag nested in the first element named
 * tagName to that tag's first attribute value. A pull loop tracks whether it is inside the target
 * element and stops after that element's end tag or at the end of the document. Parse and IO
 * errors are logged and the map built so far is returned. The parser is closed in finally once it
 * has been obtained.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.huawei.fans.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveDataParser {
    /**
     * 读取 save_datas.xml 中 tagName 节点下各子节点的名称及其第一个属性值
     */
    public static final Map<String, String> parseSaveData(Context context, String tagName) {
        Map<String, String> map = new HashMap<String, String>();
        // An empty or null tagName returns an empty map without opening the resource.
        if (TextUtils.isEmpty(tagName)) {
            return map;
        }
        XmlResourceParser parser = context.getApplicationContext().getResources().getXml(R.xml.save_datas);
        if (parser == null) {
            return map;
        }
        try {
            int eventType = parser.getEventType();
            boolean inTarget = false;
            boolean done = false;
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    // Returning here still runs the finally block, so the parser is closed.
                    return map;
                }
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Nested tags at any depth are recorded while inside, and a repeated name
                        // overwrites the earlier one; e.g. <a><x v="1"/><y v="2"/></a> with
                        // tagName a gives {x=1, y=2}.
                        if (parser.getName().equals(tagName)) {
                            inTarget = true;
                        } else if (inTarget) {
                            map.put(parser.getName(), parser.getAttributeValue(0));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(tagName)) {
                            inTarget = false;
                            // Setting done ends the loop after the first target element closes, so
                            // later elements with the same name are ignored.
                            done = true;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }

            while (!done);
        }
        catch (XmlPullParserException e) {
            Logger5.e(e.getMessage());
        }
        catch (IOException e) {
            Logger5.e(e.getMessage());
        } finally {
            parser.close();
        }
        return map;
    }
}
