/*
 * Turns each element of the ints() array in the parameter's ParamValues annotation into a
 * ParamValue named "ints", keeping array order. An empty array gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntArrayAnnotationParser extends Pipeline {
    @Override
    public List<ParamValue> process(ParamInfo input) {
        List<ParamValue> arrayList = new ArrayList<>();
        for (int intValue : input.getAnnotation(ParamValues.class).ints()) {
            arrayList.add(ParamValue.of("ints", Integer.valueOf(intValue)));
        }
        return arrayList;
    }
}
