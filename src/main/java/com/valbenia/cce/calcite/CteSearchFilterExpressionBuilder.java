/*
 * Turns one quick-search value into Calcite row expressions for a table, by visiting a node
 * according to how its value is labelled. Plain fields and enumerations become a SEARCH call on
 * the field, which is wrapped in a label call when a locale applies. Table references either
 * recurse into the referenced table's display fields through a nested builder, or test the foreign
 * key as a string with IN against a dynamic parameter that holds a relevancy-sorted query on the
 * referenced table. Associations and inverse links test the current primary key against a
 * sub-query instead. Every visit returns a list of expressions, and an empty list means no
 * criterion for that node.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPsAtomicPredicateSpec;
import com.daldador.adaptation.xpath.jaxen.parser.XPsJaxenPredicateBuilder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.association.SncSqlFilterHelper;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Builds the search portion of {@link CteQuery}.
 *
 */
@SuppressWarnings("deprecation")
final class CteSearchFilterExpressionBuilder implements TNodeValueLabellingVisitor<List<RexNode>> {

  /**
   * Projects the foreign key to the current table (as string), together with the score and
   * highlights columns.
   */
  private static class LinkNodeByTableRefInverseProjector implements Consumer<CteRelBuilder> {

    /**
     * Field of the target table that refers back to the current table; its identity alone decides
     * equality of the projector.
     */
    private final TNode fkNodeToCurrentTable;

    LinkNodeByTableRefInverseProjector(TNode fkNodeToCurrentTable) {
      this.fkNodeToCurrentTable = fkNodeToCurrentTable;
    }

    /**
     * Projects three columns from the target table's query: the back-reference converted to the
     * same string form the current table's keys use, then score, then highlights.
     */
    @Override
    public void accept(CteRelBuilder aRelBuilder) {
      RexNode fieldExp = aRelBuilder.field(fkNodeToCurrentTable.getPathInAdaptation());
      RexNode fkAsStringCall = aRelBuilder.makeFkAsStringCall(fieldExp, fkNodeToCurrentTable);
      aRelBuilder.project(
          fkAsStringCall,
          aRelBuilder.field(CteSystemColumn.SCORE),
          aRelBuilder.field(CteSystemColumn.HIGHLIGHTS));
    }

