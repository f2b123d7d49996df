/*
 * Turns the parser's current JSON value into a char array. When the lexer's token is 4 or 2, the
 * value is read straight from the lexer; anything else is parsed into an object first. Parsed
 * strings are split into their characters, collections of one-character strings are gathered in
 * order, and other non-null values go through Constants.castToString.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;

public class CharArrayDeserializer implements Deserializer {

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type clazz, Object fieldName) {
        return deserializeChars(parser);
    }

    public static <T> T deserializeChars(DefaultJsonParser parser) {
        JsonLexer lexer = parser.lexer;
        // Token 4 is read with stringVal() and token 2 with integerValue(). In both fast paths the
        // lexer is advanced with nextToken(16) before returning, so the parser is left past the
        // value.
        if (lexer.token() == 4) {
            String val = lexer.stringVal();
            lexer.nextToken(16);
            return (T) val.toCharArray();
        } else if (lexer.token() == 2) {
            Number val = lexer.integerValue();
            lexer.nextToken(16);
            // The number is converted through its string form, so an integer value 123 becomes
            // {'1','2','3'}.
            return (T) val.toString().toCharArray();
        } else {
            Object obj = parser.parse();
            boolean all;
            if (obj instanceof String) {
                return (T) ((String) obj).toCharArray();
            } else if (obj instanceof Collection) {
                Collection strList = (Collection) obj;
                // Every element must be a string of exactly one character. For example, ["a","b"] gives
                // {'a','b'}, ["ab"] throws, and an empty list gives an empty array.
                all = true;

                // 字符串元素必须只有一个字符
                for (Iterator iterator = strList.iterator(); iterator.hasNext(); ) {
                    Object item = iterator.next();
                    if (!(item instanceof String) || ((String) item).length() != 1) {
                        all = false;
                        break;
                    }
                }

                if (!all) {
                    throw new ApiException3("can not cast to char[]");
                } else {
                    char[] chars = new char[strList.size()];
                    int i = 0;

                    // The first pass has already checked that each element is a one-character
                    // String, so the cast and charAt(0) here hold for an unchanged collection.
                    for (Iterator iterator = strList.iterator(); iterator.hasNext(); ++i) {
                        String item = (String) iterator.next();
                        chars[i] = item.charAt(0);
                    }

                    return (T) chars;
                }
            } else {
                // A null parse result returns null, not an empty array. Any other value is first
                // turned into a string by castToString and then split.
                return obj == null ? null : (T) Constants.castToString(obj).toCharArray();
            }
        }
    }

    @Override
    public int getFlags() {
        return 4;
    }
}
