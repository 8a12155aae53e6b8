/*
 * Keeps a running average of the time needed to retrieve one row, in microseconds, from the pages
 * that have been loaded. It turns that average into a worst-case time for reading a given number
 * of rows.
 */
package com.daldador.adaptation;

final class TablePagedView_CostStatistics
{

  private int count;

  /**
   * The default is used until the first non-empty page is measured.
   */
  private int averageDurationPerRowInMicrosec = 1000; // in us

  protected TablePagedView_CostStatistics()
  {

  }

  protected void updateForPage(long startTime, TablePage aPage)
  {
    int numberOfRows = aPage.getNumberOfRowsIncludingBoundaries();
    if (numberOfRows == 0)
      return; // forget this empty page

    long durationInMicrosec = 1000 * (System.currentTimeMillis() - startTime);
    int durationPerRowInMicrosec = (int) (durationInMicrosec / numberOfRows);

    count++;
    if (count == 1)
    {
      averageDurationPerRowInMicrosec = durationPerRowInMicrosec;
    }
    else if (count == 2)
    {
      averageDurationPerRowInMicrosec = (durationPerRowInMicrosec + averageDurationPerRowInMicrosec) / 2;
    }
    else
    {
      // From the third page on, the new sample weighs one third. For example, an average of 900 µs
      // and a sample of 300 µs give (300 + 1800) / 3 = 700 µs.
      averageDurationPerRowInMicrosec = (durationPerRowInMicrosec + (2 * averageDurationPerRowInMicrosec)) / 3;
    }
  }

  protected long getWorstEstimateInMsForAccessing(long aNumberOfRecords)
  {
    if (aNumberOfRecords < 0)
      aNumberOfRecords = 1000000; // one million rows

    return averageDurationPerRowInMicrosec * aNumberOfRecords / 1000;
  }

}
