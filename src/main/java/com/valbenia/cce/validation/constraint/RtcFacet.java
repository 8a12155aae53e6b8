/*
 * Holds the shared compile-time and validation-time behaviour of one facet constraint attached to
 * a schema node; concrete subclasses supply the actual check, the display text, the dependency
 * declarations and the digest contribution. Compilation drives it in order: setup_basic builds the
 * constraint key and binds the validation message to the node, step B reads the facet validation
 * policy and may mark the facet as blocking, and step G loads the value adapter and comparator and
 * then declares validation dependencies before the H and J hooks run. At validation time an
 * external value is split into occurrences when the node repeats, converted to an internal value
 * when the subclass asks for it, and passed to checkOccurrence. The dependency type, the blocking
 * flags and the validation message are mutable state that these steps overwrite as compilation
 * proceeds, so later steps see the results of earlier ones.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.FacetValidationMode;
import com.daldador.base.schema.definition.SchemaCompilationStep;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.schema.dependency.computedValue.CrdDependencyLink;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageWithDefault;
import com.daldador.base.validation.CompilableObject;
import com.daldador.boot.VM;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.cce.computedValue.ComputationRuleHolderBridge;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.schema.info.SchemaFacetValidationMessage;
import com.valbenia.schema.info.SchemaFacetValidationPolicy;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Concrete facets extend this class and implement checkOccurrence, setupDependencies_core,
 * toDisplayString_core and digestFacet; the other hooks have empty or null defaults that
 * subclasses may override.
 */
