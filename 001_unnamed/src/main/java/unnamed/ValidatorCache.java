/*
 * Creates AnnotationValidator instances on demand from the class that a MetaAnnotation names, and
 * caches one per annotation in a static map shared by all ValidatorCache objects.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ValidatorCache {
    public static final ConcurrentHashMap<MetaAnnotation, AnnotationValidator> validators = new ConcurrentHashMap<>();

    public AnnotationValidator getValidator( MetaAnnotation metaAnnotation) {
        AnnotationValidator validator = validators.get(metaAnnotation);
        if (validator != null) {
            return validator;
        }
        Class<?> validatorClass = metaAnnotation.value();
        try {
            validator = (AnnotationValidator) validatorClass.newInstance();
            // If two threads race, putIfAbsent keeps the first instance and the following get
            // returns it, so every caller sees the same validator.
            validators.putIfAbsent(metaAnnotation, validator);
            return validators.get(metaAnnotation);
        } catch (Exception ex) {
            // Any failure to build the validator, such as a missing accessible no-argument
            // constructor, is rethrown unchecked with the class name.
            throw new RuntimeException("Exception received when creating AnnotationValidator class " + validatorClass.getName(), ex);
        }
    }
}
