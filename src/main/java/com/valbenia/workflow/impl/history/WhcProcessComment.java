/*
 * Writes one history row for a process comment by copying a record from the execution dataset. The
 * constructor reads the user and the interaction key from that record and gets the matching
 * profile and interaction commands from the factories. At insert time the new row takes the table
 * refs of the owning process, the interaction and the profile, and copies the date and content
 * unchanged. No existing row is looked up: skipRead is fixed to true and getQueryParameters
 * throws.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiPaths;

final class WhcProcessComment extends WhcAbstractCommandWithProcess
{
  private final static Path TABLE_PATH =
    WfiHPaths._ProcessComment.getPathInSchema();
  static final WfiPreparedRequest PREPARED_REQUEST =
    new WfiPreparedRequest(WfiPaths._Execution_ProcessComment.getPathInSchema(),
                           50,
                           WfiPaths._Execution_ProcessComment._MainProcess);
  private final Adaptation recordFromExecution;
  private final WhcAbstractCommand profile;
  private final WhcAbstractCommand interaction;

  WhcProcessComment(
    WhcProcess aProcessCommand,
    Adaptation aRecordFromExecution,
    WhcCommandFactories aFactories)
  {
    super(aProcessCommand, TABLE_PATH, null);
    // Must be assigned before the two factory calls below, because getProfileName and
    // getInteractionKey both read it.
    this.recordFromExecution = aRecordFromExecution;
    this.profile = aFactories.getOrCreateProfileCommand(getProfileName());
    this.interaction =
      aFactories.getOrCreateInteractionCommand(getInteractionKey());
  }

  private String getProfileName()
  {
    return recordFromExecution.getString(
                                         WfiPaths._Execution_ProcessComment._User);
  }

  private String getInteractionKey()
  {
    return recordFromExecution.getString(
                                         WfiPaths._Execution_ProcessComment._InteractionKey);
  }

  @Override
  boolean skipRead()
  {
    return true;
  }

  @Override
  Object[] getQueryParameters()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    // The process, interaction and profile refs are taken only here, from the commands wired in
    // the constructor; none of them is cached in this object.
    aValueContext.setValue(getProcessCommand().getTableRefOrNull(),
                           WfiHPaths._ProcessComment._MainProcess);
    aValueContext.setValue(interaction.getTableRefOrNull(),
                           WfiHPaths._ProcessComment._Interaction);
    aValueContext.setValue(profile.getTableRefOrNull(),
                           WfiHPaths._ProcessComment._User);
    Object date =
      recordFromExecution.get(WfiPaths._Execution_ProcessComment._Date);
    aValueContext.setValue(date,
                           WfiHPaths._ProcessComment._Date);
    Object content =
      recordFromExecution.get(
                              WfiPaths._Execution_ProcessComment._Content);
    aValueContext.setValue(content,
                           WfiHPaths._ProcessComment._Content);

    return true;
  }

}
