/*
 * A servlet that maps the "command" request parameter to one of six UI services: activate,
 * deactivate or delete, applied to topic or subscriber records. Each service collects the selected
 * records from its service context, acts on each one, then ends the service. A status change goes
 * through the live EventRegistry object when the topic or subscriber is registered there, and
 * otherwise updates only the stored record. A delete runs under a system session and also removes
 * the link records that point at the entity.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.Session;
import com.valbenia.ui.service.UIService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * The command dispatcher to {Enable | Disable | Delete} on {Topic | Subscriber} for Event Broker Administration.
 */
@EBXInternalAPI
public final class EvbServiceDispatcher extends HttpServlet
{
  /**
   * These command values must match the "command" request parameter exactly, since getUIService
   * compares them with equals.
   */
  private static final String ACTIVATE_TOPIC = "activateTopic";
  private static final String DEACTIVATE_TOPIC = "deactivateTopic";
  private static final String DELETE_TOPIC = "deleteTopic";
  private static final String ACTIVATE_SUBSCRIBER = "activateSubscriber";
  private static final String DEACTIVATE_SUBSCRIBER = "deactivateSubscriber";
  private static final String DELETE_SUBSCRIBER = "deleteSubscriber";

  /**
   * Enable or disable the status of the selection record
   * 
   * @see EventStatus
   */
  private static final class EvbBrokerTopicService extends UIService
  {
    /**
     * The target status is fixed when the service is built: ACTIVATED or DEACTIVATED, chosen from
     * the command.
     */
    private final EventStatus targetStatus;
  
    /* constructor */
    private EvbBrokerTopicService(HttpServletRequest aRequest, EventStatus aTargetStatus)
    {
      super(aRequest);
      this.targetStatus = aTargetStatus;
    }
  
    @Override
    protected final void handleResponse() throws IOException
    {
      EventRegistry eventBroker = EventRegistry.getRegistry();

      EvbManagerFactory managerFactory = EvbManagerFactory.getInstance();
      for (Adaptation record : getSelectedRecord(this.getContext()))
      {
        EvbMdpTopic mdpTopic = EvbMdpTopic.getTopic(record);
        String topicID = mdpTopic.getId();
        // The publisher is looked up by the id stored in the record. A null result means no
        // publisher with that id is registered right now.
        EventPublisher<Topic> publisher = eventBroker.getPublisherForID(topicID);
        if (publisher != null)
        {
          // registered publisher: update it and save it
          publisher.setStatus(this.targetStatus);
          // The status is set on the live publisher first and then saved through the manager
          // factory, so the stored record follows the publisher's new state.
          managerFactory.saveTopic(publisher);
        }
        else
        {
          // update status
          mdpTopic.mdpAdapter().switchToUpdate(this.getContext().getSession());
          mdpTopic.setStatus(this.targetStatus);
          managerFactory.updateMdpEntity(mdpTopic, this.getContext().getSession());
        }
      }

      // back to last page
      this.endService();
    }
  }

  /**
   * Enable or disable the status of the selection record
   * 
   * @see EventStatus
   */
  private static final class EvbBrokerSubscriberService extends UIService
  {
    private final EventStatus targetStatus;
  
    /* constructor */
    private EvbBrokerSubscriberService(HttpServletRequest aRequest, EventStatus aTargetStatus)
    {
      super(aRequest);
      this.targetStatus = aTargetStatus;
    }
  
    @Override
    protected final void handleResponse() throws IOException
    {
      EventRegistry evbRegistry = EventRegistry.getRegistry();

      List<Adaptation> records = getSelectedRecord(this.getContext());
      EvbManagerFactory managerFactory = EvbManagerFactory.getInstance();
      for (Adaptation record : records)
      {
        EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(record);
        // This lookup works like the topic case: a registered subscriber is changed in the
        // registry and saved, and an unregistered one only has its record updated.
        EventSubscriberContext<Topic> subscriber = evbRegistry.getSubscriberForID(mdpSubscriber.getId());
        if (subscriber != null)
        {
          // registered subscriber: update it and save it
          subscriber.setStatus(this.targetStatus);
          managerFactory.saveSubscriber(subscriber, false);
        }
        else
        {
          // update status
          mdpSubscriber.mdpAdapter().switchToUpdate(this.getContext().getSession());
          mdpSubscriber.setStatus(this.targetStatus);
          managerFactory.updateMdpEntity(mdpSubscriber, this.getContext().getSession());
        }
      }
  
      // back to last page
      this.endService();
    }
  }

  
  /**
   * Remove permanently the selection record
   * 
   */
  private static final class DeleteSubscriberService extends UIService
  {
    /* constructor */
    private DeleteSubscriberService(HttpServletRequest aRequest)
    {
      super(aRequest);
    }
  
    @Override
    protected final void handleResponse() throws IOException
    {
      List<Adaptation> records = getSelectedRecord(this.getContext());
      for (final Adaptation record : records)
      {
        EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(record);
        // Passing the link field _EvbSubscriber with this id means link rows whose evbSubscriber
        // equals the subscriber's id are deleted along with it.
        deleteMdpEntityAndAllDependencies(mdpSubscriber, this.getContext(),
          mdpSubscriber.getId(), EvbPaths._Root_EvbLink._EvbSubscriber);
      }
      // back to last page
      this.endService();
    }
  }
  
