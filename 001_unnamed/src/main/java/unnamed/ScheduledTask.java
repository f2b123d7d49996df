/*
 * TimerTask that, each time its Timer fires it, hands the stored StorageLoader and context to
 * StorageLoader.load; it keeps no state besides those two.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

public class ScheduledTask extends TimerTask {

    /**
     * 定时执行信息对象
     */
    public final StorageLoader owner;

    /**
     * 定时执行中的应用上下文
     */
    public final Context context;

    /**
     * 定时执行信息构造函数.
     *
     * @param owner   -定时执行时加载所用的对象
     * @param context -应用上下文
     */
    public ScheduledTask(StorageLoader owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    /**
     * 定时任务的主体：交由owner执行加载.
     */
    @Override
    public void run() {
        StorageLoader.load(owner, context);
    }

}
