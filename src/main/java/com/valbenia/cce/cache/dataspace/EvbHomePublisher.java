/*
 * Fans out home lifecycle notifications (create, close, delete, reopen, archive, merge) to
 * event-broker subscribers. Registration goes through addOrRemoveSubscriber, which files each
 * subscriber context into a separate list for every home topic interface it implements. Each fire
 * method reads its matching list and skips subscribers rejected by
 * EventUtils.isAcceptForHomeAndSession. It builds one event lazily for the first accepted
 * subscriber and queues one task per accepted subscriber. Every fire method returns at once,
 * building nothing, when the broker is not activated or its list is empty, and callers reach the
 * single shared instance through getInstance.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.eventbroker.EvbEventBridge;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForHome;
import com.valbenia.eventbroker.TopicForHomeArchive;
import com.valbenia.eventbroker.TopicForHomeClose;
import com.valbenia.eventbroker.TopicForHomeCreate;
import com.valbenia.eventbroker.TopicForHomeDelete;
import com.valbenia.eventbroker.TopicForHomeMerge;
import com.valbenia.eventbroker.TopicForHomeReopen;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ArchiveImportSpecMode;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This publisher dispatches events with topic {@link TopicForHome}.
 */
public final class EvbHomePublisher extends EventPublisher<TopicForHome>
{
  /**
   * Built eagerly at class initialisation; with the constructor private, this is the only
   * instance.
   */
  private static final EvbHomePublisher SINGLETON = new EvbHomePublisher();

  public static EvbHomePublisher getInstance()
  {
    return SINGLETON;
  }

  /**
   * Current subscriber list for create events; addOrRemoveSubscriber replaces it whole instead of
   * changing it in place. It starts as an empty list so the fire methods can call isEmpty without
   * a null check, and the next five fields follow the same scheme for their own topics.
   */
  private final AtomicReference<List<EventSubscriberContext<TopicForHomeCreate>>> subscribersForCreate =
      new AtomicReference<>(Collections.emptyList());

  private final AtomicReference<List<EventSubscriberContext<TopicForHomeClose>>> subscribersForClose =
      new AtomicReference<>(Collections.emptyList());

  private final AtomicReference<List<EventSubscriberContext<TopicForHomeDelete>>> subscribersForDelete =
      new AtomicReference<>(Collections.emptyList());

  private final AtomicReference<List<EventSubscriberContext<TopicForHomeReopen>>> subscribersForReopen =
      new AtomicReference<>(Collections.emptyList());

  private final AtomicReference<List<EventSubscriberContext<TopicForHomeArchive>>> subscribersForArchive =
      new AtomicReference<>(Collections.emptyList());

  private final AtomicReference<List<EventSubscriberContext<TopicForHomeMerge>>> subscribersForMerge =
      new AtomicReference<>(Collections.emptyList());

  private EvbHomePublisher()
  {
  }

