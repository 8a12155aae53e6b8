/*
 * Limits a node's allowed values to the values currently held by another node, reached through a
 * path, so the enumeration changes with the data. At compile time, setupLastFeatures_stepB finds
 * the referred node and works out a relative path to it. When the node is linked, it resolves the
 * path through the linked field's target. It then reports compilation errors for bad targets.
 * Later, getValues_core reads the list from a value context, checkOccurrence tests membership, and
 * the display methods pick a cursor from the referred node's type or facets. referredNode and
 * relativePathToValue are set only by that compile step.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.FacetEnumOnListPath;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnList_Boolean;
import com.daldador.base.text.DisplayCursorOnList_ConstraintEnumeration;
import com.daldador.base.text.DisplayCursorOnList_Locale;
import com.daldador.base.text.DisplayCursorOnList_TableRef;
import com.daldador.base.text.DisplayCursorOnNomenclature;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetDynamic;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

import java.util.Collections;
import java.util.List;
import java.util.SortedSet;

final class RtcFacetEnumOnListPath extends RtcFacetEnumOnList implements OLayout, SchemaFacetDynamic
{
  /**
   * Taken from the facet definition once, at construction; null means no path was given, which the
   * compile step reports and every later step skips.
   */
  private final Path pathToValues;
  /**
   * Stays null when the path is undefined or a linked node has no target; getValues_core and
   * toDisplayString_core treat null as a prior compilation error.
   */
  private       TNode             referredNode;
  /**
   * Path actually used to read the values when the referred node sits under a list; it is set only
   * by setupLastFeatures_stepB.
   */
  private       Path              relativePathToValue  = null;

  public RtcFacetEnumOnListPath(FacetEnumOnListPath facet, TNode tnode)
  {
    super(facet, tnode);
    pathToValues = facet.getPathToValues();
  }

  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    // The parent's setup runs first, even when this facet then stops on an undefined path.
    super.setupLastFeatures_stepB(aCompiler);
    TNode tnode = getTNode();
    if (pathToValues == null)
    {
      // Returns before resolving anything, so referredNode stays null.
      aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetEnum_ListPath_UndefinedValuesPath(Severity.ERROR));
      return;
    }

    // For a linked node the path is resolved against the linked field's target, not against this
    // node; a missing target ends setup silently with referredNode null.
    if (tnode.isLinkedNode())
    {
      TNode targetNode = (TNode) tnode.getSchemaLinkedField().getLinkedField();
      if (targetNode == null)
        return;
      referredNode = targetNode.getTNode(pathToValues);
    }
    else
    {
      referredNode = tnode.getTNode(pathToValues);
    }

    // Sets the relative path to value. If the pathToValues attribute is already relative, it is used as is.
    if (pathToValues.isRelative())
    {
      relativePathToValue = pathToValues;
    }
    else
    {
      // An absolute path is turned into a path relative to the node from which values are read,
      // the linked target or this node.
      if (tnode.isLinkedNode())
        relativePathToValue = PathUtils.getRelativePathBetweenNode((TNode) tnode.getSchemaLinkedField().getLinkedField(), referredNode);
      else
        relativePathToValue = PathUtils.getRelativePathBetweenNode(tnode, referredNode);
    }
    // The node and the referredNode can't be the same.
    if (tnode.equals(referredNode))
    {
      aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_Self(Severity.ERROR));
      return;
    }
    // The referred node or its parent must be multi-occurrenced.
    TNode parentReferredNode = referredNode.getParent();
    // A list of values needs repetition at the referred node or its parent: both at maxOccurs 1 is
    // rejected, while a referred node without a parent passes.
    if ((parentReferredNode != null) && (referredNode.getMaxOccurs() <= 1) && (parentReferredNode.getMaxOccurs() <= 1))
    {
      aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetEnum_ListPath_MaxOccursInvalid(Severity.ERROR, pathToValues));
      return;
    }
    if (! tnode.getType().isCompatibleType(referredNode.getType()))
    {
      aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetEnum_ListPath_IncompatibleType(Severity.ERROR, pathToValues));
      return;
    }
    if (referredNode.isComplex())
    {
      aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_Complex(Severity.ERROR, pathToValues));
      return;
    }
    // These two table checks add an error but do not return, so the later checks and the
    // dependency registration still run.
    if (tnode.isTableOccurrenceNode() && referredNode.isTableOccurrenceNode())
    {
      if (!tnode.getTableNode().equals(referredNode.getTableNode()) && !tnode.isLinkedNode())
        aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetEnum_ListPath_NotSameTable(Severity.ERROR, pathToValues));
    }
    else if (referredNode.isTableOccurrenceNode())
    {
      // The referred node lies in a table occurrence while this node does not.
      aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetEnum_ListPath_NotInstanceNode(Severity.ERROR, pathToValues));
    }
    // A referred node under a list is accepted only when it lies in the same occurrence as this
    // node or a parent occurrence.
    if ((referredNode.isUnderListInAdaptation()) && (!SchemaFacetDynamicCompilationHelper.isTargetNodeInSameOrParentOccurrence(tnode, referredNode)))
    {
      aCompiler.addMessage(tnode, this, CompilationMessages.get_Facet_Dynamic_Path_AncestorList(Severity.ERROR, pathToValues));
      return;
    }

    // Reached only when none of the checks above returned early.
    addDependencyToLocalModify(tnode, referredNode);
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
    // Same dependency as in the compile step, skipped when no path was defined.
    if (pathToValues == null)
      return;
    TNode tnode = getTNode();
    addDependencyToLocalModify(tnode, referredNode);
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // A null set means values could not be read, so every occurrence then fails; the message shows
    // the external form of the value.
    SortedSet<?> enumValues = getInternalValues(aContext);
    if ((enumValues == null) || (!enumValues.contains(anOccurrence)))
    {
      UserMessage msg = createValidationMessage(convertToExternalValue(anOccurrence), getValidationMessage(), aContext);
      aContext.addMessage(msg);
    }
  }

  @Override
  protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
  {
    return new Object[] { SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext) };
  }

  @Override
  protected List<?> getValues_core(boolean isInternalIccValues, ValueContext aContext)
  {
    // A null referredNode means setup stopped early, so there are no values to offer.
    if (referredNode == null) // Compilation errors
      return null;
    List<?> externalValues = null;
    if (referredNode.isUnderListInAdaptation())
    { // The result is in the list that contains the node
      // Under a list the values are read through the relative path from the current context, which
      // picks the occurrence's own list; the cast expects the context value to be a List.
      externalValues = (List<?>) aContext.getValue(relativePathToValue);
    }
    else
    { // The result is in the node
      externalValues = (List<?>) aContext.getValue(referredNode);
    }
    return convertValue(externalValues, isInternalIccValues);
  }

  private List<?> convertValue(List<?> externalValues, boolean isInternalIccValues)
  {
    // Internal conversion is requested by callers working on internal values, such as
    // getInternalValues' use for membership tests.
    if (isInternalIccValues)
    {
      return convertListOfExternalValuesToListOfIccInternalValues(externalValues);
    }
    return externalValues;
  }
  
  public SortedSet<Object> getInternalValues(ValueContext aContext)
  {
    // The set is ordered by the facet's comparator, so contains in checkOccurrence matches through
    // that comparator and duplicate values collapse into one entry.
    SortedSet<Object> internalValues = RCpHelper.newSetOnIccInternalValues(getComparator());
    List<?> externalValues = getValues(aContext);
    if (null == externalValues)
      return null;
    for (Object externalValue : externalValues)
    {
      Object internalValue = convertToInternalValue(externalValue);
      internalValues.add(internalValue);
    }
    return internalValues;
  }

  /**
   * Allows to display all types of values for enumeration.
   * @param anObject the object to display.
   * @param aFormat the Format used to format values.
   * @param aContext the context of adaptation for relative paths, etc.
   */
  @Override
  public String displayTypeOccurrence(final Object anObject, final OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // A linked node swaps in the linked field's value context before formatting.
    if (getTNode().isLinkedNode())
    {
      aContext = (ValueContextAbstract) LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(), aContext);
    }
    // The history view shows the plain formatted value instead of the referred node's layout.
    if (isHistoryTableView())
    { // History table view
      return aFormat.format(anObject, aContext);
    }
    OLayout layout = getFacetEnumerationOnListPath().getLayoutForNode(referredNode);
    return layout.displayTypeOccurrence(anObject, aFormat, aContext, displayPolicy);
  }
  
  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    // Only a relative path makes the shown values depend on the node being displayed.
    return (getPathToValues().isRelative());
  }
  
  @Override
  public boolean isFacetEnumerationDependentOnOccurrenceContext()
  {
    return true;
  }
  
  @Override
  public <T> DisplayCursor<T> getLayout_NewCursor_core(OFormat aFormat,ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    // Cursor kinds are tried in order: boolean, the referred node's enumeration constraint, a
    // table-reference facet, a nomenclature, locale, then the parent's cursor; each list-based
    // branch uses external values and an empty list when they are null.
    if (SchemaTypeName.XS_BOOLEAN.equals(referredNode.getXsTypeName()))
    {
      List<Boolean> values = (List<Boolean>) getValues_core(false, aContext);
      if (values == null)
        values = Collections.emptyList();
      return (DisplayCursor<T>) new DisplayCursorOnList_Boolean(values, aFormat, aContext, displayPolicy);
    }
    ConstraintEnumeration<T> constraint = referredNode.getFacetEnumerationConstraint();
    if (constraint != null)
    {
      List<T> values = (List<T>) getValues_core(false, aContext);
      if (values == null)
        values = Collections.emptyList();
      return new DisplayCursorOnList_ConstraintEnumeration<T>(values, constraint, aFormat, aContext, displayPolicy);
    }
    TNodeFacets referredNodeValidationPlan =referredNode.getFacetsValidationPlan();
    if (referredNodeValidationPlan.hasSchemaFacets())
    {
      RtcFacetOnTableReference facetTableRef = referredNodeValidationPlan.getFacetTableRef();
      if (facetTableRef != null)
      {
        List<T> values = (List<T>) getValues_core(false, aContext);
        if (values == null)
          values = Collections.emptyList();
        return new DisplayCursorOnList_TableRef<T>(values, facetTableRef, aFormat, aContext, displayPolicy);
      }
    }
    Nomenclature<T> nomenc = getNomenclature(aContext);
    if (nomenc != null)
      return new DisplayCursorOnNomenclature<T>(nomenc, aFormat, aContext, displayPolicy);
    if (SchemaTypeName.OSD_LOCALE.equals(referredNode.getXsTypeName()))
    {
      List<T> values = (List<T>) getValues_core(false, aContext);
      if (values == null)
        values = Collections.emptyList();
      return new DisplayCursorOnList_Locale<T>(values, aFormat, aContext, displayPolicy);
    }
    return super.getLayout_NewCursor_core(aFormat, aContext, displayPolicy);
  }

  @Override
  public <T> Nomenclature<T> getNomenclature(ValueContext aContext)
  {
    ValueContext ctx = aContext;
    // The linked context is used only to fetch the referred node's nomenclature; the allowed
    // values are still read with the caller's context.
    if (getTNode().isLinkedNode())
      ctx = LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(), aContext);

    Nomenclature<T> nomenc = referredNode.getEnumerationNomenclature(ctx);

    if (nomenc == null)
      return null;
    List<T> values = getValues(aContext);
    // Items keep nomenclature order and are kept when List.contains finds their value:
    // nomenclature A, B, C with values [C, A] gives A, C; null values give an empty nomenclature,
    // not null.
    Nomenclature<T> nomencRestricted = new Nomenclature<T>();
    if (values != null)
    {
      for (NomenclatureItem<T> item : nomenc.getItems())
      {
        Object itemValue = item.getValue();
        if (values.contains(itemValue))
          nomencRestricted.addItem(item);
      }
    }
    return nomencRestricted;
  }

  @Override
  public OLayout getLayout()
  {
    return this;
  }
  
  @Override
  public Path getPathToValues()
  {
    // Reads the facet definition again rather than the field captured at construction.
    return getFacetEnumerationOnListPath().getPathToValues();
  }

  @Override
  public SchemaNode getEnumerationNode()
  {
    return referredNode;
  }
                                                                   
  private FacetEnumOnListPath getFacetEnumerationOnListPath()
  {
    return (FacetEnumOnListPath) getFacetDefinition();
  }

  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // A virtual compilation builds no set-level facet.
    if (aCompiler.isVirtualCompilation()) 
    {
      return null;
    }
    return RcsFacet.buildRcsFacetForEnumerationDynamic(this, getTNode(), referredNode);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext)
  {
    // Before resolution, the raw path is shown, or an empty string when there is none.
    if (referredNode == null)
      return (pathToValues == null) ? "" : pathToValues.format();
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Enum_Path(displayPolicy.getSchemaNodeLabelOrName(referredNode)));
  }

  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    return true;
  }

  @Override
  public Path getRelativePathToValue()
  {
    return relativePathToValue;
    
  }

  @Override
  public final void digestFacet(Digester aDigester)
  {
    // Only the formatted path feeds the digest; an undefined path adds nothing.
    if (pathToValues != null)
      aDigester.digest(pathToValues.format());
  }

  @Override
  public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler)
  {
    // The clone is built from the same path and set up in the order facet, rtc core, then stepB,
    // so the referred node is resolved against the new node.
    FacetEnumOnListPath facetCloned = FacetEnumeration.createOnListPath(getPathToValues());
    facetCloned.setup_basic(aNode, aCompiler);
    RtcFacetEnumOnListPath rtcFacet = new RtcFacetEnumOnListPath(facetCloned, aNode);
    rtcFacet.setup_basic_core(aNode, aCompiler);
    rtcFacet.setupLastFeatures_stepB(aCompiler);
    return rtcFacet;
  }
}
