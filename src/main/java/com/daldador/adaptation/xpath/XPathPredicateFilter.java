package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 Parent of all {@link AdaptationFilter} instances that knows how to wrap an
 internal XPath predicate.
 */
@EBXInternalAPI
public abstract class XPathPredicateFilter implements XPathPredicateInterface, PredicateAcceptingVisitor
  {
    /** lazy loaded */
    private Boolean contextLess;

    /**
     * Subclasses must implement the abstract rendering, atomicity and context methods; instances
     * are built by subclasses only.
     */
    protected XPathPredicateFilter()
      {
      }

    /**
    Renders this predicate filter as a valid XPath expression.
    <p>
    From this XPath expression it can be possible to recreate the same predicate
    filter instance using {@link XPathPredicateParser#parse(String, TNode)}.
    <br>
    The following XPath functions are available in the rendered expression,
    though not in 'valid' EBX XPath expressions.
    <ul>
    <li>
    {@code is-empty-or-nil()}: returns {@code true} if a schema path is empty
    or null (concerns HashSet and String (when the string hasn't been filtered
    before). Is basically equivalent to
    {@code (string-length(normalize-space((/)))=0)}.
    <br>{@code param}: the name of the predicate if hashSet,  or the schema path of a String filter
    </li>
    <li>
    {@code is-neither-empty-nor-nil()}: returns {@code true} if a schema path is not empty
    and not null (concerns HashSet and String (when the string hasn't been filtered
    before). Is basically equivalent to
    {@code (string-length(normalize-space((/)))!=0)}.
    <br>{@code param}: the name of the predicate if hashSet,  or the schema path of a String filter
    </li>
    <li>
    {@code is-text-search(search-value,original-predicate)}: performs a text search on a
    filter predicate. Is basically equivalent to
    {@code (is-start-with && is-end-with && contains(original-predicate))}.
    <br>{@code search-value}: the search value, ex: {@code Foobar ABC def(182)}
    <br>{@code original-predicate}: the original predicate,
     ex:  {@code (.//lib:Nest_abcdef/lib:label != null())}
    </li>
    </ul>
    @see {@link XPathPredicateParser}
    @see #toString()
    @see com.daldador.adaptation.xpath.jaxen.parser.XPsAdaptationFilterVisitor
     */
    @Override
    abstract public String toXPathExpression( );

    /**
    Returns true if the predicate is composed only of atomic predicates
    @see XPpAtomic
    */
    abstract public boolean isAtomic();

    /**
    Returns true if the predicate is atomic, or with "or"s, "and"s, "not"s
    </br>
    parentheses are not considered
    @see XPpAtomic
    @see XPpLogical
    @see XPpParentheses
    */
    abstract public boolean isLogical();

    static final Object ABSENT = new Object();

    /**
     * if there is a key in this filter, it must be an internal value.
     * we use Object in order not to show internal values
     * @return the internal value or {@code NULL} if the record don't have key columns.
     */
    public Object buildIccRecordKeyIfAny(final TNode tableNode)
      {
        // Default: no record key can be derived, so this returns null. Subclasses that pin a
        // single key override it.
        return null;
      }
    
    /**
     * Returns null rather than an empty list; callers must treat null as "no keys derivable".
     */
    protected List<Object> buildIccRecordKeysIfAny(final TNode tableNode)
        {
          return null;
        }

    /**
     * Default reports false and leaves the map untouched.
     */
    protected boolean collectPrimayKeyInternalValuesIfAny(final Map<TNode,Object> primaryKeyValues)
      {
        return false;
      }

    
    /**
     * Default reports false and adds nothing to the list.
     */
    protected boolean collectIccRecordKeysIfAny(final List<Object> iccRecordKeys,final TNode tableNode){
        return false;
      }
      
    /**
    Returns {@code true} if one of logical filter operand is a named
    predicate, SQL function, Java function or conditional expression.
    (see {@code toXPathExpression()}).
    @see #toXPathExpression()
    @see XPsAdaptationFilterVisitor#visit(XPsPredicateNamed, Object)
    @see XPsAdaptationFilterVisitor#visit(XPsSQLFragment, Object)
    @see XPsAdaptationFilterVisitor#visit(XPsJavaFilter, Object)
    @see XPsAdaptationFilterVisitor#visit(XPsConditionalExpression, Object)

    @return {@code true} if one of logical filter operand is a named
    predicate, SQL function, Java function or conditional expression.
    */
    public boolean containsFormulaOrConditionalExpression()
      {
        // Decided on the rendered text, so the result depends on toXPathExpression rendering every
        // operand. Each call renders and parses again.
        final String xpathExpression = this.toXPathExpression();
        return XPathJaxenAdapter
          .isPredicateContainsFormulaOrConditionalExpression(xpathExpression);
      }

    /**
     * Like the formula check, this is judged on the re-rendered expression, not on the object
     * tree.
     */
    public boolean isSqlCompatible()
      {
        final String xpathExpression = this.toXPathExpression();
        return XPathJaxenAdapter.isSqlCompatible(xpathExpression);
      }

    /**
     * Is o context name. ie starts with a $
     * $EBX_row, $EBX_Module, $EBX_Root
     * @return true if it has no context.
     */
    public abstract boolean isContextless();
    
    
    
    /**
     * isContextless is computed once and cached for later calls. The cache is unsynchronized, so
     * concurrent first calls may each compute it; this is harmless only while isContextless
     * returns a fixed value.
     */
    @Override
    public boolean accept( final Adaptation anAdaptation )
      {
        if(contextLess==null)
          {
            contextLess=isContextless();
          }
        final ValueContextAbstract vc;
        // Contextless predicates read the record content directly. Others get a fresh
        // ValueContextOnCfContent for each record.
        if(contextLess)
          {
            vc = AdaptationBridge.toCfContent(anAdaptation);
          }
        else{
          vc = new ValueContextOnCfContent(anAdaptation);
        }
        return acceptForContext( vc );
      }

    public final boolean acceptForContext(final ValueContextAbstract aValueContext )
    {
      // The ternary result is collapsed here; how an unknown outcome maps is left to
      // TernaryBoolean.toBoolean.
      final TernaryBoolean ternary = evaluateInTernaryLogicForContext(aValueContext);
      return ternary.toBoolean();
    }
    
    /**
     * Package-private, so concrete filters must live in this package.
     */
    abstract TernaryBoolean evaluateInTernaryLogicForContext(ValueContextAbstract aValueContext);

    /**
     * Returns true whenever it returns at all; an invalid expression surfaces only as the
     * exception.
     */
    public static boolean validPredicateOrThrowXPathException(final String xpathExpression)
      throws MalformedXPathPredicateException
      {
        XPathPredicateParser.validatePredicateExpression(xpathExpression);
        return true;
      }


    public abstract boolean isOnLabel();

    public abstract void setDisplayPolicy(DisplayPolicy aDisplayPolicy);

    /**
     * A null filter or null locale is a no-op, so the Locale.US fallback in
     * setDisplayPolicyGivenLocale is never reached from here. Filters other than pipes and XPath
     * predicates are ignored.
     */
    public static void setDisplayPolicyOnFilterIfNeeded(final AdaptationFilter aFilter,
      final Locale aLocale)
      {
        if( aFilter == null || aLocale == null )
          {
            return;
          }
        // Both sides of a pipe are handled by recursion, so nested pipes are reached at any depth.
        if( aFilter instanceof PipeFilter )
          {
            final PipeFilter pfilter = (PipeFilter) aFilter;
            XPathPredicateFilter
              .setDisplayPolicyOnFilterIfNeeded(pfilter.getLeftFilter(), aLocale);
            XPathPredicateFilter
              .setDisplayPolicyOnFilterIfNeeded(pfilter.getRightFilter(), aLocale);
            return;
          }
        if( aFilter instanceof XPathPredicateFilter )
          {
            final XPathPredicateFilter predicate = (XPathPredicateFilter) aFilter;
            if( predicate.isOnLabel() )
              {
                predicate.setDisplayPolicyGivenLocale(aLocale);
              }
          }
      }

    /**
     * Same traversal as the Locale variant, with the policy taken from the session.
     */
    public static void setDisplayPolicyOnFilterIfNeeded(final AdaptationFilter aFilter,
      final Session aSession)
      {
        if( aFilter == null || aSession == null )
          {
            return;
          }
        if( aFilter instanceof PipeFilter )
          {
            final PipeFilter pfilter = (PipeFilter) aFilter;
            XPathPredicateFilter
              .setDisplayPolicyOnFilterIfNeeded(pfilter.getLeftFilter(), aSession);
            XPathPredicateFilter
              .setDisplayPolicyOnFilterIfNeeded(pfilter.getRightFilter(), aSession);
            return;
          }
        if( aFilter instanceof XPathPredicateFilter )
          {
            final XPathPredicateFilter predicate = (XPathPredicateFilter) aFilter;
            if( predicate.isOnLabel() )
              {
                predicate.setDisplayPolicyGivenSession(aSession);
              }
          }
      }

    /**
     * Non-label predicates are ignored. A null locale falls back to Locale.US.
     */
    public void setDisplayPolicyGivenLocale(final Locale aLocale)
      {
        if( !this.isOnLabel() )
          {
            return;
          }
        if( aLocale == null )
          {
            this.setDisplayPolicy(DisplayPolicyFactory.getPolicyForLocale(Locale.US));
          }
        else
          {
            this.setDisplayPolicy(DisplayPolicyFactory.getPolicyForLocale(aLocale));
          }
      }

    /**
     * A null session leaves the current policy unchanged, unlike the Locale variant.
     */
    public void setDisplayPolicyGivenSession(final Session aSession)
      {
        if( !this.isOnLabel() )
          {
            return;
          }
        if( aSession != null )
          {
            this.setDisplayPolicy(DisplayPolicyFactory.getPolicyForSession(aSession));
          }
      }
    
    /**
     * Final, so logs always show the same parseable XPath that toXPathExpression produces.
     */
    @Override
    public final String toString(){
        return toXPathExpression();
    }
  }
