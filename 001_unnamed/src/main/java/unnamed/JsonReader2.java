/*
 * Wraps a DefaultJsonParser and reads values one at a time, keeping a linked stack of StateNode2
 * entries that records the position inside each open object or array. startObject and startArray
 * push a node. Each read method first consumes the separator the current state requires
 * (startValue), parses, then advances the state (endValue). endObject and endArray pop a node and
 * advance the parent as if the nested value had just been read. With no open context, each read
 * parses one whole top-level value. Feature, time zone and locale settings go straight to the
 * parser and its lexer.
 */
package unnamed;

import java.io.Closeable;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Streaming reader over a parser. Context states 1001 to 1003 are used inside an object,
 * 1004 and 1005 inside an array.
 */
public class JsonReader2 implements Closeable {
  public final DefaultJsonParser      parser;
  /**
   * Innermost open object or array, or null at top level; each node reaches the enclosing one
   * through parent.
   */
  public StateNode2 context;

  public JsonReader2(Reader reader) {
    this(reader, new Feature[0]);
  }

  public JsonReader2(Reader reader, Feature... features) {
    this(new JSONReaderScanner(reader));

    for (Feature feature : features) {
      setFeature(feature, true);
    }
  }

  public JsonReader2(JsonLexer lexer) {
    this(new DefaultJsonParser(lexer));
  }

  public JsonReader2(DefaultJsonParser parser) {
    this.parser = parser;

  }

  public void setFeature(Feature feature, boolean state) {
    parser.config(feature, state);
  }

  public void setTimeZone(TimeZone timeZone) {
    parser.lexer.setTimeZone(timeZone);
  }

  public void setLocale(Locale locale) {
    parser.lexer.setLocale(locale);
  }

  @Override
  public void close() {
    parser.close();
  }

  public Locale getLocale() {
    return parser.lexer.getLocale();
  }

  public TimeZone getTimeZone() {
    return parser.lexer.getTimeZone();
  }

  public int peek() {
    return parser.lexer.token();
  }

  public void startObject() {
    if (context == null) {
      context = new StateNode2(null, 1001);
    } else {
      // Consumes the separator the parent's state calls for before this nested value; the root
      // object needs none.
      checkNestedStart();
      context = new StateNode2(context, 1001);
    }

    parser.accept(12, 18);
  }

  public void endObject() {
    parser.accept(13);
    // The closing token is accepted before popping, so if accept throws, the context is left
    // unchanged.
    popContext();
  }

  public void startArray() {
    if (context == null) {
      context = new StateNode2(null, 1004);
    } else {
      checkNestedStart();
      context = new StateNode2(context, 1004);
    }

    parser.accept(14);
  }

  public void endArray() {
    parser.accept(15);
    popContext();
  }
  
  /**
   * Needs a matching start call. After the pop, the parent advances as endValue would: a parent in
   * 1002 moves to 1003, one in 1004 to 1005, and one in 1005 stays. Unlike endValue, an unknown
   * state is ignored rather than rejected.
   */
  private void popContext() {
    context = context.parent;

    if (context == null) {
      return;
    }

    int newState = -1;
    switch (context.state) {
      case 1001:
      case 1003:
        newState = 1002;
        break;
      case 1002:
        newState = 1003;
        break;
      case 1004:
        newState = 1005;
        break;
      default:
        break;
    }

    if (newState != -1) {
      context.state = newState;
    }
  }

  /**
   * Valid only in states 1001, 1003, 1004 and 1005. Calling it in 1002, between a key and its
   * value, throws.
   */
  public boolean hasNext() {
    if (context == null) {
      throw new ApiException3("context is null");
    }

    int token = parser.lexer.token();

    int state = context.state;
    switch (state) {
      case 1001:
      case 1003:
        return token != 13;
      case 1004:
      case 1005:
        return token != 15;
      default:
        throw new ApiException3("illegal state : " + state);
    }
  }

