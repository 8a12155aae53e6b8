/*
 * Holds the parts of one workflow notification mail and turns them into a posted message: subject,
 * body and content type or a template id, TO and CC addresses, and a profile and work item
 * context. sendMail picks a locale and loads the template's label and description in it as subject
 * and body. buildMailMessage then evaluates both as workflow-language text against a context built
 * from the process instance, the token and a creation time fixed once. When no locale is passed
 * and a template is set, the body is rendered again for every other configured locale and appended
 * after a separator. Setters must run before sendMail, and a set template id overwrites subject,
 * body and content type.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.service.MailMessage;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.daldador.core.session.SessionConstants;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.workflow.MailSpec;
import com.valbenia.workflow.UserTaskResult;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Mail Specification.<br>
 * A mail specification should be instantiated by a component (generally an activity) and configured
 * by calling the setter methods. <br>
 */
public final class MailSpecImpl implements MailSpec
{

  /**
   * Plain text by default. isHTML reads this field to set the message's HTML flag.
   */
  private ContentType contentType = ContentType.TEXT_PLAIN;
  /**
   * May contain workflow-language expressions, evaluated in buildMailMessage; getSubject turns
   * null into "".
   */
  private String subject;
  /** The body of the mail */
  private String body;

  /** id of the notifying message template */
  private Integer templateMailId;
  /**
   * This can be null.<br>
   * To test if the context is an UserReference, call: profileContext.isUserReference().<br>
   */
  private Profile profileContext;

  /** E-mail addresses of the recipients TO */
  private final Set<String> recipientsTO = new HashSet<>();
  /** E-mail addresses of the recipients CC */
  private final Set<String> recipientsCC = new HashSet<>();

  /** The Ebx Repository */
  private final Repository repository;

  /** The Ebx Workflow Repository */
  private final WorkflowRepository workflowRepository;

  /** The Workflow Process Instance */
  private final WfiProcessInstance processInstance;

  /** The Workflow Process Definition */
  private final WfsProcessDefinition processDefinition;

  /** The Workflow Process Token */
  private final WfiToken token;

  /** The Workflow module */
  private final com.daldador.base.repository.Module module;

  /**
   * Work item passed to the workflow language context when the mail is built.
   */
  private WfiWorkItem workItemForContext;

  /**
   * Placed between locale versions of the body in multilingual mails, chosen by getBodySeparator
   * from the built message's HTML flag.
   */
  private static final String BODY_SEPARATOR_TEXT = "\n\n----------------------------------------------------------------------\n\n";
  private static final String BODY_SEPARATOR_HTML = "<br/><br/><hr style=\"height: 0px; border: 1px solid gray;\" />"
      + "<br/>";

  /**
   * Captured once at construction, so every locale rendering of one mail sees the same system date
   * in its language context.
   */
  private final Date systemDate;

  // PUBLIC CONSTRUCTORS ////////////////////////////////////////////////////

  public MailSpecImpl(Repository repository, WfiProcessInstance processInstance)
  {
    this.repository = repository;
    this.processInstance = processInstance;
    this.workflowRepository = WorkflowRepository.getRepository(this.repository);
    // The definition supplies the module for the language context and the key under which sendMail
    // looks up the template.
    this.processDefinition = this.processInstance.getProcessPublication().getProcessDefinition();
    this.token = this.processInstance.getToken();

    this.module = this.processDefinition.getModule();
    this.systemDate = new Date();
  }

  public MailSpecImpl(Repository repository, WfiToken token)
  {
    this(repository, token.getProcessInstance());
  }

  @Override
  public void setTemplateMailId(int templateMailId)
  {
    this.templateMailId = templateMailId;
  }

  public void setTemplateMailId(Integer templateMailId)
  {
    this.templateMailId = templateMailId;
  }

