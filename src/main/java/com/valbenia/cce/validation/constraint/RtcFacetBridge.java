/*
 * Static helpers that take the public schema facet interfaces, cast them to the internal Rtc facet
 * classes and forward the call, so callers holding only SchemaFacet, SchemaFacetEnumeration,
 * SchemaFacetTableRef, SchemaFacetPattern or SchemaFacetOResource can reach data those interfaces
 * do not expose. Most helpers cast without checking, so a facet of another implementation fails
 * with ClassCastException. The context-based, constraint-key and enumeration-order helpers test
 * the type first and return null instead. The table-reference helpers share the facet's
 * RtcTableRef (getTableRefExec) for filters, labels and tables. getReferencedFunctionalTable
 * redirects a history dataset context to its values dataset before it resolves the target table.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.RCpOrderRelationByExplicitPosition;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetOResource;
import com.valbenia.schema.info.SchemaFacetPattern;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.service.Session;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Bridge giving access to RtcFacet methods through the public SchemaFacet interfaces.
 */
public final class RtcFacetBridge
{

  /**
   * Equivalent to {@link SchemaFacetEnumeration#getValues(ValueContext)}
   * <br>
   * Can be any type depending on the facet definition.
   *
   * @param isInternalValue
   *          : if true, the internal value of the values retrieved is passed. 
   *            Else it is the user value. 
   */
  public static List<?> getValues(boolean isInternalValue, SchemaFacetEnumeration facet, ValueContext aContext)
  {
    return ((RtcFacetEnumeration) facet).getValues(isInternalValue, aContext);
  }

  /**
   * Equivalent to {@link SchemaFacetEnumeration#getValues(ValueContext)}
   */
  public static <T> List<T> getValues(SchemaFacetEnumeration facet, ValueContext aContext)
  {
    // Nothing here checks that T matches the facet's actual value type; a mismatch only shows up
    // when the caller reads the elements.
    return ((RtcFacetEnumeration) facet).getValues(aContext);
  }

  public static <T> Nomenclature<T> getNomenclature(SchemaFacetEnumeration facet, ValueContext aContext)
  {
    return ((RtcFacetEnumeration) facet).getNomenclature(aContext);
  }

  /**
   * Allows the caller to get the FacetDefinition for the cached Facet.
   *
   * @return the facet definition
   */
  public static Facet getFacetDefinition(SchemaFacet aFacet)
  {
    // Casts to the RtcFacet base class, so this works for every Rtc facet kind, not only
    // enumerations.
    return ((RtcFacet) aFacet).getFacetDefinition();
  }

  /**
   * Returns null both when the context is not an RtcConstraintContextAbstractImpl and when that
   * context has no current facet, so callers cannot tell the two cases apart.
   */
  public static SdpDependencyType getDependencyType(SchemaNodeContext aContext)
  {
    // Class.isInstance is false for null, so a null context also gives null rather than an
    // exception.
    if (!RtcConstraintContextAbstractImpl.class.isInstance(aContext))
    {
      return null;
    }
    RtcFacet facet = ((RtcConstraintContextAbstractImpl) aContext).getCurrentFacet();
    if (facet == null)
    {
      return null;
    }
    return facet.getDependencyType();
  }

  /**
   * Uses the same type test as getDependencyType: null for a context of another type, for a null
   * context, or when no facet is current.
   */
  public static RtcFacet getFacet(SchemaNodeContext aContext)
  {
    if (!RtcConstraintContextAbstractImpl.class.isInstance(aContext))
    {
      return null;
    }
    return ((RtcConstraintContextAbstractImpl) aContext).getCurrentFacet();
  }

