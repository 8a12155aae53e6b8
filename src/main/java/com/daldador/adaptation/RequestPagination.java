package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pagination over a source {@link Request} result.
 * 
 * <p>
 * A live {@code RequestPagination} instance requires to hold a reference to the {@link Request} source one.
 * <br>
 * Take this constraint into account when keeping {@code RequestPagination} instances for a long period of time:
 * they may forbid closing the {@code Request}, thus the {@link Service} and the session.
 * 
 * @see Request#getPagination()
 */
@EBXPublicAPI
public final class RequestPagination
{
  private final Request underlyingRequest;
  /**
   * Default page size is 10 rows.
   */
  private int pageSize=10;

  RequestPagination(Request anUnderlyingRequest)
  {
    underlyingRequest=anUnderlyingRequest;
  }

  public int getPageSize()
  {
    return pageSize;
  }

  public void setPageSize(int aPageSize)
  {
    // The smallest accepted size is 2; zero, one and negatives are rejected.
    if (aPageSize<=1)
    {
      throw new IllegalArgumentException("Invalid page size: "+aPageSize);
    }
    this.pageSize=aPageSize;
  }
  
  public Page getFirstPage()
  {
    // A null anchor means start from the beginning of the result.
    return getPageForward_basic(null);
  }
  
  /**
   * @param aPage
   * @return The following page. If {@code aPage.hasNextPage() == false} the returned page is the same as the specified one.
   * @see Page#hasNextPage()
   */
  public Page getNextPage(Page aPage)
  {
    if (!aPage.hasNextPage())
    {
      return aPage;
    }
    // hasNextPage is true only when the page was filled, so the last row exists and becomes the
    // anchor for the next page.
    return getNextPage(aPage.rows.get(aPage.getSize()-1));
  }
  
  /**
   * @param rowJustBeforePage
   * @return The following page. {@code null} is returned if the (occulting) record is not found.
   * @throws IllegalArgumentException if {@code rowJustBeforePage} is {@code null}
   */
  public Page getNextPage(PrimaryKey rowJustBeforePage)
  {
    if (rowJustBeforePage==null)
    {
      throw new IllegalArgumentException("Specified row is null.");
    }
    
    final AdaptationTable table=RequestBridge.getTable(underlyingRequest);
    final Adaptation rec=table.lookupAdaptationByPrimaryKey(rowJustBeforePage);
    
    // A key with no matching record yields null rather than an exception.
    if (rec==null)
    {
      return null;
    }

    return getNextPage(rec);
  }
  
  /**
   * @param rowJustBeforePage
   * @return Page beginning with the row just after specified one.
   * @throws IllegalArgumentException if {@code rowJustBeforePage} is {@code null} or not a table record
   */
  public Page getNextPage(Adaptation rowJustBeforePage)
  {
    if (rowJustBeforePage==null)
    {
      throw new IllegalArgumentException("Specified row is null.");
    }
    // The page navigator anchors on a table occurrence, so other Adaptation kinds are refused.
    if (!(rowJustBeforePage instanceof CfOccurrence))
    {
      throw new IllegalArgumentException("Specified row must be a table record.");
    }
    return getPageForward_basic((CfOccurrence)rowJustBeforePage);
  }

  /**
   * @param aPage
   * @return The previous page. If {@code aPage.hasPreviousPage() == false}, the first page is returned.
   * @see Page#hasPreviousPage()
   */
  public Page getPreviousPage(Page aPage)
  {
    if (!aPage.hasPreviousPage())
    {
      return getFirstPage();
    }
    // An empty page with a row before it follows the last row, so the last page precedes it.
    if (aPage.isEmpty())
    {
      return getLastPage();
    }
    return getPreviousPage(aPage.rows.get(0));
  }

  /**
   * @param rowJustAfterPage
   * @return The previous page. {@code null} is returned if the (occulting) record is not found.
   * @throws IllegalArgumentException if {@code rowJustAfterPage} is {@code null}
   */
  public Page getPreviousPage(PrimaryKey rowJustAfterPage)
  {
    if (rowJustAfterPage==null)
    {
      throw new IllegalArgumentException("Specified row is null.");
    }
    
    final AdaptationTable table=RequestBridge.getTable(underlyingRequest);
    final Adaptation rec=table.lookupAdaptationByPrimaryKey(rowJustAfterPage);
    
    if (rec==null)
    {
      return null;
    }

    return getPreviousPage(rec);
  }

  /**
   * @param rowJustAfterPage
   * @return Page 1 page before the specified row.
   * @throws IllegalArgumentException if {@code rowJustAfterPage} is {@code null} or not a table record
   */
  public Page getPreviousPage(Adaptation rowJustAfterPage)
  {
    if (rowJustAfterPage==null)
    {
      throw new IllegalArgumentException("Specified row is null.");
    }
    if (!(rowJustAfterPage instanceof CfOccurrence))
    {
      throw new IllegalArgumentException("Specified row must be a table record.");
    }
    final Page page=getPageBackward_basic((CfOccurrence)rowJustAfterPage);
    // Fewer rows than a page exist before the anchor. Example: size 10 and anchor at position 4
    // give 3 rows. The first page is returned instead, so the caller gets a full page.
    if (page.hasPreviousPage())
    {
      return page;
    }
    return getFirstPage();
  }

  public Page getLastPage()
  {
    return getPageBackward_basic(null);
  }

