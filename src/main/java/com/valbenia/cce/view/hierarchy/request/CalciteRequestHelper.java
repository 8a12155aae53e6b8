/*
 * Builds Calcite relational plans over adaptation tables by pushing scans, filters, joins,
 * projections and list expansions onto a shared CteRelBuilder, whose stack of inputs is the only
 * state the methods share. Callers push inputs in a set order: a scan or an applied CtePlan first,
 * often tagged with an alias, then filters or joins that refer to those aliases and consume the
 * one or two inputs on top of the stack. Filter helpers turn XPath predicate strings,
 * AdaptationFilters or plain field values into RexNode conditions. Lazy schema suppliers and
 * merged plans describe which datasets a query needs, and a Request can carry a plan and be run to
 * read back its first column.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPsHelper;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.com.google.common.base.Converter;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.XPathToRexNodeTranslator;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeLevel;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.metadata.SchemaMetadataConstants;
import com.valbenia.service.Session;
import com.valbenia.teamup.TeamUpHelper;
import com.valbenia.teamup.configuration.model.TeamUpConfigurationManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Most helpers are static and only need the builder, but the scan methods are instance methods, so
 * callers must hold an instance created from within this package.
 */
public final class CalciteRequestHelper {

    /**
     * Package-private, so instances can only be created from inside this package.
     */
    CalciteRequestHelper() {}

    /**
     * Returns a lazy supplier: no schema is built until get() runs, and each get() builds a fresh
     * CteDatasetSchema from the list as it stands at that moment, since the list is captured by
     * reference and not copied.
     */
    public static Supplier<CteDatasetSchema> createSchema(List<AdaptationTable> tables,
                                                          boolean withValidationDataset) {
        return () -> {
            CteDatasetSchema cteDatasetSchema = new CteDatasetSchema();
            // Null entries in the list are skipped inside addDatasetSchema, so a list holding only
            // nulls yields an empty schema.
            tables.forEach(t -> addDatasetSchema(cteDatasetSchema,
                                                 t,
                                                 withValidationDataset));
            return cteDatasetSchema;
        };
    }

    /**
     * Adds up to three sub-schemas for one table: its own dataset, its validation sub-schema when
     * requested, and an extension dataset when the containing dataset has that feature enabled.
     */
    private static void addDatasetSchema(CteDatasetSchema schema,
                                         AdaptationTable table,
                                         boolean withValidationDataset) {
        if (table != null) {
            schema.addSubSchema(DstDatasetWithContentType.forTable(table));
            if (withValidationDataset) {
                PvrBridge.addValidationSubSchema(table, schema);
            }

            Adaptation dataset = table.getContainerAdaptation();
            if (TeamUpConfigurationManager.isTeamUpEnabled(dataset)) {
                // The extension dataset is fetched or created here, so creation happens when the
                // supplier is evaluated, not when createSchema is called.
                Adaptation teamUpDataset = TeamUpHelper.getOrCreateTeamUpExtensionDataset(dataset);
                schema.addSubSchema(DstDatasetWithContentType.forAdaptation(teamUpDataset));
            }

        }
    }

    /**
     * The returned request carries the plan, which getExternalValuesForProjectedField later reads
     * back through RequestBridge to run the query.
     */
    public static Request getRequest(AdaptationTable table, CtePlan plan, RequestSortCriteria rsc) {
        Request request = table.createRequest();
        RequestBridge.setCalcitePlan(request, plan);
        // A null criteria leaves the request's own default sort order in place.
        if(rsc != null) {
            request.setSortCriteria(rsc);
        }
        return request;
    }

    /**
     * Lists only the direct children of the table's root node, not nested fields, each as its
     * formatted path with the first character removed, in the order the schema returns them.
     */
    private static List<String> fields(AdaptationTable table) {
        List<String> fields = new ArrayList<>();
        SchemaNode[] children = AdaptationTableBridge.getTableImpl(table).getRootTNode()
                .getNodeChildren();
        for (SchemaNode node : children) {
            Path p = node.getPathInAdaptation();
            fields.add(p.format().substring(1));
        }
        return fields;
    }