  /**
   * Only enumerations backed by RtcFacetEnumOnNomenclatureConstant have a static label order;
   * every other case yields null.
   */
  public static RCpOrderRelationByExplicitPosition getStaticOrderRelationOnDisplayForLocale(Locale aLocaleForSortOnLabel, TNode aNode)
  {
    // The locale check comes first, so with a null locale the node is never dereferenced.
    if (aLocaleForSortOnLabel == null)
    {
      return null;
    }
    // aNode and its validation plan are dereferenced without a check, so they must be non-null
    // once a locale is given.
    RtcFacetEnumeration facetEnum = aNode.getFacetsValidationPlan().getFacetEnumeration();
    if (facetEnum == null)
    {
      return null;
    }

    if (!RtcFacetEnumOnNomenclatureConstant.class.isInstance(facetEnum))
    {
      return null;
    }

    return ((RtcFacetEnumOnNomenclatureConstant) facetEnum).getStaticOrderRelationOnDisplayForLocale(aLocaleForSortOnLabel);
  }

  /**
   * Returns the number of values of the enumeration.
   */
  public static <T> int getSize(SchemaFacetEnumeration facetEnum, ValidationContext validationContext)
  {
    return ((RtcFacetEnumeration) facetEnum).getSize(validationContext);
  }

  /**
   * Casts to the RtcFacet base rather than RtcFacetEnumeration, because isHistoryTableView is
   * declared for any Rtc facet.
   */
  public static boolean isHistoryTableView(SchemaFacetEnumeration facetEnumeration)
  {
    return ((RtcFacet) facetEnumeration).isHistoryTableView();
  }

  /**
   * Allows the caller to get the resourceType for the SchemaFacetOResource.
   */
  public static OResourceType getOResourceType(SchemaFacetOResource facetOResource)
  {
    // Reads the resource type from the facet's FacetOResource definition rather than from runtime
    // state.
    return ((RtcFacetOResource) facetOResource).getFacetOResource().getResourceType();
  }

  public static Nomenclature<OResource> getOResourceNomenclature(SchemaFacetOResource facetOResource, ValidationContext context)
  {
    return ((RtcFacetOResource) facetOResource).getNomenclature(context);
  }

  public static String getExternalResourcePath(SchemaFacetOResource facetResource, UIBuilder builder)
  {
    return ((RtcFacetOResource) facetResource).getExternalResourcePath(builder);
  }

  /**
   * Returns the part of the string matched by the pattern part at the given index.
   */
  public static String getPatternPart(SchemaFacetPattern facet, String displayWholeString, int index)
  {
    // Pattern data lives in the compiled FacetPattern definition reached through the Rtc wrapper;
    // index is passed straight to getPart with no range check here.
    return ((FacetPattern) ((RtcFacetPattern) facet).getFacetDefinition()).getPart(displayWholeString, index);
  }

  public static Pattern getPattern(SchemaFacetPattern facet)
  {
    return ((FacetPattern) ((RtcFacetPattern) facet).getFacetDefinition()).getPattern();
  }

  public static int getPartsNumber(SchemaFacetPattern facet)
  {
    return ((FacetPattern) ((RtcFacetPattern) facet).getFacetDefinition()).getPartsNumber();
  }

  public static Adaptation lookupRecordByTableRefValue(SchemaFacetTableRef facetTableRef, String aTableRefValue, ValueContext valueContext)
  {
    // Looks up by the string form of a table-ref value and returns the record as an Adaptation;
    // the next method instead takes an internal key and returns a CfOccurrence.
    return ((RtcFacetOnTableReference) facetTableRef).lookupRecordByTableRefValue(aTableRefValue, valueContext);
  }

  public static CfOccurrence lookupRecordByIccRecordKey(SchemaFacetTableRef facetTableRef, Object iccRecordKey, ValueContext aValueContext)
  {
    return ((RtcFacetOnTableReference) facetTableRef).lookupRecordByIccRecordKey(iccRecordKey, aValueContext);
  }

  public static String displayTableRefValue(SchemaFacetTableRef facetTableRef, Object aValue, ValueContextAbstract context, DisplayPolicyImpl displayPolicy)
  {
    return ((RtcFacetOnTableReference) facetTableRef).displayTableRefValue(aValue, context, displayPolicy);
  }

  public static Request getRequest(SchemaFacetTableRef facet, ValueContext aContext)
  {
    return ((RtcFacetOnTableReference) facet).getRequest(aContext);
  }

