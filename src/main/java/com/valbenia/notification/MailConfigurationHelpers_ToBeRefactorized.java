package com.valbenia.notification;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Static lookups into the workflow executions dataset; every method returns null rather than
 * throwing when the repository, dataspace or dataset is missing.
 */
public final class MailConfigurationHelpers_ToBeRefactorized
{

  /**
   * @return {@link WorkflowExecutionsHomeSpec#BRANCH}'s workflow executions data-set instance of
   *         {@link WorkflowExecutionsHomeSpec#INSTANCE} or <code>null</code> in case of error.
   */
  static Adaptation getWfExecutionDataset(final Repository aRepository)
  {
    // A null repository is accepted so the public getters can be called without checks; it yields
    // null like any other lookup failure.
    if (aRepository == null)
    {
      return null;
    }

    // Get master dataspace of Work&Flow
    final AdaptationHome wfExecDataspace = aRepository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
    // The dataspace may be absent from the repository; this is reported as null, not as an error.
    if (wfExecDataspace == null)
    {
      return null;
    }

    // Lookup for the data-set
    return wfExecDataspace.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
  }

  /**
   * @return -- always -- {@link WfiPaths#_TechnicalConfiguration_Mail}.
   */
  static Path getPath()
  {
    // The mail configuration node that UIMailConfigLink opens.
    return WfiPaths._TechnicalConfiguration_Mail;
  }

  /**
   * Shared, static utility for lookup of the mail sender.
   * 
   * @param aRepository - aRepository (could be <code>null</code>) from where to access the WF M&S dataspace
   * @return <code>null</code> in case of error, or the mail sender address as
   *         defined in the configuration records of WF M&S.
   */
  public static String getMailSender(final Repository aRepository)
  {
    final Adaptation ds = getWfExecutionDataset(aRepository);
    if (ds == null)
      return null;

    return ds.getString(WfiPaths._TechnicalConfiguration_Mail_EmailFrom);
  }

  /**
   * Shared, static utility for lookup of the base URL of mail redirection.
   * 
   * @param aRepository - aRepository (could be <code>null</code>) from where to access the WF M&S dataspace
   * @return <code>null</code> in case of error, or the base URL as defined in the
   *         configuration records of WF M&S.
   */
  public static String getBaseURL(final Repository aRepository)
  {
    final Adaptation ds = getWfExecutionDataset(aRepository);
    if (ds == null)
      return null;

    return ds.getString(WfiPaths._TechnicalConfiguration_Mail_UrlDefinition_Url);
  }
}
