/*
 * Exposes the diagram editor's operations on workflow models as JSON and maps each of them onto
 * the workflow repository. Every handler first resolves the model through lookupModel, which
 * answers 400 for a malformed dataspace key and 404 for an unknown dataspace or model. Changing
 * handlers use lookupModelForUpdate instead, which also refuses every dataspace but the workflow
 * definitions one. lookupNode translates diagram node keys into table primary keys. The change
 * itself runs inside perform, either directly on a helper or as a procedure through execute.
 * perform answers 204 on success, 400 for a refusal carrying a user message and 500 for any other
 * failure.
 */
package com.valbenia.workflow.rest.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WfRestConstants;
import com.valbenia.workflow.WfRestConstants.WorkflowServices.Actions;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNodeDeleteProcedure;
import com.valbenia.workflow.impl.definition.WfsPNodeDuplicateProcedure;
import com.valbenia.workflow.impl.definition.WfsPNodeShowOrHideProcedure;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.ui.WorkflowModelOrientation;
import com.valbenia.workflow.rest.definition.json.GoJsModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

import java.util.Collections;
import java.util.Map;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST resource of the workflow models of the diagram, version 1. A model is given by its
 * dataspace (the workflow definitions dataspace or one of its snapshots) and its name, a node by
 * its key in the diagram (<code>start</code>, <code>s{id}</code>):
 * <ul>
 * <li>GET <code>model/{dataspace}/{model}:coordinates</code> answers the model with its nodes and
 * links, PUT saves the coordinates of the diagram;</li>
 * <li>POST <code>model/{dataspace}/{model}/to-vertical</code> and <code>/to-horizontal</code> set
 * the orientation and reset the layout;</li>
 * <li>POST <code>.../node/{node}:remove</code>, <code>:duplicate</code> and <code>:showhide</code>
 * remove, duplicate (answering the key of the copy) and show or hide a node;</li>
 * <li>POST <code>.../link/{from}/{to}:remove</code> removes a link, <code>:update</code> moves the
 * link leaving <code>from</code> under the given role to <code>to</code> (<code>end</code>: to the
 * end of the model).</li>
 * </ul>
 * Changes apply to the models of the workflow definitions dataspace.
 */
@Path(WfRestConstants.WORKFLOW_SERVICE_PATH + "/" + WfRestConstants.WorkflowServices.MODEL_PATH)
@Produces(MediaType.APPLICATION_JSON)
@Documentation("Workflow model services")
@EBXInternalAPI
public final class WorkflowModelRestService extends AbstractServiceWithSessionContext
{
  /**
   * Path templates whose parameter names must match the PathParam names used by the handlers.
   */
  private static final String MODEL = "/{dataspace}/{model}";

  private static final String NODE = MODEL + "/" + WfRestConstants.WorkflowServices.NODE_PATH + "/{node}";

  private static final String LINK = MODEL + "/" + WfRestConstants.WorkflowServices.LINK_PATH + "/{from}/{to}";

  @GET
  @Path(MODEL + Actions.COORDINATES)
  public ModelDTO getModel(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel)
  {
    // Works on snapshots too, since reading uses lookupModel rather than the update check.
    return getWorkflows().getProcessDefinitionHelper().getWorkflowDefinitionForREST(lookupModel(aDataspace, aModel), getSessionContext().getLocale());
  }

  @PUT
  @Path(MODEL + Actions.COORDINATES)
  public Response saveCoordinates(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel, final GoJsModelDTO aDiagram)
  {
    // Called only for its checks; the diagram helper then finds the model by name.
    lookupModelForUpdate(aDataspace, aModel);
    // The name from the path overrides any name in the body, so the body cannot target another
    // model.
    aDiagram.setModelName(aModel);
    return perform(() -> ModelDTOHelper.saveGoJSCoordinates(aDiagram, getSessionContext().getSession(), getRepository()));
  }

  @POST
  @Path(MODEL + Actions.VERTICAL_LAYOUT)
  public Response toVertical(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel)
  {
    // Both orientations share saveLayout, which checks the model and then saves the orientation.
    return saveLayout(aDataspace, aModel, WorkflowModelOrientation.VERTICAL);
  }

