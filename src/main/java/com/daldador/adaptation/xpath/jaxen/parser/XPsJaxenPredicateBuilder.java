/*
 * Turns a parsed Jaxen XPath expression into a tree of XPs spec objects by visiting it. Each visit
 * method writes its output into the shared result field, and any method that visits a
 * sub-expression must read result at once, because the next visit overwrites it. Logical
 * and/or/not nodes combine the predicate specs of their operands. Atomic nodes are split into left
 * path(s), an operator and a right part. Text-search predicates expand into one atomic spec per
 * searchable path, joined by OR. Conditional calls become a conditional spec holding a predicate
 * and two instruction branches.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPathDataType;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPsAtomicPredicateSpec;
import com.daldador.adaptation.xpath.XPsConditionalExpressionSpec;
import com.daldador.adaptation.xpath.XPsConditionalSpec;
import com.daldador.adaptation.xpath.XPsConditionalSpecBuilder;
import com.daldador.adaptation.xpath.XPsExpressionSpec;
import com.daldador.adaptation.xpath.XPsFormulaSpec;
import com.daldador.adaptation.xpath.XPsInstructionSpec;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpec;
import com.daldador.adaptation.xpath.XPsNumberSpec;
import com.daldador.adaptation.xpath.XPsPathSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.adaptation.xpath.XPsStringSpec;
import com.daldador.base.misc.Patterns;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/*
 * A builder to interpret a predicate written as an XPath expression  
 * and represent it as a tree of XPs objects.
 */
public class XPsJaxenPredicateBuilder extends XPathJaxenVisitor {
	
	/**
	 * A new visitor per call keeps the result field from carrying over between expressions. The
	 * returned spec is whatever the outermost visit left in result, because inner visits finish
	 * before the outer one assigns.
	 */
	public static XPsSpec build( Expr jaxenExpression, XPsSpecContext context ) throws MalformedXPathPredicateException {
		XPsJaxenPredicateBuilder visitor = new XPsJaxenPredicateBuilder( context );
		visitor.visit( jaxenExpression );
		return visitor.getResult();
	}

	/**
	 * After a visit completes, this returns the spec produced by the last visit method that
	 * assigned result.
	 */
	final public XPsSpec getResult() {
		return this.result;
	}
	
	XPsJaxenPredicateBuilder( XPsSpecContext context ){
		this.context = context;
	}
	
	/**
	 * Supplies the container node and schema type lookups. Callers test isContainerNodeSet before
	 * calling getContainerNode, except in the text-search path helpers, which are reached only
	 * after that test.
	 */
	private final XPsSpecContext context;

	/**
	 * Shared scratch slot written by every visit method. Readers capture it in a local before
	 * visiting another sub-expression.
	 */
	protected XPsSpec result;

	@Override
	public void visitLogicalAndExpression( Expr leftExpr, Expr rightExpr ) {
		this.visitLogical( leftExpr, rightExpr, true );
	}

	@Override
	public void visitLogicalOrExpression( Expr leftExpr, Expr rightExpr ) {
		this.visitLogical( leftExpr, rightExpr, false );
	}
	
	/**
	 * The left spec is captured in a local before the right operand is visited, since that visit
	 * overwrites result. A side equal to the false constant is passed on as null.
	 */
	protected void visitLogical( Expr leftExpr, Expr rightExpr, boolean isAnd ) {
		XPsPredicateSpec leftSpec = buildPredicateSpecIfAny( leftExpr );
		XPsPredicateSpec rightSpec = buildPredicateSpecIfAny( rightExpr );
		this.result = isAnd ? XPsPredicateSpecBuilder.buildAND( leftSpec, rightSpec ) : XPsPredicateSpecBuilder.buildOR( leftSpec, rightSpec );
	}
	
