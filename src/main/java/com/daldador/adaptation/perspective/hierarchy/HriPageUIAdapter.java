/*
 * Wraps one page of a hierarchy member's children for display. Static factories open the member,
 * fetch its paged view container and pick either the target paged view (first page) or the
 * non-recursive target paged view (second page, only for a multi-level container). Each instance
 * records whether it is the first page and whether the container is multi-level, and caches the
 * row position where the current page starts. Navigation methods move the underlying paged view
 * and then refresh that cached position, so the position stays in step only when paging goes
 * through this adapter. An adapter built for a member with no container holds no paged view, and
 * then only the null-guarded methods can be used.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.daldador.base.misc.ShouldNotBeCalledException;

import java.util.ArrayList;
import java.util.List;

public final class HriPageUIAdapter
  {
    private final HriPagedView pagedView;
    private final boolean firstPage;
    private final boolean multiLevel;
    /**
     * Row position of the first row of the current page as the paged view reports it, or 0 when
     * there is no paged view. It is set in the constructor and again after each navigation call.
     */
    private long pageStartPosition;
    
  
    /**
     * Opens the member only if it is not already open. A leaf returns false before the container
     * is read. Otherwise the answer is true only when the container holds both a target and a
     * non-recursive target paged view.
     */
    public static boolean isMultiLevelPaginated(HriMember member)
      {
        if (!member.isOpen()) member.open();  // Lazy opening
        if (member.isLeaf()) return false;
        
        HriPagedViewContainer pagedViewContainer=member.getPagedViewContainer();
        
        boolean multiLevel=pagedViewContainer.isMultiLevel();
        
        return multiLevel;
      }    
      
  
    /**
     * Returns an adapter over the target paged view, or an empty adapter marked as first page when
     * the member has no container.
     */
    public static HriPageUIAdapter getFirstOrOnlyPage(HriMember member)
      {        
        return buildPageAdapter(member, true);
      }    
      
  
    /**
     * For a single-level member with a container this throws ShouldNotBeCalledException. A member
     * with no container still gets an empty adapter, marked as not first.
     */
    public static HriPageUIAdapter getSecondPageIfAny(HriMember member)
      {        
        return buildPageAdapter(member, false);
      }    
      
  
    /**
     * Returns null when the member has no container. Otherwise it delegates, which also sets the
     * orphan parent's index in page to the given index.
     */
    public static HriMember getOrphanParent(HriMember member, short index)
      {
        HriPagedViewContainer pagedViewContainer=member.getPagedViewContainer();
        if (pagedViewContainer==null) return null;
        return pagedViewContainer.getOrphanParentOrNull(index);
      } 
      
  
    /** Builds the page adapter of the first or the second page of the member's target. */
    private static HriPageUIAdapter buildPageAdapter(HriMember member, boolean firstPage)
      {        
        // The member is opened on every call, without the isOpen check that isMultiLevelPaginated
        // makes.
        member.open(); // Lazy opening
        
        HriPagedViewContainer pagedViewContainer=member.getPagedViewContainer();
        
        // No container: the adapter has no paged view and is reported as single-level.
        if (pagedViewContainer==null) return new HriPageUIAdapter(null,firstPage,false);
        
        HriPagedView targetPagedView=pagedViewContainer.getTargetPagedView();
        HriPagedView nonRecursiveTargetPagedView=pagedViewContainer.getNonRecursiveTargetPagedView();
        
        boolean multiLevel=pagedViewContainer.isMultiLevel();
        
        HriPagedView pagedView=null;
        
        // First page: the target paged view
        if (firstPage)
          {
            pagedView=targetPagedView;                                      
            return new HriPageUIAdapter(pagedView,firstPage,multiLevel);
          }
        
        // Second page: only for a multi-level target
        if (multiLevel) pagedView=nonRecursiveTargetPagedView; else throw new ShouldNotBeCalledException(errorMessage);
        
        // Reached only for a multi-level container, so this adapter walks the non-recursive target
        // paged view.
        return new HriPageUIAdapter(pagedView,firstPage,multiLevel);
      }
    
    private HriPageUIAdapter(HriPagedView pagedView, boolean firstPage, boolean multiLevel)
      {
        this.pagedView=pagedView;
        this.firstPage=firstPage;
        this.multiLevel=multiLevel;
        // Computing the start position here makes getPageStartPosition valid before any
        // navigation.
        updatePageStartPosition();
      }
    
    // Navigation methods ----------------------------------------------------------------------------------------------  
    
    public void positionToFirstPage() { pagedView.positionToFirstPage(); updatePageStartPosition(); }
    /**
     * Each navigation method first moves the paged view and then re-reads the start position.
     * Reversing the order would cache the previous page's position.
     */
    public void positionToNextPage() { pagedView.positionToNextPage(); updatePageStartPosition(); }
    public void positionToPreviousPage() { pagedView.positionToPreviousPage(); updatePageStartPosition(); }
    public void positionToLastPage() { pagedView.positionToLastPage(); updatePageStartPosition(); }
    
    private void updatePageStartPosition() 
      { 
        // Whatever the paged view returns, including its unknown marker, is stored as it is.
        long pagePosition=pagedView==null?0:pagedView.getPositionOfFirstRowOrUnknown();
        pageStartPosition=pagePosition; 
      }

    // Information methods ---------------------------------------------------------------------------------------------    
    
    public boolean isFirstPage() { return firstPage; }    
    public boolean isMultiLevel() { return multiLevel; }
    
    public long getPageStartPosition() { return pageStartPosition; }
    /**
     * This and the other direct delegations below need a paged view, so they are usable only on
     * adapters built from a container.
     */
    public TableSizeEstimation getFullSizeEstimation() { return pagedView.getFullSizeEstimation(); }
    
    /**
     * Page info is shown only when there is more than one page. For example, a view with no
     * previous and no next page returns false, and so does an adapter with no paged view.
     */
    public boolean mustDisplayPageInfo() 
      { 
        if (pagedView==null) return false;
        
        if (pagedView.hasPreviousPage() || pagedView.hasNextPage()) return true;
        
        return false;
      }
    
    public boolean hasPreviousPage() { return pagedView.hasPreviousPage(); }
    public boolean hasNextPage() { return pagedView.hasNextPage(); }
    
    /**
     * Gives a new empty list when there is no paged view, so callers never receive null.
     */
    public List<HriMember> getPageMembers() { return pagedView==null?new ArrayList<HriMember>():pagedView.getPageMembers(); }
    
    public int getRowsSize() { return pagedView.getRowsSize(); }
    
    @Override
    public String toString()
      {
        // Renders the current page's members through the null-guarded getPageMembers.
        return getPageMembers().toString();
      }
    private static final String errorMessage=
            unmaskToString(toMaskedChars("")
    );
    private static char[] toMaskedChars(String input)
      {
        char[] buffer=input.toCharArray();
        if (buffer.length<2) buffer[0]^=0x77;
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
            if (a % maskLength == 0) mask = 12;
            else if (a % maskLength == 1) mask = 61;
            else if (a % maskLength == 2) mask = 42;
            else if (a % maskLength == 3) mask = 9;
            else mask = 119;
            buffer[a] = (char)(buffer[a] ^ mask);
          }
        value=new String(buffer).intern();
          
        return value;
      }
  }
