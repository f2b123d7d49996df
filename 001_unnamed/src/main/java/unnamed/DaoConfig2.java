/*
 * Configuration bean whose public fields are filled from JSON keys through JsonFieldName. Its
 * getters and setters only read and write those fields.
 */
package unnamed;

public class DaoConfig2 extends BaseBean {

    @JsonFieldName(name = "name")
    public String name;
    /**
     * The JSON key is not the field name here: daoPackageName fills packageName.
     */
    @JsonFieldName(name = "daoPackageName")
    public String packageName;
    /**
     * The key firstVersion fills this field, which setVersion and getVersion read and write.
     */
    @JsonFieldName(name = "firstVersion")
    public int version;
    @JsonFieldName(name = "beanPackageName")
    public String beanPackageName;

    public void setVersion(int i) {
        this.version = i;
    }

    public int getVersion() {
        return this.version;
    }

    public String getBeanPackageName() {
        return this.beanPackageName;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setBeanPackageName(String str) {
        this.beanPackageName = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }
}