  @Override
  protected void addOrRemoveSubscriber(EventSubscriberContext<? extends TopicForHome> aContext, boolean isAdd)
  {
    Subscriber baseInterface = aContext.getSubscriber();

    // These checks are independent ifs, not else-if, so a subscriber implementing both
    // TopicForHomeCreate and TopicForHomeDelete, for example, is added to or removed from both
    // lists in one call.
    if (baseInterface instanceof TopicForHomeCreate)
    {
      // The unchecked cast rests on the instanceof test on the subscriber just above.
      EventSubscriberContext<TopicForHomeCreate> castContext = (EventSubscriberContext<TopicForHomeCreate>) aContext;
      // The replacement list comes from buildNewCollection given the current list and isAdd;
      // reading and storing are two separate steps here.
      subscribersForCreate.set(buildNewCollection(subscribersForCreate.get(), castContext, isAdd));
    }

    if (baseInterface instanceof TopicForHomeClose)
    {
      EventSubscriberContext<TopicForHomeClose> castContext = (EventSubscriberContext<TopicForHomeClose>) aContext;
      subscribersForClose.set(buildNewCollection(subscribersForClose.get(), castContext, isAdd));
    }

    if (baseInterface instanceof TopicForHomeDelete)
    {
      EventSubscriberContext<TopicForHomeDelete> castContext = (EventSubscriberContext<TopicForHomeDelete>) aContext;
      subscribersForDelete.set(buildNewCollection(subscribersForDelete.get(), castContext, isAdd));
    }

    if (baseInterface instanceof TopicForHomeReopen)
    {
      EventSubscriberContext<TopicForHomeReopen> castContext = (EventSubscriberContext<TopicForHomeReopen>) aContext;
      subscribersForReopen.set(buildNewCollection(subscribersForReopen.get(), castContext, isAdd));
    }

    if (baseInterface instanceof TopicForHomeArchive)
    {
      EventSubscriberContext<TopicForHomeArchive> castContext = (EventSubscriberContext<TopicForHomeArchive>) aContext;
      subscribersForArchive.set(buildNewCollection(subscribersForArchive.get(), castContext, isAdd));

    }
    if (baseInterface instanceof TopicForHomeMerge)
    {
      EventSubscriberContext<TopicForHomeMerge> castContext = (EventSubscriberContext<TopicForHomeMerge>) aContext;
      subscribersForMerge.set(buildNewCollection(subscribersForMerge.get(), castContext, isAdd));
    }
  }

  /**
   * Publishes a creation event after the creation procedure has run. The created home may be null,
   * in which case filtering runs against null and the key falls back to the creation spec.
   */
  void fireCreate(RtaCreateHomeProcedure aProcedure, Session aSession, ProcedureResult aResult, long aStart)
  {
    if (!isActivatedForBroker() || subscribersForCreate.get().isEmpty())
    {
      return;
    }

    // Retrieve the created home if any
    DspDataspace createdHome = aProcedure.getCreatedHome();

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeCreate.HomeCreateEvent> createEventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeCreate> context : subscribersForCreate.get())
    {
      // A subscriber rejected here is skipped; if every subscriber is rejected, no event is ever
      // built.
      if (!EventUtils.isAcceptForHomeAndSession(context, createdHome, aSession))
      {
        continue;
      }

      if (createEventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        HomeCreationSpec creationSpec = aProcedure.getHomeCreationSpec();

        HomeKey homeKey;

        // When getCreatedHome returned null, the key is the one requested in the creation spec, so
        // the event still names the intended home.
        if (createdHome != null)
        {
          homeKey = createdHome.getKey();
        }
        else
        {
          homeKey = creationSpec.getKey();
        }

        // Built once per call; every later accepted subscriber in the loop reuses this same event
        // instance.
        createEventRef.set(EvbEventBridge.createHomeCreateEvent(creationSpec,
            EvbEventBridge.createCommonInformation(this, aStart, homeKey),
            EvbEventBridge.createProcedureInformation(aResult),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        // The lambda reads the reference when the task runs; because it was set above and is never
        // cleared, each task queued in this call sees the same event. The holder is needed because
        // a lambda can only capture effectively final locals.
        queueNewTask(context, () -> context.getTopic().onCreate(createEventRef.get()));
      }
      catch (Exception e)
      {
        // A failure to queue for one subscriber is logged with the event's context, and the loop
        // goes on with the next subscriber.
        VM.log.kernelError(formatEventContext(createEventRef.get()), e);
      }
    }
  }

  /**
   * Same flow as fireCreate, filtered and keyed on the home taken from the close spec; the common
   * information is built from that home object rather than from a key.
   */
  void fireClose(HomeCloseSpec aSpec, Session aSession, ProcedureResult aResult, long aStart)
  {
    if (!isActivatedForBroker() || subscribersForClose.get().isEmpty())
    {
      return;
    }

    // Retrieve the home to close
    AdaptationHome home = aSpec.getHomeToClose();

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeClose.HomeCloseEvent> eventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeClose> context : subscribersForClose.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, home, aSession))
      {
        continue;
      }

