/*
 * Logs one optimization and execution of a query. The subject is the origin's subject extended
 * with the optimization and execution ids. The body is the logical plan explanation, followed by
 * the profiling summary when one exists, otherwise by the physical plan explanation. Profiling
 * stats are created lazily by getProfilingStats around the optional profile rel, and they can be
 * reset. snapshot copies every final field but not profilingStats, so a snapshot starts without
 * stats.
 */
package com.valbenia.cce.calcite.log;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.boot.VM;
import com.valbenia.cce.calcite.rel.EnumerableProfileRel;

/**
 * A {@link LogProducer} that logs optimization and execution of a query
 */
@SuppressWarnings("ALL")
public class CteQueryResultLogProducer extends LogProducer
{
  public static final String OPTIMIZATION = ", optimization ";
  public static final String EXECUTION = ", execution ";

  /**
   * Null until getProfilingStats is first called, and null again after resetProfilingStats;
   * appendMessage and getStats both treat null as having no stats.
   */
  private EnumerableProfileRel.ProfilingStats profilingStats;
  /**
   * May be null; getProfilingStats still builds stats around it after logging a warning.
   */
  private final EnumerableProfileRel profileRelOrNull;
  private final String logicalPlanExplained, physicalPlanExplained;
  private final long optimizationId;
  private final int executionId;

  public CteQueryResultLogProducer(LogProducer anOrigin, LogProducerConfig aConfig,
                                   long start, String logicalPlanExplained, String physicalPlanExplained,
                                   EnumerableProfileRel profileRelOrNull, long optimizationId, int executionId)
  {
    super(anOrigin, aConfig, start);
    this.logicalPlanExplained = logicalPlanExplained;
    this.physicalPlanExplained = physicalPlanExplained;
    this.profileRelOrNull = profileRelOrNull;
    this.executionId = executionId;
    this.optimizationId = optimizationId;
  }

  @Override
  protected LogProducer snapshot(LogProducer anOriginOrNull)
  {
    return new CteQueryResultLogProducer(anOriginOrNull, this.config, this.start,
        this.logicalPlanExplained, this.physicalPlanExplained,
        this.profileRelOrNull, this.optimizationId, this.executionId);
  }

  @Override
  public String getMessageSubject()
  {
    if (super.origin == null)
    {
      // Without an origin, both ids are always shown, e.g. "optimization 3, execution 1".
      return "optimization " + optimizationId + ", execution " + executionId;
    }
    // With an origin whose subject is "Query 7", optimization 3 and execution 1 give "Query 7,
    // optimization 3"; execution 2 gives "Query 7, optimization 3, execution 2".
    String msg = super.origin.getMessageSubject() + OPTIMIZATION + optimizationId;
    if (executionId == 1)
    {
      // avoid the information when it is not needed
      return msg;
    }
    return msg + EXECUTION + executionId;
  }

  @Override
  protected void appendMessage(StringBuilder sb, boolean finished)
  {
    appendWithSeparator(sb, logicalPlanExplained);
    // Stats replace the physical plan only when stats exist and their summary is non-null;
    // otherwise the physical plan explanation is appended instead.
    if (profilingStats != null)
    {
      // The summary is refreshed with the finished flag before it is read, so each message shows
      // the current state.
      profilingStats.updateStatsSummary(finished);
      String stats = getStats();
      if (stats != null)
      {
        appendWithSeparator(sb, stats);
        return;
      }
    }
    appendWithSeparator(sb, physicalPlanExplained);
  }

  @Override
  public String getStats()
  {
    if (profilingStats == null)
    {
      return null;
    }
    return profilingStats.getStatsSummary();
  }

  public EnumerableProfileRel.ProfilingStats getProfilingStats()
  {
    if (profilingStats == null)
    {
      if (profileRelOrNull == null)
      {
        VM.log.requestWarn("Cannot log profiling information for the following query: " + physicalPlanExplained);
      }
      // Created even when there is no profile rel, once the warning has been logged, so callers
      // always receive a non-null object.
      profilingStats = new EnumerableProfileRel.ProfilingStats(profileRelOrNull);
    }
    return profilingStats;
  }

  /**
   * The next getProfilingStats call builds a fresh instance, and until then messages show the
   * physical plan.
   */
  public void resetProfilingStats()
  {
    this.profilingStats = null;
  }
}
