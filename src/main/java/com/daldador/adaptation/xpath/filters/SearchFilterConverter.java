/*
 * Turns one free-text search term on a schema node into an AdaptationFilter, or returns null when
 * the term cannot be expressed as one. The constructor caches the node's type traits and the
 * context's settings. createPredicateForTerm stores the term and builds a TextSearcher and a
 * helper, then calls buildEquivalentPredicateOrNull. That method chooses one strategy by node
 * kind: table reference, enumeration list or nomenclature, boolean, or numeric/date. The parsing
 * helper and text matcher exist only after createPredicateForTerm has run, so that call must come
 * first.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPpConstant_True;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** This class can build an AdaptationFilter from a search term */
public final class SearchFilterConverter
{
  /**
   * The term parameter is not stored here; only createPredicateForTerm sets this.term.
   */
  public SearchFilterConverter(String term, TNode node, SearchFilterContext searchContext)
  {
    this.tnode = node;
    this.isNumeric = node.isNumeric();
    this.isDate = node.getType().isSimpleType_GenericDate();
    this.isBoolean = node.getType().isSimpleType_Boolean();
    this.facetEnumeration = node.getFacetEnumeration();
    this.searchContext = searchContext;
    this.caseSensitive = searchContext.isCaseSensitive();
    this.adaptation = searchContext.getAdaptation();
    this.displayPolicy = searchContext.getDisplayPolicy();
    this.locale = searchContext.getLocale();
    this.session = searchContext.getSession();
  }

  /** Build the corresponding AdaptationFilter for the provided simple text/numeric search term */
  public AdaptationFilter createPredicateForTerm(String term)
  {
    // term, textSearcher and helper are replaced on every call, so one instance can be reused for
    // several terms, but concurrent calls on it would share this state.
    this.term = term;
    this.textSearcher = new TextSearcher(this.term, this.caseSensitive);
    this.helper =
        new SearchFilterConverterHelper(
            this.term, this.textSearcher, this.displayPolicy, this.locale);

    return buildEquivalentPredicateOrNull();
  }

  /**
   * Return a predicate which is equivalent to the search term "textContains(path,term)" or null if
   * the search term can't be converted into a predicate.
   *
   * <p>'session' can be null.
   */
  public AdaptationFilter buildEquivalentPredicateOrNull()
  {
    // The term is null before createPredicateForTerm has run or when it is given null; in both
    // cases helper may be null, so this early return avoids using it.
    if (this.term == null){
      // there is nothing to search, return an always true predicate
      return XPpConstant_True.SINGLETON;
    }
    // Table-reference enumerations are handled first because hasEnumerationValues would also
    // return true for them.
    if (this.facetEnumeration != null && this.facetEnumeration.isEnumerationTableRef())
      {
        if (RtcFacetBridge.isHistoryTableView(this.facetEnumeration))
          {
            // abort
            return null;
          }

        final SchemaFacetTableRef tableRef = this.tnode.getFacetOnTableReference();
        // The adaptation supplies the value context needed to resolve the referenced table, so
        // without it no conversion is possible.
        if(this.adaptation == null) {
          return null;
        }
        AdaptationTable targetTable = tableRef.getTable(this.adaptation.createValueContext());

        // FIRST check whether we can optimize with intrinsic value
        // For example category1Uuid = 'Movies'
        AdaptationFilter tableRefFilterOnInternalValues = helper.buildFilterOnInternalValuesIfAny(targetTable, this.tnode, this.searchContext);
        // A term that parses as an internal key value yields a direct key filter, which avoids the
        // per-record label scan below.
        if (tableRefFilterOnInternalValues != null) {
          return tableRefFilterOnInternalValues;
        }

        // SECOND check for alternative optimizations.
        // For example the user searched for "Games" label which is related to category1Uuid=1269503442595
        // There can be several internal category1Uuid values for instance 
        //   "... and (category1Uuid = '123199957271' or category1Uuid = '1269503442595') and ..."
        return buildPredicateForTableReferenceOrNull(targetTable);
      }

    if (hasEnumerationValues())
      {
        return buildPredicateForEnumerationOrNull();
      }

    // blind evaluation
    if (this.isBoolean) return buildPredicateForBooleanOrNull();
    if( this.isNumeric || this.isDate){
      return buildPredicateForDateOrNumericOrNull();
    }
    return null;
  }

  // ------------------------------------------------------------------------------------------------------------

  private XPathPredicateFilter buildPredicateForBooleanOrNull()
  {
    final Object criterionValue = this.helper.parseBooleanOrNull(this.tnode);
    // FALSE means that no record can match, which differs from null, meaning the term could not be
    // converted.
    if (criterionValue == null) return XPpConstant_False.SINGLETON;
    return XPathPredicateFactory.createEqual(this.tnode, criterionValue);
  }

  // ------------------------------------------------------------------------------------------------------------

