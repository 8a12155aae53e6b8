/*
 * Checks whether a relational query plan reads confidential nodes that the session may not see,
 * and collects every such node before raising one QueryPermissionException. check() first tries a
 * field-usage analysis with the extended or basic trimmer. It walks the resulting worker tree
 * through visit and calls checkUsedFields at each TableScan. If that analysis throws and the
 * configured mode allows it, check may retry with the basic trimmer and then run
 * QueryPermissionCheckerFallback, which calls checkUsedFields from trimFields. Both routes add to
 * the shared forbiddenNodes map, which check inspects at the end. checkPredicatePermissions is a
 * separate static route for relationship predicate expressions and uses its own local map.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.sql2rel.RelFieldTrimmer;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks permission on the specified query to enforce the security.
 *
 */
public final class QueryPermissionChecker {

  private final RelNode query;
  private final CteDatasetSchema runtimeSchema;
  private final SessionImpl session;
  /**
   * Maps each forbidden node to the dataset where it was found. checkUsedFields and the fallback
   * write to it, and check reads it last. A node recorded twice keeps the dataset from the later
   * put.
   */
  private final Map<SchemaNode, Adaptation> forbiddenNodes;

  /**
   * The session may be null, in which case check does nothing.
   */
  QueryPermissionChecker(RelNode aQuery, CteDatasetSchema aSchema, SessionImpl aSession) {
    this.session = aSession;
    this.query = aQuery;
    this.runtimeSchema = aSchema;
    this.forbiddenNodes = new HashMap<>();
  }

  void check() {
    // Without a session there is nothing to enforce, so no analysis runs and no exception is
    // thrown.
    if (session == null) {
      return;
    }

    // The mode is read from the global request properties on every call, so a property update
    // affects the next check.
    final RequestProperties.PermissionCheckerMode mode = VM.properties.getRequestProperties().getPermissionCheckerMode();
    boolean useExtended = mode.useExtended();
    boolean success = false;
    // The loop runs at most twice. With EXTENDED_WITH_DOUBLE_FALLBACK, a failing extended pass
    // switches to basic and retries; a failing basic pass then breaks to the fallback. With
    // EXTENDED_WITH_FALLBACK or BASIC_WITH_FALLBACK, the first failure breaks at once. EXTENDED
    // and BASIC rethrow the failure.
    while (!success) {
      try {
        final CteFieldTrimmer trimmer = useExtended ? new CteFieldTrimmerExtended() : new CteFieldTrimmer();
        final CteFieldUsageVisitor.FieldUsageWorker worker = trimmer.analyze(query);
        visit(worker);
        success = true;
      } catch (Exception | AssertionError e) {
        if (!mode.useFallback()) {
          throw e;
        }
        VM.log.requestWarn(
            "Exception on " + (useExtended ? "extended" : "basic")
            + " permission checker: " + e
            + "\nUsing fallback mechanism to analyze the permissions for the following query:\n"
            + query.explain());
        // Only the double-fallback mode retries with the basic trimmer, and only after an extended
        // attempt.
        if (useExtended && mode == RequestProperties.PermissionCheckerMode.EXTENDED_WITH_DOUBLE_FALLBACK) {
          useExtended = false;
        } else {
          break;
        }
      }
    }

    // The Calcite-based fallback runs only when no trimmer attempt finished.
    if (!success) {
      final QueryPermissionCheckerFallback fallback = new QueryPermissionCheckerFallback(this);
      fallback.check();
    }

    // All forbidden nodes are reported together in one exception; the message and the query plan
    // are logged only at debug level.
    if (!forbiddenNodes.isEmpty()) {
      final QueryPermissionException permissionException = QueryPermissionException.create(session, forbiddenNodes);
      if (VM.log.requestIsDebug()) {
        VM.log.requestDebug(permissionException.getMessage());
        VM.log.requestDebug("Query causing the exception:\n" + query.explain());
      }
      throw permissionException;
    }
  }

  /**
   * Checks and enforces the security for the specified {@link CteQuery}.
   * Permissions preconditions are evaluated regarding the query optimization.
   *
   * @param <T> Type of object returned by the evaluation
   * @param aQuery The query to analyse
   *
   * @throws QueryPermissionException exception thrown when a permission precondition is not verified
   */
  public static <T> void checkPermissions(CteQuery<T> aQuery) throws QueryPermissionException {
    aQuery.checkPermissions();
  }

