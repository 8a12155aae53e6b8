/*
 * Sends a notification email from a workflow script task: the recipient and CC strings are parsed
 * as profiles, and notificationMessageId picks the message template. checkInputParameters requires
 * a non-empty recipient and an id, and turns profile parse failures into OperationException.
 * executeScriptBuiltIn builds a MailSpecHelper from the repository and the current process
 * instance, sets the recipient, template and CC, then sends.
 */
package com.valbenia.workflow.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.ScriptTaskBeanContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;

@EBXInternalAPI
public final class ScriptTaskSendEmail extends ScriptTaskBuiltIn
{
  private String emailRecipient;

  private String emailRecipientCC;

  /**
   * Template id. It is required, and the mail helper receives it as its decimal string, so 12
   * becomes "12".
   */
  private Integer notificationMessageId;


  public String getEmailRecipient()
  {
    return emailRecipient;
  }

  public void setEmailRecipient(String emailRecipient)
  {
    this.emailRecipient = emailRecipient;
  }

  public String getEmailRecipientCC()
  {
    return emailRecipientCC;
  }

  public void setEmailRecipientCC(String emailRecipientCC)
  {
    this.emailRecipientCC = emailRecipientCC;
  }

  public Integer getNotificationMessageId()
  {
    return notificationMessageId;
  }

  public void setNotificationMessageId(Integer notificationMessageId)
  {
    this.notificationMessageId = notificationMessageId;
  }


  @Override
  protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
  {
    VM.log.workflowDebug("[Script task send mail] Starting ... ]");
    // The helper gets both the repository and a process instance newly created for the running
    // task's process instance key.
    MailSpecHelper mailSpecHelper =
        new MailSpecHelper(aContext.getRepository(), WorkflowRepository.getRepository(aContext.getRepository())
            .getProcessInstanceHelper().newProcessInstanceForKey(aContext.getProcessInstanceKey()));
    mailSpecHelper.addProfileToRecipients(parseEmailRecipient());
    // toString is called without a null check, so this relies on notificationMessageId being set;
    // checkInputParameters rejects a null id.
    mailSpecHelper.setTemplateMailId(notificationMessageId.toString());
    // An empty CC string yields a null profile here, and that null is passed on as is.
    mailSpecHelper.setProfileCC(parseEmailRecipientCC());
    mailSpecHelper.sendMail();
    VM.log.workflowDebug("[Script task send mail] End]");
  }



  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    if (StringUtils.isEmpty(emailRecipient))
    {
      throw OperationException.createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_SendEmail_Properties_EmailRecipient_Label()));
    }

    if (notificationMessageId == null)
    {
      throw OperationException.createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_SendEmail_Properties_NotificationMessageId_Label()));
    }
    // Parsing is repeated here only to validate: the result is discarded, and an
    // IllegalArgumentException from Profile.parse is reported with the offending string.
    try
    {
      parseEmailRecipient();
    }
    catch (IllegalArgumentException ex)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_ProfileNotValid(emailRecipient));
    }
    try
    {
      parseEmailRecipientCC();
    }
    catch (IllegalArgumentException ex)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_ProfileNotValid(emailRecipientCC));
    }

  }

  /**
   * Returns null when StringUtils.isEmpty holds for the CC, which makes the CC optional; otherwise
   * Profile.parse may throw IllegalArgumentException on a malformed value.
   */
  private Profile parseEmailRecipientCC()
  {
    if (StringUtils.isEmpty(emailRecipientCC))
    {
      return null;
    }
    return Profile.parse(emailRecipientCC);
  }

  private Profile parseEmailRecipient()
  {
    if (StringUtils.isEmpty(emailRecipient))
    {
      return null;
    }
    return Profile.parse(emailRecipient);
  }

}
