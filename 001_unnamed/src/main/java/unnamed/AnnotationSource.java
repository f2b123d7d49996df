package unnamed;

import java.lang.annotation.Annotation;

/**
 * 提供注解的接口
 * Interface that provides annotations
 */
public interface AnnotationSource {

    /**
     * 获取指定注解类的实例
     * Get an instance of the specified annotation class
     */
    <T extends Annotation> T getAnnotation(Class<T> annotationClass);

    /**
     * 获取注解列表
     * Get a list of annotations
     */
    Annotation[] getAnnotations();
}
