/*
 * Builds predicate strings over the link table's to-node, from-node and role fields; these strings
 * select link records for lookups and procedures. Each condition compares the last path step of
 * one field with a value quoted by literal, and the compound forms join such conditions with "and"
 * or "or". LinkDescriptor carries a from/to key pair for the multi-link form.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.XPathExpressionHelper;

/**
 * Link table predicate forge utils.
 */
public final class WfsPLinkPredicateUtils
{
    /**
     * A simple descriptor for a link, i.e. a couple of node identifier.
     */
    /* package */ final static class LinkDescriptor
    {
        /**
         * Both fields are mutable through their setters, so a descriptor can be changed after it
         * is built.
         */
        private String fromNode;
        private String toNode;

        public LinkDescriptor( String fromNode, String toNode )
        {
            super();
            this.fromNode = fromNode;
            this.toNode = toNode;
        }

        public final String getFromNode()
        {
            return fromNode;
        }

        public void setFromNode( String aFromNode )
        {
            this.fromNode = aFromNode;
        }

        public final String getToNode()
        {
            return toNode;
        }

        public void setToNode( String aToNode )
        {
            this.toNode = aToNode;
        }
    }

    /**
     * Two descriptors, ("1","2") and ("3","4"), give "(<to> = literal(2) and <from> = literal(1))
     * or (<to> = literal(4) and <from> = literal(3))".
     */
    public static String forListOfChildAndParentNodesPrimaryKeys( LinkDescriptor... linkList )
    {
        final StringBuilder builder = new StringBuilder();
        // The separator is empty for the first entry and " or " afterwards, so the result never
        // starts with "or"; an empty array returns "".
        String currentSeparator = "";

        for ( LinkDescriptor link: linkList )
        {
            builder.append( currentSeparator );
            builder.append( "(" );
            // The to key is passed first because the callee takes the child key before the parent
            // key.
            builder.append( WfsPLinkPredicateUtils.forChildAndParentNodesPrimaryKey( link.getToNode(), link.getFromNode() ));
            builder.append( ")" );

            currentSeparator = " or ";
        }

        return builder.toString();
    }

    public static String forChildAndParentNodes(WfsPNode childNode, WfsPNode parentNode)
    {
        return forChildAndParentNodesPrimaryKey( childNode.getPrimaryKey().format(), parentNode.getPrimaryKey().format() );
    }

    /**
     * In these predicates the child is the link's to node and the parent is its from node.
     */
    public static String forChildAndParentNodesPrimaryKey(String childNodeId, String parentNodeId)
    {
        return WfsPaths._Plink._ToNode.getLastStep().format() + " = " + literal( childNodeId ) + " and "
             + WfsPaths._Plink._FromNode.getLastStep().format() + " = " + literal( parentNodeId ) ;
    }

    public static String forParentNode(WfsPNode node)
    {
        return forParentNodePrimaryKey( node.getPrimaryKey().format() );
    }

    public static String forChildNode(WfsPNode node)
    {
        return forChildNodePrimaryKey( node.getPrimaryKey().format() );
    }

    public static String forChildNodePrimaryKey(String childNodeId)
    {
        return WfsPaths._Plink._ToNode.getLastStep().format() + " = " + literal( childNodeId ) ;
    }

    /**
     * Matches links in either direction, that is, links that enter the node or leave it.
     */
    public static String forChildOrParentNode(WfsPNode node)
    {
        String nodePk = node.getPrimaryKey().format();
        return WfsPaths._Plink._ToNode.getLastStep().format() + " = " + literal( nodePk ) +
                " or " +
                WfsPaths._Plink._FromNode.getLastStep().format() + " = " + literal( nodePk );
    }

    public static String forParentNodePrimaryKey(String parentNodeId)
    {
        return WfsPaths._Plink._FromNode.getLastStep().format() + " = " + literal( parentNodeId ) ;
    }

    public static String forParentNodePrimaryKeyAndRole(String parentNodeId, String role)
    {
        return forParentNodePrimaryKey( parentNodeId )
               + " and "
               + WfsPaths._Plink._Role.getLastStep().format() + " = " + literal( role );
    }

    private static String literal(String aValue)
    {
        // String.valueOf turns a null key into the text "null" before it is encoded, so a null key
        // gives a comparison with that text and no exception.
        return XPathExpressionHelper.encodeLiteralStringWithDelimiters( String.valueOf( aValue ) );
    }

    public static String getSubNodesForNode(final WfsPNode parentNode)
    {
        // Produces the same predicate as forParentNode, which selects the links that leave the
        // node.
        return WfsPLinkPredicateUtils.forParentNodePrimaryKey(
                parentNode.getPrimaryKey().format()
                );
    }
}