    /**
     * Hashing and equality depend only on the node, so two projectors built for the same node
     * compare equal, which separate lambda instances would not.
     */
    @Override
    public int hashCode() {
      return fkNodeToCurrentTable.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof LinkNodeByTableRefInverseProjector)) {
        return false;
      }
      LinkNodeByTableRefInverseProjector o = (LinkNodeByTableRefInverseProjector) obj;
      return Objects.equals(fkNodeToCurrentTable, o.fkNodeToCurrentTable);
    }
  }

  /**
   * Stateless projector for referenced-table queries: primary key, score and highlights, in that
   * order, so one shared instance serves every call.
   */
  private static final Consumer<CteRelBuilder> PROJECTOR =
      aRelBuilder ->
          aRelBuilder.project(
              aRelBuilder.field(CteSystemColumn.PK),
              aRelBuilder.field(CteSystemColumn.SCORE),
              aRelBuilder.field(CteSystemColumn.HIGHLIGHTS));

  private final CteRelBuilder relBuilder;
  private final AdaptationTable currentTable;
  private final String currentAlias;
  /**
   * Path.ROOT for a top-level builder; nested builders made for join-free table-reference searches
   * get the foreign-key field's path, and several visits return nothing when it is not root.
   */
  private final Path currentPath;
  /**
   * Value searched for; in a nested builder it is already formatted for the display node being
   * visited.
   */
  private final Object comparisonValue;
  /**
   * Optional template; when null, referenced-table searches use the default key and createSearch
   * adds no third operand.
   */
  private final String searchTemplate;
  /**
   * When null, no sub-query permission check and no hidden-label check is done.
   */
  private final SessionImpl sessionOrNull;
  /**
   * May be null, which turns off every search on labels (see supportsSearchOnLabel).
   */
  private final Locale locale;

  /**
   * Private so that outside callers go through of; buildSearchThroughTableRef calls it directly
   * with a formatted value and a non-root path.
   */
  private CteSearchFilterExpressionBuilder(
      CteRelBuilder relBuilder,
      AdaptationTable currentTable,
      String currentAlias,
      Path currentPath,
      Object comparisonValue,
      SessionImpl aSessionOrNull,
      String searchTemplate,
      Locale locale) {
    this.relBuilder = relBuilder;
    this.currentTable = currentTable;
    this.currentAlias = currentAlias;
    this.currentPath = currentPath;
    this.comparisonValue = comparisonValue;
    this.searchTemplate = searchTemplate;
    this.sessionOrNull = aSessionOrNull;
    this.locale = locale;
  }

  /**
   * Builder, table, alias, path and value are required; session, template and locale may be null.
   */
  static CteSearchFilterExpressionBuilder of(
      CteRelBuilder rBuilder,
      AdaptationTable currentTable,
      String currentAlias,
      Path currentPath,
      Object comparisonValue,
      SessionImpl aSessionOrNull,
      String searchTemplate,
      Locale locale) {
    Objects.requireNonNull(rBuilder);
    Objects.requireNonNull(currentTable);
    Objects.requireNonNull(currentAlias);
    Objects.requireNonNull(currentPath);
    Objects.requireNonNull(comparisonValue);
    return new CteSearchFilterExpressionBuilder(
        rBuilder,
        currentTable,
        currentAlias,
        currentPath,
        comparisonValue,
        aSessionOrNull,
        searchTemplate,
        locale);
  }

  @Override
  public Locale getLocale() {
    return this.locale;
  }

  /**
   * Used on sub-queries whose searched table has the alias "t", matching the alias given to
   * handleFilter. Field 1 is the score column because it is projected second, so rows come out
   * best score first.
   */
  private static final BiConsumer<CteRelBuilder, RexNode> ASSOCIATION_SUBQUERY_PROJECTION =
      (aBuilder, aKeyRexNode) -> {
        aBuilder.project(
            aKeyRexNode,
            aBuilder.field("t", CteSystemColumn.SCORE),
            aBuilder.field("t", CteSystemColumn.HIGHLIGHTS));
        aBuilder.sort(aBuilder.desc(aBuilder.field(1)));
      };

  /**
   * Searches the association's target table on its displayed fields, or on its primary key fields
   * when no renderer gives any, and keeps current rows whose primary key is in the resulting
   * sub-query.
   */
  @Override
  public List<RexNode> visitLabelOnAssociation(TNode node) {
    AssociationLink link = node.getAssociationLink();
    Adaptation dataset = currentTable.getContainerAdaptation();
    TNode targetTableNode = (TNode) node.getRelationship().getTableNode(dataset);
    AdaptationTable targetTable = link.getTargetTable(dataset);

    UILabelRenderers tableLabelRenderers = targetTableNode.getTableFunction().getUILabelRenderers();
    TNode[] displayNodes = null;
    if (tableLabelRenderers != null) {
      displayNodes = tableLabelRenderers.getDisplayedFields(getLocale(), targetTableNode);
    }
    if (displayNodes == null) {
      displayNodes = (TNode[]) targetTableNode.getTablePrimaryKeyNodes();
    }

    List<SchemaNode> searchableNodes =
        Arrays.stream(displayNodes)
            .filter(XPsJaxenPredicateBuilder::isSearchableNode)
            .collect(Collectors.toList());
    // No searchable field on the target means no criterion at all rather than a criterion that
    // matches everything.
    if (searchableNodes.isEmpty()) {
      return Collections.emptyList();
    }

    // The association search uses the default search template key, whatever this.searchTemplate
    // holds.
    QuickSearchFilter quickSearchFilter =
        QuickSearchFilter.of(
            targetTableNode,
            searchableNodes,
            this.comparisonValue.toString(),
            this.locale,
            SearchTemplate.defaultKey());

    // Deferred so that the helper can apply the filter on the builder it passes in, once the
    // target table is in place under alias "t".
    Function<CteRelBuilder, RexNode> searchFilter =
        aRelBuilder ->
            XPathToRexNodeTranslator.handleFilter(
                quickSearchFilter, targetTable, "t", 1, aRelBuilder, sessionOrNull, this.locale);

    ValueContext valueContext = dataset.createValueContext();
    RelNode subQuery;
    // Only the three link kinds below are supported; any other link kind fails with
    // IllegalStateException.
    if (link.isTableRefInverse()) {
      subQuery =
          SncSqlFilterHelper.createSubQueryForFilteringOnTableRefInverse(
              node,
              valueContext,
              this.relBuilder,
              searchFilter,
              ASSOCIATION_SUBQUERY_PROJECTION);
    } else if (link.isLinkTable()) {
      subQuery =
          SncSqlFilterHelper.createSubQueryForFilteringOnLinkTable(
              node,
              valueContext,
              this.relBuilder,
              searchFilter,
              ASSOCIATION_SUBQUERY_PROJECTION);
    } else if (link.isXPathLink()) {
      subQuery =
          SncSqlFilterHelper.createSubQueryForFilteringOnXPathLink(
              node,
              valueContext,
              this.relBuilder,
              searchFilter,
              ASSOCIATION_SUBQUERY_PROJECTION);
    } else {
      throw new IllegalStateException("Unexpected AssociationLink type: " + link);
    }

    // Only with a session: the sub-query is wrapped in a query bound to that session so that the
    // permission checker can inspect it.
    if (this.sessionOrNull != null) {
      CteQuery<Tuple> queryForPermissionCheck =
          CteQuery.from(subQuery, this.relBuilder.getSchema(), this.sessionOrNull.getRepository());
      queryForPermissionCheck.setSession(this.sessionOrNull);
      // Checks the session's permissions on the sub-query.
      QueryPermissionChecker.checkPermissions(queryForPermissionCheck);
    }

    // The sub-query and the node travel as dynamic parameters, so the IN call has three operands:
    // the current primary key, the sub-query and the node.
    RexDynamicParam dynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(RelNode.class), subQuery);

    RexDynamicParam tNodeDynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(TNode.class), node);

    RexNode rexCall =
        this.relBuilder
            .getRexBuilder()
            .makeCall(
                SqlStdOperatorTable.IN,
                this.relBuilder.field(this.currentAlias, CteSystemColumn.PK),
                dynamicParam,
                tNodeDynamicParam);

    return Collections.singletonList(rexCall);
  }

  /**
   * Static enumerations are always searched on their label in this.locale.
   */
  @Override
  public List<RexNode> visitStaticLabelOnEnumeration(TNode node) {
    return visitDefault(node, this.locale);
  }

  /**
   * Constraint-based enumerations get no label of their own and fall back to the no-label rule.
   */
  @Override
  public List<RexNode> visitConstraintLabelOnEnumeration(TNode node) {
    return visitNoLabelDefault(node);
  }

  @Override
  public List<RexNode> visitDynamicLabelOnEnumeration(TNode node) {
    return visitNoLabelDefault(node);
  }

  @SuppressWarnings("deprecation")
  @Override
  public List<RexNode> visitProgrammaticLabelOnTableRef(TNode node) {
    return visitNoLabelOnTableRef(node);
  }

  /**
   * Searches the foreign key's string form. Only a root-level builder does this; inside a nested
   * builder it yields no expression.
   */
  @Override
  public List<RexNode> visitNoLabelOnTableRef(TNode node) {
    if (!Path.ROOT.equals(this.currentPath)) {
      return Collections.emptyList();
    }

    SchemaFacetTableRef schemaFacetTableRef = node.getFacetOnTableReference();
    // The referenced table decides how the foreign key is converted to a string.
    AdaptationTable refTable =
        RtcFacetBridge.getReferencedFunctionalTable(this.currentTable, schemaFacetTableRef);
    RexNode fieldExp =
        this.relBuilder.field(this.currentAlias, this.currentPath.add(node.getPathInAdaptation()));
    fieldExp = this.relBuilder.makeFkAsStringCall(fieldExp, refTable);

    // Null locale: the string form is compared raw, with no label call.
    return Collections.singletonList(createSearch(fieldExp, node, null));
  }

  /**
   * Searches through the label pattern's display nodes, unless the session cannot see a field used
   * in the label.
   */
  @SuppressWarnings("deprecation")
  @Override
  public List<RexNode> visitPatternLabelOnTableRef(TNode node, TNode... displayNodes) {
    if (this.sessionOrNull != null) {
      SchemaFacetTableRef facetOnTableReference = node.getFacetOnTableReference();
      if (RtcFacetBridge.hasHiddenFieldInLabel(
          facetOnTableReference,
          this.currentTable.getContainerAdaptation().createValueContext(),
          DisplayPolicyFactory.getPolicyForSession(sessionOrNull))) {
        // The session cannot access one of the nodes of the label pattern:
        // the search ignores this label pattern.
        return visitNoLabelOnTableRef(node);
      }
    }

    return buildSearchThroughTableRef(node, node, this.comparisonValue.toString(), displayNodes);
  }

  /**
   * The linked field is reached through its relationship node, which is the foreign key, and the
   * linked node is the only display candidate.
   */
  @Override
  public List<RexNode> visitLinkNodeByTableRef(TNode node) {
    LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) node.getSchemaLinkedField();
    TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
    TNode linkedNode = linkedField.getLinkedField(currentTable.getContainerAdaptation());
    return buildSearchThroughTableRef(
        node, relationshipNode, getLinkNodeStringValue(linkedNode), linkedNode);
  }

  /**
   * Since && binds tighter than || and ?: is lowest, the raw string is kept for a static
   * enumeration or a label-searchable node; any other node gets its XML Schema string form, such
   * as a number formatted by the node's type.
   */
  private String getLinkNodeStringValue(TNode linkedNode) {
    return linkedNode.getFacetEnumeration() != null
                && linkedNode.getFacetEnumeration().isEnumerationStatic()
            || XPsAtomicPredicateSpec.supportsSearchOnLabel(linkedNode)
        ? this.comparisonValue.toString()
        : linkedNode.formatToXsString(this.comparisonValue);
  }

  /**
   * Two strategies. Without label search and without a required join, each display node is
   * searched on the referenced table's fields by a nested builder. Otherwise a sub-query on the
   * referenced table is matched against the foreign key as a string.
   */
  private List<RexNode> buildSearchThroughTableRef(
      TNode searchedNode, TNode fkNode, String criterion, TNode... displayNodesCandidates) {

    // Keeps only searchable candidates and notes whether any of them needs a label search, which
    // forces the sub-query strategy.
    List<SchemaNode> displayNodes = new ArrayList<>(displayNodesCandidates.length);
    boolean atLeastOneDisplayNodeSupportsSearchOnLabel = false;
    for (TNode displayNode : displayNodesCandidates) {
      if (XPsJaxenPredicateBuilder.isSearchableNode(displayNode)) {
        displayNodes.add(displayNode);
        if (supportsSearchOnLabel(displayNode)) {
          atLeastOneDisplayNodeSupportsSearchOnLabel = true;
        }
      }
    }
    if (displayNodes.isEmpty()) {
      // Nothing to search, this table reference has no label or no labels
      // with a node being searchable by the current session.
      return visitNoLabelOnTableRef(fkNode);
    }

    SchemaFacetTableRef tblRefFacet = fkNode.getFacetOnTableReference();
    AdaptationTable refTable =
        RtcFacetBridge.getReferencedFunctionalTable(this.currentTable, tblRefFacet);

    // Both conditions must hold for the join-free strategy; one label-searchable display node is
    // enough to fall through to the sub-query.
    if (!atLeastOneDisplayNodeSupportsSearchOnLabel
        && !TNodeValueLabellingVisitor.isJoinRequired(tblRefFacet, displayNodes)) {

      // No join is required: the search expressions are built directly on the referenced
      // table nodes, and not on the FK field itself.
      Path refFieldPath = this.currentPath.add(fkNode.getPathInAdaptation());
      List<RexNode> searchExpressions = new ArrayList<>();

      // Each display node is visited again with a nested builder, so its own labelling kind picks
      // the expression; a null formatted value means the criterion does not fit that node, which
      // is then skipped.
      for (SchemaNode n : displayNodes) {
        TNode displayNode = (TNode) n;
        Object formattedValue =
            XPsAtomicPredicateSpec.getFormattedValueForQuickSearchFilter(
                displayNode, criterion, this.locale);
        if (formattedValue != null) {
          CteSearchFilterExpressionBuilder builder =
              new CteSearchFilterExpressionBuilder(
                  this.relBuilder,
                  refTable,
                  this.currentAlias,
                  refFieldPath,
                  formattedValue,
                  this.sessionOrNull,
                  this.searchTemplate,
                  this.locale);
          searchExpressions.addAll(displayNode.accept(builder));
        }
      }
      return !searchExpressions.isEmpty()
          ? searchExpressions
          : visitNoLabelOnTableRef(fkNode); // No expression found, just search on FK as string
    }

    // The sub-query strategy compares a field of the current alias, so it is only built at root
    // level.
    if (!Path.ROOT.equals(this.currentPath)) {
      return Collections.emptyList();
    }

    RexNode fieldExp =
        this.relBuilder.field(this.currentAlias, this.currentPath.add(fkNode.getPathInAdaptation()));
    RexNode fkAsStringCall = this.relBuilder.makeFkAsStringCall(fieldExp, refTable);

    // Request on the referenced table carrying the quick-search filter, the locale and the session
    // when given, and relevancy ordering; a non-null template string is parsed into a key.
    Request refTableRequest = refTable.createRequest();
    QuickSearchFilter refTableFilter =
        QuickSearchFilter.of(
            refTable.getTableNode(),
            displayNodes,
            criterion,
            this.locale,
            this.searchTemplate == null
                ? SearchTemplate.defaultKey()
                : SearchTemplateKey.parse(this.searchTemplate));
    if (this.locale != null) {
      refTableRequest.setLocale(this.locale);
    }
    if (this.sessionOrNull != null) {
      refTableRequest.setSession(this.sessionOrNull);
    }
    refTableRequest.setSpecificFilter(refTableFilter);
    refTableRequest.sortByRelevancy();

    // PROJECTOR makes the query return primary keys first, which the IN call compares with the
    // foreign key's string form.
    Query<Tuple> refTableQuery = CteQueryFactory.from(refTableRequest, PROJECTOR, Tuple.class);

    RexDynamicParam dynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(Query.class), refTableQuery);

    // The searched node is passed rather than the foreign key, so a linked field is reported as
    // itself.
    RexDynamicParam tNodeDynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(TNode.class), searchedNode);

    RexNode rexCall =
        this.relBuilder
            .getRexBuilder()
            .makeCall(SqlStdOperatorTable.IN, fkAsStringCall, dynamicParam, tNodeDynamicParam);

    return Collections.singletonList(rexCall);
  }

  /**
   * Label search needs both a locale and a node type that supports it.
   */
  private boolean supportsSearchOnLabel(TNode node) {
    return this.locale != null && XPsAtomicPredicateSpec.supportsSearchOnLabel(node);
  }

  /**
   * Label-searchable nodes go through the static-enumeration path, which applies this.locale; the
   * others are searched on the raw value.
   */
  @Override
  public List<RexNode> visitNoLabelDefault(TNode node) {
    if (supportsSearchOnLabel(node)) {
      // Search on the label value of the node.
      return visitStaticLabelOnEnumeration(node);
    } else {
      return visitDefault(node, null);
    }
  }

  /**
   * Searches the target table on the linked node, then keeps current rows whose primary key is
   * among the target rows' back-references. The cast fails with ClassCastException if the
   * relationship is of another kind.
   */
  @Override
  public List<RexNode> visitLinkNodeByTableRefInverse(TNode node) {
    LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) node.getSchemaLinkedField();
    TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
    TNode linkedNode = linkedField.getLinkedField(currentTable.getContainerAdaptation());

    SchemaNodeExplicitRelationship relationship =
        relationshipNode.getRelationship();
    AssociationLinkByTableRefInverse associationLink =
        (AssociationLinkByTableRefInverse) relationship;

    AdaptationTable targetTable = associationLink.getTargetTable(currentTable.getContainerAdaptation());
    // Field of the target table that points back to the source table, resolved from the
    // association's field-to-source path.
    TNode fkNodeToCurrentTable =
        (TNode)
            targetTable
                .getTableNode()
                .getNode(associationLink.getFieldToSourcePath(), false, true);

    // Scans the target table on the builder before generating the expressions.
    this.relBuilder.scan(targetTable).build();
    Request refTableRequest = targetTable.createRequest();
    // The filter covers the linked node only, with the same value formatting as
    // visitLinkNodeByTableRef.
    QuickSearchFilter refTableFilter =
        QuickSearchFilter.of(
            targetTable.getTableNode(),
            Collections.singletonList(linkedNode),
            getLinkNodeStringValue(linkedNode),
            this.locale,
            this.searchTemplate == null
                ? SearchTemplate.defaultKey()
                : SearchTemplateKey.parse(this.searchTemplate));
    if (this.locale != null) {
      refTableRequest.setLocale(this.locale);
    }
    if (this.sessionOrNull != null) {
      refTableRequest.setSession(this.sessionOrNull);
    }
    refTableRequest.setSpecificFilter(refTableFilter);
    refTableRequest.sortByRelevancy();

    // Projects the back-reference as a string, so the IN call can compare it with the current
    // primary key.
    Consumer<CteRelBuilder> aProjector = new LinkNodeByTableRefInverseProjector(fkNodeToCurrentTable);

    Query<Tuple> refTableQuery = CteQueryFactory.from(refTableRequest, aProjector, Tuple.class);

    RexDynamicParam dynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(Query.class), refTableQuery);

    RexDynamicParam tNodeDynamicParam =
        this.relBuilder.makeDynamicParameter(
            CteTypeFactoryImpl.INSTANCE.createJavaType(TNode.class), node);

    RexNode rexCall =
        this.relBuilder
            .getRexBuilder()
            .makeCall(
                SqlStdOperatorTable.IN,
                this.relBuilder.field(this.currentAlias, CteSystemColumn.PK),
                dynamicParam,
                tNodeDynamicParam);

    return Collections.singletonList(rexCall);
  }

  /**
   * A non-null locale makes createSearch compare labels rather than stored values.
   */
  private List<RexNode> visitDefault(TNode node, Locale locale) {
    RexNode fieldExp =
        this.relBuilder.field(this.currentAlias, this.currentPath.add(node.getPathInAdaptation()));

    return Collections.singletonList(createSearch(fieldExp, node, locale));
  }

  /**
   * Builds SEARCH(field, value) or SEARCH(field, value, template). With a locale, the field is
   * first wrapped in a label call that reads the row's ADAPTATION system column as its value
   * context.
   */
  private RexNode createSearch(RexNode fieldExp, TNode node, Locale locale) {
    RexBuilder rexBuilder = this.relBuilder.getRexBuilder();
    List<RexNode> operands = new ArrayList<>(3);

    if (locale != null) {
      RexNode valueContext =
          this.relBuilder.field(this.currentAlias, CteSystemColumn.ADAPTATION.name);
      fieldExp = this.relBuilder.makeLabelCall(fieldExp, valueContext, node, locale);
    }

    // The converter is chosen from the type of the final field expression, that is of the label
    // call when one was added, and turns the external comparison value into Calcite's form for
    // that type.
    Object calciteValue =
        CteToExternalConverterFactory.create(fieldExp.getType()).reverse().convert(comparisonValue);

    operands.add(fieldExp);
    operands.add(this.relBuilder.literal(calciteValue));
    if (this.searchTemplate != null) {
      operands.add(this.relBuilder.literal(this.searchTemplate));
    }
    return rexBuilder.makeCall(CteOperatorTable.SEARCH, operands);
  }
}
