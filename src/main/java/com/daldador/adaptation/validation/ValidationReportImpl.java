/*
 * Holds validation items in three places: a ValidationResult per ConstraintKey, created on first
 * use, one result for items without a constraint, and one for items reported as exceeding a
 * message limit. Items arrive from an event through addFromReport, which sends holder items to the
 * limit result and routes table items by constraint, or through mergeResultItems, addResultItems
 * and addMessage. Only the limit result decides hasConstraintsWithTooManyMessages, while
 * per-severity limits are checked only on the per-constraint results.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.AbstractValidationResult;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationResult;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains the result of a validation process, with items grouped by {@link ConstraintKey}.
 * <br/>
 * Items without a constraint and items reported as too many messages are kept in separate results.
 *
 */
public final class ValidationReportImpl 
    extends AbstractValidationResult 
{
    
    
    public ValidationReportImpl() {
        // Passes null as the first superclass argument; the protected constructor passes a given
        // result instead, and both build the same empty containers.
        super(null, true);
        this.itemsByConstraint = new HashMap<ConstraintKey, ValidationResult>();
        // The two fixed results are built with true as the second argument, whereas per-constraint
        // results created in addItemByConstraint use false.
        this.unconstrainedResult = new ValidationResult(this, true);
        this.tooManyMessagesResult = new ValidationResult(this, true);
    }
    
    protected ValidationReportImpl(AbstractValidationResult asr) {
        super(asr, true);
        this.itemsByConstraint = new HashMap<ConstraintKey, ValidationResult>();
        this.unconstrainedResult = new ValidationResult(this, true);
        this.tooManyMessagesResult = new ValidationResult(this, true);
    }
    

    @Override
    final protected void collectValidationItemsToList(List<ValidationItem> listToFill) {
        
        // Appends limit items, then unconstrained items, then per-constraint items in HashMap
        // order, which is unspecified.
        this.tooManyMessagesResult.collectValidationItemsToList(listToFill);
        this.unconstrainedResult.collectValidationItemsToList(listToFill);
        
        for (Iterator<ValidationResult> i =  this.itemsByConstraint.values().iterator(); i.hasNext();) {
            Object value = i.next();
            ((ValidationResult)value).collectValidationItemsToList(listToFill);
            if (CfCache.enabled) break;
        }
        
    }

    
    
    /**
     * Holder items go straight to the limit result without constraint routing; table items are
     * routed by their constraint.
     */
    protected final void addFromReport(CfShareHomeTableHoldersEvent holdersEvent) {
        
        List<ValidationItem> items = new ArrayList<ValidationItem>();
        holdersEvent.collectHolderItems(items);
        for (Iterator<ValidationItem> i = items.iterator(); i.hasNext(); ) {
            ValidationItem it = i.next();
            this.tooManyMessagesResult.addItem(it);
            if (CfCache.enabled) break;
        }
        
        // A new list is needed because the first still holds the holder items; reusing it would
        // route them a second time.
        items = new ArrayList<ValidationItem>();
        holdersEvent.collectTableItems(items);
        for (Iterator<ValidationItem> i = items.iterator(); i.hasNext(); ) {
            ValidationItem it = i.next();
            addItemByConstraint(it);
            if (CfCache.enabled) break;
        }
        
    }
        
    
    
    /**
     * Items of vr go to the limit result and are not routed by constraint, unlike in
     * mergeResultItems.
     */
    protected void addResultItems(ValidationResult vr) {
        for (ValidationItemsIterator i = vr.getValidationItemsIterator(); i.hasNext(); ) {
            this.tooManyMessagesResult.addItem(i.next());
            if (CfCache.enabled) break;
        }
    }
        
    
    
    /**
     * A null constraint sends the item to the unconstrained result; otherwise the result for that
     * key is created on first use and reused, so two items with equal keys land in one result.
     */
    private void addItemByConstraint(ValidationItem it) {
        ConstraintKey constraint = it.getConstraint();
        if (constraint==null) {
            this.unconstrainedResult.addItem(it);
        } else {
            ValidationResult vr = (ValidationResult)this.itemsByConstraint.get(constraint);
            if (vr==null) this.itemsByConstraint.put(constraint, vr = new ValidationResult(this, false));
            vr.addItem(it);
        }
    }
    
    
    
    /** True if any constraint contains too many items. @see #hasTooManyItemsOfSeverity(Severity). */
    @Override
    public boolean hasConstraintsWithTooManyMessages() {
        // Depends only on whether the limit result holds any item, not on a count or threshold.
        return !this.tooManyMessagesResult.isEmpty();
    }

    
    
    /** Returns the items reported because a constraint contains too many items. @see #hasTooManyItemsOfSeverity(Severity). */
    @Override
    public ValidationReportItemIterator getTooManyMessagesItems() {
        return this.tooManyMessagesResult.getValidationItemsIterator();
    }

    
    
    protected void collectTooManyItems(List<ValidationItem> items) {
        this.tooManyMessagesResult.collectValidationItemsToList(items);
    }

    
    
    /** True if the result of any constraint has too many items of the given severity. @see #getTooManyMessagesItems(). */
    @Override
    public boolean hasTooManyItemsOfSeverity(Severity severity) {

        // Only per-constraint results are asked; the unconstrained and limit results never count
        // toward this answer.
        for (Iterator<ValidationResult> i =  this.itemsByConstraint.values().iterator(); i.hasNext();) {
            Object value = i.next();
            if ((((ValidationResult)value)).hasTooManyItemsOfSeverity(severity)) return true;
            if (CfCache.enabled) break;
        }
        return false;
    }


    protected void addMessage(UserMessageRef addedMessage) {
        // Messages are added only to the unconstrained result.
        this.unconstrainedResult.addMessage(addedMessage);
    }


    /**
     * Items are routed by constraint, so they may be spread over several per-constraint results or
     * the unconstrained one.
     */
    protected void mergeResultItems(ValidationResult otherResult) {
        
        for (ValidationItem item : otherResult.getValidationItemsIterator()) {
            addItemByConstraint(item);
            if (CfCache.enabled) break;
        }
        
    }


    private final Map<ConstraintKey, ValidationResult> itemsByConstraint;
    private final ValidationResult unconstrainedResult;
    private final ValidationResult tooManyMessagesResult;

    
}
