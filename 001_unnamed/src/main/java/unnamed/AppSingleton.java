package unnamed;

public final class AppSingleton extends AppSingletonBase {
    /**
     * Created once when the class loads. getInstance always returns this instance.
     */
    public static final AppSingleton INSTANCE = new AppSingleton();

    public static AppSingleton getInstance() {
        return INSTANCE;
    }
}
