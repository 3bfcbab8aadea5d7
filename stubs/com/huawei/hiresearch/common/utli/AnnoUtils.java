// Stand-in for the research-platform SDK's AnnoUtils (not served).
package com.huawei.hiresearch.common.utli;

import java.lang.annotation.Annotation;

/**
 * Annotation helpers.
 */
public final class AnnoUtils {
    private AnnoUtils() {
    }

    /**
     * @return the first annotation of the given type, or null when there is none
     */
    public static <E> E getAnno(Annotation[] annotations, Class<E> type) {
        if (annotations == null || type == null) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }
}
