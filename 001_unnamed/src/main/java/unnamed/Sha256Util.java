/*
 * Computes the lowercase hex SHA-256 of a string's UTF-8 bytes. Any failure is logged and returns
 * null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util
{
    public static String sha256Hex(String str)
    {
        byte[] digest;
        try
        {
            MessageDigest hash = MessageDigest.getInstance("SHA-256");
            // A null str throws NullPointerException here. It is caught by the RuntimeException
            // branch, so the method returns null.
            hash.update(str.getBytes("UTF-8"));
            digest = hash.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            AccountLog.logError("SHA256", "NoSuchAlgorithmException", true);
            return null;
        }
        catch (UnsupportedEncodingException e1)
        {
            AccountLog.logError("SHA256", "UnsupportedEncodingException", true);
            return null;
        }
        catch (RuntimeException e3)
        {
            AccountLog.logError("SHA256", "RuntimeException", true);
            return null;
        }
        catch (Exception e4)
        {
            AccountLog.logError("SHA256", "Exception", true);
            return null;
        }
        // A 32-byte digest yields 64 hex chars, so the buffer grows past its initial capacity of
        // 40.
        StringBuffer sb = new StringBuffer(40);
        for (int i = 0; i < digest.length; i++)
        {
            // Masking turns a signed byte into 0..255. For example, byte -1 becomes 255, which
            // appends "ff".
            int v = digest[i] & 0xff;
            
            // Single-digit values get a leading zero. For example, 10 becomes "0a", which keeps
            // every byte at two characters.
            if (v < 16)
            {
                sb.append('0');
            }
            
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
    
}