  public static ReverseRelationshipResult getReverseRelationshipResultIntraDataset(SchemaFacetTableRef facet, ValueContext aReferencedRecord, Session aSessionOrNull)
  {
    // aSessionOrNull is passed through unchanged; a null session is allowed by this method.
    return ((RtcFacetOnTableReference) facet).getReverseRelationshipResultIntraDataset(aReferencedRecord, aSessionOrNull);
  }

  /**
   * Get the table referenced by the table reference constraint; when the source
   * is a history dataset, the referenced table of the functional (values) dataset. <br>
   *
   * @param sourceTable
   * <br>
   *          table whose dataset gives the context
   * @param tblRefFacet
   * <br>
   *          table reference constraint, never {@code null}
   * @return the referenced table
   * @throws InvalidSchemaException if the functional target table does not exist
   */
  public static AdaptationTable getReferencedFunctionalTable(final AdaptationTable sourceTable, final SchemaFacetTableRef tblRefFacet)
  {
    // Builds a value context on the source table's dataset, so the history-versus-values decision
    // below is made from that dataset.
    return getReferencedFunctionalTable(sourceTable.getContainerAdaptation().createValueContext(), tblRefFacet);
  }

  public static AdaptationTable getReferencedFunctionalTable(final ValueContext valueContext, final SchemaFacetTableRef tblRefFacet)
  {
    final Adaptation adaptationInstance = valueContext.getAdaptationInstance();
    // Without an adaptation instance there is no content type to inspect, so the facet resolves
    // its table from the context as is.
    if (adaptationInstance == null)
    {
      return tblRefFacet.getTable(valueContext);
    }

    final CfContent cfContent = AdaptationBridge.toCfContent(adaptationInstance);
    final CfContentType contentType = cfContent.getContentType();
    // For non-history content, the facet's usual table is already the functional one.
    if (!contentType.isHistory())
    {
      return tblRefFacet.getTable(valueContext);
    }

    // For example, for a source table in a history dataset, the VALUES adaptation of the same
    // CfDataset supplies the context, and the target is resolved there. A null result means that
    // dataset has no such target table, which is reported as InvalidSchemaException rather than
    // returned as null.
    final Adaptation functionalDataset = cfContent.getDataset().getAdaptation(CfContentType.VALUES);
    final AdaptationTable referencedFunctionalTable = getTableOrNullForHistory(tblRefFacet, functionalDataset.createValueContext());
    if (referencedFunctionalTable == null)
    {
      throw new InvalidSchemaException("Functional target table for table ref '" + tblRefFacet + "' in '" + functionalDataset.toPublicReference()
          + "' does not exist.");
    }
    return referencedFunctionalTable;
  }

  public static AdaptationTable getTableOrNullForHistory(SchemaFacetTableRef aFacet, ValueContext aContext)
  {
    // The result of getTableRefExec is used without a null check, so the facet must have an
    // RtcTableRef. The table returned may be null, and getReferencedFunctionalTable relies on that
    // to detect a missing target.
    final RtcTableRef tableRefExec = ((RtcFacetOnTableReference) aFacet).getTableRefExec();
    return tableRefExec.getTable(true, aContext);
  }

  /**
   * Returns a request on the referenced table matching the user input.
   */
  public static Request getRequestMatchingUserInput(TNode node, String userInput, ValueContext aContext, DisplayPolicyImpl aDisplayPolicy, SessionImpl aSession)
  {
    // The table-ref facet comes from the node's validation plan, not from an argument. If the node
    // has none, the next line throws NullPointerException.
    RtcFacetOnTableReference tref = node.getFacetsValidationPlan().getFacetTableRef();
    return tref.getRequestMatchingUserInput(node, userInput, aContext, aDisplayPolicy, aSession);
  }

  public static Request getRequestMatchingExactUserInput(TNode node, String userInput, ValueContext aContext, DisplayPolicyImpl aDisplayPolicy)
  {
    RtcFacetOnTableReference tref = node.getFacetsValidationPlan().getFacetTableRef();
    // Same lookup as getRequestMatchingUserInput, but for exact matching and without a session.
    return tref.getRequestMatchingExactUserInput(node, userInput, aContext, aDisplayPolicy);
  }

