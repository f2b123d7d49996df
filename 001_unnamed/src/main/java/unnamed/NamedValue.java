/*
 * Holds a public name and short code; the overridden setters write them and getName reads the name
 * back.
 */
package unnamed;

public class NamedValue extends yv implements Bv{
    public String name;
    public short code;
    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name){
        this.name = name;
    }

    @Override
    public void setCode(short code) {
        this.code = code;
    }
}
