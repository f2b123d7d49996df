/*
 * Pipeline stage that ignores its parameter and always returns two assignments: true first, then
 * false.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * 布尔值提供者
 */
public class BooleanChoiceProvider extends Pipeline {

    @Override
    public List<Assignment> process(ParamInfo param) {
        return Arrays.asList(Assignment.of("true", true), Assignment.of("false", false)) ;
    }

}
