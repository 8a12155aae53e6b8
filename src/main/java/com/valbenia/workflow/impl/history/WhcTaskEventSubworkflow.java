/*
 * Builds the history commands that link a task event to the sub-workflows it launched.
 * getSubworkflowsCommands turns each process instance key into a process lookup followed by a link
 * row. It also adds one publication lookup for each distinct published process, at the front of
 * the list. Each link row stores the table refs of the event and of the sub-workflow process.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.misc.StringUtils;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WhcTaskEventSubworkflow extends WhcAbstractCommandWithEvent
{
  private final static Path TABLE_PATH =
    WfiHPaths._SubWorkflowEventInvocation.getPathInSchema();

  private final WhcAbstractCommand event;
  private final WhcAbstractCommand process;

  private WhcTaskEventSubworkflow(
    WhcEvent anEvent,
    WhcAbstractCommand aProcess)
  {
    super(TABLE_PATH,
          anEvent);
    this.process = aProcess;
    this.event = anEvent;
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate vc)
  {
    final String subWorkflowTableRef = process.getTableRefOrNull();
    vc.setValue(event.getTableRefOrNull(),
                WfiHPaths._SubWorkflowEventInvocation._Event);
    vc.setValue(process.getTableRefOrNull(),
                WfiHPaths._SubWorkflowEventInvocation._Process);
    // Both refs are set before the check; the result is false when the sub-workflow process has a
    // null or empty table ref.
    return StringUtils.isNotEmpty(subWorkflowTableRef);
  }

  public static Collection<WhcAbstractCommand> getSubworkflowsCommands(
    WhcEvent anEvent,
    List<ProcessInstanceKey> subWorkflows)
  {
    final List<WhcAbstractCommand> commands = new ArrayList<WhcAbstractCommand>();
    // A null list gives an empty, modifiable list rather than null.
    if (null == subWorkflows)
    {
      return commands;
    }
    final WorkflowRepository  repository =
      WorkflowRepository.getRepository(anEvent.getDataset().getDataspace().getRepository());
    final Map<PublishedProcessKey, WhcSubworkflowPublication> publicationCommands =
      new HashMap<PublishedProcessKey, WhcSubworkflowPublication>();
    for (ProcessInstanceKey subWorkflow : subWorkflows)
    {
      final WfiProcessInstance instance =
        repository.getProcessInstanceHelper().newProcessInstanceForKey(subWorkflow);
      final WfiProcessPublication publication = instance.getProcessPublication();
      // putIfAbsent keeps the first command for each published key, so sub-workflows of one
      // publication share it; a command built for a later duplicate key is dropped.
      publicationCommands.putIfAbsent(
                                      publication.getProcessPublishedKey(),
                                      new WhcSubworkflowPublication(anEvent.getDataset(),
                                                                    publication));
      final WhcSubworkflowPublication pubCmd =
        publicationCommands.get(publication.getProcessPublishedKey());
      final WhcSubworkflow subWorkflowCmd =
        new WhcSubworkflow(anEvent.getDataset(), instance, pubCmd);
      // Each key adds its process lookup right before the link row that refers to that lookup.
      commands.add(subWorkflowCmd);
      commands.add(new WhcTaskEventSubworkflow(anEvent,
                                               subWorkflowCmd));
    }
    // Publications must be resolved before the sub-workflows referencing them
    commands.addAll(0,
                    publicationCommands.values());
    // Example: three keys, two of which share a publication, give two publication commands
    // followed by three lookup-and-link pairs, eight commands in all. The publication commands
    // among themselves follow HashMap order.
    return commands;
  }

}
