/*
 * Keeps one user session's state-machine position (current state path, current pane id, reloadable
 * state path) and a history of emitted pages, and updates them as events are dispatched.
 * dispatchEvent sends each event down one of two paths. The locked path allocates a new page, runs
 * _basicDispatch and then commits the resulting state and pane into the fields. The unlocked path
 * reuses the event's origin page and never runs updateAfterDispatchInSingleThread. _basicDispatch
 * checks hybrid sequence order, evaluates the guard and, by the returned EventStatus, runs a
 * transition or a rejected, obsolete or fatal-error handler that fills the PageEmission; entry,
 * after-entry and activity actions run afterwards. _initialize must run before anything reads the
 * module.
 */
package com.daldador.core.session;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.fsm.DispatchException;
import com.daldador.core.fsm.Event;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.fsm.EventName;
import com.daldador.core.fsm.FinalState;
import com.daldador.core.fsm.InvalidStatePathException;
import com.daldador.core.fsm.RuleFatalException;
import com.daldador.core.fsm.SimpleState;
import com.daldador.core.fsm.StatePath;
import com.daldador.core.fsm.StateVertex;
import com.daldador.core.fsm.Transition;
import com.daldador.core.fsm._displayTaggedPane;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIHttpConstants;

import java.util.Iterator;

/**
 * <p>
 * Class defining a Finite State Machine inside a user session. Contains the current state and current
 * pane plus all operations to update them on dispatchEvent.
 * </p>
 */
@EBXReflection
public final class UserSession_FSM implements SpecificAccess
{

   /**
    * Set only by _initialize; _initialize, getCurrentPane and getCurrentState dereference it, so
    * calling the getters earlier fails with a NullPointerException.
    */
   private com.daldador.base.repository.Module module; // will be initialized by
   // _initialize
   private final Object transitionLock = new Object();
   /**
    * Highest hybridSeq accepted so far. Starting at Long.MIN_VALUE lets the first parsed value of
    * any size through; the comparison in isOutOfSequence is strict, so a repeated value is
    * accepted.
    */
   private long hybridSequence = Long.MIN_VALUE; // to be compared with
   // request parameter "hybridSeq"
   private EventInstance lastDispatchedEvent;
   /**
    * Starts as the undefined pane's id; getCurrentPane resolves it through the state machine and
    * falls back to TaggedPane.Undefined when the id is not found.
    */
   private String currentPaneId = TaggedPane.Undefined.getPaneInternalId();
   /**
    * Written by _initialize, by updateAfterDispatchInSingleThread and by metaSet; the unlocked
    * dispatch path never changes it.
    */
   private StatePath currentStatePath;
   /**
    * Starts as the undefined vertex's path and is replaced only when a locked dispatch lands in a
    * reloadable state, or through setReloadableState or metaSet.
    */
   private StatePath reloadableStatePath;

   /**
    * Shared by both dispatch paths: the locked path allocates and cleans pages here, and
    * obsolete-page handling reads the previous active page from it.
    */
   private final PageEmissionHistory pageEmissionHistory = new PageEmissionHistory();

   /**
    * Incremented only inside dispatchEventOrWaitForConcurrent under transitionLock, so events
    * dispatched without the lock are not counted.
    */
   private int eventsQty = 0;

   // will be kept current on dispatch. Contains to String => "I" if immediate
   // response, "2" if second generation etc...
   private String currentPageIndex = "I";

   // identifiers to directly access values
   public static final AspectKey _currentPage = AspectKey.forName("currentPage");
   /**
    * Keys are compared with == in metaGet and metaSet, so callers must pass these same instances;
    * osdDefineType declares all three as string subtypes.
    */
   public static final AspectKey _currentState = AspectKey.forName("currentState");
   public static final AspectKey _reloadablePage = AspectKey.forName("reloadablePage");

   // -----------------------
   // Initialize
   // -----------------------
   /**
    * Initializes the FiniteStateMachine associated with a session on session startup.
    * 
    */
   public void _initialize(final com.daldador.base.repository.Module aModule)
   {
      // Stored before the next line reads the module's state machine, which needs it.
      this.module = aModule;
      // sets the fsm to its initial state
      currentStatePath = module.getFiniteStateMachine().getTopState().getInitialSubState().getStatePath();
      // The reloadable state stays undefined until a dispatch reaches a state marked reloadable.
      setReloadableState(StateVertex.UndefinedStateVertex.getStatePath());
   }

