/*
 * Pairs a field's Lucene location with the search strategy that indexes and queries it, plus an
 * ordinal. Queries, frequencies, the digest, an indexer and the field access builder are derived
 * from these parts, with the Lucene field name coming from the location.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.misc.OToString;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.UUID;

/**
 * Describes how a field of a record is indexed into lucene.
 */
public final class LxdFieldDescriptor<T>
{
    /**
     * Position of the field, readable within the package through ordinal().
     */
    private final int ordinal;

    /**
     * How to map it to a unique field.
     */
    private final LxdFieldLocation<T> location;

    /**
     * How to search it.
     */
    private final SearchStrategy<T> strategy;

    LxdFieldDescriptor(LxdFieldLocation<T> aLocation, SearchStrategy<T> aStrategy, int aOrdinal)
    {
        location = aLocation;
        strategy = aStrategy;
        ordinal = aOrdinal;
    }

    int ordinal()
    {
        return ordinal;
    }

    /**
     * The name of the field in Lucene.
     */
    public String getName()
    {
        return location.getName();
    }

    /**
     * How the information is processed in Lucene.
     */
    public SearchStrategy<T> getStrategy()
    {
        return strategy;
    }

    /**
     * The tag depends on what the location and then the strategy write into one Digester; swapping
     * the two calls changes what is digested.
     */
    UUID digest()
    {
        Digester d=new Digester();
        getLocation().digest(d);
        getStrategy().digest(d);
        return d.getVersionTag();
    }

    public LxdFieldLocation<T> getLocation()
    {
        return location;
    }

    public boolean multiValued()
    {
        return strategy.getProperties().isMultiValued();
    }

    /**
     * The external value is cast to T with no runtime check because of erasure, so a value of the
     * wrong type reaches the strategy as is; the same holds for both createQuery methods.
     */
    public Long getFrequency(IndexSearcher aSearcher, Operator aOp, Object aExternalValue)
    {
        return getStrategy().getFrequency(aSearcher, aOp, getName(), (T)aExternalValue);
    }
    
    public Query createQuery(Operator aOp, Object aExternalValue)
    {
        return getStrategy().createQuery(aOp, getName(), (T)aExternalValue);
    }

    public Query createQuery(Operator aOp, SearchTemplateKey aSearchTemplateKey, Object aExternalValue)
    {
        return getStrategy().createQuery(aOp, aSearchTemplateKey,getName(), (T)aExternalValue);
    }

    /**
     * Each call returns a new indexer bound to this descriptor.
     */
    LxiFieldIndexer<T> getFieldIndexer()
    {
        return new LxiFieldIndexer<>(this);
    }

    @Override
    public String toString()
    {
        OToString oto = new OToString(this);
        oto.appendItem(location);
        return oto.finishWithHashCode();
    }

    /**
     * @return the builder of the objects giving access to the values of this field.
     */
    public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(RelDataType aRelDataType, LxdIndexDescriptor_Model aDescriptor)
    {
        // The location chooses the builder, given this descriptor, the model descriptor and the
        // relational type.
        return getLocation().getFieldAccessBuilder(this,aDescriptor,aRelDataType);
    }
}
