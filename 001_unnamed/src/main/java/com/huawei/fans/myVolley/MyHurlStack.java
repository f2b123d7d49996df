package com.huawei.fans.myVolley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.huawei.fans.myVolley.antiattack.AntiAttackAuthError;
import com.huawei.fans.myVolley.antiattack.AntiAttackAuthPolicy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * HurlStack that, with an authentication policy set, adds the policy's headers to every request.
 */
public class MyHurlStack extends HurlStack {

    private AntiAttackAuthPolicy mAuthPolicy;

    public void setDefaultAuthPolicy(AntiAttackAuthPolicy policy) {
        mAuthPolicy = policy;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (mAuthPolicy != null) {
            Map<String, String> headers = new HashMap<String, String>(additionalHeaders);
            Map<String, String> authHeaders = mAuthPolicy.onObtainAuthHeaders(request);
            if (authHeaders != null) {
                headers.putAll(authHeaders);
            }
            try {
                mAuthPolicy.authRequest(request, headers);
            } catch (AntiAttackAuthError e) {
                throw new AuthFailureError(e.getMessage());
            }
            additionalHeaders = headers;
        }
        return super.executeRequest(request, additionalHeaders);
    }
}
