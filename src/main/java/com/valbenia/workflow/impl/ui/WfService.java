/*
 * Base for workflow UI services that binds each service to the workflow repository of its home
 * dataset, resolved once at construction. Subclasses use it to read the workflow executions data,
 * to open a newly created record in a popup sub-session, and to build URLs that route back through
 * the service dispatcher, optionally with a command parameter.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ReadContext;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceTypes;
import com.valbenia.service.ParameterList;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.service.UIService;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Facade class for {@link UIService}.
 */
public abstract class WfService extends UIService
{
  /**
   * Every included-resource URL built here points at this dispatcher path.
   */
  private static final String DISPATCHER_PATH = "/wfserviceDispatcher";

  private final WorkflowRepository workflowRepository;

  protected WfService(HttpServletRequest aRequest)
  {
    super(aRequest);
    // Resolved once from the home that the superclass constructor set up, and shared by every
    // helper below.
    this.workflowRepository = WorkflowRepository.getRepositoryForHome(getHome());
  }

  protected final ReadContext getWorkflowExecutionsAdaptation() {
    return workflowRepository.getWorkflowExecutionsAdaptation();
  }

  protected final WorkflowRepository getWorkflowRepository() {
    return workflowRepository;
  }

  protected final void displayCreatedNode(Adaptation newAdaptation)
  {
    // The new record is selected in a sub-session component that redirects to the manager's
    // on_redirect page when done, and that component is opened in a 900 by 600 popup.
    UIHttpManagerComponent component = getContext().createWebComponentForSubSession();
    component.selectInstanceOrOccurrence(newAdaptation);
    component.setRedirectionURI(getContext().getURLForResource(ModuleName.MANAGER_NAME.getStringName(), OResourceTypes.Html, "on_redirect.html", getContext()
        .getLocale()));
    this.writer.addJS(UIInternalPopupFactory.get(component.getURIWithParameters(),900,600));

    // Single quotes and backslashes in the ending URL are escaped so that it stays a valid quoted
    // JavaScript string.
    this.writer.addJS("var EBX_REDIRECT_URL ='" + TextUtils.escapeSingleQuoteAndBackslash(this.getContext().getURLForEndingService())
        + "';");
  }

  protected final String formatURLForIncludingResource(String command)
  {
    // The command travels as a request parameter on the dispatcher URL.
    return ServiceContextBridge.getURLForIncludingResource(getContext(), DISPATCHER_PATH, ParameterList.create(PNAME_PARAMETER_NAME_COMMAND, command));
  }

  protected final String formatURLForIncludingResource()
  {
    return getContext().getURLForIncludingResource(DISPATCHER_PATH);
  }

  protected final Locale getLocale()
  {
    return getBuilder().getLocale();
  }

}
