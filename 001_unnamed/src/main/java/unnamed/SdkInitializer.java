/*
 * Sets up the shared factory registry once per process. initialize builds four factories, resets
 * the registry, adds them in the order A, D, C, E and then calls init with the context.
 */
package unnamed;

import android.content.Context;

/**
 * SDK基础工具初始化工具类
 *
 */
public class SdkInitializer {

    public static FactoryRegistry.Four sharedFactoryA;

    public static FactoryRegistry.Four sharedFactoryD;

    public static FactoryRegistry.Four sharedFactoryC;

    public static FactoryRegistry.Four sharedFactoryE;

    public static boolean initialized;

    /**
     * 初始化SDK组件
     *
     * @param context 上下文
     */
    public static synchronized void initialize(Context context) {
        //如果已经初始化过不需要再次进行初始化
        if (initialized) {
            return;
        }
        createFactories(context);

        // initialized is set only after init returns, so a throwing init leaves it false and the
        // next call repeats the whole setup.
        FactoryRegistry.getInstance().reset();
        FactoryRegistry.getInstance().addFactory(sharedFactoryA);
        FactoryRegistry.getInstance().addFactory(sharedFactoryD);
        FactoryRegistry.getInstance().addFactory(sharedFactoryC);
        FactoryRegistry.getInstance().addFactory(sharedFactoryE);

        FactoryRegistry.getInstance().init(context);

        // 标记初始化完成
        initialized = true;
    }


    /**
     * Each call replaces all four static factories; the context argument is not used here.
     */
    public static synchronized void createFactories(Context context) {
        sharedFactoryA = new TypedFactory.Four(1);
        sharedFactoryD = new DefaultFactory.Four();
        sharedFactoryC = new SimpleFactory.Four();
        sharedFactoryE = new TypedFactory.Four(2);
    }
}
