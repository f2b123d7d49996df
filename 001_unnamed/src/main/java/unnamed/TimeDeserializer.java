/*
 * Turns a JSON value into java.sql.Time. It accepts the object form handled first, or any value
 * the parser yields: an existing Time, a number taken as milliseconds, or a string that
 * DateFormatParser reads as a date, that is all digits, or that Time.valueOf accepts. null and
 * empty strings give null; any other value throws ApiException3.
 */
package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Calendar;

/**
 * Java时间类型反序列化
 */
public class TimeDeserializer implements Deserializer {
    
    public static final TimeDeserializer instance = new TimeDeserializer();
    
    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        
        JsonLexer lexer = parser.lexer;
        
        // object form: a single key holding the time in milliseconds
        if (lexer.token() == 16) {
            // Each of the three following tokens must be of the expected kind, or ApiException3 is
            // thrown; only the long value is read, never the key's text.
            lexer.nextToken(4);
            
            if (lexer.token() != 4) {
                throw new ApiException3("syntax error");
            }
            
            lexer.nextTokenWithColon(2);
            
            if (lexer.token() != 2) {
                throw new ApiException3("syntax error");
            }
            
            long longValue = lexer.longValue();
            
            lexer.nextToken(13);
            if (lexer.token() != 13) {
                throw new ApiException3("syntax error");
            }
            
            // Moves past the closing token so the caller's parser resumes at the next element.
            lexer.nextToken(16);
            return (T) new Time(longValue);
        }
        
        Object val = parser.parse();
        
        if (val == null) {
            return null;
        }
        
        if (val instanceof Time) {
            return (T) val;
        }
        
        // BigDecimal is tested before the general Number case, which would otherwise catch it, and
        // is converted through TypeUtils.
        if (val instanceof BigDecimal) {
            return (T) new Time(TypeUtils.longValue((BigDecimal) val));
        }
        
        if (val instanceof Number) {
            return (T) new Time(((Number) val).longValue());
        }
        
        if (val instanceof String) {
            String strVal = (String) val;
            
            if (strVal.length() == 0) {
                return null;
            }
            
            DateFormatParser format = new DateFormatParser(strVal);
            long millis;
            
            // A string that is not a recognised date is either all digits, read as epoch
            // milliseconds (e.g. "3600000"), or handed to Time.valueOf, which throws
            // IllegalArgumentException unless it is in hh:mm:ss form.
            if (format.scanDate() == false) {
                boolean timeIntMode = true;
                for (int i = 0; i < strVal.length(); ++i) {
                    char ch = strVal.charAt(i);
                    if (ch < '0' || ch > '9') {
                        timeIntMode = false;
                        break;
                    }
                }
                
                if (timeIntMode) {
                    millis = Long.parseLong(strVal);
                } else {
                    // The format parser is closed on each string path before returning.
                    format.close();
                    return (T) java.sql.Time.valueOf(strVal);
                }
            } else {
                Calendar calendar = format.getCalendar();
                millis = calendar.getTimeInMillis();
            }
            
            format.close();
            return (T) new java.sql.Time(millis);
        }
        
        // Any other parsed value type is rejected.
        throw new ApiException3("parse error");
        
    }
    
    @Override
    public int getFlags() {
        return 2;
    }
    
}
