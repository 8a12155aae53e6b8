/*
 * Deletes every record that the inherited getRecords returns for a dataspace, a dataset and an
 * xpath. checkInputParameters hands all validation to the inherited checkRecordsInput.
 * executeScriptBuiltIn runs a procedure on the dataspace's home with the task session; the
 * procedure grants itself all privileges, looks the records up again and deletes each one. A
 * procedure failure is turned into an OperationException.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.util.List;

@EBXInternalAPI
public final class ScriptTaskDeleteRecord extends ScriptTaskBuiltIn
{

  /********************************************************************************
   *
   * Attributes
   *
   *******************************************************************************/

  private String dataspaceName;
  private String datasetName;
  private String xpath;

  public ScriptTaskDeleteRecord()
  {
    super();
  }

  public final String getDataspaceName()
  {
    return this.dataspaceName;
  }

  public void setDataspaceName(String aBranchName)
  {
    this.dataspaceName = aBranchName;
  }

  public final String getDatasetName()
  {
    return this.datasetName;
  }

  public void setDatasetName(String aDatasetName)
  {
    this.datasetName = aDatasetName;
  }

  public final String getXpath()
  {
    return this.xpath;
  }

  public void setXpath(String aXpath)
  {
    this.xpath = aXpath;
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // Protected Overrides methods
  //
  ///////////////////////////////////////////////////////////////////////

  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    final Repository repository = aContext.getRepository();
    final Session session = aContext.getSession();
    final String branch = this.getDataspaceName();
    final String datasetName = this.getDatasetName();
    final String recordPath = this.getXpath();

    // No checks of its own: dataspace, dataset and record path are validated only by the inherited
    // checkRecordsInput.
    this.checkRecordsInput(repository, session, branch, datasetName, recordPath);
  }

  @Override
  protected void executeScriptBuiltIn(final ScriptTaskBeanContext aScriptTaskBeanContext)
    throws OperationException
  {
    final Repository repository = aScriptTaskBeanContext.getRepository();
    final String branch = this.getDataspaceName();

    // Querying inside the procedure means the lookup and the deletions happen within the same
    // procedure execution.
    final Procedure deleteRecord = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aProcedureContext) throws Exception
      {
        // niveau d'accreditation:
        aProcedureContext.setAllPrivileges(true);
        // suppression des records:
        final List<Adaptation> records = ScriptTaskDeleteRecord.this.getRecords(repository, branch,
          ScriptTaskDeleteRecord.this.getDatasetName(), ScriptTaskDeleteRecord.this.getXpath());
        // A null list is treated as nothing to delete, and so is an empty one, so the procedure
        // then finishes without changes.
        if (records != null)
        {
          for (final Adaptation record : records)
          {
            aProcedureContext.doDelete(record.getAdaptationName(), true);
          }
        }
      }
    };

    // The home is resolved from the dataspace name through the inherited getHome(repository,
    // branch), not the context-based lookup used by the other tasks.
    final ProcedureResult result = ProgrammaticService.createForSession(
      aScriptTaskBeanContext.getSession(), this.getHome(repository, branch))
      .execute(deleteRecord);

    // A failure reported by the procedure result is raised as an OperationException wrapping the
    // result's exception.
    if (result.hasFailed())
      throw OperationException.createError(result.getException());
  }

}