    /**
     * Projects every top-level field of the element's table followed by three system columns,
     * always in the order metadata path, PK, adaptation, so the column layout stays the same with
     * or without an alias.
     */
    public static void project(LpElement element, String alias, CteRelBuilder b) {
        List<RexNode> rNodes = new ArrayList<>();
        for (String f : fields(element.table)) {
            // A null alias resolves fields by name on the single top input; otherwise the alias
            // picks the input whose columns are meant.
            if(alias == null) {
                rNodes.add(b.field(f));
            } else {
                rNodes.add(b.field(alias, f));
            }
        }
        if (alias == null) {
            rNodes.add(b.field(SchemaMetadataConstants.METADATA_PATH));
            rNodes.add(b.field(CteSystemColumn.PK));
            rNodes.add(b.field(CteSystemColumn.ADAPTATION));
        } else {
            rNodes.add(b.field(alias, SchemaMetadataConstants.METADATA_PATH));
            rNodes.add(b.field(alias, CteSystemColumn.PK));
            rNodes.add(b.field(alias, CteSystemColumn.ADAPTATION));
        }
        b.project(rNodes);
    }

    /**
     * A null return means no restriction: both a null expression and the literal predicate true()
     * give null, while false() gives a constant false literal that rejects every row.
     */
    public static RexNode filter(AdaptationTable table,
                                 String predicateExpression,
                                 CteRelBuilder builder,
                                 Locale locale) {
        if (predicateExpression == null) {
            return null;
        }
        if (predicateExpression.equals("true()")) {
            return null;
        }
        if (predicateExpression.equals("false()")) {
            return builder.getRexBuilder().makeLiteral(false);
        }
        // Any other expression is parsed against the table node into a predicate filter, so it
        // must be valid XPath for that table's schema.
        TNode tableNode = (TNode) table.getTableNode();
        XPathPredicateFilter predicateFilter = XPsPredicateSpecBuilder.build(predicateExpression, tableNode)
                .buildPredicate(tableNode);
        // The locale is set on the filter before translation so locale-dependent display values in
        // the predicate are resolved for the caller's locale.
        predicateFilter.setDisplayPolicyGivenLocale(locale);
        return filter(table, predicateFilter, builder);
    }

    /**
     * Returns null for a null filter, in line with the string overload; otherwise the translator
     * turns the AdaptationFilter into a RexNode against the builder's current input.
     */
    public static RexNode filter(AdaptationTable table,
                                 AdaptationFilter adaptationFilter,
                                 CteRelBuilder builder) {
        if (adaptationFilter == null) {
            return null;
        }
        return XPathToRexNodeTranslator.handleFilter(adaptationFilter,
                                                               table,
                                                               builder,
                                                               null);
    }

    /**
     * A null value matches rows whose foreign key is empty, using IS NULL, because an equality
     * with null would never be true.
     */
    public static RexNode filterFkCondition(Path fkFieldPath,
                                            String value,
                                            String alias,
                                            AdaptationTable refTable,
                                            CteRelBuilder builder) {
        RexNode field = builder.field(alias, fkFieldPath);
        if (value == null) {
            return builder.isNull(field);
        }

        // The foreign key is rendered as a string through the builder and compared with the value
        // as a string literal, so the value must use the same string form that rendering produces.
        return builder.equals(builder.makeFkAsStringCall(field, refTable), builder.literal(value));
    }

    /**
     * Builds one condition per field path and joins them with AND; values shorter than the paths
     * are padded with null, so paths [a, b] with values [5] give a = 5 AND b IS NULL, and extra
     * values are ignored.
     */
    public static RexNode filterCondition(List<Path> fieldPaths,
                                          List<Object> values,
                                          String alias,
                                          AdaptationTable table,
                                          CteRelBuilder builder) {
        List<RexNode> conditions = new ArrayList<RexNode>(fieldPaths.size());
        for (int i = 0; i < fieldPaths.size(); i++) {
            Object value = (i < values.size()) ? values.get(i) : null;
            conditions.add(filter(fieldPaths.get(i), value, alias, table, builder));
        }
        return builder.and(conditions);
    }

