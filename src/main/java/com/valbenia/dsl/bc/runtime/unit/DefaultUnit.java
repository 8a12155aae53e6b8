/*
 * Null checks registered under the default unit.
 */
package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;

@Unit("default")
@EBXReflection
public final class DefaultUnit {

    @UnitMethod(isPure = true)
    public static Boolean isNull(Object value) {
        return (value == null) ? Boolean.TRUE : Boolean.FALSE;
    }


    @UnitMethod(isPure = true)
    public static Boolean isTrueOrNull(Boolean value) {
        // Compares by reference with Boolean.FALSE, so null and Boolean.TRUE both give TRUE.
        return (value == Boolean.FALSE) ? Boolean.FALSE : Boolean.TRUE;
    }


    @UnitMethod(isPure = true)
    public static Boolean isFalseOrNull(Boolean value) {
        // Mirror of isTrueOrNull: null and Boolean.FALSE give TRUE.
        return (value == Boolean.TRUE) ? Boolean.FALSE : Boolean.TRUE;
    }
}
