/*
 * Splits a filter tree into a database restriction and a leftover filter that is evaluated on the
 * client, by visiting each node of the tree. handleFilter creates a fresh builder for one table
 * and one query builder and lets the filter call back the matching handle method; the caller then
 * reads getRestriction and getJavaFilter. Atomic predicates become restrictions through the
 * mapping's terminal-node adapters and the query table. Predicates that the mapping, the path or
 * the database policy cannot express fall back by storing the predicate itself as the java filter.
 * AND, pipe, OR and NOT nodes recurse with one child builder per operand and then combine the
 * children's restrictions and leftover filters.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.DisjunctionFilter;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.XPpAtomicContainsValidationMessage;
import com.daldador.adaptation.xpath.XPpAtomicEqual;
import com.daldador.adaptation.xpath.XPpAtomicEqualCaseInsensitive;
import com.daldador.adaptation.xpath.XPpAtomicGreaterOrEqual;
import com.daldador.adaptation.xpath.XPpAtomicGreaterThan;
import com.daldador.adaptation.xpath.XPpAtomicHasValidationItem;
import com.daldador.adaptation.xpath.XPpAtomicIsEmpty;
import com.daldador.adaptation.xpath.XPpAtomicIsEmptyOrNil;
import com.daldador.adaptation.xpath.XPpAtomicIsNeitherEmptyNorNil;
import com.daldador.adaptation.xpath.XPpAtomicIsNotEmpty;
import com.daldador.adaptation.xpath.XPpAtomicIsNotNull;
import com.daldador.adaptation.xpath.XPpAtomicIsNull;
import com.daldador.adaptation.xpath.XPpAtomicLessOrEqual;
import com.daldador.adaptation.xpath.XPpAtomicLessThan;
import com.daldador.adaptation.xpath.XPpAtomicNotEqual;
import com.daldador.adaptation.xpath.XPpAtomicNotEqualCaseInsensitive;
import com.daldador.adaptation.xpath.XPpAtomicStringContains;
import com.daldador.adaptation.xpath.XPpAtomicStringContainsWholeWord;
import com.daldador.adaptation.xpath.XPpAtomicStringEndsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedContains;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedContainsRecordLabel;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedEndsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedEquals;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedIsDifferent;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedMatches;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedStartsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedTextSearch;
import com.daldador.adaptation.xpath.XPpAtomicStringMatches;
import com.daldador.adaptation.xpath.XPpAtomicStringStartsWith;
import com.daldador.adaptation.xpath.XPpAtomicTextSearch;
import com.daldador.adaptation.xpath.XPpAtomicUsualComparison;
import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.adaptation.xpath.XPpLogicalNOT;
import com.daldador.adaptation.xpath.XPpLogicalOR;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterOnInternalValues;
import com.daldador.adaptation.xpath.filters.TextSearcher;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeRestrictionJunction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmMapping;
import com.valbenia.history.repository.HvAbstractStatementBuilder;
import com.valbenia.workflow.WfiFilterInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Visitor that builds RqeRestrictions from predicates and filters; what cannot be done in SQL becomes a java filter. */
public final class SqmPredicateBuilder implements XPathPredicateVisitor
{

  /**
   * Handles the <code>PredicateAcceptingVisitor</code> and returns a
   * ready to use <code>SqmPredicateBuilder</code>.
   *
   */
  public static SqmPredicateBuilder handleFilter(
    PredicateAcceptingVisitor aFilter,
    RqeQueryBuilder aQueryBuilder,
    RmDatabaseTable aDatabaseTable)
  {
    // A new builder per call keeps this visit's restriction and java filter apart from any other
    // visit, including the parent builder when called from getChildRestriction; the filter's
    // callback fills them before the builder is returned.
    SqmPredicateBuilder visitor = new SqmPredicateBuilder(aDatabaseTable, aQueryBuilder);
    aFilter.acceptVisitor(visitor);
    return visitor;
  }


  private SqmPredicateBuilder(
    RmDatabaseTable aContainer,
    RqeQueryBuilder aQBuilder)
  {
    // Both are fixed for the builder's life, and child builders reuse the same pair, so all
    // restrictions of one tree resolve tables against one query.
    container    = aContainer;
    queryBuilder = aQBuilder;
  }


