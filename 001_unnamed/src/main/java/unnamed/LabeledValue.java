package unnamed;

/**
 * Mutable pair of a label and arbitrary data; both start null.
 */
public class LabeledValue {

    public String label;

    public Object data;

    /**
     * 获取<标签的>.
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置<标签的>.
     * @param label 标签
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取<数据>.
     * @return data
     */
    public Object getData() {
        return data;
    }

    /**
     * 设置<数据>.
     * @param data 需要设置的数据
     */
    public void setData(Object data) {
        this.data = data;
    }
}
