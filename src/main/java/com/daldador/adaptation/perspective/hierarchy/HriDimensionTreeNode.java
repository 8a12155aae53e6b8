package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Tree state of a dimension level: its children, its check state and
 * its schema level.
 */
public final class HriDimensionTreeNode
{
    private final HriDimensionLevel dimensionLevel;
    private final boolean           terminal;
    private final List<HriDimensionLevel> children = new ArrayList<HriDimensionLevel>();
    private final TreeNodeState     state          = new TreeNodeState();

    //The schemaLevel is used when we need it to build on demand the children...
    private final HrsDimensionLevel schemaLevel;

    
    /**
     * The schema level is opened on the dataset before its children and recursive links are read.
     * A level is terminal only with no schema children and no recursive links. A recursive level
     * ignores recursive links, so its own recursion does not make it non-terminal.
     */
    HriDimensionTreeNode(HriDimensionLevel l, HrsDimensionLevel schemaLevel)
    {
        this.dimensionLevel = l;
        this.schemaLevel = schemaLevel;
        this.schemaLevel.open(dimensionLevel.getDataset()); 

        //Test if dimension is terminal --> No children + no recursive links from root

        boolean b1 = schemaLevel.getChildren().size() != 0;

// For recursives links, we must verify we are not visiting the
// root table
        boolean b2 = schemaLevel.getRecursiveLinks().size() != 0 && !l.isRecursive();

        this.terminal = !(b1 || b2);
    }


    //Only the first checked child is kept, the others are removed
    void removeUncheckedLevels()
    {
    	// Keeps the first checked child and removes every other one, including later checked ones.
    	// Removal goes through the iterator so the list can change during the loop. Then it
    	// recurses down the next-level chain.
    	boolean foundFirstChecked = false;
    	Iterator<HriDimensionLevel> it = getChildrenIterator();
    	while(it.hasNext()){
    		HriDimensionLevel level = it.next();
    		if(level.getState().isChecked() && !foundFirstChecked){
    			foundFirstChecked = true;
    		} else {
    			it.remove();
    		}
    	}
    	
    	if(dimensionLevel.getNextLevel() != null)
    		dimensionLevel.getNextLevel().removeUncheckedLevels();
    }
    
    
    boolean isTerminal()
    {
        return terminal;
    }


    public Iterator<HriDimensionLevel> getChildrenIterator()
    {
    	return children.iterator();
    }

    /**
     * Returns the live list. setExpressionToDimensionLevel iterates it and changes the children's
     * check states.
     */
    public List<HriDimensionLevel> getChildren()
    {
    	return children;
    }
    
    void addChildLevel(HriDimensionLevel aChild)
    {
        this.children.add(aChild);
    }


    void resetChildren()
    {
        this.children.clear();
    }


    public boolean isLeaf()
    {
        return this.children.isEmpty();
    }


    TreeNodeState getState()
    {
        return this.state;
    }


    HrsDimensionLevel getSchemaLevel()
    {
        return schemaLevel;
    }
    
    
    
    private boolean expanded;

    public boolean isExpanded()
    {
        return this.expanded;
    }


    public void setExpanded(boolean b)
    {
        this.expanded = b;
    }


    /**
     * A hidden permission on the link node wins. If the link node instance or the dataset is
     * missing, the result is read-write. Otherwise the table node's permission decides.
     */
    public AccessPermission getAccessPermission(Session aSession)
    {
        HrsDimensionLink link = dimensionLevel.getLink();
        if (link != null)
        {
            DstDatasetWithContentType linkNodeInstance = dimensionLevel.getLinkNodeInstance();
            if (linkNodeInstance == null)
                return AccessPermission.getReadWrite();
        
            AccessPermission ap =
                aSession.getPermissions().getNodeAccessPermission(link.getLinkNode(),
                                                                  linkNodeInstance.asAdaptation());
            if (ap.isHidden())
                return ap;
        }
        
        DstDatasetWithContentType instance = dimensionLevel.getDataset();
        if (instance== null)
        {
        	return AccessPermission.getReadWrite(); 	
        }
        
        final SchemaNode node = dimensionLevel.getTableSchemaNode();
        if (node != null)
        {
        	return aSession.getPermissions().
        		getNodeAccessPermission(node, instance.asAdaptation());
        }
        
        return AccessPermission.getReadWrite(); 
    }


