// Stand-in for the vendor push SDK's agent (a push service, not rebuilt here): the token calls the old
// main screen makes. The stand-in hands out one token per process and reports success (0).
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static final class Push {
        private static String token;

        private Push() {
        }

        /** Asks for a push token; the handler gets 0 when the token was handed out. */
        public static synchronized void getToken(GetTokenHandler handler) {
            if (token == null) {
                token = java.util.UUID.randomUUID().toString();
            }
            handler.onResult(0);
        }

        /** Gives a token back; the handler gets 0 for the token handed out, -1 for any other. */
        public static synchronized void deleteToken(String oldToken, DeleteTokenHandler handler) {
            boolean known = oldToken != null && oldToken.equals(token);
            if (known) {
                token = null;
            }
            handler.onResult(known ? 0 : -1);
        }
    }
}
