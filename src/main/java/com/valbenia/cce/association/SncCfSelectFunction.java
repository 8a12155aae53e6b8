/*
 * Compiles and evaluates a selection node. At setup it reads the xpath property, splits off its
 * table path and checks the bounds. At step G, setupLastFeatures3 resolves the selected table in
 * the current or container dataset, compiles the selection and constraint predicates against that
 * table, registers a reverse link and records what the result depends on. At run time each result
 * method builds a new request on the selected table, filters it by the selection predicate
 * resolved from the given record, and executes it. Reverse lookups go the other way: they query
 * the node's own table for the records whose selection contains a referenced record. setup must
 * run before setupLastFeatures3, which does nothing while containerPath is null.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.relationships.RshFactory;
import com.daldador.base.schema.relationships.RshReverseBuilder;
import com.daldador.base.schema.relationships.RshReverseInterDataset;
import com.daldador.base.schema.relationships.RshReverseResult;
import com.daldador.base.schema.relationships.RshReverseResultFactory;
import com.daldador.base.schema.relationships.RshReverseResults;
import com.daldador.base.schema.relationships.RshType;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.validation.constraint.RcsConstraint;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.SchemaNodeBreadcrumbProperties;
import com.valbenia.schema.info.SelectionLink;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationshipInternal;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.List;
import java.util.Locale;

/**
 * The function behind an <code>osd:select</code> node: the records of a table, in the current
 * dataset or in the container dataset, that an XPath expression selects from the current record.
 * The XML properties are <code>xpath</code>, <code>container</code>, <code>minOccurs</code>,
 * <code>maxOccurs</code>, <code>constraintPredicate</code> and their validation messages.
 */