    /**
     * Converts a value to the form used inside Calcite: null stays null, and a field that cannot
     * be resolved is logged and returned unchanged.
     */
    static Object getCalciteValue(Object value, Path fieldPath, AdaptationTable table) {
        if (value == null) {
            return null;
        }

        // The field node is looked up with the first character of the formatted path removed,
        // relative to the table node.
        Path p = Path.parse(fieldPath.format().substring(1));
        TNode fieldNode = (TNode) table.getTableNode().getNode(p);
        // A path that is not a direct node of the table may run through a table reference, so the
        // accessor's target node is used in its place.
        if (fieldNode == null) {
            //Try to extract TableReferenceAccessor
            XPpTableReferenceAccessor accessor = XPsHelper.getAccessorIfAny((TNode) table.getTableOccurrenceRootNode(),
                                                                            p);
            if (accessor == null) {
                VM.log.requestWarn("CalciteRequestHelper could not extract TNode from fieldPath '"
                        + fieldPath.format() + "' and table '" + table.getTablePath().format()
                        + "' to perform Calcite value conversion, returning original value: "
                        + value);
                return value;
            }
            fieldNode = accessor.getTargetNode();
        }
        if (value instanceof Date || value instanceof Locale || value instanceof URI) {
            // Date, Locale and URI values are first converted to their internal ICC form
            value = fieldNode.getIccAdapterForListElement().convertToInternalIccValue(value);
        }
        // The assertion only runs when Java assertions are enabled; otherwise a missing converter
        // fails at the convert call.
        Converter<Object, Object> iccToCte = fieldNode.getConverter(ConverterKey.ICC_CALCITE);
        assert iccToCte != null : fieldNode.toString();
        return iccToCte.convert(value);
    }