   // -----------------------
   // dispatchEvent
   // -----------------------
   /**
    * Dispatche l'instance d'evenement indique dans le builder.
    * <ol>
    * <li>si l'evenement doit etre dispatche par une thread sous mutex, cree une nouvelle entree dans l'historique des page et se
    * bloque sur l'entree de la PageEmissionHistory du somme.</li>
    * <li>si l'evenement doit etre dispatche par la premiere thread qui arrive, se referere a la derniere entree dans l'historique
    * des pages et update celle-ci.</li>
    * </ol>
    */
   public void dispatchEvent(final AbstractBuilder builder) throws DispatchException
   {
      // Any failure from either path, Errors included, is wrapped in a DispatchException that
      // carries the builder.
      try
      {
         // The event chooses the path: single-threaded events are serialized on transitionLock and
         // get a fresh page; the others run concurrently on the page they came from.
         if (builder.getIncomingEvent().isDispatchedInSingleThread())
         {
            dispatchEventOrWaitForConcurrent(builder);
         }
         else
         {
            dispatchEventInMultiThread(builder);
         }
      }
      catch (final Throwable t)
      {
         throw new DispatchException(builder, t);
      }
   }
   
   /**
    * Execute all activities from current state.
    */
   private void processAction(AbstractBuilder builder)
   {
   	// Zombie builders skip logging and all three actions, but the state already written into the
   	// page by the dispatch remains. The actions run in a fixed order: entry, after-entry,
   	// activity.
   	if (!builder.isZombie())
   	{
			builder.logTransition();

			builder.doEntryAction();
			builder.doAfterEntryAction();
			builder.doActivityAction();
   	}
   }
   
   /**
    * Dispatche un evenement qui peut etre traite en parallele sans se bloquer sur l'entree de la PageEmissionHistory du someil. Ce sont
    * les memes actions que pour dispatchEventOrWaitForConcurrent sauf qu'aucune nouvelle entree n'est creee dans l'historique des
    * pages : la page d'origine de l'evenement est reutilisee.
    */
   private void dispatchEventInMultiThread(final AbstractBuilder builder)
   {
      final EventInstance incomingEvent = builder.getIncomingEvent();

      // Both paths call prepareAsEventDispatcher before handing the page to the builder with
      // setNewPageInstance.
      builder.prepareAsEventDispatcher();

      // The origin page is the result, so transitions write their state and pane into that
      // existing page; no history entry is added and the session's current state and pane fields
      // stay unchanged.
      final PageEmission result = incomingEvent.getOriginPage();
      builder.setNewPageInstance(result);

      _basicDispatch(builder, incomingEvent, result);

		// Runs outside transitionLock, so these actions can overlap with a locked dispatch on the
		// same session.
		processAction(builder);
   }

   /**
    * Dispatche un evenement dans le thread du builder.
    */
   private void dispatchEventInSingleThread(final AbstractBuilder builder)
   {
      final EventInstance incomingEvent = builder.getIncomingEvent();
      // Recorded before dispatching, so getLastDispatchedEvent returns this event even if the
      // dispatch later throws.
      this.lastDispatchedEvent = incomingEvent;
      builder.prepareAsEventDispatcher();

      final PageEmission result = pageEmissionHistory.allocateNewPage(builder, incomingEvent);
      // Only a top-level page invalidates the sub-sessions; allocating a sub-page leaves them
      // usable.
      if (!result.isSubPage())
      {
         // all sub sessions shall be marked as obsolete
         markAllSubSessionsAsObsolete(builder.getUserSession());
      }
      builder.setNewPageInstance(result);

      _basicDispatch(builder, incomingEvent, result);

      // The only place where the state path, page index, pane id and reloadable state are
      // committed. If _basicDispatch throws, this step is skipped, although the new page has
      // already been allocated in the history.
      updateAfterDispatchInSingleThread(result, builder);
   }

