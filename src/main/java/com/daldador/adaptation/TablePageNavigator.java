package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;

// ===========================================================================

/**
 * This class is the in charge of retrieving the pages from a table with the sort order in which the
 * pages are looked for.
 * <p>
 * Forward navigation is done using the next page method : {@link #getPageForward_next(TablePage)}.
 * <br>
 * This method accepts a previous TablePage as a parameter. The last row of the previous TablePage
 * will be used as the starting point of the new TablePage.
 * </p>
 * <p>
 * The {@link TablePage} instance returned by these methods is not null, even on a collection
 * without any records.
 * </p>
 */
final class TablePageNavigator {

  // --------------------------------------------------------------
  // Members
  // --------------------------------------------------------------
  /** The paged view on which all operation are driven.*/
  private final TablePagedView pagedView;

  // --------------------------------------------------------------
  // Constructor
  // --------------------------------------------------------------

  /**
   * Constructor.
   * @param aPagedView see description TablePagedView
   */
  protected TablePageNavigator(final TablePagedView aPagedView) {
    super();

    this.pagedView = aPagedView;
  }

  // --------------------------------------------------------------
  // Getters
  // --------------------------------------------------------------
  /**
   * Get the pagedView request.
   * @return the pagedView.getRequest()
   */
  protected Request getRequest() {
    return this.pagedView.getRequest();
  }

  /**
   * Get pagedView.getPageMaxSize().
   * @return the max size.
   */
  protected int getPageMaxSize() {
    return this.pagedView.getPageMaxSize();
  }


  /**
   * Get the pagedView.getFocusedPrimaryKey().
   * @return the focused key.
   */
  protected PrimaryKey getFocusedPrimaryKey() {
    return this.pagedView.getFocusedPrimaryKey();
  }

  // --------------------------------------------------------------
  // Statics methods
  // --------------------------------------------------------------

  /**
   * Trim end.
   */
  private static CfOccurrence[] trimToSizeAtEnd(final CfOccurrence[] rows, final int length) {
    // Keeps the first length entries. A length of 0 gives an empty array.
    final CfOccurrence[] newArray = new CfOccurrence[length];
    System.arraycopy(rows, 0, newArray, 0, length);
    return newArray;
  }

  /**
   * Trim start.
   */
  private static CfOccurrence[] trimToSizeAtBeginning(final CfOccurrence[] rows, final int positionOfLastNull) {
    // The positionOfLastNull index is null
    // So the start of non-null values is the following index
    final int startOfNotNull = positionOfLastNull + 1;
    // For example, a length of 10 with the last null at index 3 copies indexes 4 to 9, which is 6
    // entries.
    final int length = rows.length - startOfNotNull;
    final CfOccurrence[] newArray = new CfOccurrence[length];
    System.arraycopy(rows, startOfNotNull, newArray, 0, length);
    return newArray;
  }

  // --------------------------------------------------------------
  // Assisted navigator
  // --------------------------------------------------------------

  /**
   * Find the first page. Note that the page can contain no row.
   * @return the top page of the table.
   */
  protected TablePage getPageForward_first() {
    // A null row before the page means starting from the table's beginning, so position 0 is
    // known.
    return getPageForward_basic(null, 0);
  }

  /**
   * Find the next page. This call is used sequentially, and start iterate from the current page.
   * The detection of end is on the TablePage.hasNextPage() method.
   * @param currentPage the current page.
   * @return the next page of the current page
   */
  protected TablePage getPageForward_next(final TablePage currentPage) {
    final long currentPos = currentPage.getPositionOfFirstRowOrUnknown();
    final long positionHint;
    // An unknown current position leaves the next page's position unknown.
    if( currentPos == -1) {
      positionHint = -1;
    } else {
      // For example, a page at 40 holding 20 rows gives 60 for the next page.
      positionHint = currentPos + currentPage.getRowsSize();
    }
    final CfOccurrence newRowBeforePage = currentPage.getRow_lastInPage();
    return getPageForward_basic(newRowBeforePage, positionHint);
  }