  /**
   * Remove permanently the selection record
   * 
   */
  private static final class DeleteTopicService extends UIService
  {
    /* constructor */
    private DeleteTopicService(HttpServletRequest aRequest)
    {
      super(aRequest);
    }
  
    @Override
    protected final void handleResponse() throws IOException
    {
      List<Adaptation> records = getSelectedRecord(this.getContext());
      for (final Adaptation record : records)
      {
        EvbMdpTopic mdpTopic = EvbMdpTopic.getTopic(record);
        // For topics the link field is _EvbTopic, so every link row that references this topic id
        // is removed too.
        deleteMdpEntityAndAllDependencies(mdpTopic, this.getContext(),
          mdpTopic.getId(), EvbPaths._Root_EvbLink._EvbTopic);
      }
      // back to last page
      this.endService();
    }
  }

  /**
   * Remove all entities MDP and their dependencies
   * 
   */
  private static final void deleteMdpEntityAndAllDependencies(final MdpEntityOnOccurrence anMdpEntityOnOccurrence
                                                            , ServiceContext aServiceContext
                                                            , final String anEntityId
                                                            , final Path aForeignKeyPath)
  {
    // procedure run with a system session
    Procedure proc = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // The entity's own record is deleted first, by its adaptation name, and the links are
        // cleared afterwards in the same procedure.
        aContext.doDelete(anMdpEntityOnOccurrence.mdpAdapter().getAdaptation().getAdaptationName(), false);

        // remove all dependencies
        Adaptation instance = anMdpEntityOnOccurrence.mdpAdapter().getTable().getContainerAdaptation();
        // link table
        AdaptationTable linkTable = instance.getTable(EvbPaths._Root_EvbLink.getPathInSchema());
        // The predicate has the form field='id', built from the formatted foreign-key path and the
        // entity id. For example, subscriber id S1 selects every link row whose evbSubscriber
        // field is S1.
        List<Adaptation> linkRecords = linkTable.selectOccurrences(aForeignKeyPath.format() + "='" + anEntityId + "'");
        for (Adaptation linkRecord : linkRecords)
          aContext.doDelete(linkRecord.getAdaptationName(), false);
      }
    };

    AdaptationHome home = aServiceContext.getCurrentHome();
    Repository repository = home.getRepository();
    // EvbSchemaExtension makes these tables always read-only, and the deletion runs in a system
    // session created on the current home's repository, not in the user's session.
    Session systemSession = SessionImpl.createSessionForSystem(repository);
    // The procedure runs in the same home the service was called from, so both the record and its
    // link rows are deleted in that data space.
    ProgrammaticService.createForSession(systemSession, home).execute(proc);
  }

  /**
   * Retrieve selection
   */
  private static final List<Adaptation> getSelectedRecord(ServiceContext aContext)
  {
    List<Adaptation> selectedRecords = new ArrayList<>();

    // The checks run in order: a table selection adds every selected record, a record page adds
    // the current record, and a hierarchy node adds at most one.
    if (aContext.isCalledOnTableSelection())
    {
      selectedRecords.addAll(aContext.getSelectedOccurrences());
    }
    else if (aContext.isCalledOnOccurrencePage())
    {
      selectedRecords.add(aContext.getCurrentAdaptation());
    }
    else if (aContext.isCalledOnHierarchyNode())
    {
      Member member = (Member) aContext.getCurrentHierarchyNode();
      // A hierarchy node that is not a record key adds nothing, so the calling service loops zero
      // times and simply ends.
      if (member.getMemberValue().isRecordKey())
        selectedRecords.add(member.getRecord());
    }
    else
    {
      // Any other calling context is rejected, so every service fails before touching any record.
      throw new IllegalStateException("Not supported UI service [" + aContext.getServiceKey().getName() + "].");
    }
    return selectedRecords;
  }

  ///////////////////////////////////////////////////////////////// implementation of the HTTP method

  /* Instantiate the service corresponding to the current command. */
  private final UIService getUIService(HttpServletRequest request)
  {
    // A missing parameter gives null. Every comparison below is constant.equals(command), so null
    // matches nothing and ends in the IllegalArgumentException.
    String command = request.getParameter("command");

    // start / stop / Delete
    if (ACTIVATE_TOPIC.equals(command))
      return new EvbBrokerTopicService(request , EventStatus.ACTIVATED);

    else if (DEACTIVATE_TOPIC.equals(command))
      return new EvbBrokerTopicService(request , EventStatus.DEACTIVATED);

    else if (DELETE_TOPIC.equals(command))
      return new DeleteTopicService(request);


    else if (ACTIVATE_SUBSCRIBER.equals(command))
      return new EvbBrokerSubscriberService(request , EventStatus.ACTIVATED);

    else if (DEACTIVATE_SUBSCRIBER.equals(command))
      return new EvbBrokerSubscriberService(request , EventStatus.DEACTIVATED);

    else if (DELETE_SUBSCRIBER.equals(command))
      return new DeleteSubscriberService(request);

    else
      throw new IllegalArgumentException("Unknown service command [event broker]: "+command+".");
  }

  /* Handle the service page */
  @Override
  protected final void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // A new service instance is built for each request, so its target status and context are never
    // shared between requests.
    getUIService(request).handleResponseSafe();
  }
}