  @POST
  @Path(MODEL + Actions.HORIZONTAL_LAYOUT)
  public Response toHorizontal(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel)
  {
    return saveLayout(aDataspace, aModel, WorkflowModelOrientation.HORIZONTAL);
  }

  @POST
  @Path(NODE + Actions.REMOVE)
  public Response removeNode(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel, @PathParam("node") final String aNode)
  {
    // The model is checked for update before the node is looked up in it, so a snapshot answers
    // 400 before any 404 for the node.
    final String node = lookupNode(lookupModelForUpdate(aDataspace, aModel), aNode);
    return execute(WfsPNodeDeleteProcedure.buildDeleteNodeProcedure(getWorkflows(), aModel, node));
  }

  @POST
  @Path(NODE + Actions.DUPLICATE)
  public Map<String, String> duplicateNode(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("model") final String aModel,
    @PathParam("node") final String aNode,
    @QueryParam("location") final String aLocation)
  {
    // The location is passed through unchecked to the procedure.
    final WfsPNodeDuplicateProcedure procedure = WfsPNodeDuplicateProcedure.buildDuplicateNodeProcedure(getWorkflows(), aModel, lookupNode(lookupModelForUpdate(aDataspace, aModel), aNode), aLocation);
    execute(procedure);
    // The key of the copy is read from the procedure after it has run, and answered as a one-entry
    // JSON map.
    return Collections.singletonMap("key", procedure.getFreeIDDiagramKey());
  }

  @POST
  @Path(NODE + Actions.SHOW_HIDE)
  public Response showOrHideNode(@PathParam("dataspace") final String aDataspace, @PathParam("model") final String aModel, @PathParam("node") final String aNode)
  {
    final String node = lookupNode(lookupModelForUpdate(aDataspace, aModel), aNode);
    return execute(WfsPNodeShowOrHideProcedure.buildHideOrShowProcedure(getWorkflows(), aModel, node));
  }

  @POST
  @Path(LINK + Actions.REMOVE)
  public Response removeLink(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("model") final String aModel,
    @PathParam("from") final String aFrom,
    @PathParam("to") final String aTo)
  {
    final Adaptation model = lookupModelForUpdate(aDataspace, aModel);
    final ProcessDefinitionKey key = keyOf(model);
    // The end of the model is not accepted here, so both keys are non-null and can be unboxed.
    final int from = lookupNode(model, aFrom, false).intValue();
    final int to = lookupNode(model, aTo, false).intValue();
    return perform(() -> getWorkflows().getPLinkHelper().removeLinkBetween(getSessionContext().getSession(), getWorkflows(), key, from, to));
  }

  @POST
  @Path(LINK + Actions.UPDATE)
  public Response updateLink(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("model") final String aModel,
    @PathParam("from") final String aFrom,
    @PathParam("to") final String aTo,
    @DefaultValue("other") @QueryParam("role") final String aRole)
  {
    final Adaptation model = lookupModelForUpdate(aDataspace, aModel);
    final ProcessDefinitionKey key = keyOf(model);
    final Integer from = lookupNode(model, aFrom, false);
    // Only the target may be the end of the model, in which case it stays null. The role falls
    // back to "other" when the query omits it.
    final Integer to = lookupNode(model, aTo, true);
    return perform(() -> getWorkflows().getPLinkHelper().relink(getSessionContext().getSession(), getWorkflows(), key, from, to, aRole));
  }

  private Response saveLayout(final String aDataspace, final String aModel, final WorkflowModelOrientation anOrientation)
  {
    // Called only for its checks; the layout is saved by model name.
    lookupModelForUpdate(aDataspace, aModel);
    return perform(() -> ModelDTOHelper.saveModelLayout(getSessionContext().getSession(), getRepository(), aModel, anOrientation));
  }

  private WorkflowRepository getWorkflows()
  {
    // Resolved on each call from the underlying repository of the session context.
    return WorkflowRepository.getRepository(getRepository());
  }

