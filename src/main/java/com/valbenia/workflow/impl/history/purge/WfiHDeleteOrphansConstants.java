/*
 * Holds what the orphan purge needs to build its SQL: the dataset alias, the two query templates,
 * the TableDesc enum giving each history table's path and key fields, and the ordered
 * tableLinksList that WfiHistoryPurgeImpl walks one entry at a time. Each TableLink names the
 * table scanned for orphans, the table its records point to, the column holding that pointer and
 * whether the pointer is read through FK_AS_STRING. WfiHDeleteOrphans reads these values to fill
 * the templates. The list order matters: the links against MAIN_PROCESS come before those against
 * EVENT. Events whose process is gone are therefore deleted first, so the rows that depended on
 * them are caught as orphans in the same run.
 */
package com.valbenia.workflow.impl.history.purge;

import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.history.WfiHPaths;

/**
 * Constants for delete on cascade behavior in History Dataset.
 * 
 */
final class WfiHDeleteOrphansConstants
{
  /**
   * Alias under which WfiHistoryPurgeImpl adds the history dataset to its QueryBuilder;
   * FK_AS_STRING calls pass the same name, so both refer to that dataset.
   */
  final static String HISTORY_DATASET = "WorkflowHistory";

  // SQL query for selection of orphan records.
  final static String SQL_ORPHAN_QUERY = "SELECT T.\"$adaptation\" FROM \"{0}\" T WHERE NOT EXISTS ( select 1 from \"{1}\" L where {2} = {3} )";

  /**
   * MessageFormat turns each doubled single quote into one literal quote, so {0} and {1} come out
   * as quoted strings while {2}, a column expression, stays unquoted. Single quotes would instead
   * make MessageFormat treat the enclosed placeholders as plain text.
   */
  final static String FK_AS_STRING = "FK_AS_STRING(''{0}'',''{1}'',{2})";

  /**
   * Description of the element of primary key and table.
   */
  enum TableDesc
  {
    MAIN_PROCESS(
        WfiHPaths._Process.getPathInSchema(),
        WfiHPaths._Process._Id),
    COMMENT(
        WfiHPaths._ProcessComment.getPathInSchema(),
        WfiHPaths._ProcessComment._Id),
    INTERACTION(
        WfiHPaths._Interaction.getPathInSchema(),
        WfiHPaths._Interaction._Id),
    PROCESS_DOCUMENTATION(
        WfiHPaths._ProcessDocumentation.getPathInSchema(),
        WfiHPaths._ProcessDocumentation._Process, WfiHPaths._ProcessDocumentation._Locale),
    EVENT(
        WfiHPaths._Event.getPathInSchema(),
        WfiHPaths._Event._Id),
    STEP(
        WfiHPaths._Step.getPathInSchema(),
        WfiHPaths._Step._Id),
    SUBWORKFLOW_EVENT_INVOCATION(
        WfiHPaths._SubWorkflowEventInvocation.getPathInSchema(),
        WfiHPaths._SubWorkflowEventInvocation._Process, WfiHPaths._SubWorkflowEventInvocation._Event),

    EVENT_DATA_CONTEXT_PARAMETER(
        WfiHPaths._EventDataContextParameter.getPathInSchema(),
        WfiHPaths._EventDataContextParameter._Event, WfiHPaths._EventDataContextParameter._Name),
    CONDITION_EVENT(
        WfiHPaths._ConditionEvent.getPathInSchema(),
        WfiHPaths._ConditionEvent._Id),

    EVENT_ERROR_INFO(
        WfiHPaths._EventErrorInfo.getPathInSchema(),
        WfiHPaths._EventErrorInfo._Id),
    EVENT_ERROR_MESSAGE(
        WfiHPaths._EventErrorMessage.getPathInSchema(),
        WfiHPaths._EventErrorMessage._Event, WfiHPaths._EventErrorMessage._Locale),
    EVENT_MIGRATION_INFO(
        WfiHPaths._EventMigrationInfo.getPathInSchema(),
        WfiHPaths._EventMigrationInfo._Id),

