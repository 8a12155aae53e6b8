/*
 * Wraps plan nodes in delegates that print each row to standard output as it is enumerated. Each
 * row is tagged with "EPR", a label, and the ids of the delegate and the wrapper. The label is
 * either fixed or asked of a supplier, and the factory methods wrap the whole tree the same way
 * the passthrough variant does.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.linq4j.DelegatingEnumerator;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public final class EnumerablePrintRel extends EnumerableDelegateRel {
    
    /**
     * Only one of this and the supplier is set by the public constructors; the supplier wins when
     * present.
     */
    private final String prefix;
    private final Supplier<String> supp;
    
    public static EnumerableRel of(EnumerableRel rel, String prefix) {
        return (EnumerableRel) of(rel, EnumerablePrintRel.class, (n, original)->
            new EnumerablePrintRel(n, original, prefix));
    }

    public static EnumerableRel of(EnumerableRel rel, Supplier<String> prefixSupplier) {
        return (EnumerableRel) of(rel, EnumerablePrintRel.class, (n, original)->
            new EnumerablePrintRel(n, original, prefixSupplier));
    }
    
    public EnumerablePrintRel(RelNode input, RelNode original, String prefix) {
        this(input.getTraitSet(), input, original, prefix, null);
    }
    
    public EnumerablePrintRel(RelNode input, RelNode original, Supplier<String> supp) {
        this(input.getTraitSet(), input, original, null, supp);
    }

    private EnumerablePrintRel(RelTraitSet traitSet, RelNode input, RelNode original, String prefix, Supplier<String> supp) {
        super(traitSet, input, original);
        this.prefix = prefix;
        this.supp = supp;
    }
    
    @Override
    public final RelNode copy(RelTraitSet traitSet, List<RelNode> inputs) {
        // Both label fields are carried over so a copy prints the same tag.
        return new EnumerablePrintRel(traitSet, delegate.copy(traitSet, inputs), original, prefix, supp);
    }

    @Override
    protected <T> Enumerator<T> toEnumerator(final Supplier<Enumerable<T>> supplier, final DataContext aContext) {
        return new DelegatingEnumerator<T>(supplier.get().enumerator()) {
            final String prefix;
            
                {
                    // The label is built once for each enumerator, so a supplier is asked per
                    // enumeration, not per row.
                    if (supp != null)
                        prefix = "EPR " + supp.get();
                    else
                        prefix = "EPR " + EnumerablePrintRel.this.prefix;
                }
                
            @Override
            public boolean moveNext() {
                boolean b = super.moveNext();
                // Nothing is printed once the input is exhausted.
                if (!b)
                    return false;
                T current = current();
                final String str;
                // Array rows use deepToString, so a row of 1 and "a" prints as [1, a]; other rows
                // use string concatenation, so a null row prints as null.
                if (current instanceof Object[])
                    str = Arrays.deepToString((Object[]) current);
                else
                    str = "" + current;
                // With delegate id 12 and own id 15, this gives "EPR x 12/15", and the output line
                // reads "EPR x 12/15: [1, a]".
                String name = prefix + " " + getIdInfo();
                System.out.println(name + ": " + str);
                return true;
            }
        };
    }
    
}
