/*
 * Plain holder with two separate shapes: the varargs constructor fills only parts, while the other
 * constructors fill label, hint and the three style flags and leave parts null.
 */
package unnamed;

public class TextStyle {
    public String[] parts;
    public String label;
    public String hint;

    public boolean bold;

    public boolean italic;
    public boolean underline;

    public TextStyle(String... parts) {
        this.parts = parts;
    }

    public TextStyle(String label, String hint) {
        // Style flags that are not given default to false.
        this(label, hint, false, false, false);
    }

    public TextStyle(String label, String hint, boolean bold, boolean italic) {
        this(label, hint, bold, italic, false);
    }

    public TextStyle(String label, String hint, boolean bold, boolean italic, boolean underline) {
        this.label = label;
        this.hint = hint;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
    }
}