      if (eventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        eventRef.set(EvbEventBridge.createHomeCloseEvent(aSpec,
            EvbEventBridge.createCommonInformation(this, aStart, home),
            EvbEventBridge.createProcedureInformation(aResult),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onClose(eventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(eventRef.get()), e);
      }
    }
  }

  /**
   * Same flow with no spec: the delete event carries only common, procedure and session
   * information for aDsp.
   */
  void fireDelete(DspDataspace aDsp, Session aSession, ProcedureResult aResult, long aStart)
  {
    if (!isActivatedForBroker() || subscribersForDelete.get().isEmpty())
    {
      return;
    }

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeDelete.HomeDeleteEvent> eventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeDelete> context : subscribersForDelete.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, aDsp, aSession))
      {
        continue;
      }

      if (eventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        eventRef.set(EvbEventBridge.createHomeDeleteEvent(EvbEventBridge.createCommonInformation(this, aStart, aDsp),
            EvbEventBridge.createProcedureInformation(aResult),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onDelete(eventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(eventRef.get()), e);
      }
    }
  }

  /**
   * Mirrors fireDelete, building a reopen event for aDsp instead.
   */
  void fireReopen(DspDataspace aDsp, Session aSession, ProcedureResult aResult, long aStart)
  {
    if (!isActivatedForBroker() || subscribersForReopen.get().isEmpty())
    {
      return;
    }

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeReopen.HomeReopenEvent> eventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeReopen> context : subscribersForReopen.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, aDsp, aSession))
      {
        continue;
      }

      if (eventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        eventRef.set(EvbEventBridge.createHomeToReopenEvent(EvbEventBridge.createCommonInformation(this, aStart, aDsp),
            EvbEventBridge.createProcedureInformation(aResult),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onReopen(eventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(eventRef.get()), e);
      }
    }
  }

  /**
   * Import-side archive event: home and session come from the unit-of-work run, and the procedure
   * result from its main unit, read before the broker check is passed only if subscribers exist.
   */
  public void fireArchive(ArchiveImportSpec anArchiveImportSpec, UnitOfWorkRun anUnitOfWorkRun, long aStart)
  {
    if (!isActivatedForBroker() || subscribersForArchive.get().isEmpty())
    {
      return;
    }

    // Retrieve the processing information
    ProcedureResult result = anUnitOfWorkRun.getMainUnit().getProcedureResult();
    DspDataspace home = anUnitOfWorkRun.getHome();
    SessionImpl aSession = anUnitOfWorkRun.getSession();

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeArchive.HomeArchiveEvent> homeArchiveEventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeArchive> context : subscribersForArchive.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, home, aSession))
      {
        continue;
      }

      if (homeArchiveEventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        homeArchiveEventRef.set(EvbEventBridge.createHomeArchiveEvent(anArchiveImportSpec,
            EvbEventBridge.createCommonInformation(this, aStart, anUnitOfWorkRun.getHome()),
            EvbEventBridge.createProcedureInformation(result),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onArchive(homeArchiveEventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(homeArchiveEventRef.get()), e);
      }
    }
  }

  /**
   * Wraps mode and archive into a fresh ArchiveImportSpec and delegates; the spec is created even
   * when the delegate then returns early.
   */
  public void fireArchive(
      ArchiveImportSpecMode anArchiveImportSpecMode,
      Archive anArchive,
      UnitOfWorkRun unitOfWorkRun,
      long aStart)
  {
    final ArchiveImportSpec importSpec = new ArchiveImportSpec();
    importSpec.setArchive(anArchive);
    importSpec.setMode(anArchiveImportSpecMode);
    fireArchive(importSpec, unitOfWorkRun, aStart);
  }

  /**
   * Export that completed without a caught exception: delegates with a null exception.
   */
  public void fireArchive(
      ArchiveExportSpec anArchiveExportSpec,
      AdaptationHome aHome,
      ProcedureContext aProcedureContext,
      long aStart)
  {
    fireArchive(anArchiveExportSpec, aHome, aProcedureContext, null, aStart);
  }

  /**
   * Export-side archive event. Unlike the import path, procedure information is built from
   * anException (null via the overload above) instead of a ProcedureResult, and the home key is
   * derived with EventUtils.getHomeKey.
   */
  public void fireArchive(
      ArchiveExportSpec anArchiveExportSpec,
      AdaptationHome aHome,
      ProcedureContext aProcedureContext,
      Exception anException,
      long aStart)
  {
    if (!isActivatedForBroker() || subscribersForArchive.get().isEmpty())
    {
      return;
    }

    // Retrieve the processing information
    Session aSession = aProcedureContext.getSession();

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeArchive.HomeArchiveEvent> homeArchiveEventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeArchive> context : subscribersForArchive.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, aHome, aSession))
      {
        continue;
      }

      if (homeArchiveEventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        homeArchiveEventRef.set(EvbEventBridge.createHomeArchiveEvent(anArchiveExportSpec,
            EvbEventBridge.createCommonInformation(this, aStart, EventUtils.getHomeKey(aHome)),
            EvbEventBridge.createProcedureInformation(anException),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onArchive(homeArchiveEventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(homeArchiveEventRef.get()), e);
      }
    }
  }

  /**
   * Merge event for the run's home. isHumanDecision and aMergeDecisions go unchanged into the
   * event, and the main unit's procedure result is read only when the event is first built.
   */
  public void fireMerge(
      AbstractMergeSpec aMergeSpec,
      boolean isHumanDecision,
      MergeDecisions aMergeDecisions,
      UnitOfWorkRun aUnitOfWorkRun,
      long aStart)
  {
    if (!isActivatedForBroker() || subscribersForMerge.get().isEmpty())
    {
      return;
    }

    // Retrieve the processing information
    DspDataspace home = aUnitOfWorkRun.getHome();
    SessionImpl aSession = aUnitOfWorkRun.getSession();

    // Use an external wrapper to event to optimize events allocation
    AtomicReference<TopicForHomeMerge.HomeMergeEvent> homeMergeEventRef = new AtomicReference<>();

    for (EventSubscriberContext<TopicForHomeMerge> context : subscribersForMerge.get())
    {
      if (!EventUtils.isAcceptForHomeAndSession(context, home, aSession))
      {
        continue;
      }

      if (homeMergeEventRef.get() == null)
      {
        // We opt for lazy initialization of the event as soon as there is one event to fire
        homeMergeEventRef.set(EvbEventBridge.createHomeMergeEvent(aMergeSpec,
            isHumanDecision,
            aMergeDecisions,
            EvbEventBridge.createCommonInformation(this, aStart, EventUtils.getHomeKey(home)),
            EvbEventBridge.createProcedureInformation(aUnitOfWorkRun.getMainUnit().getProcedureResult()),
            EvbEventBridge.createSessionInformation(aSession)));
      }

      // Then queue the corresponding task
      try
      {
        queueNewTask(context, () -> context.getTopic().onMerge(homeMergeEventRef.get()));
      }
      catch (Exception e)
      {
        VM.log.kernelError(formatEventContext(homeMergeEventRef.get()), e);
      }
    }
  }

  /**
   * Label and description are localized messages, while getInformation below returns a fixed plain
   * string.
   */
  @Override
  public final UserMessage getTopicLabel()
  {
    return CoreMessages.get_EventBroker_TopicDocumentation_Home_Label();
  }

  @Override
  public final UserMessage getTopicDescription()
  {
    return CoreMessages.get_EventBroker_TopicDocumentation_Home_Description();
  }

  @Override
  public final String getInformation()
  {
    return "Home publisher";
  }
}
