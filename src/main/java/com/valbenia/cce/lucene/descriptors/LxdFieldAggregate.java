/*
 * Keeps the field descriptors taken from one extract in the order they were added. The reference
 * and primary key getters read fixed positions, so addField must first receive the reference field
 * and then the primary key.
 */
package com.valbenia.cce.lucene.descriptors;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class LxdFieldAggregate
{
    private final LxdRecordValueExtract extract;
    private final List<LxdFieldDescriptor<?>> aggregated=new ArrayList<>();

    LxdFieldAggregate(LxdRecordValueExtract aExtract)
    {
        extract=aExtract;
    }

    /**
     * Reference is always first, then primary key is always the second.
     */
    public void visitField(Consumer<LxdFieldDescriptor<?>> aConsumer)
    {
        for (LxdFieldDescriptor<?> descr:aggregated)
            aConsumer.accept(descr);
    }

    public LxdFieldDescriptor<?> getPKField()
    {
        // Throws IndexOutOfBoundsException if fewer than two fields were added.
        return aggregated.get(1);
    }

    public LxdFieldDescriptor<?> getReferenceField()
    {
        return aggregated.get(0);
    }


    void addField(LxdFieldDescriptor<?> aDescriptor)
    {
        aggregated.add(aDescriptor);
    }

    LxdRecordValueExtract getExtract()
    {
        return extract;
    }

    /**
     * Returns the internal list itself, so changes made through it change this aggregate.
     */
    List<LxdFieldDescriptor<?>> getFields()
    {
        return aggregated;
    }

}
