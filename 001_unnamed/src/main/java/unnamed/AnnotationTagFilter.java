/*
 * Narrows the field and method lookups of TagFilterBase by one string. Each override takes the
 * superclass result and reads the value of the Tag annotation on the given ParamInfo. It keeps
 * only the members whose own annotation lists that string among its values. The tag lookups test
 * each member's Retryable annotation, and the option lookups test its Option annotation. Each
 * result is a new ArrayList in the superclass's order; an empty superclass result gives an empty
 * list.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AnnotationTagFilter extends TagFilterBase {
    public AnnotationTagFilter(ClassBlock tagPopulated) {
        super(tagPopulated);
    }

    @Override
    public Collection<Field> getFieldsMatchingTag(ParamInfo meta) {
        final Collection<Field> taggedFields = super.getFieldsMatchingTag(meta);
        // The ParamInfo must carry a Tag annotation, since its value is read directly here.
        final String meta1 = meta.getAnnotation(Tag.class).value();
        List<Field> result = new ArrayList<>();

        for (Field element : taggedFields) {
            // Matching is exact String equality via List.contains. For example, a field whose
            // Retryable values are {"a","b"} is kept for tag "a" and dropped for tag "c". Every
            // member from the superclass must carry Retryable, because it is dereferenced without
            // a check.
            if (Arrays.asList(element.getAnnotation(Retryable.class).value()).contains(meta1)) {
                result.add(element);
            }
        }

        return result;
    }

    @Override
    public Collection<DispatchContext> getMethodsMatchingTag(ParamInfo meta) {
        final Collection<DispatchContext> taggedMethods = super.getMethodsMatchingTag(meta);
        final String meta1 = meta.getAnnotation(Tag.class).value();
        List<DispatchContext> result = new ArrayList<>();

        for (DispatchContext element : taggedMethods) {
            if (Arrays.asList(element.getAnnotation(Retryable.class).value()).contains(meta1)) {
                result.add(element);
            }
        }

        return result;
    }

    @Override
    public Collection<Field> getFieldsMatchingOption(ParamInfo meta) {
        final Collection<Field> tagged_fields = super.getFieldsMatchingOption(meta);
        final String meta1 = meta.getAnnotation(Tag.class).value();
        List<Field> result = new ArrayList<>();

        for (Field element : tagged_fields) {
            // Same filter as the tag lookups, but it checks the member's Option values, so each
            // member here must carry an Option annotation.
            if (Arrays.asList(element.getAnnotation(Option.class).value()).contains(meta1)) {
                result.add(element);
            }
        }

        return result;
    }

    @Override
    public Collection<DispatchContext> getMethodsMatchingOption(ParamInfo meta) {
        final Collection<DispatchContext> tagged_methods = super.getMethodsMatchingOption(meta);
        final String meta1 = meta.getAnnotation(Tag.class).value();
        List<DispatchContext> result = new ArrayList<>();

        for (DispatchContext element : tagged_methods) {
            if (Arrays.asList(element.getAnnotation(Option.class).value()).contains(meta1)) {
                result.add(element);
            }
        }

        return result;
    }
}