  private RdpDatabasePolicy getDatabasePolicy()
  {
    // The policy comes from the table's own database and decides two things here: whether LIKE is
    // usable on a column, and the maximum number of reference values sent in one restriction.
    return container.getDatabase().getDatabasePolicy_externalizedMode();
  }

  private final RmDatabaseTable  container;
  private final RqeQueryBuilder  queryBuilder;

  /**
   * The part of the filter that must run in java on the records the query returns; it stays null
   * while everything visited so far could be expressed in SQL.
   */
  private AdaptationFilter javaFilter;
  /**
   * Stays null when a handler only sets the java filter; handleDisjunction also resets it to null
   * when one side needs java.
   */
  private RqeRestriction         restriction;


  public AdaptationFilter getJavaFilter()
  {
    return javaFilter;
  }

  public RqeRestriction getRestriction()
  {
    return restriction;
  }


  private RmMapping getMapping()
  {
    return container.getMapping();
  }


  /**
   * True when the mapping flags the predicate's node as not expressible in SQL, or when the
   * predicate's path goes through a table reference accessor; either case sends the whole
   * predicate to java.
   */
  private boolean checkCannotBeHandledInSQL(XPathAtomicPredicate aPredicate)
  {
    TNode node = aPredicate.getTNode();
    SqmTNodesMapping mapping = getMapping();

    if(mapping.checkCannotBeHandledInSQL(node))
    {
      // the mapping cannot handle this node in SQL
      return true;
    }

    boolean isPathWithTableRefExtraction = aPredicate.getTableRefAccessor() != null;
    if(isPathWithTableRefExtraction)
    {
      // paths going through a table reference are not handled in SQL
      return true;
    }

    return false;
  }


  /**
   * Has a side effect: when it returns null it has already stored the predicate as the java
   * filter, so callers only need to return on null.
   */
  private SqaTerminalNodeAdapter getAdapter_basic(XPathAtomicPredicate aPredicate)
  {
    if(checkCannotBeHandledInSQL(aPredicate))
    {
      javaFilter = aPredicate;
      return null;
    }

    TNode node = aPredicate.getTNode();
    return getMapping().getAdapter(node);
  }


  /**
   * Get the adapter for a predicate.
   * Returns null when the predicate cannot be handled in SQL;
   * the java filter is then set and the filter is applied client side.
   */
  private SqaTerminalNodeAdapter getAdapter(XPathAtomicPredicate aPredicate)
  {
    // Same contract as getAdapter_basic: a null result means the java filter is already set.
    SqaTerminalNodeAdapter adapter = getAdapter_basic(aPredicate);
    if (adapter == null)
    {
      return null;
    }
    return adapter;
  }


