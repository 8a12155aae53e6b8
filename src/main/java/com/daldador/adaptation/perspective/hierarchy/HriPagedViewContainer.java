/*
 * Holds up to two paged views over a member's children: one over the member's target level and,
 * when a non-recursive target level also exists, a second one over that level, which makes the
 * container multi-level. The constructor builds the views and an orphan-parent member up front.
 * With no target level nothing is built, and most queries fall back to empty, null or false.
 * Navigation and page queries go to the target view for a single-level container but to the
 * non-recursive view for a multi-level one. Member lists join target members, non-recursive
 * members and the orphan parent, whose index in page is set to the list's size at that point.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationBridge;

import java.util.ArrayList;
import java.util.List;

/** Allows to delegate some methods for this object (keeps instances of the target and non-recursive target pagedViews
 * inside and manage the paging of them) */
public final class HriPagedViewContainer
  {              
    private final HriMember member;
    private final HriMember orphanParent;
    /**
     * True when either level is missing. For example, a target level with no non-recursive level
     * is single-level, and only both levels together give a multi-level container.
     */
    private final boolean singleLevel;
    private final HriExpander expander;
    private final HriDimensionLevel targetLevel;
    private final HriDimensionLevel nonRecursiveTargetLevel;
    private HriPagedView targetPagedView;
    private HriPagedView nonRecursiveTargetPagedView;
    
    public HriPagedViewContainer(HriMember member, HriExpander expander)
      {
        this.member=member;
        this.expander=expander;
          
        this.targetLevel=member.getTargetLevel();
          
        this.nonRecursiveTargetLevel=member.getNonRecursiveTargetLevelIfAny(); 
          
        this.singleLevel=targetLevel==null || nonRecursiveTargetLevel==null;

        targetPagedView=null;
        nonRecursiveTargetPagedView=null;
          
        // With no target level the orphan parent and both views stay null.
        if (targetLevel==null) { this.orphanParent=null; return; }
          
        // The orphan parent is built with no row reference and no paged view, at index 0. Its
        // index is overwritten each time it is handed out.
        this.orphanParent=this.expander.buildMember(this.member, targetLevel, null, null, (short)0); 
          
        this.targetPagedView=HriPagedView.buildMemberPagedView(member, targetLevel, this.expander);         
          
        // A single-level container stops here, leaving nonRecursiveTargetPagedView null.
        if (singleLevel) return;
          
        this.nonRecursiveTargetPagedView=
                HriPagedView.buildMemberPagedView(member, nonRecursiveTargetLevel, this.expander);
      }
    
    /**
     * True as soon as the target view needs a refresh. A multi-level container also asks the
     * non-recursive view, and a container with no target view never needs one.
     */
    public boolean isRefreshNeeded()
      {
        if (targetPagedView==null) return false;
        
        boolean refreshNeeded=targetPagedView.isRefreshNeeded();
        if (refreshNeeded) return refreshNeeded;
        
        if (singleLevel) return refreshNeeded;
                
        if (nonRecursiveTargetPagedView==null) return false;
            
        return nonRecursiveTargetPagedView.isRefreshNeeded();
      }
      
    public boolean isMultiLevel() { return !singleLevel; }

    public HriPagedView getTargetPagedView() { return targetPagedView; }
    
    public HriPagedView getNonRecursiveTargetPagedView() { return nonRecursiveTargetPagedView; }
    
    // Navigation methods ----------------------------------------------------------------------------------------------  
    
    public void start() 
      { 
        // Resets every existing view to its first page. A multi-level container resets both views.
        if (targetPagedView==null) return;
        
        targetPagedView.positionToFirstPage();  
        
        if (singleLevel) return;
        
        nonRecursiveTargetPagedView.positionToFirstPage();  
      }
    
    /**
     * A single-level container moves the target view. A multi-level one moves only the
     * non-recursive view and leaves the target view where it is. previous and last follow the same
     * rule.
     */
    public void next() 
      { 
        if (singleLevel)
          {
            targetPagedView.positionToNextPage();  
            if (!HriDimensionLevel.singleIteration) return;
          }
        
        nonRecursiveTargetPagedView.positionToNextPage(); 
      }
    
    public void previous() 
      {
        if (singleLevel)
          {
            targetPagedView.positionToPreviousPage();  
            if (!HriDimensionLevel.singleIteration) return;
          }
            
        nonRecursiveTargetPagedView.positionToPreviousPage();  
      }
    
    public void last() 
      {
        if (singleLevel)
          {
            targetPagedView.positionToLastPage();  
            if (!HriDimensionLevel.singleIteration) return;
          }
            
        nonRecursiveTargetPagedView.positionToLastPage();  
      }
    
    /**
     * Picks the row key from the child: its enumeration value, else its join occurrence when the
     * child's page is a join, else its occurrence, each occurrence converted through
     * AdaptationBridge. Only a view of this container that is the child's own page object is
     * repositioned, and a child paged elsewhere changes nothing.
     */
    public void positionPageOnChildNode(HriMember childMember)
      {
        if (childMember==null) return;
        
        Object value=null;
        
        HriPagedView memberPagedView=childMember.getPage();
        if (memberPagedView==null) return;
          
        if (childMember.isEnumerationNode()) value=childMember.getEnumerationValue();
        else if (memberPagedView.isJoin() && childMember.getJoinOccurrence()!=null) 
          value=AdaptationBridge.toCfOccurrence(childMember.getJoinOccurrence()); 
        
        else if (childMember.getOccurrence()!=null) 
          value=AdaptationBridge.toCfOccurrence(childMember.getOccurrence()); 
          
        HriPagedView pagedView=getTargetPagedView();
        HriPagedView nonRecursivePagedView=getNonRecursiveTargetPagedView();
          
        // Identity comparison: a different view object over the same rows is not treated as the
        // child's page.
        if (pagedView==memberPagedView) 
          {
            pagedView.positionPageOnRow(value); 
          }
        if (nonRecursivePagedView==memberPagedView) 
          {
            nonRecursivePagedView.positionPageOnRow(value); 
          }
      }
    
    /**
     * Both member getters return a new empty list when their view is absent.
     */
    public List<HriMember> getTargetPagedMembers() { if (targetPagedView==null) return new ArrayList<HriMember>(); return targetPagedView.getPageMembers(); }
    
    public List<HriMember> getNonRecursiveTargetPagedMembers() { if (nonRecursiveTargetPagedView==null) return new ArrayList<HriMember>(); return nonRecursiveTargetPagedView.getPageMembers(); }
    
    /**
     * Returns null unless the expander reports an orphan folder for the member. Before returning,
     * it sets the single shared orphan parent's index in page to the argument, so each call
     * re-indexes the same instance.
     */
    public HriMember getOrphanParentOrNull(short firstAvailableIndexInPage) 
      { 
        if (!expander.hasOrphanFolder(member)) return null;
        if (orphanParent!=null) orphanParent.setIndexInPage(firstAvailableIndexInPage);
        return orphanParent; 
      }
    
    /**
     * Covers only the current pages. Non-recursive members are appended to the list from
     * getTargetPagedMembers, and the orphan parent goes last. For example, 3 target and 2
     * non-recursive members give the orphan parent index 5.
     */
    public List<HriMember> getMembers()
      {    
        List<HriMember> memberList=getTargetPagedMembers();
        
        if (isMultiLevel())
          memberList.addAll(getNonRecursiveTargetPagedMembers());
        
        addOrphanParent(memberList);
        
        return memberList;
      }
    
    /**
     * Covers all members rather than the current page. Non-recursive members are numbered after
     * the target members: with 4 target members they start at index 4, and the orphan parent
     * follows at the final list size.
     */
    public List<HriMember> getAllMembers() 
      {
        if (targetPagedView==null) return new ArrayList<HriMember>();
        
        if (isLeaf()) 
          { 
            ArrayList<HriMember> list=new ArrayList<HriMember>(); 
            
            addOrphanParent(list);
            
            return list;
          }
        
        List<HriMember> members=targetPagedView.getAllMembers((short)0);
        if (nonRecursiveTargetPagedView!=null) { members.addAll(nonRecursiveTargetPagedView.getAllMembers((short)members.size())); }  // Non recursive direct members
        
        addOrphanParent(members);
        
        return members; 
      }
    
    /**
     * The orphan parent's index is the list size before it is added, so it always sits at the next
     * free position.
     */
    private void addOrphanParent(List<HriMember> memberList)
      {
        // No target level: no orphan parent
        if (targetLevel==null) return;
        
        HriMember orphanParent=getOrphanParentOrNull((short)memberList.size());
        if (orphanParent!=null) memberList.add(orphanParent);
      }
    
    public HriExpander getExpander() { return expander; }
      
    /**
     * An orphan folder means the member is never a leaf, and having no target view means it always
     * is. Otherwise each existing view must be empty with no previous page. A non-recursive view
     * that is slow to reach its first next is treated as non-leaf before its emptiness is checked.
     */
    public boolean isLeaf() 
      { 
        if (expander.hasOrphanFolder(member)) return false;
        
        if (targetPagedView==null) return true;
        
        if (!targetPagedView.isEmpty()) return false;
        if (targetPagedView.hasPreviousPage()) return false;
        
        if (nonRecursiveTargetPagedView==null) return true;
        
        if (nonRecursiveTargetPagedView.isLongTimeForFirstNext()) return false;
        if (!nonRecursiveTargetPagedView.isEmpty()) return false;
        if (nonRecursiveTargetPagedView.hasPreviousPage()) return false;
        
        return true; 
      }
      
    /**
     * True if either view reports that reaching its first next takes a long time.
     */
    public boolean isLongTimeForFirstNext()
      {
        if (targetPagedView==null) return false;
        if (targetPagedView.isLongTimeForFirstNext()) return true;
        
        if (nonRecursiveTargetPagedView==null) return false;
        
        return nonRecursiveTargetPagedView.isLongTimeForFirstNext();
      }
      
    /**
     * Mirrors next(): a multi-level container reports only the non-recursive view's next page, and
     * previous pages follow the same rule.
     */
    public boolean hasNextPage() 
      { 
        if (targetPagedView==null) return false;
        
        if (singleLevel) return targetPagedView.hasNextPage();
        
        if (nonRecursiveTargetPagedView==null) return false;
        
        return nonRecursiveTargetPagedView.hasNextPage(); 
      }
      
    public boolean hasPreviousPage() 
      { 
        if (targetPagedView==null) return false;
        
        if (singleLevel) return targetPagedView.hasPreviousPage(); 
        
        if (nonRecursiveTargetPagedView==null) return false;
        
        return nonRecursiveTargetPagedView.hasPreviousPage(); 
      }
      
    /**
     * Searches the target view's current page first, then the non-recursive view's, and returns
     * null when neither holds the path.
     */
    public HriMember getMember(HriPath pathRef) 
      {
        HriMember result=null;
        
        if (targetPagedView!=null) result=targetPagedView.getMember(pathRef);        
        if (result!=null) return result;
        
        if (nonRecursiveTargetPagedView!=null) result=nonRecursiveTargetPagedView.getMember(pathRef);
        
        return result;
      }
      
    /**
     * Chooses the view whose level is the child's level, by identity. The key is the enumeration
     * value or the raw occurrence, with no AdaptationBridge conversion, or the join occurrence for
     * a join view. A null key or a level matching neither view gives false.
     */
    public boolean containsChild(HriMember childMember)
      {
        Object value=childMember.isEnumerationNode()?
                          childMember.getEnumerationValue():childMember.getOccurrence();
          
        // This local hides the field and re-reads the member's current target level. The
        // non-recursive check below uses the field.
        HriDimensionLevel targetLevel=member.getTargetLevel();
          
        if (targetPagedView!=null && childMember.getLevel()==targetLevel)
          {            
            if (targetPagedView.isJoin()) // In the case of a join, we need to 
              {                           // search by the join occurrences
                value=childMember.getJoinOccurrence();
              }
              
            if (value==null) return false;
            
            return targetPagedView.containsValue(value);
          }
        
        if (nonRecursiveTargetPagedView!=null && childMember.getLevel()==nonRecursiveTargetLevel)
          {
            if (nonRecursiveTargetPagedView.isJoin()) // In the case of a join, we need to 
              {                                       // search by the join occurrences
                value=childMember.getJoinOccurrence();
              }
            if (value==null) return false;
            
            return nonRecursiveTargetPagedView.containsValue(value);
          }
        
        return false;
      }

    
    
    // Information methods ---------------------------------------------------------------------------------------------    
          
    private static final String separator=
            unmaskToString(toMaskedChars("")
    );
    @Override
    public String toString()
      {
        String result="";
        
        // Concatenates the views' strings, putting the separator constant before the non-recursive
        // view when there is one.
        if (targetPagedView!=null) result+=targetPagedView;
        if (nonRecursiveTargetPagedView!=null) result+=separator+nonRecursiveTargetPagedView;
        
        return result;
      }
      
    /**
     * Read live from the expander parameters on each call, unlike HriPagedView, which caches the
     * page size.
     */
    public int getPageSize() { return getExpander().getParameters().getPageSize(); }
    private static char[] toMaskedChars(String input)
      {
        char[] buffer=input.toCharArray();
        if (buffer.length<2) buffer[0]^=0x65;
        return buffer;
      }
    private static String unmaskToString(char[] input)
      {
        int maskLength=5;
        // Un-mask
        char[] buffer=input;
        
        int mask;
        String value;
        int inputLength=buffer.length;
        for (int a = 0; a < inputLength; a++)
          {
            if (a % maskLength == 0) mask = 50;
            else if (a % maskLength == 1) mask = 51;
            else if (a % maskLength == 2) mask = 23;
            else if (a % maskLength == 3) mask = 68;
            else mask = 101;
            buffer[a] = (char)(buffer[a] ^ mask);
          }
        value=new String(buffer).intern();
          
        return value;
      }
  }
