package com.valbenia.cce.view.hierarchy.actions;

import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.HStep;
import com.valbenia.cce.view.hierarchy.navigation.pagination.HPaginationBuilder;
import com.valbenia.cce.view.hierarchy.navigation.pagination.Pagination;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class HTargetLeafIterator is an iterator that will navigate through the hierarchy below a start member and retrieve its members.
 */
public final class HTargetLeafIterator implements Iterator<Member> {

	private final Hierarchy hierarchy;
	// We get all rows that may be in the return set
	private final List<MemberPath> rows=new ArrayList<MemberPath>();
	
	private final Iterator<MemberPath> memberPathIterator;
	private final boolean targetOnly;
	
    /**
     * Creates a iterator that will navigate through the hierarchy below the start member.
     * @param aHierarchy The hierarchy instance.
     * @param startMember The member from which we start the navigation.
     * @param copiedLeafOnly <code>true</code> if only target members are returned.
     */
    public HTargetLeafIterator(Hierarchy aHierarchy, Member startMember, boolean copiedLeafOnly){
        super();
        this.hierarchy = aHierarchy;
        this.targetOnly=copiedLeafOnly;
        // We get all rows that may be in the return set
        navigate(startMember);
        this.memberPathIterator=rows.iterator();
    }
    
	@Override
    public boolean hasNext() {
		return memberPathIterator.hasNext();
    }
	
	@Override
    public Member next() {
		// Each path is resolved again through the hierarchy at the moment it is returned.
		return hierarchy.getMember(memberPathIterator.next());
    }

    /**
     * Returns the maximum number of steps among the member paths of the current instance.
     * @return Max depth.
     */
    public int getMaxDepth(){
        int max=0;
        for ( MemberPath p : rows ){
            // Assumes every collected path is an HMemberPath.
            if ( ((HMemberPath) p).getSteps().length > max){
                max = ((HMemberPath) p).getSteps().length;
            }
        }
        return max;
    }
    
    /**
     * Navigate through all members below the given member.
     * @param parent The start member.
     */
    private void navigate( Member parent){
        ArrayList<HStep> branch = new ArrayList<HStep>();
        navigate( parent, branch);
    }

    /**
     * Navigate through all members below the given member.
     * @param parent The parent member.
     * @param branch The steps already navigated (to avoid to navigate multiple time through the
     * 				 same steps).
     */
    private void navigate( Member parent, List<HStep> branch){
        // We get all children of parent
        MemberPath parentPath = parent.getPath();
        
        // The root is never returned. When targetOnly is set, non-target members are skipped but
        // their children are still explored.
        if (!parent.isRoot() && !(targetOnly && !parent.isTarget())){
        	rows.add(parentPath);
        }
        
        // A non-recursive target ends its branch; recursive targets are explored further.
        if (parent.isTarget() && !parent.isRecursive() ){//a non recursive target has nothing more to navigate
        	return;
        }else{

            HStep step=((HMemberPath)parentPath).lastStep();
            if (step!=null) {
    			// Check if the step already exists in the branch list. If it does, abort navigation.
    			if (branch.contains(step)) {
    				return;
    			} 
    			// Adds the step to the branch list
    			branch.add(step);
    		}

            // A pagination is only used to browse a level. So we use a new pagination
            // each time we browse a level
            Pagination pagination = new HPaginationBuilder(hierarchy, parent).buildPagination();
            MemberPath cursor = null;
            Page p;
            while (true) {
				
            	p = cursor == null ? pagination.getFirstPage() : pagination.getNextPage(cursor);				
            	List<Member> members = p.getMembers();
				// An empty page under a target parent ends its exploration. For other parents, the
				// loop relies on isLastPage.
				if (members.isEmpty() && parent.isTarget()){
					//stop when a target parent has no children
					return;
				}
				
				for (Member m:members){
                    // We continue our exploration until the end of the hierarchy         
                    navigate( m, branch);
				}
				if (p.isLastPage()){
					break;
				} 
				// The next page is requested relative to the last member of the current one.
				cursor=members.get(members.size()-1).getPath();
			}
        }
    }
    
}
