package com.daldador.base.misc.perf;

import java.util.List;
import java.util.Map;

/**
 * Details of periodic statistics computation.<br>
 * Contains the start of the first period and the list of measures for each category.
 *
 */
public final class PerformancePeriodicDetails
{
  // Start of the first period of report.
  private final long firstPeriodStart;
  // List of measures per type/category.
  private final Map<String,List<PerformanceLogMeasure>> measuresMap;

  public PerformancePeriodicDetails(final long periodStart, final Map<String,List<PerformanceLogMeasure>> measuresMap)
  {
    super();
    this.firstPeriodStart = periodStart;
    // The map is kept as passed, not copied, so later changes by the caller show through
    // getMeasuresMap.
    this.measuresMap = measuresMap;

  }

  public long getFirstPeriodStart()
  {
    return this.firstPeriodStart;
  }

  public final Map<String,List<PerformanceLogMeasure>> getMeasuresMap()
  {
    return this.measuresMap;
  }

}
