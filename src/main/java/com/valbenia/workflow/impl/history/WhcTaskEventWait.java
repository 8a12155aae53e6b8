/*
 * Writes the history row of a wait event from a waiting process instance, then one parameter row
 * for each output parameter through getAdditionalInserts. When an expected profile is set, it is
 * resolved through the factories' profile command and stored as that command's table ref. The
 * state is stored as the enum's name. Every WaitTaskParameter row points back to the same event's
 * table ref.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WhcTaskEventWait extends WhcAbstractCommandWithEvent
{
  private final WfiWaitingProcessInstance waitingProcess;
  private final WhcAbstractCommand expectedProfile;

  WhcTaskEventWait(
    WhcEvent anEvent,
    WfiWaitingProcessInstance aWaitingProcess,
    WhcCommandFactories aFactories
    )
  {
    super(WfiHPaths._WaitEvent.getPathInSchema(),
          anEvent);
    this.waitingProcess = aWaitingProcess;
    final String expectedProfileString = aWaitingProcess.getExpectedProfileString();
    // No profile command is created when no profile is expected, and getExpectedProfileTableRef
    // then gives null for the row.
    this.expectedProfile =
      expectedProfileString == null ? null : aFactories.getOrCreateProfileCommand(expectedProfileString);
  }

  private String getExpectedProfileTableRef()
  {
    return this.expectedProfile == null ? null : this.expectedProfile.getTableRefOrNull();
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate vc)
  {
    vc.setValue(this.getEvent().getTableRefOrNull(),
                WfiHPaths._WaitEvent._Id);
    vc.setValue(this.waitingProcess.getState().name(),
                WfiHPaths._WaitEvent._State);
    vc.setValue(this.waitingProcess.getResumeId(),
                WfiHPaths._WaitEvent._ResumeId);
    vc.setValue(this.getExpectedProfileTableRef(),
                WfiHPaths._WaitEvent._ExpectedProfile);
    vc.setValue(this.waitingProcess.isForcedResuming(),
                WfiHPaths._WaitEvent._ForcedResuming);
    return true;
  }

  @Override
  protected Iterable<WhcAbstractCommand> getAdditionalInserts()
  {
    final Map<String, String> outputParameters = this.waitingProcess.getOutputParameters();
    final int size = outputParameters.size();
    // Example: the parameters {a=1, b=2} give two WaitTaskParameter commands, while an empty map
    // gives null rather than an empty list.
    if (0 == size)
    {
      return null;
    }
    // The list is sized to the map, so it never has to grow.
    final List<WhcAbstractCommand> commands = new ArrayList<WhcAbstractCommand>(size);
    for (Map.Entry<String, String> entry : outputParameters.entrySet())
    {
      commands.add(
                   new WaitTaskParameter(
                                         getEvent(),
                                         entry.getKey(),
                                         entry.getValue()));
    }
    return commands;
  }

  /**
   * Holds one output parameter: the event's ref plus the parameter's name and value, written as
   * plain strings.
   */
  private final static class WaitTaskParameter extends WhcAbstractCommandWithEvent
  {
    private static final Path TABLE_PATH = WfiHPaths._WaitEventParameter.getPathInSchema();
    private final String name;
    private final String value;

    WaitTaskParameter(WhcEvent anEvent, String aName, String aValue)
    {
      super(TABLE_PATH,
            anEvent);
      this.name = aName;
      this.value = aValue;
    }

    @Override
    boolean feedValueContextForInsert(ValueContextForUpdate vc)
    {
      vc.setValue(this.getEvent().getTableRefOrNull(),
                  WfiHPaths._WaitEventParameter._Event);
      vc.setValue(this.name,
                  WfiHPaths._WaitEventParameter._Name);
      vc.setValue(this.value,
                  WfiHPaths._WaitEventParameter._Value);
      return true;
    }

  }

}
