package com.valbenia.dataservices.adaptation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.Session;

/**
 * Allows to modify the input values of a record at creation time without have anything shown and set in an UI. <br>
 * This class is used for dataSet adaptation.
 */
@SuppressWarnings("rawtypes")
public final class DrvContentHolderForCreate extends
        CfContentHolderForCreate<DrvContentHolderForCreate.DrvContentHolderBuilder>
{
    // ~ Constructors
    // ==============================================================================================
    private DrvContentHolderForCreate(
            final DrvContentHolderBuilder aContentHolderBuilder,
            final String aRootNodeId)
    {
        // The second argument of the parent constructor is always null for this holder; only the
        // builder and the root node id are passed on.
        super(aContentHolderBuilder, null, aRootNodeId);
    }

    // ~ Methods
    // ====================================================================================================
    /**
     * This method is not implemented for Data Services
     *
     * @return <code>null</code>
     */
    @Override
    public ValueContext getCreationContext_referencingRecordValueContext()
    {
        // Every creation-context getter in this class returns null, so callers must handle null. A
        // holder built here never carries a referencing record, a referencing node or an
        // association context.
        return null;
    }

    /**
     * This method is not implemented for Data Services
     *
     * @return <code>null</code>
     */
    @Override
    public ValueContext getCreationContext_associationSourceRecordValueContext()
    {
        return null;
    }

    /**
     * This method is not implemented for Data Services
     *
     * @return <code>null</code>
     */
    @Override
    public ValueContext getCreationContext_associationTargetRecordValueContext()
    {
        return null;
    }

    /**
     * This method is not implemented for Data Services
     *
     * @return <code>null</code>
     */
    @Override
    public SchemaNode getCreationContext_referencingNode()
    {
        return null;
    }

    /**
     * This method is not implemented for Data Services
     *
     * @return <code>null</code>
     */
    @Override
    public AssociationLink getCreationContext_associationLink()
    {
        return null;
    }

    /**
     * For internal use
     *
     * @param aBuilder
     *          The content holder
     */
    @Override
    protected void finalizeContentHolderCreation(
            final DrvContentHolderBuilder aBuilder)
    {
        // nothing to do
    }

    // ~ Inner Classes
    // ==============================================================================================
    /**
     * @see DrvContentHolderForCreate
     */
    public static final class DrvContentHolderBuilder extends
            CfContentHolderForCreate.CfAbstractContentHolderBuilder<DrvContentHolderBuilder>
    {
        /**
         * For internal use
         *
         * @param aTable
         *          Table
         * @param aSession
         *          The session
         */
        public DrvContentHolderBuilder(
                final AdaptationTable aTable,
                final Session aSession)
        {
            super(aTable, aSession);
            // These run after the parent constructor, so they override its defaults. Every builder
            // starts with triggers and auto-increment turned on.
            triggerActivation = TrgTriggersActivationState.createFrom(true);
            isAutoIncrementActivation = true;
        }

        /**
         * For internal use
         *
         * @return The content holder builder
         */
        @Override
        protected DrvContentHolderBuilder getThis()
        {
            // Returning the concrete type lets the fluent setters inherited from the parent
            // builder keep returning DrvContentHolderBuilder.
            return this;
        }

        /**
         * For internal use
         *
         * @return The content holder
         */
        public DrvContentHolderForCreate buildContentHolderForCreate()
        {
            // Each call creates a new holder from this builder's current state. The root node id
            // is fixed to "O".
            return new DrvContentHolderForCreate(this, "O");
        }

    }

}
