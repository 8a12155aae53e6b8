/*
 * Sends one templated workflow notification for each address resolved from a set of user or role
 * profiles. Callers set the template id, the optional CC profile, the work item context and the
 * recipient profiles, then call sendMail. Nothing is sent while the recipient set is empty or no
 * template id is set. For each profile, getTargetEmails resolves addresses through the directory,
 * and each address gets its own MailSpecImpl carrying the shared template, CC profile and work
 * item, with that address's profile as context. For user profiles the user's locale and the
 * addresses of backing-up users are added, and a failure for one address is logged without
 * stopping the rest.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.MailSpec;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MailSpecHelper
{
  /**
   * Stays null until a non-empty, parsable string is given; while it is null, sendMail returns
   * without sending anything.
   */
  private Integer templateMailId;

  private final Repository repository;
  private final DirectoryHandler directory;
  private final WorkflowRepository workflowRepository;
  private final WfiProcessInstance processInstance;

  private final WfiToken token;

  private WfiWorkItem workItemForContext;

  /**
   * Set equality removes duplicate profiles, and each profile may expand to several addresses when
   * sendMail runs.
   */
  private final Set<Profile> profilesTO = new HashSet<>();
  /**
   * Copied as CC into every mail built by sendMail; when it is null no CC is added, because
   * MailSpecImpl.notify returns early on a null profile.
   */
  private Profile profileCC;

  // PUBLIC CONSTRUCTORS ////////////////////////////////////////////////////

  public MailSpecHelper(Repository repository, WfiProcessInstance processInstance)
  {
    this.repository = repository;
    this.processInstance = processInstance;
    this.workflowRepository = WorkflowRepository.getRepository(this.repository);
    this.directory = DirectoryHandler.getInstance(this.repository);

    // This one token is passed to every MailSpecImpl that sendMail builds.
    this.token = this.processInstance.getToken();
  }

  public MailSpecHelper(Repository repository, WfiToken token)
  {
    this(repository, token.getProcessInstance());
  }

  private void setTemplateMailId(Integer templateMailId)
  {
    this.templateMailId = templateMailId;
  }

  /**
   * "42" sets the id to 42, and an empty string keeps the previous id. A non-numeric value such as
   * "abc" logs a technical error and clears the id, so sendMail then sends nothing.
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

  public void setWorkItemForContext(WfiWorkItem workItemForContext)
  {
    this.workItemForContext = workItemForContext;
  }

  public void setProfileCC(Profile profileCC)
  {
    this.profileCC = profileCC;
  }

  /**
   * Null profiles are dropped, so sendMail never resolves addresses for null.
   */
  public void addProfileToRecipients(Profile aProfile)
  {
    if (aProfile == null)
      return;
    this.profilesTO.add(aProfile);
  }

  /**
   * Empty strings are ignored; any other string is turned into a profile by Profile.parse.
   */
  public void addProfileToRecipients(String profileStr)
  {
    if (StringUtils.isEmpty(profileStr))
      return;
    this.addProfileToRecipients(Profile.parse(profileStr));

  }

  /**
   * The collection itself must not be null, but null elements are skipped by the single-profile
   * overload.
   */
  public void addProfilesToRecipients(final Collection<Profile> profiles)
  {
    for (final Profile profile : profiles)
      this.addProfileToRecipients(profile);
  }

  public void sendMail() throws OperationException
  {
    if ((this.profilesTO == null) || this.profilesTO.isEmpty())
      return;
    if (this.templateMailId == null)
      return;

    final Iterator<Profile> it = this.profilesTO.iterator();
    while (it.hasNext())
    {
      final Profile aProfile = it.next();
      final Map<String, Profile> emails = this.getTargetEmails(aProfile);
      if ((emails == null) || emails.isEmpty())
        continue;
      for (final Map.Entry<String, Profile> entry : emails.entrySet())
      {
        final String email = entry.getKey();
        final Profile emailProfile = entry.getValue();
        try
        {
          // A fresh spec for each address keeps the TO sets apart, so every recipient gets a
          // separate mail rendered with its own profile context and locale.
          final MailSpecImpl mailSpecForSending = new MailSpecImpl(this.repository, this.token);
          mailSpecForSending.setTemplateMailId(this.templateMailId);
          mailSpecForSending.notify(MailSpec.NotificationType.TO, email);
          mailSpecForSending.setWorkItemForContext(this.workItemForContext);
          // The CC profile is added to every mail, so all recipients' mails copy the same CC
          // addresses.
          mailSpecForSending.notify(MailSpec.NotificationType.CC, this.profileCC);
          mailSpecForSending.setProfileContext(emailProfile);
          Locale userLocale = null;
          // Only user profiles get a locale. A role address keeps a null locale, and MailSpecImpl
          // then picks a fallback locale and appends the other locales' bodies.
          if (emailProfile.isUserReference())
          {
            userLocale = ((CfRepository) this.workflowRepository.getRepository())
                .getFromCacheResourcesOrNull(CacheResources::getUserPreferences)
                .getUserLocale((UserReference) emailProfile);
            // Addresses of the users backing up this user go into CC of this mail only; empty
            // addresses are dropped by notify.
            final List<UserReference> backingUpUsers = this.directory
                .getBackingUpUsers((UserReference) emailProfile);
            final Iterator<UserReference> ite = backingUpUsers.iterator();
            while (ite.hasNext())
            {
              final UserReference backupUser = ite.next();
              final String backupMail = this.directory.getUserEmail(backupUser);
              mailSpecForSending.notify(MailSpec.NotificationType.CC, backupMail);
            }
          }
          mailSpecForSending.sendMail(userLocale);
        }
        catch (final Throwable t)
        {
          final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_Mail(),
              "Failed to send mail to the profile  "
                  + emailProfile.format() + " (" + email + ")",
              t);
          error.log();
        }
      }
    }
  }

  /**
   * Returns address-to-profile entries. A user without an address gives null plus a warning. A
   * role with its own address gives that address mapped to the role. Otherwise each member's
   * address is mapped to the member, so that user becomes the mail's context. Example: a role with
   * no address and two members, one of them without an address, gives a one-entry map for the
   * other member and a warning for the first.
   */
  private Map<String, Profile> getTargetEmails(Profile aProfile)
  {
    if (aProfile.isUserReference())
    {
      final String email = this.directory.getUserEmail((UserReference) aProfile);
      if (StringUtils.isEmpty(email))
      {
        VM.log.workflowWarn(
            "No mail is defined for the user " + ((UserReference) aProfile).getUserId());
        return null;
      }
      final Map<String, Profile> map = new HashMap<>(1);
      map.put(email, aProfile);
      return map;
    }
    // Role
    final String roleEmail = this.directory.getRoleEmail((Role) aProfile);
    if (StringUtils.isNotEmpty(roleEmail))
    {
      final Map<String, Profile> map = new HashMap<>(1);
      map.put(roleEmail, aProfile);
      return map;
    }
    // Keys are addresses, so two members sharing one address leave one entry, and the member
    // iterated later wins.
    final Map<String, Profile> result = new HashMap<>();
    for (final UserReference aUser : this.directory.getUsersInRole((Role) aProfile))
    {
      final String userEmail = this.directory.getUserEmail(aUser);
      if (StringUtils.isEmpty(userEmail))
      {
        VM.log.workflowWarn("No mail is defined for the user " + aUser.getUserId());
        continue;
      }
      result.put(userEmail, aUser);
    }
    return result;
  }

}
