/*
 * Abstract base for a paged window over a member's child rows at one dimension level. Subclasses
 * supply the positioning, paging, emptiness and membership queries. The base keeps the parent
 * member, the level and the expander, caches the page size from the expander's parameters when
 * constructed, and records the join flags. Child members are produced by the expander from a row
 * reference, this view and an index in page. The static factory builds the member-backed concrete
 * view.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.view.hierarchy.stateless.MemberPath;

import java.util.List;

public abstract class HriPagedView
  {
    protected HriMember member;
    protected final HriDimensionLevel level;
    protected final HriExpander expander;
    
    /** Page size, cached from the expander parameters */
    protected final int pageSize;
    
    /** Indicates if the associated target was set as a join or not */
    protected final boolean join;
    
    /** Indicates if the associated join target is ordered or not */
    protected final boolean joinTargetOrdered;
    
    protected HriPagedView(HriMember member, HriDimensionLevel level, HriExpander expander, boolean join, boolean joinTargetOrdered)
      {    
        this.member=member;
        this.level=level;
        this.expander=expander;
        // The page size is read once here, so a later change to the expander parameters is not
        // seen by this view. The expander must be non-null because it is used immediately.
        this.pageSize=this.expander.getParameters().getPageSize();
        this.join=join;
        this.joinTargetOrdered=joinTargetOrdered;
      }  
      
    public boolean isJoin() { return join; }
    public boolean isJoinTargetOrdered() { return joinTargetOrdered; }
      
    public abstract long getPositionOfFirstRowOrUnknown();
      
    public abstract int getRowsSize();
      
    public abstract boolean isRefreshNeeded();
    
    public abstract boolean isEmpty();
    
    public abstract Object getStartRow();
    
    public abstract boolean hasPreviousPage();
    
    public abstract boolean hasNextPage();
    
    public abstract void positionToFirstPage();
    
    public abstract void positionToLastPage();
    
    public abstract void positionToPreviousPage();
    
    public abstract void positionToNextPage();
    
    public abstract void positionPageOnRow(Object rowRef);
    
    public abstract void positionPageOnRowAtFirstPosition(Object rowRef);
    
    public abstract void positionPageOnMemberAtFirstPosition(MemberPath memberPath);
    
    public abstract TableSizeEstimation getFullSizeEstimation();
    
    public abstract List<HriMember> getPageMembers();
    
    public abstract List<HriMember> getAllMembers(short firstAvailableIndexInPage);    

    public abstract boolean containsValue(Object rowRef);

    public abstract boolean isLongTimeForFirstNext();
    
    /**
     * Builds an HriMemberPagedView from the expander's parameters and returns whatever its
     * buildMemberPagedView call returns for the same expander.
     */
    public static HriPagedView buildMemberPagedView(HriMember member, HriDimensionLevel level, HriExpander expander)
      { 
        return new HriMemberPagedView(member, level, expander.getParameters())
          .buildMemberPagedView(expander); 
      } 
      
    /**
     * Returns null when the current page has no start row. Otherwise it builds the child for that
     * row at index 0 in the page.
     */
    protected HriMember buildStartMember()
      {
        Object startRow=getStartRow();          
        if (startRow==null) return null;
        
        HriMember childMember=expander.buildMember(member, level, startRow, this, (short)0);
        return childMember;
      }
      
    /**
     * Scans only the current page and matches by formatted path strings, not by HriPath.equals, so
     * two paths match when they format the same way. It returns null when nothing matches, and it
     * stops after the first member when singleIteration is set.
     */
    public HriMember getMember(HriPath pathRef)
      {
        for (HriMember m:getPageMembers()) 
          {
            if (m.getPath().format().equals(pathRef.format())) return m;
            if (HriDimensionLevel.singleIteration) break;
          }
        return null;
      }
      
    /**
     * Builds a child of this view's member for the given row, placing it at the caller's index in
     * page.
     */
    protected HriMember buildMember(Object rowRef, short indexInPage)
      {
        return expander.buildMember(member, level, rowRef, this, indexInPage);
      }

  }
