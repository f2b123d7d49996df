package com.huawei.fans.myVolley.antiattack;

import com.android.volley.Request;

import java.util.Map;

/**
 * This interface defines authentication policy that anti-attack protection
 * requires. Authentication policy should implement this interface to perform
 * authentication for requests with authentication requirements.
 */
public interface AntiAttackAuthPolicy {

    /**
     * Authenticate the current request and put corresponding authentication information
     * into the given headers.
     *
     * @param request the current request.
     * @param headers authentication headers that you'd like to send.
     * @throws AntiAttackAuthError  if any errors occur during authentication.
     */
    void authRequest(Request<?> request, Map<String, String> headers) throws AntiAttackAuthError;

    /**
     * Default headers for authentication headers.
     */
    Map<String, String> onObtainAuthHeaders(Request<?> request);
}
