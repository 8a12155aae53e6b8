/*
 * Exposes a per-thread ExtendedOutput through the ExtendedOutput interface. set, get and remove
 * act on the calling thread's slot, and annotationType, value and the option checks all read the
 * current thread's value. A value must therefore be set on that thread before any of them is
 * called, or they throw NullPointerException.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.com.google.common.collect.Sets;
import com.daldador.org.apache.cxf.jaxrs.impl.tl.ThreadLocalProxy;
import com.valbenia.rest.annotation.ExtendedOutput;
import com.valbenia.rest.serialization.Include;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class ThreadLocalExtendedOutput implements ThreadLocalProxy<ExtendedOutput>, ExtendedOutput {

    private final ThreadLocal<ExtendedOutput> threadLocal = new ThreadLocal<>();

    @Override
    public ExtendedOutput get() {
        return this.threadLocal.get();
    }

    @Override
    public void remove() {
        this.threadLocal.remove();
    }

    @Override
    public void set(final ExtendedOutput anExtendedOutput) {
        this.threadLocal.set(anExtendedOutput);
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return this.get().annotationType();
    }

    @Override
    public Include[] value() {
        return this.get().value();
    }

    /**
     * True when the stored options contain ALL or the given option; a value of just ALL matches
     * any option.
     */
    public boolean containsOption(final Include aResponseOption) {
        return Stream.of(this.get().value())
                .anyMatch(entry -> entry == Include.ALL || entry == aResponseOption);
    }

    /**
     * The requested options are collected into an immutable enum set. True when any stored entry
     * is ALL or one of them; with no arguments it is true only when ALL is stored.
     */
    public boolean containsOptions(final Include... aResponseOptions) {
        final Set<Include> options =
                Arrays.stream(aResponseOptions)
                        .collect(Collectors.collectingAndThen(Collectors.toSet(), Sets::immutableEnumSet));
        return Stream.of(this.get().value()).anyMatch(entry -> entry == Include.ALL || options.contains(entry));
    }

}