	private void markAllSubSessionsAsObsolete(UserSession aUserSession)
	{
		UserSessionsContainer subSessionsContainer = aUserSession.getSubSessions();
		subSessionsContainer.markAllSubSessionsAsObsolete();
	}
   
   /**
    * Flags whichever page the history reports as currently active.
    */
   public void setCurrentActivePageObsolete()
   {
   	pageEmissionHistory.getCurrentActivePage().setObsolete(true);
   }

   /**
    * Fills result with the destination state and pane. An out-of-sequence event is handled first.
    * Otherwise the guard status is mapped: obsolete page, obsolete context, accepted, guard
    * rejected, and the remaining statuses, which include a plain rejection.
    */
   private void _basicDispatch(final AbstractBuilder builder, final EventInstance incomingEvent, final PageEmission result)
   {
      EventStatus fireOK;
      // An out-of-sequence event bypasses guard evaluation completely; its outcome comes only from
      // the current state's OutOfSequence transition.
      if (isOutOfSequence(builder))
      {
         dispatchOutOfSequenceEvent(builder, incomingEvent, result);
         return;
      }
      else
      {
         try
         {
            fireOK = incomingEvent.evaluateGuard(builder);
         }
         catch (final EbxRuntimeException ex)
         {

            // An EbxRuntimeException from the guard counts as a rejection. Its cause is logged if
            // present, otherwise the exception itself. It is also recorded as a global fatal
            // error, so the rejected-guard branch below goes to dispatchFatalError.
            fireOK = EventStatus.EventFoundAndAcceptedGuardRejected;
            Throwable t = ex.getCause();
            if (t == null)
            {
               t = ex;
            }
            VM.log.webProcessErrorStackTrace("webProcess guard exception >> " + ex.getMessage(), t, builder);

            builder.getValidationContext().addGlobalFatalError("webProcess guard exception >> ", ex);
         }
         catch (final Throwable t)
         {
            // Any other throwable is wrapped in a RuleFatalException and treated the same way:
            // recorded as a fatal error and counted as a guard rejection.
            final Exception ex = new RuleFatalException(t, "webProcess guard exception >> ");
            builder.getValidationContext().addGlobalFatalError("webProcess guard exception >> ", ex);
            VM.log.webProcessErrorStackTrace("webProcess guard exception >> ", t, builder);
            fireOK = EventStatus.EventFoundAndAcceptedGuardRejected;
         }
      }

      // For the obsolete and rejected statuses, a global fatal error already present in the
      // validation context takes precedence over the status-specific handler.
      if (fireOK == EventStatus.EventFoundAndObsolete)
      {
         if (builder.getValidationContext().hasGlobalFatalErrors())
         {
            dispatchFatalError(builder, incomingEvent, result);
         }
         else
         {
            dispatchObsoletePageEvent(builder, incomingEvent, result);
         }
      }
      else if (fireOK == EventStatus.EventFoundOnObsoleteContext)
      {
         if (builder.getValidationContext().hasGlobalFatalErrors())
         {
            dispatchFatalError(builder, incomingEvent, result);
         }
         else
         {
            dispatchObsoleteContextEvent(builder, incomingEvent, result);
         }
      }
      else if (
         fireOK == EventStatus.EventFoundAndAcceptedGuardAccepted)
      { // dispatch CurrentState-> pas de pb de context (synchro page=context)

         // With the guard accepted, the event's transition writes into result. If the vertex is
         // undefined afterwards, the fatal-error handling runs.
         result.setIsChangingContent(true);

         incomingEvent.getEvent().executeTransition(builder, result);

         if (result.getStateVertex() == StateVertex.UndefinedStateVertex)
         { // memorisation etat
            // final en cas de fatal error
            dispatchFatalError(builder, incomingEvent, result);
         }

      }
      else if (fireOK == EventStatus.EventFoundAndAcceptedGuardRejected)
      { // l'appelant empeche la transition (dispatch simple dans le else)

         // For HTTP requests, the form-rejected attribute is set on the request before either
         // branch runs, so it is set even on fatal errors.
         if (builder instanceof UIBuilder)
         {
            ((UIBuilder) builder).getRequest().setAttribute("com.valbenia.form.rejected", Boolean.TRUE);
         }

         if (builder.getValidationContext().hasGlobalFatalErrors())
         {
            dispatchFatalError(builder, incomingEvent, result);
         }
         else
         {
            dispatchRejectedGuard(builder, incomingEvent, result);
         }
      }
      else
      {
         // Reached for EventFoundAndRejected and for any other status not matched above; only
         // EventFoundAndRejected gets the chance of a fallback transition.
         boolean isTransitionIfRefuse = false;
         if (fireOK == EventStatus.EventFoundAndRejected)
         { // USERERROR

            result.setIsChangingContent(true);
            // if transition if fire refused, execute it

            final Transition transitionIfRefuse = incomingEvent.getTransitionIfEventRejected(builder.getCurrentStateVertex());
            if (transitionIfRefuse != null)
            {
               isTransitionIfRefuse = true;
               // Runs when the current state defines a transition for the rejected event;
               // isTransitionIfRefuse then skips the same-state fallback below.
               incomingEvent.getEvent().executeTransition(builder, result);
               if (result.getStateVertex() == StateVertex.UndefinedStateVertex)
               { // memorisation etat final en
                  // cas de fatal error
                  dispatchFatalError(builder, incomingEvent, result);
               }
            }

         }
         if (!isTransitionIfRefuse)
         {

            // Without a fallback transition the dispatch keeps the current state and pane, unless
            // fatal errors send it to dispatchFatalError instead.
            result.setIsChangingContent(true); // SameState !!!!
            if (builder.getValidationContext().hasGlobalFatalErrors())
            {
               dispatchFatalError(builder, incomingEvent, result);
            }
            else
            {
               // without fatal error, keep in same state
               result.setState(builder.getCurrentStateVertex());
               result.setPane(builder.getCurrentPane());
            }
         }
      }
   }

