/*
 * Reads one field of a single record, chosen by dataspace, dataset and xpath, into the value
 * property. checkInputParameters does most of the work: the inherited record checks, then that the
 * xpath matches exactly one record, that fieldPath is set, and that the path exists in that
 * record. executeScriptBuiltIn repeats the lookup, takes the first record and stores the field
 * cast to String, or stores null when no record list comes back.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.util.List;

@EBXInternalAPI
public final class ScriptTaskGetRecordValue extends ScriptTaskBuiltIn
{
  private String fieldPath;
  private String dataspaceName;
  private String datasetName;
  private String xpath;
  /**
   * Output of the task, replaced on every execution; it is null when the lookup returns no list.
   */
  private String value;

  public ScriptTaskGetRecordValue()
  {
    super();
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(final String aValue)
  {
    this.value = aValue;
  }

  public String getFieldPath()
  {
    return this.fieldPath;
  }

  public void setFieldPath(String aFieldPath)
  {
    this.fieldPath = aFieldPath;
  }

  public String getDataspaceName()
  {
    return this.dataspaceName;
  }

  public void setDataspaceName(String aBranchName)
  {
    this.dataspaceName = aBranchName;
  }

  public String getDatasetName()
  {
    return this.datasetName;
  }

  public void setDatasetName(String aDatasetName)
  {
    this.datasetName = aDatasetName;
  }

  public String getXpath()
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
    final String fieldPath = this.getFieldPath();

    this.checkRecordsInput(repository, session, branch, datasetName, recordPath);

    // The records are fetched here only to validate them; executeScriptBuiltIn queries them again.
    final List<Adaptation> records = this.getRecords(aContext.getRepository(), branch, datasetName,
      recordPath);

    // A null list is reported as a missing table, using the table part of the xpath and an empty
    // second message argument.
    if (records == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_TableNotFound(
        XPathUtils.getTablePath(recordPath), "")); //$NON-NLS-1$

    // No match and several matches both fail; for example, an xpath matching 3 rows is rejected,
    // so execution can take index 0.
    if (records.size() != 1)
      throw OperationException.createError(WorkflowErrorMessages
        .get_Ebx_ScriptTask_Execution_Illegalargument_Recordnotunique(recordPath));

    final Adaptation record = records.get(0);

    // fieldPath is checked only after the record lookup, so a bad xpath is reported before a
    // missing field path.
    if (StringUtils.isEmpty(fieldPath))
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
          .get_Library_Script_UpdateRecord_Properties_FieldPath_Label()));

    try
    {
      // A field path that cannot be resolved on the record surfaces as either of the two caught
      // errors, and both map to the same caused-by message.
      final Path path = Path.parse(fieldPath);
      // getTNode fails if the field path does not exist in the record
      ((CfContent)record).getTNode(path);
    }
    catch (final PathAccessException ex)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_CausedBy(ex
        .getLocalizedMessage()));
    }
    catch (final UnavailableContentError ex)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_CausedBy(ex
        .getLocalizedMessage()));
    }
  }

  @Override
  protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
  {

    final List<Adaptation> records = this.getRecords(aContext.getRepository(), this.getDataspaceName(),
      this.getDatasetName(), this.getXpath());

    // Index 0 is the record that checkInputParameters proved to be unique; a null list gives a
    // null value instead.
    final Adaptation record = records != null ? records.get(0) : null;

    if (record != null)
    {
      // The stored value is cast to String, so any other value type throws ClassCastException
      // here.
      this.setValue((String)record.get(Path.parse(this.fieldPath)));
    }
    else
    {
      this.setValue(null);
    }
  }
}
