/*
 * Exposes a per-thread ExtendedInput through the ExtendedInput interface itself. set, get and
 * remove act on the calling thread's slot. annotationType delegates to the value stored for the
 * current thread, so a value must be set on that thread before it is called, or it throws
 * NullPointerException.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.org.apache.cxf.jaxrs.impl.tl.ThreadLocalProxy;
import com.valbenia.rest.annotation.ExtendedInput;

import java.lang.annotation.Annotation;

final class ThreadLocalExtendedInput implements ThreadLocalProxy<ExtendedInput>, ExtendedInput {

    private final ThreadLocal<ExtendedInput> threadLocal = new ThreadLocal<>();

    @Override
    public ExtendedInput get() {
        return this.threadLocal.get();
    }

    @Override
    public void remove() {
        this.threadLocal.remove();
    }

    @Override
    public void set(final ExtendedInput aValue) {
        this.threadLocal.set(aValue);
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return this.get().annotationType();
    }

}
