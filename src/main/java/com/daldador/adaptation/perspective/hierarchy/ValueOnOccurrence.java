/*
 * Immutable holder for one value given at construction and returned unchanged by getValue.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;

public final class ValueOnOccurrence {
    private final Object value;

    public ValueOnOccurrence(Adaptation adaptation, Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }
}
