/*
 * Models one comparison or test in an XPath predicate. It holds one or more left paths, an
 * operator, a right expression and an optional second right part. To evaluate,
 * evaluateInTernaryLogicForContext points the context at the predicate's node and calls
 * evaluatePredicateOnContext. That method reads the left value and either hands it straight to the
 * subclass's evaluateInTernaryLogicForIccValueOnLeftAndContext or recurses through the nested
 * lists on the path, matching when any occurrence matches. The context's previous node or wrapper
 * is put back in a finally block. Node, type and accessor lookups branch on operator flags,
 * because predicates with no left part or on a table have no usable left path.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextAbstractBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationContextBridge;
import com.daldador.base.validation.ValueWrapper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Arrays;
import java.util.List;

/**
 * All the logical operations acting on a
 * Xpath leftExpression/rightExpression can potentially be
 * delegated on the adaptation's database or on java.
 */
@EBXInternalAPI
public abstract class XPathAtomicPredicate extends XPathPredicateFilter
{

    /**
     * Left paths as an array, so multi-path predicates and single-path ones share the array-based
     * methods getAccessors, getNodes and getPaths. It is null for predicates built without a left
     * part.
     */
    protected final XPxPath	 leftExpression[];
    protected final XPxExpression rightExpression;
    /**
     * Second right part, used by operators needing two operands. It stays null when the
     * single-path constructor is used.
     */
    protected final XPxExpression optionalRightExpression;
    protected final XPoAtomic operator;

    protected XPathAtomicPredicate( XPxPath leftExpression, XPoAtomic operator, XPxExpression rightExpression )
    {
        // Wrapping the single path in a one-element array lets the array loops treat this case
        // like the multi-path constructor.
        this.leftExpression= new XPxPath[]{ leftExpression };
        this.operator= operator;
        this.rightExpression= rightExpression;
        this.optionalRightExpression= null;
    }

    protected XPathAtomicPredicate( XPxPath[] leftExpression, XPoAtomic operator, XPxExpression rightExpression, XPxExpression optionalRightExpression )
    {
        this.leftExpression= leftExpression;
        this.operator= operator;
        this.rightExpression= rightExpression;
        this.optionalRightExpression= optionalRightExpression;
    }

    protected XPathAtomicPredicate( XPoAtomic operator, XPxExpression rightExpression, XPxExpression optionalRightExpression )
    { // built-in predicates without a left part
        // With no left part, getLeftExpression returns null. getAccessors and getTableRefAccessor
        // check operator.isNoLeftPartOperator before reading the left paths.
        this.leftExpression= null;
        this.operator= operator;
        this.rightExpression= rightExpression;
        this.optionalRightExpression= optionalRightExpression;
    }

    /**
     * Gives only the first left path, even when several were supplied, or null when there is no
     * left part.
     */
    final XPxPath getLeftExpression()
    {
        if ( leftExpression==null )
        {
            return null;
        }

        return leftExpression[0];
    }

    public final XPxExpression getRightExpression()
    {
        return rightExpression;
    }

    public final boolean hasRightExpression()
    {
        // A right expression that renders as empty XPath text counts as absent, so
        // isParametrizedPredicate also reports false for it.
        if ( rightExpression==null || rightExpression.toXPathExpression().isEmpty() )
        {
            return false;
        }
        return true;
    }

    public final XPxExpression getOptionalRightExpression()
    {
        return optionalRightExpression;
    }

    public final boolean hasOptionalRightExpression()
    {
        if ( optionalRightExpression==null )
        {
            return false;
        }
        return true;
    }

    public final boolean isParametrizedPredicate()
    {
        if ( !hasRightExpression() )
        {
            return false;
        }
        return rightExpression.isParametrizedLiteral();
    }

    /**
     * Returns the accessor of the table reference, or null if no accessor is
     * supplied.
     */
    public final XPpTableReferenceAccessor[] getAccessors()
    {
        // The operator check comes before any access to leftExpression. The result has one slot
        // per left path, and a slot is null when that path has no accessor.
        if ( operator.isNoLeftPartOperator() )
        {
            return null;
        }
        XPpTableReferenceAccessor accessor[]= new XPpTableReferenceAccessor[leftExpression.length];
        int i= 0;
        for( XPxPath p: leftExpression )
        {
            accessor[i++]= p.getAccessor();
        }
        return accessor;
    }