  /** The model of the dataspace, 404 when the dataspace or the model is unknown. */
  private Adaptation lookupModel(final String aDataspace, final String aModel)
  {
    final HomeKey dataspace;
    try
    {
      // A key that fails to parse answers 400, not 404.
      dataspace = HomeKey.parse(aDataspace);
    }
    catch (final IllegalArgumentException ex)
    {
      throw new BadRequestException("The dataspace [" + aDataspace + "] is not valid.", ex);
    }
    if (getRepository().lookupHome(dataspace) == null)
    {
      throw new NotFoundException("The dataspace [" + aDataspace + "] does not exist.");
    }
    Adaptation model = null;
    try
    {
      // A dataspace that is not one of the workflow models makes the helper throw
      // IllegalArgumentException. That is caught so it answers 404, as an unknown model does.
      model = getWorkflows().getProcessDefinitionHelper().getAdaptationFromModel(dataspace, aModel);
    }
    catch (final IllegalArgumentException ex)
    {
      // not a dataspace of the workflow models
    }
    if (model == null)
    {
      throw new NotFoundException("The workflow model [" + aModel + "] does not exist in the dataspace [" + aDataspace + "].");
    }
    return model;
  }

  /** Only the models of the workflow definitions dataspace change. */
  private Adaptation lookupModelForUpdate(final String aDataspace, final String aModel)
  {
    final Adaptation model = lookupModel(aDataspace, aModel);
    // Snapshots of the definitions dataspace fail this test, so they can be read but not changed.
    if (!WorkflowDefinitionsHomeSpec.BRANCH.equals(model.getHome().getKey()))
    {
      throw new BadRequestException("The workflow models of the dataspace [" + aDataspace + "] can not be changed.");
    }
    return model;
  }

  private static ProcessDefinitionKey keyOf(final Adaptation aModel)
  {
    // Built from the dataspace key and the name of the model's dataset.
    return ProcessDefinitionKey.forHomeKeyAndAdaptationName(aModel.getHome().getKey(), aModel.getAdaptationName());
  }

  /**
   * The primary key of the node of the diagram, 404 when the model has no such node. The end of the
   * model has none (null), where it is accepted.
   */
  private Integer lookupNode(final Adaptation aModel, final String aNode, final boolean isEndAccepted)
  {
    final Integer key;
    try
    {
      // A key that is not a diagram node key answers 404.
      key = ModelDTOHelper.translateToServerPk(aNode);
    }
    catch (final IllegalArgumentException ex)
    {
      throw new NotFoundException("The node [" + aNode + "] does not exist.", ex);
    }
    // A null key is the end of the model: it passes only when the end is accepted, and then skips
    // the table lookup. Any other key must name a row of the node table.
    if (key == null ? !isEndAccepted : aModel.getTable(WfsPaths._Pnode.getPathInSchema()).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(key.toString())) == null)
    {
      throw new NotFoundException("The node [" + aNode + "] does not exist.");
    }
    return key;
  }

  private String lookupNode(final Adaptation aModel, final String aNode)
  {
    // The end is refused here, so the key is never null when converted to a string.
    return lookupNode(aModel, aNode, false).toString();
  }

  private Response execute(final Procedure aProcedure)
  {
    return perform(() -> {
      // Runs in a programmatic service on the workflow definitions dataspace as the session's
      // user.
      final ProcedureResult result = ProgrammaticService.createForSession(getSessionContext().getSession(), getWorkflows().getWorkflowDefinitionsHome()).execute(aProcedure);
      if (result.hasFailed())
      {
        // Rethrowing lets perform turn the procedure's failure into 400 or 500.
        throw result.getException();
      }
    });
  }

  /** A change of the models. */
  private interface Change
  {
    /**
     * Lets a change throw OperationException, which perform then maps to an HTTP answer.
     */
    void run() throws OperationException;
  }

  /**
   * 204; 400 with its message when the change is refused with a user message, 500 with the reason
   * of another failure.
   */
  private Response perform(final Change aChange)
  {
    try
    {
      aChange.run();
    }
    catch (final OperationException ex)
    {
      // The refusal is searched along the cause chain, so a user message wrapped inside other
      // exceptions still answers 400, in the session's locale.
      final UowErrorWithUserMessage refusal = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex, UowErrorWithUserMessage.class);
      if (refusal != null)
      {
        throw new BadRequestException(refusal.getMessageForLocale(getSessionContext().getLocale()), ex);
      }
      // The 500 answer carries the message of the outer exception only.
      throw new InternalServerErrorException("The workflow model could not be changed: " + ex.getMessage(), ex);
    }
    return Response.noContent().build();
  }
}