  /**
   * Inside a context the separator is consumed before parsing and the state advanced after;
   * castToInt then converts whatever parse() returned.
   */
  public Integer readInteger() {
    Object value;
    if (context == null) {
      value = parser.parse();
    } else {
      startValue();
      value = parser.parse();
      endValue();
    }

    return TypeUtils.castToInt(value);
  }

  public Long readLong() {
    Object value;
    if (context == null) {
      value = parser.parse();
    } else {
      startValue();
      value = parser.parse();
      endValue();
    }

    return TypeUtils.castToLong(value);
  }

  public String readString() {
    Object value;
    if (context == null) {
      value = parser.parse();
    } else {
      startValue();
      JsonLexer lexer = parser.lexer;
      // Only in state 1001 with current token 18 is the text taken straight from the lexer,
      // followed by an advance; every other case goes through parse().
      if (context.state == 1001 && lexer.token() == 18) {
        value = lexer.stringVal();
        lexer.nextToken();
      } else {
        value = parser.parse();
      }
      endValue();
    }

    return TypeUtils.castToString(value);
  }

  public void readObject(Object object) {
    if (context == null) {
      parser.parseObject(object);
    } else {
      startValue();
      parser.parseObject(object);
      endValue();
    }
  }

  public Object readObject() {
    if (context == null) {
      return parser.parse();
    } else {
      startValue();

      int state = context.state;
      // States 1001 and 1003 use parseKey(), so object reads alternate: a read in 1001 or 1003
      // moves to 1002, and a read in 1002 moves to 1003.
      Object value = state == 1001 || state == 1003 ? parser.parseKey() : parser.parse();

      endValue();
      return value;
    }
  }

  public <T> T readObject(Class<T> clazz) {
    if (context == null) {
      return parser.parseObject(clazz);
    }

    startValue();
    Object value = parser.parseObject(clazz);
    endValue();

    return (T) value;
  }

  public <T> T readObject(Type type) {
    if (context == null) {
      return parser.parseObject(type);
    }

    startValue();
    Object value = parser.parseObject(type);
    endValue();

    return (T) value;
  }

  public <T> T readObject(TypeReference<T> type) {
    // Delegates to the Type overload, so the same context handling applies.
    return readObject(type.getType());
  }

  public Object readObject(Map object) {
    if (context == null) {
      return parser.parseObject(object);
    } else {
      startValue();
      Object value = parser.parseObject(object);
      endValue();
      return value;
    }
  }

  /**
   * Accepts nothing in 1001 or 1004, token 17 in 1002, accept(16, 18) in 1003 and token 16 in
   * 1005; any other state throws.
   */
  private void startValue() {
    int state = context.state;
    switch (state) {
      case 1001:
      case 1004:
        break;
      case 1002:
        parser.accept(17);
        break;
      case 1003:
        parser.accept(16, 18);
        break;
      case 1005:
        parser.accept(16);
        break;
      default:
        throw new ApiException3("illegal state : " + state);
    }
  }

  /**
   * Same as startValue, except that in 1003 token 16 is accepted alone.
   */
  private void checkNestedStart() {
    switch (context.state) {
      case 1001:
      case 1004:
        break;
      case 1002:
        parser.accept(17);
        break;
      case 1003:
      case 1005:
        parser.accept(16);
        break;
      default:
        throw new ApiException3("illegal state : " + context.state);
    }
  }

  /**
   * For example, reading {"a":1,"b":2} inside startObject and endObject moves the state 1001,
   * 1002, 1003, 1002, 1003.
   */
  private void endValue() {
    int state = context.state;
    int newState = -1;

    switch (state) {
      case 1001:
      case 1003:
        newState = 1002;
        break;
      case 1002:
        newState = 1003;
        break;
      case 1004:
        newState = 1005;
        break;
      case 1005:
        break;
      default:
        throw new ApiException3("illegal state : " + state);
    }

    if (newState != -1) {
      context.state = newState;
    }
  }
}
