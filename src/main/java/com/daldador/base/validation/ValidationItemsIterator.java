/*
 * Wraps a closable iterator of validation items so one object serves as the service-level report
 * iterator, a Java Iterable and an auto-iterator. hasNext, next, nextItem, remove and close all
 * forward to the wrapped iterator, so every view shares one cursor.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.Collection;
import java.util.Iterator;

/**
 * Utility class to ease the analysis of EBX validation result.
 */
@EBXInternalAPI
public final class ValidationItemsIterator implements ValidationReportItemIterator, Iterable<ValidationItem>, IteratorUtils.AutoIterator< ValidationItem >
{
    /**
     * Shared instance returned by empty(), so callers get the same object each time.
     */
    private static final ValidationItemsIterator EMPTY = new ValidationItemsIterator( IteratorUtils.AutoIterator.emptyIterator() );

    private final IteratorUtils.AutoIterator< ValidationItem > iterator;
    
    // constructors
    
    public ValidationItemsIterator( final IteratorUtils.AutoIterator< ValidationItem > aValidationItemsIterator )
    {
        super();
        this.iterator = aValidationItemsIterator;
    }
    
    public ValidationItemsIterator( final Collection< ValidationItem > collection )
    {
        // The collection's plain iterator is adapted to the closable auto-iterator type before
        // wrapping.
        this( IteratorUtils.AutocloseIterator.of( collection.iterator() ) );
    }

    public static ValidationItemsIterator empty()
    {
        return EMPTY;
    }
    
    // iterator methods (and other similar)
    
    @Override
    public boolean hasNext()
    {
        return this.iterator.hasNext();
    }

    @Override
    public ValidationReportItem nextItem()
    {
        // Returns the same item as next(), typed as the report-item interface.
        return next();
    }

    @Override
    public void close() throws RuntimeException
    {
        this.iterator.close();
    }

    @Override
    public ValidationItem next()
    {
        return this.iterator.next();
    }
    
    // misc
    
    @Override
    public String toString()
    {
        return new OToString(this).finish();
    }

    @Override
    public void remove()
    {
        this.iterator.remove();
    }

    @Override
    public Iterator<ValidationItem> iterator()
    {
        // Hands back the wrapped iterator itself, so a for-each loop consumes this iterator's
        // items and they cannot be walked twice.
        return this.iterator;
    }
    
}