  /**
   * Return the filter associated with the given table reference facet.
   */
  public static TableRefFilter getTableRefFilter(SchemaFacetTableRef tableRef)
  {
    final RtcTableRef tableRefExec = ((RtcFacetOnTableReference) tableRef).getTableRefExec();
    // A facet without an RtcTableRef has no filter, so null is returned.
    if (tableRefExec == null)
    {
      return null;
    }
    return tableRefExec.getFilter();
  }

  /**
   * True if label of record has hidden field
   */
  public static boolean hasHiddenFieldInLabel(SchemaFacetTableRef tableRef, ValueContext aValueContext, DisplayPolicyImpl aDisplayPolicy)
  {
    final RtcTableRef tableRefExec = ((RtcFacetOnTableReference) tableRef).getTableRefExec();
    // Without an RtcTableRef there is no record label to inspect, so the answer is false.
    if (tableRefExec == null)
    {
      return false;
    }
    return tableRefExec.hasHiddenFieldInLabel(aValueContext, aDisplayPolicy);
  }

  /**
   * Return the XPath filter associated with the given table reference facet, or null.
   */
  public static RtcTableRefXPathFilter getTableRefXPathFilter(SchemaFacetTableRef tableRef)
  {
    // Requires an RtcTableRef, since getTableRefExec is not null-checked here. instanceof is false
    // for a null filter, so a facet without a filter also yields null.
    TableRefFilter filter = ((RtcFacetOnTableReference) tableRef).getTableRefExec().getFilter();
    if (filter instanceof RtcTableRefXPathFilter)
    {
      return (RtcTableRefXPathFilter) filter;
    }
    return null;
  }

  /**
   * Return the predicate filter associated with the given table reference facet.
   * @see FacetOnTableReference#getPredicateFilterString()
   */
  public static String getTableRefPredicateFilter(SchemaFacetTableRef tableRef)
  {
    RtcFacetOnTableReference rtcTableRef = (RtcFacetOnTableReference) tableRef;
    // Reads the predicate string from the schema definition, not from the runtime RtcTableRef.
    FacetOnTableReference facetDefinition = (FacetOnTableReference) rtcTableRef.getFacetDefinition();
    return facetDefinition.getPredicateFilterString();
  }

  /**
   * Return the table ref filter wrapped as an AdaptationFilter
   * @param tableRef the table reference constraint
   * @param aValueContext the context
   * @return the AdaptationFilter, null if no filter
   */
  public static AdaptationFilter getTableRefAdaptationFilter(SchemaFacetTableRef tableRef, ValueContext aValueContext)
  {
    // Reuses getTableRefFilter, so a missing RtcTableRef or filter both give null. Otherwise each
    // call returns a new wrapper bound to aValueContext.
    final TableRefFilter tableRefFilter = getTableRefFilter(tableRef);
    if (tableRefFilter == null)
    {
      return null;
    }
    return new RtcTableRefAdaptationFilter(tableRefFilter, aValueContext);
  }

  /**
   * Returns the paths used to build the labels of the referenced records.
   */
  public static List<Path> getPathsUsedForLabeling(SchemaFacetTableRef aTableRef, Locale aLocale)
  {
    RtcFacetOnTableReference facet = (RtcFacetOnTableReference) aTableRef;
    TableRefDisplay tableRefDisplay = facet.getTableRefExec().getTableRefDisplay();
    // An explicit display takes precedence. Only the default display implementation exposes label
    // renderers, so any other TableRefDisplay yields a new empty list.
    if (tableRefDisplay != null)
    {
      if (!RtcTableRefDisplayDefaultImpl.class.isInstance(tableRefDisplay))
      {
        return new ArrayList<Path>();
      }
      UILabelRenderers uiLabelRenderers = ((RtcTableRefDisplayDefaultImpl) tableRefDisplay).getUILabelRenderers();
      return uiLabelRenderers.getExpressionPathsOrDefault(aLocale);
    }
    // With no display set, the helper falls back to the label renderers of the facet's table
    // node's table function, and returns an empty list when those are null.
    UILabelRenderers uiLabelRenderers = facet.getTableTNode().getTableFunction().getUILabelRenderers();
    if (uiLabelRenderers != null)
    {
      return uiLabelRenderers.getExpressionPathsOrDefault(aLocale);
    }

    return new ArrayList<Path>();
  }