    WAIT_EVENT(
        WfiHPaths._WaitEvent.getPathInSchema(),
        WfiHPaths._WaitEvent._Id),
    WAIT_EVENT_PARAMETER(
        WfiHPaths._WaitEventParameter.getPathInSchema(),
        WfiHPaths._WaitEventParameter._Event, WfiHPaths._WaitEventParameter._Name),

    WORKITEM_EVENT(
        WfiHPaths._WorkItemEvent.getPathInSchema(),
        WfiHPaths._WorkItemEvent._Id),
    WORKITEM_EVENT_MESSAGE(
        WfiHPaths._WorkItemEventMessage.getPathInSchema(),
        WfiHPaths._WorkItemEvent._Id, WfiHPaths._WorkItemEventMessage._Locale),
    WORKITEM_EVENT_OFFERED_TO(
        WfiHPaths._WorkItemEventOfferedTo.getPathInSchema(),
        WfiHPaths._WorkItemEvent._Id, WfiHPaths._WorkItemEventOfferedTo._Profile),
    WORKITEM_EVENT_PARAMETER(
        WfiHPaths._WorkItemEventParameter.getPathInSchema(),
        WfiHPaths._WorkItemEvent._Id, WfiHPaths._WorkItemEventParameter._Event, WfiHPaths._WorkItemEventParameter._Name, WfiHPaths._WorkItemEventParameter._IsInput);

    private final Path table;
    /**
     * Key fields in the order given; composite keys such as PROCESS_DOCUMENTATION list several
     * paths.
     */
    private final Path[] primaryKey;

    /**
     * Creates the table representation with primary key.
     *
     * @param aTable
     *          the table path.
     * @param aPK
     *          primary key path (relative to root).
     */
    TableDesc(Path aTable, Path... aPK)
    {
      this.table = aTable;
      this.primaryKey = aPK;
    }

    Path getTablePath()
    {
      return this.table;
    }

    /**
     * Returns only the first key field. WfiHDeleteOrphans calls this only on a link's linked
     * table, and in tableLinksList that is always MAIN_PROCESS, INTERACTION or EVENT, each with
     * one key field. A constant declared with no key field would make this throw
     * ArrayIndexOutOfBoundsException.
     */
    Path getPkPath()
    {
      return this.primaryKey[0];
    }
  }

  /**
   * Describes one purge step: records of tableDependantFrom whose projectionColumn matches no
   * record of tableContainingRemovedRec are orphans. The fields are set through private setters
   * called only from the constructor.
   */
  static final class TableLink
  {
    /**
     * Table scanned for orphans, aliased T in the query; its selected records are the ones
     * deleted.
     */
    private TableDesc tableDependantFrom;

    /**
     * Table whose missing records make T's records orphans, aliased L; the last step of its first
     * key field is compared.
     */
    private TableDesc tableContainingRemovedRec;

    /**
     * Field of the dependant table holding the link; only its last step is used, prefixed with the
     * alias T.
     */
    private Path projectionColumn;
    /**
     * When TRUE the link column is wrapped in FK_AS_STRING; when FALSE the linked table's key
     * field is appended to the column as T.<column>.<key field>. A null would fail when
     * columnProjection unboxes it.
     */
    private Boolean useFkAsString;

    TableLink(final TableDesc aTableDependantFrom, final TableDesc aTableContainingRemovedRec, final Path aProjectionColumn, final Boolean useFkAsString)
    {
      setTableDependantFrom(aTableDependantFrom);
      setTableContainingRemovedRec(aTableContainingRemovedRec);
      setProjectionColumn(aProjectionColumn);
      setUseFkAsString(useFkAsString);
    }

    final TableDesc getTableDependantFrom()
    {
      return this.tableDependantFrom;
    }

    private void setTableDependantFrom(TableDesc tableDependantFrom)
    {
      this.tableDependantFrom = tableDependantFrom;
    }

    final TableDesc getTableContainingRemovedRec()
    {
      return this.tableContainingRemovedRec;
    }

    private void setTableContainingRemovedRec(TableDesc tableContainingRemovedRec)
    {
      this.tableContainingRemovedRec = tableContainingRemovedRec;
    }