  /**
   * Same parsing as MailSpecHelper: empty input keeps the current id, and an unparsable value logs
   * a technical error and clears the id.
   */
  public void setTemplateMailId(String templateMailId)
  {
    if (StringUtils.isEmpty(templateMailId))
      return;
    try
    {
      final Integer mailId = Integer.valueOf(templateMailId);
      this.setTemplateMailId(mailId);
    }
    catch (NumberFormatException ex)
    {
      final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          ex);
      error.log();
      this.templateMailId = null;
    }

  }

  public boolean isHTML()
  {
    return ContentType.TEXT_HTML.equals(this.contentType);
  }

  @Override
  public void setContentType(ContentType contentType)
  {
    this.contentType = contentType;
  }

  @Override
  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  @Override
  public void setBody(String body)
  {
    this.body = body;
  }

  @Override
  @Deprecated
  public void setUserContext(UserReference aUserReference)
  {
    this.setProfileContext(aUserReference);
  }

  public void setProfileContext(Profile aProfile)
  {
    this.profileContext = aProfile;
  }

  public void setWorkItemForContext(WfiWorkItem workItemForContext)
  {
    this.workItemForContext = workItemForContext;
  }

  /**
   * Empty addresses are skipped, and the set keeps an address given twice only once.
   */
  private void notify(Set<String> collector, String mail)
  {
    if (StringUtils.isEmpty(mail))
      return;
    collector.add(mail);
  }

  /**
   * TO and CC are separate sets, so one address can end up in both; any other notification type is
   * ignored.
   */
  @Override
  public void notify(NotificationType notificationType, String mail)
  {
    if (NotificationType.TO.equals(notificationType))
    {
      this.notify(this.recipientsTO, mail);
      return;
    }
    if (NotificationType.CC.equals(notificationType))
    {
      this.notify(this.recipientsCC, mail);
      return;
    }
  }

  /**
   * Adds to a single collector: the user's address, else the role's own address, else every
   * member's non-empty address. Missing addresses are skipped without a warning, unlike in
   * MailSpecHelper.
   */
  public void notify(NotificationType notificationType, Profile profile)
  {
    if (profile == null)
      return;
    if (profile.isUserReference())
    {
      final String mailUser = DirectoryHandler.getInstance(this.repository)
          .getUserEmail((UserReference) profile);
      if (!StringUtils.isEmpty(mailUser))
        this.notify(notificationType, mailUser);
      return;
    }

    final String roleEmail = DirectoryHandler.getInstance(this.repository).getRoleEmail((Role) profile);
    if (!StringUtils.isEmpty(roleEmail))
    {
      this.notify(notificationType, roleEmail);
      return;
    }

    final List<UserReference> users = DirectoryHandler.getInstance(this.repository)
        .getUsersInRole((Role) profile);
    final Iterator<UserReference> it = users.iterator();
    while (it.hasNext())
    {
      final UserReference user = it.next();
      final String mailUser = DirectoryHandler.getInstance(this.repository).getUserEmail(user);
      if (!StringUtils.isEmpty(mailUser))
        this.notify(notificationType, mailUser);
    }
  }

  @Override
  public void sendMail(Locale aSpecificLocale) throws OperationException
  {
    // Locale order: the argument, then the locale stored on the manager adaptation, then the
    // default localization locale.
    Locale messageLocale = aSpecificLocale;
    // Computed before the fallback is applied, so only a null argument together with a template id
    // triggers appending the other locales.
    final boolean useAllLocales = (null == messageLocale) && (this.templateMailId != null);

    if (messageLocale == null)
    {
      final Repository repository = this.workflowRepository.getRepository();
      final AdaptationHome home = repository.lookupHome(ManagerHomeSpec.BRANCH);
      final Adaptation adaptationManager = home.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
      if (adaptationManager != null)
      {
        messageLocale = (Locale) adaptationManager.get(SessionConstants._SessionInfo_Locale);
      }
      if (messageLocale == null)
      {
        messageLocale = VM.getLocalization().getDefaultLocale();
      }
    }

    final WfiProcessPublication processPublication = this.processInstance.getProcessPublication();
    final WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
        processPublication.getProcessDefinition(), this.processInstance, this.module,
        DisplayPolicyFactory.getPolicyForLocale(messageLocale), this.profileContext,
        this.workItemForContext, this.token, this.systemDate);

    // Any failure inside this block, including posting, is logged as a mail error against the
    // token and not rethrown.
    try
    {
      WfcNotificationMessage notificationMessage = null;
      // The template is keyed by the process definition key plus the id as a primary key. Its
      // preferred documentation for messageLocale gives the subject (label) and the body
      // (description).
      if (this.templateMailId != null)
      {
        notificationMessage = this.workflowRepository.getNotificationMessageHelper()
            .newWfcNotificationmessageForKey(this.processDefinition.getKey(),
                PrimaryKey.parseString(this.templateMailId.toString()));

        final LabelDescriptionForLocale doc = notificationMessage.getMessage()
            .getPreferredLocalizedDocumentation(messageLocale);
        final String label = doc.getLabel();
        final String description = doc.getDescription();

        // A template with neither a label nor a description in this locale ends sendMail silently,
        // with nothing sent and nothing logged.
        if ((label == null) && (description == null))
        {
          return;
        }
        this.setBody(description);
        this.setSubject(label);

        // Only switches to HTML, never back, so HTML set earlier by setContentType survives a
        // plain-text template.
        if (notificationMessage.getType().isHTML())
        {
          this.setContentType(ContentType.TEXT_HTML);
        }
      }

      // Build Mail
      final MailMessage buildMailMessage = this.buildMailMessage(workflowLanguageContext,
          this.workflowRepository.getMailHelper());
      // Null means buildMailMessage has already logged why: no sender, the mail manager inactive
      // or off, or no TO recipient.
      if (buildMailMessage == null)
      {
        return;
      }

      // Concatenate multilingual messages (if any)
      if (useAllLocales)
      {
        // For each other configured locale, setBody replaces the stored body with that locale's
        // description, so after the loop the body holds the last appended locale's text. The
        // subject stays in the first locale.
        final Iterator<Locale> iterator = VM.getLocalization().getLocalesIterator();
        while (iterator.hasNext())
        {
          final Locale aLocale = iterator.next();
          // The chosen locale is skipped because its body is already in buildMailMessage.
          if (aLocale.equals(messageLocale))
          {
            continue;
          }

          if (notificationMessage != null)
          {
            final LabelDescriptionForLocale doc = notificationMessage.getMessage()
                .getLocalizedDocumentation(aLocale);

            // Locales with no documentation or an empty description add nothing to the mail.
            if (null == doc)
            {
              continue;
            }
            final String description = doc.getDescription();
            if (StringUtils.isEmpty(description))
            {
              continue;
            }
            this.setBody(description);

            final MailMessage aMailMessage = this.buildMailMessage(
                new WorkflowLanguageContext(workflowLanguageContext, aLocale),
                this.workflowRepository.getMailHelper());
            if (null == aMailMessage)
            {
              continue;
            }
            final String localeMessageBody = aMailMessage.getMessage();

            if (StringUtils.isEmpty(localeMessageBody))
            {
              continue;
            }
            // Example: a plain-text first body "B1" and a second-locale body "B2" become "B1", the
            // dashed separator, then "B2".
            buildMailMessage.setMailBodyText(buildMailMessage.getMessage()
                + this.getBodySeparator(buildMailMessage.isHTML()) + localeMessageBody);
          }
        }
      }

      // Send Mail
      VM.mailManager.post(buildMailMessage);
    }
    catch (Throwable t)
    {
      final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_Mail(),
          this.getToken(), t);
      error.log();
    }
  }

  private String getBodySeparator(boolean isHTML)
  {
    if (isHTML)
    {
      return BODY_SEPARATOR_HTML;
    }
    return BODY_SEPARATOR_TEXT;
  }

  /**
   * A null or empty subject reads as "".
   */
  public String getSubject()
  {
    if (StringUtils.isEmpty(this.subject))
    {
      return "";
    }
    return this.subject;

  }

  public WfiToken getToken()
  {
    return this.token;
  }

  /**
   * A null or empty body reads as "".
   */
  public String getBody()
  {
    if (StringUtils.isEmpty(this.body))
    {
      return "";
    }
    return this.body;
  }

  public WfsProcessDefinition getProcessDefinition()
  {
    return this.processDefinition;
  }

  public Integer getTemplateMailId()
  {
    return this.templateMailId;
  }

  /**
   * Returns the field itself, so changes through this set change the mail's recipients.
   */
  public Set<String> getRecipientsTO()
  {
    return this.recipientsTO;
  }

  public Set<String> getRecipientsCC()
  {
    return this.recipientsCC;
  }

  /**
   * Checks run in a fixed order: sender, then mail manager, then recipients. The TO check comes
   * after subject and body evaluation, so a missing TO still ends in null after evaluation has
   * run. Every null return logs a workflow error.
   */
  private MailMessage buildMailMessage(WorkflowLanguageContext workflowLanguageContext,
      WfcMailHelper mailFactory) throws OperationException
  {
    final String from_Email = MailSpecImpl.getFromEmail(mailFactory);

    if ((from_Email == null) || (from_Email.trim().length() == 0))
    {
      final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_Mail_NoSender(),
          this.token);
      error.log();
      return null;
    }
    if ((VM.mailManager == null) || !VM.mailManager.isActivated())
    {
      final WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_Mail_MailManagerDisabled(), this.token);
      error.log();
      return null;
    }

    final MailMessage message = new MailMessage();

    message.setMailSender(from_Email);

    // Add all relevant work item to the workflow language context.
    workflowLanguageContext.getWorkItems().clear();
    // The context's work items are cleared and then refilled from the token's last user task
    // result. With no history, the list stays empty and only a debug line is logged.
    UserTaskResult userTaskResult = null;
    try
    {
      userTaskResult = this.token.getLastUserTaskResultFromHistory();
    }
    catch (OperationException ex)
    {
      VM.log.workflowDebug("The last user task result has not been found for the workflow "
          + this.token.getProcessString() + ".");
    }
    if (userTaskResult != null)
    {
      workflowLanguageContext.getWorkItems().addAll(userTaskResult.getWorkItems());
    }

    message.setLogPrefix(workflowLanguageContext.getMailPrefix());

    String subjectInterpreted = null;
    try
    {
      // Evaluation happens only when the context has a data context; otherwise the raw subject is
      // used.
      subjectInterpreted = workflowLanguageContext.getDataContext() != null
          ? WorkflowLanguage.evaluate(this.subject, workflowLanguageContext)
          : this.subject;
    }
    catch (WorkflowLanguage.EvaluationException ex)
    {
      // On an evaluation error the raw subject is kept, so the mail still goes out with its
      // expressions unevaluated.
      final WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_TextEvaluation(this.subject),
          "Evaluation error during subject evaluation.", this.token, ex);
      error.log();
      subjectInterpreted = this.subject;
    }

    String bodyInterpreted = null;
    try
    {
      bodyInterpreted = workflowLanguageContext.getDataContext() != null
          ? WorkflowLanguage.evaluate(this.body, workflowLanguageContext)
          : this.body;
    }
    catch (WorkflowLanguage.EvaluationException ex)
    {
      // As with the subject, an evaluation error logs and falls back to the raw body text.
      final WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_TextEvaluation(this.body),
          "Evaluation error during body evaluation.", this.token, ex);
      error.log();
      bodyInterpreted = this.body;
    }

    message.setMailSubject(subjectInterpreted);
    if (this.isHTML())
    {
      message.setHTML(true);
    }
    message.setMailBodyText(bodyInterpreted);

    // CC recipients alone are not enough: without any TO address no message is returned.
    if (this.recipientsTO.isEmpty())
    {
      final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_Mail_NoRecipient(),
          this.token);
      error.log();
      return null;
    }

    final Iterator<String> itTo = this.recipientsTO.iterator();
    while (itTo.hasNext())
    {
      final String mailTo = itTo.next();
      message.addMailRecipientTO(mailTo);
    }

    if ((this.recipientsCC != null) && !this.recipientsCC.isEmpty())
    {
      final Iterator<String> itCC = this.recipientsCC.iterator();
      while (itCC.hasNext())
      {
        final String mailCC = itCC.next();
        message.addMailRecipientCC(mailCC);
      }
    }

    return message;
  }

  private static String getFromEmail(WfcMailHelper mailFactory)
  {
    // The workflow mail sender property takes precedence over the configured sender.
    final String propertyMailSender = VM.getWorkflowProperties().getWorkflowMailSender();
    // An empty property counts as unset and falls through to the From address of the configured
    // mail record.
    if ((propertyMailSender != null) && !propertyMailSender.isEmpty())
    {
      return propertyMailSender;
    }

    final WfcMail wfcMail = mailFactory.newWfcMailForRead();
    return wfcMail.getFrom_Email();
  }
}