	/**
	 * When the operand's text equals the XPath form of the false constant, nothing is visited and
	 * null is returned. Otherwise the operand must produce a predicate spec. For example, a bare
	 * string literal visited as a formula yields an XPsStringSpec and is rejected with the
	 * operand's text.
	 */
	private XPsPredicateSpec buildPredicateSpecIfAny( Expr expr ) {
		if( expr.getText().equals( XPpConstant_False.SINGLETON.toXPathExpression() ) )
			return null;
		this.visit( expr );
		if( !( this.result instanceof XPsPredicateSpec ) )
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedExpression( Severity.ERROR, expr.getText() ) );
		return (XPsPredicateSpec) this.result;
	}

	/**
	 * Negates the operand's predicate spec. Number, string or formula specs left in result are
	 * rejected as unrecognised expressions.
	 */
	@Override
	public void visitLogicalNotExpression( Expr expr ) {
		this.visit( expr );
		if( this.result != null && this.result instanceof XPsPredicateSpec )
			this.result = XPsPredicateSpecBuilder.buildNOT( (XPsPredicateSpec) this.result );
		else
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedExpression( Severity.ERROR, expr.getText() ) );
	}


	/**
	 * Chooses among four routes: a validation-item function call, a predicate on the record label,
	 * a text-search predicate, or a general comparison of path(s) with a right part.
	 */
	@Override
	public void visitAtomicExpression( Expr expr ) {
		if( XPathJaxenAdapter.isValidationItemFunction( expr ) ) {
			JaxenValidationItemFunction jac = new JaxenValidationItemFunction( expr );
			this.result = this.buildValidationItemExpression( jac );
		} else {
			JaxenAtomicCriterion jac = new JaxenAtomicCriterion( expr );
			Expr leftJaxenExpression = jac.getLeftJaxenExpression();
			Expr rightJaxenExpression = jac.getRightJaxenExpression();
			String operatorExpression = jac.getOperatorExpression();

			if( jac.isPredicateOnRecordLabel() ) {
				this.result = this.buildAtomicExpressionOnRecordLabel( jac );
			} else if ( jac.isTextSearchPredicate() ) {	
				this.result = this.buildAtomicOrLogicalExpressionOnTextSearchPredicate( jac );
			} else {
				XPsPathSpec[] xPsPathSpecs = this.buildXPsPathSpec( leftJaxenExpression );
				// In the general route, only the first path spec is used, even when the left side
				// lists several comma-separated paths.
				XPsPathSpec leftsPart = xPsPathSpecs[0];
				SchemaTypeName schemaTypeName = leftsPart.getSchemaTypeName();
				// The list flag is false when no container node is set, so the operator is then
				// built for a single-valued field.
				boolean isList = this.context.isContainerNodeSet() && leftsPart.isList( this.context.getContainerNode() );			
				XPoAtomic operator = this.buildOperator( operatorExpression, schemaTypeName, isList );
				// The right part is built after the operator, because its format check depends on
				// whether the operator is an equality.
				XPjRightExpression right = this.buildRightExpression( rightJaxenExpression, schemaTypeName, operator );
				boolean onLabel = leftsPart.isPredicateOnLabel();
				if( onLabel && right != null && right.isContextualExpression() )	// we can be on label only if right part is string constant, number or formula
					throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_ForbidenContextualIfOsdLabel( Severity.ERROR ) );
				this.result = this.buildAtomicPredicateSpec( leftsPart, operator, right, onLabel );
			}
		}
	}

	
	/**
	 * The operator is built for xs:string with no list flag. The criterion value is taken from the
	 * left Jaxen expression and used as the right part, with a null path spec.
	 */
	private XPsSpec buildAtomicExpressionOnRecordLabel( JaxenAtomicCriterion jac ) {
		XPoAtomic operator = this.buildOperator( jac.getOperatorExpression(), SchemaTypeName.XS_STRING, false );
		XPjRightExpression right = this.buildRightExpression( jac.getLeftJaxenExpression(), SchemaTypeName.XS_STRING, operator );
		return this.buildAtomicPredicateSpec( null, operator, right, false ); 
	}
	
	/**
	 * @param aRawSearchTemplateKey
	 * @param aTableNode
	 * @return an array of path depending on the scope of the search template
	 */
	private XPsPathSpec[] getXPsPathSpecFromTemplate(String aRawSearchTemplateKey, TNode aTableNode) {
		
		// The search extension comes from the table node's schema. The raw key is parsed into a
		// SearchTemplateKey, and the template's scope for this table gives the candidate field
		// nodes.
		final DmeSearchExtension searchExtension = (DmeSearchExtension) aTableNode.getSchema().getDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey());
		final SearchTemplateKey key = SearchTemplateKey.parse(aRawSearchTemplateKey);
		final Iterable<SchemaNode> fieldNodes = searchExtension.getScopeForTable(key, aTableNode);
		
		// The array is sized to the whole scope and trimmed at the end to the count of searchable
		// nodes. Example: a scope of 5 fields with 2 non-searchable gives an array of length 3.
		XPsPathSpec[] pathSpec = new XPsPathSpec[((Collection) fieldNodes).size()];
		int i = 0;
		
		for( Iterator<SchemaNode> itFieldNodes = fieldNodes.iterator(); itFieldNodes.hasNext() ; ) {
			SchemaNode fieldNode = itFieldNodes.next();
			// A null field node aborts the whole build with IllegalStateException instead of being
			// skipped.
			if( fieldNode == null ) {
				throw new IllegalStateException("The field defined in the search template ["+fieldNode+"] is not defined in the table ["+aTableNode+"]");
			}
			if (!isSearchableNode((TNode) fieldNode)) {// skip non-searchable nodes
				continue;
			}
			pathSpec[i] = new XPsPathSpec( fieldNode.getPathInAdaptation(), fieldNode.getXsTypeName(), false );
			++i;
		}
		
		return Arrays.copyOf( pathSpec, i );
	}
	
	/**
	 * @param aTableOccurrenceRootNode
	 * @return an array of all path defined in the table according to the search mode
	 */
	private XPsPathSpec[] getXPsPathSpecFromTable( SchemaNode aTableOccurrenceRootNode ) {

		// Each child is handed to addNodeToPathSpec, which recurses into complex nodes. The list
		// can therefore end up shorter or longer than the child count used as its initial
		// capacity.
		SchemaNode[] nodeChildren = ( (TNode) aTableOccurrenceRootNode ).getChildren( true );
		List<XPsPathSpec> pathSpecs = new ArrayList<XPsPathSpec>( nodeChildren.length );
		for( SchemaNode childNode : nodeChildren )
			addNodeToPathSpec( pathSpecs, (TNode)childNode );
		return pathSpecs.toArray( new XPsPathSpec[0] );
	}

	
	/**
	 * Resolves each listed field against the container node. An unknown path raises an
	 * unrecognised-path error. Complex nodes expand to their searchable descendants, and
	 * non-searchable nodes are dropped silently.
	 */
	private XPsPathSpec[] getXPsPathSpecFromPaths(Expr leftExpr) {
		XPjPathExpression left = new XPjPathExpression(leftExpr);
		String[] fields = Patterns.PATH_SEPARATOR.split( left.getLeftExpression() );
		List<XPsPathSpec> pathSpecs = new ArrayList<XPsPathSpec>( fields.length );
		TNode table = this.context.getContainerNode();
		for( String p : fields ) {
			TNode node = (TNode) table.getNode( Path.parse( p ) );
			if( node == null )
				throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedPath( Severity.ERROR , p ) );
			addNodeToPathSpec( pathSpecs, node );
		}
		return pathSpecs.toArray( new XPsPathSpec[0] );
	}

	/**
	 * The order of checks matters. History views and table or table-occurrence roots are always
	 * searchable. A complex node counts only if its search strategies report an optimized
	 * descendant, and that check comes before the internal test. Other internal nodes are never
	 * searchable; any remaining node needs an optimized search mode.
	 */
	public static boolean isSearchableNode(TNode aTNode) {
		if( aTNode == null)
			return false;
		if(Hvt_Bridge.isTableHistoryView(aTNode))
			return true;
		if( aTNode.isTableOccurrenceRootNode() || aTNode.isTableNode() )
			return true;
		if( aTNode.isComplex() )
			return aTNode.getSearchStrategies().hasOptimizedDescendant();
		if( aTNode.isInternal() )
			return false;
		return aTNode.getSearchMode().isOptimized();
	}
	
	/**
	 * Complex nodes are never added themselves, only their searchable leaf descendants. Example: a
	 * group holding an optimized field a and a non-optimized field b contributes only a's path.
	 */
	private void addNodeToPathSpec( List<XPsPathSpec> aPathSpecs, TNode aNodeChild ) {
		if (!isSearchableNode(aNodeChild))
			return;
		if (aNodeChild.isComplex()) {
			SchemaNode[] complexSubNodes = (aNodeChild).getChildren(true);
			for (SchemaNode aComplexSubNode : complexSubNodes) {
				addNodeToPathSpec(aPathSpecs, (TNode) aComplexSubNode);
			}
			return;

		}

		aPathSpecs.add(new XPsPathSpec(aNodeChild.getPathInAdaptation(), aNodeChild.getXsTypeName(), false));
	}

	/**
	 * The optional third argument, when present, carries the raw search template key used to
	 * choose the fields. Zero resulting paths is an error, one path gives a single atomic spec,
	 * and several give an OR of atomic specs built with the same operator token and value.
	 */
	private XPsSpec buildAtomicOrLogicalExpressionOnTextSearchPredicate(JaxenAtomicCriterion jac) {
		Expr leftExpression = jac.getLeftJaxenExpression();	
		XPjRightExpression optionalRight = null;
		String searchTemplateRawKey = null;
		if( jac.getOptionalRightJaxenExpression() != null ) {
			optionalRight = XPjRightExpression.build( jac.getOptionalRightJaxenExpression() );
			searchTemplateRawKey = optionalRight.getRightExpression();
		}
		XPsPathSpec[] leftPart = this.buildXPsPathSpecForQuickSearch( leftExpression, searchTemplateRawKey ); 
		// Zero paths arise, for example, when every listed or scoped field is non-searchable.
		if( leftPart.length == 0 ) {
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_Atomic_InvalidLeftPart( Severity.ERROR, leftExpression.getText() ) ) ;
		}
		if( leftPart.length == 1 ) {
			return this.buildAtomicExpression( jac, optionalRight, leftPart[0]) ;
		}
		else {
		// more than one path we create a logical or predicate
		XPsLogicalPredicateSpec spec = new XPsLogicalPredicateSpec( XPsLogicalPredicateSpec.L_OR );
		for( XPsPathSpec left : leftPart ) {
			XPsAtomicPredicateSpec atomic = this.buildAtomicExpression( jac, optionalRight, left );
			spec.addChild( atomic );	
		}
		return spec;
		}
	}

	/**
	 * The text-search value must be a non-numeric literal. A missing right part, a number, a
	 * formula or a contextual path is rejected with a format error. The list flag follows the same
	 * rule as the general comparison route.
	 */
	private XPsAtomicPredicateSpec buildAtomicExpression(JaxenAtomicCriterion jac, XPjRightExpression optionalRight, XPsPathSpec left) {
		SchemaTypeName schemaTypeName = left.getSchemaTypeName();
		boolean isList = this.context.isContainerNodeSet()? left.isList(this.context.getContainerNode()) : false;
		XPoAtomic operator = this.buildOperator( jac.getOperatorExpression(), schemaTypeName, isList );
		XPjRightExpression rightPart = this.buildRightExpression( jac.getRightJaxenExpression(), schemaTypeName, operator );
		if( rightPart == null || !rightPart.isLiteralExpression() || ((XPjLiteralExpression) rightPart).isNumber() )
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_CriterionFormatError( Severity.ERROR ) );
		return this.buildAtomicPredicateSpec( left, operator, rightPart, optionalRight, false );
	}

	/**
	 * The operator is built for xs:string. hasValidationItem takes at most one argument and
	 * containsValidationMessage at most two. Example: containsValidationMessage with three
	 * arguments reports 3 given against 2 allowed. With no arguments, a spec with both right parts
	 * null is returned.
	 */
	private XPsSpec buildValidationItemExpression(JaxenValidationItemFunction jac) {
		XPoAtomic operator = this.buildOperator( jac.getOperatorExpression(), SchemaTypeName.XS_STRING, false );
		List<Expr> exprs = jac.getArguments();
		if( (operator.isHasValidationItemPredicate() && exprs.size() > 1) || (operator.isContainsValidationMessagePredicate() && exprs.size() > 2) ) {
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_CriteriaNumberError( Severity.ERROR, jac.getOperatorExpression(), exprs.size(), operator.isHasValidationItemPredicate() ? 1 : 2 ) );
		}
		if( exprs.isEmpty() ) {
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForValidationItemFunction( operator, null, null );
		}
		XPsStringSpec right = buildRightStringSpec( exprs.get( 0 ), SchemaTypeName.XS_STRING, operator );
		XPsStringSpec optionalRight = null;
		if( exprs.size() == 2 )
			optionalRight = buildRightStringSpec( exprs.get( 1 ), SchemaTypeName.XS_STRING, operator );
		return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForValidationItemFunction( operator, right, optionalRight );
	}

	
	/**
	 * Goes through buildRightExpression for its literal checks, then keeps only the parameterized
	 * flag and the expression text in a string spec.
	 */
	private XPsStringSpec buildRightStringSpec( Expr rightJaxenExpression, SchemaTypeName schemaTypeName, XPoAtomic operator ) {		
		XPjRightExpression expr = this.buildRightExpression( rightJaxenExpression, schemaTypeName, operator );
		return new XPsStringSpec( expr.isParameterizedExpression(), expr.getRightExpression(), false );
	}

	
	/**
	 * A null input yields null. Only literal right parts are checked, while formula, contextual
	 * and conditional parts pass through unchanged. A literal with a null value is rejected. For
	 * an xs:string field a numeric literal is rejected. For other types with an equality operator,
	 * a non-parameterized value must parse as the schema type, and any parse exception becomes a
	 * format error. Example: an xs:int field compared with = to "abc" fails, while the same value
	 * with < is not checked.
	 */
	private XPjRightExpression buildRightExpression( Expr rightJaxenExpression, SchemaTypeName schemaTypeName, XPoAtomic operator ) throws MalformedXPathPredicateException {
		XPjRightExpression right = rightJaxenExpression == null ? null : XPjRightExpression.build( rightJaxenExpression );
		if( right != null && right.isLiteralExpression() ) {
			String criterionValueExpression = right.getRightExpression();			
			if( criterionValueExpression == null )
				throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_CriterionIsNull( Severity.ERROR ) );
			if( schemaTypeName == SchemaTypeName.XS_STRING ) {
				if( ((XPjLiteralExpression)right).isNumber()  )
					throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_CriterionIsNotANumber( Severity.ERROR ) );
			} else if( operator.isEqualOperator() ) {
				try {
					//check format for equal operator unless the value is parameterized
					if( !right.isParameterizedExpression() ) XsFormats.SINGLETON.parseString( criterionValueExpression, schemaTypeName );
				} catch(Exception ex) {
					throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_CriterionFormatError( Severity.ERROR ) );
				}
			}
		}
		return right;
	}
	
	/**
	 * With no container node, the field expression is parsed as ordinary criterion paths.
	 * Otherwise, a field expression other than the empty string literal lists explicit fields. The
	 * empty literal means every indexed field: those in the given search template's scope, or,
	 * when the key is absent or equals the default template's formatted key, all searchable fields
	 * of the table occurrence root.
	 */
	private XPsPathSpec[] buildXPsPathSpecForQuickSearch( Expr fieldsExpression, String searchTemplateRawKey )throws MalformedXPathPredicateException{
			if (!this.context.isContainerNodeSet()) {
				return this.buildXPsPathSpec(fieldsExpression);
			}
			final TNode contextNode = this.context.getContainerNode();			
			SchemaNode tableOccurrenceRootNode;
			// The context node may be the occurrence node itself or a node below it. The template
			// lookup uses the context node, while the table fallback uses the resolved root.
			if (contextNode.isTableOccurrenceNode()) {
				tableOccurrenceRootNode = contextNode;
			} else {
				tableOccurrenceRootNode = contextNode.getTableOccurrenceRootNode();
			}
	
			if (!fieldsExpression.getText().equals("\"\"")) {
				return this.getXPsPathSpecFromPaths(fieldsExpression);
			}		
				
			TodoLucene.fle( "try to remove the key.format()");
			//QS: Searches on all indexed fields if the expression is the empty string
			if( searchTemplateRawKey != null && !searchTemplateRawKey.equals( SearchTemplate.defaultKey().format() ) ) {	
				return this.getXPsPathSpecFromTemplate(searchTemplateRawKey, contextNode);
		}
			return this.getXPsPathSpecFromTable(tableOccurrenceRootNode);
	}
	
	
	/**
	 * Each criterion path is typed as xs:string when the predicate targets the label, otherwise by
	 * the context's schema lookup. A PathAccessException is turned into an unrecognised-path error
	 * naming the formatted path.
	 */
	private XPsPathSpec[] buildXPsPathSpec( Expr leftJaxenExpression ) throws MalformedXPathPredicateException {
		XPjPathExpression left = new XPjPathExpression( leftJaxenExpression );
		boolean predicateOnLabel = left.isOsdLabel();
		Path[] criterionPaths = this.getCriterionPaths( left.getLeftExpression() ); 
		XPsPathSpec[] pathSpec = new XPsPathSpec[criterionPaths.length];
		int i = 0;
		for( Path p : criterionPaths ) {
			SchemaTypeName schemaTypeName;
			try {
				schemaTypeName = predicateOnLabel ? SchemaTypeName.XS_STRING : this.context.getSchemaTypeName( p );
			} catch( PathAccessException ex ) {
				UserMessageRef unrecognizedPathExpression = CompilationMessages.get_MalformedXPathPredicate_UnrecognisedPath( Severity.ERROR, p.format()) ;
				throw new MalformedXPathPredicateException( unrecognizedPathExpression );
			}		
			XPsPathSpec leftPart = XPsPredicateSpecBuilder.buildLeftPart( p, schemaTypeName, predicateOnLabel );
			pathSpec[i++] = leftPart;
		}
		return pathSpec;
	}
	
	/**
	 * The same XPath token can map to different operators depending on the schema type and the
	 * list flag.
	 */
	private XPoAtomic buildOperator( String operatorExpression, SchemaTypeName schemaTypeName, boolean isList )
	{
		return XPoAtomic.buildFromXpathToken( schemaTypeName, operatorExpression, isList );
	}
	
	private XPsAtomicPredicateSpec  buildAtomicPredicateSpec( XPsPathSpec leftPart, XPoAtomic operator, XPjRightExpression right, boolean predicateOnLabel ){
		return this.buildAtomicPredicateSpec(leftPart, operator, right, null, predicateOnLabel);
	}
	/**
	 * Precedence: an operator without a right part ignores both right values. An optional right
	 * part goes to its own builder. A remaining null right part is rejected. Then contextual,
	 * formula and conditional right parts are tried in that order, and anything else is treated as
	 * a literal.
	 */
	private XPsAtomicPredicateSpec  buildAtomicPredicateSpec( XPsPathSpec leftPart, XPoAtomic operator, XPjRightExpression right, XPjRightExpression optionalRight, boolean predicateOnLabel ) {
		if(operator.isNoRightPartOperator() )
			return new XPsAtomicPredicateSpec( leftPart, operator, null, null );
		if ( optionalRight != null) {
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForOptionalRightPart(leftPart, operator, right, optionalRight, predicateOnLabel);
		} else if (right == null) {
			throw new MalformedXPathPredicateException(CompilationMessages
					.get_MalformedXPathPredicate_Atomic_NullRightPart(Severity.ERROR, operator.toXPath()));
		}
			
		boolean isContextualPath = right.isContextualExpression();
		boolean isFormula = right.isFormulaExpression();
		boolean isConditional = right.isConditionalExpression();
		if( isContextualPath ){
			// The contextual path text is parsed into a Path and resolved together with this
			// visitor's context.
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForContextualRightPart(leftPart, operator, Path.parse( ((XPjContextualExpression)right).getContextualPath() ), this.context );
		} else if( isFormula ) {
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForFormulaRightPart(leftPart, operator, ((XPjFormulaExpression)right).toJaxenExpression() );
		} else if(isConditional) {
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForConditionalRightPart(leftPart, operator, right.toXPathExpression() );
		}
		else 
			return XPsPredicateSpecBuilder.buildAtomicPredicateSpecForLiteralRightPart(leftPart, operator, right, predicateOnLabel );
	}

	/**
	 * The predicate spec is captured before the branches are processed, because a nested
	 * conditional branch is visited and overwrites result.
	 */
	@Override
	public void visitConditionalExpression( FunctionCallExpr conditionalExpr ) {
		JaxenConditionalExpression jce = new JaxenConditionalExpression( conditionalExpr );
		Expr ifTrueJaxenExpression = jce.getIfTrueJaxenExpression();
		Expr ifFalseJaxenExpression = jce.getIfFalseJaxenExpression();
		Expr predicateExpression = jce.getPredicateExpression();
		
		XPjRightExpression ifTrue = XPjRightExpression.build( ifTrueJaxenExpression );
		XPjRightExpression ifFalse = XPjRightExpression.build( ifFalseJaxenExpression );
		
		XPsConditionalExpressionSpec conditionalExpressionSpec = XPsConditionalSpecBuilder.buildConditionalExpressionSpec();
				
		this.visit( predicateExpression );
		if( !( this.result instanceof XPsPredicateSpec ) )
			throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedConditionalExpression( Severity.ERROR, result ) );
		XPsPredicateSpec predicateSpec = (XPsPredicateSpec) this.result;
		
		XPsConditionalSpec ifTrueSPec = new XPsInstructionSpec(true);
		XPsConditionalSpec ifFalseSPec = new XPsInstructionSpec(false);
		
		addInstructionChild( ifTrue, ifTrueSPec );
		addInstructionChild( ifFalse, ifFalseSPec );
		
		
		// Clearing the children first leaves the spec holding exactly the predicate, the true
		// branch and the false branch, in that order.
		conditionalExpressionSpec.getChildren().clear();
		conditionalExpressionSpec.addChild( predicateSpec );
		conditionalExpressionSpec.addChild( ifTrueSPec );
		conditionalExpressionSpec.addChild( ifFalseSPec );
		
		this.result = conditionalExpressionSpec;
	}

	/**
	 * A nested conditional is visited recursively and its result attached. A formula becomes a
	 * formula spec. Anything else is cast to a literal and becomes a number or string spec.
	 */
	private void addInstructionChild( XPjRightExpression instructionExpression, XPsConditionalSpec instructionSPec ) {
		if( instructionExpression.isConditionalExpression() ) {
			FunctionCallExpr conditionalExpression = (FunctionCallExpr) instructionExpression.jaxExpression;
			visit( conditionalExpression );
			instructionSPec.addChild( this.result );
		}
		else if( instructionExpression.isFormulaExpression() ) {
			instructionSPec.addChild( new XPsFormulaSpec( ((XPjFormulaExpression)instructionExpression).toJaxenExpression() ) );
		}
		else { // Literal expression
			XPjLiteralExpression literal = (XPjLiteralExpression) instructionExpression;
			if( literal.isNumber() )
				instructionSPec.addChild( new XPsNumberSpec( literal.getRightExpression() ) );
			else
				instructionSPec.addChild( new XPsStringSpec( literal.getRightExpression() ) );
		}
	}

	/**
	 * The result here is not a predicate spec, except for a validation-item formula. Logical
	 * operators and conditionals therefore reject plain literals and formulas.
	 */
	@Override
	public void visitFormulaExpression( Expr formulaExpression ) {
		XPjRightExpression right = XPjRightExpression.build( formulaExpression );
		
		if( right.isLiteralExpression() ) {
			XPjLiteralExpression literal = (XPjLiteralExpression) right;
			if( literal.isNumber() )
				result = new XPsNumberSpec( literal.getRightExpression());
			else
				result = new XPsStringSpec( literal.getRightExpression());
		}
		else {
			String rawFormula = ((XPjFormulaExpression)right).toJaxenExpression();
			XPsExpressionSpec expressionSpec = new XPsFormulaSpec( rawFormula );
			// For a validation-item formula, the formula spec built above is discarded. The result
			// becomes a hasValidationItem atomic predicate with no path and no right parts.
			if ( right.isValidationItemFormulaExpression() ) {
				// This expression has been detected as an adaptation specific formula
				//  -> Has the "hasValidationItem" predicate
				result  = 
					new XPsAtomicPredicateSpec( null, XPoAtomic.HAS_VALIDATION_ITEM, null, null );
			}
			else
				result = expressionSpec;
		}
		
	}
		
	/**
	 * An empty left expression selects the string fields of the container's table. A text without
	 * a comma is one path. Otherwise the text is split with Patterns.PATH_SEPARATOR; for example,
	 * "a,b" gives two paths when that pattern splits on commas.
	 */
	private Path[] getCriterionPaths( String leftExpression ) {
		if( leftExpression.isEmpty() ){
			
			TodoLucene.jbm( " get only string  fields of table?" );
			return this.getStringFieldsPaths(this.context.getContainerNode() );
		} 
		
		if( !leftExpression.contains( "," ) ) {
			return new Path[]{ Path.parse( leftExpression ) };
		}
		String[] fields = Patterns.PATH_SEPARATOR.split( leftExpression );
		Path[] paths = new Path[fields.length];
		int i = 0;
		for( String p : fields ) {
			paths[i++] = Path.parse( p );
		}
		return paths;
	}

	/**
	 * Only string-typed children of the table occurrence root are kept, each as its adaptation
	 * path appended to Path.SELF. The array is trimmed to that count; for example, four children
	 * with two strings give length 2.
	 */
	private Path[] getStringFieldsPaths ( TNode aTableNode )
	{
		SchemaNode[] schemaNodes = ( (TNode) aTableNode.getTableOccurrenceRootNode() ).getChildren( true );
		Path[] paths = new Path[schemaNodes.length];
		int i = 0;
		
		for( SchemaNode c : schemaNodes ){
			if( XPathDataType.isString( c.getXsTypeName() ) ) {
				Path p = c.getPathInAdaptation();
				paths[i++] = Path.SELF.add( p );			
			}
		}
		
		return Arrays.copyOf( paths, i );
	}
}
