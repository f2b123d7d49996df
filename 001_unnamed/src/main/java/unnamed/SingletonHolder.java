/*
 * Holds a static instance field and a private accessor for the application context. handle ignores
 * the lifecycle it receives.
 */
package unnamed;

import android.content.Context;

import com.huawei.fans.HwFansApplication;

public class SingletonHolder {

    private Context getContext(){
        return HwFansApplication.getContext();
    }

    public void handle(ViewLifecycle lifecycle){
    }

    public static SingletonHolder instance;
}