    final Path getProjectionColumn()
    {
      return this.projectionColumn;
    }

    private void setProjectionColumn(Path projectionColumn)
    {
      this.projectionColumn = projectionColumn;
    }

    final Boolean usesFkAsString()
    {
      return this.useFkAsString;
    }

    private void setUseFkAsString(Boolean useFkAsString)
    {
      this.useFkAsString = useFkAsString;
    }
  }

  // Default is Column does not use FK_AS_STRING
  private final static TableLink link(final TableDesc aTableDependantFrom, final TableDesc aTableLinked, final Path aProjectionColumn)
  {
    return link(aTableDependantFrom, aTableLinked, aProjectionColumn, Boolean.FALSE);
  }

  /**
   * Every entry of tableLinksList is built here; the last two pass TRUE, the others go through the
   * overload above and get FALSE.
   */
  private final static TableLink link(final TableDesc aTableDependantFrom, final TableDesc aTableLinked, final Path aProjectionColumn, Boolean usesFkAsString)
  {
    return new TableLink(aTableDependantFrom, aTableLinked, aProjectionColumn, usesFkAsString);
  }

  /**
   * Links between the dependant tables and the tables their records refer to, in purge order.
   */
  static final TableLink[] tableLinksList = new TableLink[]
  {
    link(
        TableDesc.COMMENT,
        TableDesc.MAIN_PROCESS,
        WfiHPaths._ProcessComment._MainProcess),
    link(
        TableDesc.COMMENT,
        TableDesc.INTERACTION,
        WfiHPaths._ProcessComment._Interaction),
    link(
        TableDesc.PROCESS_DOCUMENTATION,
        TableDesc.MAIN_PROCESS,
        WfiHPaths._ProcessDocumentation._Process),
    link(
        TableDesc.EVENT,
        TableDesc.MAIN_PROCESS,
        WfiHPaths._Event._Process),
    link(
        TableDesc.STEP,
        TableDesc.MAIN_PROCESS,
        WfiHPaths._Step._Process),
    link(
        TableDesc.SUBWORKFLOW_EVENT_INVOCATION,
        TableDesc.MAIN_PROCESS,
        WfiHPaths._SubWorkflowEventInvocation._Process),
    
    link(
        TableDesc.EVENT_DATA_CONTEXT_PARAMETER,
        TableDesc.EVENT,
        WfiHPaths._EventDataContextParameter._Event),
    link(
        TableDesc.CONDITION_EVENT,
        TableDesc.EVENT,
        WfiHPaths._ConditionEvent._Id),
    link(
        TableDesc.EVENT_ERROR_INFO,
        TableDesc.EVENT,
        WfiHPaths._EventErrorInfo._Id),
    link(
        TableDesc.EVENT_ERROR_MESSAGE,
        TableDesc.EVENT,
        WfiHPaths._EventErrorMessage._Event),
    link(
        TableDesc.EVENT_MIGRATION_INFO,
        TableDesc.EVENT,
        WfiHPaths._EventMigrationInfo._Id),

    link(
        TableDesc.WAIT_EVENT,
        TableDesc.EVENT,
        WfiHPaths._WaitEvent._Id),
    link(
        TableDesc.WAIT_EVENT_PARAMETER,
        TableDesc.EVENT,
        WfiHPaths._WaitEventParameter._Event),

    link(
        TableDesc.WORKITEM_EVENT,
        TableDesc.EVENT,
        WfiHPaths._WorkItemEvent._Id),
    link(
        TableDesc.WORKITEM_EVENT,
        TableDesc.INTERACTION,
        WfiHPaths._WorkItemEvent._Interaction),
    link(
        TableDesc.WORKITEM_EVENT_MESSAGE,
        TableDesc.EVENT,
        WfiHPaths._WorkItemEventMessage._Event, Boolean.TRUE),
    link(
        TableDesc.WORKITEM_EVENT_PARAMETER,
        TableDesc.EVENT,
        WfiHPaths._WorkItemEventParameter._Event, Boolean.TRUE)
  };

}
