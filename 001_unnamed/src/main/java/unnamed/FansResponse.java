/*
 * Serializable wrapper for a server response: a numeric code, a message and a payload of any type.
 * toString prints all three on separate indented lines.
 */
package unnamed;

import java.io.Serializable;

public class FansResponse<T> implements Serializable {

    public static final long serialVersionUID = 5213230387175987834L;

    /** 返回的响应码 */
    public int code;

    /** 返回的信息 */
    public String msg;

    /** 返回的数据 */
    public T data;

    @Override
    public String toString() {
        return "HwFansResponse{\n\tcode=" + code + "\n\t" +
                "msg='" + msg + '\'' + "\n\t" +
                "data=" + data + "\n}";
    }
}