   private void dispatchEventOrWaitForConcurrent(final AbstractBuilder builder)
   {
      // Read once before locking, so the three debug messages of one dispatch are either all
      // logged or all skipped.
      final boolean isDebugLog = VM.log.fsmIsDebugDispatch();

      // Serializes locked dispatches and their actions for this state machine; the session cache
      // is cleared inside the lock, before each dispatch.
      synchronized (transitionLock)
      {
         builder.getSession().clearCache(); // can be optimized in a per session
         // basis...

         if (isDebugLog)
         {
            VM.log.fsmDebugDispatch("Entering dispatchEventOrWait...", builder, 0);
         }

         // Incremented before dispatching, so events whose dispatch throws are counted too.
         ++eventsQty;
         try
         {
            if (isDebugLog)
            {
               VM.log.fsmDebugDispatch("Doing event dispatch...", builder, 0);
            }
            dispatchEventInSingleThread(builder);
         }
         finally
         {
            if (isDebugLog)
            {
               VM.log.fsmDebugDispatch("Event dispatch done", builder, 0);
            }
         }
         // Runs still under the lock and after the state has been committed. It is skipped when
         // the dispatch throws, because the exception leaves this method before reaching it.
         processAction(builder);
      }
   }

   private boolean isOutOfSequence(final AbstractBuilder builder)
   {
      // Only initial hybrid events coming from a UIBuilder are sequence-checked; every other event
      // is treated as in sequence.
      if (UIHttpConstants.EVENT_INITIAL_HYBRID.equals(builder.getIncomingEvent().getEventName()) && builder instanceof UIBuilder)
      {
         final UIBuilder uiBuilder = (UIBuilder) builder;
         // compare sequence number
         final String hybridSequence = uiBuilder.getOptionalRequestParameterValue("hybridSeq");
         // A missing or non-numeric hybridSeq counts as out of sequence and is logged as a
         // warning; the stored sequence is left unchanged.
         if (hybridSequence == null)
         {
            String message = "Missing parameter 'hybridSeq'.";
            VM.log.frontEndWarn(message, uiBuilder.getRequest());

            return true;
         }
         long incomingHybridSequence;
         try
         {
            incomingHybridSequence = Long.parseLong(hybridSequence);
         }
         catch (NumberFormatException e)
         {
            String message = "Invalid parameter 'hybridSeq'.";
            VM.log.frontEndWarn(message, uiBuilder.getRequest());
            return true;
         }
         // Example: with 5 stored, an incoming 4 is rejected and 5 stays stored; an incoming 5 or
         // 7 is accepted and becomes the stored value.
         if (this.hybridSequence > incomingHybridSequence)
         {
            VM.log.fsmInfoTransition("Out of sequence event rejected.", uiBuilder);
            return true;
         }
         this.hybridSequence = incomingHybridSequence;
      }
      return false;
   }

