/*
 * Groups the link, node, coordinate and process-definition helpers of one WorkflowRepository and
 * resolves a ProcessDefinitionKey to its definition record. Each helper is built once in the
 * constructor with a back-reference to this object; the coordinate helper uses it to reach
 * getDefinitionAdaptation.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

/**
 * Gives access to the workflow definition helpers.
 */
public final class WfsHelper
{

  private final WorkflowRepository container;
  private final WfsPLinkHelper pLinkHelper;
  private final WfsPNodeHelper pNodeHelper;
  private final WfsPCoordinateHelper pCoordinateHelper;
  private final WfsProcessDefinitionHelper processDefinitionHelper;

  public WfsHelper(WorkflowRepository container)
  {
    this.container = container;
    // Passing this from the constructor gives each helper a partly built WfsHelper; fields
    // assigned on later lines are still null while earlier helpers are constructed.
    this.pLinkHelper = new WfsPLinkHelper(this);
    this.pNodeHelper = new WfsPNodeHelper(this);
    this.pCoordinateHelper = new WfsPCoordinateHelper(this);
    this.processDefinitionHelper = new WfsProcessDefinitionHelper(this);
  }

  public Adaptation getDefinitionAdaptation(ProcessDefinitionKey key)
  {
    // A missing home is an error, but a missing record inside an existing home yields null, so
    // callers must check the result.
    AdaptationHome version = this.container.getRepository().lookupHome(key.getHomeKey());
    if (version == null)
      throw new IllegalArgumentException("Unable to retrieve version [" + key.getHomeKey() + "]");
    return version.findAdaptationOrNull(key.getAdaptationName());
  }

  public WorkflowRepository getContainer()
  {
    return container;
  }

  public WfsPLinkHelper getPLinkHelper()
  {
    return pLinkHelper;
  }

  public WfsPCoordinateHelper getPCoordinateHelper()
  {
    return pCoordinateHelper;
  }

  public WfsPNodeHelper getPNodeHelper()
  {
    return pNodeHelper;
  }

  public WfsProcessDefinitionHelper getProcessDefinitionHelper()
  {
    return processDefinitionHelper;
  }
}
