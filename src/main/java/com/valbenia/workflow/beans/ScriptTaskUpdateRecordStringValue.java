/*
 * Sets one field of a single record, chosen by dataspace, dataset and an XPath, to a value given
 * as a string. checkInputParameters resolves the records and requires exactly one match. It also
 * requires a field path that resolves on that record, and checks that the string fits the node's
 * type in the session locale. executeScriptBuiltIn resolves the records again, parses the string
 * by node type and writes it through a Procedure run on the record's home with the task's session.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Type;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.text.ParseException;
import java.util.List;

@EBXInternalAPI
public final class ScriptTaskUpdateRecordStringValue extends ScriptTaskBuiltIn
{
    private String newValue;

    private String fieldPath;

    private String dataspaceName;

    private String datasetName;

    private String xpath;

    public String getNewValue()
    {
        return newValue;
    }

    public void setNewValue(String aNewValue)
    {
        newValue = aNewValue;
    }

    public String getFieldPath()
    {
        return fieldPath;
    }

    public void setFieldPath(String aFieldPath)
    {
        fieldPath = aFieldPath;
    }

    public String getDataspaceName()
    {
        return dataspaceName;
    }

    public void setDataspaceName(String aBranchName)
    {
        dataspaceName = aBranchName;
    }

    public String getDatasetName()
    {
        return datasetName;
    }

    public void setDatasetName(String aDatasetName)
    {
        datasetName = aDatasetName;
    }

    public String getXpath()
    {
        return xpath;
    }

    public void setXpath(String aXpath)
    {
        xpath = aXpath;
    }


    @Override
    protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
    {
        final Repository repository = aContext.getRepository();
        final Session session = aContext.getSession();
        final String branch = getDataspaceName();

        final String datasetName = getDatasetName();
        final String recordPath = getXpath();

        final String fieldPath = getFieldPath();

        // The inherited record-input checks run before the lookup, so their errors are reported
        // first.
        checkRecordsInput(repository, session, branch, datasetName, recordPath);

        List<Adaptation> records = getRecords(aContext.getRepository(), branch, datasetName, recordPath);

        // A null list is reported as a missing table, whose path XPathUtils derives from the
        // record XPath.
        if (records == null)
        {
            throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_TableNotFound(
                    XPathUtils.getTablePath(recordPath), ""));
        }
        // Zero matches and several matches are both rejected; for example, an XPath matching 2
        // records fails here with the not-unique message.
        if (records.size() != 1)
        {
            throw OperationException
                    .createError(WorkflowErrorMessages.get_Ebx_ScriptTask_Execution_Illegalargument_Recordnotunique(recordPath));
        }
        Adaptation record = records.get(0);

        // The field path is checked only after a unique record is found, so a lookup error is
        // reported before a missing field path.
        if (StringUtils.isEmpty(fieldPath))
        {
            throw OperationException.createError(WorkflowErrorMessages
                    .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
                            .get_Library_Script_UpdateRecord_Properties_FieldPath_Label()));
        }

        try
        {
            // getTNode on the record, cast to CfContent, confirms that the path resolves. A
            // PathAccessException or UnavailableContentError becomes an OperationException
            // carrying its localized message.
            Path path = Path.parse(fieldPath);
            ((CfContent) record).getTNode(path);
        }
        catch (PathAccessException | UnavailableContentError ex)
        {
            throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_CausedBy(ex.getLocalizedMessage()));
        }
        Type type = getNodeType(record, Path.parse(fieldPath));
        try
        {
            // Validation uses the session locale, and an IllegalArgumentException for an
            // unsupported format is wrapped as the cause of the error.
            checkSupportedFormats(type, getNewValue(), session.getLocale());
        }
        catch (IllegalArgumentException exc)
        {
            throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_CausedBy(exc));
        }
    }

    @Override
    protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
    {
        List<Adaptation> records = getRecords(aContext.getRepository(), getDataspaceName(), getDatasetName(), getXpath());
        // A null record list ends the task without any change.
        final Adaptation record = records != null ? records.get(0) : null;
        if (record == null)
        {
            return;
        }
        final Path path = Path.parse(getFieldPath());
        String newValue = getNewValue();
        final Object newValueParsed;
        try
        {
            // The string is converted according to the field's node type; a ParseException is
            // reported as a technical error that keeps the exception as its cause.
            newValueParsed = parseValue(getNodeType(record, path), newValue);
        }
        catch (ParseException parseExc)
        {
            throw OperationException.createError(WorkflowErrorMessages.get_Ebx_TechnicalError(), parseExc);
        }
        Procedure procedure = new Procedure()
        {
            @Override
            public void execute(ProcedureContext aContext) throws Exception
            {
                // The update context is obtained by the record's adaptation name, the parsed value
                // is set at the field path, and the record is then modified from that context.
                final ValueContextForUpdate vc = aContext.getContext(record.getAdaptationName());

                vc.setValue(newValueParsed, path);

                aContext.doModifyContent(record, vc);
            }
        };

        ProgrammaticService service = ProgrammaticService.createForSession(aContext.getSession(), record.getHome());
        service.execute(procedure);
    }
}
