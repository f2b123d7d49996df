/*
 * Turns JavaScript prompt() calls into Java method calls on a JsInterface object. The prompt text
 * is JSON with func and args, and the name is looked up in a map built once in the constructor.
 * The call runs on a new background thread while the prompt is confirmed at once.
 */
package com.huawei.fans.fanscommon;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansWebChromeClient extends WebChromeClient {

    HashMap<String, Method> methodMap;
    private JsInterface mObject;

    public FansWebChromeClient(final JsInterface object) {
        mObject = object;
        methodMap = buildMethodMap();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, final String message,
            String defaultValue, JsPromptResult result) {
        // The method runs off the calling thread, so its result and any exception never reach the
        // page; errors are only printed.
        new Thread() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String methodName = jsonObject.optString("func");
                    JSONArray jsonArray = jsonObject.optJSONArray("args");

                    // 设置参数
                    Object[] args = getParams(jsonArray).toArray();
                    // An unknown func gives a null Method and a NullPointerException. All args are
                    // passed as strings, so the target must take exactly that many String
                    // parameters or invoke throws.
                    methodMap.get(methodName).invoke(mObject, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private List<String> getParams(JSONArray jsonArray) {
                List<String> paramList = new ArrayList<String>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    paramList.add(jsonArray.optString(i));
                }
                return paramList;

            }
        }.start();
        // Returning true after confirm() tells the WebView the prompt is handled, so no dialog is
        // shown.
        result.confirm();
        return true;
    }

    /**
     * 构建方法Map: only the public methods that the bridge's own JsInterface types declare, not
     * those it inherits from Object or other classes.
     */
    private HashMap<String, Method> buildMethodMap() {
        Method[] methods = mObject.getClass().getMethods();
        HashMap<String, Method> methodMap = new HashMap<String, Method>();
        for (Method m : methods) {
            if (JsInterface.class.isAssignableFrom(m.getDeclaringClass())) {
                // Overloads share a name, so only whichever one getMethods lists last stays in the
                // map.
                methodMap.put(m.getName(), m);
            }
        }
        return methodMap;
    }

    public interface JsInterface {
    }

}