public abstract class RtcFacet
  implements SchemaFacet, ConstraintHolder, CompilableObject, ValidationReportItemSubject
{
  /** The node where this facet is defined */
  private final TNode tnode;

  /** The definition of this facet */
  private final Facet facet;

  /**
   * Computed once in the constructor from the node and never changed; subclasses read it through
   * isHistoryTableView().
   */
  private final boolean isHistoryTableView;

  /** The value adapter for simple nodes of list elements */
  private IccAdapter adapter;

  /** The comparator of the value adapter */
  private RCpNodeAtomic comparator;

  /** says whether this facet can be converted to a facet on set */
  private boolean isConvertibleOnFacetOnSet = false;

  /**
   * The key of this constraint, used for evaluating constraints on
   * text and ui display.
   */
  private ConstraintKey constraintKey;

  /**
   * Starts as LOCAL, becomes EXPLICIT after any successful addDependency call and UNKNOWN after
   * setDependencyToUnknown; each call overwrites the previous value, so an EXPLICIT registration
   * made after an UNKNOWN one leaves the type EXPLICIT.
   */
  private SdpDependencyType dependencyType = SdpDependencyType.LOCAL;

  /**
   * Starts as the facet definition's message, is replaced by a copy carrying the node and facet as
   * argument in setupValidationMessages, and is replaced again by the facet validation message in
   * setupValidation when one is defined; setBlockingValidationMode reads its severity.
   */
  protected UserMessage validationMessage;

  /** is true once set as a structural constraint; such a constraint is also blocking */
  private boolean isStructuralConstraint = false;

  /**
   * Set only by setBlockingValidationMode once its severity and validation-mode checks pass, and
   * never set back to false in this class.
   */
  private boolean isBlockingValidationMode = false;

  /**
   * True when blocking was requested for the database mapped mode before any other blocking
   * request, and cleared when a later request without mapped mode arrives.
   */
  private boolean isBlockingOnlyBecauseOfDatabaseMappedMode = false;

  /**
   * Remains null until setupValidation runs, and also afterwards when the facet definition has no
   * validation policy; both getValidationPolicy and getFacetValidationMessage return this same
   * object.
   */
  private FacetValidation facetValidation;

  /**
   * Raised by subclasses through setHasErrors and never cleared, so one error keeps the facet
   * marked for the rest of its life.
   */
  private boolean hasCompilationErrors = false;

  /**
   * Only the node, the definition and the initial message are captured here; the key, adapter,
   * comparator and validation policy are filled in later by the compilation steps.
   */
  protected RtcFacet(final Facet aFacet, final TNode aNode)
  {
    this.tnode = aNode;
    this.facet = aFacet;
    this.validationMessage = aFacet.getValidationMessage();

    this.isHistoryTableView = Hvt_Bridge.isTableHistoryView(aNode);
  }

  protected final boolean hasCompilationErrors()
  {
    return this.hasCompilationErrors;
  }

  protected final void setHasErrors()
  {
    this.hasCompilationErrors = true;
  }

  /**
   * Creates the constraint key and sets up the validation messages; unexpected errors are reported to the compiler.
   */
  protected final void setup_basic_core(final TNode tnode, final SchemaCompiler aCompiler)
  {
    // The key is created before the message setup, so it exists even when that setup fails and the
    // failure is only reported.
    this.constraintKey = ConstraintKey.createKey(tnode, this);
    // Every Throwable, Errors included, is logged and turned into a compiler message on this node,
    // so a faulty message definition does not stop schema compilation.
    try
    {
      setupValidationMessages(tnode, aCompiler);
    }
    catch (Throwable t)
    {
      final String message = tnode.toStringId() + " has unexpected error on facet.";
      VM.log.kernelError(message, t);
      aCompiler.addMessage(tnode,
        this,
        CompilationMessages.get_Facet_Exception(new EbxRuntimeException(message, t)));
    }

  }

  /**
   * Adds an error message for facets on linked fields that are not built in, otherwise runs the basic setup.
   */
  public final void setup_basic(final TNode tnode, final SchemaCompiler aCompiler)
  {
    // Linked fields accept only built-in facets; any other facet gets an error and returns before
    // setup_basic_core, so its constraint key stays null.
    if (this.getTNode().isLinkedNode() && !this.isBuiltInFacet())
    {
      aCompiler.addMessage(CompilationMessages.get_Facet_LinkedField_Consistency(Severity.ERROR, tnode.getPathInSchema().format(), this));
      return;
    }
    setup_basic_core(tnode, aCompiler);

  }

  /**
   * A null message is left null; otherwise the message is copied with the node and facet pair as
   * its single argument.
   */
  protected final void setupValidationMessages(final TNode tnode, final SchemaCompiler aCompiler)
  {
    if (this.validationMessage == null)
    {
      return;
    }
    this.validationMessage = UserMessageBridge.copyMessages(this.validationMessage, new Object[]
    { TNodeFacet.on(tnode, this) });
  }

  /**
   * Overridable hook for compilation step B; the default only reads the facet validation policy.
   */
  protected void setupLastFeatures_stepB(final SchemaCompiler aCompiler)
  {
    setupValidation(aCompiler);
  }

  protected final void setupLastFeatures_stepG(final SchemaCompiler aCompiler)
  {
    // Fails unless the compiler is exactly at step G, which keeps the adapter loading and
    // dependency setup in their intended place in the sequence.
    aCompiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_G);

    // The adapter and comparator must be loaded before any value conversion, because
    // convertToInternalValue and convertToExternalValue dereference the adapter without a null
    // check.
    this.adapter = this.getTNode().getIccAdapterForListElement();
    this.comparator = this.adapter.getIccComparator();

    // Dependencies are declared before the subclass step G hook, so that hook already sees the
    // resulting dependency type.
    setupDependencies(aCompiler);
    setupLastFeatures_stepG_core(aCompiler);

  }

  /**
   * Empty hook for subclasses, called at the end of step G.
   */
  protected void setupLastFeatures_stepG_core(final SchemaCompiler aCompiler)
  {
  }

  protected final void setupLastFeatures_stepH(final SchemaCompiler aCompiler)
  {
    aCompiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_H);

    setupLastFeatures_stepH_core(aCompiler);

  }

  /**
   * Empty hook for subclasses, called during step H.
   */
  protected void setupLastFeatures_stepH_core(final SchemaCompiler aCompiler)
  {
  }

  protected final void setupLastFeatures_stepJ(final SchemaCompiler aCompiler)
  {
    aCompiler.assertCompilationStepEqual(SchemaCompilationStep.STEP_J);

    setupLastFeatures_stepJ_core(aCompiler);
  }

  /**
   * Empty hook for subclasses, called during step J.
   */
  protected void setupLastFeatures_stepJ_core(final SchemaCompiler aCompiler)
  {
  }

  private void setupDependencies(final SchemaCompiler aCompiler)
  {
    // When the node itself cannot carry dependencies, the facet is marked unknown and neither the
    // computed-field links nor the subclass dependencies are registered.
    if (VdpDependencyBuilder.SINGLETON.cannotDefineDependencies(this.tnode, true))
    {
      setDependencyToUnknown(this.tnode);
      return;
    }

    if (this.tnode.isValueComputed())
    {
      addDependenciesFromComputedField(this.tnode);
    }

    setupDependencies_core(aCompiler);
  }

  /**
   * Subclasses register their sources here through the addDependency methods below, each of which
   * may downgrade the type to UNKNOWN.
   */
  protected abstract void setupDependencies_core(final SchemaCompiler aCompiler);

  /**
   * Registers, on this facet's node, the local-modify sources of the computation rule that
   * computes the value, taken either from the node itself or from its terminal value descendant.
   */
  protected final void addDependenciesFromComputedField(final TNode aNode)
  {
    if (!aNode.isValueComputed())
    {
      return;
    }

    // Tables, selections and associations are skipped.
    if (aNode.isTableNode())
    {
      return;
    }
    if (aNode.isSelectNode())
    {
      return;
    }
    if (aNode.isAssociationNode())
    {
      return;
    }

    // when the computation holder is not on this node but on a descendant
    // compute the dependencies with this descendant but register them in this node
    final TNode terminalComputedField;
    // When the computation rule sits on a descendant node, its links are read from that descendant
    // but are still registered against this facet's node.
    if (aNode.isTerminalValueDescendant())
    {
      terminalComputedField = aNode.getTerminalValueNode();
    }
    else
    {
      terminalComputedField = aNode;
    }

    final ComputationRuleHolder valueFunctionHolder = terminalComputedField.getComputationRuleHolder();
    final List<CrdDependencyLink> resolvedDependencies = ComputationRuleHolderBridge.getResolvedDependencies(valueFunctionHolder);
    // An empty list of resolved links marks the facet unknown; the loop that follows then does
    // nothing.
    if (resolvedDependencies.isEmpty())
    {
      setDependencyToUnknown(this.tnode);
    }
    for (final CrdDependencyLink link : resolvedDependencies)
    {
      // Only local-modify links are registered; any other kind of resolved link is ignored here.
      if (link.isDependencyToLocalModify())
      {
        addDependencyToLocalModify(getTNode(), link.getTargetNode());
      }
    }
  }

  /**
   * Reads the validation policy from the facet definition, lets it set itself up, adopts its
   * message, and turns on blocking mode when the policy requests blocks-commit on insert, update
   * or delete.
   */
  protected final void setupValidation(final SchemaCompiler aCompiler)
  {
    this.facetValidation = this.facet.getFacetValidation();
    if (this.facetValidation == null)
    {
      return;
    }

    this.facetValidation.setup(this, this.tnode, aCompiler);

    // The test is on the compiler as a whole, so an error reported earlier for any node also stops
    // the message and mode setup of this facet.
    if (aCompiler.hasErrors())
    {
      return;
    }

    final UserMessageWithDefault facetValidationMessage = this.facetValidation.getValidationMessage();
    if (facetValidationMessage != null)
    {
      this.validationMessage = facetValidationMessage;
    }

    // A missing mode or a never mode leaves the facet non-blocking, with no error reported.
    final SchemaFacetBlocksCommit validationMode = this.facetValidation.getValidationMode();
    if (validationMode == null)
    {
      return;
    }
    if (validationMode.isNever())
    {
      return;
    }
    // Facet kinds whose definition does not allow blocks-commit get a compile error instead of
    // being made blocking.
    if (!FacetValidationMode.isBlocksCommitAllowed(getFacetDefinition()))
    {
      aCompiler.addSpecificCompilationError(
        this.tnode,
        CompilationMessages.get_Facet_BlockingConstraint_OsdFacet_NotSupported(
          Severity.ERROR,
          toStringForLog()));
      return;
    }
    // validationMode is blocksCommit
    if (validationMode.isOnInsertUpdateOrDelete())
    {
      // Passing false here records that blocking comes from the policy itself, which clears the
      // mapped-mode-only flag if it was set earlier.
      setBlockingValidationMode(false, aCompiler);
    }

  }

  /**
   * Post given runtime value to validation system.<br>
   * @throws InvalidSchemaException
   *           if the value is not valid regarding to the internal instance of CpNode or one parameter of the validation function.
   */
  public abstract void checkOccurrence(final Object anOccurrence, final ValueContextForValidation aContext)
    throws InvalidSchemaException;

  /**
   * Checks whether the given external value is valid.<br>
   * The value is converted to an internal value first if this facet works on internal values.
   * @throws InvalidSchemaException
   *           if the value is not valid regarding to the internal instance of CpNode or one parameter of the validation function.
   */
  protected final void checkOccurrence_externalValue(
    final Object anExternalValue,
    final ValueContextForValidation aContext)
  {
    final Object actualValueToCheck;
    // Subclasses that compare internal values get the value converted through the adapter first; a
    // null value is passed through as null.
    if (this.isWorkingOnInternalIccValue())
    {
      actualValueToCheck = this.convertToInternalValue(anExternalValue);
    }
    else
    {
      actualValueToCheck = anExternalValue;
    }

    checkOccurrence(actualValueToCheck, aContext);
  }

  /**
   * Posts given external value to validation system.<br>
   * This method is responsible to convert the external value into an internal one if needed.
   */
  public final void checkInstance_externalValue(
    final Object anExternalValue,
    final ValueContextForValidation aContext)
    throws InvalidSchemaException
  {
    final SchemaNode snode = aContext.getNode();

    // Only nodes with maxOccurs above 1 are split; for example a list [a, null, b] checks a and b,
    // while a list given for a single-occurrence node is checked as one value.
    if (snode.getMaxOccurs() > 1 && anExternalValue instanceof List<?>)
    {

      final List<?> occurrences = (List<?>) anExternalValue;
      final Iterator<?> iter = occurrences.iterator();
      while (iter.hasNext())
      {
        final Object value = iter.next();
        if (value == null)
        {
          continue; // null occurrences are not checked
        }
        checkOccurrence_externalValue(value, aContext);
      }
    }
    else
    {
      checkOccurrence_externalValue(anExternalValue, aContext);
    }
  }

  /**
   * Returns false and marks the facet unknown when the source cannot define local-modify
   * dependencies; otherwise it registers the link and the type becomes EXPLICIT.
   */
  public final boolean addDependencyToLocalModify(final TNode currentNode, final TNode aLocalSource)
  {
    if (checkAndSetUnknownDependency(currentNode, aLocalSource, true))
    {
      return false;
    }

    VdpDependencyBuilder.SINGLETON.addDependencyToLocalModify(aLocalSource, currentNode, this);
    setDependencyType(SdpDependencyType.EXPLICIT);
    return true;
  }

  /**
   * The flag chooses whether the dependency builder checks the source node for local modification
   * or for the broader insert, delete and modify case.
   */
  private boolean checkAndSetUnknownDependency(
    final TNode currentNode,
    final TNode aSourceNode,
    final boolean isCheckOnDependencyOnLocalModification)
  {
    if (VdpDependencyBuilder.SINGLETON.cannotDefineDependencies(aSourceNode, isCheckOnDependencyOnLocalModification))
    {
      setDependencyToUnknown(currentNode);
      return true;
    }
    return false;
  }


  /**
   * Unlike the modify variants, this registers the link without first checking whether the source
   * can define dependencies, so it never marks the facet unknown.
   */
  protected final void addDependencyToInsertAndDelete(
    final boolean isInsertAddingNoError,
    final TNode currentNode,
    final TNode aTableSourceNode)
  {
    VdpDependencyBuilder.SINGLETON.addDependencyToInsertAndDelete(isInsertAddingNoError, aTableSourceNode, currentNode, this);
    setDependencyType(SdpDependencyType.EXPLICIT);
  }


  /**
   * Uses the non-local check before registering; returns false when the facet was marked unknown
   * instead.
   */
  public final boolean addDependencyToInsertDeleteAndModify(final TNode currentNode, final TNode aSourceNode)
  {
    if (checkAndSetUnknownDependency(currentNode, aSourceNode, false))
    {
      return false;
    }

    VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModify(aSourceNode, currentNode, this);
    setDependencyType(SdpDependencyType.EXPLICIT);
    return true;
  }

  /**
   * Same as addDependencyToInsertDeleteAndModify, but the target is always this facet's own node.
   */
  protected final boolean addDependencyToGlobalModify(final TNode aSourceNode)
  {
    if (checkAndSetUnknownDependency(this.getTNode(), aSourceNode, false))
    {
      return false;
    }
    VdpDependencyBuilder.SINGLETON.addDependencyToGlobalModify(aSourceNode, this.getTNode(), this);
    setDependencyType(SdpDependencyType.EXPLICIT);
    return true;
  }


  /**
   * Registers a cross-dataset dependency on a table located by container reference and home,
   * without an unknown check.
   */
  protected final void addDependencyToInsertAndDeleteInOtherInstance(
    final boolean isInsertAddingNoError,
    final TNode currentNode,
    final TNode aSourceTableNode,
    final AdaptationReference containerReference,
    final HomeKey homeReference,
    final Repository aRepository)
  {

    VdpDependencyBuilder.SINGLETON.addDependencyToInsertAndDeleteInOtherInstance(isInsertAddingNoError, currentNode,
      aSourceTableNode, containerReference, homeReference, this, aRepository);
    setDependencyType(SdpDependencyType.EXPLICIT);
  }


  /**
   * The target table is taken from the table node of nodeInTargetTable, and the node itself is
   * also passed in; returns false when the facet was marked unknown instead.
   */
  protected final boolean addDependencyToInsertDeleteAndModifyInOtherInstance(
    final boolean isInsertAddingNoError,
    final TNode currentNode,
    final TNode nodeInTargetTable,
    final AdaptationReference containerReference,
    final HomeKey containerHome,
    final Repository aRepository)
  {
    if (checkAndSetUnknownDependency(currentNode, nodeInTargetTable, false))
    {
      return false;
    }
    VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModifyInOtherInstance(isInsertAddingNoError,
      currentNode, nodeInTargetTable.getTableNode(), nodeInTargetTable, containerReference, containerHome, this,
      aRepository);
    setDependencyType(SdpDependencyType.EXPLICIT);
    return true;
  }

  /**
   * Marks both the node's validation dependencies and this facet as unknown; the node-side flag is
   * not undone by any later call in this class.
   */
  public final void setDependencyToUnknown(final TNode currentNode)
  {
    currentNode.getValidationDependencies().setHasUnknownConstraint();
    setDependencyType(SdpDependencyType.UNKNOWN);
  }

  @Override
  public final SdpDependencyType getDependencyType()
  {
    return this.dependencyType;
  }

  public final void setDependencyType(final SdpDependencyType aDependencyType)
  {
    this.dependencyType = aDependencyType;
  }

  /**
   * Returns null before setupValidation has run or when the facet has no validation policy.
   */
  @Override
  public final SchemaFacetValidationPolicy getValidationPolicy()
  {
    return this.facetValidation;
  }

  @Override
  public final SchemaFacetValidationMessage getFacetValidationMessage()
  {
    return this.facetValidation;
  }

  protected final UserMessage getValidationMessage()
  {
    return this.validationMessage;
  }

  protected final Facet getFacetDefinition()
  {
    return this.facet;
  }

  @Override
  public final ConstraintKey getConstraintKey()
  {
    return this.constraintKey;
  }

  /**
   * Default for facets that are not null constraints; subclasses override it.
   */
  public ConstraintOnNull getConstraintOnNull()
  {
    return null;
  }

  /**
   * Default null; isFacetConstraintOnTable, isFacetUniqueOnTable and needsPerValueValidator all
   * derive their answers from what overrides return here.
   */
  public ConstraintOnTable getConstraintOnTable()
  {
    return null;
  }

  /**
   * Default for facets that carry no programmatic constraint.
   */
  public <T> Constraint<T> getConstraint()
  {
    return null;
  }

  /**
   * A table constraint is checkable at user input only when it also performs record-level checks;
   * a facet with no table constraint returns false.
   */
  public final boolean isFacetConstraintOnTableCheckableAtUserInput()
  {
    if (!isFacetConstraintOnTable())
    {
      return false;
    }

    return this.getConstraintOnTable() instanceof ConstraintOnTableWithRecordLevelCheck;
  }

  public final boolean isFacetConstraintOnTable()
  {
    return this.getConstraintOnTable() != null;
  }

  public boolean isFacetConstraintScript()
  {
    return false;
  }

  @Override
  public final boolean isEnumerationList()
  {
    return this.facet.isEnumerationList();
  }

  @Override
  public final boolean isEnumerationNomenclature()
  {
    return this.facet.isEnumerationNomenclature();
  }

  public boolean isFacetEnumerationDependentOnOccurrenceContext()
  {
    return false;
  }

  @Override
  public final boolean isEnumerationTableRef()
  {
    return this.facet.isEnumerationTableRef();
  }

  @Override
  public final boolean isFacetBoundaryMaxExclusive()
  {
    return this.facet.isFacetBoundaryMaxExclusive();
  }

  @Override
  public final boolean isFacetBoundaryMaxInclusive()
  {
    return this.facet.isFacetBoundaryMaxInclusive();
  }

  @Override
  public final boolean isFacetBoundaryMinExclusive()
  {
    return this.facet.isFacetBoundaryMinExclusive();
  }

  @Override
  public final boolean isFacetBoundaryMinInclusive()
  {
    return this.facet.isFacetBoundaryMinInclusive();
  }

  @Override
  public final boolean isFacetEnumeration()
  {
    return this.facet.isFacetEnumeration();
  }

  @Override
  public final boolean isFacetExcludeSegment()
  {
    return this.facet.isFacetExcludeSegment();
  }

  @Override
  public final boolean isFacetExcludeValue()
  {
    return this.facet.isFacetExcludeValue();
  }

  @Override
  public final boolean isFacetFractionDigits()
  {
    return this.facet.isFacetFractionDigits();
  }

  @Override
  public final boolean isFacetLength()
  {
    return this.facet.isFacetLength();
  }

  @Override
  public final boolean isFacetMaxLength()
  {
    return this.facet.isFacetMaxLength();
  }

  @Override
  public final boolean isFacetMinLength()
  {
    return this.facet.isFacetMinLength();
  }

  @Override
  public final boolean isFacetOResource()
  {
    return this.facet.isFacetOResource();
  }

  @Override
  public final boolean isFacetPattern()
  {
    return this.facet.isFacetPattern();
  }

  public final boolean isFacetPatternEmail()
  {
    return this.facet.isFacetPatternEmail();
  }

  @Override
  public final boolean isFacetTotalDigits()
  {
    return this.facet.isFacetTotalDigits();
  }

  @Override
  public final boolean isFacetOnMandatoryField()
  {
    return this.facet.isFacetOnMandatoryField();
  }

  public final boolean isFacetMinOccurs()
  {
    return this.facet.isFacetMinOccurs();
  }

  public final boolean isFacetMaxOccurs()
  {
    return this.facet.isFacetMaxOccurs();
  }

  /**
   * Decided by the type of the table constraint rather than by the definition, so a facet without
   * a table constraint returns false.
   */
  public final boolean isFacetUniqueOnTable()
  {
    return (this.getConstraintOnTable() instanceof RtcFacetUniqueOnTable);
  }

  public final boolean isFacetUniqueOnList()
  {
    return this.facet.isFacetUniqueOnList();
  }

  @Override
  public final TNode getTNode()
  {
    return this.tnode;
  }

  @Override
  public final SchemaNode getSchemaNode()
  {
    // The same node object is returned, typed as the public SchemaNode.
    return this.tnode;
  }

  /**
   * Default has no layout; subclasses may override it.
   */
  public OLayout getLayout()
  {
    return null;
  }

  /**
   * Returns default display string.<br>
   * For a linked field, the display is computed in the context of the linked field.
   * @param displayPolicy
   *          the display policy
   * @param aContext
   *          the value context
   */
  public final String toDisplayString(final DisplayPolicyImpl displayPolicy, final ValueContextAbstract aContext)
  {

    final ValueContextAbstract context;
    // For a linked field, the display is computed in a value context built for the linked field,
    // using the session of the display policy when it has one.
    if (getTNode().isLinkedNode())
    {
      context = (ValueContextAbstract) LinkedFieldFKHelper.createValueContextForLinkedField(
        getTNode(),
        aContext,
        displayPolicy.getSessionOrNull());
    }
    else
    {
      context = aContext;
    }

    return toDisplayString_core(displayPolicy, context);
  }

  public abstract String toDisplayString_core(final DisplayPolicyImpl displayPolicy, final ValueContextAbstract aContext);

  /**
   * Returns documentation for this RtcFacet.
   * @param aLocale
   *          Local language
   * @throws IllegalArgumentException
   *           if parameter is null
   */
  @Override
  public final String getDocumentation(final Locale aLocale, final ValueContext aContext)
  {
    // Both arguments are required; the context is then cast to ValueContextAbstract, so a context
    // of another implementation fails with a ClassCastException.
    if (aLocale == null)
    {
      throw new IllegalArgumentException("A locale must be specified."); //$NON-NLS-1$
    }
    if (aContext == null)
    {
      throw new IllegalArgumentException("A ValueContext must be specified."); //$NON-NLS-1$
    }
    final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return toDisplayString(policy, (ValueContextAbstract) aContext);
  }

  /**
   * @return the Java representation of this Facet.
   */
  @Override
  public final String toString()
  {
    // Delegates to the definition, so two facets built from the same definition print the same
    // text.
    return this.facet.toString();
  }

  /**
   * @return the Java representation of this Facet.
   */
  @Override
  public final String toStringForLog()
  {
    return toString();
  }

  /**
   * @param aLocale
   *          Local language
   * @return the display string of the facet definition for aLocale
   */
  @Override
  public final String toDisplayString(final Locale aLocale)
  {
    return this.facet.toDisplayString(aLocale);
  }

  /**
   * Default has no cursor; subclasses that support a layout override this.
   */
  public <T> DisplayCursor<T> getLayout_NewCursor_core(
    final OFormat aFormat,
    final ValueContextAbstract aContext,
    final DisplayPolicyImpl displayPolicy)
  {
    return null;
  }

  public final <T> DisplayCursor<T> getLayout_NewCursor(
    final OFormat aFormat,
    final ValueContextAbstract aContext,
    final DisplayPolicyImpl displayPolicy)
  {
    final ValueContextAbstract context;
    // Applies the same linked-field context switch as toDisplayString before delegating to the
    // subclass.
    if (getTNode().isLinkedNode())
    {
      context = (ValueContextAbstract) LinkedFieldFKHelper.createValueContextForLinkedField(
        getTNode(),
        aContext,
        displayPolicy.getSessionOrNull());
    }
    else
    {
      context = aContext;
    }
    return getLayout_NewCursor_core(aFormat, context, displayPolicy);
  }

  /**
   * Default message arguments: the node label and the value to display.
   */
  protected Object[] computeMessageParameters(
    final Object occurrenceValue,
    final ValueContextForValidation aContext)
  {
    // Produces two arguments, the node label first and then the occurrence value prepared for
    // display in its context; subclasses can override to supply other arguments.
    final SchemaNode snode = aContext.getNode();
    return new Object[]
    { SchemaNodeLabelToDisplay.forNode(snode), SchemaNodeValueToDisplay.forValueAndContext(occurrenceValue, aContext) };
  }

  public UserMessage createValidationMessage(
    final Object anOccurrence,
    final UserMessage aUserMessage,
    final ValueContextForValidation aContext)
  {
    // The parameters are computed once and used both for the copied message and for the
    // preformatted message, so both receive the same arguments.
    final Object[] parameters = computeMessageParameters(anOccurrence, aContext);
    final UserMessage copy = UserMessageBridge.copyMessages(aUserMessage, parameters);
    return this.preformatValidationMessage((TNode) aContext.getNode(), parameters, copy, aContext);
  }

  protected final UserMessage preformatValidationMessage(
    final TNode aNode,
    final Object[] parameters,
    final UserMessage validationMessage,
    final ValueContext aContext)
  {
    // Only reference messages and messages with a default are turned into localized text; every
    // other message is returned unchanged.
    if (!(validationMessage instanceof UserMessageRef) && !(validationMessage instanceof UserMessageWithDefault))
    {
      // dont need to preformat message, return as is
      return validationMessage;
    }

    // One raw string is looked up for each locale configured in the VM and stored under the
    // message's internal id, then bound to the node, context, parameters and original severity.
    final LocalizedText localizedText = new LocalizedText(MessageId.forName(validationMessage.getInternalId()));

    for (final Locale aLocale : VM.getLocalization().getLocales())
    {
      final String aMessageString = UserMessageBridge.lookupRawString(validationMessage, aLocale);
      localizedText.addLocaleText(aLocale, aMessageString);
    }

    return UserMessageLocalizedText.createMessage(
        localizedText,
        aNode,
        aContext,
        parameters,
        validationMessage.getSeverity());
  }

  protected final IccAdapter getIccAdapter()
  {
    return this.adapter;
  }

  protected final RCpNodeAtomic getComparator()
  {
    return this.comparator;
  }

  /**
   * An adapter with no value means no conversion is needed, so the value is returned as is; unlike
   * convertToInternalValue, null is not short-circuited here.
   */
  protected final Object convertToExternalValue(final Object internalValue)
  {
    final Object externalValue;
    if (this.getIccAdapter().hasNoValue())
    {
      externalValue = internalValue;
    }
    else
    {
      externalValue = this.getIccAdapter().convertToExternalValue(internalValue);
    }
    return externalValue;
  }

  /**
   * During compilation, a conversion failure becomes an error message on the node and null is
   * returned; with no compiler the exception is rethrown to the caller.
   */
  protected final Object setupInternalValue(final Object anExternalValue, final SchemaCompiler aCompiler)
  {
    try
    {
      return this.convertToInternalValue(anExternalValue);
    }
    catch (final InvalidPrimaryKeyException e)
    {
      if (aCompiler == null)
      {
        throw e; // outside of compilation
      }

      final UserMessage errorMessage;
      // The wording depends on whether the node carries a table-reference facet, so a bad
      // foreign-key value gets a foreign-key-specific message.
      if (this.getTNode().getFacetOnTableReference() != null)
      {
        errorMessage = CompilationMessages.get_Facet_ExcludeValue_InvalidForeignKeyType(Severity.ERROR, anExternalValue);
      }
      else
      {
        errorMessage = CompilationMessages.get_Facet_ExcludeValue_InvalidType(Severity.ERROR, anExternalValue);
      }
      aCompiler.addMessage(getTNode(), this, errorMessage);
      return null; // failed to convert value into internal value, facet is not set
    }
    catch (final ConversionException ex)
    {
      if (aCompiler == null)
      {
        throw ex; // outside of compilation
      }

      final UserMessage errorMessage;
      if (this.getTNode().getFacetOnTableReference() != null)
      {
        errorMessage = CompilationMessages.get_Facet_Value_InvalidForeignKeyType(Severity.ERROR, anExternalValue);
      }
      else
      {
        errorMessage = CompilationMessages.get_Facet_Value_InvalidType(Severity.ERROR, anExternalValue);
      }
      aCompiler.addMessage(getTNode(), this, errorMessage);
      return null; // failed to convert value into internal value, facet is not set
    }
  }

  /**
   * Null returns null before the adapter is touched; an adapter with no value passes the value
   * through unchanged.
   */
  protected final Object convertToInternalValue(final Object externalValue)
  {
    if (null == externalValue)
    {
      return null;
    }

    final Object internalValue;
    if (this.getIccAdapter().hasNoValue())
    {
      internalValue = externalValue;
    }
    else
    {
      internalValue = this.getIccAdapter().convertToInternalIccValue(externalValue);
    }
    return internalValue;
  }

  /**
   * Default means the facet has no on-set form; subclasses override this when they also call
   * setConvertibleToFacetOnSet.
   */
  protected RcsFacet convertToFacetOnSet(final SchemaCompiler aCompiler)
  {
    return null;
  }

  /**
   * @return true if this facet checks internal values rather than external ones
   */
  public boolean isWorkingOnInternalIccValue()
  {
    // Default false, so checkOccurrence_externalValue passes external values through unconverted
    // unless a subclass overrides this.
    return false;
  }

  public final boolean isStructuralConstraintInDatabaseMappedMode()
  {
    return this.isStructuralConstraint;
  }

  public final boolean isBlockingValidationMode()
  {
    return this.isBlockingValidationMode;
  }

  public final boolean isBlockingOnlyBecauseOfDatabaseMappedMode()
  {
    return this.isBlockingOnlyBecauseOfDatabaseMappedMode;
  }

  /**
   * A blocking facet reports insert, update and delete even when it has no validation policy, for
   * example a structural constraint; otherwise it returns the policy's mode, or null when there is
   * no policy.
   */
  public final SchemaFacetBlocksCommit getFacetValidationMode()
  {
    if (this.isBlockingValidationMode)
    {
      return SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE;
    }
    if (this.facetValidation == null)
    {
      return null;
    }
    return this.facetValidation.getValidationMode();
  }

  protected final boolean isHistoryTableView()
  {
    return this.isHistoryTableView;
  }

  /**
   * A structural constraint is also blocking; the flag is set even when the blocking request below
   * is rejected with a compile error.
   */
  protected final void setStructuralConstraint(final SchemaCompiler aCompiler)
  {
    this.isStructuralConstraint = true;
    setBlockingValidationMode(true, aCompiler);
  }

  /**
   * Turns the facet into a blocking constraint unless its message severity is not an error or its
   * policy sets a mode other than insert, update or delete; forMappedMode records whether the
   * request comes from the database mapped mode.
   */
  protected final void setBlockingValidationMode(final boolean forMappedMode, final SchemaCompiler aCompiler)
  {
    // Compile error for blocking validation message severity
    final Severity severity = this.validationMessage.getSeverity();
    // Blocking is allowed only with error severity; a warning message yields a compile error and
    // leaves the facet non-blocking.
    if (!severity.isError())
    {
      aCompiler.addSpecificCompilationError(this.tnode, CompilationMessages.get_Facet_BlockingConstraint_Severity_NotSupported(Severity.ERROR, toStringForLog(), severity.getLabel()));
      return;
    }

    if (this.facetValidation != null)
    {
      final SchemaFacetBlocksCommit validationMode = this.facetValidation.getValidationMode();
      // A policy mode other than insert, update or delete conflicts with blocking, so an error is
      // reported, except for table-reference enumerations, which return silently and stay
      // non-blocking.
      if (validationMode != null && !validationMode.isOnInsertUpdateOrDelete())
      {
        if (getFacetDefinition().isEnumerationTableRef())
        {
          return; // no compile error reported here for enumeration table references
        }
        aCompiler.addSpecificCompilationError(this.tnode,
          CompilationMessages.get_Facet_BlockingConstraint_Disabled_Forbidden(Severity.ERROR, toStringForLog()));
        return;
      }
    }

    // Side effect
    if (forMappedMode && !this.isBlockingValidationMode)
    {
      // Trace: a mapped-mode call on a non-blocking facet sets this flag to true; a later
      // non-mapped call clears it, while a mapped call on a facet that is already blocking leaves
      // it false.
      this.isBlockingOnlyBecauseOfDatabaseMappedMode = true;
    }
    else if (!forMappedMode && this.isBlockingOnlyBecauseOfDatabaseMappedMode)
    {
      this.isBlockingOnlyBecauseOfDatabaseMappedMode = false;
    }

    this.isBlockingValidationMode = true;
  }

  public final boolean isConvertibleToFacetOnSet()
  {
    return this.isConvertibleOnFacetOnSet;
  }

  protected final void setConvertibleToFacetOnSet()
  {
    this.isConvertibleOnFacetOnSet = true;
  }

  /**
   * Decides whether this facet takes part in a given validation mode; the checks run in order and
   * the first one that applies gives the answer.
   */
  protected final boolean needsPerValueValidator(final VFrValidatorMode aValidationMode)
  {
    // Check structural constraint for structural validation
    if (aValidationMode.isStructuralValidation())
    {
      // Structural validation considers only facets flagged as structural constraints.
      return isStructuralConstraintInDatabaseMappedMode();
    }

    // Check blocking constraint for blocking validation
    if (aValidationMode.isBlockingValidation())
    {
      // Blocking validation considers only facets that were made blocking.
      return this.isBlockingValidationMode;
    }

    final ConstraintOnTable constraintOnTable = getConstraintOnTable();
    // A table node with a table constraint needs a per-value validator only during user-input or
    // transient-content validation, and only when that constraint also checks records.
    if (this.tnode.isTableNode() && constraintOnTable != null)
    {
      // Only user input or transient content validation may need a per-value validator here.
      if (!(aValidationMode.isUserInputsValidation() || aValidationMode.isValidationOnTransientContent()))
      {
        return false;
      }
      return (constraintOnTable instanceof ConstraintOnTableWithRecordLevelCheck);
    }

    // minOccurs and maxOccurs facets on table nodes do not need a per-value validator.
    if (this.tnode.isTableNode() && (isFacetMaxOccurs() || isFacetMinOccurs()))
    {
      // Occurrence-count facets on a table node are skipped for the remaining modes.
      return false;
    }

    // Skip for on-set rule transformation, when not on on the fly validation mode nor user input nor transient content.
    if (isConvertibleToFacetOnSet())
    {
      // A facet that converts to an on-set rule is skipped outside on-the-fly, user-input and
      // transient-content validation.
      if (!(aValidationMode.isOnTheFlyValidation() || aValidationMode.isUserInputsValidation() || aValidationMode.isValidationOnTransientContent()))
      {
        return false;
      }
    }

    // On user input, a facet on a mandatory field depends on whether the node checks null input
    if (aValidationMode.isUserInputsValidation() && this.isFacetOnMandatoryField())
    {
      // During user input, a facet on a mandatory field runs only when the node checks null input.
      return this.tnode.isCheckNullInput();
    }

    // Every case not matched above needs a per-value validator.
    return true;
  }

  /**
   * <code>true</code> if this facet is a built-in facet on type, <code>false</code> else.
   */
  public final boolean isBuiltInFacet()
  {
    return this.facet.isBuiltInFacetOnType();
  }

  /**
   * Returns the index of this facet as given by its definition.
   */
  public final int getFacetIndex()
  {
    return this.facet.getFacetIndex();
  }

  /**
   * Says if this facet is compatible with the xmlSchema standard
   */
  public final boolean isXMLSchemaCompatible()
  {
    return this.facet.isXMLSchemaCompatible();
  }

  /**
   * Return the JavaBean specification of this facet, or null.
   */
  public final JavaBeanSpecification getSpec()
  {
    return this.facet.getJavaBeanSpecificationOrNull();
  }

  @Override
  public AdaptationReference getContainerReferenceOrNull()
  {
    return null;
  }

  @Override
  public HomeKey getContainerHomeOrNull()
  {
    return null;
  }

  /**
   * The prefix is xs for facets compatible with XML Schema and osd otherwise, followed by the
   * facet's DOM name.
   */
  public String getXMLSchemaName()
  {
    if (this.isXMLSchemaCompatible())
    {
      return "xs:" + FacetBridge.getDomName(this.getFacetDefinition());
    }
    return "osd:" + FacetBridge.getDomName(this.getFacetDefinition());
  }

  public UserMessage createValidationMessageForConstraintDescriptor(final UserMessage aUserMessage)
  {
    // Messages the bridge reports as dynamic are returned as is, without any parameters.
    if (RtcFacetBridge.hasDynamicValidationMessage(this))
    {
      // dynamic messages are returned unchanged
      return aUserMessage;
    }
    // The descriptor has no occurrence value, so only the node label is bound.
    final Object[] parameters = computeMessageParametersForConstraintDescriptor(getSchemaNode());
    return UserMessageBridge.copyMessages(aUserMessage, parameters);
  }

  /**
   * Default message arguments for the constraint descriptor: the node label and no value.
   * @param snode
   *          the schema node
   */
  protected Object[] computeMessageParametersForConstraintDescriptor(final SchemaNode snode)
  {
    // The value slot is kept but left null, so the argument positions match those of
    // computeMessageParameters.
    return new Object[]
    { SchemaNodeLabelToDisplay.forNode(snode), null };
  }

  /**
   * Default false; subclasses whose message changes at validation time override this.
   */
  protected boolean hasDynamicValidationMessage()
  {
    return false;
  }

  /**
   * Stays null until a subclass sets it through setDmdMessageID.
   */
  private Integer dmdMessageID;

  protected final void setDmdMessageID(final Integer aDmdMessageID)
  {
    this.dmdMessageID = aDmdMessageID;
  }

  protected final Integer getDmdMessageIdOrNull()
  {
    return this.dmdMessageID;
  }

  /**
   * The digest covers the node path, the facet's DOM name and then the subclass contribution, in
   * that order, so changing any of them or their order changes the returned version tag.
   */
  public final String getDigest()
  {
    final Digester digester = new Digester();
    digester.digest(this.tnode.getPathInSchema().format());
    digester.digest(FacetBridge.getDomName(this.getFacetDefinition()));
    digestFacet(digester);
    return digester.getVersionTag().toString();
  }

  /**
   * Compute the digest
   * @param aDigester
   */
  protected abstract void digestFacet(final Digester aDigester);
}