  private TablePage getPageForward_basic(final CfOccurrence rowBeforePage, final long positionHint) {
    CfOccurrence rowAfterPage;

    final int pageSize = getPageMaxSize();
    // One row beyond the page size is requested. That extra row becomes rowAfterPage and shows
    // whether a next page exists.
    try(final RequestResultImpl result =
          TablePageNavigatorHelper.SINGLETON
            .computeResultForLocalPage(rowBeforePage,false, getPageMaxSize() + 1, getRequest())) {

      CfOccurrence[] rows = new CfOccurrence[pageSize];
      
      for (int pos = 0; pos < pageSize; pos++){      
        final CfOccurrence row = result.nextOccurrence();

        // Running out before the page is full means the table's end is reached: there is no row
        // after, and the unused slots are trimmed.
        if( row == null) {
          rowAfterPage = null;
          rows = trimToSizeAtEnd(rows, pos);
          return new TablePage(positionHint, rowBeforePage, rows, rowAfterPage);
        }
        rows[pos] = row;
      }

      // After a full page, this is the extra fetched row. It is null when the page exactly used up
      // the remaining rows.
      rowAfterPage = result.nextOccurrence();
      return new TablePage(positionHint, rowBeforePage, rows, rowAfterPage);
    }
  }

  /**
   * Find the last page. This calls {@link #getPageBackward_basic(CfOccurrence, long)} with a start
   * at null (IE, the end side of the table).
   */
  protected TablePage getPageBackward_last() {
    // A null start means the end side of the table. The position is unknown, hence -1.
    return getPageBackward_basic(null, -1);
  }

  /**
   * Find the previous page.
   * @param currentPage the current page.
   */
  protected TablePage getPageBackward_previous(final TablePage currentPage) {
    final long currentPos = currentPage.getPositionOfFirstRowOrUnknown();
    final long positionHint;
    if( currentPos == -1) {
      positionHint = -1;
    } else {
      // For example, 60 - 20 gives 40. If fewer rows exist before, the backward fetch reaches the
      // start and uses 0 instead.
      positionHint = currentPos - getPageMaxSize();
    }

    final CfOccurrence rowAfterPage = currentPage.getRow_firstInPage();
    return getPageBackward_basic(rowAfterPage, positionHint);
  }

  private TablePage getPageBackward_basic(final CfOccurrence rowJustAfterPage, final long positionHint) {
    CfOccurrence rowBeforePage;

    final int pageSize = getPageMaxSize();
    try(final RequestResultImpl result = TablePageNavigatorHelper.SINGLETON
        .computeResultForLocalPage(rowJustAfterPage, true, getPageMaxSize() + 1, getRequest())) {

      CfOccurrence[] rows = new CfOccurrence[pageSize];
      // The backward fetch yields rows in reverse, so slots are filled from the end to keep the
      // page in table order.
      for (int pos =pageSize-1; pos>= 0; pos--){      
        final CfOccurrence row = result.nextOccurrence();

        if( row == null) {
          rowBeforePage = null;
          rows = trimToSizeAtBeginning(rows, pos);
          // Running out of rows means the table's start was reached, so position 0 is certain
          // whatever the hint. The leading empty slots are trimmed.
          return new TablePage(0, rowBeforePage, rows, rowJustAfterPage);
        }
        rows[pos] = row;
      }

      // After a full page, the extra fetched row is the boundary before it. It is null if the page
      // reaches the table start exactly.
      rowBeforePage = result.nextOccurrence();
      return new TablePage(positionHint, rowBeforePage, rows, rowJustAfterPage);
    }
  }

