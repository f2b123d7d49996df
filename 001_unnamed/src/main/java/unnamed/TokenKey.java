/*
 * Identifies a view by its IBinder token: keys with equal tokens are equal and hash alike, and the
 * token must not be null.
 */
package unnamed;

import android.os.IBinder;

public class TokenKey implements ViewIdentity {

    public final IBinder mToken;

    public TokenKey(IBinder token) {
        mToken = token;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TokenKey && ((TokenKey) obj).mToken.equals(mToken);
    }

    @Override
    public int hashCode() {
        return mToken.hashCode();
    }
}
