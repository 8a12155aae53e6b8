package com.valbenia.workflow.impl.history;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Helper class used to filter history groupables against a set of exclusive objects.
 */
public final class WfiHistoryGroupableFilter implements Predicate<WhgGroupable> {
    private final Set<Object> exclusives = new HashSet<>();

    boolean contains(Object anObject) {
        return exclusives.contains(anObject);
    }

    void addAll(Collection<Object> anObject) {
        exclusives.addAll(anObject);
    }

    @Override
    public boolean test(WhgGroupable aGroupable) {
        // Whether the groupable is accepted is decided by the groupable itself; this class only
        // holds the exclusives set.
        return aGroupable.tryInsertToFilter(this);
    }
}
