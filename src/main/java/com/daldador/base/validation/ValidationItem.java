package com.daldador.base.validation;

import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

/**
 * <p>
 * A validation report item made of a {@link com.valbenia.service.ValidationReportItemSubject} (for example a node of a table) and a user message.
 * </p>
 * 
 * <p>
 * ONLY READ-ONLY INSTANCES.
 * </p>
 * 
 * <p>
 *  @see com.valbenia.service.ValidationReportItem 
 *  @see com.valbenia.service.ValidationReportItemSubject 
 *  @see com.valbenia.service.ValidationReportItemSubjectForAdaptation
 *  @see com.valbenia.service.ValidationReportItemSubjectForTable
 */
@EBXInternalAPI
public final class ValidationItem implements ValidationReportItem
{

    /** Severity and contextual message **/
    private final UserMessage            message;

    /** What is this report item is about : null, adaptation, table, path … **/
    private final ValidationReportItemSubject subject;

    /** 
     * Constraint that triggered the creation of this validation item.
     * 
     * <ul>
     *  <li> May be null, for technical validation. </li>
     * </ul>
     */
    private final ConstraintKey          constraint;

    /**
     * Facet of the constraint, or null when there is no constraint or the constraint has none. It
     * is read once at construction, because the constraint field never changes.
     */
    private final SchemaFacet            facet;

    /**
     * Only stored and returned. It is carried unchanged into copies and plays no part in computing
     * blocksCommit.
     */
    private final boolean                isValidationMessageThresholdItem;

    /**
     * Computed once per constructor. It must be assigned after message and facet, because
     * computeBlocksCommit reads both.
     */
    private final SchemaFacetBlocksCommit blocksCommit;

    /**
     * <p>
     * Creates a copy of the given item bound to a new validation context.
     * </p>
     * 
     * <p>
     * If the original subject is a value, the subject of the copy is the value at the same path in the new context.
     * </p>
     * 
     * @param originalItem item to copy
     * @param newContext context of the new item
     */
    public ValidationItem(final ValidationItem originalItem, final ValidationContext newContext)
    {
        super();
        this.message = originalItem.message;
        final ValidationReportItemSubject originalSubject = originalItem.subject;
        // A value subject belongs to the old context, so the copy is rebound to the wrapper at the
        // same path in the new context. Any other subject is shared as is.
        if (originalSubject instanceof ValueWrapper)
        {
            final ValueWrapper vw = newContext.getValueWrapper( ( (ValueWrapper) originalSubject).getPath());
            // Registers this copy on the new wrapper, so the wrapper refers to the copy and not to
            // the original item.
            vw.basicSetValidationItem(this);
            this.subject = vw;
        }
        else
        {
            this.subject = originalSubject;
        }
        this.constraint = originalItem.constraint;
        // The facet is derived again from the copied constraint rather than read from the
        // original, which gives the same result.
        if (this.constraint != null)
            this.facet = this.constraint.getFacetOrNull();
        else
            this.facet = null;
        this.isValidationMessageThresholdItem = originalItem.isValidationMessageThresholdItem;
        // Must stay the last assignment, since it reads message and facet.
        this.blocksCommit = computeBlocksCommit();
    }

    /**
     * <p>
     * Convenient to create a "non-located" item
     * </p>
     * @param aMessage the message of the item
     */
    public ValidationItem(final UserMessage aMessage)
    {
        // The cast selects the subject constructor. With no subject, every subject accessor of the
        // item returns null.
        this((ValidationReportItemSubject) null, aMessage);
    }

    /**
     * @param aSubject may be null
     * @param aMessage the message of the item
     */
    public ValidationItem(final ValidationReportItemSubject aSubject, final UserMessage aMessage)
    {
        this(aSubject, aMessage, null, false);
    }

    /**
     * 
     * @param aSubject may be null
     * @param aMessage the message of the item
     * @param aConstraint may be null, is the root cause of the creation of this item
     */
    public ValidationItem(final ValidationReportItemSubject aSubject, final UserMessage aMessage, final ConstraintKey aConstraint)
    {
        this(aSubject, aMessage, aConstraint, false);

    }

    /**
     * Main constructor that the others delegate to. Subject and constraint may be null.
     */
    public ValidationItem(
            final ValidationReportItemSubject aSubject,
            final UserMessage aMessage,
            final ConstraintKey aConstraint,
            final boolean isValidationMessageThresholdItem)
    {
        super();
        // Checked only when assertions are enabled. It rejects a message that is not info,
        // warning, error or fatal.
        assert (aMessage.isInfo() || aMessage.isWarning() || aMessage.isError() || aMessage
                .isFatal()) : "UserMessage is not compatible";
        this.message = aMessage;
        this.subject = aSubject;
        this.constraint = aConstraint;
        if (this.constraint != null)
            this.facet = this.constraint.getFacetOrNull();
        else
            this.facet = null;
        this.isValidationMessageThresholdItem = isValidationMessageThresholdItem;
        this.blocksCommit = computeBlocksCommit();
    }

    @Override
    public String toString()
    {
        return new OToString(this).appendBasic(toDisplayForLog()).finish();
    }

    public String toDisplayForLog()
    {
        return DisplayPolicyFactory.FOR_LOG.formatValidationItem(this);
    }

    @Override
    public UserMessage getMessage()
    {
        return this.message;
    }

