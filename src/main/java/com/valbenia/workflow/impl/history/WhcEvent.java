/*
 * Builds the insert of one event row for a process command, holding event type, process, step,
 * date, operation type, priority and user. The user is a profile command shared through the
 * factories. Events are never looked up before insert, and each one brings extra inserts: one data
 * context row per process variable and, for error operations, the rows built by WhcEventError.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WhcEvent extends WhcAbstractCommandWithProcess
{

  private final WhcStep step;
  private final WhcAbstractCommand user;

  @SuppressWarnings("unchecked")
  WhcEvent(WhcProcess aProcessHistory, WhcStep aStep, WhcCommandFactories aFactories)
  {
    super(aProcessHistory, WfiHPaths._Event.getPathInSchema(), null);
    this.step = aStep;
    // Without a user name no profile command is requested, and the User column is written as null.
    this.user =
        getUserName() == null ? null : aFactories.getOrCreateProfileCommand(getUserName());
  }

  private String getUserTableRef()
  {
    return this.user == null ? null : this.user.getTableRefOrNull();
  }

  @Override
  boolean skipRead()
  {
    // Every event is inserted without a lookup, which is why getQueryParameters throws.
    return true;
  }

  @Override
  Object[] getQueryParameters()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate vc)
  {
    vc.setValue(getEventType().code(), WfiHPaths._Event._EventType);
    vc.setValue(getProcessCommand().getTableRefOrNull(), WfiHPaths._Event._Process);
    vc.setValue(this.step.getTableRefOrNull(), WfiHPaths._Event._Step);
    vc.setValue(getEventDate(), WfiHPaths._Event._Date);
    vc.setValue(getOperationType().code(), WfiHPaths._Event._OperationType);
    vc.setValue(getProcessInstance().getPriority(), WfiHPaths._Event._Priority);
    // References of process, step and user are read at this point, when the insert values are fed.
    vc.setValue(getUserTableRef(), WfiHPaths._Event._User);
    return true;
  }

  @Override
  Iterable<WhcAbstractCommand> getAdditionalInserts()
  {
    List<WhcAbstractCommand> additionals = createCommandsForDataContext();
    if (getOperationType().isError())
    {
      additionals.addAll(WhcEventError.getErrorCommands(this));
    }
    // Returns null rather than an empty list; example: a process with no variables and a non-error
    // operation gives null.
    if (additionals.isEmpty()) return null;
    return additionals;
  }

  private List<WhcAbstractCommand> createCommandsForDataContext()
  {
    List<WhcAbstractCommand> additionals = new ArrayList<>();
    WfiProcessInstance dataContext = getProcessInstance();
    // One WhcDataContext per variable name, in the order the process instance yields them.
    for (Iterator<String> it = dataContext.getVariableNames(); it.hasNext();)
    {
      String name = it.next();
      String value = dataContext.getVariableString(name);
      additionals.add(new WhcDataContext(this, name, value));
    }
    return additionals;
  }

}