    /**
     * Reads the flag where setAllowIncompleteTernaryJointLink stores it, so all levels sharing a
     * target see one value. A recursive target must have a previous level.
     */
    public boolean isAllowIncompleteTernaryJointLink()
    {
    	// The value is read from the target level, or from its previous level if the target is recursive
    	HriDimensionLevel targetLevel = dimensionLevel.getTargetLevel();
    	if(targetLevel.isRecursive())
    		targetLevel = targetLevel.getPreviousLevel();
    	HriDimensionTreeNode targetNode = targetLevel.getNode();
    	return targetNode.getAllowIncompleteTernaryJointLink();
    }
    public boolean getAllowIncompleteTernaryJointLink(){
    	return this.allowIncompleteTernaryJointLink;
    }
    
    private boolean allowIncompleteTernaryJointLink = false;
    /**
     * Sets the flag on this node only. setAllowIncompleteTernaryJointLink routes the value to the
     * target's node.
     */
    public void allowIncompleteTernaryJointLink(boolean allow)
    {
    	this.allowIncompleteTernaryJointLink = allow;
    }

    public void setAllowIncompleteTernaryJointLink(boolean allow)
    {
    	// The value is stored on the target level, or on its previous level if the target is recursive
    	HriDimensionLevel targetLevel = dimensionLevel.getTargetLevel();
    	if(targetLevel.isRecursive())
    		targetLevel = targetLevel.getPreviousLevel();
    	HriDimensionTreeNode targetNode = targetLevel.getNode();
    	targetNode.allowIncompleteTernaryJointLink(allow);
    }

    /**
     * Returns false for a non-recursive target and for a ternary intermediate level not allowed to
     * be incomplete. Every other level may be expanded as a root.
     */
    boolean isCandidateToBeADimensionRoot()
    {
        //A non recursive target level cannot have children
        if (dimensionLevel.isTarget() && !dimensionLevel.isRecursive())
            return false;
        
        //We need to decompose the case --> 
        //  TERNARY TERMINAL INTERMEDIATE / TERNARY NON_TERMINAL INTERMEDIATE / NON_TERNARY
       HriDimensionFactoryTernaryHelper helper = new HriDimensionFactoryTernaryHelper(dimensionLevel);
        if (helper.isTernaryIntermediate())
        {
        	//TERNARY TERMINAL INTERMEDIATE 
        	if (this.isAllowIncompleteTernaryJointLink())
	        {
	            //if this TernaryIntermediate link is listed as
	            //authorized to be incomplete, it can be a
	            //valid root. We authorize the factory to expand it.
	        	return true;
	        }
        	else
        	{
        		//TERNARY NON_TERMINAL INTERMEDIATE
        		return false;
        	}
        } else {
        	//NON TERNARY
        	return true; 
        }
    }

    
    String getDimensionLevelXMLExpression()
    {
        return HriDimensionSerialization.getInstance().getDimensionExpression(dimensionLevel);
    }
    
    
    /**
     * Retrieve the children of this node filtered by permission
     * ordered by display label.
     */
    List<HriDimensionLevel> getAuthorizedSortedChildren(Session session, DisplayPolicy displayPolicy){
    	List<HriDimensionLevel> subTree = new ArrayList<HriDimensionLevel>();
        Iterator<HriDimensionLevel> it = this.getChildrenIterator();
        while (it.hasNext())
        {
        	HriDimensionLevel child = it.next();
             AccessPermission ap = child.getAccessPermission(session);
             if (ap.isHidden())
                 continue;

             subTree.add(child);
         }
        
        // Children whose link node is metadata sort after the others, then by label ignoring case.
        // Every child must have a link.
        Collections.sort(subTree, new HriDimensionLevelComparator(displayPolicy));
        return subTree;
    }
    
    
    private static final class HriDimensionLevelComparator implements Comparator<HriDimensionLevel>
    {
        private final DisplayPolicy	displayPolicy;
    	
		HriDimensionLevelComparator(DisplayPolicy displayPolicy){
    		this.displayPolicy = displayPolicy;
    	}

	    public int compare(HriDimensionLevel l1, HriDimensionLevel l2)
	    {
	        boolean b1 = l1.getLink().getLinkNode().isMetadata();
	        boolean b2 = l2.getLink().getLinkNode().isMetadata();
	        if (b1 && !b2)
	            return 1;
	        if (!b1 && b2)
	            return -1;
	
	        final String s1 = l1.getLabel(displayPolicy);
	        final String s2 = l2.getLabel(displayPolicy);
	        return s1.compareToIgnoreCase(s2);
	    }
    }
}
