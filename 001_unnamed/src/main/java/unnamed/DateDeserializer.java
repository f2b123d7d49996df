/*
 * Turns a value the JSON parser has already read into a java.sql.Date, or into a
 * java.sql.Timestamp when the timestamp flag is set. Both paths accept a java.util.Date, a
 * BigDecimal or other Number read as epoch milliseconds, or a String. Null input and empty strings
 * give null. Strings are tried as ISO text first, then with the parser's DateFormat, and last as a
 * plain long of milliseconds, so text that fits none of these ends in a NumberFormatException.
 */
package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

public class DateDeserializer extends BaseDeserializer implements Deserializer {

    public static final DateDeserializer instance = new DateDeserializer();
    public static final DateDeserializer timestampInstance = new DateDeserializer(true);
    public boolean timestamp = false;


    public DateDeserializer(){
    }

    public DateDeserializer(boolean useTimestamp) {
        this.timestamp = useTimestamp;
    }

    @Override
    public int getFlags() {
        return 2;
    }

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName, Object extension) {
        // The flag is checked before anything else, so a timestamp deserializer never produces
        // java.sql.Date.
        if (this.timestamp) {
            return deserializeTimestamp(parser, type, fieldName, extension);
        }
        if (extension == null) {
            return null;
        } else {
            if (extension instanceof java.util.Date) {
                // Only the millisecond instant carries over; a java.util.Date at 86400000 ms
                // becomes a java.sql.Date at 86400000 ms.
                return (T) new Date(((java.util.Date) extension).getTime());
            } else if (extension instanceof BigDecimal) {
                // BigDecimal is also a Number, so it is tested first and goes through
                // TypeUtils.longValue instead of longValue().
                return (T) new Date(TypeUtils.longValue((BigDecimal) extension));
            } else if (extension instanceof Number) {
                return (T) new Date(((Number)extension).longValue());
            } else if (extension instanceof String) {
                String str2 = (String)extension;
                if (str2.length() == 0) {
                    return null;
                }
                DateFormatParser dateFormatParser = new DateFormatParser(str2);
                try {
                    // Fallback order is ISO scan, then the parser's DateFormat, then epoch millis.
                    // "86400000" fails the first two and becomes one day after the epoch, while
                    // "abc" makes Long.parseLong throw NumberFormatException.
                    if (!dateFormatParser.scanIsoDate()) {
                        DateFormat dateFormat = parser.getDateFormat();
                        try {
                            java.util.Date date = dateFormat.parse(str2);
                            return (T) new Date(date.getTime());
                        } catch (ParseException e) {
                            long parseLong = Long.parseLong(str2);
                            return (T) new Date(parseLong);
                        }
                    } else {
                        return (T) new Date(dateFormatParser.getCalendar().getTimeInMillis());
                    }
                } finally {
                    // Closes the scanner on every path, including the returns and a thrown
                    // NumberFormatException.
                    dateFormatParser.close();
                }
            } else {
                // Any other type, such as a Boolean, is rejected with the value in the message.
                throw new ApiException3("parse error : " + extension);
            }
        }
    }

    public <T> T deserializeTimestamp(DefaultJsonParser parser, Type type, Object fieldName, Object extension) {
        if (extension == null) {
            return null;
        }
        if (extension instanceof java.util.Date) {
            return (T) new Timestamp(((java.util.Date) extension).getTime());
        }
        if (extension instanceof BigDecimal) {
            return (T) new Timestamp(TypeUtils.longValue((BigDecimal) extension));
        }
        if (extension instanceof Number) {
            return (T) new Timestamp(((Number)extension).longValue());
        }
        if (extension instanceof String) {
            String str = (String) extension;
            if (str.length() == 0) {
                return null;
            }
            DateFormatParser dateFormatParser = new DateFormatParser(str);
            try {
                // Matches text shaped like yyyy-MM-dd HH:mm:ss. followed by at least one more
                // character, checking only the separators at offsets 4, 7, 10, 13, 16 and 19.
                if (str.length() > 19 && str.charAt(4) == '-' && str.charAt(7) == '-' && str.charAt(10) == ' ' && str.charAt(13) == ':' && str.charAt(16) == ':' && str.charAt(19) == '.') {
                    String dateFormatPattern = parser.getDateFormatPattern();
                    // Timestamp.valueOf keeps the digits after the dot, but it is used only when
                    // the parser's pattern is the same object as Constants.DEFAULT_DATE_FORMAT
                    // (compared by reference) and differs in length from the input. Otherwise the
                    // text falls through to the scans below.
                    if (dateFormatPattern.length() != str.length() && dateFormatPattern == Constants.DEFAULT_DATE_FORMAT) {
                        return (T) Timestamp.valueOf(str);
                    }
                }
                if (!dateFormatParser.scanIsoDate(false)) {
                    DateFormat dateFormat = parser.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(str);
                        return (T) new Timestamp(date.getTime());
                    } catch (ParseException e) {
                        long parseLong = Long.parseLong(str);
                        return (T) new Timestamp(parseLong);
                    }
                } else {
                    return (T) new Timestamp(dateFormatParser.getCalendar().getTimeInMillis());
                }
            } finally {
                dateFormatParser.close();
            }
        }
        throw new ApiException3("parse error");
    }
}
