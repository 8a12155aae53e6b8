/*
 * Builds an absolute URL that opens the inbox view on one work item, for use in mail links.
 * buildLink picks a base URL by trying three sources in order: the workflow mail settings, then
 * the directory's user authentication URI, then the login URL of the default activation record. It
 * takes the first one that is usable. It then adds the work item's record predicate, the caller's
 * allocate-and-start flag and the inbox view as parameters. With no work item or no base URL it
 * returns an empty string, and a missing URL is also logged as a warning.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.session.UserSession_entryConfiguration;
import com.daldador.front.FrontServlet;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.net.URI;

/**
 * 
 * Helper class to build the mail links to one work item thanks to the main configuration.
 * 
 */
public final class WfcMailLinkBuilder
{
    private final WfiWorkItem workitem;
    private final boolean shouldAllocateAndStart;
    private final WorkflowRepository workflowRepository;
    /**
     * Path of the login URL field inside the entry configuration group of the default activation
     * record.
     */
    private static final Path _loginURLPath = SessionConstants._InterfaceConfiguration_EntryConfiguration
            .add(UserSession_entryConfiguration._loginURL);
    
    public WfcMailLinkBuilder(WfiWorkItem aWorkitem, boolean shouldAllocateAndStart, WorkflowRepository aWorkflowRepository)
    {
        this.workitem = aWorkitem;
        this.shouldAllocateAndStart = shouldAllocateAndStart;
        this.workflowRepository = aWorkflowRepository;
    }
    
    /**
     * Build the link.
     * 
     * @return an empty string if there is no work item or the baseUrl is not defined.
     */
    public String buildLink()
    {
        // Returns an empty string rather than null, both here and when no base URL is found.
        if (this.workitem == null)
            return "";
        String url = getBaseUrl();
        if (url == null)
            return "";
        UIHttpManagerComponent webComponent = UIHttpManagerComponent.createWithBaseURI(url);
        webComponent.setScope(UIHttpManagerComponent.Scope.FULL);

        // The work item key's XPath predicate selects the record to display when the link is first
        // opened.
        webComponent.setFirstCallDisplayRecord(this.workitem.getWorkItemInfos()
                .getWorkItemKey()
                .getXPathPredicate());
        // Passes the allocate-and-start flag given to the constructor on to the component.
        UIHttpManagerComponentBridge.setStartingWorkItem(this.shouldAllocateAndStart,
                webComponent);
        webComponent.selectWorkflowView(WorkflowView.INBOX);

        return webComponent.getURIWithParameters();
    }
    
    private String getBaseUrl()
    {
        // try from workflow configuration
        String url = getBaseUrlFromWorkflowConfiguration();
        // Each later source is consulted only when every earlier one returned null.
        if (url == null)
        {
            // try from the directory authentication URI
            url = getBaseUrlFromDirectory();
            if (url == null)
            {
                // try from instance settings (general settings)
                url = getBaseUrlFromPreferedConfiguration();
            }
        }
        // The warning is logged only once all three sources have failed.
        if (null == url)
            VM.log.workflowWarn("Failed to build the workitem link: unable to build an URL based on the configurations.");
        return url;
    }
    
    private String getBaseUrlFromDirectory()
    {
        Repository repository = this.workflowRepository.getRepository();
        DirectoryHandler directory = DirectoryHandler.getInstance(repository);
        
        java.net.URI uri = directory.getUserAuthenticationURI(null);
        if (uri == null)
            return null;
        String uriString = uri.toString();
        if (uriString.indexOf("://") < 0) // is complete url ?
            return null;
        
        URLBuilder url = new URLBuilder(uriString);
        // Permalink parameters for this repository, when there are any, are appended to the query
        // of the directory URI.
        URLQuery specificParams = DirectoryHandlerBridge.getPermaLinkSpecificParameters(repository);
        if (specificParams != null)
        {
            url.addQuery(specificParams);
        } 
        return url.format();
    }
    
    private String getBaseUrlFromPreferedConfiguration()
    {
        // The stored login URL is a URI object, and it is null when the field is unset.
        URI uri = (URI) getPreferedConfiguration().get(_loginURLPath);
        if (uri == null)
        {
            return null;
        }
        String entryUrl = uri.toString();

        if (StringUtils.isEmpty(entryUrl))
        {
            return null;
        }
        // Uses the same "://" test as the directory source, but rejects silently, with no warning.
        if (entryUrl.indexOf("://") < 0) // is complete url ?
            return null; 
        return entryUrl;
    }
    
    private String getBaseUrlFromWorkflowConfiguration()
    {
        // A non-empty workflow property wins outright and is returned without the "://" check that
        // the stored mail setting goes through.
        String urlProperty = VM.getWorkflowProperties().getWorkflowMailUrlBase();
        if (null != urlProperty && !urlProperty.isEmpty())
        {
            return urlProperty;
        }
        WfcMail mail = this.workflowRepository.getMailHelper().newWfcMailForRead();
        String url = mail.getUrlConfiguration();
        
        // Covers both an unset value and an empty one.
        if (StringUtils.isEmpty(url))
        {
            return null;
        }
        // Unlike the other sources, an incomplete stored URL is logged as a warning before it is
        // rejected.
        if (url.indexOf("://") < 0) {
            VM.log.workflowWarn("The URL in the workflow configuration is incomplete: no protocol defined.");
            return null; // is complete url ?
        }
        return url;
    }
    
    private Adaptation getPreferedConfiguration()
    {
        // Retrieve the default path
        Repository repository = this.workflowRepository.getRepository();
        // The default activation record is looked up in the manager home branch;
        // findAdaptationOrNull gives null when it is absent.
        AdaptationHome configurationHome = repository.lookupHome(ManagerHomeSpec.BRANCH);

        // Access the activation defaults
        return configurationHome.findAdaptationOrNull(FrontServlet.getDefaultActivationReference());
    }
}
