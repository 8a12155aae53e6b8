/*
 * Holds a quick search as two optional parts, an XPath predicate and a plain Java filter, plus a
 * flag that chooses between them. When the flag is set, accept, ternary evaluation, getFilter and
 * toXPathExpression use the Java filter, and the structural queries return false. Otherwise those
 * calls go to the predicate. Template-built filters are flattened: nested OR nodes are split into
 * per-branch quick searches, constant-false branches are dropped, and the rest are merged pairwise
 * with each part ORed separately. The legacy factory builds only the Java filter and sets the
 * flag.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.adaptation.xpath.filters.TextSearchUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplateHelper;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class QuickSearchFilterImpl extends QuickSearchFilter {

  /**
   * Null for legacy filters, and also null after combining two filters that both lack it.
   */
  private final XPathPredicateFilter luceneSearchFilter;
  /**
   * Read only while the flag is set.
   */
  private final AdaptationFilter legacyJavaFilter;
  /**
   * Not final, because the legacy factory and combine set it after construction and the public
   * setter can change it.
   */
  private boolean cannotBeResolvedOnLuceneIndex;

  static QuickSearchFilter of(XPathPredicateFilter baseFilter, AdaptationFilter ocrFilter) {
    return new QuickSearchFilterImpl(baseFilter, ocrFilter);
  }

  static QuickSearchFilter of(SchemaNode tableNode, String fields, String criterion, Locale aLocale, SearchTemplateKey aSearchTemplateKey) {
    TNode tNode = (TNode) tableNode;

    // Quotes in the criterion are encoded before it is embedded in the generated predicate
    // expression.
    criterion = XPathUtils.encodeSimpleQuoteIfNeeded(criterion);

    String predicateExpression = SearchTemplateHelper.createXPathPredicate(fields, criterion, aSearchTemplateKey.format());

    // The locale is exposed to the generated predicate as the XPath variable named locale.
    SimpleVariableContext xpathParameters = new SimpleVariableContext();
    xpathParameters.setVariableValue("locale", aLocale);

    XPsPredicateSpec xPsPredicateSpec = XPathPredicateFactory.buildPredicateSpec(predicateExpression, tNode);
    AdaptationFilter quickSearchFilter = XPathPredicateFactory.buildAdaptationFilter(aLocale, xpathParameters, tNode, xPsPredicateSpec);

    if (quickSearchFilter instanceof XPathPredicateFilter) {
      ((XPathPredicateFilter) quickSearchFilter).setDisplayPolicyGivenLocale(aLocale);
    }

    // A top-level OR is split and rebuilt. Any other result must already be a QuickSearchFilter,
    // or the cast throws ClassCastException.
    return quickSearchFilter instanceof XPpLogicalOR ?
           combineRecursively(((XPpLogicalOR) quickSearchFilter).getLeftFilter(), ((XPpLogicalOR) quickSearchFilter).getRightFilter()) :
           (QuickSearchFilter) quickSearchFilter;
  }

  /**
   * For (A or B) or C, the left side recurses into A and B and merges them, and that result is
   * then merged with C. If A is constant false, the left side is just B.
   */
  private static QuickSearchFilter combineRecursively(AdaptationFilter left, AdaptationFilter right) {
    QuickSearchFilter l = left instanceof XPpLogicalOR ? combineRecursively(((XPpLogicalOR) left).getLeftFilter(), ((XPpLogicalOR) left).getRightFilter()) : (QuickSearchFilter) left;
    QuickSearchFilter r = right instanceof XPpLogicalOR ? combineRecursively(((XPpLogicalOR) right).getLeftFilter(), ((XPpLogicalOR) right).getRightFilter()) : (QuickSearchFilter) right;

    if (isFalse(l)) { return r; }
    if (isFalse(r)) { return l; }

    return QuickSearchFilter.of(l, r);
  }

  /**
   * Casts to QuickSearchFilterImpl. Only a predicate of type XPpConstant_False counts, and a null
   * predicate does not.
   */
  private static boolean isFalse(QuickSearchFilter filter) {
    XPathPredicateFilter luceneSearchFilter = ((QuickSearchFilterImpl) filter).luceneSearchFilter;
    return luceneSearchFilter != null && luceneSearchFilter instanceof XPpConstant_False;
  }

  static QuickSearchFilter ocrModeOnly(SchemaNode tableNode, List<String> fieldsPathList, String criterion, SearchFilterContext context) {
    TodoLucene.fle("To be removed when search with inheritance fits the general case." + "and replace by QuickSearchFilter.of(SchemaNode, List<String>, String, SearchFilterContext)");

    // One Java filter is built per resolved field node, each with the context locale's display
    // policy, and the filters are ORed together. The predicate part stays null.
    ArrayList<AdaptationFilter> ocrFilters = new ArrayList<>();

    for (Iterator<TNode> it = TextSearchUtils.getSearchNodesForFieldPaths(tableNode, fieldsPathList).iterator(); it.hasNext(); ) {
      TNode node = it.next();
      AdaptationFilter filter = XPathPredicateFactory.createStringEnhancedTextSearchOrOptimizedFilter(node, criterion, context);

      if (filter instanceof XPathPredicateFilter) {
        ((XPathPredicateFilter) filter).setDisplayPolicyGivenLocale(context.getLocale());
      }

      ocrFilters.add(filter);
    }

    QuickSearchFilterImpl quickSearchFilter = new QuickSearchFilterImpl(null, OrFilter.build(ocrFilters));

    // Setting the flag routes every evaluation to the Java filters, because there is no predicate
    // to use.
    quickSearchFilter.cannotBeResolvedOnLuceneIndex = true;

    return quickSearchFilter;
  }

  static QuickSearchFilterImpl combine(QuickSearchFilterImpl qs1, QuickSearchFilterImpl qs2) {
    // Each part is ORed separately, and the result keeps the flag if either input had it.
    QuickSearchFilterImpl result = new QuickSearchFilterImpl(combine(qs1.luceneSearchFilter, qs2.luceneSearchFilter), combine(qs1.legacyJavaFilter, qs2.legacyJavaFilter));
    result.cannotBeResolvedOnLuceneIndex(qs1.cannotBeResolvedOnLuceneIndex || qs2.cannotBeResolvedOnLuceneIndex);
    return result;
  }

  private static XPathPredicateFilter combine(XPathPredicateFilter filter1, XPathPredicateFilter filter2) {
    // If one side is null, the other side is returned, so two nulls give null.
    return filter1 != null && filter2 != null ? XPpLogicalOR.build(Arrays.asList(new AdaptationFilter[]{filter1, filter2})) : filter1 != null ? filter1 : filter2;
  }

  private static AdaptationFilter combine(AdaptationFilter filter1, AdaptationFilter filter2) {
    return filter1 != null && filter2 != null ? OrFilter.build(Arrays.asList(new AdaptationFilter[]{filter1, filter2})) : filter1 != null ? filter1 : filter2;
  }

  private QuickSearchFilterImpl(XPathPredicateFilter baseFilter, AdaptationFilter ocrFilter) {
    this.luceneSearchFilter = baseFilter;
    this.legacyJavaFilter = ocrFilter;
  }

  @Override
  public boolean accept(Adaptation anAdaptation) {
    // Requires a non-null Java filter when the flag is set and a non-null predicate when it is
    // clear; a null part throws NullPointerException on access.
    if (this.cannotBeResolvedOnLuceneIndex) {
      return this.legacyJavaFilter.accept(anAdaptation);
    }
    return this.luceneSearchFilter.accept(anAdaptation);
  }

  @Override
  TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext) {
    // The Java filter needs a record, so the context must either be a record or wrap the current
    // record. Any other context throws IllegalStateException. The result is always TRUE or FALSE,
    // never unknown.
    if (this.cannotBeResolvedOnLuceneIndex) {
      Adaptation adaptation;

      if (aValueContext instanceof CfContent) {
        adaptation = (CfContent) aValueContext;
      }
      else if (aValueContext instanceof ValueContextOnCfContent) {
        adaptation = ((ValueContextOnCfContent) aValueContext).getCurrentContent();
      }
      else {
        throw new IllegalStateException("Unexpected ValueContextInternal for QuickSearchFilterImpl ocrFilter: " + aValueContext);
      }

      return legacyJavaFilter.accept(adaptation) ? TernaryBoolean.TRUE : TernaryBoolean.FALSE;
    }

    return this.luceneSearchFilter.evaluateInTernaryLogicForContext(aValueContext);
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor) {
    // A filter with the flag clear and no predicate is skipped, so the visitor is not called for
    // it.
    if (!this.cannotBeResolvedOnLuceneIndex && this.luceneSearchFilter == null) {
      return;
    }
    aVisitor.handleQuickSearch(this);
  }

  @Override
  public AdaptationFilter getFilter() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      return this.legacyJavaFilter;
    }
    return this.luceneSearchFilter;
  }

  @Override
  public String toXPathExpression() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      // The Java filter has no XPath form, so its toString text is returned instead.
      return this.legacyJavaFilter.toString();
    }
    return this.luceneSearchFilter.toXPathExpression();
  }

  @Override
  public boolean isAtomic() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      return false;
    }
    return this.luceneSearchFilter.isAtomic();
  }

  @Override
  public XPoLogical getOperator() {
    // Unlike the other queries, this does not check the flag, so it needs a non-null predicate
    // that is logical.
    if (this.luceneSearchFilter.isLogical()) {
      return ((XPathLogicalPredicate) this.luceneSearchFilter).getOperator();
    }
    throw new ShouldNotBeCalledException("This filter is not logical.");
  }

  @Override
  public boolean isLogical() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      return false;
    }
    return this.luceneSearchFilter.isLogical();
  }

  @Override
  public boolean isContextless() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      return false;
    }
    return this.luceneSearchFilter.isContextless();
  }

  @Override
  public boolean isOnLabel() {
    if (this.cannotBeResolvedOnLuceneIndex) {
      return false;
    }
    return this.luceneSearchFilter.isOnLabel();
  }

  @Override
  public void setDisplayPolicy(DisplayPolicy displayPolicy) {
    // With the flag set, the policy is ignored. For legacy filters, ocrModeOnly already gave each
    // Java filter a policy from the context locale.
    if (!this.cannotBeResolvedOnLuceneIndex) {
      this.luceneSearchFilter.setDisplayPolicy(displayPolicy);
    }
  }

  /**
   * Changing the flag after construction also changes which part the other methods use.
   */
  @Override
  public void cannotBeResolvedOnLuceneIndex(boolean b) {
    this.cannotBeResolvedOnLuceneIndex = b;
  }

  @Override
  public boolean cannotBeResolvedOnLuceneIndex() {
    return this.cannotBeResolvedOnLuceneIndex;
  }

}