  /**
   * Checks and enforces the security for the specified {@link Request}.
   * Permissions preconditions are evaluated regarding the query optimization.
   *
   * @param aRequest The request to analyse
   *
   * @throws QueryPermissionException exception thrown when a permission precondition is not verified
   */
  public static void checkPermissions(Request aRequest) throws QueryPermissionException {
    // Wraps the request as a CteQuery that projects Adaptation rows, then lets the query run its
    // own permission check.
    final CteQuery<Adaptation> cteQuery = CteQueryFactory.from(aRequest, CteQuery.ADAPTATION_PROJECTOR, Adaptation.class);
    cteQuery.checkPermissions();
  }

  /**
   * @hidden
   */
  public static void checkPredicatePermissions(
      Adaptation aDataset,
      Session aSession,
      String predicateExpression,
      SchemaNode relationshipNode,
      AdaptationTable targetTable,
      Set<TNode> processedRelationshipNodes) {
    // A null session or a null predicate skips the check entirely.
    if (aSession == null) {
      return;
    }
    if (predicateExpression == null) {
      return;
    }
    Map<SchemaNode, Adaptation> forbiddenNodes = new HashMap<SchemaNode, Adaptation>();

    // First pass: the paths found in the predicate's atomic values are resolved under the
    // relationship node. Paths from which no criterion path can be extracted are skipped, and
    // those nodes are checked against the dataset permissions.
    List<String> contextualPaths = XPathJaxenAdapter.getAtomicValuesFromPredicateExpression(predicateExpression);
    for (String contextualNodePath : contextualPaths) {
      Path nodePath = XPathUtils.extractCriterionPath(contextualNodePath);
      if (nodePath == null) {
        continue;
      }
      TNode contextualNode = (TNode) relationshipNode.getNode(nodePath);
      if (contextualNode != null) {
        // Non-confidential nodes are never forbidden, and nodes already in
        // processedRelationshipNodes are not checked again.
        if (contextualNode.isConfidential() && !processedRelationshipNodes.contains(contextualNode)) {
          AccessPermission nodeAccessPermission =
              ((SessionImpl) aSession)
                  .getPermissionsManager()
                  .getDatasetPermissions(aDataset)
                  .getNodePermission(contextualNode);
          if (nodeAccessPermission.isHidden()) {
            forbiddenNodes.put(contextualNode, aDataset);
          }
        }
      }
    }
    // Second pass: the atomic paths of the predicate are resolved against the target table node
    // and checked with the table permissions, passing processedRelationshipNodes along.
    List<String> nonContextualPaths = XPathJaxenAdapter.getAtomicPaths(predicateExpression, true);
    for (String nodePath : nonContextualPaths) {
      TNode node = (TNode) targetTable.getTableNode().getNode(Path.parse(nodePath));
      if (node != null) {
        if (node.isConfidential() && !processedRelationshipNodes.contains(node)) {
          AccessPermission nodeAccessPermission =
              ((SessionImpl) aSession).getPermissionsManager().getTablePermissions(targetTable).getNodePermission(node, processedRelationshipNodes);
          if (nodeAccessPermission.isHidden()) {
            // Nodes from the target table are also recorded against aDataset, not against the
            // target table's own dataset.
            forbiddenNodes.put(node, aDataset);
          }
        }
      }
    }
    if (!forbiddenNodes.isEmpty()) {
      String errorMessage =
          "Error while checking permissions on the relationship node: ["
              + relationshipNode.getPathInSchema().format()
              + "] for the dataset ["
              + aDataset.toPublicReference()
              + "].";
      QueryPermissionException permissionException = QueryPermissionException.create(aSession, forbiddenNodes, errorMessage);
      throw permissionException;
    }
  }


  /**
   * Depth-first and pre-order: a TableScan worker is checked before its children are visited, and
   * a leaf ends the recursion.
   */
  private void visit(CteFieldUsageVisitor.FieldUsageWorker worker) {
    List<? extends CteFieldUsageVisitor.FieldUsageWorker> children = worker.getChildren();
    if (worker.original instanceof TableScan) {
      checkUsedFields((TableScan) worker.original, worker);
    }
    if (children == null || children.isEmpty()) {
      return;
    }
    for (CteFieldUsageVisitor.FieldUsageWorker child : children) {
      visit(child);
    }
  }

  private void checkUsedFields(TableScan tableAccessRel, CteFieldUsageVisitor.FieldUsageWorker worker) {
    // Uses the fields that the parent operator needs from this scan, so only columns that actually
    // flow upward are checked.
    checkUsedFields(tableAccessRel, worker.getNeededByParent());
  }