    @Override
    public ValidationReportItemSubject getSubject()
    {
        return this.subject;
    }

    public final ConstraintKey getConstraint()
    {
        return this.constraint;
    }

    @Override
    public SchemaFacet getFacet()
    {
        return this.facet;
    }

    /**
     * Null unless the subject is node-aware, for example for a path subject or an XML element
     * subject.
     */
    public ValidationReportItemSubjectTNodeAware getSubjectTNodeAware()
    {
        if (this.subject instanceof ValidationReportItemSubjectTNodeAware)
            return (ValidationReportItemSubjectTNodeAware) this.subject;
        else
            return null;
    }

    /**
     * A CfNodeRef counts either as a table subject or as an adaptation subject, never both. Any
     * other subject gives null here and in getSubjectForTable.
     */
    @Override
    public ValidationReportItemSubjectForAdaptation getSubjectForAdaptation()
    {
        if (this.subject instanceof CfNodeRef)
        {
            final CfNodeRef ref = (CfNodeRef) this.subject;
            if (!ref.isTableNodeRef())
                return ref;
        }
        return null;
    }

    @Override
    public ValidationReportItemSubjectForTable getSubjectForTable()
    {
        if (this.subject instanceof CfNodeRef)
        {
            final CfNodeRef ref = (CfNodeRef) this.subject;
            if (ref.isTableNodeRef())
                return ref;
        }
        return null;
    }

    public ValueWrapper getValidationNode()
    {
        if (this.subject instanceof ValueWrapper)
            return (ValueWrapper) this.subject;
        else
            return null;
    }

    public boolean hasMessage()
    {
        return this.message != null;
    }

    /**
     * Null when the item has no message. The isXxx checks below then answer false rather than
     * throwing.
     */
    @Override
    public Severity getSeverity()
    {
        if (this.message == null)
            return null;
        return this.message.getSeverity();
    }

    @Override
    public boolean isOfSeverity(final Severity aSeverity)
    {
        final Severity severity = getSeverity();
        if (severity == null)
            return false;
        return severity.equals(aSeverity);
    }

    /**
     * Inclusive comparison, so an item of exactly aSeverity also matches.
     */
    public boolean isOfSeverityOrMore(final Severity aSeverity)
    {
        final Severity severity = getSeverity();
        if (severity == null)
            return false;
        return severity.isEqualOrMoreSevereThan(aSeverity);
    }

    /*
     * shorter methods
     */
    @Override
    public boolean isError()
    {
        if (this.message == null)
            return false;
        return this.message.isError();
    }

    @Override
    public boolean isFatal()
    {
        if (this.message == null)
            return false;
        return this.message.isFatal();
    }

    @Override
    public boolean isInfo()
    {
        if (this.message == null)
            return false;
        return this.message.isInfo();
    }

    public boolean isValueRelated()
    {
        return (this.subject instanceof ValueWrapper);
    }

    @Override
    public boolean isWarning()
    {
        if (this.message == null)
            return false;
        return this.message.isWarning();
    }

    public boolean isItemOnTable()
    {
        return getSubjectForTable() != null;
    }

    public boolean isItemOnAdaptation()
    {
        return getSubjectForAdaptation() != null;
    }

    @Override
    public boolean isValidationMessageThresholdItem()
    {
        return this.isValidationMessageThresholdItem;
    }

    @Override
    public SchemaFacetBlocksCommit getBlocksCommit() 
    {

        return this.blocksCommit;
    }

    /**
     * Rules in order: without a facet only fatal blocks; an explicit validation mode on the facet
     * wins over severity; then fatal blocks everything and error depends on the field. For
     * example, an error on a mandatory field whose node does not check null input gives NEVER,
     * even in blocking mode.
     */
    private SchemaFacetBlocksCommit computeBlocksCommit()
    {
        final Severity severity = getSeverity();
        if (this.facet == null)
        {
            // technical validation without facet: only fatal messages block commit
            if (severity.isFatal())
            {
                return SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE;
            }
            return SchemaFacetBlocksCommit.NEVER;
        }

        // The cast assumes every facet reaching this point has a FacetValidation policy or none.
        final FacetValidation policy = (FacetValidation) this.facet.getValidationPolicy();
        if (policy != null)
        {
            // FacetValidation.getValidationMode() may return null,
            // in which case the default rules below apply
            final SchemaFacetBlocksCommit blocksCommit = policy.getValidationMode();
            if (blocksCommit != null)
            {
                return blocksCommit;
            }
        }

        // Fatal blocks insert, update and delete whenever the facet sets no explicit mode.
        if (severity.isFatal())
        {
            return SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE;
        }

        // The mandatory-field exemption is tested before blocking mode, so it overrides it. A
        // non-blocking error is checked only when a user submits modified values.
        if (severity.isError())
        {
            // mandatory field without null input check never blocks commit
            if (this.facet.isFacetOnMandatoryField() && !this.facet.getSchemaNode().isCheckNullInput())
                return SchemaFacetBlocksCommit.NEVER;

            // error on a facet in blocking validation mode
            if (((RtcFacet) this.facet).isBlockingValidationMode())
                return SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE;
            // otherwise only checked on user submit of modified values
            return SchemaFacetBlocksCommit.USER_SUBMIT_CHECK_MODIFIED_VALUES;
        }

        // Info and warning never block commit.
        return SchemaFacetBlocksCommit.NEVER;

    }

}
