/*
 * Implements the clear-all flow on top of ClearScriptLogService, filling in its inherited
 * messages, allowConfirm, currentEvent and scriptLogDao state. Setup counts every log entry and
 * opens straight on the confirm step, so the select step is not used and its two methods throw if
 * reached. onConfirm deletes all entries and always ends on the report step, showing the deleted
 * count, a zero message, or an error message.
 */
package com.valbenia.dsl.log.service;

import com.daldador.boot.VM;
import com.valbenia.i18n.dsl.ScriptLogErrorMessages;
import com.valbenia.i18n.dsl.ScriptLogMessages;
import com.valbenia.instance.Repository;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupObjectContext;

import java.util.ArrayList;

public final class ClearAllScriptLogService extends ClearScriptLogService {
  
  @Override
  protected void setupInitialContext(
      UserServiceSetupObjectContext<TableViewEntitySelection> context,
      UserServiceObjectContextBuilder builder) {
    
    // Prepare the confirm
    Repository repository = context.getRepository();
    long count = scriptLogDao.count(repository, scriptLogDao.getCountRequest());
    
    messages = new ArrayList<>();
    // With zero entries allowConfirm is false and the zero message is shown instead of a count.
    allowConfirm = count > 0;

    if (allowConfirm) {
      messages.add(ScriptLogMessages.get_Script_Log_Confirm_Delete_Number(count));
    } else {
      messages.add(ScriptLogMessages.get_Script_Log_Confirm_Delete_Zero());
    }
    
    // Expose confirm
    currentEvent = ClearScriptEventOutcome.CONFIRM;
  }

  @Override
  protected void writeSelectPane(UserServicePaneContext paneContext, UserServicePaneWriter writer) {
    // Nothing here but just in case
    throw new UnsupportedOperationException();
  }

  @Override
  protected UserServiceEventOutcome onSelect(UserServiceEventContext context) {
    // Nothing here but just in case
    throw new UnsupportedOperationException();
  }

  @Override
  protected UserServiceEventOutcome onConfirm(UserServiceEventContext context) {
    messages = new ArrayList<>();
    
    try {
      Repository repository = context.getRepository();

      // deleteAll returns the number of removed rows, which chooses between the two report
      // messages below.
      long count = scriptLogDao.deleteAll(context.getSession(), repository);

      if (count > 0) {
        messages.add(ScriptLogMessages.get_Script_Log_Report_Delete_Number(count));
      } else {
        messages.add(ScriptLogMessages.get_Script_Log_Report_Delete_Zero());
      }
    } catch (Exception e) {
      VM.log.kernelError("Error during script log clean all.", e);
      messages.add(ScriptLogErrorMessages.get_Script_Log_Clear_Error());
    }
    
    // Expose report
    return ClearScriptEventOutcome.REPORT;
  }
}
