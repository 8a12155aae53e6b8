/*
 * Base for the workflow callback contexts. Subclasses supply the process instance, repository and
 * session through the three abstract getters, and the concrete methods here derive labels, keys,
 * permissions, mail specs and priority changes from them. Six of the read methods return null when
 * there is no process instance. getProfileForPermission, createMailSpec and modifyProcessPriority
 * use the instance directly, so they expect one to be present.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.MailSpec;
import com.valbenia.workflow.ProcessExecutionContext;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowJuridictionHelper;
import com.valbenia.workflow.impl.configuration.MailSpecImpl;

import java.util.Locale;

public abstract class WorkflowBeanContextImpl
{
  public abstract WfiProcessInstance getWfiProcessInstance();

  public abstract Repository getRepository();

  public abstract Session getSession();

  /**
   * Returns null when either the instance or the locale is missing. Otherwise it builds a
   * locale-specific WorkflowDisplayPolicy through DisplayPolicyFactory and asks it for the
   * instance label.
   */
  public final String getProcessInstanceLabel(Locale locale)
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    if (locale == null)
    {
      return null;
    }
    WorkflowDisplayPolicy policyForLocale = WorkflowDisplayPolicy
      .getInstance(DisplayPolicyFactory.getPolicyForLocale(locale));
    return policyForLocale.getProcessInstanceLabel(getWfiProcessInstance());
  }

  /**
   * Follows the same null rules and locale handling as getProcessInstanceLabel, but returns the
   * description.
   */
  public final String getProcessInstanceDescription(Locale locale)
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    if (locale == null)
    {
      return null;
    }
    WorkflowDisplayPolicy policyForLocale = WorkflowDisplayPolicy
      .getInstance(DisplayPolicyFactory.getPolicyForLocale(locale));
    return policyForLocale.getProcessInstanceDescription(getWfiProcessInstance());
  }

  public final UserReference getProcessInstanceCreator()
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    return getWfiProcessInstance().getCreator();
  }

  public final ProcessInstanceKey getProcessInstanceKey()
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    return getWfiProcessInstance().getProcessInstanceKey();
  }

  /**
   * The key comes from the main process publication reached from the instance's publication, not
   * from the instance's own publication.
   */
  public PublishedProcessKey getPublishedProcessKey()
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    return getWfiProcessInstance().getProcessPublication().getMainProcessPublication()
      .getProcessPublishedKey();
  }

  public final ProcessInstance getProcessInstance()
  {
    if (getWfiProcessInstance() == null)
    {
      return null;
    }
    return getWfiProcessInstance().getProcessInstanceInfos();
  }

  /**
   * The profile is looked up in the process definition of the instance's publication, so this
   * needs a non-null process instance.
   */
  public Profile getProfileForPermission(ProcessExecutionContext.WorkflowPermission aWorkflowPermission)
  {
    return WorkflowJuridictionHelper.getProfileForPermission(
      aWorkflowPermission,
      getWfiProcessInstance().getProcessPublication().getProcessDefinition());
  }

  public final MailSpec createMailSpec()
  {
    return new MailSpecImpl(this.getRepository(), getWfiProcessInstance());
  }

  /**
   * Records the session's user reference together with the new priority. An OperationException
   * from changePriority passes straight to the caller.
   */
  public void modifyProcessPriority(Integer aNewPriority)
    throws OperationException
  {
    getWfiProcessInstance().changePriority(aNewPriority, getSession().getUserReference());
  }
}
