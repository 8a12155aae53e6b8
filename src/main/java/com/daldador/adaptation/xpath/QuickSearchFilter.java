/*
 * Builds filters that match a text criterion across a table's fields. The table-based factories
 * first choose the fields the session may search. Each candidate node must pass isSearchable and
 * the table's node permissions, and the children of complex nodes that are not hidden are checked
 * the same way. If no field qualifies, the result is an always-false filter. The other factories
 * turn nodes or paths into a comma-separated path list and delegate to QuickSearchFilterImpl,
 * which also merges two filters and builds the legacy OR-of-Java-filters mode.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@EBXInternalAPI
public abstract class QuickSearchFilter extends XPathLogicalPredicate {

  /**
   * Searches the children of the table's root node, metadata included, using the default search
   * template.
   */
  public static QuickSearchFilter of(TblTable aTable, String aCriterion, Session aSession) {
    return of(aTable, aCriterion, aSession, null, true);
  }
  
  public static QuickSearchFilter of(TblTable aTable, String aCriterion, Session aSession, boolean includeMetadata) {
    return of(aTable, aCriterion, aSession, null, includeMetadata);
  }
  
  public static QuickSearchFilter of(TblTable aTable, String aCriterion, Session aSession, List<SchemaNode> fieldNodes) {
    return of(aTable, aCriterion, aSession, fieldNodes, true);
  }

  /**
   * When fieldNodes is non-null, only those nodes are checked; otherwise the root node's children
   * are. Both paths cast the session to SessionImpl, so any other Session implementation throws
   * ClassCastException.
   */
  public static QuickSearchFilter of(TblTable aTable, String aCriterion, Session aSession, List<SchemaNode> fieldNodes, boolean includeMetadata) {
    TNodeRoot tableNode = aTable.getTableOccurrenceRootNode();

    List<SchemaNode> fields = fieldNodes != null ?
                              filterSearchableFields(aTable, fieldNodes, (SessionImpl) aSession) :
                              computeSearchableFields(aTable, Arrays.asList(tableNode.getChildren(includeMetadata)), (SessionImpl) aSession);

    // With no searchable field, the filter is constant false both as an XPath predicate and as a
    // Java filter, so no record can match.
    if (fields.isEmpty()) {
      return QuickSearchFilterImpl.of(XPpConstant_False.SINGLETON, r -> false);
    }
    
    return of(tableNode, fields, aCriterion, aSession.getLocale(), SearchTemplate.defaultKey());
  }

  public static QuickSearchFilter of(SchemaNode tableNode, Collection<SchemaNode> searchNodes, String criterion, Locale aLocale, SearchTemplateKey aSearchTemplateKey) {
    // Each node's relative path is joined with commas, so nodes with paths p1 and p2 give "p1,p2".
    String paths = searchNodes.stream().map(TNodeHelper::relativePathInAdaptationFormat).collect(Collectors.joining(","));

    return QuickSearchFilterImpl.of(tableNode, paths, criterion, aLocale, aSearchTemplateKey);
  }

  public static QuickSearchFilter of(SchemaNode aTableNode, List<Path> paths, String aCriterion, Locale aLocale) {
    // Each path is prefixed with Path.SELF and resolved against the table node. The nodes then go
    // through the collection overload with the default search template.
    List<SchemaNode> searchNodes = paths.stream().map(Path.SELF::add).map(aTableNode::getNode).collect(Collectors.toList());
    return QuickSearchFilterImpl.of(aTableNode, searchNodes, aCriterion, aLocale, SearchTemplate.defaultKey());
  }

  public static QuickSearchFilter of_legacy(SchemaNode tableNode, List<String> fieldsPathList, String criterion, SearchFilterContext context) {
    return QuickSearchFilterImpl.ocrModeOnly(tableNode, fieldsPathList, criterion, context);
  }

  /**
   * Both arguments must be QuickSearchFilterImpl instances, or the cast throws ClassCastException.
   */
  public static QuickSearchFilter of(QuickSearchFilter qs1, QuickSearchFilter qs2) {
    return QuickSearchFilterImpl.combine((QuickSearchFilterImpl) qs1, (QuickSearchFilterImpl) qs2);
  }

  /**
   * The rules depend on the table. In a root dataset's non-history table, only optimized search
   * modes qualify. Elsewhere, any mode except unsearchable qualifies, unless the field references
   * a table whose label shows a field hidden by the session's display policy. Fields hidden in
   * quick search and internal fields never qualify.
   */
  private static boolean isSearchable(TblTable aTable, TNode aNode, SessionImpl aSession) {
    if (aNode.isHiddenInQuickSearch()) {
      return false;
    }

    boolean isHistory = aTable.getContentType().isHistory();
    boolean isRootDataset = aTable.getContainerAdaptation().isRootAdaptation();

    SchemaNodeSearchMode nodeSearchMode = aNode.getSearchMode();

    if (isRootDataset && !isHistory) {
      if (!nodeSearchMode.isOptimized()) {
        return false;
      }
    }
    else {
      if (nodeSearchMode.isUnsearchable()) {
        return false;
      }

      SchemaFacetTableRef tableReference = aNode.getFacetOnTableReference();
      if (tableReference != null && RtcFacetBridge.hasHiddenFieldInLabel(tableReference, aTable.getContainerAdaptation().createValueContext(), DisplayPolicyFactory.getPolicyForSession(aSession))) {
        return false;
      }
    }

    if (aNode.isInternal()) {
      return false;
    }

    return true;
  }

  /**
   * Uses the same traversal as the factories, so a complex node counts as searchable when a
   * visible descendant is searchable, even if the node itself is not.
   */
  public static boolean isSearchableField(TblTable aTable, TNode aNode, SessionImpl aSession) {
    List<SchemaNode> searchableFields = computeSearchableFields(aTable, Collections.singletonList(aNode), aSession);
    return !searchableFields.isEmpty();
  }

  /**
   * Table permissions are looked up once here, not once per node.
   */
  private static List<SchemaNode> computeSearchableFields(TblTable aTable, List<? extends TNode> aNodeList, SessionImpl aSession) {
    List<SchemaNode> searchableFields = new ArrayList<>();

    AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);

    for (TNode node : aNodeList) {
      addToSearchableFields(searchableFields, node, aTable, tablePermissions, aSession);
    }

    return searchableFields;
  }
  
  /**
   * Unlike computeSearchableFields, this takes caller-chosen SchemaNodes, each cast to TNode.
   * Order is kept and duplicates are not removed.
   */
  private static List<SchemaNode> filterSearchableFields(TblTable aTable, List<SchemaNode> aNodeList, SessionImpl aSession) {
    List<SchemaNode> searchableFields = new ArrayList<>();

    AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();
    AcfTablePermissions tablePermissions = permissionsManager.getTablePermissions(aTable);

    for (SchemaNode node : aNodeList) {
      addToSearchableFields(searchableFields, (TNode) node, aTable, tablePermissions, aSession);
    }

    return searchableFields;
  }

  /**
   * Descendants are added before their complex parent, and the parent itself is added too if it
   * passes the same checks.
   */
  private static void addToSearchableFields(List<SchemaNode> searchableFields, TNode aFieldNode, TblTable aTable, AcfTablePermissions aTablePermissions, SessionImpl aSession) {
    // A hidden complex node is not descended into, so none of its children can become searchable
    // through it.
    if (aFieldNode.isComplex() && !aTablePermissions.getNodePermission(aFieldNode).isHidden()) {
      for (SchemaNode aComplexSubNode : aFieldNode.getChildren(true)) {
        addToSearchableFields(searchableFields, (TNode) aComplexSubNode, aTable, aTablePermissions, aSession);
      }
    }

    if (isSearchable(aTable, aFieldNode, aSession)) {
      AccessPermission nodePermission = aTablePermissions.getNodePermission(aFieldNode);
      if (!nodePermission.isHidden()) {
        searchableFields.add(aFieldNode);
      }
    }
  }

  /**
   * Returns whichever of the two underlying filters the flag below selects.
   */
  public abstract AdaptationFilter getFilter();
  
  /**
   * Sets the flag that makes evaluation use the Java filter instead of the XPath predicate.
   */
  public abstract void cannotBeResolvedOnLuceneIndex(boolean value);

  public abstract boolean cannotBeResolvedOnLuceneIndex();
  
}
