/*
 * Node in a chain from a root object down to a nested value, used to build a JSONPath-style string
 * such as $.a[0].b. Each node keeps its parent, the object, and a field name or Integer index. The
 * path is rebuilt on every toString call by recursing up to the root first.
 */
package unnamed;

public class JsonPathNode {
    public final JsonPathNode parent;
    public final Object object;
    public final Object fieldName;
    public final int features;

    public JsonPathNode(JsonPathNode parent, Object object, Object fieldName, int features, int index) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
        this.features = features;
    }

    public void appendPath(StringBuilder buf) {
        // The root node prints only $; its own field name is never printed.
        if (parent == null) {
            buf.append('$');
            return;
        }

        parent.appendPath(buf);

        if (fieldName == null) {
            buf.append(".null");
            return;
        }

        // Integer field names are array indexes and print in brackets; for example, index 2
        // directly under the root gives $[2].
        if (fieldName instanceof Integer) {
            buf.append('[');
            buf.append(((Integer) fieldName).intValue());
            buf.append(']');
            return;
        }

        // A name needs escaping if any char is not an ASCII letter or digit and its code is not
        // above 128. For example, a-b is escaped, while ab1 prints as it is.
        boolean qnote = false;
        {
            String fieldName = this.fieldName.toString();
            for (int i = 0; i < fieldName.length(); ++i) {
                char ch = fieldName.charAt(i);
                if ((ch >= '0' && ch <= '9')
                        || (ch >= 'A' && ch <= 'Z')
                        || (ch >= 'a' && ch <= 'z')
                        || ch > 128) {
                    continue;
                }
                qnote = true;
                break;
            }
        }

        if (qnote) {
            buf.append('.');
            String fieldName = this.fieldName.toString();
            for (int i = 0; i < fieldName.length(); ++i) {
                char ch = fieldName.charAt(i);
                // A backslash or a double quote gets three backslashes before it, and any other
                // special char gets two. For example, field a-b under the root becomes $.a\\-b.
                if (ch == '\\') {
                    buf.append('\\');
                    buf.append('\\');
                    buf.append('\\');
                    buf.append(ch);
                } else if ((ch >= '0' && ch <= '9')
                        || (ch >= 'A' && ch <= 'Z')
                        || (ch >= 'a' && ch <= 'z')
                        || ch > 128) {
                    buf.append(ch);
                } else if (ch == '"') {
                    buf.append('\\');
                    buf.append('\\');
                    buf.append('\\');
                    buf.append(ch);
                } else {
                    buf.append('\\');
                    buf.append('\\');
                    buf.append(ch);
                }
            }

        } else {
            buf.append('.');
            buf.append(fieldName);
        }
    }

    public Object getObject() {
        return object;
    }

    public JsonPathNode getParent() {
        return parent;
    }

    public String getPath() {
        return toString();
    }

    public Object getFieldName() {
        return fieldName;
    }

    @Override
    public String toString() {
        // The root returns $ without allocating a builder. Other nodes rebuild the whole path on
        // each call, so the cost grows with depth.
        if (parent == null) {
            return "$";
        }

        StringBuilder buf = new StringBuilder();
        appendPath(buf);
        return buf.toString();
    }


}
