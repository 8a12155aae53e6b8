/*
 * Looks up, creates and lists workflow work items stored in the work item table of the workflow
 * executions dataset, which it reaches through the shared WfiHelper held in container.
 * Single-record lookups wrap a primary key, an XPath predicate or an already loaded record in a
 * WfiWorkItem and turn a record-access failure into null, so callers must check for null. List
 * methods run a request on the same table, optionally filtered by an XPath predicate or a specific
 * filter. They walk the result and close it in a finally block or try-with-resources.
 * cleanInteractionTable uses the same table to find workflow interactions that no work item
 * references and deletes them.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.interactions.InteractionException;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionPaths;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;
import com.valbenia.workflow.impl.util.WfiUserWorkItemsFilter;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class WfiWorkItemHelper
{

  /**
   * Resolved from the executions dataset on every call rather than kept in a field, so it reflects
   * whatever dataset the repository returns at that moment.
   */
  protected AdaptationTable getWorkItemTable()
  {
    return container.getContainer().getWorkflowExecutionsAdaptation().getTable(
             WfiPaths._Execution_WorkItem.getPathInSchema());
  }

  /**
   * Shared execution helper; getContainer() gives the WorkflowRepository, and it also supplies the
   * system user session and the interaction repository used below.
   */
  private final WfiHelper container;

  protected WfiWorkItemHelper(WfiHelper aWfiHelper)
  {
    container = aWfiHelper;
  }

  /**
   * Builds an empty work item bound to the executions dataset and prepared for creation in
   * aSession; nothing is read from the table, so no field comes from an existing record.
   */
  protected WfiWorkItem newWorkItemForCreate(Session aSession)
  {
    WfiWorkItem object = new WfiWorkItem(container);
    object.mdpAdapter().initForCreate(container.getContainer().getWorkflowExecutionsAdaptation(),
                                      true,
                                      aSession);
    return object;
  }

  /**
   * Loads the work item whose primary key is pkey; an MdpRecordAccessException is swallowed and
   * reported to the caller as null.
   */
  public WfiWorkItem newWorkItemForKey(PrimaryKey pkey)
  {
    try
    {
      return new WfiWorkItem(pkey, container);
    }
    catch (MdpRecordAccessException ex)
    {
      return null;
    }
  }

  /**
   * The interaction key field is compared with anInteractionKey.primaryKeyFormat(), so the stored
   * reference must use that same format; null is returned when loading fails.
   */
  public WfiWorkItem newWorkItemForInteraction(InteractionKey anInteractionKey)
  {
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();

    pb.addEqualString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey,
                      anInteractionKey.primaryKeyFormat());

    return newWorkItemForPredicate(pb.toString());
  }

  /**
   * The key supplies its own predicate, so a null result means the record could not be read.
   */
  public WfiWorkItem newWorkItemForWorkItemKey(WorkItemKey key)
  {
    return newWorkItemForPredicate(key.getXPathPredicate());
  }

  /**
   * Common path for the predicate lookups above: the WfiWorkItem constructor is given the
   * predicate, and any MdpRecordAccessException becomes a null result.
   */
  protected WfiWorkItem newWorkItemForPredicate(String predicate)
  {
    try
    {
      return new WfiWorkItem(predicate, container);
    }
    catch (MdpRecordAccessException ex)
    {
      return null;
    }
  }

  /**
   * Wraps a record that was already fetched; the info list methods below skip a null result
   * instead of adding it.
   */
  public WfiWorkItem newWorkItemForAdaptation(final Adaptation adaptation)
  {
    try
    {
      return new WfiWorkItem(adaptation, container);
    }
    catch (MdpRecordAccessException ex)
    {
      return null;
    }
  }

  /**
   * Returns one work item per matching record, or an empty list when nothing matches. Each item is
   * filled with initForRead from the fetched record, and unlike newWorkItemForAdaptation, an
   * access failure here is not caught.
   */
  protected List<WfiWorkItem> getWfiWorkItemForPredicate(String predicate)
  {
    final List<WfiWorkItem> results = new ArrayList<WfiWorkItem>();

    final RequestResult result = getWorkItemTable().createRequestResult(predicate);

    try
    {
      Adaptation occ;

      while ((occ = result.nextAdaptation()) != null)
      {
        final WfiWorkItem workitem = new WfiWorkItem(container);
        workitem.mdpAdapter().initForRead(occ);
        results.add(workitem);
      }

    }
    finally
    {
      // Closing in finally releases the result even when building a work item throws.
      result.close();
    }

    return results;
  }

  /**
   * Returns the number of interactions deleted. An interaction is deleted only when no work item
   * row references its primary key; one with an empty id in domain is skipped and kept.
   */
  public int cleanInteractionTable()
  {
    int nbInteractionDeleted = 0;

    final Session session = container.getSystemUserSession();
    final InteractionRepository interactionRepository = container.getInteractionRepository();
    final List<Adaptation> interactionsWorkflow = interactionRepository.getInteractionsFromDomain("ebx-workflow");

    // Only interactions of the workflow domain are considered; a null or empty list leaves the
    // count at 0.
    if ((interactionsWorkflow != null) && (!(interactionsWorkflow.isEmpty())))
    {
      String key;
      for (Adaptation interaction : interactionsWorkflow)
      {
        key = interaction.getString(InteractionPaths._Interactions._IdInDomain);

        if (StringUtils.isEmpty(key))
        {
          continue;
        }

        // The key used for deletion is rebuilt from the domain and the id in domain, while the
        // work item lookup below uses the interaction record's own primary key.
        final InteractionKey interactionKey = InteractionKey.forDomainAndId("ebx-workflow", key);

        // On tente de charger des workitems pour cette interaction
        final Request request = getWorkItemTable().createRequest();
        PrimaryKey interactionPk = interaction.getOccurrencePrimaryKey();
        request.setXPathFilter(WfiWorkItemPredicateUtils.forInteraction(interactionPk));

        // try-with-resources closes each result before the next interaction. An
        // InteractionException raised in this block is logged with the key, and the loop goes on,
        // so one failure does not stop the cleanup.
        try (RequestResult requestResult = request.execute())
        {
          if (requestResult.isEmpty())
          {
            interactionRepository.delete(interactionKey, session);
            ++nbInteractionDeleted;
          }
        }
        catch (InteractionException ex)
        {
          final String interactionKeyString = interactionKey == null ? "null" : interactionKey.format();

          final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_Interaction_Delete(interactionKeyString), ex);
          error.log();
        }
      }
    }

    return nbInteractionDeleted;
  }

  /**
   * Fills collector with the work items of token at the token's current process node (see
   * forToken), keyed by interaction key, so a later item with the same key replaces an earlier
   * one. The sort criteria object is set with no criterion added.
   */
  public void collectWorkItemsForGraphicalView(final Map<InteractionKey, WfiWorkItem> collector, final WfiToken token)
          throws OperationException
  {
    final AdaptationTable workItemTable = container.getContainer().getWorkflowExecutionsAdaptation().getTable(
            WfiPaths._Execution_WorkItem.getPathInSchema());
    // on crée une requete en lecture seule.
    final Request request = workItemTable.createRequest();
    // on spécifie le tri et le filtre.
    RequestSortCriteria criteria = new RequestSortCriteria();

    request.setSortCriteria(criteria);
    request.setXPathFilter(WfiWorkItemPredicateUtils.forToken(token));
    // on execute la requete. (le resultat sera automatiquement releasé)
    try (RequestResult result = request.execute())
    {
      // Itération
      for (Adaptation record : result)
      {
        final WfiWorkItem workItem = newWorkItemForAdaptation(record);
        collector.put(workItem.getInteractionKey(), workItem);
      }
    }
  }

  /**
   * Translates the interaction key into the primary key stored on work items through the
   * repository's interaction repository, then builds the same predicate as forInteraction; null
   * means the work item could not be loaded.
   */
  public WfiWorkItem getWorkItem(InteractionKey aKey) throws OperationException
  {
           PrimaryKey fk;

           fk = InteractionRepository.getRepository(container.getContainer().getRepository()).getInteractionKeyAsPrimaryKey(aKey);

           // on ouvre la workitem correspondante
           return newWorkItemForPredicate(WfiPaths._Execution_WorkItem._Interaction_InteractionKey.format()+" = '"+fk.format()+"'");
   }

  /**
   * Retourne la liste des work item Adaptation.
   *
   * @return
   */
  public List<Adaptation> getAllWorkitemAdaptation()
  {
    // Reads every row of the table, with no filter, into memory; the records are returned as they
    // are, not wrapped in WfiWorkItem.
    final List<Adaptation> result = new ArrayList<Adaptation>();

    final Request request = getWorkItemTable().createRequest();

    final RequestResult requestResult = request.execute();

    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        result.add(record);
      }
    }
    finally
    {
      requestResult.close();
    }
    return result;
  }

  /**
   * Retourne la liste des workItem offerts à la session.
   *
   * @param aSession
   * @return
   */
  public List<UserTask.WorkItem> getWorkItemsInfosOfferedToSession(final Session aSession)
  {
    // On fait une requete de type OFFERED
    final Request request = container.getContainer().getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    // The state filter only narrows the request to OFFERED rows; whether the session may see each
    // row is decided per record by isOfferedToCurrentUser below.
    request.setXPathFilter(WfiWorkItem.State.OFFERED.getPredicate());
    final RequestResult requestResult = request.execute();
    final List<UserTask.WorkItem> workItems = new ArrayList<UserTask.WorkItem>();
    // Itération
    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        // we construct a WfiWorkItem.
        WfiWorkItem wfiWorkItem = newWorkItemForAdaptation(record);
        // Closed items are dropped before the per-user offer check; null means the record could
        // not be loaded, and such a record is skipped.
        if (wfiWorkItem != null && ! wfiWorkItem.isClosed()) // this is a small optimization.
        {
          if(wfiWorkItem.isOfferedToCurrentUser(aSession))
          {
            // on cherche les données liées à la workitem ainsi que les roles voulus.
            final UserTask.WorkItem workItem = wfiWorkItem.getWorkItemInfos();
            // Items for which getWorkItemInfos yields null are left out of the returned list.
            if (workItem != null)
            {
              workItems.add(workItem);
            }
          }
        }
      }
    }
    finally
    {
      requestResult.close();
    }

    return workItems;

  }



  /**
   * Remplit le contener passé en paramètre avec la liste des work item de la session utilisateur.
   *
   * @param aSession
   * @param needDeadlineInfo
   * @param collector
   * @param specificFilter
   */
  protected void collectAllWorkItemsForSession(final Session aSession,
                                                    final boolean needDeadlineInfo,
                                                    final WfiWorkItems collector,
                                                    final com.daldador.adaptation.AdaptationFilter specificFilter)
  {
    // No XPath filter is set, so every row goes through WfiUserWorkItemsFilter. That filter is
    // given the session's WfiJuridiction, specificFilter and collector.
    final Request request = container.getContainer().getWorkflowExecutionsAdaptation().getTable(
            WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    final WorkflowRepository workflowRepository = container.getContainer();
    final WfiJuridiction juridiction = new WfiJuridiction(workflowRepository, aSession);
    final WfiUserWorkItemsFilter filter = new WfiUserWorkItemsFilter(workflowRepository,
                                                                         juridiction, collector, specificFilter);

    request.setSpecificFilter(filter);

    final RequestResult requestResult = request.execute();
    try
    {
      Adaptation record;
      // Rows must still be pulled one by one, because the specific filter is applied only as rows
      // are fetched; stopping early would leave collector partly filled.
      while ((record = requestResult.nextAdaptation()) != null)
      {
        // on ne fait rien, c'est le filter qui fait tout le travail.
      }
    }
    finally
    {
      requestResult.close();
    }
  }

  /**
   * Retourne la liste des {@link UserTask.WorkItem} Allocated au user passé en paramètre ou dont le user est Started.
   *
   * @param user
   * @return
   */
  public List<UserTask.WorkItem> getWorkItemsInfosAllocatedToUser(final UserReference user)
  {
    // On fait une requete de type ALLOCATED ou STARTED
    final Request request = container.getContainer().getWorkflowExecutionsAdaptation().getTable(
            WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    // The predicate is (ALLOCATED or STARTED) and allocatedTo equal to the user, so rows that are
    // only offered are excluded.
    final String predicate = WfiWorkItemPredicateUtils.getWorkItemsAllocatedOrStarted(user);
    request.setXPathFilter(predicate);
    final RequestResult requestResult = request.execute();

    final List<UserTask.WorkItem> result = new ArrayList<UserTask.WorkItem>();
    // Itération
    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        // on construit un workItem.
        final WfiWorkItem wfiWorkItem = newWorkItemForAdaptation(record);
        // Each loaded record is converted with WorkItemImpl.build, and records that cannot be
        // loaded are skipped.
        if (wfiWorkItem != null)
        {
          final UserTask.WorkItem state = WorkItemImpl.build(wfiWorkItem);
          result.add(state);
        }
      }
    }
    finally
    {
      requestResult.close();
    }

    return result;
  }

  /**
   * Retourne la liste des {@link UserTask.WorkItem} offerts au {@link Role} passé en paramètre
   *
   * @param role
   * @return
   */
  public List<UserTask.WorkItem> getWorkItemsInfosOfferedToRole(final Role role)
  {
    final List<UserTask.WorkItem> result = new ArrayList<UserTask.WorkItem>();
    // On fait une requete de type OFFERED
    final Request request = container.getContainer().getWorkflowExecutionsAdaptation().getTable(
            WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    // Role matching uses contains on the offeredTo field, so it is a substring test on the role's
    // formatted value.
    final String predicate = WfiWorkItemPredicateUtils.getWorkItemsOfferedToRole(role);
    request.setXPathFilter(predicate);
    final RequestResult requestResult = request.execute();

    // Itération
    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        // on construit un workItem.
        final WfiWorkItem wfiWorkItem = newWorkItemForAdaptation(record);
        if (wfiWorkItem != null)
        {
          final UserTask.WorkItem state = WorkItemImpl.build(wfiWorkItem);

          result.add(state);
        }
      }
    }
    finally
    {
      requestResult.close();
    }

    return result;
  }

  /**
   * Retourne la liste de tous les {@link UserTask.WorkItem}.
   *
   * @return
   */
  public List<UserTask.WorkItem> getAllWorkItemsInfos()
  {
    final List<UserTask.WorkItem> result = new ArrayList<UserTask.WorkItem>();
    final Request request = container.getContainer().getWorkflowExecutionsAdaptation().getTable(
            WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    // No filter is set, so each row is converted to a UserTask.WorkItem whatever its state, unlike
    // getAllWorkitemAdaptation, which returns raw records.
    final RequestResult requestResult = request.execute();

    // Itération
    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        // on construit un workItem.
        final WfiWorkItem wfiWorkItem = newWorkItemForAdaptation(record);
        if (wfiWorkItem != null)
        {
          final UserTask.WorkItem state = WorkItemImpl.build(wfiWorkItem);

          result.add(state);
        }
      }
    }
    finally
    {
      requestResult.close();
    }

    return result;
  }

}