  private void checkUsedFields(TableScan tableAccessRel, CteFieldUsageVisitor.ImmutableFieldSet usedFields) {
    final RelOptTable optTable = tableAccessRel.getTable();
    // unwrap yields null for tables that are not CteTable; such scans carry no node permissions
    // here and are skipped.
    final CteTable cteTable = optTable.unwrap(CteTable.class);
    if (cteTable == null) {
      return;
    }
    final TblTable tblTable = cteTable.getTableImpl(optTable.getQualifiedName(), this.runtimeSchema).getAdaptationTable();
    final List<TNode> pkNodes = Arrays.asList(tblTable.getPrimaryKeySpecObject().getTNodes());
    // Primary-key nodes and table permissions are fetched once per scan and reused for every used
    // field.
    final AcfTablePermissions tblPermissions = session.getPermissionsManager().getTablePermissions(tblTable);
    final List<RelDataTypeField> fields = tableAccessRel.getRowType().getFieldList();
    final ImmutableBitSet usedIdx = usedFields.getBitSet();
    // Iterates the set bits in ascending order. For bits {0, 3}, i takes 0, then 3, and
    // nextSetBit(4) returns -1, which ends the loop.
    for (int i = usedIdx.nextSetBit(0); i >= 0; i = usedIdx.nextSetBit(i + 1)) {
      final RelDataTypeField field = fields.get(i);
      final String fieldName = field.getName();
      // System columns have no schema node and are never checked.
      boolean isSystemField = CteSystemColumn.get(fieldName) != null;
      if (isSystemField) {
        continue;
      }
      final TNode node = cteTable.getTableNode().getTNode(Path.parse(fieldName));
      // Each sub-field path used on the column is resolved below the column node and checked
      // separately.
      for (String subField : usedFields.getSubFieldForRO(i)) {
        final TNode usedNode = resolveNode(node, Path.parse(subField));
        if (isForbidden(usedNode, tblPermissions, pkNodes)) {
          // The node is recorded against the dataset that contains the table.
          forbiddenNodes.put(usedNode, tblTable.getContainerAdaptation());
        }
      }
    }
  }

  /**
   * Primary-key nodes are never forbidden, at any depth of the recursion. A terminal node is
   * forbidden when it is confidential and hidden. A group is forbidden as soon as any descendant
   * is.
   */
  private boolean isForbidden(TNode node, AcfTablePermissions tblPermissions, List<TNode> pkNodes) {
    if (pkNodes.contains(node)) {
      return false;
    }
    if (node.isTerminalValue() || node.isTerminalValueDescendant()) {
      return node.isConfidential() && tblPermissions.getNodePermission(node).isHidden();
    }
    for (final TNodeChild child : node.getChildren()) {
      if (isForbidden(child, tblPermissions, pkNodes)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Follows the steps one at a time, but stops at the first node that has a table-reference facet,
   * so a path reaching past a foreign key is checked at the foreign-key node. For example, if the
   * root itself has the facet, the root is returned with no step consumed. An empty path returns
   * the root.
   */
  private TNode resolveNode(TNode root, Path p) {
    TNode n = root;
    for (final Step s : p.getSteps()) {
      if (n.getFacetOnTableReference() != null) {
        return n;
      }
      n = n.getTNode(s.toSelfPath());
    }

    return n;
  }

  /**
   * Fallback permission checker based on the Calcite field trimmer.
   * @see com.valbenia.cce.calcite.CteFieldTrimmerExtended
   */
  @EBXInternalAPI
  public static class QueryPermissionCheckerFallback extends RelFieldTrimmer {

    final QueryPermissionChecker checker;

    QueryPermissionCheckerFallback(QueryPermissionChecker checker) {
      // The relational builder is created over the checked query's cluster and runtime schema.
      super(null, new CteRelBuilder(checker.query.getCluster(), checker.runtimeSchema));
      this.checker = checker;
    }

    @Override
    public TrimResult trimFields(TableScan tableAccessRel, ImmutableBitSet fieldsUsed, Set<RelDataTypeField> extraFields) {
      // The Calcite trimmer supplies no sub-field detail, so the used columns are checked with an
      // empty sub-field set. Trimming then continues normally, so the walk reaches the rest of the
      // plan.
      checker.checkUsedFields(tableAccessRel, new CteFieldUsageVisitor.ImmutableFieldSet(
          fieldsUsed, CteFieldUsageVisitor.EMPTY_SUBFIELDS));
      return super.trimFields(tableAccessRel, fieldsUsed, extraFields);
    }

    void check() {
      // trim walks the whole plan and calls trimFields on every TableScan it reaches; the trimmed
      // result itself is discarded.
      trim(checker.query);
    }
  }
}
