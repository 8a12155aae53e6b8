package com.daldador.adaptation;

import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfPredicate;

public final class CfnChangeUnitFunctions {

    private CfnChangeUnitFunctions() {
    }

    private static final OnfPredicate<CfnChangeUnit> SUSPICIOUS = new BasePredicate<CfnChangeUnit>() {
        @Override
        public boolean test(CfnChangeUnit input) {
            return input.isSuspicious();
        }


    };

    /**
     * @return a predicate that returns true if a change unit is suspicious.
     *
     * @see CfnChangeUnit#isSuspicious()
     */
    public static final OnfPredicate<CfnChangeUnit> isSuspicious() {
        return SUSPICIOUS;
    }

}
