/*
 * Wraps plan nodes in delegates that return the delegate's rows unchanged. Each wrapped node keeps
 * its place in the plan and adds no per-row work.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;

import java.util.List;
import java.util.function.Supplier;

public final class EnumerablePassthroughRel extends EnumerableDelegateRel {
    
    public static EnumerableRel of(EnumerableRel rel) {
        // Walks the tree with the base helper, lower nodes first, and wraps each node not already
        // of this class; children of an interpreter stay unwrapped.
        return (EnumerableRel) of(rel, EnumerablePassthroughRel.class, EnumerablePassthroughRel::new);
    }
    
    public EnumerablePassthroughRel(RelNode input, RelNode original) {
        this(input.getTraitSet(), input, original);
    }

    private EnumerablePassthroughRel(RelTraitSet traitSet, RelNode input, RelNode original) {
        super(traitSet, input, original);
    }
    
    @Override
    public final RelNode copy(RelTraitSet traitSet, List<RelNode> inputs) {
        return new EnumerablePassthroughRel(traitSet, delegate.copy(traitSet, inputs), original);
    }

    @Override
    protected <T> Enumerator<T> toEnumerator(final Supplier<Enumerable<T>> supplier, final DataContext aContext) {
        // Asks the supplier for a new enumerable on every call, so enumerators share no state.
        return supplier.get().enumerator();
    }
    
}
