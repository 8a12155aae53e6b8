package com.valbenia.cce.association;

import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetValidationSpec;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/************************************************************************************************
 * 
 * This class initializes a filter predicate and the checks defined in the nested BeanSpecification you provide here for records created
 * in the associated table.
 * 
 ************************************************************************************************/

@EBXReflection
public final class SncAssociationFilter
{
    private String predicate;
    private JavaBeanSpecification messageOnRecordCreationSpec;

    private XPpContextualPredicate filterPredicate;

    /**
     * Filled at initialization (see {@linkplain #init(TNode, SncCfAssociationFunction, SchemaNodeContext, RootCompiler)})
     */
    private FacetValidationSpec checkOnAssociatedRecordCreation;

    /************************************************************************************************
     * Initializes the filter against the target table of the given association.
     ************************************************************************************************/
    protected boolean setup(SncCfAssociationFunction anAssociation, SchemaNodeContext aContext)
    {
        TNode containerNode = anAssociation.getAssociationLink().getTargetTableNode();
        // The cast assumes the context is a ValueFunctionContextImpl, which supplies the compiler.
        return init(containerNode, anAssociation, aContext, ((ValueFunctionContextImpl) aContext).getCompiler());
    }

    protected boolean init(TNode aTargetTableNode, SncCfAssociationFunction anAssociation, SchemaNodeContext aContext, RootCompiler aCompiler)
    {
        // With a null or empty predicate this returns early. filterPredicate stays null, and the
        // creation-check bean is never built even if a spec was set.
        if (StringUtils.isEmpty(predicate))
        {
            // No filtering!
            return true;
        }

        // No substitution is done, so the resolved predicate equals the raw one.
        String resolvedPredicate = predicate;

        // Initialize filter predicate
        TNode containerNode = aTargetTableNode;
        // A missing target table fails without adding a message.
        if (containerNode == null)
            return false;
        String xsdElement = "osd:association/filter/predicate";
        XPathPredicateContextSpec spec = new XPathPredicateContextSpec(containerNode, aContext, predicate, resolvedPredicate, xsdElement);
        if (!(new XPathContextualPredicateChecker(spec).check()))
            return false;

        try
        {
            // Compiled against the target table, with the association's node as the context for
            // the predicate.
            this.filterPredicate = new XPpContextualPredicate(predicate, containerNode, anAssociation.getTNode());
        }
        catch (MalformedXPathPredicateException ex)
        {
            spec.getContext().addError("Error in " + spec.getXsdElement() + ". Predicate '" + predicate + "' is invalid. " + ex.getMessage());
            return false;
        }

        // This can only be checked once the predicate has been compiled.
        if (this.filterPredicate.getPredicateSpec().hasValidationItemPredicate())
        {
            // Cannot use validation specific functions in filters.
            aContext.addMessage(CompilationMessages.get_Xpath_ValidationSearch_Forbidden(Severity.ERROR, xsdElement));
            return false;
        }

        // The out-of-context flag goes on the association, not on this filter.
        if (spec.isPredicateOutOfContext())
            anAssociation.setPredicateOutOfContext();

        if (messageOnRecordCreationSpec != null)
        {
            // Callback : bean to specify checks to execute against the sub-records of the association when records are created.
            Object bean = messageOnRecordCreationSpec.createBeanAndInitializeIt(aCompiler);
            // A null bean leaves checkOnAssociatedRecordCreation null. A non-null bean must be a
            // FacetValidationSpec or the cast throws a ClassCastException.
            if (bean != null)
                this.checkOnAssociatedRecordCreation = (FacetValidationSpec) bean;
        }

        return true;
    }

    /************************************************************************************************
     * Returns the compiled filter predicate.
     * 
     * @return the filter predicate, or null if none was initialized.
     ************************************************************************************************/
    protected XPpContextualPredicate getFilterPredicate()
    {
        return this.filterPredicate;
    }

    /************************************************************************************************
     * Sets the nested BeanSpecification of type {@linkplain FacetValidationSpec} defining checks to execute against records added by the
     * corresponding association.
     * 
     * @param aSpec
     *            a bean specification whose root type is FacetValidationSpec.
     ************************************************************************************************/
    public void setCheckOnAssociatedRecordCreation(JavaBeanSpecification aSpec)
    {
        this.messageOnRecordCreationSpec = aSpec;
    }

    /************************************************************************************************
     * Returns null until the filter has been initialized with a bean specification.
     * 
     * @return the validation spec that specifies checks to execute against the sub-records of the association when records are created.
     ************************************************************************************************/
    public FacetValidationSpec getCheckOnAssociatedRecordCreation()
    {
        // Also null when the predicate is empty, because init returns before the bean is built.
        return this.checkOnAssociatedRecordCreation;
    }

    /**
     * Gets the predicate to filter target table records (empty to get all).
     * 
     * @return the predicate to filter target table records.
     */
    public String getPredicate()
    {
        return predicate;
    }

    /**
     * Sets the predicate to filter target table records (empty to get all).
     * 
     * @param predicate
     *            the predicate to filter target table records.
     */
    @EBXInternalAPI
    public void setPredicate(String predicate)
    {
        this.predicate = predicate;
    }

}