  private XPathPredicateFilter buildPredicateForDateOrNumericOrNull()
  {
    // A term containing whitespace cannot parse as one number or date, so the caller is told that
    // no conversion exists.
    if (TextSearchUtils.containsWhiteSpace(this.term)) return null;

    final Object criterionValue = this.helper.parseDateOrNumericOrNull(this.tnode);
    if (criterionValue == null) return null;

    // Integers use string containment, so the term "12" matches 112 and 1203; other numeric and
    // date types need exact equality.
    if (this.tnode.getType().isSimpleType_Integer())
      {
        return XPathPredicateFactory.createStringContains(this.tnode, criterionValue);
      }
    else
      {
        return XPathPredicateFactory.createEqual(this.tnode, criterionValue);
      }
  }

  // ------------------------------------------------------------------------------------------------------------

  private XPathPredicateFilter buildPredicateForEnumerationOrNull()
  {
    final List<Object> criterionValues = this.helper.parseEnumerationOrNull(this.tnode);
    if (criterionValues == null)
      return null;

    // An empty list means that no enumeration label matched the term.
    if (criterionValues.isEmpty())
      return XPpConstant_False.SINGLETON;

    // all values of the enum matched
    if (criterionValues.size() == 1 && criterionValues.get(0) == Boolean.TRUE)
      return XPpConstant_True.SINGLETON;

    return buildOrPredicateFromValues(criterionValues);
  }

  // ------------------------------------------------------------------------------------------------------------

  private XPathPredicateFilter buildOrPredicateFromValues(List<Object> criterionValues)
  {
    if (criterionValues == null || criterionValues.isEmpty())
      return null;

    // Equalities are folded from the left: values a, b, c give or(or(=a, =b), =c).
    XPathPredicateFilter equivalentPredicate = null;

    for (final Object value : criterionValues)
      {
        final XPathAtomicPredicate predicate = XPathPredicateFactory.createEqual(this.tnode, value);
        if (equivalentPredicate == null)
          equivalentPredicate = predicate;
        else
          equivalentPredicate = XPathPredicateFactory.createOr(equivalentPredicate, predicate);
      }
    return equivalentPredicate;
  }

  // ------------------------------------------------------------------------------------------------------------

  private TableReferenceFilterImpl buildPredicateForTableReferenceOrNull(AdaptationTable targetTable)
  {
    // Without an adaptation, or when the reference is not optimizable for text search, null
    // signals that no filter was built.
    if (this.adaptation == null || !new RtcFacetOnTableReferenceUtils(this.tnode, this.adaptation).isTextSearchOptimizable())
      {
        return null;
      }

    // SECOND check for alternative optimizations
    final Set<Object> internalIccValues = AdaptationTableBridge.getTableImpl(targetTable).getDistinctIccRecordKeys();
    // The set of distinct keys is pruned in place through its iterator, and that same set is then
    // handed to the filter.
    for (final Iterator<Object> it = internalIccValues.iterator(); it.hasNext();)
      {
        final Object iccRecordKey = it.next();

        final Adaptation record = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, targetTable);
        final IccAdapter iccAdapter = this.tnode.getIccAdapterForListElement();
        final Object externalValue = iccAdapter.convertToExternalValue(iccRecordKey);

        // The label is rendered as the user would see it: with the session's display policy when a
        // session exists, otherwise with the locale's, each in the referenced record's own value
        // context.
        final String label =
            (this.session == null) ? DisplayPolicyFactory.getPolicyForLocale(this.locale).displayOccurrence(this.tnode, externalValue, true, record.createValueContext())
                : DisplayPolicyFactory.getPolicyForSession(this.session).displayOccurrence(this.tnode, externalValue, true, record.createValueContext());
        // Keys whose displayed label does not match the term are removed, so the remaining keys
        // are those that produce a matching label.
        if (!this.textSearcher.search(label))
          {
            it.remove();
          }
      }

    return TableReferenceFilterImpl.createOnInternalIccValuesWithoutCopy(internalIccValues, this.tnode, false);
  }

  // ------------------------------------------------------------------------------------------------------------

  private boolean hasEnumerationValues()
  {
    // A table-reference enumeration counts as having values without further checks; list and
    // nomenclature enumerations also need their content to be non-null.
    if (this.facetEnumeration == null)
      return false;
    if (this.facetEnumeration.isEnumerationTableRef())
      return true;
    if (this.facetEnumeration.isEnumerationList())
      return this.facetEnumeration.getValues() != null;
    if (this.facetEnumeration.isEnumerationNomenclature())
      return this.facetEnumeration.getNomenclature() != null;
    return false;
  }

 
  private final boolean isNumeric;
  private final boolean isDate;
  private final boolean isBoolean;
  private final SchemaFacetEnumeration facetEnumeration;
  private final boolean caseSensitive;


  private final Adaptation adaptation;
  private final DisplayPolicy displayPolicy;
  
  private final Locale locale;
  private final Session session;
  
  private final TNode tnode;
  private final SearchFilterContext searchContext;
  
  /**
   * These three fields are set only by createPredicateForTerm and are overwritten on each call.
   */
  private String term;
  private SearchFilterConverterHelper helper;
  private TextSearcher textSearcher;

}
