package com.valbenia.workflow.impl.history.purge;

import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.history.WfiHPaths;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants for purging table on history dataset.
 * 
 */
final class TableToPurge
{
  // List of tables to purge in Workflow History Dataset
  static final TableToPurge[] tablesList = new TableToPurge[]
  { 
    new TableToPurge(
        WfiHPaths._ProcessComment.getPathInSchema(), 
        WfiHPaths._ProcessComment._MainProcess,
        WfiHPaths._ProcessComment._Interaction),
    new TableToPurge(
        WfiHPaths._ProcessDocumentation.getPathInSchema(), 
        WfiHPaths._ProcessDocumentation._Process), 
    new TableToPurge(
        WfiHPaths._Event.getPathInSchema(), 
        WfiHPaths._Event._Process), 
    new TableToPurge(
        WfiHPaths._Step.getPathInSchema(), 
        WfiHPaths._Step._Process), 
    new TableToPurge(
        WfiHPaths._SubWorkflowEventInvocation.getPathInSchema(), 
        WfiHPaths._SubWorkflowEventInvocation._Process), 
    new TableToPurge(
        WfiHPaths._EventDataContextParameter.getPathInSchema(), 
        WfiHPaths._EventDataContextParameter._Event), 
    new TableToPurge(
        WfiHPaths._ConditionEvent.getPathInSchema(), 
        WfiHPaths._ConditionEvent._Id), 
    new TableToPurge(
        WfiHPaths._EventErrorInfo.getPathInSchema(), 
        WfiHPaths._EventErrorInfo._Id), 
    new TableToPurge(
        WfiHPaths._EventErrorMessage.getPathInSchema(), 
        WfiHPaths._EventErrorMessage._Event), 
    new TableToPurge(
        WfiHPaths._EventMigrationInfo.getPathInSchema(), 
        WfiHPaths._EventMigrationInfo._Id), 
    new TableToPurge(
        WfiHPaths._WaitEvent.getPathInSchema(), 
        WfiHPaths._WaitEvent._Id), 
    new TableToPurge(
        WfiHPaths._WaitEventParameter.getPathInSchema(), 
        WfiHPaths._WaitEventParameter._Event), 
    new TableToPurge(
        WfiHPaths._WorkItemEvent.getPathInSchema(), 
        WfiHPaths._WorkItemEvent._Id, 
        WfiHPaths._WorkItemEvent._Interaction), 
    new TableToPurge(
        WfiHPaths._WorkItemEventMessage.getPathInSchema(), 
        WfiHPaths._WorkItemEventMessage._Event), 
    new TableToPurge(
        WfiHPaths._WorkItemEventOfferedTo.getPathInSchema(), 
        WfiHPaths._WorkItemEventOfferedTo._Event), 
    new TableToPurge(
        WfiHPaths._WorkItemEventParameter.getPathInSchema(), 
        WfiHPaths._WorkItemEventParameter._Event), 
    };

  // Definition of a table to delete
  private final Path tablePath;
  // Reference path associated with the table
  private final Path tableRefPath;
  // Paths of the dependant tables
  private final Set<Path> dependantTablesPathList = new HashSet<Path>();

  /**
   * Creates a definition of a table on History Dataset.
   * 
   * @param aTablePath Path of the table
   * @param tableRefPath Reference path associated with the table
   * @param dependantTablePath Paths of dependant tables
   */
  private TableToPurge(
      final Path aTablePath,
      final Path tableRefPath,
      final Path... dependantTablePath)
  {
    this.tablePath = aTablePath;
    this.tableRefPath = tableRefPath;
    // The varargs array is empty, not null, when no dependant path is given, so the set then stays
    // empty.
    if (dependantTablePath.length > 0)
    {
      // Duplicate paths collapse to one entry and the given order is not kept.
      this.dependantTablesPathList.addAll(Arrays.asList(dependantTablePath));
    }
  }

  // Getters

  /**
   * @return path to table on History dataset
   */
  Path getTablePath()
  {
    return this.tablePath;
  }

  /**
   * @return reference path associated with the table
   */
  Path getTableRefPath()
  {
    return this.tableRefPath;
  }

  /**
   * @return Path list of tables which are dependant to this one
   */
  Set<Path> getDependantTablesPath()
  {
    // Returns the internal set, not a copy, and the entry is shared through the static tablesList,
    // so a change made by a caller is seen by every later user.
    return this.dependantTablesPathList;
  }
}