  private Page getPageForward_basic(CfOccurrence rowBeforePage)
  {
    // Fetch one row more than a page (11 for size 10); the extra row only tells whether a next
    // page exists.
    try (RequestResultImpl result
      =TablePageNavigatorHelper.SINGLETON.computeResultForLocalPage(
      rowBeforePage,false,pageSize+1,underlyingRequest))
    {
      List<Adaptation> rows=new ArrayList<>(pageSize);
      CfOccurrence rowAfterPage;
      {
        int pos=0;
        while (pos<pageSize)
        {
          final CfOccurrence row=result.nextOccurrence();
          if (row==null)
          {
            // Result exhausted before the page filled, so there is no next page.
            rowAfterPage=null;
            break;
          }
          rows.add(row);
          pos++;
        }
        // Only a full page reads one more row; null then means the page ends the result.
        rowAfterPage=(pos==pageSize)?result.nextOccurrence():null;
      }
      
      // The given anchor becomes rowBeforePage; null marks the first page.
      return new Page(rowBeforePage,rows,rowAfterPage);
    }
  }

  private Page getPageBackward_basic(CfOccurrence rowJustAfterPage)
  {
    try (RequestResultImpl result
      =TablePageNavigatorHelper.SINGLETON.computeResultForLocalPage(
      rowJustAfterPage,true,pageSize+1,underlyingRequest))
    {
      List<Adaptation> rows=new ArrayList<>(pageSize);
      CfOccurrence rowBeforePage;
      {
        // Backward reading yields rows nearest the anchor first. The countdown limits them to
        // pageSize, and they are reversed below into ascending order.
        int pos=pageSize-1;
        while (pos>=0)
        {
          final CfOccurrence row=result.nextOccurrence();
          if (row==null)
          {
            break;
          }
          rows.add(row);
          pos--;
        }
        // pos < 0 means the page filled; the extra row read is the one before the page.
        rowBeforePage=(pos<0)?result.nextOccurrence():null;
        Collections.reverse(rows);
      }
      
      // The anchor is kept as rowAfterPage; null marks the last page.
      return new Page(rowBeforePage,rows,rowJustAfterPage);
    }
  }

  AdaptationTable getTable()
  {
    return RequestBridge.getTable(underlyingRequest);
  }
  
  /**
   * @param rowInPage
   * @return The page which contains the row, or {@code null} if the record is not found.
   * @throws IllegalArgumentException if {@code rowInPage} is {@code null}
   */
  Page getPageContaining(PrimaryKey rowInPage)
  {
    if (rowInPage==null)
    {
      throw new IllegalArgumentException("Specified row is null.");
    }

    final AdaptationTable table=RequestBridge.getTable(underlyingRequest);
    final Adaptation rec=table.lookupAdaptationByPrimaryKey(rowInPage);
    
    if (rec==null)
    {
      return null;
    }
    
    // Both directions are computed from the row, and the branches below pick or recentre between
    // them.
    final Page nextPage=getNextPage(rec);
    final Page previousPage=getPreviousPage(rec);
    
    // Nothing follows the row and the rows before it do not fill a page, so the previous page
    // already holds the tail.
    if (nextPage.isEmpty()&&previousPage.getRows().size()<getPageSize())
    {
      return previousPage;
    }
    // Symmetric case: nothing precedes the row and the rows after it do not fill a page.
    if (previousPage.isEmpty()&&nextPage.getRows().size()<getPageSize())
    {
      return nextPage;
    }
    
    // Anchor index inside the previous page so the row lands near the middle. Example: size 10
    // gives index 4.
    int middle=(getPageSize()/2)-1;
    final List<Adaptation> rows=previousPage.getRows();
    final int size=rows.size();
    
    // When fewer rows precede the row, the index shrinks. Example: 3 rows give (3.5)/2-1 = 0.75,
    // truncated to 0.
    middle=middle>=size?(int)((size+0.5)/2-1.0):middle;
    
    final Page p = getNextPage(rows.get(middle));
    // If the recentred page no longer holds the row, fall back to the first page.
    if (!p.rows.contains(rec))
    {
      return getFirstPage();
    }
    return p;
  }
  
  @EBXPublicAPI
  public static final class Page
  {
    /**
     * A null neighbour means no page in that direction.
     */
    private final CfOccurrence rowBeforePage;
    private final List<Adaptation> rows;
    private final CfOccurrence rowAfterPage;
    
    private Page(
      CfOccurrence rowBeforePage,
      List<Adaptation> rows,
      CfOccurrence rowAfterPage)
    {
      this.rowBeforePage=rowBeforePage;
      // Callers get a read-only view of the list built by the paginator.
      this.rows=Collections.unmodifiableList(rows);
      this.rowAfterPage=rowAfterPage;
    }
    
    public int getSize()
    {
      return rows.size();
    }
    
    public boolean isEmpty()
    {
      return rows.isEmpty();
    }
    
    public List<Adaptation> getRows()
    {
      return rows;
    }
    
    public boolean hasPreviousPage()
    {
      return rowBeforePage!=null;
    }
    
    public boolean hasNextPage()
    {
      return rowAfterPage!=null;
    }

    @Override
    public String toString() 
    { 
      return new OToString(this)
        .appendItem(toDisplayContent())
        .finishWithHashCode();
    }

    private String toDisplayContent()
    {
      final StringBuilder sb=new StringBuilder(TextUtils.LINE_SEPARATOR);
      
      sb.append("rowBeforePage: ");
      sb.append(rowBeforePage);
      sb.append(TextUtils.LINE_SEPARATOR);
      
      {
        int i=0; for (Adaptation record:rows)
        {
          sb.append("row ").append(i).append(": ");
          sb.append(record).append(TextUtils.LINE_SEPARATOR);
          i++;
        }
      }
      
      sb.append("rowAfterPage: ");
      sb.append(rowAfterPage);
      sb.append(TextUtils.LINE_SEPARATOR);
      
      return sb.toString();
    }
  }
}
