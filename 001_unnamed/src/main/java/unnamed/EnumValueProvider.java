/*
 * Pipeline step that lists every constant of the given enum class as an entry labelled by the
 * constant's toString, in declaration order; the ParamInfo argument is not read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EnumValueProvider extends Pipeline {
    public Class<?> enumClass;
    public EnumValueProvider(Class<?> cl){
        this.enumClass=cl;
    }
    @Override
    public List<EnumEntry> process(ParamInfo ctx){
        Object[] constants=enumClass.getEnumConstants();
        List<EnumEntry> entries=new ArrayList<>();
        for (Object constant: constants) {
            entries.add(EnumEntry.of(constant.toString(),constant));
        }
        return entries;
    }
}
