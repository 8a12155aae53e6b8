/*
 * Derives the rows that go with an error event: the user message comes from the token's error
 * reason, while the admin message, error code and formatted stack trace come from the process's
 * workflow error. Messages become one EventErrorMessage row per locale, and code and trace one
 * EventErrorInfo row keyed by the event; each kind is created only when it has content.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.execution.WfiTokenError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class WhcEventError
{
  private WhcEventError()
  {
    // static only
    throw new UnsupportedOperationException("Do not instantiate");
  }

  static List<WhcAbstractCommand> getErrorCommands(WhcEvent anEvent)
  {
    // mutable list: the caller adds it to its own additional commands
    List<WhcAbstractCommand> commands = new ArrayList<>();
    Label errorUserMessage = null;
    Label errorAdminMessage = null;
    String errorCode = null;
    String stackTrace = null;
    {
      // The token error supplies only the user-facing message, copied as a label.
      WfiTokenError tokenError = anEvent.getToken().getTokenError();
      if (tokenError != null)
      {
        errorUserMessage = tokenError.getReasonError().copyDocumentation();
      }
    }
    {
      WorkflowError workflowError = anEvent.getProcessCommand().getWorkflowError();
      if (workflowError != null)
      {
        // Any workflow error yields an admin message label, so message rows are created whenever a
        // workflow error exists.
        errorAdminMessage = new Label();
        errorAdminMessage.setLocalizedDocumentationsForEBXLocales(workflowError.getError());
        errorCode = workflowError.getCodeError();
        Throwable exception = workflowError.getException();
        if (exception != null)
        {
          // The stack trace is formatted with the log display policy, and only when the error
          // carries an exception.
          DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.FOR_LOG;
          stackTrace = displayPolicy.formatPrintStackStrace(exception);
        }
      }
    }
    // Example: only a token error gives message rows but no info row, since code and trace stay
    // null.
    if (errorUserMessage != null || errorAdminMessage != null)
    {
      commands.addAll(WhcErrorMessage.getCommands(anEvent, errorUserMessage, errorAdminMessage));
    }
    if (!StringUtils.isEmpty(errorCode) || !StringUtils.isEmpty(stackTrace))
    {
      commands.add(new WhcErrorInfo(anEvent, errorCode, stackTrace));
    }
    return commands;
  }

  // EventErrorMessage
  private static final class WhcErrorMessage extends WhcAbstractCommandWithEvent
  {
    private static final Path TABLE_PATH = WfiHPaths._EventErrorMessage.getPathInSchema();

    private final Locale locale;
    private final String userMessage;
    private final String adminMessage;
    /**
     * The same event given to the base class, kept to read its table reference for the Event
     * column.
     */
    private final WhcAbstractCommand event;

    WhcErrorMessage(WhcEvent anEvent, Locale aLocale, String aUserMessage, String anAdminMessage)
    {
      super(TABLE_PATH, anEvent);
      this.locale = aLocale;
      this.userMessage = aUserMessage;
      this.adminMessage = anAdminMessage;
      this.event = anEvent;
    }

    @Override
    boolean feedValueContextForInsert(ValueContextForUpdate vc)
    {
      vc.setValue(this.event.getTableRefOrNull(), WfiHPaths._EventErrorMessage._Event);
      vc.setValue(this.locale, WfiHPaths._EventErrorMessage._Locale);
      // Each message is set only when present, so a row may carry just one of the two texts.
      if (this.userMessage != null)
        vc.setValue(this.userMessage, WfiHPaths._EventErrorMessage._UserMessage);
      if (this.adminMessage != null)
        vc.setValue(this.adminMessage, WfiHPaths._EventErrorMessage._AdminMessage);
      return true;
    }

    static List<WhcAbstractCommand> getCommands(WhcEvent anEvent, Label userErrorMessage,
        Label adminErrorMessage)
    {
      // one command per locale found in either message
      List<WhcAbstractCommand> commands = new ArrayList<>();
      // The locale set is the union of the locales of both labels, so each locale yields exactly
      // one command.
      Set<Locale> locales = new HashSet<>();
      if (userErrorMessage != null)
      {
        locales = new HashSet<>();
        for (LabelForLocale obj : userErrorMessage.getLocalizedDocumentations())
        {
          locales.add(obj.getLocale());
        }
      }
      if (adminErrorMessage != null)
      {
        for (LabelForLocale obj : adminErrorMessage.getLocalizedDocumentations())
        {
          locales.add(obj.getLocale());
        }
      }
      // Iteration follows the HashSet, so the order of the resulting commands is not fixed.
      for (Locale locale : locales)
      {
        String userError = null;
        String adminError = null;
        if (userErrorMessage != null)
        {
          // Texts for each locale are looked up in every label that exists.
          userError = userErrorMessage.getLocalizedDocumentation(locale).getLabel();
        }
        if (adminErrorMessage != null)
        {
          adminError = adminErrorMessage.getLocalizedDocumentation(locale).getLabel();
        }
        commands.add(new WhcErrorMessage(anEvent, locale, userError, adminError));
      }
      return commands;
    }

  }

  // EventErrorInfo
  private static final class WhcErrorInfo extends WhcAbstractCommandWithEvent
  {
    private static final Path TABLE_PATH = WfiHPaths._EventErrorInfo.getPathInSchema();

    private final String errorCode;
    private final String stackTrace;

    WhcErrorInfo(WhcEvent anEvent, String anErrorCode, String aStackTrace)
    {
      super(TABLE_PATH, anEvent);
      this.errorCode = anErrorCode;
      this.stackTrace = aStackTrace;
    }

    @Override
    boolean feedValueContextForInsert(ValueContextForUpdate vc)
    {
      // PK = Event
      vc.setValue(getEvent().getTableRefOrNull(), WfiHPaths._EventErrorInfo._Id);
      // Code and trace are each written only when non-empty; getErrorCommands builds this command
      // only when at least one of them is.
      if (!StringUtils.isEmpty(this.errorCode))
      {
        vc.setValue(this.errorCode, WfiHPaths._EventErrorInfo._ErrorCode);
      }
      if (!StringUtils.isEmpty(this.stackTrace))
      {
        vc.setValue(this.stackTrace, WfiHPaths._EventErrorInfo._StackTrace);
      }
      return true;
    }
  }
}
