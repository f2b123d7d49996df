/*
 * Exposes one process-wide on/off flag under a fixed name; the shared instance starts disabled
 * until setEnabled(true) is called.
 */
package unnamed;

public class StatSwitch extends BaseTraceConfig {
    public boolean enabled;
    public static StatSwitch instance = new StatSwitch();

    public static StatSwitch getInstance(){
        return instance;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return "BaiduMobStat";
    }
}
