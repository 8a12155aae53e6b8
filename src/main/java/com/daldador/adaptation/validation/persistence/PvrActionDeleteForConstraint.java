/*
 * Deletes every validation item recorded for one constraint from a dataset's validation report.
 * The constraint signature is fixed at construction and must not be null. execute binds the
 * signature as the first parameter of the table's constraint filter query, then deletes each
 * matching item through the table while iterating.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Objects;

final class PvrActionDeleteForConstraint extends PvrActionDeleteValidationItem
{
    private final String constraintSignature;
    
    PvrActionDeleteForConstraint(PvrAbstractPersistenceScope aPersistence,
            String constraintSignature)
    {
        super(aPersistence);
        
        this.constraintSignature = constraintSignature;
        // A null signature makes construction fail here, before the action can run.
        Objects.requireNonNull(this.constraintSignature);
    }
    
    @Override
    void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException
    {
        PvrDataForValidationItems table_ValidationItems = aPvrDataset.getTable_ValidationItems();
        
        Query<Tuple> q = table_ValidationItems.createQueryWithFilterOnConstraint();
        // The signature fills parameter index 0 of the filter query, so only items for this
        // constraint are returned.
        q.setParameter(0, constraintSignature);
        
        // Try-with-resources closes the iterator even when a delete throws part way through.
        try (IteratorUtils.AutocloseIterator<PvrDataForValidationItems.PvrValidationItem> iterator = table_ValidationItems.iterator(q, 0))
        {
            while (iterator.hasNext())
            {
                PvrDataForValidationItems.PvrValidationItem pvrItem = iterator.next();
                table_ValidationItems.deleteValidationItem(pvrItem, aContext);
            }
        }
    }
    
    @Override
    public String toString()
    {
        // Extends the parent's text with the signature, so log output shows which constraint's
        // items were removed.
        return new OToString(super.toString())
                .appendKeyValue("constraint", constraintSignature)
                .finish();
    }
}
