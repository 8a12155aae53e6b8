/*
 * Records one validation message for a subject and constraint in the validation report, and
 * optionally a threshold entry beside it. The constructor checks that the subject's table path
 * agrees with the kind of scope, and that an item type can be derived, so bad input fails when the
 * action is created rather than when it runs. execute persists the item through the dataset. For
 * threshold items it also inserts or updates a ThresholdItems row with severity ERROR at the path
 * derived from the constraint. getValidationItemType sorts the subject into threshold, table,
 * record, record node, dataset node or schema, and throws when none applies.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationItemSubjectOnPK;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItemSubjectForSchema;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

import java.util.Objects;

public final class PvrActionCreateValidationItem extends PvrActionForValidationDataset
{
    private final UserMessage msg;
    private final ValidationReportItemSubject subject;
    private final ConstraintKey constraint;
    /** Indicates whether it's the item for a threshold. */
    private final boolean isThresholdItem;
    
    public PvrActionCreateValidationItem(PvrAbstractPersistenceScope aPersistence,
            ValidationReportItemSubject aSubject, UserMessage msg, ConstraintKey aConstraint,
            boolean isThresholdItem)
    {
        super(aPersistence);
        
        Objects.nonNull(msg);
        Objects.nonNull(aSubject);
        Objects.nonNull(aConstraint);
        // Items on a table need a table scope, items without a table a dataset scope.
        Path tablePathOfValidationItem = ValidationHelper.getTablePathOfValidationItem(aSubject);
        // == binds tighter than !=, so this compares "path is null" with isDatasetScope. For
        // example, a table subject in a dataset scope gives false != true, which throws.
        if (tablePathOfValidationItem == null != aPersistence.getScope().isDatasetScope())
            throw new IllegalArgumentException();
        
        this.msg = msg;
        this.subject = aSubject;
        this.constraint = aConstraint;
        this.isThresholdItem = isThresholdItem;
        try
        {
            // Called only for its checks. The fields must already be set, because it reads
            // isThresholdItem and subject.
            Objects.nonNull(getValidationItemType());
        }
        catch (RuntimeException ex)
        {
            // Wraps any runtime failure, including the IllegalArgumentException for a subject that
            // cannot be classified, and names the subject in the message.
            throw new EbxRuntimeException("Invalid argument: " + aSubject, ex);
        }
    }
    
    @Override
    void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException
    {
        // The item is persisted first because the threshold row is written with the returned item.
        PvrDataForValidationItems.PvrValidationItem pvrItem = aPvrDataset.persistValidationItem(this, aContext);
        
        if (isThresholdItem())
        {
            aPvrDataset
            .getTable_ThresholdItems()
            .insertOrUpdate(pvrItem, getPath(), Severity.ERROR, aContext);
        }
    }

    private Path getPath()
    {
        // The root path is the fallback whenever the constraint gives no node.
        if (constraint == null)
            return Path.ROOT;

        // A facet, or a node-aware container, yields its node's schema path; any other container
        // property falls back to the root path.
        Object prop = constraint.getContainerProperty();
        if (prop instanceof RtcFacet)
        {
            TNode tNode = ((RtcFacet)prop).getTNode();
            return tNode.getPathInSchema();
        }
        if (prop instanceof ValidationReportItemSubjectTNodeAware)
        {
            TNode tNode = ((ValidationReportItemSubjectTNodeAware)prop).getTNode();
            return tNode.getPathInSchema();
        }
        return Path.ROOT;
    }
    
    @Override
    public final String toString()
    {
        OToString o = new OToString(this)
                .appendKeyValue("item", toDisplayForLog());

        // Logs ERROR as the original severity, matching the severity that execute stores for
        // threshold items.
        if (isThresholdItem())
            o.appendKeyValue("original_severity", Severity.ERROR.toParsableString());
        return o.finish();
    }
    
    @Override
    public boolean needsStatusUpdateAsFirstAction()
    {
        return true;
    }
    
    @Override
    public boolean mayAvoidValidationDataspaceCreation()
    {
        // False, unlike the clean-up actions, because this action writes a new item.
        return false;
    }

    final public ConstraintKey getConstraint()
    {
        return constraint;
    }
    
    final public ValidationReportItemSubject getSubject()
    {
        return subject;
    }
    
    final public UserMessage getMessage()
    {
        return msg;
    }
    
    final protected String toDisplayForLog()
    {
        return DisplayPolicyFactory.FOR_LOG.formatValidationMessage(msg,subject);
    }
    
    final public boolean isThresholdItem()
    {
        return isThresholdItem;
    }

    public ValidationItemType getValidationItemType()
    {
        // A threshold flag takes priority over any kind of subject.
        if (isThresholdItem())
            return ValidationItemType.THRESHOLD;

        ValidationReportItemSubject subject = getSubject();
        // Primary-key subjects carry their own type.
        if (subject instanceof ValidationItemSubjectOnPK)
            return ((ValidationItemSubjectOnPK) subject).getType();
        if (subject instanceof CfNodeRef)
        {
            CfNodeRef ref = (CfNodeRef) subject;
            // A reference to a table node is TABLE before its container is checked.
            if (ref.isTableNodeRef())
                return ValidationItemType.TABLE;
            Adaptation container = ref.getAdaptation();
            if (container.isTableOccurrence())
            {
                // Inside a record, the root node stands for the whole RECORD and any deeper node
                // is a RECORD_NODE. The cast expects the node reference to be node-aware as well.
                TNode tnode = ((ValidationReportItemSubjectTNodeAware) subject).getTNode();
                if (tnode.getPathInAdaptation().isRoot())
                    return ValidationItemType.RECORD;
                return ValidationItemType.RECORD_NODE;
            }
            // Outside a record, a node that is itself a table still counts as TABLE; any other
            // node is DATASET_NODE.
            if (ref.getTNode().isTableNode())
                return ValidationItemType.TABLE;
            return ValidationItemType.DATASET_NODE;
        }
        if (subject instanceof ValidationItemSubjectForSchema)
            return ValidationItemType.SCHEMA;

        // Reached for any other kind of subject; the constructor wraps this exception in its
        // invalid argument error.
        throw new IllegalArgumentException(
                "Coudn't determine type of validation item " + toDisplayForLog());
    }
}