  /**
   * This method create a page used to see scroll in the table.
   * @param preferredPosition the preferred number of rows before the row.
   * @param aRow the row around which the page is built.
   * @param currentPage the current page, or null
   * @return a page
   */
  protected TablePage getPageOnRow(final int preferredPosition, final CfOccurrence aRow, final TablePage currentPage) {

    //Compute rows before

    int adjustedPreferredPosition;
    // The rows before are capped at the page size. For example, a preferred 30 with a page of 20
    // gives 20.
    if (preferredPosition > getPageMaxSize()) {
      adjustedPreferredPosition = getPageMaxSize();
    } else {
      adjustedPreferredPosition = preferredPosition;
    }

    CfOccurrence rowBeforePage;
    int rowsBeforeSize = adjustedPreferredPosition;
    CfOccurrence[] rowsBefore = new CfOccurrence[rowsBeforeSize];
    // One extra row is requested so the boundary before the page is known without another fetch.
    final int fetchSize = rowsBeforeSize + 1;

    try(final RequestResultImpl result = TablePageNavigatorHelper.SINGLETON
        .computeResultForLocalPage(aRow, true, fetchSize, getRequest())) {

      boolean reachedBeginningCandidate = false;
      // Filled from the end because this fetch goes backward from aRow.
      for (int pos =rowsBeforeSize-1; pos >= 0; pos--) {      
        final CfOccurrence row = result.nextOccurrence();

        if( row == null) {
          reachedBeginningCandidate = true;
          rowsBefore = trimToSizeAtBeginning(rowsBefore, pos);
          break;
        }
        rowsBefore[pos] = row;
      }
      // If the start was hit, there is no row before. Otherwise the next fetched row is that
      // boundary.
      if( reachedBeginningCandidate) {
        rowBeforePage = null;
      } else {
        rowBeforePage = result.nextOccurrence();
      }
    }

    //Compute rows after
    final CfOccurrence rowJustBefore;
    // The forward part fills whatever room the backward part left. For example, a page of 20 with
    // 5 rows before leaves 15.
    int rowsAfterSize = getPageMaxSize() - rowsBefore.length;
    CfOccurrence rowAfterPage;
    CfOccurrence[] rowsAfter = new CfOccurrence[rowsAfterSize];
    // With no rows before, the forward pass starts from the boundary itself. That boundary is null
    // at the table start, so the pass begins at the first row.
    if( rowsBefore.length == 0) {
      rowJustBefore = rowBeforePage;
    } else {
      rowJustBefore = rowsBefore[rowsBefore.length - 1];
    }
    final int fetchSize1 = rowsAfterSize + 1;

    try(final RequestResultImpl result = TablePageNavigatorHelper.SINGLETON
        .computeResultForLocalPage(rowJustBefore, false, fetchSize1, getRequest())) {

      boolean reachedEnd = false;
      for (int pos = 0 ; pos < rowsAfterSize; pos++){      
        final CfOccurrence row = result.nextOccurrence();

        if( row == null) {
          reachedEnd = true;
          rowsAfter = trimToSizeAtEnd(rowsAfter, pos);
          break;
        }
        rowsAfter[pos] = row;
      }
      if( reachedEnd) {
        rowAfterPage = null;
      } else {
        rowAfterPage = result.nextOccurrence();
      }
    }

    //Concatenate rows before and rows after
    CfOccurrence[] allRows ;
    // Arrays are concatenated only when both are non-empty. Otherwise the non-empty one is reused,
    // or rowsBefore when both are empty.
    if(rowsBefore.length > 0 && rowsAfter.length > 0) {
      allRows = new CfOccurrence[rowsBefore.length + rowsAfter.length];
      System.arraycopy(rowsBefore, 0, allRows, 0, rowsBefore.length);
      System.arraycopy(rowsAfter, 0, allRows, rowsBefore.length, rowsAfter.length);
    } else if(rowsAfter.length == 0) {
      allRows = rowsBefore;
    } else {
      allRows = rowsAfter;
    }

    final long positionHint;
    // Without a previous page there is no reference, so the position is unknown.
    if (currentPage == null) {
      positionHint=-1;
    } else {
      positionHint = computePositionHint(allRows, currentPage);
    }
    return new TablePage(positionHint, rowBeforePage, allRows, rowAfterPage);
  }

  /**
   * Compute position hint, looking for a common row between previous and new page.
   * 
   * @param newRows the rows of the new page
   * @param previousPage the previous page
   * @return the position of the first new row, or -1 if unknown
   */
  private long computePositionHint(final CfOccurrence[] newRows, final TablePage previousPage) {
    final long previousPosition = previousPage.getPositionOfFirstRowOrUnknown();
    if(previousPosition == -1) {
      return -1;
    } else {
      final CfOccurrence[] previousRows = previousPage.getRowsPage();
      for (int i = 0; i < previousRows.length; i++) {
        CfOccurrence rowInPrevious = previousRows[i];
        int newPos = TablePage.getPositionInArray(rowInPrevious.getPrimaryKey(), newRows);
        if (newPos != -1) {
          // The first previous row also found in the new page anchors the position. For example,
          // previous position 100, index 5 there and index 2 in the new page gives 100 + 5 - 2 =
          // 103.
          return previousPosition + i - newPos;
        }
      }
    }

    return -1;
  }
}
