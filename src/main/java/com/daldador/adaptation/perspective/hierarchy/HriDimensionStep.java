/*
 * Identifies how a dimension level is reached from its parent: a whole-hierarchy step, a target
 * table, an enumeration, a joint through a link table, a selection or a recursive link. Each step
 * formats itself as token:path, and two-node steps join their paths with ";". match compares a
 * string with both format and format_v2, so references written in either spelling are recognized,
 * and formatMinimum gives the path part without the token.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.schema.definition.TNode;

public abstract class HriDimensionStep
{
    /**
     * Prefixes that format places before TOKEN_SEPARATOR; AllStep's format is the bare "all".
     */
    public static final String HIERARCHY_ALL_LEVEL_TOKEN = "all";
    public static final String TARGET_LEVEL_TOKEN        = "target";
    public static final String SELECT_LEVEL_TOKEN        = "select";
    public static final String ENUM_LEVEL_TOKEN          = "enum";
    public static final String JOINT_LEVEL_TOKEN         = "joint";
    public static final String RECURSIVE_LEVEL_TOKEN     = "recursive";

    public static final String TOKEN_SEPARATOR           = ":";
    public static final String LEVEL_SEPARATOR           = ",";
    public static final String INTRALEVEL_SEPARATOR      = ";";

    
    /**
     * Holds either a single node or, for two-node steps, an Object[2] built by the second
     * constructor.
     */
    protected final Object       link;


    protected HriDimensionStep(Object aLink)
    {
        link = aLink;
    }
    

    protected HriDimensionStep(Object aLink1, Object aLink2)
    {
        Object[] links = new Object[2];
        links[0]= aLink1;
        links[1]= aLink2;
        link = links;
    }
    
    
    public final String toString()
    {
        return format();
    }
    
    
    public abstract String format();

    /**
     * Format without LevelName TOKEN (OK for AllStep)
     * @return the step reference without its level token, or null if unknown
     */
    public String formatMinimum(){
        if(link == null)
            return "";
        if(link instanceof TNode)
        {
            TNode tn = (TNode)link;
            return tn.getPathInSchema().format();
        }
        return null;
    }

    
    /**
     * By default this equals format, so match tests the same string twice unless a subclass
     * overrides it.
     */
    protected String format_v2()
    {
        return format();
    }

    
    public final boolean match(String aString)
    {
        if (format().equals(aString))
            return true;
        if (format_v2().equals(aString))
            return true;
        return false;
    }

    
    static final class AllStep extends HriDimensionStep
    {
        public AllStep()
        {
            super(null);
        }
        

        public String format()
        {
            return HIERARCHY_ALL_LEVEL_TOKEN;
        }
    }

    
    static final class TargetStep extends HriDimensionStep
    {
        public TargetStep(TNode aNode)
        {
            super(aNode);
        }


        public String format()
        {
            TNode tn = (TNode) link;
            return TARGET_LEVEL_TOKEN + TOKEN_SEPARATOR
                    + tn.getPathInSchema().format();
        }

        
        /**
         * Appends the Path object through string conversion instead of format(), so references
         * built that way also match.
         */
        public String format_v2()
        {
            TNode tn = (TNode)link;
            return TARGET_LEVEL_TOKEN + TOKEN_SEPARATOR + tn.getPathInSchema();
        }

    }

    
    static final class EnumerationStep extends HriDimensionStep
    {
        public EnumerationStep(TNode aNode)
        {
            super(aNode);
        }


        public String format()
        {
            TNode tn = (TNode) link;
            return ENUM_LEVEL_TOKEN + TOKEN_SEPARATOR +
               tn.getPathInSchema().format();
        }
        
    }

    
    static final class JointStep extends HriDimensionStep
    {
    	
    	private final TNode targetLinkNode;
    	private final TNode linkNode;

    	/**
    	 * The link array holds the target node first and the link node second, which is the same
    	 * order format prints them.
    	 */
    	public JointStep(TNode aTargetNode, TNode aLinkNode)
        {
            super(aTargetNode, aLinkNode);
            targetLinkNode = aTargetNode;
            linkNode = aLinkNode;

        }


        public String format()
        {
            return JOINT_LEVEL_TOKEN + TOKEN_SEPARATOR + 
            (targetLinkNode).getPathInSchema().format() + INTRALEVEL_SEPARATOR +
            linkNode.getPathInSchema().format();
        }
        
        
        public String formatMinimum(){
            return (targetLinkNode).getPathInSchema().format() + INTRALEVEL_SEPARATOR +
            linkNode.getPathInSchema().format();
        }
    }

    
    static final class SelectStep extends HriDimensionStep
    {
    	private final TNode selectNode;
    	private final TNode tableNode;

        /**
         * The link array holds the link node first and the table second, but format prints the
         * table path before the selected node's path.
         */
        public SelectStep(TNode aLinkNode, TNode aTableNode)
        {
            super(aLinkNode, aTableNode);
            selectNode = aLinkNode;
            tableNode = aTableNode;
        }



        public String format()
        {
            return SELECT_LEVEL_TOKEN + TOKEN_SEPARATOR + 
            (tableNode)
            .getPathInSchema().format()  + INTRALEVEL_SEPARATOR +
            selectNode.getPathInSchema().format();
        }


        public String format_v2()
        {
            return SELECT_LEVEL_TOKEN + TOKEN_SEPARATOR +
            (tableNode).getPathInSchema() + INTRALEVEL_SEPARATOR +
            selectNode.getPathInSchema().format();
        }
        
        
        public String formatMinimum(){
            return (tableNode).getPathInSchema().format() + INTRALEVEL_SEPARATOR +
            selectNode.getPathInSchema().format();
        }
    }

    
    static final class RecursiveStep extends HriDimensionStep
    {

    	private final TNode rlinkNode;

        public RecursiveStep(TNode aLinkNode)
        {
            super(aLinkNode);
            rlinkNode = aLinkNode;
        }


        public String format()
        {
            return RECURSIVE_LEVEL_TOKEN + TOKEN_SEPARATOR +
            rlinkNode.getPathInSchema().format();
        }

        
        /**
         * Uses the token spelled "resursive", so references written with that spelling still match
         * this step.
         */
        public String format_v2()
        {
            final String RECURSIVE_LEVEL_TOKEN_V2 = "resursive";
            return RECURSIVE_LEVEL_TOKEN_V2 + TOKEN_SEPARATOR + 
            rlinkNode.getPathInSchema().format();
        }
    }
}
