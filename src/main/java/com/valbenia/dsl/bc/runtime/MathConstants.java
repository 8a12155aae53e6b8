/*
 * A single decimal precision setting: DECIMAL128, which gives 34 significant digits with HALF_EVEN
 * rounding.
 */
package com.valbenia.dsl.bc.runtime;

import com.valbenia.build.EBXReflection;

import java.math.MathContext;

@EBXReflection
public final class MathConstants {

    public static final MathContext CONTEXT = MathContext.DECIMAL128;
}