   private void dispatchFatalError(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {
      // Looks up an exception transition for this event in the current state. If there is none, or
      // if the transition leaves the result with no state, the result falls back to the current
      // state.
      final Event correspondingException = builder.getCurrentStateVertex().lookupExceptionOrUndefined(event);
      if (correspondingException == Event.Undefined)
      {
         // pas d'event dans currentState ou aucune exception
         dispatchFatalErrorSecondTime(builder, event, result);
      }
      else
      {
         correspondingException.executeTransition(builder, result);
         if (result.getStateVertex() == null)
         { // memorisation etat final en cas de fatal
            // error
            dispatchFatalErrorSecondTime(builder, event, result);
         }
      }
   }

   private void dispatchObsoletePageEvent(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {
      // traiter OBSOLETEPAGE : je vais le chercher dans currentState
      // affecter result a la page active precedente, puis transition
      // OBSOLETEPAGE si elle existe

      if (!event.isDispatchedInSingleThread())
      {
      	builder.doHandleUIHttpRequestEventEmittedFromObsoletePage();
         return;
      }
      
      // Falls back to UndefinedPageEmission so that the log message and the setState and setPane
      // calls below have a non-null page to read.
      PageEmission previousActivePage = pageEmissionHistory.getPreviousActivePage();
      if (previousActivePage == null)
      {
         previousActivePage = PageEmission.UndefinedPageEmission;
      }

      VM.log.frontEndWarn("Received obsolete event [" + event.getEventName().getString() + "] from page [" + event.getOriginPage().getIndex()
            + "]. Origin page should be [" + previousActivePage.getIndex() + "]. Now generating page [" + result.getIndex() + "]", builder.getUserSession());

      // The state and pane are first reset to the previous active page, then the optional
      // ObsoletePage transition may replace them; without that transition, result shows the
      // previous active page again.
      final Event correspondingEvent = builder.getCurrentStateVertex().lookupEventOrUndefined(EventName.ObsoletePage); // cherche
      // dans
      // le
      // currentState
      result
         .setState(previousActivePage.getStateVertex());
      // remet au state de la page active precedente, puis transition
      // OBSOLETEPAGE
      result.setPane(previousActivePage.getPane());
      if (correspondingEvent != Event.Undefined)
      {
         correspondingEvent.executeTransition(builder, result);
      }
      // A transition that leaves no state sends the result back to the current state.
      if (result.getStateVertex() == null)
      { // memorisation etat final en cas de fatal
         // error
         dispatchFatalErrorSecondTime(builder, event, result);
      }
   }

   private void dispatchObsoleteContextEvent(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {
   	// Same delegation as for obsolete pages: a concurrently dispatched event goes to the builder's
   	// hook, and result is left unchanged.
   	if (!event.isDispatchedInSingleThread())
   	{
   		builder.doHandleUIHttpRequestEventEmittedOnObsoleteContext();
   		return;
   	}

      VM.log.frontEndWarn("Received event [" + event.getEventName().getString() + "] on obsolete context.", builder.getUserSession());

      // chercher le bon OBSOLETECONTEXT
      // si trouve, executeTransition et cas classique. Sinon : "deuxieme categorie
      // d'erreur".....

      final Event correspondingException = builder.getCurrentStateVertex().lookupEventOrUndefined(EventName.ObsoleteContext);
      // Unlike the obsolete-page case, no state is preset here. Without an ObsoleteContext
      // transition, result keeps whatever state it already has, or gets the current state if that
      // is null.
      if (correspondingException != Event.Undefined)
      {
         correspondingException.executeTransition(builder, result);
      }
      if (result.getStateVertex() == null)
      { // memorisation etat final en cas de fatal
         // error
         dispatchFatalErrorSecondTime(builder, event, result);
      }
   }

   private void dispatchRejectedGuard(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {

      // With no rejected-guard handler in the current state, result takes the event's own new
      // state and pane. Otherwise the handler's transition decides, falling back to the current
      // state when it leaves no state.
      final Event correspondingException = builder.getCurrentStateVertex().lookupEventOnRejectedGuardOrUndefined(event);
      if (correspondingException == Event.Undefined)
      {
         result.setState(event.getNewStateVertex());
         result.setPane(event.getNewPane());
      }
      else
      {
         correspondingException.executeTransition(builder, result);
         if (result.getStateVertex() == null)
         { // memorisation etat final en
            // cas de fatal error
            dispatchFatalErrorSecondTime(builder, event, result);
         }
      }
   }

   private void dispatchOutOfSequenceEvent(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {
      // The OutOfSequence transition is optional; when it is absent or leaves no state, the result
      // stays on the current state.
      final Event correspondingEvent = builder.getCurrentStateVertex().lookupEventOrUndefined(EventName.OutOfSequence);
      if (correspondingEvent != Event.Undefined)
      {
         correspondingEvent.executeTransition(builder, result);
      }
      if (result.getStateVertex() == null)
      { // memorisation etat final en cas de fatal
         // error
         dispatchFatalErrorSecondTime(builder, event, result);
      }
   }

   private void dispatchFatalErrorSecondTime(final AbstractBuilder builder, final EventInstance event, final PageEmission result)
   {
      // Only the state is reset; the pane is left at whatever result already holds.
      final StateVertex destinationState = builder.getCurrentStateVertex();
      result.setState(destinationState); // Fatal error => reste dans
      // CurrentState
   }

   // -----------------------
   // des map de lecture
   // -----------------------

   public String getHtmlDebugPageHistory()
   {
      // Column header styles for the debug table; the rows themselves come from the history at the
      // append call below.
      final String tdOpenWithStyle = "<td style=\"font-family: verdana; font-size: 8pt; color: navy\">";
      final String tdOpenWithStyleCentered = "<td align=\"center\" style=\"font-family: verdana; font-size: 8pt; color: navy\">";

      // The header columns here must match the cells of each row produced by
      // pageEmissionHistory.getHtmlDebugPageHistory.
      final int size = pageEmissionHistory.getPageHistorySize();
      final StringBuilder lclResult = new StringBuilder();
      lclResult.append("<b>page History :</b> (size=" + size + ") <br>");
      lclResult.append("<table border=\"0\" style=\"border: 1px solid silver;\">");
      lclResult.append("<tr style=\"border: 1px solid silver;\">");
      lclResult.append(
         tdOpenWithStyle + "<b>pgIdx</b></td>" + tdOpenWithStyle + "<b>state</b></td>" + tdOpenWithStyle + "<b>pane</b></td>" + tdOpenWithStyle
            + "<b>event</b></td>" + tdOpenWithStyleCentered + "<b>Err</b></td>" + tdOpenWithStyleCentered + "<b>War</b></td>" + tdOpenWithStyleCentered
            + "<b>Inf</b></td>" + tdOpenWithStyleCentered + "<b>lastPgIdx</b></td>");
      lclResult.append("</tr>");
      lclResult.append(pageEmissionHistory.getHtmlDebugPageHistory());
      lclResult.append("</table>");
      return lclResult.toString();
   }

   public String displayPrevalidatingComponentsHistory()
   {
      final StringBuilder sb = new StringBuilder();
      // For each page in the history, lists its index followed by the prevalidating components it
      // reports.
      sb.append(TextUtils.LINE_SEPARATOR + "*** event (params) history (size=" + pageEmissionHistory.getPageHistorySize() + ") ***");
      for (final Iterator<PageEmission> iterator = pageEmissionHistory.getPageEmissionIterator(); iterator.hasNext();)
      {
         final PageEmission p = iterator.next();
         sb.append(TextUtils.LINE_SEPARATOR + p.getIndex() + " =" + TextUtils.LINE_SEPARATOR);
         p.displayPrevalidatingComponents(sb);
      }
      return sb.toString();
   }

   public String displayRawStringPageHistory()
   {
      final int size = pageEmissionHistory.getPageHistorySize();
      final StringBuilder lclResult = new StringBuilder();
      // The header calls getCurrentPane, so this method also requires _initialize to have run.
      lclResult.append("State history = " + size + " (currentState=" + getCurrentStatePath().getPathString() + ", currentPane=" + getCurrentPane()
         + ")\t");
      for (final Iterator<PageEmission> iterator = pageEmissionHistory.getPageEmissionIterator(); iterator.hasNext();)
      {
         final PageEmission pageHistory = iterator.next();
         if (size == 0)
         {
            lclResult.append("\t*");
         }
         else
         {
            lclResult.append("\t ");
         }
         // One line per page: its index, state path, what it resulted from, and its pane id.
         lclResult.append(
            pageHistory.getIndex() + ": state=" + pageHistory.getStateVertex().getStatePath().getPathString() + " " + pageHistory.getResultingFrom()
               + " pane=" + pageHistory.getPane().getPaneInternalId());
      }
      return lclResult.toString();
   }

   /**
    * Holds "I" until the first locked dispatch; after that, the index of the last emitted page, or
    * of its root page when it was a sub-page.
    */
   public String getCurrentPageIndex()
   {
      return currentPageIndex;
   }

   public TaggedPane getCurrentPane()
   {
      // Stale or unknown ids, for example ones restored through metaSet, yield
      // TaggedPane.Undefined instead of null.
      final TaggedPane resultPane = module.getFiniteStateMachine().getPane(currentPaneId);
      if (resultPane == null)
      {
         return TaggedPane.Undefined;
      }
      else
      {
         return resultPane;
      }
   }

   /**
    * Warning: do not trust the result as is, the states can be obsolete after transitions.
    * Returns the undefined state vertex if the current state path is invalid.
    */
   public StateVertex getCurrentState()
   {
      StateVertex resultState = null;
      try
      {
         // An invalid path, for example a string restored through metaSet, gives
         // UndefinedStateVertex instead of propagating InvalidStatePathException.
         resultState = module.getFiniteStateMachine().getStateVertex(getCurrentStatePath());
         return resultState;
      }
      catch (final InvalidStatePathException ex)
      {
         return StateVertex.UndefinedStateVertex;
      }
   }

   public StatePath getCurrentStatePath()
   {
      return currentStatePath;
   }

   public int getEventsQty()
   {
      return eventsQty;
   }

   public EventInstance getLastDispatchedEvent()
   {
      return lastDispatchedEvent;
   }

   public PageEmission getPageFromHistory(final String pageIndex)
   {
      return pageEmissionHistory.getPageFromHistory(pageIndex);
   }

   public StatePath getReloadableStatePath()
   {
      return this.reloadableStatePath;
   }

   /**
    * True only when the resolved current state is final; when the path is invalid, the undefined
    * vertex's own isFinalState decides.
    */
   public boolean isFinished()
   {
      if (getCurrentState().isFinalState())
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   // -----------------------
   // SpecificAccess
   // -----------------------
   @Override
   public Object metaGet(final AspectKey path) throws BasicAccessException
   {
      // Keys are matched by reference. A null state path or reloadable path is reported as the
      // string "Undefined", and an unknown key throws propertyNotDefined.
      if (path == UserSession_FSM._currentPage)
      {
         return currentPaneId;
      }
      else if (path == UserSession_FSM._currentState)
      {
         if (currentStatePath == null)
         {
            return "Undefined";
         }
         return currentStatePath.getPathString();
      }
      else if (path == UserSession_FSM._reloadablePage)
      {
         if (reloadableStatePath == null)
         {
            return "Undefined";
         }
         return reloadableStatePath.getPathString();
      }

      else
      {
         throw BasicAccessException.propertyNotDefined(path, this);
      }
   }

   /**
    * Values are cast to String, so a value of another type throws ClassCastException. State
    * strings go through StatePath.forName without being checked against the module, so
    * getCurrentState may later return the undefined vertex.
    */
   @Override
   public void metaSet(final AspectKey path, final Object newValue)
   {
      if (path == UserSession_FSM._currentPage)
      {
         currentPaneId = (String) newValue;
         return;
      }
      else if (path == UserSession_FSM._currentState)
      {
         currentStatePath = StatePath.forName((String) newValue);
         return;
      }
      else if (path == UserSession_FSM._reloadablePage)
      {
         reloadableStatePath = StatePath.forName((String) newValue);
         return;
      }
      else
      {
         throw BasicAccessException.propertyNotDefined(path, this);
      }
   }

   // -----------------------
   // Others
   // -----------------------
   /**
    * Constructs the object type of UserSession_FSM object.
    * 
    */
   public static void osdDefineType(final Schema aSchema)
   {
      // Declares the type as persistent and not customizable, with one string subtype for each key
      // that metaGet and metaSet handle.
      final TypeFacade facade = aSchema.createTypeFacade(UserSession_FSM.class);
      facade.setIsPersistent(true);
      facade.setIsCustomizable(false);
      facade.createSubType(UserSession_FSM._currentState, new TypeString());
      facade.createSubType(UserSession_FSM._currentPage, new TypeString());
      facade.createSubType(UserSession_FSM._reloadablePage, new TypeString());
   }

   /**
    * The path is stored without validation; metaGet reports it and getReloadableStatePath returns
    * it unchanged.
    */
   public void setReloadableState(final StatePath newReloadableStatePath)
   {
      this.reloadableStatePath = newReloadableStatePath;
   }

   // -----------------------
   // Protected methods
   // -----------------------

   /**
    * Fonction appelee en execution Single-thread apres dispatch pour re-initialiser le newState.
    * <ol>
    * <li>The error qty inside the page node must be reset
    * </ol>
    */
   protected void updateAfterDispatchInSingleThread(final PageEmission result, final AbstractBuilder builder)
   {
      // The dispatch must have left result with a state; a null one would fail on the next line.
      final StateVertex newState = result.getStateVertex();
      this.currentStatePath = newState.getStatePath();
      // After each committed dispatch, older pages are marked obsolete and cleaned, then the
      // history checks that only one page is active.
      pageEmissionHistory.setOldPagesAsObsoleteAndClean();
      pageEmissionHistory.checkOnlyOneActivePage();

      // For a sub-page, the index of its root page is recorded, so getCurrentPageIndex always
      // names a top-level page.
      if (result.isSubPage())
      {
         currentPageIndex = ((SubPageEmission) result).getRootPage().getIndex();
      }
      else
      {
         currentPageIndex = result.getIndex();
      }

      // Only reloadable states replace the stored path; landing in a non-reloadable state keeps
      // the previous reloadable one.
      if (newState.isReloadable())
      { // memori reloadable
         setReloadableState(newState.getStatePath());
      }

      // If the dispatch left the pane undefined and the new simple or final state's entry action
      // displays a tagged pane, that state's own pane is used instead.
      TaggedPane newpane = result.getPane();
      // si pane n'est pas defini de maniere explicite, et constante
      if (newpane == TaggedPane.Undefined && newState.isSimpleState() && newState.getEntryAction() instanceof _displayTaggedPane)
      {
         newpane = ((SimpleState) newState).getTaggedPane();
      }
      if (newpane == TaggedPane.Undefined && newState.isFinalState() && newState.getEntryAction() instanceof _displayTaggedPane)
      {
         newpane = ((FinalState) newState).getTaggedPane();
      }

      // The resolved pane is written back to result, so later pages and sub-pages built from this
      // page see it.
      result.setPane(newpane); // re-injecte pour les sous sous sous
      // pages !

      this.currentPaneId = newpane.getPaneInternalId();

      // ajoute au pageNode les nombres d'err war, inf
      final ValidationContext context = builder.getValidationContext();
      // The error, warning and info counts from this dispatch's validation context are stored on
      // the page; they appear as the Err, War and Inf columns of the debug history.
      result.setErrorQty(context.getErrorQuantity());
      result.setWarningQty(context.getWarningQuantity());
      result.setInfoQty(context.getInfoQuantity());
   }

}
