/*
 * Service that reads every record of the process-link table in the current process definition
 * dataset. It collects each link whose source or target node key cannot be loaded, deletes the
 * collected links in one programmatic service call, and then writes a completion message. The
 * result set is closed before the deletion runs.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpDeleteRecordsEntityForList;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.ui.UIServiceComponentWriter;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/** A service to remove links whose source or target node no longer exists in the process
 * definition tables. */
public final class WfServiceCleanWfDefinitionTables extends WfsAbstractService
{
    /**
     * the constructor
     * 
     * @param request
     *            an http servlet request
     */
    protected WfServiceCleanWfDefinitionTables(HttpServletRequest request)
    {
        super(request);
    }

    @Override
    protected void handleResponse() throws IOException
    {
        WorkflowRepository workflowRepository = getWorkflowRepository();

        // Despite the variable name, this is the table at the link path WfsPaths._Plink.
        AdaptationTable pnodeTable = getAdaptation().getTable(WfsPaths._Plink.getPathInSchema());

        // The request has no filter, so every link record is visited.
        Request request = pnodeTable.createRequest();
        RequestResult result = request.execute();

        List<WfsPLink> orphanLinks = new ArrayList<WfsPLink>();
        try
        {
            Adaptation occ;
            while ((occ = result.nextAdaptation()) != null)
            {
                WfsPLink pLink = workflowRepository
                    .getPLinkHelper()
                    .newPLinkForAdaptation(occ);

                String pNodeFrom = pLink.getFromNodeString();
                String pNodeTo = pLink.getToNodeString();

                // The key comes from the current home and dataset name, so it is the same for
                // every link.
                ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(
                    getHome().getKey(), getAdaptation().getAdaptationName());

                try
                {
                    // Both endpoints are loaded only to test that they exist. An
                    // MdpRecordAccessException from either one marks the link as orphan, while any
                    // other exception leaves the method.
                    workflowRepository.getPNodeHelper().newPNodeForKey(
                        processDefinitionKey,
                        PrimaryKey.parseString(pNodeFrom));
                    workflowRepository.getPNodeHelper().newPNodeForKey(
                        processDefinitionKey,
                        PrimaryKey.parseString(pNodeTo));
                }
                catch (MdpRecordAccessException ex)
                {
                    orphanLinks.add(pLink);
                }
            }
        }
        finally
        {
            // The result is closed even when an exception leaves the loop, and always before the
            // deletion runs.
            result.close();
        }

        // The deletion runs in the current session and home, and it is executed even when the
        // orphan list is empty.
        ProgrammaticService ps = ProgrammaticService.createForSession(getContext().getSession(),
            getHome());
        
        ps.execute(new MdpDeleteRecordsEntityForList(orphanLinks, true));
        
        // Display message
      UIServiceComponentWriter uiComponentWriter = getContext().getUIComponentWriter();
      // The completion message is written whenever the deletion call returns, whatever the number
      // of removed links.
      uiComponentWriter.add("<div class=\"ebx_ContainerWithText\">");
      uiComponentWriter.add(WorkflowMessages.get_Workflow_Services_CleanDefinitionInfos_Done());
      uiComponentWriter.add("</div>");
    }

}
