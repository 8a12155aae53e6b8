/*
 * Translates filter predicates from the adaptation XPath model into Calcite row expressions
 * (RexNode) for a query assembled by a CteRelBuilder. The class is a visitor: each handle method
 * converts one kind of predicate and stores the outcome in the result field, which the caller
 * reads through getResult after the visit. Logical and composite filters recurse into their
 * children through translator.handleFilter, while atomic predicates mostly delegate to
 * XPathToRexNodeResultBuilder, which is given this visitor and returns a Result holding either an
 * expression or a conversion problem. When a sub-expression yields a problem,
 * validatePartialResult writes a partial result into the shared field and the handler returns at
 * once, so the field must only be read once the visit has finished.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CompositeFilter;
import com.daldador.adaptation.Score;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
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
import com.daldador.adaptation.xpath.XPpAtomicStandardPredicate;
import com.daldador.adaptation.xpath.XPpAtomicStringContains;
import com.daldador.adaptation.xpath.XPpAtomicStringContainsWholeWord;
import com.daldador.adaptation.xpath.XPpAtomicStringEndsWith;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhanced;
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
import com.daldador.adaptation.xpath.XPpAtomicValidationItem;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPpConstant_True;
import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.adaptation.xpath.XPpLogicalNOT;
import com.daldador.adaptation.xpath.XPpLogicalOR;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorFactory;
import com.daldador.adaptation.xpath.XPsAtomicPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpecHelper;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterImpl;
import com.daldador.adaptation.xpath.filters.TableReferenceFilterOnInternalValues;
import com.daldador.base.misc.Patterns;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.core.ui.component.UIEnumerationBasedBridge;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlBinaryOperator;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.cce.history.HvmTableMergeBean;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.icc.Icc_HelperForUnderTerminalNodeAccess;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.workflow.WfiFilterInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * Visitor to convert an {@link AdaptationFilter} into a Core Expression.
 * 
 *
 */
final class XPathFilterToRexNode implements XPathPredicateVisitor
{
  /**
   * Shared conversion context used by every handler: it supplies the RexBuilder and CteRelBuilder,
   * the table, its alias and input count, the session and context node, and handleFilter for
   * recursing into child filters.
   */
  final XPathToRexNodeTranslator translator;
  /**
   * Outcome of the latest handler call. Most handlers overwrite it, and validatePartialResult also
   * replaces it when a sub-expression cannot be converted. handleCompositeFilter leaves it
   * untouched when both operands are null, so a value from an earlier visit can remain.
   */
  private Result                 result;
  
  /**
   * Holds exactly one of an expression or a conversion problem. Each private constructor sets one
   * field and rejects null through requireNonNull, so callers tell the two cases apart by testing
   * problem != null.
   */
  static class Result
  {   
   final RexNode rexNode;
   final XPathToRexNodeConversionProblem problem;
   
   private Result( RexNode rexNode )
   {
    this.rexNode = Objects.requireNonNull( rexNode );
    this.problem = null;
   }
   
   private Result( XPathToRexNodeConversionProblem problem)
   {
    this.rexNode = null;
    this.problem = Objects.requireNonNull(problem);
   }
   
   static Result of( RexNode rexNode )
   {
    return new Result(rexNode);
   }
   
   static Result of( XPathToRexNodeConversionProblem problem)
   {
    return new Result(problem);
   }
   
   
   /**
    * Copies the reason, table and nodes of the given problem but passes null as the calcite
    * expression. For example, a problem that carried an expression comes back as one with the same
    * reason and nodes and no expression.
    */
   static Result ofPartial(XPathToRexNodeConversionProblem problem) {
 //     * Partial evaluation of filter requires that the calcite expression is null.
     return new Result(new XPathToRexNodeConversionProblem(problem.getReason(),
                                                           problem.getTable(),
                                                           null,
                                                           problem.getNodes()));
     
   }
  }
  
  
  
  
	XPathFilterToRexNode( XPathToRexNodeTranslator translator )
	{
		this.translator = translator;
	}
   
	/**
	 * Returns null if no handler has assigned a result yet.
	 */
	Result getResult()
	{
	 return result;
	}
   
  
 
   /**
    * Verify whether a partial result is valid for a composite result.
    *        The result of a partial expression can be expressed by a RexNode (returns true) or is only partially evaluated (returns false).
    */
    private boolean validatePartialResult( Result res )
   {
     // When the sub-result carries a problem, the field is replaced with its partial copy and
     // false is returned. Callers must stop immediately so the partial copy is what getResult
     // sees. This is why the Result-returning helpers below return the field (result or
     // this.result) rather than the failed sub-result.
     if( res.problem != null ) {
//     * Partial evaluation of filter requires that the calcite expression is null in order to identify
//     * that it should be used at the cte level. The partial result is only used internally and 
//     * CalciteAdaptationQuery handles the partially converted expression in the following way:
//     * - partial evaluation in a logical not gate invalidates the whole result.
//     * - partial evaluation in a logical OR gate invalidates the whole result.
//     * - partial evaluation in a logical AND gate should be resubmitted.
       result = Result.ofPartial(res.problem);
       return false;
      }
     return true;
   }
   
   @Override
	public void handleAlwaysTrue()
	{
  	 result = handleAlwaysTrue_core();
	}

	private Result handleAlwaysTrue_core()
	{
		// The constant filters become plain boolean literals, so no field access is generated for
		// them.
		return Result.of( translator.rexBuilder.makeLiteral( true ) );
	}

	@Override
	public void handleAlwaysFalse()
	{
	 result = handleAlwaysFalse_core();
	}
	
	private Result handleAlwaysFalse_core()
	{
		return Result.of( translator.rexBuilder.makeLiteral( false ) );
	}

	@Override
	public void handleLogicalAnd( XPpLogicalAND aPredicate )
	{
		result = handleLogicalComposite( aPredicate.getLeftPredicate(), aPredicate.getRightPredicate(), SqlStdOperatorTable.AND );
	}

	@Override
	public void handleLogicalOr( XPpLogicalOR aPredicate )
	{
		result = handleLogicalComposite( aPredicate.getLeftPredicate(), aPredicate.getRightPredicate(), SqlStdOperatorTable.OR );
	}
 
	 /**
	  * Both children are translated through translator.handleFilter, left first and then right,
	  * and each comes back as a RexNode. No Result is inspected at this level. The two are joined
	  * with the given binary operator, which is AND or OR. handlePipeFilter and handleOrFilter
	  * reuse this method through handleCompositeFilter.
	  */
	 private Result handleLogicalComposite( AdaptationFilter leftFilter, AdaptationFilter rightFilter, SqlBinaryOperator anOperator )
 	{
		RexNode left = translator.handleFilter( leftFilter );
		RexNode right = translator.handleFilter( rightFilter );
		
		return Result.of( translator.rexBuilder.makeCall( anOperator, left, right ) );
	}
	 
	 
	 
	

