package com.huawei.hiresearch.common.utli.function;

import java.util.Objects;

/**
 *
 * Consumer
 */
@FunctionalInterface
public interface Consumer<T> {
    /**
     * 内部抽象方法
     *
     * @param t t
     *
     */
    void accept(T t);

    /**
     * 依次执行当前Consumer与after
     *
     * @param after the next consumer
     * @return Consumer Consumer
     *
     */
    default Consumer<T> andThen(Consumer<? super T> after) {
        Objects.requireNonNull(after);
        return (T t) -> {accept(t); after.accept(t);};
    }
}
