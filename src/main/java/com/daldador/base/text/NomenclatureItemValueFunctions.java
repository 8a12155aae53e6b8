/*
 * Holds one shared function that maps a nomenclature item value to its default label;
 * getDefaultLabel hands it out.
 */
package com.daldador.base.text;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

public final class NomenclatureItemValueFunctions {

    private static final OnfFunction<NomenclatureItemValue<?>, String> defaultLabelFunction = new BaseFunction<NomenclatureItemValue<?>, String>() {
        @Override
        public String apply(NomenclatureItemValue<?> nomenclatureItemValue) {
            // Calls getDefaultLabel on the argument, so a null item throws NullPointerException.
            return nomenclatureItemValue.getDefaultLabel();
        }
    };

    private NomenclatureItemValueFunctions() {
    }

    /**
     * An OnfFunction which returns the default label of the nomenclature item value.
     */
    public static final OnfFunction<NomenclatureItemValue<?>, String> getDefaultLabel() {
        // Returns the same instance on every call; the function keeps no state.
        return defaultLabelFunction;
    }
}