  public static UserMessage getFacetValidationMessage(RtcFacet aFacet)
  {
    return aFacet.getValidationMessage();
  }

  public static UserMessage getValidationMessageForUndefinedRecord(ConstraintKey constraintKey, String aKey)
  {
    final Object containerConstraint = constraintKey.getContainerProperty();
    // Only when the key's container property is a RtcFacetOnTableReference can an undefined-record
    // message be built; a null property or any other type gives null.
    if (containerConstraint == null)
    {
      return null;
    }
    if (!RtcFacetOnTableReference.class.isInstance(containerConstraint))
    {
      return null;
    }
    return ((RtcFacetOnTableReference) containerConstraint).createValidationMessageForUndefinedRecord(aKey);
  }

  public static UserMessage getFilterValidationMessageForNotAcceptedRecord(ConstraintKey constraintKey, String aKey, Adaptation aReferencedRecord,
      ValueContext aContext)
  {
    // Same type test as above, so keys not owned by a table-ref facet produce no message.
    final Object containerConstraint = constraintKey.getContainerProperty();
    if (containerConstraint == null)
    {
      return null;
    }
    if (!RtcFacetOnTableReference.class.isInstance(containerConstraint))
    {
      return null;
    }
    return ((RtcFacetOnTableReference) containerConstraint).createFilterValidationMessageForNotAcceptedRecord(aKey, aReferencedRecord, aContext);
  }

  public static UserMessage getFilterValidationMessageForNotAcceptedRecord(SchemaFacetTableRef aTableRef, String aKey, Adaptation aReferencedRecord,
      ValueContext aContext)
  {
    // This overload takes the facet directly and casts without checking, unlike the ConstraintKey
    // variant, which returns null.
    return ((RtcFacetOnTableReference) aTableRef).createFilterValidationMessageForNotAcceptedRecord(aKey, aReferencedRecord, aContext);
  }

  public static void setHasErrors(RtcFacet aFacet)
  {
    // Changes state on the facet itself, so the effect is seen by every user of that facet
    // instance.
    aFacet.setHasErrors();
  }

  public static <T> boolean isHierarchyEnumerable(SchemaFacetEnumeration schemaFacetEnumeration)
  {
    return ((RtcFacetEnumeration) schemaFacetEnumeration).isHierarchyEnumerable();
  }

  public static ConstraintKey getConstraintKey(SchemaFacet aSchemaFacet)
  {
    return ((RtcFacet) aSchemaFacet).getConstraintKey();
  }

  /**
   * Method that is able to extract the history table from the RtcTableRef.
   */
  public static AdaptationTable getHistoryTable(SchemaFacetTableRef aSchemaFacetTableRef, ValueContext aValueContext)
  {
    // Unlike the other table-ref helpers, this one validates its argument. It throws
    // IllegalArgumentException for null or for a facet of another type, instead of
    // NullPointerException or ClassCastException.
    if (aSchemaFacetTableRef == null)
    {
      throw new IllegalArgumentException("The SchemaFacetTableRef cannot be null.");
    }
    if (!RtcFacetOnTableReference.class.isInstance(aSchemaFacetTableRef))
    {
      throw new IllegalArgumentException("the SchemaFacetTableRef must be an RtcFacetOnTableReference.");
    }
    RtcFacetOnTableReference reference = (RtcFacetOnTableReference) aSchemaFacetTableRef;
    return reference.getHistoryTable(aValueContext);
  }

  public static boolean hasDynamicValidationMessage(RtcFacet aFacet)
  {
    return aFacet.hasDynamicValidationMessage();
  }

  public static void setDmdMessageID(RtcFacet aFacet, Integer aDmdMessageID)
  {
    // Paired with getDmdMessageIdOrNull, which reads back the id held by the facet.
    aFacet.setDmdMessageID(aDmdMessageID);
  }

  public static Integer getDmdMessageIdOrNull(RtcFacet aFacet)
  {
    return aFacet.getDmdMessageIdOrNull();
  }
}