    /**
     * Converts a value to the external form expected by dynamic parameters; Date, Locale, URI and
     * OResource values are returned as they are, before any node lookup.
     */
    private static Object getExternalValue(Object value, Path fieldPath, AdaptationTable table) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date || value instanceof Locale || value instanceof URI
                || value instanceof OResource) {
            return value;
        }
        Path p = Path.parse(fieldPath.format().substring(1));
        TNode fieldNode = (TNode) table.getTableNode().getNode(p);
        // The same fallback as in getCalciteValue: a reference accessor's target node stands in
        // for a field not found on the table node, and if none exists the value is logged and
        // passed through.
        if (fieldNode == null) {
            //Try to extract TableReferenceAccessor
            XPpTableReferenceAccessor accessor = XPsHelper.getAccessorIfAny((TNode) table.getTableOccurrenceRootNode(),
                                                                            p);
            if (accessor == null) {
                VM.log.requestWarn("CalciteRequestHelper could not extract TNode from fieldPath '"
                        + fieldPath.format() + "' and table '" + table.getTablePath().format()
                        + "' to perform External value conversion, returning original value: "
                        + value);
                return value;
            }
            fieldNode = accessor.getTargetNode();
        }
        return fieldNode.getIccAdapterForListElement().convertToExternalValue(value);
    }


    /**
     * Chains one equality per path with AND, pair by pair; unlike filterCondition it needs a
     * non-empty path list and at least as many values as paths, or get throws.
     */
    private static RexNode filter(List<Path> fieldPaths,
                                  List<Object> values,
                                  String alias,
                                  AdaptationTable table,
                                  CteRelBuilder builder) {
        RexNode filter = filter(fieldPaths.get(0), values.get(0), alias, table, builder);
        for (int i = 1; i < fieldPaths.size(); i++) {
            filter = builder.and(filter, filter(fieldPaths.get(i), values.get(i), alias, table, builder));
        }
        return filter;
    }

    /**
     * Compares one field to one value; a null value gives IS NULL on the field instead of an
     * equality.
     */
    public static RexNode filter(Path fieldPath,
                                 Object value,
                                 String alias,
                                 AdaptationTable table,
                                 CteRelBuilder builder) {
        RexNode field = builder.field(alias, fieldPath);
        if (value == null) {
            return builder.isNull(field);
        }

        // The value goes in as a dynamic parameter typed like the field, not as a literal, so it
        // is bound at run time in its external form.
        Object extValue = getExternalValue(value, fieldPath, table);
        RexNode comparisonValue = builder.makeDynamicParameter(field.getType(), extValue);
        return builder.equals(field, comparisonValue);
    }

    /**
     * Package-private; returns the table's key field paths as reported by its table function.
     */
    static List<Path> pkFieldPaths(AdaptationTable table) {
        return AdaptationTableBridge.getTableFunction(table).getPaths(true);
    }

    /**
     * Turns a schema node into a path under the root; a null node gives null.
     */
    public static Path field(SchemaNode linkField) {
        if (linkField == null) {
            return null;
        }
        return Path.ROOT.add(linkField.getPathInAdaptation());
    }

    /**
     * With a table and key list, one path is built per key field by appending that key's path to
     * the link field's path, so a link with keys [id, code] yields two paths; otherwise the link
     * field's own path is the only entry.
     */
    static List<Path> fkFieldPaths(AdaptationTable table,
                                   TNode linkField,
                                   List<Path> pkFields) {
        List<Path> fkFieldPaths = new ArrayList<>();

        if (table != null && pkFields != null) {
            for (Path id : pkFields) {
                fkFieldPaths.add(field(linkField).add(id));
            }
        } else {
            fkFieldPaths.add(field(linkField));
        }

        return fkFieldPaths;
    }

    /**
     * Each path is resolved against the builder's current input, and the resulting fields become
     * the partition keys.
     */
    public static void distinctOnFields(CteRelBuilder b, List<Path> fieldPaths) {
        List<RexNode> partitionKeys = fieldPaths.stream()
                                                .map(b::field)
                                                .collect(Collectors.toList());
        b.rowNumberOverPartitionEquals1(partitionKeys);
    }

    /**
     * Single-field form of distinctOnFields, for a field that is already a RexNode.
     */
    public static void distinctOnField(CteRelBuilder b, RexNode field) {
        b.rowNumberOverPartitionEquals1(Collections.singletonList(field));
    }

    /**
     * Pushes the element's table onto the builder and names it so later join and filter steps can
     * refer to it by alias.
     */
    public void scan(String alias, LpElement element, CteRelBuilder b) {
        b.scan(element.table).as(alias);
    }

    // Applies the destination plan if any, otherwise scans the element's table.
    public void scanTarget(String alias, LpElement element, CtePlan destinationPlan, CteRelBuilder b) {
        if (destinationPlan != null) {
            destinationPlan.apply(b);
        } else {
            b.scan(element.table);
        }
        // The alias is set after either branch, so later steps can refer to it whichever source
        // was pushed.
        b.as(alias);
    }

    // Applies the destination plan if any, otherwise scans and filters the element's table.
    public void scanAndFilterTarget(String alias,
                                    LpElement element,
                                    CtePlan destinationPlan,
                                    CteRelBuilder b,
                                    Locale locale) {
        if (destinationPlan != null) {
            destinationPlan.apply(b);
        } else {
            // If the element has no table, scanAndFilter pushes nothing, so the alias below falls
            // on whatever input is already on top of the builder's stack.
            scanAndFilter(alias, element, b, locale);
        }
        b.as(alias);
    }

    /**
     * Does nothing when the element has no table; otherwise scans, names and filters it, so the
     * caller must not expect a new input in that case.
     */
    public void scanAndFilter(String alias, LpElement element, CteRelBuilder b, Locale locale) {
        if (element.table == null) {
            return;
        }

        // The predicate filter comes first and the element's AdaptationFilter, if any, is added as
        // a second filter on top of it.
        b.scan(element.table)
         .as(alias)
         .filter(filter(element.table, element.predicate, b, locale));

        if (element.filter != null) {
            b.filter(filter(element.table, element.filter, b));
        }
    }

    /**
     * Consumes the two top inputs: keeps source rows that have a matching target row, matching
     * source key paths to target foreign key paths.
     */
    public static void semiJoin(String sourceAlias,
                                String targetAlias,
                                LpElement element,
                                CteRelBuilder b) {
        b.semiJoin(b.joinCondition(sourceAlias, element.pkPaths, targetAlias, element.fkPaths));
    }

    public static void semiJoinOnLink(String linkAlias,
                                      String targetAlias,
                                      LpElement element,
                                      CteRelBuilder b) {
        // The condition is derived from the link field node against the target table node, not
        // from the element's stored key lists.
        List<RexNode> conditions = b.joinCondition(linkAlias,
                                                   (TNode) element.linkField,
                                                   targetAlias,
                                                   (TNode) element.table.getTableNode());
        b.semiJoin(conditions);
    }

    /**
     * Like semiJoinOnLink, but an inner join, so columns from both inputs are kept and a row
     * repeats once per match.
     */
    public static void innerJoinOnLink(String linkAlias,
                                       String targetAlias,
                                       LpElement element,
                                       CteRelBuilder b) {
        List<RexNode> conditions = b.joinCondition(linkAlias,
                                                   (TNode) element.linkField,
                                                   targetAlias,
                                                   (TNode) element.table.getTableNode());
        b.join(JoinRelType.INNER, conditions);
    }

    /**
     * The aliases are crossed relative to antiJoin: key paths are read on the target alias and
     * foreign key paths on the link alias.
     */
    public static void antiJoinOnLink(String linkAlias,
                                      String targetAlias,
                                      LpElement element,
                                      CteRelBuilder b) {
        b.antiJoin(b.joinCondition(targetAlias, element.pkPaths, linkAlias, element.fkPaths));
    }

    /**
     * Reduces the sub input to its PK column, then keeps main rows whose PK appears in it; the
     * hint asks the planner not to turn the join into a correlation.
     */
    public static void semiJoinNoCorrelation(String mainAlias, String subAlias, CteRelBuilder b) {
        b.project(b.field(subAlias, CteSystemColumn.PK));
        // The leading 2 tells the builder the field lookup spans two inputs, so each alias
        // resolves against the right one.
        b.semiJoin(b.equals(b.field(2, mainAlias, CteSystemColumn.PK),
                            b.field(2, subAlias, CteSystemColumn.PK)))
         .hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
    }

    /**
     * Both sides are matched on the element's key paths, so the two inputs must share the same key
     * layout.
     */
    public static void semiJoinNoCorrelation(String sourceAlias,
                                             String targetAlias,
                                             LpElement element,
                                             CteRelBuilder b) {
        b.semiJoin(b.joinCondition(sourceAlias, element.pkPaths, targetAlias, element.pkPaths))
         .hints(CteRelBuilder.NO_CORRELATE_JOIN_HINT);
    }

    /**
     * Matches source key paths to target foreign key paths and keeps columns from both inputs.
     */
    public static void innerJoin(String sourceAlias,
                                 String targetAlias,
                                 LpElement element,
                                 CteRelBuilder b) {
        b.join(JoinRelType.INNER,
               b.joinCondition(sourceAlias, element.pkPaths, targetAlias, element.fkPaths));
    }

    /**
     * Keeps source rows that have no matching target row under the key to foreign key condition.
     */
    public static void antiJoin(String sourceAlias,
                                String targetAlias,
                                LpElement element,
                                CteRelBuilder b) {
        b.antiJoin(b.joinCondition(sourceAlias, element.pkPaths, targetAlias, element.fkPaths));
    }

    /**
     * Values are matched to key paths by position, and there must be at least one value per key
     * path.
     */
    public static void filterForPkValues(String alias,
                                         LpElement element,
                                         List<Object> values,
                                         CteRelBuilder b) {
        b.filter(filter(element.pkPaths, values, alias, element.table, b));
    }

    //--------------------------------------------------------------------

    public static RexNode linkField(String tableAlias, LpElement tableElement, LpElement fieldElement, CteRelBuilder b) {
        // A linked node needs an extra join to reach its table, and the field is then read from
        // the joined alias and path the builder returns.
        if (fieldElement.linkField.isLinkedNode()) {
            CteRelBuilder.LinkedFieldInfo linkedFieldInfo = b.joinForLinkedNode(tableAlias,
                                                                  tableElement.table,
                                                                  (TNode) fieldElement.linkField);

            return b.field(linkedFieldInfo.tableAlias, linkedFieldInfo.path);
        } else {
            // Otherwise the link field is read directly from the single aliased input.
            return b.field(1, tableAlias, field(fieldElement.linkField));
        }
    }

    /**
     * Reads the link field from one aliased input without checking for a linked node.
     */
    public static RexNode linkField(final String tableAlias,
                                    SchemaNode linkField,
                                    CteRelBuilder b) {
        return b.field(1, tableAlias, field(linkField));
    }

    /**
     * Filters on the field element's foreign key paths against the table element's table; missing
     * values become IS NULL conditions through filterCondition.
     */
    public static void filterForFkValues(String tableAlias,
                                         LpElement tableElement,
                                         LpElement fieldElement,
                                         List<Object> fkValues,
                                         CteRelBuilder b) {
        filterForFkValues(tableAlias, fieldElement.fkPaths, fkValues, tableElement.table, b);
    }

    private static void filterForFkValues(String tableAlias,
                                          List<Path> fkPaths,
                                          List<Object> fkValues,
                                          AdaptationTable table,
                                          CteRelBuilder b) {
        b.filter(filterCondition(fkPaths, fkValues, tableAlias, table, b));
    }

    //--------------------------------------------------------------------

    public static RexNode isNullFilter(String tableAlias, LpElement fieldElement, CteRelBuilder b) {
        RexNode sourceField = linkField(tableAlias, fieldElement.linkField, b);
        return b.isNull(sourceField);
    }

    /**
     * Keeps only rows whose link field is empty, that is rows with no parent link.
     */
    public static void filterForOrphan(String tableAlias, LpElement fieldElement, CteRelBuilder b) {
        b.filter(isNullFilter(tableAlias, fieldElement, b));
    }

    /**
     * With a cycle-root predicate, a row counts as a root if its link is empty or it matches that
     * predicate; without one, only the empty-link test is used.
     */
    public static void filterForRoot(LpElement tableElement,
                                     String cycleRootPredicate,
                                     RexNode is_null,
                                     CteRelBuilder b,
                                     Locale locale) {
        if (cycleRootPredicate != null) {
            b.filter(b.or(is_null, filter(tableElement.table, cycleRootPredicate, b, locale)));
        } else {
            b.filter(is_null);
        }
    }

    /**
     * Builds the condition without pushing it, so callers can combine it with other conditions
     * first.
     */
    private static RexNode getFilterForFkValues(String tableAlias, LpElement tableElement, LpElement fieldElement, List<Object> fkValues, CteRelBuilder b) {
        return filterCondition(fieldElement.fkPaths,
                               fkValues,
                               tableAlias,
                               tableElement.table,
                               b);
    }

    /**
     * Builds, without pushing it, either a time-range condition or a plain equality on the link
     * field.
     */
    private static RexNode getFilterForFieldValue(String tableAlias,
                                         LpElement tableElement,
                                         LpElement fieldElement,
                                         Object fieldValue, CteRelBuilder b) {
        Optional<TimeLevel> timeLevel = TimeLevel.getTimeLevelIfAny((TNode) fieldElement.linkField,
                                                                    fieldValue);
        // When the field and value map to a time level, the value must be a Date, and the
        // condition becomes that level's date filter on the field instead of an equality.
        if (timeLevel.isPresent()) {
            Path dateFieldPath = field(fieldElement.linkField);
            AdaptationFilter dateFilter = timeLevel.get()
                                                   .getDateFilter(dateFieldPath, (Date) fieldValue);
            return filter(tableElement.table, dateFilter, b);
        }
        return filter(field(fieldElement.linkField),
                      fieldValue,
                      tableAlias,
                      tableElement.table,
                      b);
    }

    /**
     * Picks a condition: a linked node goes through a join first; with a referenced table all
     * values are matched against the foreign key paths; otherwise only the first value is used.
     */
    public static RexNode getFilterForValues(String tableAlias,
                                             LpElement tableElement,
                                             LpElement fieldElement,
                                             List<Object> values,
                                             CteRelBuilder b) {
        if (fieldElement.linkField.isLinkedNode()) {
            return getFilterForValuesOnLinkNode(tableAlias, tableElement, fieldElement, values, b);
        }
        if (fieldElement.table != null) {
            return getFilterForFkValues(tableAlias, tableElement, fieldElement, values, b);
        } else {
            // A plain field takes a single value, so the list must hold at least one entry and any
            // further entries are ignored.
            return getFilterForFieldValue(tableAlias, tableElement, fieldElement, values.get(0), b);
        }
    }

    /**
     * Joins to reach the linked node, then filters on the joined alias and table instead of the
     * original ones.
     */
    private static RexNode getFilterForValuesOnLinkNode(String tableAlias, LpElement tableElement, LpElement fieldElement, List<Object> values, CteRelBuilder b) {
        CteRelBuilder.LinkedFieldInfo linkedFieldInfo = b.joinForLinkedNode(tableAlias,
                                                              tableElement.table,
                                                              (TNode) fieldElement.linkField);
        if (fieldElement.table != null) {
            // Foreign key paths are built by appending each key path of the referenced table to
            // the linked field's path, one per key field.
            List<Path> fkPaths = new ArrayList<>(fieldElement.pkPaths.size());
            for (Path pkPath : fieldElement.pkPaths) {
                fkPaths.add(linkedFieldInfo.path.add(pkPath));
            }
            return filterCondition(fkPaths, values, linkedFieldInfo.tableAlias, linkedFieldInfo.table, b);
        } else {
            return filter(linkedFieldInfo.path, values.get(0), linkedFieldInfo.tableAlias, linkedFieldInfo.table, b);
        }
    }

    /**
     * Pushes the condition onto the builder; unlike getFilterForValues it has no linked-node
     * branch, so a linked field is read as a plain field.
     */
    public static void filterForValues(String tableAlias,
                                       LpElement tableElement,
                                       LpElement fieldElement,
                                       List<Object> values,
                                       CteRelBuilder b) {
        if (fieldElement.table != null) {
            filterForFkValues(tableAlias, tableElement, fieldElement, values, b);
        } else {
            filterForFieldValue(tableAlias, tableElement, fieldElement, values.get(0), b);
        }
    }

    /**
     * The same branch choice and pushed filters as filterForValues.
     */
    public static void targetFilterForValues(String tableAlias,
                                             LpElement tableElement,
                                             LpElement fieldElement,
                                             List<Object> values,
                                             CteRelBuilder b) {
        if (fieldElement.table != null) {
            filterForFkValues(tableAlias, tableElement, fieldElement, values, b);
        } else {
            filterForFieldValue(tableAlias, tableElement, fieldElement, values.get(0), b);
        }
    }

    /**
     * Pushes the condition from getFilterForFieldValue, so time-level values become date-range
     * filters here too.
     */
    public static void filterForFieldValue(String tableAlias,
                                           LpElement tableElement,
                                           LpElement fieldElement,
                                           Object fieldValue,
                                           CteRelBuilder b) {
        RexNode filter = getFilterForFieldValue(tableAlias, tableElement, fieldElement, fieldValue, b);
        b.filter(filter);
    }

    /**
     * Variant with an explicit field path, always a plain equality or IS NULL with no time-level
     * handling.
     */
    public static void filterForFieldValue(String tableAlias,
                                           LpElement tableElement,
                                           Path fieldPath,
                                           Object fieldValue,
                                           CteRelBuilder b) {
        b.filter(filter(fieldPath, fieldValue, tableAlias, tableElement.table, b));
    }

    /**
     * Filters the current top input without scanning, first by predicate and then by the
     * AdaptationFilter if the element has one.
     */
    public static void filter(LpElement element, CteRelBuilder b, Locale locale) {
        b.filter(filter(element.table, element.predicate, b, locale));

        if (element.filter != null) {
            b.filter(filter(element.table, element.filter, b));
        }
    }

    /**
     * With a table, keeps rows linked through keys; without one, reduces the link input to its
     * distinct non-null link values.
     */
    public static void semiJoinOrDistinct(String elementTableAlias,
                                          String linkTableAlias,
                                          LpElement element,
                                          CteRelBuilder b) {
        if (element.table != null) {
            semiJoin(elementTableAlias, linkTableAlias, element, b);
        } else {
            extractFieldValues(linkTableAlias, element, b);
        }
    }

    private static void extractFieldValues(final String linkTableAlias,
                                           LpElement element,
                                           CteRelBuilder b) {
        // Empty link values are removed before the distinct step so a null is never returned as a
        // value.
        RexNode ctxLinkField = linkField(linkTableAlias, element.linkField, b);
        b.filter(b.isNotNull(ctxLinkField));
        distinctOnField(b, ctxLinkField);
    }

    /**
     * A null side returns the other plan unchanged. Each side drops the Lucene system fields
     * before the union so both inputs have matching columns. With removeDuplicate false,
     * duplicates are kept (UNION ALL). The combined plan carries the merged schemas of both plans.
     */
    public static CtePlan union(CtePlan left, CtePlan right, boolean removeDuplicate) {
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        // The plans are applied only when the consumer runs, left before right, and the union then
        // consumes both trimmed inputs.
        Consumer<CteRelBuilder> consumer = b -> {
            left.apply(b);
            b.projectExceptLuceneSystemFields(true);
            right.apply(b);
            b.projectExceptLuceneSystemFields(true);
            b.union(!removeDuplicate);
        };
        return new CtePlan(mergeSchemas(left.getSchema(), right.getSchema()), consumer);
    }

    /**
     * Delegates to CteDatasetSchema, keeping the result as a supplier so merging stays lazy.
     */
    public static Supplier<CteDatasetSchema> mergeSchemas(Supplier<CteDatasetSchema> schema1, Supplier<CteDatasetSchema> schema2) {
        return CteDatasetSchema.mergeSchemas(schema1, schema2);
    }

    //--------------------------------------------------------------------------

    public static boolean isList(SchemaNode node) {
        // Casts to TNode, so the node must be one.
        return ((TNode) node).isList();
    }

    /**
     * Expands a list-valued field into one row per element through a correlated uncollect, then
     * puts the element back under the list field's name and names the result with the alias.
     */
    public static void uncollectList(CteRelBuilder b,
                                     SchemaNode listNode,
                                     String alias) {
        final RexBuilder rexBuilder = b.getRexBuilder();
        // The list field is resolved on the current input before the one-row values input is
        // pushed, since after that the top of the stack changes.
        final RexNode listField = b.field(listNode.getPathInAdaptation());

        final CorrelationId correlationId = b.getCluster().createCorrel();
        // The correlation variable is typed as the current row so the field access below can reach
        // the list in each outer row.
        final RexNode corrVar = rexBuilder.makeCorrel(b.peek().getRowType(),
                                                      correlationId);

        // A single dummy row gives the correlated side an input to project the list field from.
        b.values(new String[] { "ZERO" }, 0);
        final RexNode fieldAccess = b.field(corrVar, listNode.getPathInAdaptation());
        // Checks whether the path of the SchemaNode corresponds to an ARRAY type.
        if (!fieldAccess.getType().getSqlTypeName().equals(SqlTypeName.ARRAY)) {
            throw new IllegalStateException("Expected ARRAY type for Uncollect, got: "
                    + fieldAccess.getType());
        }
        // A missing component type would leave nothing to expand, so it is rejected before the
        // element type is read.
        if (fieldAccess.getType().getComponentType() == null) {
            throw new IllegalStateException("Unexpected null component type in ARRAY type: "
                    + fieldAccess.getType());
        }
        final RelDataType type = fieldAccess.getType().getComponentType();

        boolean isComplexType = type.isStruct();
        // A struct element expands to one column per struct field, and a scalar element to exactly
        // one column; this count decides which trailing columns are gathered and then dropped.
        int fieldCount = isComplexType ? type.getFieldCount() : 1;

        // b.fields() is used AFTER "uncollect" and refers to the uncollected fields to normalize the result.
        b.project(fieldAccess);
        b.uncollect(Collections.emptyList(), false);
        // A LEFT correlate keeps outer rows even when the list gives no elements, with the
        // expanded columns then null.
        b.correlate(JoinRelType.LEFT, correlationId, listField);

        ImmutableList<RexNode> fields = b.fields();

        RexNode normalizedField;

        if (!isComplexType) {
            // The expanded element is the last column.
            normalizedField = fields.get(fields.size() - 1);
        } else {
            List<RexNode> typeFields = new ArrayList<RexNode>(fieldCount);
            // For a struct with 3 fields on an input of n + 3 columns, indexes n through n + 2 are
            // gathered and rebuilt into one ROW of the element type.
            for (int i = fields.size() - fieldCount; i < fields.size(); i++) {
                typeFields.add(fields.get(i));
            }
            normalizedField = rexBuilder.makeCall(type, SqlStdOperatorTable.ROW, typeFields);
        }

        // The element gets the list field's last path step as its name, so it keeps the field's
        // name.
        RexNode normalizedFieldWithAlias = b.call(SqlStdOperatorTable.AS,
                                                  normalizedField,
                                                  b.literal(listNode.getPathInAdaptation()
                                                                    .getLastStep().format()));

        // Replaces the list field with the normalized value and drops the uncollected columns.
        b.projectReplace(b.field(listNode.getPathInAdaptation()), normalizedFieldWithAlias);
        // Only the leading columns are kept, which drops the fieldCount expanded columns at the
        // end now that their value sits in the list field's column.
        b.project(b.fields().subList(0, b.fields().size() - fieldCount));
        b.as(alias);
    }

    /**
     * Runs the plan stored on the request and collects the first column of each result row,
     * optionally sorted on that column.
     */
    public static List<?> getExternalValuesForProjectedField(Request req,
                                                             boolean sorted) {
        TblTable table = RequestBridge.getTable(req);
        CtePlan ctePlan = RequestBridge.getCalcitePlan(req);

        // The request's own table dataset is the default, and every dataset in the plan's schema
        // is added so scans of other datasets can be resolved.
        DstDatasetWithContentType dataset = DstDatasetWithContentType.forTable(table);
        CteQueryBuilder cteQueryBuilder = new CteQueryBuilder().addDefaultDataset(dataset);
        (ctePlan.getSchema().get()).forEach(cteQueryBuilder::addDataset);

        CteQuery<Tuple> q;

        if (!sorted) {
            q = cteQueryBuilder.buildFromLogicalPlan(ctePlan.getConsumer());
        } else {
            // Sorting wraps the plan in a new consumer that adds a sort on column 0 after it,
            // leaving the stored plan unchanged.
            Consumer<CteRelBuilder> newConsumer = b -> {
                ctePlan.apply(b);
                b.sort(b.field(0));
            };

            q = cteQueryBuilder.buildFromLogicalPlan(newConsumer);
        }

        Session reqSession = RequestBridge.getSession(req);
        // The request's session is used when it has one; otherwise the query keeps its own
        // default.
        if (reqSession != null) {
            q.setSession(reqSession);
        }
        q.setLocale(req.getLocale());

        // try-with-resources closes the result even if reading a row fails; the values are copied
        // into a list before it closes.
        try (QueryResult<Tuple> res = q.getResult()) {
            List<Object> values = new ArrayList<>();

            for (Tuple t : res) {
                values.add(t.get(0));
            }

            return values;
        }
    }

}
