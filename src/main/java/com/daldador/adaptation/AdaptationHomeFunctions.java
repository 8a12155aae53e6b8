/*
 * Supplies shared function objects over AdaptationHome for the functional helper types: a
 * predicate that tests whether a home is the initial version, and a function that maps a home to
 * its branch children. Each accessor returns the single instance created in the static initializer
 * rather than a new one. The private constructor means the class is never instantiated.
 */
package com.daldador.adaptation;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;

import java.util.List;

public final class AdaptationHomeFunctions
{
    private AdaptationHomeFunctions() {
    }
    
    public static OnfPredicate<AdaptationHome> isInitialVersion() {
        return AdaptationHomeFunctions.initialVersionPredicate;
    }
    
    private static final OnfPredicate<AdaptationHome> initialVersionPredicate;
    
    public static OnfFunction<AdaptationHome, List<AdaptationHome>> getBranchChildren() {
        return AdaptationHomeFunctions.branchChildrenFunction;
    }
    
    private static final OnfFunction<AdaptationHome, List<AdaptationHome>> branchChildrenFunction;
    
    static {
        // Neither object holds state; each only delegates to the home it is given, which is why
        // one instance can be shared by every caller.
        initialVersionPredicate = new BasePredicate<AdaptationHome>() {
            @Override
            public boolean test(final AdaptationHome home) {
                return home.isInitialVersion();
            }
        };
        branchChildrenFunction = new BaseFunction<AdaptationHome, List<AdaptationHome>>() {
            @Override
            public List<AdaptationHome> apply(final AdaptationHome home) {
                return home.getBranchChildren();
            }
        };
    }
}
