/*
 * Immutable value that pairs a URL query string with a time stamp; two instances are equal only
 * when both match. The map constructor builds "?k=v&k=v", encoding each key and value as UTF-8.
 * The string constructors keep the text as given and stamp it with the current time unless a time
 * is passed.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Map;

public class RequestQuery
{

    public static final String TAG = AppPrefsManager.joinSimpleNames(RequestQuery.class);

    public final long timeStamp;
    public final String                   mQuery;

    public static String encode(String s)
    {
        String s1;
        try
        {
            // URLEncoder uses form encoding and turns spaces into '+', so these are rewritten as
            // %20 and "a b" becomes "a%20b". A literal '+' is already encoded as %2B, so it is not
            // touched. A null string throws inside the encoder and ends in the catch, which yields
            // "".
            s1 = URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20");
        }
        catch (Exception s2)
        {
            Log2.tag(TAG).error(s2, "Cannot encode %s", new Object[] {
                s
            });
            return "";
        }
        return s1;
    }

    public static String buildQuery(Map<String, String> params)
    {
        StringBuilder builder = new StringBuilder(100);
        builder.append('?');
        // The parameter order follows the map's iteration order. For example, entries q="a b" then
        // n="1" give "?q=a%20b&n=1".
        for (Map.Entry<String, String> param : params.entrySet())
        {
            builder.append(encode(param.getKey()));
            builder.append('=');
            builder.append(encode(param.getValue()));
            builder.append('&');
        }
        // drops the trailing '&' (or the lone '?' when there are no parameters)
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this != object)
        {
            if (object == null || RequestQuery.class != object.getClass())
            {
                return false;
            }
            RequestQuery other = (RequestQuery) object;
            if (timeStamp != other.timeStamp || !mQuery.equals(other.mQuery))
            {
                return false;
            }
        }
        return true;
    }

    public String getEncodedQuery()
    {
        return mQuery;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    @Override
    public int hashCode()
    {
        long l = timeStamp;
        // Folds the high 32 bits of the time stamp into the low ones, then combines the result
        // with the query hash using the factor 31.
        return (int)(l ^ l >>> 32) * 31 + mQuery.hashCode();
    }

    @Override
    public String toString()
    {
        return getEncodedQuery();
    }



    public RequestQuery(String s)
    {
        // Two queries built from the same text in different milliseconds are not equal.
        this(System.currentTimeMillis(), s);
    }

    public RequestQuery(Map<String, String> map)
    {
        this(buildQuery(map));
    }

    public RequestQuery(long l, String s)
    {
        timeStamp = l;
        mQuery = s;
    }
}