	@Override
	public void handleLogicalNot( XPpLogicalNOT aPredicate )
	{
     // The child comes back as a RexNode from the translator and is wrapped in a single NOT call.
     RexNode child = translator.handleFilter( aPredicate.getChildPredicate() );
		 result = Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.NOT, child ) );
	}
	
	@Override
	public void handleAtomicIsNull( XPpAtomicIsNull aPredicate )
 	{
		 // IS NULL and IS NOT NULL map directly to the matching SQL operator with no operand
		 // value.
		 result = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL ).build();
	}

	@Override
	public void handleAtomicIsNotNull( XPpAtomicIsNotNull aPredicate )
	{
     result = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NOT_NULL ).build();
	}  
	
	
 
	
	@Override
 public void handleAtomicIsEmpty( XPpAtomicIsEmpty aPredicate )
	{
   result = handleAtomicIsEmpty_core(aPredicate);
	}

	/**
	 * Emptiness depends on the node. A node with maxOccurs above 1 is sent to the multi-value
	 * form, which produces IS NULL OR IS_EMPTY. A single value that does not distinguish null from
	 * the empty string is tested with IS NULL. Otherwise it is tested with equality to "". For
	 * example, a single-valued node that distinguishes the two yields field = ''.
	 */
	private Result handleAtomicIsEmpty_core( XPpAtomicStandardPredicate aPredicate )
	{
   if( aPredicate.getTNode().getMaxOccurs() > 1 )
 	 {
     return handleAtomicIsEmptyOrNil_multivalue( aPredicate );
    }

   return ! aPredicate.getTNode().distinguishNullFromEmptyString()
 	      ? new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL ).build()
        : new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.EQUALS ).setComparisonValue( "" ).build();
	}

	@Override
	public void handleAtomicIsNotEmpty( XPpAtomicIsNotEmpty aPredicate )
	{
	 // For multi-valued nodes, "not empty" is the negation of the multi-value empty-or-nil test,
	 // which is NOT (IS NULL OR IS_EMPTY).
	 if( aPredicate.getTNode().getMaxOccurs() > 1 )
		{
     result = handleAtomicIsNeitherEmptyNorNil_core( aPredicate );
     return;
    }
	  
   // When null and "" are the same for this node, IS NOT NULL is the whole test.
   if( ! aPredicate.getTNode().distinguishNullFromEmptyString() )
	  {
 	  result = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NOT_NULL ).build();
     return;
	  }
   
   // Otherwise two expressions are built, field IS NULL and field <> '', and combined with OR.
   // Each is checked in turn, so a problem in the first stops the method before the second builder
   // runs.
   Result isNull = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL ).build();
   if(!validatePartialResult(isNull)) return;
   
   Result isNotEmpty = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.NOT_EQUALS ).setComparisonValue( "" ).build();
   if(!validatePartialResult(isNotEmpty)) return;
   result = Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.OR, isNull.rexNode, isNotEmpty.rexNode ) );
 	}
 
 
	@Override
	public void handleAtomicIsEmptyOrNil( XPpAtomicIsEmptyOrNil aPredicate )
	{
   result = handleAtomicIsEmptyOrNil_core( aPredicate );

	}

	/**
	 * Multi-valued nodes go to the multi-value form. Otherwise the result is IS NULL alone when
	 * null and "" are not distinguished, or IS NULL OR (field = '') when they are, with the second
	 * part produced by handleAtomicIsEmpty_core.
	 */
	private Result handleAtomicIsEmptyOrNil_core( XPpAtomicStandardPredicate aPredicate )
	{
   if( aPredicate.getTNode().getMaxOccurs() > 1 )
   {
    return handleAtomicIsEmptyOrNil_multivalue( aPredicate );
   }
   Result isNull = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL).build();
   
   // In this branch the Result from the builder is returned as built, without passing through
   // validatePartialResult.
   if( ! aPredicate.getTNode().distinguishNullFromEmptyString() )
   {
  	 return isNull;
   }
   // Returning the field hands back the partial copy that validatePartialResult has just stored.
   if(!validatePartialResult(isNull)) return result;
   
   Result isEmpty = handleAtomicIsEmpty_core( aPredicate );
   if(!validatePartialResult(isEmpty)) return result;

   return Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.OR, isNull.rexNode, isEmpty.rexNode ) );	
	}
 
 /**
  * Process IS EMPTY OR IS NULL operator for multivalued fields.
  */
 private Result handleAtomicIsEmptyOrNil_multivalue( XPpAtomicStandardPredicate aPredicate )
 {
   // For multi-valued nodes, both tests are built and joined with OR: IS NULL on the field, and
   // the IS_EMPTY operator for an empty collection. A problem in either one ends the method with
   // the partial result.
   Result isNull = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL).build();
   if(!validatePartialResult(isNull)) return result;

   Result isEmpty = new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_EMPTY).build();
   if(!validatePartialResult(isEmpty)) return result;
   
   return Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.OR, isNull.rexNode, isEmpty.rexNode ) );
 }
 

	@Override
	public void handleAtomicIsNeitherEmptyNorNil( XPpAtomicIsNeitherEmptyNorNil aPredicate )
	{
   result = handleAtomicIsNeitherEmptyNorNil_core( aPredicate );
	}

	private Result handleAtomicIsNeitherEmptyNorNil_core( XPpAtomicStandardPredicate aPredicate )
	{
   // Builds the empty-or-nil expression, so it takes the same multi-value and null/empty branches,
   // and then wraps it in NOT. A partial result from that expression is returned unchanged.
   Result isEmptyOrNull = handleAtomicIsEmptyOrNil_core( aPredicate );
   if(!validatePartialResult(isEmptyOrNull)) return result;
   return Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.NOT, isEmptyOrNull.rexNode ) );
	}
 
 
	/**
	 * The six comparison handlers differ only in the SQL operator they pass to
	 * handleUsualComparisonPredicate, which chooses between the label, contextual,
	 * table-reference, null-code and plain comparison forms.
	 */
	@Override
	public void handleAtomicEqual( XPpAtomicEqual aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.EQUALS );
	}

	@Override
	public void handleAtomicNotEqual( XPpAtomicNotEqual aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.NOT_EQUALS );
	}

	@Override
	public void handleAtomicLessThan( XPpAtomicLessThan aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.LESS_THAN );
	}

	@Override
	public void handleAtomicLessOrEqual( XPpAtomicLessOrEqual aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.LESS_THAN_OR_EQUAL );
	}

	@Override
	public void handleAtomicGreaterThan( XPpAtomicGreaterThan aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.GREATER_THAN );
	}

	@Override
	public void handleAtomicGreaterOrEqual( XPpAtomicGreaterOrEqual aPredicate )
	{
		result = handleUsualComparisonPredicate( aPredicate, SqlStdOperatorTable.GREATER_THAN_OR_EQUAL );
	}
	
	/**
	 * Process comparison between two field values. This handles several cases - on label - on localized label - on
	 * field value
	 */
	private Result handleUsualComparisonPredicate( XPpAtomicUsualComparison aPredicate, SqlBinaryOperator anOperator )
	{
    
    // Comparisons on a label cannot use NOT_EQUALS, which raises IllegalArgumentException. EQUALS
    // becomes an AND of per-field equalities, and ordering operators go through
    // buildInequalityExpression.
    if( aPredicate.isOnLabel() )
    {
      if( anOperator != SqlStdOperatorTable.NOT_EQUALS ) {
       return handleUsualComparisonWithLabelComparator( anOperator, aPredicate.getTNode(), aPredicate.getComparatorOnLabelLocale(), aPredicate.getComparatorOnLabelRecord(),translator.session );
      } else {
       throw new IllegalArgumentException( "Unexpected operator in XPpAtomicUsualComparison with comparator on Label: " + anOperator );
      }
    }
    
    // A contextual predicate compares a field of the filtered record with a field of the context
    // record rather than with a constant, so it gets no criterion value.
    if( aPredicate.isContextualPredicate() )
    {
    	return handleContextualPredicate( aPredicate, anOperator );
    }
    
    // When the right-hand side is a formula, its XPath text is looked up in SUPPORTED_FUNCTIONS. A
    // formula that is not in the map gives null and takes the same CRITERION_VALUE_NULL path as a
    // missing constant.
    Object criterionValue = aPredicate.isRightPartAFormula()
                          ? XPathToRexNodeTranslator.SUPPORTED_FUNCTIONS.get(aPredicate.getRightXPathExpression())
                          : aPredicate.getCriterionValue();
 	
    if (criterionValue == null) {
     return Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
    }
    
    // A table reference is split into comparisons on the target's primary key fields only when
    // four conditions all hold: the node has a table reference facet, the predicate is not
    // parametrized, neither the node nor any ancestor repeats, and the operator is not NOT_EQUALS.
    // Any other case falls through to a single comparison on the stored value.
    if( aPredicate.getTNode().getFacetOnTableReference() != null 
        && ! aPredicate.isParametrizedPredicate() 
        && ! aPredicate.getTNode().isAncestorOrSelfMultiOccurrenced() 
        && anOperator != SqlStdOperatorTable.NOT_EQUALS )
    {
     return handleTableRefComparison( aPredicate, anOperator );
    }

    // Equality with the enumeration code for null is turned into IS NULL. Only EQUALS is
    // rewritten, so other operators compare against the code as an ordinary value.
    if( anOperator == SqlStdOperatorTable.EQUALS
        && UIEnumerationBasedBridge.getCodeForNull().equals( criterionValue ) )
    {
      return new XPathToRexNodeResultBuilder( this, aPredicate, SqlStdOperatorTable.IS_NULL ).build();
    }

    
    // The parametrized flag is forwarded with the value, so the builder receives both the
    // criterion and whether the predicate is parametrized.
    return new XPathToRexNodeResultBuilder( this, aPredicate, anOperator ).setComparisonValue( criterionValue, aPredicate.isParametrizedPredicate() ).build();
  
	}
 
	// ON LABEL //
	private Result handleUsualComparisonWithLabelComparator( SqlOperator anOperator, TNode aTNode, Locale aLocale, CfOccurrence aCfOccurrence, Session aSessionOrNull )
	{
    // The current relational input gets a fresh alias, and the same alias is passed to
    // CteLabelFilterExpressionBuilder, so the expressions it builds refer to fields under that
    // alias. The builder is rooted at Path.ROOT with the record, session and locale taken from the
    // predicate.
    String alias = translator.relBuilder.newAlias();
    translator.relBuilder.as( alias );
    CteLabelFilterExpressionBuilder builder1 = CteLabelFilterExpressionBuilder.of( translator.relBuilder,
                                                                                   translator.table,
                                                                                   alias,
                                                                                   Path.ROOT,        
                                                                                   aCfOccurrence,
                                                                                   aSessionOrNull,
                                                                                   aLocale );

    // The node accepts the label builder as a visitor and receives one equality expression per
    // label part. These are ANDed for EQUALS, and for ordering operators they are ordered
    // lexicographically through buildInequalityExpression.
    List< RexNode > filterEqualityExpressions = aTNode.accept( builder1 );

    return anOperator == SqlStdOperatorTable.EQUALS 
    				? Result.of( translator.relBuilder.and( filterEqualityExpressions ) ) 
            : Result.of( buildInequalityExpression( filterEqualityExpressions, anOperator ) );
	}
 

	/**
	 * Compares a table reference field by comparing each primary key field of the target table
	 * with the corresponding part of the criterion.
	 */
	private Result handleTableRefComparison( XPpAtomicUsualComparison aPredicate, SqlBinaryOperator anOperator )
   {
   	// The predicate already isolates one path / table reference
    XPpTableReferenceAccessor predicateAccessor = aPredicate.getTableRefAccessor();
    TNode tNode = aPredicate.getTNode();
    // One accessor is fetched for each primary key field reached from the reference node. The loop
    // builds one expression per accessor, in this order, which buildInequalityExpression relies on
    // to compare keys field by field.
    List< XPpTableReferenceAccessor > accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors( tNode );
    
    // The internal criterion is the stored reference value. It is projected onto each key field in
    // turn to obtain that field's part of the key.
    Object iccInternalValueComparison = aPredicate.getInternalIccCriterion();
    List< RexNode > equalityList = new ArrayList<>();
      
      
    for( XPpTableReferenceAccessor accessor: accessors )
    {
      Result result;
      Object iccValue = Icc_HelperForUnderTerminalNodeAccess.SINGLETON.projectTableRefValueToTargetPrimaryKeyField( true,
                                                                                                                    iccInternalValueComparison,
                                                                                                                    accessor.getTableRefNode(),
                                                                                                                    accessor.getTargetNode(),
                                                                                                                    accessor.getIndexes() );
      
      // A key part that projects to null becomes IS NULL on that field. Any other part becomes an
      // equality on the internal value. buildInequalityExpression treats the IS NULL form
      // separately when an ordering operator is used.
      XPathToRexNodeResultBuilder builder = iccValue == null
      																			? new XPathToRexNodeResultBuilder( this, accessor, SqlStdOperatorTable.IS_NULL )
      																			: new XPathToRexNodeResultBuilder( this, accessor, SqlStdOperatorTable.EQUALS )
      																			   .setComparisonValue( iccValue ).setIsInternalValue();
    
      // When the predicate itself isolates a reference path, the builder is given that accessor's
      // reference node, the target node and a path made by combineAccessors instead of resolving
      // them from the accessor it was created with.
      if( predicateAccessor != null )
      {
        TNode tableRefNode =  predicateAccessor.getTableRefNode();
        TNode targetNode = accessor.getTargetNode();
              
        // Combines the explicit paths from the predicate accessor and the accessor
        // Removes the common path from the accessor.
        Path fieldPath = combineAccessors( predicateAccessor, accessor );
          
        result = builder.build_core( tableRefNode, fieldPath, targetNode );
      }
      else
      {
        result = builder.build();
      }

      // The local variable result hides the field, so this.result is needed to return the partial
      // copy stored by validatePartialResult. The first failing key part ends the whole
      // comparison.
      if(!validatePartialResult(result)) return this.result;
      equalityList.add( result.rexNode );
    }
      
    // EQUALS gives the conjunction of all key-part expressions. Ordering operators build the
    // lexicographic OR form from the same list.
    return anOperator == SqlStdOperatorTable.EQUALS
	      			? Result.of( translator.relBuilder.and( equalityList ) )
	            : Result.of( buildInequalityExpression( equalityList, anOperator ) );
	}
    
		
 	/**
 	 * Appends to the predicate's full path the part of the accessor's path that follows the
 	 * reference node's own path. For example, if the reference node's path has 2 steps and the
 	 * accessor's full path has 3, only the last step is appended to the predicate path.
 	 */
 	private Path combineAccessors(XPpTableReferenceAccessor predicateAccessor, XPpTableReferenceAccessor accessor)
 	{
    Path p1 = predicateAccessor.getFullPathToTargetNode();
    Path p2 = accessor.getFullPathToTargetNode();
    Path commonPath = accessor.getTableRefNode().getPathInAdaptation();
     
    int commonSteps = commonPath.getSize();
    return p1.add( p2.getSubPath( commonSteps ) );
	}
   

	/**
	 * Both sides are resolved to lists of field paths, the right side first. A multi-valued right
	 * side, which is the context record, is rejected with IllegalArgumentException. A multi-valued
	 * left side switches to the APPLY_FILTER form. Otherwise the paths are compared pair by pair.
	 */
	private Result handleContextualPredicate( XPpAtomicStandardPredicate aPredicate, SqlOperator anOperator )
	{
		List< Path > left = new ArrayList<>();
		List< Path > right = new ArrayList<>();
						
		XPpTableReferenceAccessor rightAccessor  =  aPredicate.getContextualPredicateAccessor() ;
		TNode rhsNode = aPredicate.getContextualRightPathNode();
		boolean rhsMultiValued = resolveContextualPath( rightAccessor, rhsNode, right, aPredicate );
		if( rhsMultiValued )
		{
			throw new IllegalArgumentException( "A multi-valued contextual path node is not allowed in predicate [" + aPredicate.toXPathExpression() + "]" );
		}
		
		XPpTableReferenceAccessor leftAccessor  =  aPredicate.getTableRefAccessor() ;
		TNode lhsNode = aPredicate.getTNode();
		
		boolean lhsMultiValued = resolveContextualPath( leftAccessor, lhsNode, left, aPredicate );
		if( lhsMultiValued )
		{
		  return createContextualApplyFilter(aPredicate, lhsNode);
		}

		// Both lists must be non-empty and of equal length. More than one path, as with a
		// composite foreign key, is accepted only for EQUALS. For example, a two-field key gives
		// (t.a = s.a) AND (t.b = s.b).
		int size = left.size();
		if( size != right.size() || size == 0 )
		{
			// The operands lengths differ or are null length
			 throw new IllegalArgumentException( "Incompatible operands in predicate " + aPredicate.toXPathExpression() );	
		}
		// Invariant : length > 0
		if( size > 1 && ! SqlStdOperatorTable.EQUALS.equals( anOperator ) )
		{
			// Restriction on composite PK
			 throw new IllegalArgumentException( "All fields in a foreign key must be specified for the operator " + anOperator.getName() );
		}
		
		CteRelBuilder relBuilder = translator.relBuilder;	
 
		List<RexNode> result = new ArrayList<>(size);
		for( int i = 0; i < size; i++ )
		{
			List< RexNode > listOperands = new ArrayList<>(2);    			
			// Left paths are read under alias "t" and right paths under "s", the same aliases
			// createContextualApplyFilter uses for the target and context ADAPTATION columns.
			listOperands.add( relBuilder.field( translator.relInputCount, "t", left.get( i ) ) );
			listOperands.add( relBuilder.field( translator.relInputCount, "s", right.get( i ) ) );
			
			result.add( translator.rexBuilder.makeCall( anOperator, listOperands ) );
		}
		
		// A single comparison is returned without wrapping it in an AND.
		return Result.of( size == 1 ? result.get( 0 ) : translator.rexBuilder.makeCall( SqlStdOperatorTable.AND, result ));
	}
	
	
	/**
	 * Creates an APPLY_FILTER ( t.ADAPTATION , RESOLVE_CONTEXTUAL_FILTER( s.ADAPTATION ))
	 * combination to handle Contextual Predicate on multi occurred targets.
	 */
  private Result createContextualApplyFilter( XPpAtomicStandardPredicate aPredicate, TNode lhsNode )
  {
    // The predicate is turned into a spec tied to the left node and the translator's context node.
    // The spec and the left node's table node are passed as dynamic parameters to
    // RESOLVE_CONTEXTUAL_FILTER, which also receives the context record's ADAPTATION column "s".
    // The resulting filter is then applied to the target's ADAPTATION column "t" through
    // APPLY_FILTER.
    CteRelBuilder b = translator.relBuilder;
    
    // Creates a specification of the predicate to use it inside a Calcite expression 
    XPsAtomicPredicateSpec predSpec = XPsSpecHelper.convertToContextualXpsPredicateSpec( aPredicate, lhsNode, translator.contextNode );
    RexDynamicParam specNode = b.makeDynamicParameter( XPsPredicateSpec.class, predSpec );

    RexDynamicParam lhsTableNode = b.makeDynamicParameter( TNode.class, lhsNode.getTableNode() );

    RexNode contextAdaptation = b.field( "s", CteSystemColumn.ADAPTATION );
    RexNode filter = b.call( CteOperatorTable.RESOLVE_CONTEXTUAL_FILTER, specNode, lhsTableNode, contextAdaptation );

    RexNode targetAdaptation = b.field( "t", CteSystemColumn.ADAPTATION );
    RexNode applyFilter = b.call( CteOperatorTable.APPLY_FILTER, targetAdaptation, filter );
    return Result.of( applyFilter );	
  }

  /**
	 * 
	 * @param anAccessor the TableReferenceAccessor or null
	 * @param aNode the node (or the target node when a TableReferenceAccessor is available)
	 * @param paths the list of paths to fill
	 * @param aPredicate the predicate for debug needs
	 * @return whether the resolved path is multi-valued
	 * @throws IllegalStateException when the path cannot be solved
	 */
	private boolean resolveContextualPath( XPpTableReferenceAccessor anAccessor, TNode aNode,
	                                       List< Path > paths, XPpAtomicStandardPredicate aPredicate )
	{
		// The multi-valued flag starts from the node and is ORed with every target node visited.
		// With an accessor, a target that is itself a table reference is expanded through the
		// three-argument overload, and any other target contributes its full path. Without an
		// accessor, a null node throws, a reference node is expanded through each of its
		// accessors, and a plain node contributes its own path.
		boolean isMultiValued = aNode != null && aNode.isAncestorOrSelfMultiOccurrenced();
		if( anAccessor != null )
		{
			Path p = anAccessor.getFullPathToTargetNode();
			TNode targetNode = anAccessor.getTargetNode();
			isMultiValued |= targetNode.isAncestorOrSelfMultiOccurrenced();			
			
			if( targetNode.getFacetOnTableReference() != null )
			{
				resolveContextualPath( targetNode, p, paths );
			}
			else
			{
				paths.add( p );
			}
			return isMultiValued;
		}
		if( aNode == null )
		{
			throw new IllegalStateException( "Could not resolve the contextual path for predicate "
			                               + aPredicate.toXPathExpression() );
		}
		
		if( aNode.getFacetOnTableReference() != null )
		{
			List< XPpTableReferenceAccessor > accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors( aNode );
			for( XPpTableReferenceAccessor a: accessors )
			{
				// Paths are appended in accessor order, which is what lets the left and right
				// lists be paired index by index.
				isMultiValued |= resolveContextualPath( a, aNode, paths, aPredicate );
			}
			return isMultiValued;
		}
		paths.add( aNode.getPathInAdaptation() );
		
		return isMultiValued;
	}
	
	
	/**
	 * Follows a chain of table references until a node without the facet is reached, then records
	 * the accumulated path. Each accessor's full path must start with its reference node's path.
	 * That prefix is dropped and the remainder is appended to the running prefix. For example,
	 * with prefix /a, reference path /x and full path /x/y, the recursion continues with /a/y.
	 */
	private void resolveContextualPath( TNode aNode, Path prefix, List< Path > paths )
	{
		if( aNode.getFacetOnTableReference() == null )
		{
			paths.add( prefix );
			return;
		}
		List< XPpTableReferenceAccessor > accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors( aNode );
		for(XPpTableReferenceAccessor a: accessors) 
		{
			Path path = a.getTableRefNode().getPathInAdaptation();
			if(!a.getFullPathToTargetNode().startsWith( path ) )
			{
				throw new IllegalStateException( "Resolved path " + a.getFullPathToTargetNode() + " does not start with " + path );
			}
			int commonPathLen = path.getSize();
			Path p = a.getFullPathToTargetNode().getSubPath( commonPathLen );
			resolveContextualPath( a.getTargetNode(), prefix.add( p ), paths );
		}
	}

	
	@Override
	public void handlePipeFilter(PipeFilter pipeFilter)
	{
		handleCompositeFilter(pipeFilter, SqlStdOperatorTable.AND );
	}

	@Override
	public void handleOrFilter(OrFilter orFilter)
	{
		handleCompositeFilter(orFilter, SqlStdOperatorTable.OR );
	}
	
	/**
	 * When both operands are present they are combined with the given operator. When only one is
	 * present it is translated on its own. When neither is present, no result is assigned.
	 */
	private void handleCompositeFilter(CompositeFilter compositeFilter, SqlBinaryOperator operator)
	{
		AdaptationFilter leftFilter = compositeFilter.getLeftFilter();
		AdaptationFilter rightFilter = compositeFilter.getRightFilter();
		
		if(leftFilter != null && rightFilter != null)
		{
			result = handleLogicalComposite(leftFilter, rightFilter, operator);
		}
		else if(leftFilter != null)
		{
			result = Result.of( translator.handleFilter(leftFilter) );
		}
		else if(rightFilter != null)
		{
			result = Result.of( translator.handleFilter(rightFilter) );
		}
	}

	@Override
	public void handleAtomicStringStartsWith(XPpAtomicStringStartsWith aPredicate)
	{
		// Case sensitivity picks the operator. handleAtomicStandardPredicate then routes
		// contextual predicates to the path comparison and all others to a comparison with the
		// criterion value.
		handleAtomicStandardPredicate( aPredicate, aPredicate.isCaseSensitive() ?
				CteOperatorTable.STARTS_WITH : CteOperatorTable.STARTS_WITH_CI );
	}
	
	@Override
	public void handleAtomicStringEndsWith(XPpAtomicStringEndsWith aPredicate)
	{
		handleAtomicStandardPredicate( aPredicate, aPredicate.isCaseSensitive() ?
				CteOperatorTable.ENDS_WITH : CteOperatorTable.ENDS_WITH_CI );
	}

	@Override
	public void handleAtomicStringContains(XPpAtomicStringContains aPredicate)
	{
		handleAtomicStandardPredicate( aPredicate, aPredicate.isCaseSensitive() ?
				CteOperatorTable.CONTAINS : CteOperatorTable.CONTAINS_CI );
	}
 
 
	@Override
	public void handleAtomicStringEqualCaseInsensitive( XPpAtomicEqualCaseInsensitive aPredicate )
	{
		handleAtomicStandardPredicate( aPredicate, CteOperatorTable.EQ_CI );
	}
 
	@Override
	public void handleAtomicStringNotEqualCaseInsensitive( XPpAtomicNotEqualCaseInsensitive aPredicate )
	{
		// This handler goes straight to handleAtomicPredicate, without the contextual branch that
		// handleAtomicStandardPredicate adds.
		handleAtomicPredicate( aPredicate, CteOperatorTable.NE_CI );
	}
 	
	@Override
	public void handleAtomicStringMatches(XPpAtomicStringMatches aPredicate)
	{
    // The operator is chosen before the contextual check, so both branches use the same case
    // handling. The pattern passed on is the criterion's toString, with no display policy.
    SqlOperator op = aPredicate.isCaseSensitive() ? CteOperatorTable.MATCHES : CteOperatorTable.MATCHES_CI ;
    		
		if( aPredicate.isContextualPredicate() ) 
		{
			result = handleContextualPredicate( aPredicate, op );
			return;
		}
		
		Object criterionValue =  aPredicate.getCriterionValue() ;
		
    if (criterionValue == null) {
      result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
      return;
    }
		
		String pattern = criterionValue.toString();
		handleAtomicPredicate( aPredicate, op, null, pattern );
	}
 
 
	@Override
	public void handleAtomicStringContainsWholeWord( XPpAtomicStringContainsWholeWord aPredicate )
	{
    SqlOperator op = aPredicate.isCaseSensitive() 
    		               ? CteOperatorTable.CONTAINS_WHOLE_WORD
                       : CteOperatorTable.CONTAINS_WHOLE_WORD_CI ;
    // Same structure as matches: the contextual form first, then a null-criterion problem, then
    // the pattern as a string.
    if( aPredicate.isContextualPredicate() ) 
    {
      result = handleContextualPredicate( aPredicate, op );
      return;
    }
			    
    Object criterionValue =  aPredicate.getCriterionValue() ;
    if (criterionValue == null) {
      result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
      return;
    }
     
    String pattern = criterionValue.toString();
    handleAtomicPredicate( aPredicate, op, null, pattern );
	}

	@Override
	public void handleQuickSearch(QuickSearchFilter aQuickSearchFilter)
	{
    // Three outcomes are possible. A quick search that cannot run on the Lucene index gives a
    // problem. A dataset where Lucene queries are not possible gives a problem, which names the
    // predicate only when the inner filter is atomic. Otherwise the inner filter is translated as
    // an ordinary filter.
    if(aQuickSearchFilter.cannotBeResolvedOnLuceneIndex()) {
     result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.QUICKSEARCH_FILTER_ON_OCR_MODE));  
     return;
    }
    TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl( translator.table );
    if(!TodoLucene.isLuceneQueryPossibleOnDataset(tableImpl.getContainer())) {
      
      if(aQuickSearchFilter.getFilter() instanceof XPathAtomicPredicate) {
        
        result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.QUICKSEARCH_FILTER_LUCENE_NOT_POSSIBLE_ON_DATASET, translator.table, (XPathAtomicPredicate) aQuickSearchFilter.getFilter() ));
      } else {
        result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.QUICKSEARCH_FILTER_LUCENE_NOT_POSSIBLE_ON_DATASET));
      }
      return;
     }
   result = Result.of(translator.handleFilter(aQuickSearchFilter.getFilter()));
 }
  
	  
  
	@Override
	public void handlePrimaryKeyFilter(PrimaryKeyFilter aPrimaryKeyFilter)
	{    
	 List<RexNode> disjunctionList = new ArrayList<>();
   
	 // With a single key node, each key becomes an equality on that node's internal value. With a
	 // composite key, each key is converted to its external string form and compared with the PK
	 // system column.
	 TNode[] nodes = AdaptationTableBridge.getTableFunction( translator.table ).getPrimaryKeyNodes();	
   if( nodes.length == 1 )
   {
     for( Iterator<Object> it = aPrimaryKeyFilter.getIccRecordKeysIterator(); it.hasNext(); )
     {
      Object iccRecordKey = it.next();  
      Result res = new XPathToRexNodeResultBuilder( this, nodes[ 0 ], SqlStdOperatorTable.EQUALS )
                     .setComparisonValue( iccRecordKey, aPrimaryKeyFilter.isDynamicParameter() ).setIsInternalValue().build();
      // One failing key aborts the whole filter with a partial result, even if earlier keys
      // converted.
      if(!validatePartialResult(res)) return;
      
      disjunctionList.add( res.rexNode );
     }
   }
   else
   {
  	 CfTableFunction tableFunction = AdaptationTableBridge.getTableFunction( translator.table );
  	 IccRecordKey adapter = tableFunction.getIccRecordKeyAdapter();
  	 // The PK column is reached through the table alias and input count when an alias is set, and
  	 // otherwise through the table path formatted as a name.
  	 RexNode pkField = StringUtils.isNotEmpty(translator.tableAlias) 
  			 						  ? translator.relBuilder.field( translator.relInputCount, translator.tableAlias, CteSystemColumn.PK.name )        
  			                : translator.relBuilder.field( translator.table.getTablePath().format(), CteSystemColumn.PK.name );

     
     // The column type is reused so that dynamic parameters carry the same type as the PK column.
     RelDataType pkType = pkField.getType();
     for( Iterator<Object> it = aPrimaryKeyFilter.getIccRecordKeysIterator(); it.hasNext(); )
     {
       Object iccRecordKey = it.next();
       String strValue = adapter.convertToExternalPrimaryKeyString( iccRecordKey );
       RexNode compValue = aPrimaryKeyFilter.isDynamicParameter() 
      		 							? translator.relBuilder.makeDynamicParameter( pkType, strValue )
      		 							: translator.relBuilder.literal( strValue );
      disjunctionList.add( translator.rexBuilder.makeCall( SqlStdOperatorTable.EQUALS, pkField, compValue) );
     }   
   } 
   
   
   
   // The equalities are joined with OR and negated when the filter is inverse. With no keys the
   // result is the literal FALSE, or TRUE for an inverse filter. For example, keys k1 and k2 with
   // inverse give NOT(pk = k1 OR pk = k2).
   RexNode pkFilter = handleDisjunctionList(disjunctionList, aPrimaryKeyFilter.isInverse() );
   
   // An optional inner filter is translated and ANDed with the key test.
   if( aPrimaryKeyFilter.getFilter() != null )
   {
    RexNode extraFilter = translator.handleFilter(aPrimaryKeyFilter.getFilter());
    result = Result.of( translator.rexBuilder.makeCall( SqlStdOperatorTable.AND, pkFilter, extraFilter ) );
   }
   else
   {
    result = Result.of(pkFilter);
   }
	}

	@Override
	public void handleTableReferenceFilter(TableReferenceFilterImpl aTableRefFilter)
	{
	 // A null key becomes IS NULL on the reference node, and any other key becomes an equality on
	 // its internal value. A problem without an expression ends the method with a partial result.
	 // A problem that carries an expression still contributes that expression, and only the last
	 // such problem is kept.
	 List<RexNode> disjunctionList = new ArrayList<>();
	 XPathToRexNodeConversionProblem problem = null;

   

	 TNode tNode = aTableRefFilter.getTableReferenceNode();
   
   for (Iterator<Object> it = aTableRefFilter.getIccRecordKeysIterator(); it.hasNext(); )
   {
   			Object iccRecordKey = it.next();
   			Result partialRes;
   			if ( iccRecordKey == null ) {
   			  partialRes = new XPathToRexNodeResultBuilder( this, tNode, SqlStdOperatorTable.IS_NULL ).build();
   			} else {
   			  partialRes = new XPathToRexNodeResultBuilder( this, tNode, SqlStdOperatorTable.EQUALS ).setComparisonValue( iccRecordKey ).setIsInternalValue().build();  
   			}
        RexNode node;
        if(partialRes.problem==null) {
          node = partialRes.rexNode;
        } else {
          if(partialRes.problem.getCalciteExpression()==null) {
            result = Result.ofPartial( partialRes.problem );            
            return;
          }
          node = partialRes.problem.getCalciteExpression();
          problem = partialRes.problem;
        }      
        disjunctionList.add(node);
   }
   
   // When a problem was kept, the final Result is that problem rebuilt around the full
   // disjunction. For example, with three keys of which the second returned a problem with an
   // expression, the problem's expression becomes the OR of all three.
   RexNode rexNode = handleDisjunctionList(disjunctionList, aTableRefFilter.isInverse() );
   if (problem != null) {
     result = Result.of(new XPathToRexNodeConversionProblem(problem.getReason(), problem.getTable(), rexNode,  problem.getNodes()));
   } else {
     result = Result.of(rexNode);
   } 
	}  
	
  
  @Override
  public void handleTextSearch( XPpAtomicTextSearch aPredicate, DisplayPolicy aPolicy )
  {
    // A missing criterion is reported as a problem before any builder is created.
    if( aPredicate.getCriterionValue() == null  ) {
      result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
      return;      
    }
    
    if( aPredicate.hasOptionalRightExpression() ) 
    {
      // The optional right expression is read as XPath text, every match of XPATH_SIMPLE_QUOTE is
      // removed, and the remainder is passed to the SEARCH call as an extra parameter.
      String searchTemplate = aPredicate.getOptionalRightExpression().toXPathExpression();
      // Extracts PredicateValue  
      searchTemplate = Patterns.XPATH_SIMPLE_QUOTE.matcher(searchTemplate).replaceAll("");
      
      result = new XPathToRexNodeResultBuilder( this, aPredicate, CteOperatorTable.SEARCH )
                                                .setComparisonValue( aPredicate.getCriterionValue() )                                                
                                                .setExtraParameters( new Object[]{ searchTemplate } )                                    
                                                .setDisplayPolicy( aPolicy ).build();
    }
    else
    {        
          // Without a right expression, SEARCH gets only the criterion and the display policy.
          result = new XPathToRexNodeResultBuilder( this, aPredicate, CteOperatorTable.SEARCH )
          .setComparisonValue( aPredicate.getCriterionValue() )
          .setDisplayPolicy( aPolicy ).build();
    }
 
  }
  
  /**
   * The overloads default the inverse flag to false and supply the visitor's RexBuilder. The
   * package-level static overload serves callers that have their own RexBuilder.
   */
  private RexNode handleDisjunctionList( List<RexNode> disjunctionList )
  {
    return handleDisjunctionList( disjunctionList, false );
  }
 
  private RexNode handleDisjunctionList( List<RexNode> disjunctionList, boolean isInverseFilter )
  {
    return handleDisjunctionList( translator.rexBuilder, disjunctionList, isInverseFilter );
  }
  
 


  static RexNode handleDisjunctionList( RexBuilder rexBuilder, List<RexNode> disjunctionList )
  {
    return handleDisjunctionList(rexBuilder,  disjunctionList,  false );
  }
  
  /**
   * An empty list becomes the literal FALSE, or TRUE when inverted. A single element is used as
   * is, and several are joined in one n-ary OR. Inversion wraps the result in NOT. A null list
   * throws NullPointerException on size().
   */
  private static RexNode handleDisjunctionList( RexBuilder rexBuilder, List<RexNode> disjunctionList, boolean isInverseFilter )
  {
	  // disjunctionList should not be null
	  if( disjunctionList.size() == 0 )
	  {
	  	if( isInverseFilter )
      {
        return rexBuilder.makeLiteral( true );
      }
      else 
      {
        return rexBuilder.makeLiteral( false );
      }
	  }
	  
    RexNode result;
    if( disjunctionList.size() > 1 )
    {
      result = rexBuilder.makeCall( SqlStdOperatorTable.OR, disjunctionList );
    }
    else
    {
      result = disjunctionList.get( 0 );
    }
    
    if( isInverseFilter )
    {
      result = rexBuilder.makeCall( SqlStdOperatorTable.NOT, result );
    }

    return result;
  }

  
  @Override
  public void handleAtomicStringEnhancedEquals( XPpAtomicStringEnhancedEquals aPredicate, DisplayPolicy displayPolicy )
  {
  	result = handleAtomicStringEnhancedEqualityInequality( aPredicate, displayPolicy, SqlStdOperatorTable.EQUALS, CteOperatorTable.EQ_CI );
  }


  @Override
  public void handleAtomicStringEnhancedIsDifferent( XPpAtomicStringEnhancedIsDifferent aPredicate, DisplayPolicy displayPolicy )
  {
  	result = handleAtomicStringEnhancedEqualityInequality( aPredicate, displayPolicy, SqlStdOperatorTable.NOT_EQUALS, CteOperatorTable.NE_CI );
  }
  
  
	/**
	 * The criterion is first formatted with the node's locale. A formatted value is always
	 * compared with the case-sensitive operator and no display policy. Without one, the raw
	 * criterion is compared using the operator chosen by case sensitivity, with the display
	 * policy. When both are null, the result is a CRITERION_VALUE_NULL problem. For example, a
	 * case-insensitive equals with no formatted value gives EQ_CI.
	 */
	private Result handleAtomicStringEnhancedEqualityInequality( XPpAtomicStringEnhanced aPredicate, DisplayPolicy displayPolicy, SqlOperator aCaseSensitiveOperator, SqlOperator aCaseInsensitiveOperator )
	{
  	Object value = getFormattedValueOrNull( aPredicate, displayPolicy );
  	if ( value == null && aPredicate.getCriterionValue() == null ) {
  	  return Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
  	}
  	return value == null
                   ? new XPathToRexNodeResultBuilder( this, aPredicate, aPredicate.isCaseSensitive() ? aCaseSensitiveOperator
                                                                                                     : aCaseInsensitiveOperator )
                                                            .setComparisonValue( aPredicate.getCriterionValue() )
                                                            .setDisplayPolicy( displayPolicy ).build()
                  : new XPathToRexNodeResultBuilder( this, aPredicate, aCaseSensitiveOperator )
     																			     .setComparisonValue( value ).build();

  	
	}
	
  /**
   * The locale comes from the display policy for this node and is passed, with the criterion
   * string and case flag, to the translator's static formatter.
   */
  private static Object getFormattedValueOrNull( XPpAtomicStringEnhanced aPredicate, DisplayPolicy displayPolicy )
  {
		TNode tNode = aPredicate.getTNode();
		Locale locale = displayPolicy.getSchemaNodeLocale(tNode);
		boolean caseSensitive = aPredicate.isCaseSensitive();
		String criterionString = aPredicate.getCriterionString();
		return XPathToRexNodeTranslator.getFormattedValueOrNull( criterionString, tNode, locale, caseSensitive );
	}



	/**
	 * Contextual predicates become path-to-path comparisons. Every other predicate is compared
	 * with its criterion value.
	 */
	private void handleAtomicStandardPredicate( XPpAtomicStandardPredicate aPredicate, SqlOperator op )
  {
    if( aPredicate.isContextualPredicate() )
    {
      result = handleContextualPredicate( aPredicate, op );
      return;
    }
    
    handleAtomicPredicate( aPredicate, op );
  }
  
  
  private void handleAtomicPredicate( XPathAtomicPredicate aPredicate, SqlOperator op )
  {
  	handleAtomicPredicate( aPredicate, op, null );
  }
	 
  

	 /**
	  * Supposed to be used by contains & matches predicates on non-label and standard labels.<br>
	  * On enhanced label there is another expected behavior.
	  * @param aPredicate the predicate to convert
	  * @param op the operator on the field
	  * @param displayPolicy can be null and is required for comparison on a localized value.
	  */
	 private void handleAtomicPredicate( XPathAtomicPredicate aPredicate, SqlOperator op, DisplayPolicy displayPolicy )
	 {
	 	 handleAtomicPredicate( aPredicate, op, displayPolicy, aPredicate.getCriterionValue() );
	 }
  
  /**
   * The null check is always made on getCriterionValue, even when a different compValue is given,
   * such as the string pattern used by matches. The display policy may be null and is passed to
   * the builder as is.
   */
  private void handleAtomicPredicate( XPathAtomicPredicate aPredicate, SqlOperator op, DisplayPolicy displayPolicy, Object compValue )
  {
    if ( aPredicate.getCriterionValue() == null ) {
       result=Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));     
    } else {
      result = new XPathToRexNodeResultBuilder( this, aPredicate, op).setComparisonValue(compValue, aPredicate.isParametrizedPredicate() ).setDisplayPolicy(displayPolicy).build();
    }
  }
	
  
  
  @Override
	public void handleAtomicStringEnhancedTextSearch( XPpAtomicStringEnhancedTextSearch aPredicate, DisplayPolicy displayPolicy )
	{
    	// Enhanced text search uses SEARCH with the display policy and has no contextual branch.
    	handleAtomicPredicate( aPredicate, CteOperatorTable.SEARCH, displayPolicy );
	}

  
  @Override
 public void handleAtomicStringEnhancedStartsWith( XPpAtomicStringEnhancedStartsWith aPredicate, DisplayPolicy displayPolicy )
  {
    handleAtomicPredicate( aPredicate, aPredicate.isCaseSensitive() ? CteOperatorTable.STARTS_WITH : CteOperatorTable.STARTS_WITH_CI, displayPolicy );
  }

   
  @Override
 public void handleAtomicStringEnhancedEndsWith( XPpAtomicStringEnhancedEndsWith aPredicate, DisplayPolicy displayPolicy )
  {
    handleAtomicPredicate( aPredicate, aPredicate.isCaseSensitive() ? CteOperatorTable.ENDS_WITH : CteOperatorTable.ENDS_WITH_CI, displayPolicy );
  }

   
  @Override
  public void handleAtomicStringEnhancedContains( XPpAtomicStringEnhancedContains aPredicate, DisplayPolicy displayPolicy )
  {
    // A whole-word contains is sent to the whole-word handler, which passes the criterion
    // explicitly as a string pattern.
    if( aPredicate.isWholeWord() )
    {
      handleAtomicStringEnhancedContainsWholeWord( aPredicate, displayPolicy );
    }
    else
    {        
      handleAtomicPredicate( aPredicate, aPredicate.isCaseSensitive() ? CteOperatorTable.CONTAINS : CteOperatorTable.CONTAINS_CI, displayPolicy );
    }
  }

  
  @Override
  public void handleAtomicStringEnhancedMatches( XPpAtomicStringEnhancedMatches aPredicate, DisplayPolicy displayPolicy )
  {
    // The criterion is cast to String, so a value of another type throws ClassCastException. A
    // null passes the cast and is then reported by handleAtomicPredicate as CRITERION_VALUE_NULL.
    String pattern = (String) aPredicate.getCriterionValue() ;
    if( aPredicate.isCaseSensitive() )
    {
      handleAtomicPredicate( aPredicate, CteOperatorTable.MATCHES, displayPolicy, pattern );
    }
    else
    {
      handleAtomicPredicate( aPredicate, CteOperatorTable.MATCHES_CI, displayPolicy, pattern );
    }
  }

  
  @Override
 public void handleAtomicStringEnhancedContainsWholeWord( XPpAtomicStringEnhancedContains aPredicate, DisplayPolicy displayPolicy )
  {
    String pattern = (String) aPredicate.getCriterionValue() ;
    if( aPredicate.isCaseSensitive() )
    {
      handleAtomicPredicate( aPredicate, CteOperatorTable.CONTAINS_WHOLE_WORD, displayPolicy, pattern );
    }
    else
    {
      handleAtomicPredicate( aPredicate, CteOperatorTable.CONTAINS_WHOLE_WORD_CI, displayPolicy, pattern );
    }
  }

  
  /**
   * Builds a filter with the following model : <br>
   * - create disjunction of equality expressions for field1 < criterion1 <br>
   *   (field1 = criterion1 AND field2 < criterion2) <br>
   *   ((field1 = criterion1 AND field2 = criterion2) AND field3 < criterion3) <br>
   *   ... <br>
   * - midway steps (cumulative AND gates) depend of the operator, ie.: <br>
   * 	 - In the inclusive case (LE or GE), closes the expression with an AND expression using all the
   * equality lists <br>
   * 
   * Each part of the filter is combined with a logical "OR", producing the following template : <br>
   * (field1 = criterion1 AND field2 = criterion2 AND fieldn < criterion3) OR (...
   */
  
  private RexNode buildInequalityExpression(List< RexNode> equalityExpressions, SqlOperator operator)
  {	
    // The expressions must be in key-field order, and each must be a RexCall using EQUALS or
    // IS_NULL. For example, key (a, b) with <= and criterion (1, 2) gives a < 1 OR (a = 1 AND b <
    // 2) OR (a = 1 AND b = 2), where the last part is added only for inclusive operators.
    SqlOperator inequalityOperator;
    boolean orEqual = false;
    // Split handled cases
    if( operator == SqlStdOperatorTable.LESS_THAN_OR_EQUAL )
    {
      inequalityOperator = SqlStdOperatorTable.LESS_THAN;
      orEqual = true;
    }
    else if( operator == SqlStdOperatorTable.GREATER_THAN_OR_EQUAL  )
    {
      inequalityOperator = SqlStdOperatorTable.GREATER_THAN;
      orEqual = true;
     }
    else if( operator == SqlStdOperatorTable.LESS_THAN || operator == SqlStdOperatorTable.GREATER_THAN )
    {
      inequalityOperator = operator;
    }
    else
    {
      throw new IllegalArgumentException( "Unexpected operator in buildInequalityExpression: " + operator );
    }
  
       
    List<RexNode> disjunctionList = new ArrayList<>();
    for( int i = 0; i < equalityExpressions.size(); i++ )
    {
      List<RexNode> conjunctionList = new ArrayList<>();
      
      // The conjunction for position i starts with all equalities before i, so earlier fields are
      // held equal while field i is compared.
      for( int j = 0; j < i; j++ )
      {
        conjunctionList.add( equalityExpressions.get( j ) );
      }
      RexCall equality = (RexCall) equalityExpressions.get( i );
      
      RexNode inequality;
      // An equality is rewritten as the strict operator on the same operands, such as a = 1
      // becoming a < 1.
      if( equality.getOperator() == SqlStdOperatorTable.EQUALS ) {
        // Makes an inequality operator
        inequality = translator.rexBuilder.makeCall( inequalityOperator, equality.getOperands() );
      }
      else if( equality.getOperator() == SqlStdOperatorTable.IS_NULL ) {
        // a IS NULL condition means that there is no available equality expression
        boolean nullsFirst = true;
        // nullsFirst is fixed to true here, so only the operator decides. For >, a null key part
        // becomes IS NOT NULL on the field. For <, nothing is below null, so it becomes FALSE.
        if( inequalityOperator == SqlStdOperatorTable.GREATER_THAN && nullsFirst ) {
          // Any non-null value is greater than NULL
          inequality = translator.rexBuilder.makeCall( SqlStdOperatorTable.IS_NOT_NULL, equality.getOperands() );
        }
        else {
          // The least value is NULL and it is not > NULL
          // higher values are treated in the next section (combination with equality list)
          inequality = translator.rexBuilder.makeLiteral( false );
        }
      }
      else {
        throw new IllegalStateException( "Unexpected operator in in buildInequalityExpression expression: " + equality );
      }
      
      conjunctionList.add( inequality );

      // The first disjunct has a single element and is used bare. Later ones are wrapped in AND.
      disjunctionList.add( i == 0 ? conjunctionList.get( 0 ) :
                 translator.rexBuilder.makeCall( SqlStdOperatorTable.AND, conjunctionList ));
    }
    
    if( orEqual )
    {
      // For <= and >=, the full equality conjunction is added as one more disjunct so that an
      // exact match is included.
      disjunctionList.add( translator.relBuilder.and( equalityExpressions ) );
    }
        
    return handleDisjunctionList( disjunctionList );
  }
   
 
  
  @Override
 public void handleHomeAndMergedChildren(AdaptationHome aHome) {

    // Builds a filter on the history transactions table. It matches any home id collected from the
    // merged children of this home's history id, walked recursively, or the rows whose home name
    // equals this home's key with a timestamp at or after its creation date. The home's own id is
    // only the starting point of the walk and is not added to the list.
    int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHome(aHome);
    
    List<Integer> homeIds = new LinkedList<>();

    collectChildHomeIds( homeIds, historyHomeId, aHome.getRepository() );

    TblTableInTransaction tbl = AdaptationTableBridge.getTableImpl( translator.table );
    
    TNodeRoot rootTNode = tbl.getRootTNode();
    TNode homeIdTNode = rootTNode.getTNode(
        HvmHistory_1_0._History_Transactions._HomeId);
    TNode homeNameTNode = rootTNode.getTNode(HvmHistory_1_0._History_Transactions._HomeName);
    TNode timestampTNode = rootTNode.getTNode(HvmHistory_1_0._History_Transactions._Timestamp);

    List<RexNode> disjunctionList = new ArrayList<>();
  
    // sorted and without duplicates
    Set<Integer> homeIdsSet = new TreeSet<>(homeIds);
    // Under 100 distinct ids, each gets its own equality. From 100 upward, runs of consecutive ids
    // are grouped into ranges. For example, {3, 4, 5, 9} gives (id >= 3 AND id <= 5) OR id = 9.
    if(homeIdsSet.size() < 100) {
      for (Integer homeId : homeIdsSet) {
        Result r = new XPathToRexNodeResultBuilder(this, homeIdTNode,
                                                   SqlStdOperatorTable.EQUALS)
                                                                .setComparisonValue(homeId).build();
        if(!validatePartialResult(r)) return;
        disjunctionList.add(r.rexNode);
     }  
    } else {
      List<Pair<Integer, Integer>> ranges = new ArrayList<>();
      Pair<Integer, Integer> currentRange = null;
      for(Integer i : homeIdsSet) {
        if(currentRange == null) {
          currentRange = Pair.of(i, i);
        } else if(currentRange.right == i-1) {
          currentRange = Pair.of(currentRange.left, i);
        } else {
          ranges.add(currentRange);
          currentRange = Pair.of(i, i);
        }        
      }
      // Adds the last open range, which the loop has not yet flushed.
      if(currentRange!=null) {
        ranges.add(currentRange);
      }
      for(Pair<Integer, Integer> range : ranges) {
        // A single-id range becomes an equality. A longer range becomes a >= and <= pair joined
        // with AND.
        if(range.left.equals(range.right)) {
          Result r = new XPathToRexNodeResultBuilder(this, homeIdTNode, SqlStdOperatorTable.EQUALS)
                                                                              .setComparisonValue(range.left).build();
          if(!validatePartialResult(r)) return;
          disjunctionList.add(r.rexNode);
        } else {
          Result r1 = new XPathToRexNodeResultBuilder(this, homeIdTNode, SqlStdOperatorTable.GREATER_THAN_OR_EQUAL)
                                                                          .setComparisonValue(range.left).build();
          if(!validatePartialResult(r1)) return;
          Result r2 = new XPathToRexNodeResultBuilder(this, homeIdTNode, SqlStdOperatorTable.LESS_THAN_OR_EQUAL)
                                                                      .setComparisonValue(range.right).build();
          if(!validatePartialResult(r2)) return;
          disjunctionList.add(translator.rexBuilder.makeCall( SqlStdOperatorTable.AND, r1.rexNode, r2.rexNode));
        }    
      }       
    }      

   // The home's formatted key is compared with the home name column and its creation date with the
   // timestamp column. Together they form the last disjunct.
   Result homeNameEq = new XPathToRexNodeResultBuilder( this, homeNameTNode, SqlStdOperatorTable.EQUALS ).setComparisonValue( aHome.getKey().format() ).build();
   if(!validatePartialResult(homeNameEq)) return;
   Result timestampGe = new XPathToRexNodeResultBuilder( this, timestampTNode, SqlStdOperatorTable.GREATER_THAN_OR_EQUAL ).setComparisonValue( aHome.getCreationDate() ).build() ;
   if(!validatePartialResult(timestampGe)) return; 

   
   disjunctionList.add(translator.rexBuilder.makeCall( SqlStdOperatorTable.AND,homeNameEq.rexNode,
                                                                               timestampGe.rexNode )) ;
   result = Result.of(handleDisjunctionList( disjunctionList ));
 }

 /**
  * Depth-first walk: each merged child's history id is appended before that child's own merged
  * children are visited.
  */
 private void collectChildHomeIds(List<Integer> aHomeIdList, int aHomeId, Repository aRepository) {
    List<HvmTableMergeBean> mergedChildren =
        HvmHistoryBridge.getMergedChildrenDataSpacesForHomeId(
            aRepository, aHomeId);
    for (HvmTableMergeBean mergedChild : mergedChildren) {
      int mergedHomeId = mergedChild.getMergedHomeHistoryId();
      aHomeIdList.add(mergedHomeId);
      collectChildHomeIds(aHomeIdList, mergedHomeId, aRepository);
    }
  }
  
  @Override
  public void handleAtomicStringEnhancedContainsRecordLabel(  XPpAtomicStringEnhancedContainsRecordLabel aPredicate, DisplayPolicy displayPolicy ) 
  {
    // A missing criterion is reported before the operator is chosen.
    if ( aPredicate.getCriterionValue() == null  ) {
      result = Result.of(new XPathToRexNodeConversionProblem(TodoCalcite.FilterConversionErrorReason.CRITERION_VALUE_NULL, translator.table, aPredicate));  
      return;
    }
    
    SqlOperator op;
      
    // The whole-word flag and case sensitivity together pick one of four contains operators.
    if( aPredicate.isWholeWord() )
    {
      op = aPredicate.isCaseSensitive()
           ? CteOperatorTable.CONTAINS_WHOLE_WORD
          : CteOperatorTable.CONTAINS_WHOLE_WORD_CI;
    }
    else
    {        
      op = aPredicate.isCaseSensitive()
          ? CteOperatorTable.CONTAINS
         : CteOperatorTable.CONTAINS_CI;
    }
    
    XPathToRexNodeResultBuilder builder = new XPathToRexNodeResultBuilder( this, aPredicate, op );
    builder.setComparisonValue( aPredicate.getCriterionValue(), aPredicate.isParametrizedPredicate() );
    builder.setDisplayPolicy( displayPolicy );
    result = builder.build();
  }
       

	@Override 
	public void handlePrimaryKeyAndScoreFilter( PrimaryKeyAndScoreFilter aPrimaryKeyAndScoreFilter )
	{
  	 // The score, the formatted primary key and the direction are passed unchanged to
  	 // makeSeekCall, which builds the whole expression.
  	 boolean ascendant = aPrimaryKeyAndScoreFilter.isAscendant();
  	 String pkValue = aPrimaryKeyAndScoreFilter.getPrimaryKey().format();
  	 Score scoreValue = aPrimaryKeyAndScoreFilter.getScore();
  	 			
  	 result = Result.of(translator.relBuilder.makeSeekCall(scoreValue, pkValue, ascendant));
	}
	
	@Override
	public void handleAtomicHasValidationItem(XPpAtomicHasValidationItem xPpAtomicHasValidationItem) {
		handleAtomicValidationPredicate( xPpAtomicHasValidationItem );
	}
	
	@Override
	public void handleAtomicContainsValidationMessage(XPpAtomicContainsValidationMessage xPpAtomicContainsValidationMessage) {
		handleAtomicValidationPredicate( xPpAtomicContainsValidationMessage );
	}
	
	/**
	 * Both validation predicates are converted entirely by PvrBridge, which receives the table,
	 * alias and both builders. Its expression is wrapped as a successful Result.
	 */
	private void handleAtomicValidationPredicate(XPpAtomicValidationItem xPpAtomicPredicate) {
		result = Result.of(PvrBridge.handleXpathPredicate( xPpAtomicPredicate, translator.table, translator.tableAlias, translator.relBuilder, translator.rexBuilder ));
	}

  @Override
  public void handleTableReferenceFilterOnInternalValues(TableReferenceFilterOnInternalValues tableReferenceFilter) {
    result=Result.of(new XPathToRexNodeConversionProblem (TodoCalcite.FilterConversionErrorReason.METHOD_NOT_IMPLEMENTED)); 
  }

	@Override
	public void handleWfiFilter(WfiFilterInterface wfiFilter) {
	  // The workflow filter is first resolved against the table. The TRUE and FALSE singletons are
	  // recognised by identity and become literals. Any other filter is applied through
	  // makeApplyFilterCall on the ADAPTATION column under the table alias.
	  AdaptationFilter adaptationFilter = wfiFilter.handle(translator.table);
	  RexNode rexNode;
	  // Map "TRUE" and "FALSE" constant filters as literal to avoid using unnecessary APPLY_PREDICATE
	  if(adaptationFilter == XPpConstant_False.SINGLETON) {
	    rexNode =translator.rexBuilder.makeLiteral( false ) ;
	   } else if(adaptationFilter == XPpConstant_True.SINGLETON) {
	     rexNode =translator.rexBuilder.makeLiteral( true ) ;
	    } else {	  	  
        rexNode = translator.relBuilder.makeApplyFilterCall(translator.relBuilder.field(translator.tableAlias, CteSystemColumn.ADAPTATION), adaptationFilter);   
    }
	  result = Result.of(rexNode);
	  
	}

}
