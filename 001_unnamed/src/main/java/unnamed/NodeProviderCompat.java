/*
 * Bridges a compat accessibility node provider to the platform AccessibilityNodeProvider. The
 * constructor creates a platform adapter for the running API level. The adapter forwards each
 * framework query to the overridable methods here and unwraps the returned NodeInfo wrappers into
 * platform nodes. Subclasses override those query methods, and their defaults return null or
 * false, so the adapter reports no nodes and handles no actions.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class NodeProviderCompat {
    public static final int HOST_VIEW_ID = -1;
    /**
     * The platform adapter, or null below API 16, where AccessibilityNodeProvider does not exist.
     */
    public final Object provider;

    public NodeProviderCompat() {
        // Picks the platform provider that matches the running API level
        int i = Build.VERSION.SDK_INT;
        // API 19 adds findFocus to the platform provider, so only that level gets the subclass
        // that forwards it.
        if (i >= 19) {
            this.provider = new Api19Provider(this);
        } else if (i >= 16) {
            this.provider = new Api16Provider(this);
        } else {
            this.provider = null;
        }
    }

    @RequiresApi(19)
    static class Api19Provider extends Api16Provider {
        public Api19Provider(NodeProviderCompat nodeProviderCompat) {
            super(nodeProviderCompat);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int i) {
            NodeInfo host = this.host.findFocus(i);
            if (host == null) {
                return null;
            }
            return host.unwrap();
        }
    }

    public Object getProvider() {
        return this.provider;
    }

    /**
     * Wraps an existing provider object as it is and skips the API-level choice.
     */
    public NodeProviderCompat(Object obj) {
        this.provider = obj;
    }

    @Nullable
    public NodeInfo createAccessibilityNodeInfo(int i) {
        return null;
    }

    @Nullable
    public List<NodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
        return null;
    }

    @Nullable
    public NodeInfo findFocus(int i) {
        return null;
    }

    public boolean performAction(int i, int i2, Bundle bundle) {
        return false;
    }

    @RequiresApi(16)
    static class Api16Provider extends AccessibilityNodeProvider {
        /**
         * The compat object whose overridable methods answer the platform queries.
         */
        public final NodeProviderCompat host;

        public Api16Provider(NodeProviderCompat nodeProviderCompat) {
            this.host = nodeProviderCompat;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
            NodeInfo createAccessibilityNodeInfo = this.host.createAccessibilityNodeInfo(i);
            // A null node from the compat side is passed back to the platform as null.
            if (createAccessibilityNodeInfo == null) {
                return null;
            }
            return createAccessibilityNodeInfo.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
            List<NodeInfo> findAccessibilityNodeInfosByText = this.host.findAccessibilityNodeInfosByText(str, i);
            if (findAccessibilityNodeInfosByText == null) {
                return null;
            }
            // Each compat wrapper is unwrapped, in order, into a fresh list, and a null list from
            // the compat side is returned as null rather than empty.
            ArrayList arrayList = new ArrayList();
            int size = findAccessibilityNodeInfosByText.size();
            for (int i2 = 0; i2 < size; i2++) {
                arrayList.add(findAccessibilityNodeInfosByText.get(i2).unwrap());
            }
            return arrayList;
        }

        @Override
        public boolean performAction(int i, int i2, Bundle bundle) {
            // The virtual view id, action and arguments are passed through unchanged.
            return this.host.performAction(i, i2, bundle);
        }
    }
}
