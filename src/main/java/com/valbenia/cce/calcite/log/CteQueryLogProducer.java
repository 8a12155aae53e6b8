/*
 * Builds log messages for one query, identified by a numeric id, whose subject is "Query <id>" and
 * whose body is the query's SQL. The SQL is either set directly with setSql or derived on demand
 * from a logical plan registered through setFallbackForSqlString. appendMessage converts that plan
 * and keeps the text in the sql field, so later messages reuse it. The static factories take the
 * configuration from getConfigOrDefault and stamp the start with that configuration's current
 * time, while snapshot keeps the existing start and swaps only the origin.
 */
package com.valbenia.cce.calcite.log;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.valbenia.cce.calcite.rel.RelHelper;

/**
 * A {@link LogProducer} that produces a log message for a built query and caches information about
 * its plans and sql representation.
 */
public final class CteQueryLogProducer extends LogProducer
{

  /**
   * Prefix of the message subject, so id 7 gives the subject "Query 7".
   */
  public static final String QUERY = "Query ";

  private final int queryId;

  // for logging of the sql at the end of the query
  // the logical plan is converted to sql lazily
  private RelNode logicalPlan;
  private String sql;

  public static CteQueryLogProducer create(int queryId)
  {
    return create(null, queryId);
  }

  /**
   * The origin may be null; getConfigOrDefault then supplies the configuration, and the start time
   * is read from that configuration.
   */
  public static CteQueryLogProducer create(LogProducer anOriginOrNull, int queryId)
  {
    LogProducerConfig conf = getConfigOrDefault(anOriginOrNull);
    return new CteQueryLogProducer(anOriginOrNull, conf,
        conf.getCurrentTime(),
        null, null, queryId);
  }

  /**
   * Only the configuration is taken from aLogProducer; the new producer gets a null origin.
   */
  public static CteQueryLogProducer createFromConfig(LogProducer aLogProducer, int queryId)
  {
    LogProducerConfig conf = getConfigOrDefault(aLogProducer);
    return new CteQueryLogProducer(null, conf,
        conf.getCurrentTime(),
        null, null, queryId);
  }

  /**
   * Used only by the test copy; plan and SQL stay null here and are filled in by the caller.
   */
  private CteQueryLogProducer(LogProducer origin, LogProducerConfig config, int queryId)
  {
    super(origin, config, config.getCurrentTime());
    this.queryId = queryId;
  }

  private CteQueryLogProducer(LogProducer origin, LogProducerConfig config, long start, RelNode logicalPlan, String sql, int queryId)
  {
    super(origin, config, start);
    this.logicalPlan = logicalPlan;
    this.sql = sql;
    this.queryId = queryId;
  }

  /**
   * Keeps the source's origin, logical plan and any SQL already produced, but takes a fresh start
   * time and the given query id.
   */
  public static CteQueryLogProducer copy(CteQueryLogProducer queryLogProducer, int queryId)
  {
    LogProducerConfig conf = getConfigOrDefault(queryLogProducer.origin);
    return new CteQueryLogProducer(queryLogProducer.origin, conf,
        conf.getCurrentTime(),
        queryLogProducer.logicalPlan, queryLogProducer.sql, queryId);
  }

  //for tests
  @SuppressWarnings("WeakerAccess")
  CteQueryLogProducer copyWithLoggerForTests(LogProducerConfig config)
  {
    CteQueryLogProducer lp = new CteQueryLogProducer(origin, config, queryId);
    // we copy the created logical plan and generated sql too
    lp.logicalPlan = this.logicalPlan;
    lp.sql = this.sql;
    return lp;
  }

  @Override
  protected CteQueryLogProducer snapshot(LogProducer anOriginOrNull)
  {
    // Keeps the start time, plan and cached SQL, so a snapshot does not repeat an SQL conversion
    // that has already happened.
    return new CteQueryLogProducer(anOriginOrNull, this.config, this.start, this.logicalPlan, this.sql, this.queryId);
  }

  @Override
  public String getMessageSubject()
  {
    return QUERY + queryId;
  }

  @Override
  protected void appendMessage(StringBuilder sb, boolean finished)
  {
    appendSQL(sb);
  }

  private void appendSQL(StringBuilder sb)
  {
    // Conversion runs only while no SQL is known and a plan exists; after the first attempt, sql
    // is non-null and this branch is skipped.
    if (sql == null && logicalPlan != null)
    {
      // When conversion is disabled, nothing is appended and sql stays null, so a later message
      // can still convert if the property changes.
      if (!VM.properties.getRequestProperties().isSQLConversionForLogEnabled())
      {
        return;
      }
      try
      {
        // The converted text is stored in sql, so the plan is converted at most once per producer.
        sql = RelHelper.toSql(logicalPlan);
      }
      catch (RuntimeException | AssertionError unsupported)
      {
        // some query nodes are not implemented
        sql ="The logical plan cannot be converted to SQL";
      }
    }
    // When neither setSql nor a plan supplied anything, sql is still null at this point and is
    // passed on as it is.
    appendWithSeparator(sb, sql);
  }

  public int getQueryId()
  {
    return queryId;
  }

  public void setSql(String aSql)
  {
    this.sql = aSql;
  }

  /**
   * The plan is used only while no SQL string has been set; setSql takes precedence.
   */
  public void setFallbackForSqlString(RelNode logicalPlan)
  {
    this.logicalPlan = logicalPlan;
  }

  @Override
  public LogProducer getOrigin()
  {
    return origin;
  }
}
