package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TableSizeEstimation;

// ==============================================================================

/**
 * This class describes one page in a list of records.
 * <p>
 * An instance of this class is a container for :
 * <ul>
 * <li>An Occurrence acting as a boundary for the collection.
 * <li>An array of records of length lower or equal to the size page limits.
 * <li>An Occurrence acting as the second boundary.
 * </ul>
 * An Occurrence boundary can be null. In that case, there is no record beyond the page on that
 * side.
 * </p>
 * <p>
 * The {@link TablePageNavigator} object in charge of retrieving the pages feeds the members of that
 * class.<br>
 * Forward navigation is done using {@link TablePageNavigator#getPageForward_next(TablePage)}.<br>
 * This method accepts a previous TablePage as a parameter. The last row of the previous TablePage
 * will be used as the starting point of the new TablePage.
 * </p>
 */
final class TablePage {


  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Members
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /** Record number in the table of the beginning of the page, -1 if unknown.*/
  private volatile long position = -1L;

  /** Record just before the page, null if this page is the first of the table. */
  private final CfOccurrence rowBeforePage;

  /** Records in this page. */
  private final CfOccurrence[] rows;

  /** Null if this page is the last of the table. */
  private final CfOccurrence rowAfterPage;

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /**
   * Builds a page from its rows and its two boundaries.
   */
  protected TablePage(long positionHint, CfOccurrence rowBeforePage,CfOccurrence[] rows, CfOccurrence rowAfterPage) {
    super();
    // Position is volatile because inferOtherInformation may rewrite it after construction. A
    // value of -1 means unknown.
    this.position = positionHint;

    this.rowBeforePage = rowBeforePage;
    // The array is kept as given, without a copy. Neither the caller nor getRowsPage users may
    // modify it.
    this.rows = rows;
    this.rowAfterPage = rowAfterPage;
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Getters and helpers
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

 
  
  /**
   * Returns the row before the page (<code>null</code> if none).
   */
  protected CfOccurrence getRowBeforePage() {
    return this.rowBeforePage;
  }

  /**
   * Returns the row after the page (<code>null</code> if none).
   */
  protected CfOccurrence getRowAfterPage() {
    return this.rowAfterPage;
  }

  /**
   * get the rows count in this page.
   * @return the count.
   */
  protected int getRowsSize() {
    return this.rows.length;
  }

  /**
   * get row page, don't modify this array!
   * @return the row page.
   */
  protected CfOccurrence[] getRowsPage() {
    return this.rows;
  }

  /**
   * get the first row in the page.
   * @return the row occurrence null if the page is empty.
   */
  protected CfOccurrence getRow_firstInPage() {
    final CfOccurrence[] rowsPage = getRowsPage();
    if( rowsPage.length == 0) {
      return null;
    }
    return rowsPage[0];
  }

  /**
   * Get the last row of the page.
   * @return the row occurrence null if the page is empty.
   */
  protected CfOccurrence getRow_lastInPage() {
    final CfOccurrence[] rowsPage = getRowsPage();
    if( rowsPage.length == 0) {
      return null;
    }
    return rowsPage[rowsPage.length - 1];
  }

  protected boolean isEmpty() {
    return getRowsSize() == 0;
  }

  protected boolean hasPreviousPage() {
    return this.rowBeforePage != null;
  }

  protected boolean hasNextPage() {
    return this.rowAfterPage != null;
  }

  /**
   * Counts page rows plus each boundary that exists. For example, 10 rows with both boundaries
   * gives 12.
   */
  protected int getNumberOfRowsIncludingBoundaries() {
    int n = getRowsSize();
    if( getRowBeforePage() != null) {
      n = n + 1;
    }
    if( getRowAfterPage() != null) {
      n = n + 1;
    }
    return n;
  }

  /**
   * Get the record in the page at index. The position is relative to this page. In this method,
   * <ul>
   * <li>-1 means the record just before the page.
   * <li>values from zero to page_size-1, return the records inside this page.
   * <li>page_size means the record just after the page.
   * </ul>
   * @return the record at the position.
   */
  protected CfOccurrence getRowAtPositionInPage(int positionInPage) {
    // The boundaries are checked before the range test, so -1 and rows.length stay reachable even
    // on an empty page. Both may return null.
    if( positionInPage == -1) {
      return this.rowBeforePage;
    }
    final CfOccurrence[] rows = getRowsPage();
    if( positionInPage == rows.length) {
      return this.rowAfterPage;
    }
    // Anything below -1 or above rows.length is rejected. Indexes 0 to rows.length-1 fall through
    // to the array.
    if( positionInPage < -1 || positionInPage > rows.length) {
      throw new IllegalArgumentException("Unreachable row for position: "+positionInPage+".");
    }
    return rows[positionInPage];
  }

  /**
   * get the position in this page for the record.
   * @param aPrimaryKey the searched key
   * @return -1 if not found otherwise the position in the page.
   */
  protected int getPositionInPage(final PrimaryKey aPrimaryKey) {
    return getPositionInArray(aPrimaryKey,this.rows);
  }

  /**
   * Returns the index of the given primary key within the given array.
   * @param aPrimaryKey the searched key
   * @return -1 if not found otherwise the position in the rows array.
   */
  protected static int getPositionInArray(final PrimaryKey aPrimaryKey, CfOccurrence[] rows) {
    // A null key matches nothing, so it returns -1 without scanning.
    if( aPrimaryKey == null) {
      return -1;
    }
    for(int i = 0; i < rows.length; i++) {
      final CfOccurrence row = rows[i];
      // The first row whose key is equal wins. Every array element must be non-null.
      if( aPrimaryKey.equals(row.getPrimaryKey())) {
        return i;
      }
    }
    return -1;
  }

  // ----------------------------------------------------
  // Data related
  // ----------------------------------------------------
  
  /**
   * Get the state value (acknowledging incertitude).
   * <ul>
   * <li>-1 is returned if the position is unknown</li>
   * <li>Otherwise the value is returned. Note that it can be the result of an estimation.</li>
   * </ul>
   * @return the position of the first row, or -1 if unknown.
   */
  protected long getPositionOfFirstRowOrUnknown() {
    return this.position;
  }

  /**
   * Infer all information that can be (build the page once, return many information).
   * @param aPagedView the paged view whose position and full size are updated.
   */
  protected void inferOtherInformation(final TablePagedView aPagedView) {

    // With no row before the page, the page starts the table, so its position is exactly 0.
    if( !hasPreviousPage()) {
      // We know position zero !.
      setPosition(0, aPagedView);
      // With no row after either, the whole table is this page, so its full size equals the row
      // count. For example, 7 rows gives a size of 7.
      if( hasNextPage()) {
        // We are sure not to know fullsize.
        aPagedView.setFullSizeAsUnknownIfObsolete();
      } else {
        // We know full size.
        aPagedView.setFullSize(getRowsSize());
      }
      return;
    }

    if( hasNextPage()) {
      // We know nothing (but we maybe still have an estimation)
      setPositionAsUnknownIfObsolete(aPagedView);
      aPagedView.setFullSizeAsUnknownIfObsolete();
    } else {
      // We are sure not to know fullsize.
      aPagedView.setFullSizeAsUnknownIfObsolete();
      // But we can speculate of the position.
      final TableSizeEstimation fullSizeEstimation = aPagedView.getFullSizeEstimation();
      // On the last page with an accurate estimate, position = full size - rows. For example, 250
      // - 20 = 230.
      if( fullSizeEstimation.isAccurateAndSynched()) {
        final long newPos = fullSizeEstimation.getEstimation() - getRowsSize();
        setPosition(newPos, aPagedView);
      } else {
        // Otherwise, a still-valid known position yields the full size. For example, position 230
        // + 20 rows gives 250.
        final long pos = setPositionAsUnknownIfObsolete(aPagedView);
        if( pos != -1) {
          // We can speculate on the full size.
          aPagedView.setFullSize(pos + getRowsSize());
        }
      }
    }
  }

  private long setPositionAsUnknownIfObsolete(final TablePagedView aPagedView) {
    // An unknown position stays unknown, and the change detector is not touched.
    if( this.position == -1) {
      return -1;
    }
    // A position the detector considers probably obsolete is reset to -1 instead of being trusted.
    if( aPagedView.getChangeDetectorForPosition().isProbablyObsolete()) {
      setPosition(-1, aPagedView);
    }
    return this.position;
  }

  private void setPosition(final long aPosition, TablePagedView aPagedView) {
    // Every position change refreshes the detector, so later obsolescence checks start from this
    // state.
    this.position = aPosition;
    aPagedView.getChangeDetectorForPosition().updateState();
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Dump
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  @Override
  public String toString() {
    final OToString oto = new OToString(this);
    oto.appendItem(toDisplayContent());
    return oto.finishWithHashCode();
  }

  /**
   * Multi-line dump of position, both boundaries and every row, one per line.
   */
  protected String toDisplayContent() {
    final StringBuilder sb = new StringBuilder(TextUtils.LINE_SEPARATOR);

    sb.append("position: "); //$NON-NLS-1$
    sb.append(this.position);
    sb.append(TextUtils.LINE_SEPARATOR);

    sb.append("rowBeforePage: "); //$NON-NLS-1$
    sb.append(this.rowBeforePage);
    sb.append(TextUtils.LINE_SEPARATOR);

    final CfOccurrence[] rws = this.getRowsPage();
    for( int i = 0; i < rws.length; i++) {
      final CfOccurrence record = rws[i];
      sb.append("row " + i + ": "); //$NON-NLS-1$ //$NON-NLS-2$
      sb.append(record);
      sb.append(TextUtils.LINE_SEPARATOR);
    }

    sb.append("rowAfterPage: "); //$NON-NLS-1$
    sb.append(this.rowAfterPage);
    sb.append(TextUtils.LINE_SEPARATOR);

    return sb.toString();
  }
}
