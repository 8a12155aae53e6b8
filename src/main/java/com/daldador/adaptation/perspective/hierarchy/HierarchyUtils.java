/*
 * Static helpers that inspect the schema nodes of a table occurrence for hierarchy building. They
 * decide which fields can serve as enumerable levels and collect terminal fields by a depth-first
 * walk. They also pick out the atomic predicate on a given link field and turn a serialized
 * dimension expression into a display label. getLinkNodes builds on getFieldSchemaNodes, which
 * drives the recursive getAllTerminalNodes; the other methods are independent and keep no state.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetEnumeration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HierarchyUtils
{
    /**
     * Checks run in order and the first decisive one wins. A field with no type, hidden in any
     * view, an association, or without a sortable default search strategy is rejected. Dates and
     * booleans are then accepted outright, as are strings and ints that are not primary keys, and
     * only the remaining types go on to the enumeration checks.
     */
    public static boolean isLinkFieldEnumerable( TNode fieldNode )
    {
    	SchemaTypeName type = fieldNode.getXsTypeName();
    	if( type == null )
    		return false;
    	
		boolean isHidden = fieldNode.isHiddenInViews() || fieldNode.isHiddenInDefaultView();
		if( isHidden )
			return false;
		    
		if( fieldNode.isAssociationNode() )
			return false;
			
		SchemaNodeSearchStrategy defaultStrategy = fieldNode.getDefaultSearchStrategyOrNull();
		if( defaultStrategy == null || !defaultStrategy.isSortable() )
		    return false;
		
		if( type.equals(SchemaTypeName.XS_DATE) || type.equals(SchemaTypeName.XS_BOOLEAN) )
        	return true;
        
        if( !fieldNode.isPrimaryKey() && ( type.equals(SchemaTypeName.XS_STRING) || type.equals(SchemaTypeName.XS_INT) ) )
        	return true;
        
        // For types not accepted above, a reference to an enumeration table excludes the field;
        // otherwise the facet enumeration, if any, decides.
        if( fieldNode.hasEnumerationTableRef() )
        	return false;
            
        SchemaFacetEnumeration facetEnumeration = fieldNode.getFacetEnumeration();
        if( facetEnumeration == null )
        	return false;
        
        return RtcFacetBridge.isHierarchyEnumerable( facetEnumeration );
    }
    
    public static List<TNode> getFieldSchemaNodes( TNodeRootForOccurrence tableOccurrenceRootNode )
    {
        final List<TNode> fieldSchemaNodes = new ArrayList<TNode>();
        getAllTerminalNodes( tableOccurrenceRootNode, fieldSchemaNodes );
        
        return fieldSchemaNodes;
    }
    
    /**
     * Depth-first pre-order walk that casts every node to TNode, so the tree must hold only TNode
     * instances. A UDA node is skipped together with its whole subtree, and a node with no
     * children is appended as a terminal field.
     */
    private static void getAllTerminalNodes( SchemaNode node, final List<? super TNode> terminalNodes )
    {
        if( (( TNode )node ).isUDA() )
        	return;     
        
        SchemaNode[] nodeChildren = node.getNodeChildren( true );
        
        if( nodeChildren.length == 0 )
        	terminalNodes.add( ( TNode )node );
        
        for( int i = 0; i < nodeChildren.length; i++ )
        	getAllTerminalNodes( nodeChildren[i], terminalNodes );
    }    
    
    /**
     * Keeps, in walk order, each terminal field that is either a table reference or reports itself
     * as hierarchy-enumerable.
     */
    static List<TNode> getLinkNodes( TNodeRootForOccurrence rootNode )
    {		// May return key fields too
		final List<TNode> linkNodes = new ArrayList<TNode>();
    	List<TNode> fieldSchemaNodes = getFieldSchemaNodes( rootNode );
    	 
    	for( TNode linkNode : fieldSchemaNodes )
    	{ 
    		boolean isRTContextField = RtcFacetOnTableReferenceUtils.isTableRefNode( linkNode );
    		if( isRTContextField || linkNode.isHierarchyEnumerable() )
    			linkNodes.add( linkNode );
    	}
    	
    	return linkNodes;
    }
 
    /**
     * Returns the XPath text of the first atomic predicate whose node is the very same instance as
     * linkField (identity, not equality). Returns null when the predicate is null or no atomic
     * part touches that field. For a predicate with conditions on two fields, only the condition
     * on linkField comes back.
     */
    public static String extractEnumerableLevelPredicateOnTargetPredicateIfAny( String targetPredicate, TNode targetTableNode, TNode linkField )
    {
    	if( targetPredicate == null )
    		return null;
    	
    	XPathPredicateFilter xPathPredicateFilter = XPathPredicateFactory.create( targetPredicate, targetTableNode );
        List<XPathPredicateFilter> xPathPredicateFilters = XPathUtils.extractAtomicPredicates( xPathPredicateFilter, new ArrayList<XPathPredicateFilter>() );
        for( XPathPredicateFilter f : xPathPredicateFilters )
        	if( f instanceof XPathAtomicPredicate )
        	{
        		TNode n = ( ( XPathAtomicPredicate )f ).getTNode();
        		if( n == linkField )
        			return f.toXPathExpression();
        	}
        
        return null;
    }
    
    /**
     * Collects the last path step of each reference element in document order, then reverses them.
     * An expression whose references are /a/b then /c yields the label "c / b".
     */
    public static String getDefaultHierarchyViewLabel( String xmlDimensionExpression )
    {
    	String referenceStart = "<reference>";
    	String referenceEnd = "</reference>";
    	int length = referenceStart.length();
    	
    	List<String> linkNodes = new ArrayList<String>();
    	String s = xmlDimensionExpression;
    	for( int start = s.indexOf( referenceStart ); start != -1; start = s.indexOf( referenceStart ) )
    	{
    		String pathExpression = s.substring( start + length, s.indexOf( referenceEnd ) );
    		linkNodes.add( Path.parse( pathExpression ).getLastStep().format() );
    		// Skips past the closing tag: length is 11, the opening tag's length, and adding 1
    		// gives 12, the closing tag's length. Each opening tag must be followed by a closing
    		// one.
    		s = s.substring( s.indexOf( referenceEnd ) + length + 1 );
    	}
    	
    	Collections.reverse( linkNodes );
    	return String.join( " / ", linkNodes );
    }
}
