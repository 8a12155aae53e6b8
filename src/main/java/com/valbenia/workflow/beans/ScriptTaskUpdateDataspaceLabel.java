/*
 * Updates the label and description of a dataspace for one locale from a workflow script task.
 * executeScriptBuiltIn resolves the dataspace by name and checks through
 * getDataspaceWithReadOrWritePermission that it exists and is not hidden to the system user. It
 * then merges the new texts into the dataspace's existing documentation and writes the result into
 * the dataspace record inside a Procedure run on the record's home. An empty label or description
 * input keeps the current text for that part.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.i18n.EndUserCommonMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.rest.InternalApplicationExceptionFactory;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.Response;

@EBXInternalAPI
public final class ScriptTaskUpdateDataspaceLabel extends ScriptTaskBuiltIn
{
    private String dataspaceName;

    private String locale;

    private String label;

    private String description;

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getDataspaceName()
    {
        return dataspaceName;
    }

    public void setDataspaceName(String aBranchName)
    {
        dataspaceName = aBranchName;
    }

    /**
     * Resolves a dataspace key to its cached DspDataspace. A missing dataspace raises a NOT_FOUND
     * (404) application exception, and one whose access is hidden for the system user session
     * raises FORBIDDEN (403); both errors name the dataspace.
     */
    public DspDataspace getDataspaceWithReadOrWritePermission(HomeKey aDataspaceKey, ScriptTaskBeanContext aScriptTaskContext)
    {
        DspDataspace dataspace = ((CfRepository) aScriptTaskContext.getRepository()).lookupHome(aDataspaceKey);
        if (dataspace == null)
        {
            throw InternalApplicationExceptionFactory.create(Response.Status.NOT_FOUND.getStatusCode(), EndUserCommonMessages
                    .get_Rest_Dataspace_NotExist(aDataspaceKey.getName()));
        }

        // Permissions are checked for the system user session, not the task's session, and that
        // session is cast to SessionImpl to reach its permissions manager.
        AcfPermissionsManager permissionsManager = ((SessionImpl) getSystemUserSession(aScriptTaskContext)).getPermissionsManager();
        if (permissionsManager.getDataspacePermissions(dataspace).access().isHidden())
        {
            throw InternalApplicationExceptionFactory.create(Response.Status.FORBIDDEN.getStatusCode(), EndUserCommonMessages
                    .get_Rest_Dataspace_NotAllowed(aDataspaceKey.getName()));
        }
        return dataspace;
    }

    @Override
    protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
    {
    }

    @Override
    protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
    {
        final Repository repository = aContext.getRepository();
        final String branch = getDataspaceName();
        final String branchNewLabel = getLabel();
        final String branchNewDescription = getDescription();

        // When no home is found, the key is rebuilt from the name, so the helper below reports
        // NOT_FOUND with that name.
        final AdaptationHome home = repository.lookupHome(HomeKey.forBranchName(branch));
        final DspDataspace dspDataspace = getDataspaceWithReadOrWritePermission(
                home == null ? HomeKey.forBranchName(branch) : home.getKey(), aContext);
        // A dataspace without documentation starts from an empty LabelDescription, so the old
        // label and description messages below are built from empty content.
        LabelDescription oldLabelDescription = dspDataspace._getHomeDocumentation();
        if (null == oldLabelDescription)
        {
            oldLabelDescription = new LabelDescription();
        }
        UserMessageString oldLabel = UserMessageBridge.createLocalizedLabelMessage(oldLabelDescription);
        UserMessageString oldDescription = UserMessageBridge.createLocalizedDescriptionMessage(oldLabelDescription);

        final Adaptation dataspaceRecord = dspDataspace.getEbxDataspaceRecord();
        final Path homesDocumentationPath = RtaRepositoryAdaptationPaths._homes_documentationPath;

        UserMessage newLabelUserMessage = oldLabel;
        UserMessage newDescriptionUserMessage = oldDescription;

        // Only a non-empty input replaces the current message. For example, a label of "Draft"
        // with an empty description changes the label and leaves the description as it was.
        if (!StringUtils.isEmpty(branchNewLabel))
        {
            newLabelUserMessage = updateMessage(oldLabel, branchNewLabel, getLocale());
        }

        if (!StringUtils.isEmpty(branchNewDescription))
        {
            newDescriptionUserMessage = updateMessage(oldDescription, branchNewDescription, getLocale());
        }

        final List<Locale> selectedLocale = new ArrayList<>();
        selectedLocale.add(computeLocale(getLocale()));

        // The existing LabelDescription is changed in place, and it is the same object that is
        // later written to the record.
        oldLabelDescription.setLocalizedDocumentations(selectedLocale, newLabelUserMessage, newDescriptionUserMessage);

        // oldLabelDescription is reassigned above, so it is not effectively final; this copy lets
        // the anonymous Procedure capture it.
        final LabelDescription finalOldLabelDescription = oldLabelDescription;
        Procedure procedure = new Procedure()
        {
            @Override
            public void execute(ProcedureContext aContext) throws Exception
            {
                // Here aContext is the ProcedureContext, which shadows the task context of the
                // enclosing method.
                ValueContextForUpdate vcu = aContext.getContext(dataspaceRecord.getAdaptationName());
                vcu.setValue(finalOldLabelDescription, homesDocumentationPath);
                try
                {
                    aContext.doModifyContent(dataspaceRecord, vcu);
                }
                catch (Exception ex)
                {
                    // Any failure from the modification is rethrown as an OperationException that
                    // wraps the original exception.
                    throw OperationException.createError(ex);
                }
            }

        };
        // The service opens on the record's home with the task's session, so the write runs under
        // that session, unlike the permission check above.
        ProgrammaticService service = ProgrammaticService.createForSession(aContext.getSession(), dataspaceRecord.getHome());
        service.execute(procedure);
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

}