  /**
   * Used by the LIKE-style string handlers, which need exactly one column. Returns null and stores
   * the predicate as the java filter when the adapter is missing, gives no unique column, or the
   * database policy rejects LIKE on that column.
   */
  private SqlColumn getAdapterOnSingleColumnOrSetJavaFilter(
    boolean likeOperator,
    XPathAtomicPredicate aPredicate)
  {
    SqaTerminalNodeAdapter adapter = getAdapter_basic(aPredicate);
    if (adapter == null)
    {
      // java filter is set already
      return null;
    }
    SqlColumn mapper = adapter.getUniqueColumnOrNull();
    if (mapper != null)
    {
      boolean sqlOk;
      // Every caller in this class passes true, so the LIKE support check always runs here.
      if (likeOperator)
      {
        // Check the database supports LIKE on this column.
        sqlOk = getDatabasePolicy().supportsLikeOperator(mapper);
      }
      else
      {
        // SQL row comparison should be ok.
        sqlOk = true;
      }
      if (sqlOk)
      {
        return mapper;
      }
    }
    // Reached when there is no unique column or LIKE is unsupported, so the predicate is evaluated
    // in java instead.
    javaFilter = aPredicate;
    return null;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAlwaysFalse()
  {
    // A constant restriction; no java filter is needed.
    restriction = RqeRestrictionFactory.alwaysFalse();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAlwaysTrue()
  {
    restriction = RqeRestrictionFactory.alwaysTrue();
  }


  /**
   * Shared by all ordered and equality comparisons; only the factory (EQ, NEQ, GT, GTEQ, LT, LTEQ)
   * differs. The internal criterion is flattened into one value per mapped column, and a column
   * visitor pairs each column with its value to build the restriction. For a node stored on 2
   * columns, the array has length 2 and is filled from offset 0.
   */
  private void handleUsualComparisonPredicate(
    XPpAtomicUsualComparison aPredicate,
    SqlRestrictionColumnFactory aFactory)
  {
    SqaTerminalNodeAdapter tnAdapter = getAdapter(aPredicate);
    if (tnAdapter == null) {
      return;
    }
    SqaValueMapper mapper = tnAdapter.getValueMapper(aPredicate.getTNode());
    Object iccInternalValue = aPredicate.getInternalIccCriterion();
    // The array is sized to the mapper's column count so extractFinalValuesToFlatArray can write
    // every column's value starting at index 0.
    Object[] t = new Object[mapper.getNumberOfColumns()];
    mapper.extractFinalValuesToFlatArray(iccInternalValue, 0, t);

    // The table is resolved from the adapter's terminal node, so the columns the visitor reads
    // belong to that node's table in this query.
    RqeTable qt = getQueryTable(tnAdapter.getTerminalNode());
    SqlRestrictionColumnVisitor v = new SqlRestrictionColumnVisitor(qt, t, aFactory);
    mapper.visitColumns(v);
    restriction = v.getRestriction();
  }


  /**
   * Goes through the table's statement builder, which maps a schema node to its table within the
   * given query builder.
   */
  protected RqeTable getQueryTable(TNode aTNode) {
    return container.getStatementBuilder().getQueryTable(aTNode, queryBuilder);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicEqual(XPpAtomicEqual aPredicate)
  {
    // Equality and the five other comparisons below all follow the same adapter, flatten and visit
    // path.
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.EQ);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicNotEqual(XPpAtomicNotEqual aPredicate)
  {
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.NEQ);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsNull(XPpAtomicIsNull aPredicate)
  {
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    // The adapter builds the null test itself and receives this builder.
    restriction = adapter.getRestrictionIsNull(this);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsNotNull(XPpAtomicIsNotNull aPredicate)
  {
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    restriction = adapter.getRestrictionIsNotNull(this);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicGreaterOrEqual(
    XPpAtomicGreaterOrEqual aPredicate)
  {
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.GTEQ);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicGreaterThan(XPpAtomicGreaterThan aPredicate)
  {
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.GT);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicLessOrEqual(
    XPpAtomicLessOrEqual aPredicate)
  {
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.LTEQ);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicLessThan(XPpAtomicLessThan aPredicate)
  {
    handleUsualComparisonPredicate(aPredicate, SqlRestrictionColumnFactory.LT);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringContains(
    XPpAtomicStringContains aPredicate)
  {
    // The criterion is passed on as its string form together with the predicate's case
    // sensitivity.
    String criterion= aPredicate.getCriterionValue().toString();
    handleAtomicStringContains(aPredicate.isCaseSensitive(), criterion, aPredicate);
  }


  /**
   * Shared by plain contains and enhanced contains; the single-column and LIKE checks decide
   * between SQL and java.
   */
  private void handleAtomicStringContains(
    boolean isCaseSensitive,
    String aCriterion,
    XPathAtomicPredicate aPredicate)
  {
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    // The column is looked up by name in the query table of the column's own node.
    RqeColumn qc = getQueryTable(column.getTNode()).getColumn(column.getColumnName());
    if (isCaseSensitive)
    {
      restriction = RqeRestrictionFactory.stringContains(qc, aCriterion);
    }
    else
    {
      restriction = RqeRestrictionFactory.stringContainsCi(qc, aCriterion);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringContainsWholeWord(
    XPpAtomicStringContainsWholeWord aPredicate)
  {
    // Whole-word search: the criterion is split at whitespace and each word becomes a contains
    // test padded with one space on each side, all ORed. For criterion "red car", the disjunction
    // holds contains " red " OR contains " car ", so a word matches only where a space precedes
    // and follows it in the stored value.
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    String criterion = aPredicate.getCriterionValue().toString();
    RqeRestrictionJunction disj = RqeRestrictionFactory.disjunction();
    RqeColumn qc = getQueryTable(column.getTNode()).getColumn(column.getColumnName());
    for (String s : StringUtils.splitByWhitespace(criterion))
    {
      // The padding spaces are part of the LIKE pattern, which is what makes the test
      // word-bounded.
      s = " " + s + " ";
      RqeRestriction restr;
      if (aPredicate.isCaseSensitive())
      {
        restr = RqeRestrictionFactory.stringContains(qc, s);
      }
      else
      {
        restr = RqeRestrictionFactory.stringContainsCi(qc, s);
      }
      disj.addRestriction(restr);
    }
    restriction = disj;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEndsWith(
    XPpAtomicStringEndsWith aPredicate)
  {
    String criterion = aPredicate.getCriterionValue().toString();
    handleAtomicStringEndsWith(aPredicate.isCaseSensitive(), criterion, aPredicate);
  }


  /**
   * Shared by plain and enhanced ends-with; it applies the same single-column and LIKE checks as
   * contains.
   */
  private void handleAtomicStringEndsWith(
    boolean caseSensitive,
    String aCriterion,
    XPathAtomicPredicate aPredicate)
  {
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    RqeColumn qc = getQueryTable(column.getTNode()).getColumn(column.getColumnName());
    if (caseSensitive)
    {
      restriction = RqeRestrictionFactory.stringEndsWith(qc, aCriterion);
    }
    else
    {
      restriction = RqeRestrictionFactory.stringEndsWithCi(qc, aCriterion);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringMatches(
    XPpAtomicStringMatches aPredicate)
  {
    // Regular-expression matching is never translated to SQL.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringStartsWith(
    XPpAtomicStringStartsWith aPredicate)
  {
    String criterion = aPredicate.getCriterionValue().toString();
    handleAtomicStringStartsWith(aPredicate.isCaseSensitive(), criterion, aPredicate);
  }


  /**
   * Shared by plain and enhanced starts-with; it applies the same single-column and LIKE checks as
   * contains.
   */
  private void handleAtomicStringStartsWith(
    boolean isCaseSensitive,
    String aCriterion,
    XPathAtomicPredicate aPredicate)
  {
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    RqeColumn qc = getQueryTable(column.getTNode()).getColumn(column.getColumnName());
    if (isCaseSensitive)
    {
      restriction = RqeRestrictionFactory.stringStartsWith(qc, aCriterion);
    }
    else
    {
      restriction = RqeRestrictionFactory.stringStartsWithCi(qc, aCriterion);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEqualCaseInsensitive(
    XPpAtomicEqualCaseInsensitive aPredicate)
  {
    // The adapter is needed for its terminal node, which gives the query table. The second lookup
    // below checks again for a unique column and for LIKE support and can still fall back to java.
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    RqeColumn qc = getQueryTable(adapter.getTerminalNode()).getColumn(column.getColumnName());
    // The criterion string is compared case-insensitively as a parameter, not as a LIKE pattern.
    restriction = RqeRestrictionFactory.eqCiParameter(qc, aPredicate.getCriterionValue().toString());
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringNotEqualCaseInsensitive(
    XPpAtomicNotEqualCaseInsensitive aPredicate)
  {
    // Same two-step lookup as case-insensitive equality, only with the not-equal factory method.
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    SqlColumn column = getAdapterOnSingleColumnOrSetJavaFilter(true, aPredicate);
    if (column == null) {
      return;
    }
    RqeColumn qc = getQueryTable(adapter.getTerminalNode()).getColumn(column.getColumnName());
    restriction = RqeRestrictionFactory.neqCiParameter(qc, aPredicate.getCriterionValue().toString());
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedTextSearch(
    XPpAtomicStringEnhancedTextSearch aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Check the node type to see whether an equivalent predicate can be built
    TNode tnode = aPredicate.getTNode();
    // Numeric, date, boolean and enumerated nodes are never rewritten by text searchers; the whole
    // predicate goes to java.
    boolean isNumeric = tnode.isNumeric();
    boolean isDate = tnode.getType().isSimpleType_GenericDate();
    boolean isBoolean = tnode.getType().isSimpleType_Boolean();
    boolean isNomenclature = tnode.getFacetEnumeration() != null;
    if(isNumeric || isDate || isBoolean || isNomenclature)
    {
      // compatibility is not OK
      javaFilter = aPredicate;
    }
    else
    {
      // Every searcher must supply an equivalent predicate, and these are ANDed left to right.
      // Three searchers give And(And(p1, p2), p3). If any searcher returns null, the loop clears
      // the result, and an empty searcher list also leaves it null; in both cases the original
      // predicate falls back to java.
      XPathPredicateFilter predicate = null;
      List<TextSearcher> searchers = aPredicate.getSearchers();
      for (Iterator<TextSearcher> it = searchers.iterator(); it.hasNext();)
      {
        TextSearcher searcher = it.next();
        XPathPredicateFilter p = searcher.buildEquivalentPredicateOrNull(tnode);
        if (p == null)
        {
          predicate = null;
          break;
        }
        if (predicate == null)
        {
          predicate = p;
        }
        else
        {
          predicate = XPathPredicateFactory.createAnd(predicate, p);
        }
      }
      if (predicate != null)
      {
        // The equivalent predicate is visited by this same builder, so its handlers set this
        // instance's restriction or java filter directly.
        predicate.acceptVisitor(this);
      }
      else
      {
        javaFilter = aPredicate;
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedContains(
    XPpAtomicStringEnhancedContains aPredicate,
    DisplayPolicy displayPolicy)
  {
    // A null criterion means it cannot be written as a LIKE pattern; otherwise the plain contains
    // path applies, with its own single-column checks.
    String criterion = aPredicate.getCriterionStringUsableForSQLLikeOperator();
    if (criterion != null)
    {
      handleAtomicStringContains(aPredicate.isCaseSensitive(),
        criterion, aPredicate);
    }
    else
    {
      // criterion too complex, can't convert to SQL
      javaFilter = aPredicate;
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedContainsWholeWord(
    XPpAtomicStringEnhancedContains aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Enhanced whole-word search is always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedContainsRecordLabel(
    XPpAtomicStringEnhancedContainsRecordLabel aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Searching the record label is always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicHasValidationItem(
    XPpAtomicHasValidationItem aPredicate)
  {
    // Validation-based predicates are always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicContainsValidationMessage(
    XPpAtomicContainsValidationMessage aPredicate)
  {
    // Validation messages are always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedEndsWith(
    XPpAtomicStringEnhancedEndsWith aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Same pattern as enhanced contains, routed to the ends-with path.
    String criterion = aPredicate.getCriterionStringUsableForSQLLikeOperator();
    if (criterion != null)
    {
      handleAtomicStringEndsWith(aPredicate.isCaseSensitive(),
        criterion, aPredicate);
    }
    else
    {
      // criterion too complex, can't convert to SQL
      javaFilter = aPredicate;
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedEquals(
    XPpAtomicStringEnhancedEquals aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Unlike the LIKE-style handlers, equality goes through the adapter's own equality restriction
    // with the criterion string, so no unique-column or LIKE-support check is made here.
    String criterion = aPredicate.getCriterionStringUsableForSQLLikeOperator();
    if (criterion == null)
    {
      // criterion too complex, can't convert to SQL
      javaFilter = aPredicate;
      return;
    }
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    if (aPredicate.isCaseSensitive())
    {
      restriction = adapter.getRestrictionEqual(criterion, this);
    }
    else
    {
      restriction = adapter.getRestrictionEqualCaseInsensitive(criterion, this);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedIsDifferent(
    XPpAtomicStringEnhancedIsDifferent aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Same preconditions as enhanced equals; the equality restriction built below is then negated.
    String criterion = aPredicate.getCriterionStringUsableForSQLLikeOperator();
    if (criterion == null)
    {
      // criterion too complex, can't convert to SQL
      javaFilter = aPredicate;
      return;
    }
    SqaTerminalNodeAdapter adapter = getAdapter(aPredicate);
    if (adapter == null) {
      return;
    }
    // "Is different" is built as NOT of the equality restriction, using the criterion as is,
    // with the predicate's case sensitivity.
    RqeRestriction restrictionEqual;
    if (aPredicate.isCaseSensitive())
    {
      restrictionEqual = adapter.getRestrictionEqual(criterion, this);
    }
    else
    {
      restrictionEqual = adapter.getRestrictionEqualCaseInsensitive(criterion, this);
    }
    restriction = RqeRestrictionFactory.not(restrictionEqual);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedMatches(
    XPpAtomicStringEnhancedMatches aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Enhanced pattern matching is always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicStringEnhancedStartsWith(
    XPpAtomicStringEnhancedStartsWith aPredicate,
    DisplayPolicy displayPolicy)
  {
    // Same pattern as enhanced contains, routed to the starts-with path.
    String criterion = aPredicate.getCriterionStringUsableForSQLLikeOperator();
    if (criterion != null)
    {
      handleAtomicStringStartsWith(aPredicate.isCaseSensitive(),
        criterion, aPredicate);
    }
    else
    {
      // criterion too complex, can't convert to SQL
      javaFilter = aPredicate;
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsNeitherEmptyNorNil(
    XPpAtomicIsNeitherEmptyNorNil aPredicate)
  {
    // The emptiness and nil tests here and in the next three handlers are always evaluated in
    // java.
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsEmptyOrNil(
    XPpAtomicIsEmptyOrNil aPredicate)
  {
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsNotEmpty(XPpAtomicIsNotEmpty aPredicate)
  {
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAtomicIsEmpty(XPpAtomicIsEmpty aPredicate)
  {
    javaFilter = aPredicate;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleTextSearch(
    XPpAtomicTextSearch aPredicate,
    DisplayPolicy aPolicy)
  {
    // Full text search is always evaluated in java.
    javaFilter = aPredicate;
  }


  /**
   * Handle logicalAnd predicate.
   *
   */
  @Override
  public void handleLogicalAnd(XPpLogicalAND aPredicate)
  {
    // Both operands are handed to the shared AND logic.
    AdaptationFilter left = aPredicate.getLeftPredicate();
    AdaptationFilter right = aPredicate.getRightPredicate();
    handleLogicalAnd(left, right);
  }


  /**
   * Handle pipe filter
   */
  @Override
  public void handlePipeFilter(PipeFilter pipeFilter)
  {
    // A pipe keeps records that pass both filters, so it is split exactly like a logical AND.
    AdaptationFilter left = pipeFilter.getLeftFilter();
    AdaptationFilter right = pipeFilter.getRightFilter();
    handleLogicalAnd(left, right);
  }


  /**
   * An AND can be split: the query keeps rows that pass the SQL parts, and the collected java
   * filters then narrow those rows further. Each operand gets its own child builder. Its
   * restriction goes into the conjunction and its leftover filter into the list, which receives at
   * most one entry per operand.
   */
  private void handleLogicalAnd(AdaptationFilter leftFilter, AdaptationFilter rightFilter)
  {
    List<AdaptationFilter> javaFilters = new ArrayList<AdaptationFilter>(2);
    RqeRestriction qr1 = getChildRestriction(leftFilter, javaFilters);
    RqeRestriction qr2 = getChildRestriction(rightFilter, javaFilters);
    RqeRestrictionJunction conj = RqeRestrictionFactory.conjunction();
    conj.addRestriction(qr1);
    conj.addRestriction(qr2);
    restriction = conj;
    // This overwrites any earlier java filter on this builder. Two leftovers are chained with a
    // pipe so that both must hold.
    if (javaFilters.size() == 0) {
      // no java filters
      javaFilter = null;
    } else if (javaFilters.size() == 1) {
      // only one java filter
      javaFilter = javaFilters.get(0);
    } else {
      // both children need a java filter
      javaFilter = PipeFilter.createFilter(javaFilters.get(0), javaFilters.get(1));
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleLogicalNot(XPpLogicalNOT aPredicate)
  {
    // NOT is translated only when the child is entirely in SQL. Negating just the SQL part of a
    // child that also has a java part would not equal NOT of the whole, so in that case the entire
    // NOT predicate becomes the java filter and no restriction is set here.
    List<AdaptationFilter> javaFilters = new ArrayList<AdaptationFilter>(1);
    XPathPredicateFilter child = aPredicate.getChildPredicate();
    RqeRestriction qr = getChildRestriction(child, javaFilters);
    if (javaFilters.isEmpty())
    {
      // NOT case: we add result
      restriction = RqeRestrictionFactory.not(qr);
    }
    else
    {
      // the child needs a java filter: the whole NOT is evaluated in java
      javaFilter = aPredicate;
    }
  }


  /**
   * Handle LogicalOR predicate.
   *
   */
  @Override
  public void handleLogicalOr(XPpLogicalOR aPredicate)
  {
    // Logical OR and OR filters share the disjunction logic.
    handleDisjunction(aPredicate);
  }

  /**
   * Handle OR filter.
   */
  @Override
  public void handleOrFilter(OrFilter orFilter)
  {
    handleDisjunction(orFilter);
  }

  /**
   * Handle Disjunction predicate.
   */
  private void handleDisjunction(DisjunctionFilter disjunctionFilter)
  {
    // An OR cannot be split. A row rejected by one side's SQL could still pass the other side's
    // java filter, so if either side leaves a java part, the whole disjunction runs in java.
    List<AdaptationFilter> javaFilters = new ArrayList<AdaptationFilter>(2);
    AdaptationFilter left = disjunctionFilter.getLeftFilter();
    AdaptationFilter right = disjunctionFilter.getRightFilter();
    RqeRestrictionJunction dis = RqeRestrictionFactory.disjunction();
    dis.addRestriction(getChildRestriction(left, javaFilters));
    dis.addRestriction(getChildRestriction(right, javaFilters));
    restriction = dis;
    if (javaFilters.isEmpty())
    {
      restriction = dis;
    }
    else
    {
      // a child needs a java filter: the whole disjunction is evaluated in java
      restriction = null;
      // The original disjunction filter, not the children's leftovers, is kept, so both sides are
      // re-evaluated together in java.
      javaFilter = disjunctionFilter;
    }
  }


  /**
   * Appends at most one filter to javaFilters per call. Visitable filters recurse through a child
   * builder that shares this query builder and table. Any other filter goes to the list whole and
   * contributes a null restriction.
   */
  private RqeRestriction getChildRestriction(
    AdaptationFilter aFilter,
    List<AdaptationFilter> javaFilters)
  {
    if (aFilter instanceof PredicateAcceptingVisitor)
    {
      PredicateAcceptingVisitor predicate = (PredicateAcceptingVisitor) aFilter;
      SqmPredicateBuilder visitor = SqmPredicateBuilder.handleFilter(predicate, queryBuilder, container);
      AdaptationFilter jf = visitor.getJavaFilter();
      if (jf != null) {
        javaFilters.add(jf);
      }
      return visitor.getRestriction();
    }
    // general case
    javaFilters.add(aFilter);
    return null;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleTableReferenceFilter(TableReferenceFilterImpl aTableRefFilter)
  {
    // The reference node must be mapped for its values to be compared in SQL; when it is not, the
    // filter is evaluated in java.
    SqmTNodesMapping mapping = getMapping();
    SqaTerminalNodeAdapter adapter = mapping.getAdapterOrNullIfNotMapped(aTableRefFilter.getTableReferenceNode());
    if(adapter == null)
    {
      // Table reference is not mapped, set a java filter
      javaFilter = aTableRefFilter;
      return;
    }
    // case adapter != null
    int size = aTableRefFilter.getIccInternalValuesSize() * adapter.getNumberOfColumns();
    if(setJavaFilterIfFilterSizeExceedsLimit(size, aTableRefFilter))
    {
      return;
    }
    boolean isInverse = aTableRefFilter.isInverse();
    // Checked after the size limit; with no values, a constant restriction replaces the query
    // terms.
    if(setRestrictionIfEmptyFilter(size, isInverse))
    {
      return;
    }

    // SQL-based table reference
    RqeRestrictionJunction dis = RqeRestrictionFactory.disjunction();
    if(isInverse)
    {
      // For an inverse filter, the disjunction is negated before its terms are added, and the
      // terms below go into the object returned by not.
      dis = (RqeRestrictionJunction)RqeRestrictionFactory.not(dis);
    }
    restriction = dis;
    // Each key adds one OR term: a null key becomes an is-null test, any other key becomes an
    // equality. Keys {A, null} give eq A OR is null.
    for (Iterator<Object> it = aTableRefFilter.getIccRecordKeysIterator(); it.hasNext();)
    {
      Object iccInternalValue = it.next();
      if(iccInternalValue == null)
      {
        dis.addRestriction(adapter.getRestrictionIsNull(this));
      }
      else
      {
        dis.addRestriction(adapter.getRestrictionEqual(iccInternalValue,this));
      }
    }
  }

  /**
   * Returns true after storing the filter as the java filter, telling the caller to stop building
   * SQL.
   */
  private boolean setJavaFilterIfFilterSizeExceedsLimit(int aFilterSize, AdaptationFilter anAdaptationFilter)
  {
    // Too many values for the database: set a java filter
    int maxLength = getDatabasePolicy().getMaxNbReferenceValues();
    if(aFilterSize > maxLength)
    {
      javaFilter = anAdaptationFilter;
      return true;
    }
    return false;
  }

  /**
   * With zero values, a normal filter matches nothing (always false) and an inverse filter matches
   * everything (always true); returns true so the caller stops.
   */
  private boolean setRestrictionIfEmptyFilter(int aFilterSize, boolean isInverse)
  {
    // If no records are found, avoid wasting time with the database
    if(aFilterSize == 0)
    {
      if(isInverse)
      {
        restriction = RqeRestrictionFactory.alwaysTrue();
      }
      else
      {
        restriction = RqeRestrictionFactory.alwaysFalse();
      }
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handlePrimaryKeyFilter(PrimaryKeyFilter aPrimaryKeyFilter)
  {
    SqaTerminalNodeAdapter[] adapters = getMapping().getPrimaryKeyAdapters();
    int length = adapters.length;
    // The cost is keys times key fields; 50 keys on a 3-field primary key count as 150 values
    // against the limit.
    int size = aPrimaryKeyFilter.getIccRecordKeysSize() * length;
    if(setJavaFilterIfFilterSizeExceedsLimit(size, aPrimaryKeyFilter))
    {
      return;
    }

    boolean isInverse = aPrimaryKeyFilter.isInverse();
    if(setRestrictionIfEmptyFilter(size, isInverse))
    {
      // An empty key list matches nothing, or everything when inverted.
      return;
    }

    // We have Primary Key where filter with records, build the SQL

    RqeRestrictionJunction dis = RqeRestrictionFactory.disjunction();
    if(isInverse)
    {
      dis = (RqeRestrictionJunction)RqeRestrictionFactory.not(dis);
    }
    restriction = dis;

    for (Iterator<Object> it = aPrimaryKeyFilter.getIccRecordKeysIterator(); it.hasNext(); )
    {
      Object anIccRecordKey = it.next();
      // A single-field key is compared directly. A multi-field key is read as an Object array in
      // the same order as the adapters, and each key becomes an AND of field equalities. Keys [10,
      // "x"] and [11, "y"] give (f1=10 AND f2="x") OR (f1=11 AND f2="y").
      if(length == 1)
      {
        SqaTerminalNodeAdapter adapter = adapters[0];
        RqeRestriction qr = adapter.getRestrictionEqual(anIccRecordKey, this);
        dis.addRestriction(qr);
      }
      else
      {
        // several fields in primary key
        Object[] values = (Object[])anIccRecordKey;
        RqeRestrictionJunction subConj = RqeRestrictionFactory.conjunction();
        for(int i = 0; i<length; i++)
        {
          SqaTerminalNodeAdapter adapter = adapters[i];
          Object iccValue = values[i];
          RqeRestriction qr = adapter.getRestrictionEqual(iccValue, this);
          subConj.addRestriction(qr);
        }
        dis.addRestriction(subConj);
      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleTableReferenceFilterOnInternalValues(TableReferenceFilterOnInternalValues tableReferenceFilter)
  {
    // Always evaluated in java
    javaFilter = tableReferenceFilter;   // no restriction will be applied
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleQuickSearch(QuickSearchFilter quickSearchFilter)
  {
    // resolved in java, not on the Lucene index
    quickSearchFilter.cannotBeResolvedOnLuceneIndex(true);
    // The search is first marked as not resolvable on the index, then its inner filter, not the
    // quick search wrapper, becomes the java filter.
    javaFilter = quickSearchFilter.getFilter();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleHomeAndMergedChildren(AdaptationHome aHome)
  {
    // Only in history
    HvAbstractStatementBuilder hsb = (HvAbstractStatementBuilder) container.getStatementBuilder();
    // The history statement builder adds the home and its merged children to the query builder
    // itself; this builder's restriction and java filter are left unchanged.
    hsb.handleHomeAndMergedChildren(queryBuilder, aHome);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void handleWfiFilter(WfiFilterInterface wfiFilter)
  {
    // Workflow filters are always evaluated in java.
    javaFilter = wfiFilter;
  }

}
