/*
 * Configures and runs an association whose target dataset and dataspace are fixed when the schema
 * is compiled, not chosen per record. During compilation, setupContainer runs first. It parses the
 * declared schema location, records the target dataset and dataspace from the link, and checks
 * that the target dataset's root schema matches. setup_stepG then builds the optional filter bean
 * and the constraint predicate, installs the validator, registers the reverse relationship and
 * collects dependencies. Subclasses supply the target table node through setTargetTableNode, and
 * the constraint predicate and the XPath dependencies need it to be set. At run time, target
 * tables are resolved from the stored target dataset or from the caller's own dataset.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.relationships.RshReverseBuilder;
import com.daldador.base.schema.relationships.RshType;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.List;

@SuppressWarnings("deprecation")
abstract class SncAssociationExecStatic<T extends SncAssociationAbstractImpl> extends SncAssociationExecAbstractImpl<T> {

  /**
   * Filter bean created by setupXPathFilter; it stays null when the association declares no filter
   * spec, and the same instance is returned for every record.
   */
  private SncAssociationFilter filter;
  private HomeKey targetHome;
  private AdaptationReference targetContainer;
  private TNode targetTableNode;
  /**
   * Schema parsed from the link's schema location; it stays null when no location is given or
   * parsing fails, and in that case the container schema check is skipped.
   */
  private SchemaName dstSchemaName;

  SncAssociationExecStatic(T aLink) {
    super(aLink);
  }

  /**
   * The three checks enforce these rules: a schema location needs a dataset; a dataset needs a
   * schema location unless the node carries the added-data-model modifier; a dataspace needs a
   * dataset. Any violation adds a compilation error and returns false before the schema
   * comparison.
   */
  @Override
  public boolean setupContainer(ValueFunctionContext aContext, SchemaCompiler aCompiler) {
    TNode associationNode = (TNode)aContext.getSchemaNode();
    // The schema location must be parsed first, because checkContainerDataSet compares against
    // dstSchemaName.
    boolean ok = setupDataSetSchema(aCompiler);
    if (!ok) {
      return false;
    }

    T associationLink = getAssociationLink();
    if (StringUtils.isNotEmpty(associationLink.getSchemaLocation()) && StringUtils.isEmpty(associationLink.dataset)) {
      aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_Dataset_NotDefined(Severity.ERROR,
          associationLink.getXSDTagName()));
      return false;
    }

    if (StringUtils.isNotEmpty(associationLink.dataset)) {
      // The target container is stored before the schema-location check, so it is set even when
      // that check then fails.
      setTargetContainer(AdaptationReference.forPersistentName(associationLink.dataset));
      if (StringUtils.isEmpty(associationLink.getSchemaLocation()) && (!associationNode.isAddedMyDataModelModifier())) {
        aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_Schema_NotDefined(Severity.ERROR,
            associationLink.getXSDTagName()));
        return false;
      }
    }

    if (StringUtils.isNotEmpty(associationLink.dataspace)) {
      setTargetHome(HomeKey.forBranchName(associationLink.dataspace));
      if (StringUtils.isEmpty(associationLink.dataset)) {
        aCompiler.addSpecificCompilationError(associationNode, CompilationMessages.get_Association_Error_DataSpace_DefinedWithoutDataSet(
            Severity.ERROR, associationLink.getXSDTagName()));
        return false;
      }
    }

    return checkContainerDataSet(aContext, aCompiler);
  }

  /**
   * Returns true when no schema location is declared. A location that cannot be parsed as a URN,
   * whatever exception the parser throws, becomes an invalid-schema compilation error.
   */
  private boolean setupDataSetSchema(SchemaCompiler aCompiler) {
    T associationLink = getAssociationLink();
    if (StringUtils.isEmpty(associationLink.getSchemaLocation())) {
      return true;
    }
    SchemaName schemaLocation;
    try {
      schemaLocation = SchemaName.parseEBXUrn(associationLink.getSchemaLocation());
    } catch (Exception ex) {
      aCompiler.addSpecificCompilationError(associationLink.associationNode,CompilationMessages.get_Association_Error_Schema_Invalid(Severity.ERROR, associationLink.getXSDTagName()));
      return false;
    }
    dstSchemaName = schemaLocation;
    return true;
  }

  /**
   * Runs only when both a dataset and a parsed schema are present. The dataset's root node is
   * resolved in the target dataspace, and its schema must be the same as the declared one.
   */
  private boolean checkContainerDataSet(ValueFunctionContext aContext, SchemaCompiler aCompiler) {
    T associationLink = getAssociationLink();
    if (StringUtils.isEmpty(associationLink.dataset)) {
      return true;
    }
    if (dstSchemaName == null) {
      return true;
    }
    // Resolves the root path of the target dataset; a null result marks the association function
    // as having errors and stops the check.
    TNode aRoot = aCompiler.getRootNodeForInterInstanceLink(Path.parse("//"), getTargetDataset(null), getTargetDataspace(null),
        aContext, getAssociationFunction());
    if (aRoot == null) {
      getAssociationFunction().setHasErrors();
      return false;
    }

    SchemaName containerSchema = aRoot.getSchema().getSchemaName();
    if (!(dstSchemaName.isSameAs(containerSchema))) {
      aCompiler.addSpecificCompilationError(associationLink.associationNode, CompilationMessages.get_Association_Error_Dataset_Schema_Invalid(Severity.ERROR, associationLink.getXSDTagName(), associationLink.dataset, associationLink.getXSDTagName()));
      return false;
    }
    return true;
  }

  /**
   * Order matters. The filter is built first, and any compilation error found so far turns
   * dependencies to unknown. The constraint predicate must be built before the validator, and it
   * may mark the predicate as out of context. In that case neither the reverse link nor the
   * dependencies are registered.
   */
  @Override
  public void setup_stepG(ValueFunctionContextImpl aContext) {

    if (!setupXPathFilter(aContext)) {
      return;
    }

    SncCfAssociationFunction associationFunction = getAssociationFunction();

    if (associationFunction.hasCompilationErrors()) {
      associationFunction.setDependencyToUnknown();
      return;
    }

    if (!setupConstraintPredicate(aContext)) {
      return;
    }

    setupValidator(aContext.getCompiler());

    if (associationFunction.isPredicateOutOfContext()) {
      associationFunction.setDependencyToUnknown();
      return;
    }

    // History schemas get no reverse relationship; for other schemas the source node is linked to
    // the target table node so the association can be followed from the target side.
    if (!associationFunction.getTNode().getSchema().isHistorySchema()) {
      T associationLink = getAssociationLink();
      TNode sourceNode = associationLink.getTNode();
      TNode referredNode = targetTableNode;
      AdaptationReference referredDataset = associationLink.getTargetDataset(null);
      HomeKey referredDataspace = associationLink.getTargetDataspace(null);
      RshReverseBuilder.SINGLETON.addLink(sourceNode, referredNode, referredDataset, referredDataspace, RshType.ASSOCIATION, associationLink, aContext);
    }

    setupDependencies(aContext);
  }

  /**
   * Dependencies are collected in this order: those from the subclass, then those from the filter
   * predicate, then those from the constraint predicate. finalizeDependencies runs only after all
   * of them have been added to the same context. History schemas skip all of this and get unknown
   * dependencies instead.
   */
  private void setupDependencies(ValueFunctionContextImpl aContext) {
    SncCfAssociationFunction associationFunction = getAssociationFunction();
    if (associationFunction.getTNode().getSchema().isHistorySchema()) {
      associationFunction.setDependencyToUnknown();
      return;
    }
    SncDependenciesDefinitionContext dependencyContext = new SncDependenciesDefinitionContext(getAssociationFunction(),(TNode)aContext.getSchemaNode(),aContext.getCompiler());
    setupDependencies_core(dependencyContext);

    // XPath filter
    if (filter != null) {
      extractDependenciesFromXPathPredicate(filter.getPredicate(), dependencyContext);
    }

    // XPath constraint
    String constraintPredicateExpression = (getAssociationFunction()).getConstraintPredicateExpression();
    if (StringUtils.isNotEmpty(constraintPredicateExpression)) {
      extractDependenciesFromXPathPredicate(constraintPredicateExpression, dependencyContext);
    }

    // compute
    dependencyContext.finalizeDependencies();
  }

  protected abstract void setupDependencies_core(SncDependenciesDefinitionContext aContext);

  /**
   * Paths inside the predicate are resolved against the target table and become dependencies
   * there. The predicate's values are resolved against the current table. Nothing is recorded for
   * an empty predicate or while the target table node is unset.
   */
  private void extractDependenciesFromXPathPredicate(String aPredicate, SncDependenciesDefinitionContext aContext) {
    if (StringUtils.isEmpty(aPredicate)) {
      return;
    }
    T associationLink = getAssociationLink();
    if (targetTableNode == null) {
      return;
    }

    List<String> atomicPaths = XPathPredicateParser.getAtomicPaths(aPredicate);
    SncCfAssociationFunction associationFunction = getAssociationFunction();

    associationFunction.extractDependenciesFromNodesInTargetTable(associationLink.getTargetDataset(null), associationLink.getTargetDataspace(null), atomicPaths, targetTableNode, aContext);

    List<String> atomicCriterion = XPathPredicateParser.getAtomicValues(aPredicate);
    associationFunction.extractLocalDependenciesFromNodesInCurrentTable(atomicCriterion, aContext);
  }

  /**
   * A missing filter spec counts as success. A bean that could not be created returns false
   * without an error added here. The filter field is assigned before its setup runs, so it stays
   * set even when setup returns false.
   */
  private boolean setupXPathFilter(ValueFunctionContextImpl aContext) {
    JavaBeanSpecification filterSpec = getAssociationFunction().getFilterSpec();
    if (filterSpec == null) {
      return true;
    }
    SchemaCompiler compiler = aContext.getCompiler();
    Object bean = filterSpec.createBeanAndInitializeIt(compiler);
    if (bean == null) {
      return false;
    }
    filter = (SncAssociationFilter) bean;
    return filter.setup(getAssociationFunction(), aContext);
  }

  /**
   * Builds the constraint bean, stores its XPath on the association function and requires that
   * XPath to be non-empty. It then checks the XPath in the context of the target table and
   * compiles it against the target table node and the association node. Any failure returns false,
   * so setup_stepG stops before the validator is installed.
   */
  private boolean setupConstraintPredicate(ValueFunctionContextImpl aContext) {
    JavaBeanSpecification constraintPredicateSpec = getAssociationFunction().getConstraintPredicateSpec();
    if (constraintPredicateSpec == null) {
      return true;
    }

    SchemaCompiler schemaCompiler = aContext.getCompiler();
    SncOsdAssociationConstraintPredicateSpec constraint = (SncOsdAssociationConstraintPredicateSpec) constraintPredicateSpec.createBeanAndInitializeIt(schemaCompiler);
    if (constraint == null) {
      return false;
    }
    if (!constraint.setup(schemaCompiler)) {
      return false;
    }

    SncCfAssociationFunction associationFunction = getAssociationFunction();

    associationFunction.setConstraintPredicateExpression(constraint.getXpath());
    if (StringUtils.isEmpty(associationFunction.getConstraintPredicateExpression())) {
      schemaCompiler.addSpecificCompilationError(associationFunction.getTNode(), CompilationMessages.get_Association_Error_Constraint_PredicateNotDefined(Severity.ERROR));
      return false;
    }

    String resolvedPredicate = associationFunction.getConstraintPredicateExpression();
    // A constraint can only be checked against a known target table, so an unset target table node
    // ends the setup with false and no message.
    TNode containerNode = targetTableNode;
    if (containerNode == null) {
      return false;
    }

    XPathPredicateContextSpec spec = new XPathPredicateContextSpec(containerNode, aContext, associationFunction.getConstraintPredicateExpression(), resolvedPredicate, "osd:association/constraint/xpath");
    if (!new XPathContextualPredicateChecker(spec).check()) {
      return false;
    }
    try {
      // A malformed predicate is reported on the checker's context with the XSD element name and
      // the parser's message.
      associationFunction.setConstraintPredicate(new XPpContextualPredicate(associationFunction.getConstraintPredicateExpression(), containerNode, associationFunction.getTNode()));
    } catch (MalformedXPathPredicateException ex) {
      spec.getContext()
        .addError("Error in " + spec.getXsdElement() + ". Precidate '" + associationFunction.getConstraintPredicateExpression() + "' is invalid. "
            + ex.getMessage());
      return false;
    }

    // Check if the predicate can be evaluated from validation context
    if (spec.isPredicateOutOfContext()) {
      getAssociationFunction().setPredicateOutOfContext();
    }

    UserMessageLocalized constraintPredicateValidationMessage = constraint.getValidationMessage();
    if (constraintPredicateValidationMessage != null) {
      // The message gets the constraint message id before it is stored, so the validation messages
      // it produces carry that id.
      UserMessageBridge.setMessageId(SncCfAssociationFunction.constraintPredicateMessageId, constraintPredicateValidationMessage);
      associationFunction.setConstraintPredicateValidationMessage(constraintPredicateValidationMessage);
    }

    return true;
  }

  @Override
  public SncAssociationFilter getFilter(ValueContextOnDataset aSourceRecord) {
    return filter;
  }

  @Override
  public XPpContextualPredicate getFilterPredicate(ValueContextOnDataset aContext) {
    if (filter == null) {
      return null;
    }

    return filter.getFilterPredicate();
  }

  @Override
  public final TNode getTargetTableNode() {
    return targetTableNode;
  }

  protected final void setTargetTableNode(TNode targetTableNode) {
    this.targetTableNode = targetTableNode;
  }

  @Override
  public final AdaptationTable getTargetTable(ValueContextOnDataset aContext) {
    if (aContext == null) {
      throw new IllegalArgumentException("A dataset or a record must be specified.");
    }
    if (getAssociationLink().getTargetDataset(aContext) != null) { // dataset defined
      return getTargetTableFromContainer(aContext);
    }
    return aContext.getDatasetWithContentType().getTableInDataset(targetTableNode.getPathInSchema());
  }

  private AdaptationTable getTargetTableFromContainer(ValueContextOnDataset aContext) {
    DstDatasetWithContentType containerAdaptation = getContainerDataset(aContext);
    if (containerAdaptation == null) {
      return null;
    }
    return containerAdaptation.getTableInDataset(targetTableNode.getPathInSchema());
  }

  @Override
  public final DstDatasetWithContentType getContainerDataset(ValueContextOnDataset aContext) {
    T associationLink = getAssociationLink();
    AdaptationReference targetDst = associationLink.getTargetDataset(aContext);
    HomeKey targetDsp = associationLink.getTargetDataspace(aContext);
    return associationLink.getAssociationFunction().getInstanceToBeUsed(targetDst,targetDsp,getAssociationFunction(),aContext);
  }

  @Override
  public final AdaptationReference getTargetDataset(ValueContextOnDataset aSourceContext) {
    return targetContainer;
  }

  @Override
  public final HomeKey getTargetDataspace(ValueContextOnDataset aSourceContext) {
    return targetHome;
  }

  final void setTargetContainer(AdaptationReference aTargetContainer) {
    targetContainer = aTargetContainer;
  }

  protected final void setTargetHome(HomeKey targetHome) {
    this.targetHome = targetHome;
  }

}