    /**
     * Returns the accessor of the table reference, or null if no accessor is
     * supplied.
     */
    public final XPpTableReferenceAccessor getTableRefAccessor()
    {
        if ( operator.isNoLeftPartOperator() )
        {
            return null;
        }
        return getLeftExpression().getAccessor();
    }

    /**
     * Answers whether there was a table reference in the path.
     */
    public final boolean hasTableReferenceAccessor()
    {
        // True as soon as any path has an accessor. For example, accessors [null, a] give true,
        // while a no-left-part predicate gives false.
        XPpTableReferenceAccessor accessors[]= getAccessors();
        if ( accessors==null )
        {
            return false;
        }
        for( XPpTableReferenceAccessor a: accessors )
        {
            if ( a!=null )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * An alias.
     */
    public final XPpTableReferenceAccessor getTableReferenceAccessor()
    {
        return getTableRefAccessor();
    }

    public final static Object convertExternalValueOrNullToInternalIccValue_safe( Object criterionValue, TNode aNode )
    {
        IccAdapter iccAdapter= null;
        try
        {
            // The adapter is fetched inside the try. If it comes back null, the call on it fails
            // and the catch sees iccAdapter still null.
            iccAdapter= aNode.getIccAdapterForListElement();
            return iccAdapter.convertExternalValueOrNullToInternalIccValue_safe( criterionValue, aNode );
        }
        catch( Exception ex )
        {
            // A missing adapter means the schema is not fully compiled, so an
            // IllegalStateException is thrown. Any other failure means the adapter rejected the
            // value, and it becomes a MalformedXPathPredicateException that keeps the cause.
            if ( iccAdapter==null )
            {
                throw new IllegalStateException( "The IccAdapter has not been set for this node "+aNode.toStringId()+". Apparently, schema compilation is not complete." );
            }
            throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_InvalidCriterionValue( Severity.ERROR, StringUtils.toSafeString( criterionValue ), aNode.toStringId() ), ex );
        }
    }

    @Override
    final public String toXPathExpression()
    {
        // Rendering is handed to a builder that reads this predicate's parts.
        XPaExpressionBuilder expressionBuilder= new XPaExpressionBuilder( this );
        return expressionBuilder.buildExpression();
    }

    final public XPoAtomic getOperator()
    {
        return operator;
    }

    public final Object getCriterionValue()
    {
        // A formula carries no literal value, so it yields null. Any other right expression is
        // read as an XPxLiteralWithValue.
        if ( rightExpression==null || rightExpression.isFormula() )
        {
            return null;
        }
        XPxExpression right= rightExpression;
        Object criterionValue= ((XPxLiteralWithValue)right).getLiteralValue();
        boolean isInternalIccCriterion= ((XPxLiteralWithValue)right).isInternalIccCriterion();
        if ( criterionValue==null )
        {
            return null;
        }
        // Values stored in internal form are turned back into external form through the node's
        // list-element adapter, so the caller gets the external value either way.
        if ( isInternalIccCriterion )
        {
            return getTNode().getIccAdapterForListElement().convertToExternalValue( criterionValue );
        }

        return criterionValue;
    }

    /**
     * Evaluates the predicate against the specified value.
     */
    @Override
    final TernaryBoolean evaluateInTernaryLogicForContext( ValueContextAbstract aContext )
    {
        // Only a ValidationContext has a current wrapper to save. For other contexts, the finally
        // block restores the node instead.
        ValidationContext uiContext= null;
        ValueWrapper savedWrapper= null;
        if ( aContext instanceof ValidationContext )
        {
            uiContext= (ValidationContext)aContext;
            savedWrapper= uiContext.getCurrentWrapper();
        }
        // The node is captured before any change, so the finally block can restore it even when
        // evaluation throws.
        TNode savedNode= (TNode)aContext.getNode();
        try
        {
            // Contextless predicates leave the context's node alone. Other predicates switch it
            // only when it differs from the predicate's node.
            if ( !isContextless() )
            {
                if ( aContext.getNode()!=getTNode() )
                {
                    ValueContextAbstractBridge.setCurrentNode( getTNode(), aContext );
                }
            }
            return evaluatePredicateOnContext( aContext );
        }
        finally
        {
            // Exactly one of the two is restored. A saved non-null wrapper wins; otherwise,
            // including a ValidationContext whose wrapper was null, the saved node is reset.
            if ( savedWrapper!=null )
            {
                ValidationContextBridge.setCurrentWrapper( uiContext, savedWrapper );
            }
            else
            {
                ValueContextAbstractBridge.setCurrentNode( savedNode, aContext );
            }
        }
    }

    protected TernaryBoolean evaluatePredicateOnContext( ValueContext aContext )
    {
        // With no left part, the value is null and the list depth is zero, so evaluation goes
        // straight to the subclass method with a null value.
        Object iccValue= !operator.isNoLeftPartOperator()?getLeftExpression().evaluate( aContext ):null;
        // The number of lists embedded along the path sets how many levels
        // evaluateInTernaryLogicForIccValueArraysOnLeftAndContext must unwrap.
        int countArrays= !operator.isNoLeftPartOperator()?getLeftExpression().getNumberOfEmbeddedListsInAdaptation():0;
        // When containers of the path are lists, the predicate holds if it holds for any occurrence
        if ( countArrays==0 )
        {
            return this.evaluateInTernaryLogicForIccValueOnLeftAndContext( iccValue, aContext );
        }
        return evaluateInTernaryLogicForIccValueArraysOnLeftAndContext( countArrays, iccValue, aContext );
    }

    private TernaryBoolean evaluateInTernaryLogicForIccValueArraysOnLeftAndContext( int countArrays, Object anIccInternalValue, ValueContext aContext )
    {
        TernaryBoolean result;
        // A null value at any list level matches only IsNull and IsEmpty predicates. Every other
        // predicate gives FALSE here.
        if ( anIccInternalValue==null )
        {
            if ( this instanceof XPpAtomicIsNull || this instanceof XPpAtomicIsEmpty )
            {
                result= TernaryBoolean.TRUE;
            }
            else
            {
                result= TernaryBoolean.FALSE;
            }
            return result;
        }
        boolean isArray= anIccInternalValue.getClass().isArray();
        // Each level's value may arrive either as an object array or as a List. Arrays are viewed
        // as a List so one loop serves both.
        List<?> iccInternalValues= isArray?Arrays.asList( (Object[])anIccInternalValue ):(List<?>)anIccInternalValue;
        // An empty list is treated the same as a null value.
        if ( iccInternalValues.size()==0 )
        {
            if ( this instanceof XPpAtomicIsNull || this instanceof XPpAtomicIsEmpty )
            {
                result= TernaryBoolean.TRUE;
            }
            else
            {
                result= TernaryBoolean.FALSE;
            }
            return result;
        }
        // Example with countArrays 2 and value [[a,b],[c]]: the outer loop recurses with nextCount
        // 1 on [a,b], where a and b go to the subclass method, and the first TRUE returns at once.
        // UNKNOWN element results count as non-matches, so this method returns only TRUE or FALSE.
        int nextCount= countArrays-1;
        if ( nextCount==0 )
        {
            //map all the values
            for( int i= 0; i<iccInternalValues.size(); i++ )
            {
                Object iccInternalValue= iccInternalValues.get( i );
                TernaryBoolean elementResult= evaluateInTernaryLogicForIccValueOnLeftAndContext( iccInternalValue, aContext );
                if ( elementResult==TernaryBoolean.TRUE )
                {
                    return TernaryBoolean.TRUE;
                }
            }
            return TernaryBoolean.FALSE;
        }

        //next level on values
        for( int i= 0; i<iccInternalValues.size(); i++ )
        {
            Object iccInternalValue= iccInternalValues.get( i );
            TernaryBoolean listResult= evaluateInTernaryLogicForIccValueArraysOnLeftAndContext( nextCount, iccInternalValue, aContext );
            if ( listResult==TernaryBoolean.TRUE )
            {
                return TernaryBoolean.TRUE;
            }
        }
        return TernaryBoolean.FALSE;
    }

    /**
     * Evaluates with a null context, which is meaningful only for predicates whose subclass
     * evaluation ignores the context. The ternary result is collapsed by toBoolean.
     */
    public final boolean acceptInternalIccValue( Object internalIccValue )
    {
        // the context can only be null when contextless
        ValueContext shallBeIgnoredSinceContextless= null;
        TernaryBoolean ternary= this.evaluateInTernaryLogicForIccValueOnLeftAndContext( internalIccValue, shallBeIgnoredSinceContextless );
        return ternary.toBoolean();
    }

    /**
     * Evaluates the predicate on an internal value of the left part.
     **/
    protected abstract TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext( Object anIccInternalValue, ValueContext aContext );

    /**
     * Generally returns the {@link com.daldador.base.schema.definition.Type}'s
     * single XS (XML Schema) type which corresponds to the TNode attribute's
     * certifying Type. This datatype for predicate
     * {@link com.daldador.adaptation.xpath.XPathAtomicPredicate criterion}
     * filtering is evaluated on LeftExpression unless it is a no leftpart
     * predicated (e.g. isEmpty, ...).
     */
    final public SchemaTypeName getSchemaTypeName()
    {
        // The XS type comes from getType, so it is the string type for no-left-part or label
        // predicates.
        return getType().getXsTypeName();
    }

    final public String getRightXPathExpression()
    {
        return rightExpression.toXPathExpression();
    }

    /**
     * Answers whether this predicate is logical.
     */
    @Override
    final public boolean isLogical()
    {
        return false;
    }

    /**
     * Answers whether this predicate is atomic.
     */
    @Override
    final public boolean isAtomic()
    {
        return true;
    }

    public final TNode getTNode()
    {
        // Operator flags are checked in order. Record-label, validation-item and
        // validation-message operators require this object to be the matching subclass, which
        // supplies the table node. Otherwise the node is that of the first left path.
        if ( operator.isPredicateOnRecordLabel() )
        {
            return ((XPpAtomicStringEnhancedContainsRecordLabel)this).getTableNode();
        }
        if ( operator.isHasValidationItemPredicate() )
        {
            return ((XPpAtomicHasValidationItem)this).getTableNode();
        }
        if ( operator.isContainsValidationMessagePredicate() )
        {
            return ((XPpAtomicContainsValidationMessage)this).getTableNode();
        }

        return getLeftExpression().getNode();
    }

    /**
     * Uses the same dispatch as getTNode, but returns an array: one table node for the special
     * operators, or one node per left path.
     */
    public final TNode[] getNodes()
    {
        if ( operator.isPredicateOnRecordLabel() )
        {
            return new TNode[]{ ((XPpAtomicStringEnhancedContainsRecordLabel)this).getTableNode() };
        }
        if ( operator.isHasValidationItemPredicate() )
        {
            return new TNode[]{ ((XPpAtomicHasValidationItem)this).getTableNode() };
        }
        if ( operator.isContainsValidationMessagePredicate() )
        {
            return new TNode[]{ ((XPpAtomicContainsValidationMessage)this).getTableNode() };
        }
        TNode nodes[]= new TNode[leftExpression.length];
        int i= 0;
        for( XPxPath n: leftExpression )
        {
            nodes[i++]= n.getNode();
        }
        return nodes;
    }

    /**
     * Returns the path specified in this predicate.
     */
    public final Path getPath()
    {
        // Prefixes only the first left path with Path.SELF. getPaths does the same for every left
        // path.
        return Path.SELF.add( getLeftExpression().getPath() );
    }

    /**
     * Returns the path(s) specified in this predicate.
     */
    public final Path[] getPaths()
    {
        Path paths[]= new Path[leftExpression.length];
        int i= 0;
        for( XPxPath left: leftExpression )
        {
            paths[i++]= Path.SELF.add( left.getPath() );
        }
        return paths;
    }

    /**
     * Subclasses declare whether their operator belongs to standard XPath.
     */
    public abstract boolean isXPathStandard();

    @Override
    public boolean isOnLabel()
    {
        return false;
    }

    /**
     * Display policy has no effect on atomic predicates.
     */
    @Override
    public void setDisplayPolicy( DisplayPolicy displayPolicy )
    { // ignored
    }

    /**
     * Returns the formula behind an XPxFormula right part, or null for any other right expression.
     */
    final public XPoFormula getRightExpressionIfAny()
    {
        if ( rightExpression instanceof XPxFormula )
        {
            return ((XPxFormula)rightExpression).getFormula();
        }
        return null;
    }

    /**
     * Returns the {@link com.daldador.base.schema.definition.Type} that applies to
     * this criterion. It is a string type if the criterion has no left part
     * or applies on a label.
     */
    final public Type getType()
    {
        // A new TypeString is created on each call, both for no-left-part operators and for
        // predicates on a label.
        if ( operator.isNoLeftPartOperator() )
        {
            return new TypeString();
        }
        else if ( getLeftExpression().isPredicateOnLabel() )
        {
            return new TypeString();
        }
        else
        {
            return getLeftExpression().getNode().getType();
        }
    }

    /**
     * Unlike getCriterionValue's formula test, this checks for null first, so it returns false
     * when there is no right expression.
     */
    public final boolean isRightPartAFormula()
    {
        return ( rightExpression != null && rightExpression.isFormula() );
    }
}
