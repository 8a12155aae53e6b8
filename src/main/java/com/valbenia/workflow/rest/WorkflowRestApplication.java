/*
 * Declares the JAX-RS application of the workflow REST services and registers the model resource
 * with it. The application path comes from WfRestConstants, so a change there moves every service
 * under it.
 */
package com.valbenia.workflow.rest;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.workflow.WfRestConstants;
import com.valbenia.workflow.rest.definition.WorkflowModelRestService;

import javax.ws.rs.ApplicationPath;

/**
 * The REST application of the root module (<code>ebx-root-1.0</code>), served by its servlet
 * <code>JAX-RS-REST</code>: the workflow models of the diagram under
 * {@value WfRestConstants#APPLICATION_PATH}{@value WfRestConstants#WORKFLOW_SERVICE_PATH}, where
 * {@link com.valbenia.workflow.WfRestHelper} builds their URLs.
 */
@ApplicationPath(WfRestConstants.APPLICATION_PATH)
@Documentation("Workflow REST services")
@EBXInternalAPI
public final class WorkflowRestApplication extends RESTApplicationAbstract
{
  public WorkflowRestApplication()
  {
    // The configuration callback scans this class's own package for providers and registers the
    // model resource explicitly.
    super(cfg -> {
      cfg.addPackages(WorkflowRestApplication.class.getPackage());
      cfg.register(WorkflowModelRestService.class);
    });
  }
}