@EBXInternalAPI
public final class SncCfSelectFunction extends SncCfLogicalLinkFunction
        implements SelectionLink, SchemaNodeExplicitRelationshipInternal {

    /**
     * The whole expression as written: a table path, optionally followed by a bracketed predicate
     * such as /root/orders[./customer = '12']. setup reads the path part and setupSelectPredicate
     * reads the predicate part.
     */
    private String xpath;

    /**
     * Persistent name of the dataset that holds the selected table; when it is null or empty, the
     * selected table is looked up in the record's own dataset.
     */
    private String container;

    /**
     * Built from container at setup, and only when container is not empty; while it is null, every
     * lookup, reverse link and dependency uses the record's own dataset.
     */
    private AdaptationReference containerReference;

    /**
     * The path of the selected table, read from the xpath expression at setup.
     */
    private Path containerPath;

    /**
     * Resolved at step G, once every table of the data model and of the container is compiled.
     */
    private TNode targetTableNode;

    /**
     * The predicate of the xpath expression; null when the expression selects the whole table.
     */
    private XPpContextualPredicate selectPredicate;

    /**
     * Bracketed part of xpath, extracted at step G; when it is null or empty, selectPredicate
     * stays null. setupDependencies also scans it for the fields it reads.
     */
    private String predicateExpression;

    /**
     * Specifications read from the XML element; setup turns each one into a message through
     * createMessage.
     */
    private JavaBeanSpecification minOccursValidationMessageSpec;

    private JavaBeanSpecification maxOccursValidationMessageSpec;

    private JavaBeanSpecification constraintPredicateValidationMessageSpec;

    // XML properties
    // --------------

    public String getXpath() {
        return this.xpath;
    }

    public void setXpath(final String anXPath) {
        this.xpath = anXPath;
    }

    public String getContainer() {
        return this.container;
    }

    public void setContainer(final String aContainer) {
        this.container = aContainer;
    }

    /**
     * Only the expression text is stored here. setupConstraintPredicate checks and parses it at
     * step G, then sets the compiled predicate through the overload that takes one.
     */
    public void setConstraintPredicate(final String aPredicate) {
        this.setConstraintPredicateExpression(aPredicate);
    }

    public void setMinOccursValidationMessage(final JavaBeanSpecification aSpec) {
        this.minOccursValidationMessageSpec = aSpec;
    }

    public void setMaxOccursValidationMessage(final JavaBeanSpecification aSpec) {
        this.maxOccursValidationMessageSpec = aSpec;
    }

    public void setConstraintPredicateValidationMessage(final JavaBeanSpecification aSpec) {
        this.constraintPredicateValidationMessageSpec = aSpec;
    }

    public JavaBeanSpecification getMinOccursErrorMessageSpec() {
        return this.minOccursValidationMessageSpec;
    }

    public JavaBeanSpecification getMaxOccursErrorMessageSpec() {
        return this.maxOccursValidationMessageSpec;
    }

    public JavaBeanSpecification getConstraintPredicateValidationMessageSpec() {
        return this.constraintPredicateValidationMessageSpec;
    }

    /**
     * The message set on the constraint predicate, or null while setup has not read it from its
     * specification.
     */
    public UserMessageLocalized getConstraintPredicateErrorMessage() {
        return this.getConstraintPredicateValidationMessage();
    }

    // setup
    // -----

    /**
     * Runs when the select node is set up. Only what depends on this node is set here; the
     * selected table is resolved by setupLastFeatures3, at step G.
     */
    @Override
    public void setup(final ValueFunctionContext aContext) {
        // The node must be set first, because the constraint key below and the compilation error
        // on minOccurs both use getTNode.
        setTNode((TNode) aContext.getSchemaNode());
        // The context is assumed to be the implementation type that carries the compiler; any
        // other implementation fails here with a ClassCastException.
        final SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();
        this.setConstraintKey(ConstraintKey.createKey(this.getTNode(), this));

        // A missing xpath leaves containerPath null, so setupLastFeatures3 skips all of step G for
        // this node.
        if (StringUtils.isEmpty(this.xpath)) {
            aContext.addError("Element 'xpath' is required on " + getXSDTagName() + "."); //$NON-NLS-1$ //$NON-NLS-2$
            setHasErrors();
            return;
        }
        // An expression whose table path part is empty or blank is refused below, which again
        // leaves containerPath null.
        final String tablePathExpression = XPathExpressionUtils.extractTablePathExpression(this.xpath).trim();
        if (tablePathExpression.isEmpty()) {
            aContext.addError("Element 'xpath' of " + getXSDTagName() + " must begin with a table path: '" + this.xpath + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            setHasErrors();
            return;
        }
        this.containerPath = Path.parse(tablePathExpression);
        if (StringUtils.isNotEmpty(this.container)) {
            // An empty container keeps containerReference null, so the table is later looked up in
            // the current dataset.
            this.containerReference = AdaptationReference.forPersistentName(this.container);
        }

        // A custom message is read from its specification; setupCardinalities then gives the
        // default text to every active bound that has none or a void one.
        this.setMinOccursValidationMessage(createMessage(this.minOccursValidationMessageSpec, compiler));
        // The min and max messages are stored even when they are null, whereas the constraint
        // message below replaces the current one only when a specification gives one.
        this.setMaxOccursValidationMessage(createMessage(this.maxOccursValidationMessageSpec, compiler));
        final UserMessageLocalized constraintMessage = createMessage(this.constraintPredicateValidationMessageSpec, compiler);
        if (constraintMessage != null) {
            this.setConstraintPredicateValidationMessage(constraintMessage);
        }

        // Checked before the cardinalities, which are then not set up at all; for example,
        // minOccurs -1 reports only this error.
        if (this.getMinOccurs() < 0) {
            compiler.addSpecificCompilationError(this.getTNode(), "Element 'minOccurs' of " + getXSDTagName() + " must not be negative."); //$NON-NLS-1$ //$NON-NLS-2$
            setHasErrors();
            return;
        }
        if (!this.setupCardinalities(compiler)) {
            setHasErrors();
        }
    }

    /**
     * A null specification gives null. Otherwise the bean is built with the compiler and must be a
     * UserMessageLocalized, or the cast throws.
     */
    private static UserMessageLocalized createMessage(final JavaBeanSpecification aSpec, final SchemaCompiler aCompiler) {
        if (aSpec == null) {
            return null;
        }
        return (UserMessageLocalized) aSpec.createBeanAndInitializeIt(aCompiler);
    }

    /**
     * Called by the select node at step G: resolves the selected table, compiles the selection
     * and constraint predicates, registers the relationship on the selected table and the
     * validation dependencies.
     */
    public void setupLastFeatures3(final ValueFunctionContext aContext) {
        // Nothing is resolved when setup already failed: containerPath is null after a missing or
        // empty table path, and other failures were flagged through setHasErrors.
        if (hasCompilationErrors() || this.containerPath == null) {
            return;
        }
        final ValueFunctionContextImpl context = (ValueFunctionContextImpl) aContext;
        final SchemaCompiler compiler = context.getCompiler();

        // The table must be resolved first, because both predicates are checked and compiled
        // against targetTableNode. Each failure below flags the node and marks its dependencies
        // unknown instead of computing them.
        this.targetTableNode = setupTargetTableNode(context, compiler);
        if (this.targetTableNode == null) {
            setHasErrors();
            setDependencyToUnknown();
            return;
        }
        // Because || stops at the first false, the constraint predicate is compiled only when the
        // selection predicate succeeded; its errors appear only once the xpath errors are gone.
        if (!setupSelectPredicate(context) || !setupConstraintPredicate(context)) {
            setHasErrors();
            setDependencyToUnknown();
            return;
        }

        // Nodes of a history schema register no reverse link, and further down they also get
        // unknown dependencies.
        if (!this.getTNode().getSchema().isHistorySchema()) {
            RshReverseBuilder.SINGLETON.addLink(this.getTNode(), this.targetTableNode, this.containerReference, null, RshType.SELECTION_NODE, this, context);
        }

        // When either predicate was flagged out of context by its checker, its dependencies cannot
        // be derived field by field, so the whole set is marked unknown.
        if (isPredicateOutOfContext() || this.getTNode().getSchema().isHistorySchema()) {
            setDependencyToUnknown();
            return;
        }
        setupDependencies(compiler);
    }

    /**
     * Returns null after adding an error when the path is missing or is not a table. A null root
     * also returns null, with no message added here.
     */
    private TNode setupTargetTableNode(final ValueFunctionContextImpl aContext, final SchemaCompiler aCompiler) {
        final TNode root;
        if (this.containerReference == null) {
            root = this.getTNode().getTNodeRootForInstance();
        } else {
            root = aCompiler.getRootNodeForInterInstanceLink(this.containerPath, this.containerReference, null, aContext, this);
        }
        if (root == null) {
            return null;
        }
        final TNode tableNode = root.getTNode(this.containerPath);
        if (tableNode == null) {
            aContext.addError("Element 'xpath' of " + getXSDTagName() + ": the path '" + this.containerPath.format() + "' does not exist" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + (this.containerReference == null ? "." : " in the dataset '" + this.containerReference.getStringName() + "'.")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return null;
        }
        if (!tableNode.isTableNode()) {
            aContext.addError("Element 'xpath' of " + getXSDTagName() + ": the path '" + this.containerPath.format() + "' is not a table."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return null;
        }
        return tableNode;
    }

    /**
     * Returns false on any failure. The expression is first checked by
     * XPathContextualPredicateChecker, which adds no message here when it fails, and is then
     * parsed; a parse error after a passed check is reported with its exception.
     */
    private boolean setupSelectPredicate(final ValueFunctionContextImpl aContext) {
        try {
            this.predicateExpression = XPathExpressionUtils.extractPredicateExpression(this.xpath);
        } catch (final RuntimeException ex) {
            aContext.addError("Error in " + getXSDTagName() + "/xpath: " + ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        // With no predicate, selectPredicate stays null and the whole selected table is the
        // result.
        if (StringUtils.isEmpty(this.predicateExpression)) {
            return true;
        }
        final String xsdElement = getXSDTagName() + "/xpath"; //$NON-NLS-1$
        final XPathPredicateContextSpec spec = new XPathPredicateContextSpec(this.targetTableNode, aContext, this.predicateExpression, this.predicateExpression, xsdElement);
        if (!new XPathContextualPredicateChecker(spec).check()) {
            return false;
        }
        try {
            this.selectPredicate = new XPpContextualPredicate(this.predicateExpression, this.targetTableNode, this.getTNode());
        } catch (final MalformedXPathPredicateException ex) {
            aContext.addError("Error in " + xsdElement, ex); //$NON-NLS-1$
            return false;
        }
        // The out-of-context flag found by the check is carried onto this node; setupLastFeatures3
        // then gives up precise dependencies.
        if (spec.isPredicateOutOfContext()) {
            setPredicateOutOfContext();
        }
        return true;
    }

    /**
     * A null expression means no constraint and is accepted; a blank one such as "  " is an error.
     * Apart from that, the steps mirror setupSelectPredicate.
     */
    private boolean setupConstraintPredicate(final ValueFunctionContextImpl aContext) {
        final String expression = this.getConstraintPredicateExpression();
        if (expression == null) {
            return true;
        }
        if (expression.trim().isEmpty()) {
            aContext.addError("Element 'constraintPredicate' of " + getXSDTagName() + " is empty."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        final String xsdElement = getXSDTagName() + "/constraintPredicate"; //$NON-NLS-1$
        final XPathPredicateContextSpec spec = new XPathPredicateContextSpec(this.targetTableNode, aContext, expression, expression, xsdElement);
        if (!new XPathContextualPredicateChecker(spec).check()) {
            return false;
        }
        try {
            this.setConstraintPredicate(new XPpContextualPredicate(expression, this.targetTableNode, this.getTNode()));
        } catch (final MalformedXPathPredicateException ex) {
            aContext.addError("Error in " + xsdElement + ". Predicate '" + expression + "' is invalid. " + ex.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return false;
        }
        if (spec.isPredicateOutOfContext()) {
            setPredicateOutOfContext();
        }
        return true;
    }

    /**
     * The selection changes with inserts and deletes in the selected table, with the target fields
     * that the predicates read, and with the local fields that they refer to.
     */
    private void setupDependencies(final SchemaCompiler aCompiler) {
        // Insert and delete dependencies come first. For a container dataset they are registered
        // by path and reference, because targetTableNode was resolved from the container's root.
        final SncDependenciesDefinitionContext dependencyContext = new SncDependenciesDefinitionContext(this, this.getTNode(), aCompiler);
        if (this.containerReference == null) {
            dependencyContext.addDependencyToInsertAndDelete(this.targetTableNode);
        } else {
            dependencyContext.addDependencyToInsertAndDeleteInOtherInstance(this.containerPath, this.containerReference);
        }
        // Both predicates feed the same context, and an empty one adds nothing.
        // finalizeDependencies is called once, after every dependency is added.
        extractDependenciesFromXPathPredicate(this.predicateExpression, dependencyContext);
        extractDependenciesFromXPathPredicate(this.getConstraintPredicateExpression(), dependencyContext);
        dependencyContext.finalizeDependencies();
    }

    private void extractDependenciesFromXPathPredicate(final String aPredicate, final SncDependenciesDefinitionContext aContext) {
        if (StringUtils.isEmpty(aPredicate)) {
            return;
        }
        // Paths found in the predicate are read as fields of the selected table, and its values as
        // fields of the current record, so a change on either side is tracked.
        final List<String> atomicPaths = XPathPredicateParser.getAtomicPaths(aPredicate);
        this.extractDependenciesFromNodesInTargetTable(this.containerReference, null, atomicPaths, this.targetTableNode, aContext);
        final List<String> atomicCriterion = XPathPredicateParser.getAtomicValues(aPredicate);
        this.extractLocalDependenciesFromNodesInCurrentTable(atomicCriterion, aContext);
    }

    // selection
    // ---------

    /**
     * The path of the selected table, as written in the xpath expression.
     */
    public Path getContainerPath() {
        return this.containerPath;
    }

    /**
     * The same table for any record, which matches isDynamic returning false; it stays null until
     * step G resolves it.
     */
    @Override
    public SchemaNode getTableNode() {
        return this.targetTableNode;
    }

    @Override
    public SchemaNode getTableNode(final Adaptation aCurrentRecord) {
        return this.targetTableNode;
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public String getXPathString() {
        return this.xpath;
    }

    @Override
    public AdaptationReference getContainerReference() {
        return this.containerReference;
    }

    @Override
    public HomeKey getContainerHome() {
        // Always null: the container is located by dataset name only, and
        // isInterDataspaceRelationship always returns false.
        return null;
    }

    /**
     * The selected table in the dataset of the record, or in the container dataset when one is
     * declared. Null when the selected table is not resolved or the container is not found.
     */
    @Override
    public AdaptationTable getTargetTable(final Adaptation aRecordOrDataset) {
        if (aRecordOrDataset == null) {
            throw new IllegalArgumentException("A dataset or a record must be specified."); //$NON-NLS-1$
        }
        // The null check above comes first, so the record or dataset that is converted to its
        // content and cast to a value context is never null.
        return this.getTargetTable((ValueContextOnDataset) AdaptationBridge.toCfContent(aRecordOrDataset));
    }

    @Override
    public AdaptationTable getTargetTable(final ValueContextOnDataset aContext) {
        if (aContext == null) {
            throw new IllegalArgumentException("A dataset or a record must be specified."); //$NON-NLS-1$
        }
        // Null while step G has not resolved the table or has failed.
        if (this.targetTableNode == null) {
            return null;
        }
        // The dataset comes from getInstanceToBeUsed; a null result, such as a container that
        // cannot be found, gives null here.
        final DstDatasetWithContentType containerDataset = getInstanceToBeUsed(aContext);
        if (containerDataset == null) {
            return null;
        }
        // The table is found in the chosen dataset by the schema path of the resolved node.
        return containerDataset.getTableInDataset(this.targetTableNode.getPathInSchema());
    }

    /**
     * The xpath expression of the selection with its contextual values resolved from the record,
     * for example <code>/root/orders[./customer = '12']</code>.
     */
    public String getResolvedXPathExpression(final Adaptation aRecord) {
        // Three cases. Before the table is resolved, the raw xpath is returned. With no predicate,
        // only the table path is returned, for example /root/orders. Otherwise the table path is
        // returned with the predicate resolved from the record.
        if (this.targetTableNode == null) {
            return this.xpath;
        }
        if (this.selectPredicate == null) {
            return this.targetTableNode.getPathInSchema().format();
        }
        return XPathUtils.addPredicate(this.targetTableNode, this.selectPredicate.getResolvedPredicate(AdaptationBridge.toCfContent(aRecord)));
    }

    /**
     * The request on the selected table, filtered by the selection predicate resolved from the
     * record.
     */
    private Request getRequest(final Adaptation aRecord, final Session aSessionOrNull) {
        // Unlike getResolvedXPathExpression, a missing record or table is an error here: callers
        // get either a request or an exception, never null.
        if (aRecord == null) {
            throw new IllegalArgumentException("A record must be specified."); //$NON-NLS-1$
        }
        final AdaptationTable table = this.getTargetTable(aRecord);
        if (table == null) {
            throw new IllegalStateException(toStringId() + ": the selected table cannot be found."); //$NON-NLS-1$
        }
        final Request request = table.createRequest();
        // The session may be null, in which case the request runs without one.
        if (aSessionOrNull != null) {
            request.setSession(aSessionOrNull);
        }
        // The predicate is resolved from this record's values on each call, so two records can get
        // different filters from the same node.
        if (this.selectPredicate != null) {
            final CfContent content = AdaptationBridge.toCfContent(aRecord);
            request.setSpecificFilter(this.selectPredicate.getResolvedFilter(content, XPathContextualPredicateType.UNSET));
        }
        return request;
    }

    /**
     * Each result method below builds a new request and executes it; nothing is kept between
     * calls.
     */
    @Override
    public RequestResult getSelectionResult(final Adaptation aRecord) {
        return this.getRequest(aRecord, null).execute();
    }

    public RequestResult createRequestResult(final Adaptation aRecord) {
        return this.getRequest(aRecord, null).execute();
    }

    @Override
    public RequestResult getResult(final Adaptation aRecord) {
        return this.getRequest(aRecord, null).execute();
    }

    @Override
    public RequestResult getResult(final Adaptation aRecord, final Session aSession) {
        return this.getRequest(aRecord, aSession).execute();
    }

    /**
     * Always throws, consistent with isSingleValuedRelationship, which always returns false for a
     * selection.
     */
    @Override
    public Adaptation getSingleResult(final Adaptation aSource, final Session aSession) {
        throw new IllegalStateException("A single result can only be get on single valued relationships."); //$NON-NLS-1$
    }

    @Override
    public boolean isSingleValuedRelationship(final ValueContext aValueContext) {
        return false;
    }

    @Override
    public boolean isInterDataspaceRelationship() {
        return false;
    }

    // relationship
    // ------------

    @Override
    public boolean isSelectionLink() {
        return true;
    }

    @Override
    public boolean isTableRefLink() {
        return false;
    }

    @Override
    public boolean isAssociationLink() {
        return false;
    }

    @Override
    public ExplicitRelationship getExplicitRelationship(final Adaptation aDataset, final Session aSession) {
        return RshFactory.createExplicitRelationship(this, aDataset, aSession);
    }

    @Override
    public ExplicitRelationship getExplicitRelationship() {
        return RshFactory.createExplicitRelationship(this);
    }

    @Override
    public SchemaNodeBreadcrumbProperties getBreadcrumbProperties() {
        return null;
    }

    @Override
    public ReverseRelationshipResult getReverseRelationshipResultIntraDataset(final Adaptation aReferencedRecord, final Session aSessionOrNull) {
        // For a lookup inside one dataset, the referring dataset is the referenced record's own
        // container.
        return createReverseLinkResult(aReferencedRecord, aReferencedRecord.getContainer(), aSessionOrNull);
    }

    @Override
    public ReverseRelationshipResultsInterDataset getReverseRelationshipResultsInterDataset(final Adaptation aReferencedRecord, final RshReverseInterDataset aReverseLink) {
        final RshReverseResults results = new RshReverseResults();
        // One result per dataset returned by the reverse link for the referenced record, each
        // computed with the reverse link's session.
        for (final Adaptation referringDataset : aReverseLink.getOwnerDatasets(aReferencedRecord)) {
            results.addResult(createReverseLinkResult(aReferencedRecord, referringDataset, aReverseLink.getSessionOrNull()), referringDataset);
        }
        return results;
    }

    @Override
    public ReverseRelationshipResult getReverseRelationshipResultInDataset(final Adaptation aReferencedRecord, final Adaptation aReferringDataset, final RshReverseInterDataset aReverseLink) {
        return createReverseLinkResult(aReferencedRecord, aReferringDataset, aReverseLink.getSessionOrNull());
    }

    /**
     * The records of the select node's table, in the referring dataset, whose selection contains
     * the referenced record. Without a predicate every record selects the whole table.
     */
    private RshReverseResult createReverseLinkResult(final Adaptation aReferencedRecord, final Adaptation aReferringDataset, final Session aSessionOrNull) {
        // Queries the select node's own table, not the selected table, in the referring dataset;
        // the filter tests each of its records against the referenced record.
        final AdaptationTable table = aReferringDataset.getTable(this.getTNode().getTableNode().getPathInSchema());
        final Request request = table.createRequest();
        if (aSessionOrNull != null) {
            request.setSession(aSessionOrNull);
        }
        // Without a predicate no filter is set, so every record of the table is returned.
        if (this.selectPredicate != null) {
            final AdaptationFilter filter = new SncReverseXPathFilter(this.selectPredicate, this.getTNode(), aReferencedRecord);
            request.setSpecificFilter(filter);
        }
        return RshReverseResultFactory.createReverseResult(request);
    }

    // constraint
    // ----------

    /**
     * A selection is checked record by record; it has no form on a set of records.
     */
    @Override
    public RcsConstraint convertToConstraintOnSet(final SchemaCompiler aCompiler) {
        return null;
    }

    @Override
    protected UserMessage getDefaultConstraintPredicateMessage(final String recordReference) {
        // Braces are removed before the expression is shown; for example "./price > {./min}"
        // becomes "./price > ./min".
        final String predicate = getConstraintPredicateExpression().replaceAll("\\{", "").replaceAll("\\}", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        return CompilationMessages.get_Select_ConstraintPredicate_ErrorMessage(Severity.ERROR, recordReference, predicate);
    }

    @Override
    protected UserMessage getDefaultMinOccursMessage() {
        return CompilationMessages.get_Type_Select_MinOccurs_LessThan(Severity.ERROR, getMinOccurs());
    }

    @Override
    protected UserMessage getDefaultMaxOccursMessage() {
        return CompilationMessages.get_Type_Select_MaxOccurs_MoreThan(Severity.ERROR, getMaxOccurs());
    }

    // presentation
    // ------------

    @Override
    public String toDisplayString(final Locale aLocale) {
        return getXSDTagName();
    }

    @Override
    public String getXSDTagName() {
        return "osd:select"; //$NON-NLS-1$
    }

    /**
     * Feeds the node's XML content into the digester; any change to these fields or their order
     * changes the digest of an unchanged node.
     */
    @Override
    void digestXMLRepresentation(final Digester aDigester) {
        // Same order as the XML element: xpath, container, bounds, then the constraint.
        aDigester.digest(this.xpath);
        aDigester.digest(this.container);
        aDigester.digest(getMinOccurs());
        aDigester.digest(getMaxOccurs());
        aDigester.digest(getConstraintPredicateExpression());
    }
}
