/*
 * Compiles and serves one association node of a data model schema. Setters gather the bean
 * specifications first: exactly one link kind (inverse foreign key, link table or XPath link, kept
 * exclusive by the setters), plus an optional filter, breadcrumb, cardinality bounds and
 * constraint predicate. setup then checks where the node sits and turns those specifications into
 * beans step by step, stopping at the first failure. Later compiler steps G and H, and every
 * runtime query, delegate to the link bean that setup created. digestXMLRepresentation writes the
 * same specifications back to a Digester.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AssociationRecordFormHolder;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.FacetValidationSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.definition.ValueFunctionFullySettableAtSchemaCompilation;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RcsConstraint;
import com.valbenia.cce.validation.constraint.RcsConstraintFactory;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.service.preferences.TabularViewOnSingleTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Value function fixed entirely at schema compilation for an association element; its runtime
 * answers come from the link bean built in setup.
 */
@EBXInternalAPI
public final class SncCfAssociationFunction extends SncCfLogicalLinkFunction
        implements ValueFunctionFullySettableAtSchemaCompilation {

    /**
     * Spec for an association by inverse foreign key; the three link-kind setters refuse to set a
     * kind while a different one is already set.
     */
    private JavaBeanSpecification tableRefInverseSpec;

    /**
     * Spec for an association through a link table, exclusive with the other two kinds.
     */
    private JavaBeanSpecification linkTableSpec;

    /**
     * Spec for an association by XPath link, exclusive with the other two kinds.
     */
    private JavaBeanSpecification xpathSpec;

    /**
     * Filter spec, set directly by setFilter or built from a predicate string by setXpathFilter;
     * whichever call comes last wins.
     */
    private JavaBeanSpecification filterSpec;

    /**
     * Turned into breadcrumb only at the end of setup, and only if every earlier setup step
     * passed.
     */
    private JavaBeanSpecification breadcrumbSpec;

    /**
     * Null until setupAssociation builds a bean; the runtime accessors below return null or false
     * while it is null.
     */
    private SncAssociationAbstractImpl associationLink;

    private BreadcrumbProperties breadcrumb;

    // Cardinalities error messages
    public static final MessageId minOccursMessageId = MessageId.forName("association.minOccurs.validationMessage"); //$NON_NLS_1$

    /**
     * Bound to the schema's own maxOccurs message when the maxOccurs spec supplies one.
     */
    public static final MessageId maxOccursMessageId = MessageId.forName("association.maxOccurs.validationMessage"); //$NON_NLS_1$

    /**
     * Stored and written out by digestAssociationConstraints; setup does not turn it into a bean.
     */
    private JavaBeanSpecification constraintPredicateSpec;

    /**
     * Spec holding the minOccurs value and its optional validation element; read by
     * setupMinOccurs.
     */
    private JavaBeanSpecification minOccursSpec;

    private JavaBeanSpecification maxOccursSpec;

    public static final MessageId constraintPredicateMessageId = MessageId
            .forName("association.constraintPredicate.errorMessage"); //$NON_NLS_1$

    /**
     * Public and final, so callers share this one holder; setup calls its setup near the end.
     */
    public final AssociationRecordFormHolder recordFormHolder = new AssociationRecordFormHolder();

    @Override
    public void setup(final ValueFunctionContext aContext) {
        // Must come first, since every later check reads the node through getTNode.
        setTNode((TNode) aContext.getSchemaNode());
        final SchemaCompiler schemaCompiler = ((ValueFunctionContextImpl) aContext)
                .getCompiler();
        // An association only makes sense inside a table; returning here skips the constraint key
        // and all bean setup.
        if (this.getTNode().getTableNode() == null) {
            schemaCompiler.addSpecificCompilationError(this.getTNode(),
                    CompilationMessages
                            .get_Association_Error_Node_NotUnderTable(
                                    Severity.ERROR));
            return;
        }

        // Also rejected below a terminal value; the node is left without a constraint key.
        if (this.getTNode().isTerminalValueDescendant()) {
            schemaCompiler.addSpecificCompilationError(this.getTNode(),
                    CompilationMessages
                            .get_Association_Error_Node_UnderTerminal(
                                    Severity.ERROR));
            return;
        }
        // These are the node's own schema cardinalities, not the association's minOccurs/maxOccurs
        // beans; a non-zero value only produces a warning.
        if ((this.getTNode().getMinOccurs() > 0)
                || (this.getTNode().getMaxOccurs() > 0)) {
            aContext.addMessage(
                    CompilationMessages
                            .get_Association_Warning_Cardinality_NotEqualToZero(
                                    Severity.WARNING));
        }

        // osd facets : not allowed, ignored with a warning
        if (this.getTNode().getFacetsValidationPlan().hasSchemaFacets()) {
            // Facets do not stop compilation; they are reported and ignored.
            aContext.addWarning(
                    "An association must not define facets. Facets will be ignored."); //$NON-NLS-1$
        }
        // Created before the association bean so that the key exists even if a later step fails.
        this.setConstraintKey(ConstraintKey.createKey(this.getTNode(), this));

        // Order matters: setupTabularView reads associationLink without a null check, which is
        // sound only because setupAssociation returns false whenever the link is null.
        if (!setupAssociation(aContext,schemaCompiler)) {
            return;
        }
        if (!this.setupTabularView(schemaCompiler)) {
            return;
        }
        if (!this.setupMinOccurs(schemaCompiler)) {
            return;
        }
        if (!this.setupMaxOccurs(schemaCompiler)) {
            return;
        }
        if (!this.setupCardinalities(schemaCompiler)) {
            return;
        }
        // Reached only when the link, tabular view and both bounds were set up without errors.
        this.recordFormHolder.setup(aContext);
        this.setupBreadcrumb(schemaCompiler);
    }

    /**
     * No breadcrumb spec means no breadcrumb; if bean creation returns null, breadcrumb stays null
     * and setup is skipped.
     */
    private void setupBreadcrumb(SchemaCompiler aCompiler) {
        if (this.breadcrumbSpec == null) {
            return;
        }
        this.breadcrumb = (BreadcrumbProperties) this.breadcrumbSpec
                .createBeanAndInitializeIt(aCompiler);
        if (this.breadcrumb == null) {
            return;
        }
        this.breadcrumb.setup(this.getTNode(), aCompiler);
    }

    /**
     * Associations need no work at this compiler step.
     */
    @Override
    public void setup_stepE(final SchemaNodeContext aContext) {
    }

    /**
     * Assumes setup built associationLink; the call is made without a null check.
     */
    @Override
    public void setup_stepG(final SchemaNodeContext aContext) {
        this.associationLink.setup_stepG((ValueFunctionContextImpl) aContext);
    }

    /**
     * Sorting of the tabular view is checked here, one step after setup has prepared the view
     * against the target table.
     */
    @Override
    public void setup_stepH(final SchemaNodeContext aContext) {
        final SchemaCompiler schemaCompiler = ((ValueFunctionContextImpl) aContext)
                .getCompiler();
        this.checkSortedColumns(schemaCompiler);
    }

    /**
     * Checks the three link specs in turn and builds the bean for the one that is set. The cast is
     * to the matching concrete class, so a spec naming another class fails with
     * ClassCastException. With no spec set it reports a NoType error and returns false.
     */
    private boolean setupAssociation(final ValueFunctionContext aContext,
            SchemaCompiler schemaCompiler) {
        final SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext)
                .getCompiler();

        if (this.tableRefInverseSpec != null) {
            this.associationLink = (SncAssociationTableRefInverse) this.tableRefInverseSpec
                    .createBeanAndInitializeIt(compiler);
            if (this.associationLink == null) {
                return false;
            }
        }

        if (this.linkTableSpec != null) {
            this.associationLink = (SncAssociationLinkTable) this.linkTableSpec
                    .createBeanAndInitializeIt(compiler);
            if (this.associationLink == null) {
                return false;
            }
        }

        if (this.xpathSpec != null) {
            this.associationLink = (SncAssociationXPathLink) this.xpathSpec
                    .createBeanAndInitializeIt(compiler);
            if (this.associationLink == null) {
                return false;
            }
        }

        // The link bean does its own setup with this function, the node and the context, and its
        // result becomes the result of this method.
        if (this.associationLink != null) {
            return this.associationLink.setup(this,this.getTNode(),aContext);
        }
        compiler.addSpecificCompilationError(this.getTNode(),
                CompilationMessages.get_Association_Error_NoType(Severity.ERROR));
        return false;
    }

    /**
     * Returns true when there is no tabular view to check; otherwise the view needs an existing
     * target table to set up against.
     */
    private boolean setupTabularView(SchemaCompiler aCompiler) {
        final DefaultViewProperties defaultViewProperties = this.getTNode()
                .getDefaultViewProperties();
        if (defaultViewProperties == null) {
            return true;
        }
        final TabularViewOnSingleTable tabularView = defaultViewProperties
                .getTabularView();
        if (tabularView == null) {
            return true;
        }
        final TNode tableNode = this.associationLink.getTargetTableNode();
        // A link whose target table cannot be resolved makes the tabular view invalid.
        if (tableNode == null) {
            aCompiler.addSpecificCompilationError(this.getTNode(),
                    CompilationMessages
                            .get_Association_Error_TabularView_TargetTableNotExist(
                                    Severity.ERROR));
            return false;
        }
        return tabularView.setup(this.getTNode(),
                this.associationLink.getTargetTableNode(), aCompiler);
    }

    /**
     * Applies sort setup only when the node declares a default tabular view.
     */
    private void checkSortedColumns(SchemaCompiler aCompiler) {
        final DefaultViewProperties defaultViewProperties = this.getTNode()
                .getDefaultViewProperties();
        if (defaultViewProperties == null) {
            return;
        }
        final TabularViewOnSingleTable tabularView = defaultViewProperties
                .getTabularView();
        if (tabularView == null) {
            return;
        }
        tabularView.setupSort(aCompiler);
    }

    /**
     * Returns true when no minOccurs spec is set. It returns false, after the bean reports its own
     * failure, when bean creation or setup fails. An empty value is allowed only without a
     * validation element. Otherwise it parses the value: "3" sets minOccurs to 3, "abc" reports
     * NotInteger and "-1" reports NotPositive, while "0" is accepted.
     */
    private boolean setupMinOccurs(SchemaCompiler aCompiler) {
        if (this.minOccursSpec == null) {
            return true;
        }
        final SncOsdAssociationCardinalitySpec min = (SncOsdAssociationCardinalitySpec) this.minOccursSpec
                .createBeanAndInitializeIt(aCompiler);
        if (min == null) {
            return false;
        }
        final boolean minOk = min.setup(aCompiler);
        if (!minOk) {
            return false;
        }
        final String value = min.getValue();
        if (StringUtils.isEmpty(value)) {
            if (min.getValidation() != null) {
                aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                        .get_Association_Error_Validation_MinOccurs_NotDefined(Severity.ERROR));
                return false;
            }
            return true;
        }
        try {
            // Resolves to the inherited int overload, not to the spec setter of the same name
            // further below.
            this.setMinOccurs(Integer.parseInt(value));
        } catch (final NumberFormatException ex) {
            aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                    .get_Association_Error_Validation_MinOccurs_NotInteger(Severity.ERROR));
            return false;
        }
        if (this.getMinOccurs() < 0) {
            aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                    .get_Association_Error_Validation_MinOccurs_NotPositive(Severity.ERROR));
            return false;
        }
        // The custom text is registered under minOccursMessageId and also kept on this function.
        if (min.getValidationMessage() != null) {
            UserMessageBridge.setMessageId(minOccursMessageId, min.getValidationMessage());
            this.setMinOccursValidationMessage(min.getValidationMessage());
        }
        return true;
    }

    /**
     * Follows setupMinOccurs, with one difference: "unbounded" in any letter case, such as
     * "UNBOUNDED", returns true before parsing. That leaves maxOccurs unchanged and skips
     * registering any validation message.
     */
    private boolean setupMaxOccurs(SchemaCompiler aCompiler) {
        if (this.maxOccursSpec == null) {
            return true;
        }
        final SncOsdAssociationCardinalitySpec max = (SncOsdAssociationCardinalitySpec) this.maxOccursSpec
                .createBeanAndInitializeIt(aCompiler);
        if (max == null) {
            return false;
        }
        final boolean maxOk = max.setup(aCompiler);
        if (!maxOk) {
            return false;
        }
        final String value = max.getValue();
        if (StringUtils.isEmpty(value)) {
            if (max.getValidation() != null) {
                aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                        .get_Association_Error_Validation_MaxOccurs_NotDefined(Severity.ERROR));
                return false;
            }
            return true;
        }

        try {
            // This check sits inside the try block but cannot throw; only parseInt can raise the
            // caught exception.
            if ("unbounded".equalsIgnoreCase(value)) { //$NON-NLS-1$
                return true;
            }
            this.setMaxOccurs(Integer.parseInt(value));
        } catch (final NumberFormatException ex) {
            aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                    .get_Association_Error_Validation_MaxOccurs_NotInteger(Severity.ERROR));
            return false;
        }
        if (this.getMaxOccurs() < 0) {
            aCompiler.addSpecificCompilationError(this.getTNode(), CompilationMessages
                    .get_Association_Error_Validation_MaxOccurs_NotPositive(Severity.ERROR));
            return false;
        }
        if (max.getValidationMessage() != null) {
            UserMessageBridge.setMessageId(maxOccursMessageId, max.getValidationMessage());
            this.setMaxOccursValidationMessage(max.getValidationMessage());
        }
        return true;
    }

    /**
     * Null when setup stopped before a link bean was built.
     */
    public SncAssociationAbstractImpl getAssociationLink() {
        return this.associationLink;
    }

    /**
     * Delegates to the link bean; null without one.
     */
    protected SncValidatorAbstract getValidator() {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getValidator();
    }

    /**
     * Filter predicate evaluated in the given dataset context by the link bean; null without a
     * link.
     */
    public XPpContextualPredicate getFilterPredicate(
            final ValueContextOnDataset aContext) {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getFilterPredicate(aContext);
    }

    /**
     * Same delegation as getFilterPredicate but returns the filter bean.
     */
    protected SncAssociationFilter getFilter(final ValueContextOnDataset aContext) {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getFilter(aContext);
    }

    public JavaBeanSpecification getFilterSpec() {
        return this.filterSpec;
    }

    public final JavaBeanSpecification getBreadcrumbSpec() {
        return breadcrumbSpec;
    }

    /**
     * Stores only the spec; the breadcrumb bean itself is built later in setupBreadcrumb.
     */
    public final void setBreadcrumb(JavaBeanSpecification aSpec) {
        this.breadcrumbSpec = aSpec;
    }

    protected final BreadcrumbProperties getBreadcrumb() {
        return this.breadcrumb;
    }

    /**
     * Same result as getResult; null when no link bean exists.
     */
    public RequestResult getAssociationResult(final Adaptation aRecord) {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getAssociationResult(aRecord);
    }

    /**
     * Throws IllegalStateException if another link kind is already set; calling this setter again
     * simply replaces the spec.
     */
    public void setTableRefInverse(final JavaBeanSpecification aSpec) {
        if (this.linkTableSpec != null) {
            throw new IllegalStateException(
                    "Properties on link table have already been set."); //$NON-NLS-1$
        }
        if (this.xpathSpec != null) {
            throw new IllegalStateException(
                    "Properties on XPath predicate have already been set."); //$NON-NLS-1$
        }
        this.tableRefInverseSpec = aSpec;
    }

    /**
     * Same exclusivity rule as setTableRefInverse, for the link-table kind.
     */
    public void setLinkTable(final JavaBeanSpecification aSpec) {
        if (this.tableRefInverseSpec != null) {
            throw new IllegalStateException(
                    "Properties on association by foreign key have already been set."); //$NON-NLS-1$
        }
        if (this.xpathSpec != null) {
            throw new IllegalStateException(
                    "Properties on XPath predicate have already been set."); //$NON-NLS-1$
        }
        this.linkTableSpec = aSpec;
    }

    /**
     * Same exclusivity rule, for the XPath-link kind.
     */
    public void setXpathLink(final JavaBeanSpecification aSpec) {
        if (this.tableRefInverseSpec != null) {
            throw new IllegalStateException(
                    "Properties on association by foreign key have already been set."); //$NON-NLS-1$
        }
        if (this.linkTableSpec != null) {
            throw new IllegalStateException(
                    "Properties on link table have already been set."); //$NON-NLS-1$
        }
        this.xpathSpec = aSpec;
    }

    /**
     * The holder keeps the record form spec until recordFormHolder.setup runs at the end of setup.
     */
    public void setRecordForm(JavaBeanSpecification aJavaBeanSpec) {
        this.recordFormHolder.setRecordForm(aJavaBeanSpec);
    }

    public AssociationRecordFormHolder getRecordFormHolder() {
        return this.recordFormHolder;
    }

    /**
     * Reads the "predicate" parameter of the filter spec; null when no filter spec is set.
     */
    public String getXPathFilter() {
        if (this.filterSpec == null) {
            return null;
        }
        return this.filterSpec.getParameterStringValueOrNull("predicate"); //$NON-NLS-1$
    }

    /**
     * A null or empty string leaves any earlier filter in place. Otherwise it replaces filterSpec
     * with a new SncAssociationFilter spec in the root module whose predicate property is the
     * given string.
     */
    public void setXpathFilter(final String aFilter) {
        if (StringUtils.isEmpty(aFilter)) {
            return;
        }
        this.filterSpec = new JavaBeanSpecification(SncAssociationFilter.class.getName(),
                ModuleName.ROOT_NAME);
        this.filterSpec.addProperty("predicate", aFilter); //$NON-NLS-1$
    }

    /**
     * Replaces any filter spec, including one built by setXpathFilter.
     */
    public void setFilter(final JavaBeanSpecification aSpec) {
        this.filterSpec = aSpec;
    }

    public JavaBeanSpecification getTableRefInverseSpec() {
        return this.tableRefInverseSpec;
    }

    public JavaBeanSpecification getLinkTableSpec() {
        return this.linkTableSpec;
    }

    /**
     * Returns whichever link spec is set, checked in the order inverse foreign key, link table,
     * XPath; null when none is set.
     */
    public JavaBeanSpecification getAssociationSpec() {
        if (this.tableRefInverseSpec != null) {
            return this.tableRefInverseSpec;
        }
        if (this.linkTableSpec != null) {
            return this.linkTableSpec;
        }
        return this.xpathSpec;
    }

    public JavaBeanSpecification getXPathSpec() {
        return this.xpathSpec;
    }

    /**
     * Stores the constraint predicate spec, which digestAssociationConstraints writes out.
     */
    public void setConstraint(JavaBeanSpecification aConstraintPredicateSpec) {
        this.constraintPredicateSpec = aConstraintPredicateSpec;
    }

    /**
     * Overload that only stores the spec; the numeric bound is set later by setupMinOccurs.
     */
    public final void setMinOccurs(JavaBeanSpecification minOccursSpec) {
        this.minOccursSpec = minOccursSpec;
    }

    /**
     * Overload that only stores the spec; setupMaxOccurs parses it during setup.
     */
    public final void setMaxOccurs(JavaBeanSpecification maxOccursSpec) {
        this.maxOccursSpec = maxOccursSpec;
    }

    public final JavaBeanSpecification getMinOccursSpec() {
        return minOccursSpec;
    }

    public final JavaBeanSpecification getMaxOccursSpec() {
        return maxOccursSpec;
    }

    public JavaBeanSpecification getConstraintPredicateSpec() {
        return constraintPredicateSpec;
    }

    /**
     * Strips every brace and trims the expression before putting it in the message, so "{ ./a > 0
     * }" becomes "./a > 0".
     */
    @Override
    protected UserMessage getDefaultConstraintPredicateMessage(String recordReference) {
        String predicateExpression = getConstraintPredicateExpression().replaceAll("\\{", "")
                .replaceAll("\\}", "").trim();
        return CompilationMessages.get_Association_ConstraintPredicate_ErrorMessage(
                Severity.ERROR, recordReference, predicateExpression);
    }

    /**
     * Uses the minOccurs value resolved during setup.
     */
    @Override
    protected UserMessage getDefaultMinOccursMessage() {
        return CompilationMessages.get_Association_MinOccurs_ErrorMessage(Severity.ERROR,
                getMinOccurs());
    }

    /**
     * Uses the maxOccurs value resolved during setup.
     */
    @Override
    protected UserMessage getDefaultMaxOccursMessage() {
        return CompilationMessages.get_Association_MaxOccurs_ErrorMessage(Severity.ERROR,
                getMaxOccurs());
    }

    /**
     * Dataspace of the associated records as the link bean reports it; null without a link.
     */
    @Override
    public HomeKey getContainerHome() {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getDataSpaceReference();
    }

    /**
     * Dataset of the associated records as the link bean reports it; null without a link.
     */
    @Override
    public AdaptationReference getContainerReference() {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getDataSetReference();
    }

    @Override
    public boolean isAssociation() {
        return true;
    }

    /**
     * Records associated with the given record, computed by the link bean.
     */
    @Override
    public RequestResult getResult(Adaptation aRecord) {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getAssociationResult(aRecord);
    }

    /**
     * Passes this whole function to the factory, which builds the set constraint from it.
     */
    @Override
    public RcsConstraint convertToConstraintOnSet(SchemaCompiler aCompiler) {
        return RcsConstraintFactory.createRcsConstraint(this);
    }

    /**
     * False until a link bean exists; after that the bean decides.
     */
    public boolean isLinkTable() {
        if (this.associationLink == null) {
            return false;
        }
        return this.associationLink.isLinkTable();
    }

    public boolean isTableRefInverse() {
        if (this.associationLink == null) {
            return false;
        }
        return this.associationLink.isTableRefInverse();
    }

    public boolean isXPathLink() {
        if (this.associationLink == null) {
            return false;
        }
        return this.associationLink.isXPathLink();
    }

    /**
     * Null when no link bean exists.
     */
    public TNode getTargetTableNode() {
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getTargetTableNode();
    }

    /**
     * Method used to return the target table of the association.
     */
    public AdaptationTable getTargetTable(final Adaptation aRecordOrDataSet) {
        // Without a link bean no target table can be resolved, so null is returned.
        if (this.associationLink == null) {
            return null;
        }
        return this.associationLink.getTargetTable(aRecordOrDataSet);
    }

    /**
     * The locale is not used; the display string is always the XSD tag name.
     */
    @Override
    public String toDisplayString(final Locale aLocale) {
        return this.getXSDTagName();
    }

    @Override
    public String getXSDTagName() {
        return "osd:association"; //$NON-NLS-1$
    }

    /**
     * Writes the filter first, then the link definition, then the constraints. In the filter
     * output, the filter and facet spec classes are passed as classes to discard and the
     * checkOnAssociatedRecordCreation element is passed as ignored.
     */
    @Override
    void digestXMLRepresentation(final Digester aDigester) {
        List<String> osdClassToDiscard;
        List<String> elementToIgnore;
        if (this.filterSpec != null) {
            osdClassToDiscard = new ArrayList<String>();
            osdClassToDiscard.add(SncAssociationFilter.class.getName());
            osdClassToDiscard.add(FacetValidationSpec.class.getName());
            elementToIgnore = new ArrayList<String>();
            elementToIgnore.add("checkOnAssociatedRecordCreation"); //$NON-NLS-1$
            JavaBeanSpecificationHelper.digestSpec(this.filterSpec, elementToIgnore,
                    osdClassToDiscard, "filter", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        }
        this.digestAssociationDefinition(aDigester);
        this.digestAssociationConstraints(aDigester);
    }

    /**
     * Each present spec gets its own discard list holding its bean class and the facet spec class.
     * They are written in the order constraint, maxOccurs, minOccurs.
     */
    private void digestAssociationConstraints(Digester aDigester) {
        List<String> osdClassToDiscard = null;
        if (this.constraintPredicateSpec != null) {
            osdClassToDiscard = new ArrayList<String>();
            osdClassToDiscard.add(SncOsdAssociationConstraintPredicateSpec.class.getName());
            osdClassToDiscard.add(FacetValidationSpec.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.constraintPredicateSpec, null,
                    osdClassToDiscard, "constraint", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        }
        if (this.maxOccursSpec != null) {
            osdClassToDiscard = new ArrayList<String>();
            osdClassToDiscard.add(SncOsdAssociationCardinalitySpec.class.getName());
            osdClassToDiscard.add(FacetValidationSpec.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.maxOccursSpec, null, osdClassToDiscard,
                    "maxOccurs", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        }
        if (this.minOccursSpec != null) {
            osdClassToDiscard = new ArrayList<String>();
            osdClassToDiscard.add(SncOsdAssociationCardinalitySpec.class.getName());
            osdClassToDiscard.add(FacetValidationSpec.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.minOccursSpec, null, osdClassToDiscard,
                    "minOccurs", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        }
    }

    /**
     * The else-if chain writes at most one definition, using the same precedence as
     * getAssociationSpec; nothing is written when no link spec is set.
     */
    private void digestAssociationDefinition(Digester aDigester) {
        final List<String> osdClassToDiscard = new ArrayList<String>();
        if (this.tableRefInverseSpec != null) {
            osdClassToDiscard.add(SncAssociationTableRefInverse.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.tableRefInverseSpec, null,
                    osdClassToDiscard, "tableRefInverse", SchemaConstants.OSD_NAMESPACE, //$NON-NLS-1$
                    aDigester);
        } else if (this.linkTableSpec != null) {
            osdClassToDiscard.add(SncAssociationLinkTable.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.linkTableSpec, null, osdClassToDiscard,
                    "linkTable", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        } else if (this.xpathSpec != null) {
            osdClassToDiscard.add(SncAssociationXPathLink.class.getName());
            JavaBeanSpecificationHelper.digestSpec(this.xpathSpec, null, osdClassToDiscard,
                    "xpathLink", SchemaConstants.OSD_NAMESPACE, aDigester); //$NON-NLS-1$
        }
    }

}
