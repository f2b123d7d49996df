/*
 * Serializable server response holding the login uid, result code and message, content version and
 * sequence; toString prints each on its own line.
 */
package unnamed;

import java.io.Serializable;

public class FansResponse2<T> implements Serializable {
    public static final long serialVersionUID = 5213480387175987834L;
    public int loginuid;
    public String result;
    public String resultmsg;

    /**
     * version of the return content
     */
    public String ver;
    public String seq;

    public FansResponse2() {
    }

    @Override
    public String toString() {
        // The label reads HwFansResponse rather than the class name, and only seq is quoted.
        return "HwFansResponse{" +
                "\n\tver=" + ver +
                "\n\tseq='" + seq + '\'' +
                "\n\tloginuid=" + loginuid +
                "\n\tresult=" + result +
                "\n\tresultmsg=" + resultmsg +
                "\n}";
    }
}
