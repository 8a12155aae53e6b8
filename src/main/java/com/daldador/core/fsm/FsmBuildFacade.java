package com.daldador.core.fsm;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.repository.ModuleException;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.component.UIHttpResponse;
import com.valbenia.build.EBXInternalAPI;

/**
 * Cursor-based builder over the module's top state. positionToStateVertex moves the cursor, and
 * every add, accept, refuse or set call applies to the vertex under it. Adding a substate never
 * moves the cursor.
 */
@EBXInternalAPI
public final class FsmBuildFacade
{


    private final com.daldador.base.repository.Module module;
    protected final TopState topState;

    protected TaggedPane currentPane;
    protected StateVertex currentStateVertex;

    public FsmBuildFacade(final com.daldador.base.repository.Module aModule)
    {
        this.module = aModule;
        // The top state is captured once. After FiniteStateMachine._reset this facade still builds
        // into the previous top state.
        this.topState = getModule().getFiniteStateMachine().getTopState();

        // The cursor starts at the top state, and no pane is current yet.
        this.currentStateVertex = this.topState;
        this.currentPane = null;
    }

    public void acceptAllSubStatesCallEvents() {
        this.currentStateVertex.acceptAllSubStatesCallEvents();
    }

    public void acceptCallEvent(final EventName anEventName) {
        this.currentStateVertex.acceptEventName(anEventName);
    }

    @EBXInternalAPI
    public void addCompositeState(final StateKey stateKey) {
        if (stateKey == StateKey.Undefined) {
            throw new InvalidModelException(
                    this.getModule() + " : state " + this.currentStateVertex + " : one can not add stateKey " + StateKey.Undefined + ". This value is forbidden");
        }
        final CompositeState newCompositeState = new CompositeState(stateKey);
        if (this.currentStateVertex.getSubState(stateKey) != StateVertex.UndefinedStateVertex) {
            throw new InvalidModelException(this.getModule() + " : state " + this.currentStateVertex + " has already a subState at key "
                    + stateKey + " (" + this.currentStateVertex.getSubState(stateKey) + ")");
        }
        this.currentStateVertex.addSubState(newCompositeState);
    }

    @EBXInternalAPI
    public void addExitState(final StateKey stateKey) throws ModuleException {
        addExitState(stateKey, null);
    }

    /**
     * @param aPaneName if null, no pane is referenced and no display action is set.
     */
    @EBXInternalAPI
    public void addExitState(final StateKey stateKey, final PaneName aPaneName) throws ModuleException {

        TaggedPane pane = null;
        if (aPaneName != null) {
            // Create pane if necessary.
            if (this.getModule().getFiniteStateMachine().getPane(aPaneName) == null) {
                addPane(aPaneName);
            }
            // Read back from the FSM so that a pane found or created by addPane is the one used.
            pane = this.getModule().getFiniteStateMachine().getPane(aPaneName);
        }

        // Create exitState.
        if (stateKey == StateKey.Undefined) {
            throw new InvalidModelException(
                    this.getModule() + " : state " + this.currentStateVertex + " : one can not add stateKey " + StateKey.Undefined + ". This value is forbidden");
        }
        final ExitState newExitState = new ExitState(stateKey, pane);
        if (this.currentStateVertex.getSubState(stateKey) != StateVertex.UndefinedStateVertex) {
            throw new InvalidModelException(this.getModule() + " : state " + this.currentStateVertex + " has already a subState at key "
                    + stateKey + " (" + this.currentStateVertex.getSubState(stateKey) + ")");
        }

        // Add action to display panes. Do it only if a pane name is given.
        if (aPaneName != null) {
            newExitState.setEntryAction(new _displayTaggedPane());
        }

        this.currentStateVertex.addSubState(newExitState);
    }

    /**
     * Records currentPane whether the pane was found or created.
     */
    private void addPane(final PaneName aPaneName) throws ModuleException {
        final TaggedPane pane = this.getModule().getFiniteStateMachine().getPane(aPaneName);
        if (pane != null) {
            this.currentPane = pane;
            return;
        }
        final TaggedPane newPane = new TaggedPane(aPaneName, this.getModule());
        this.getModule().getFiniteStateMachine().addPane(newPane);
        this.currentPane = newPane;
    }

    @EBXInternalAPI
    public void addSimpleState(final StateKey stateKey, final PaneName aPaneName) throws ModuleException {

        // Create pane if necessary.
        if (this.getModule().getFiniteStateMachine().getPane(aPaneName) == null) {
            this.addPane(aPaneName);
        }
        final TaggedPane pane = this.getModule().getFiniteStateMachine().getPane(aPaneName);

        // Create simpleState
        if (stateKey == StateKey.Undefined) {
            throw new InvalidModelException(
                    this.getModule() + " : state " + this.currentStateVertex + " : one can not add stateKey " + StateKey.Undefined + ". This value is forbidden");
        }
        final SimpleState newSimpleState = new SimpleState(stateKey, pane);
        if (this.currentStateVertex.getSubState(stateKey) != StateVertex.UndefinedStateVertex) {
            throw new InvalidModelException(this.getModule() + " : state " + this.currentStateVertex + " has already a subState at key "
                    + stateKey + " (" + this.currentStateVertex.getSubState(stateKey) + ")");
        }

        // Add default action to display panes.
        newSimpleState.setEntryAction(new _displayTaggedPane());

        this.currentStateVertex.addSubState(newSimpleState);
    }

    /**
     * Build an Event waiting for one associated HttpRequest.
     * @param anEventName The name of the triggered event
     * @param eventParams Syntax checking the possible parameter of the triggered event
     * @param aResponse The strategy of response
     */
    public void acceptUIHttpRequest(final EventName anEventName, final EventParameters eventParams,
            final UIHttpResponse aResponse) {
        addTransitionForUIHttpRequest(anEventName, eventParams,
                new HttpResponseTransition(aResponse));
    }

    /**
     * Build an Event waiting for one associated HttpRequest.
     * @param anEventName The name of the triggered event
     * @param eventParams Syntax checking the possible parameter of the triggered event
     * @param aResponse The strategy of response
     * @param anAction The action executed between the event validation and the response
     */
    public void acceptUIHttpRequest(final EventName anEventName, final EventParameters eventParams, final Action anAction,
            final UIHttpResponse aResponse) {

        // The action runs first, then the HTTP response is sent.
        addTransitionForUIHttpRequest(
                anEventName,
                eventParams,
                new ActionTransition(
                        anAction,
                        new HttpResponseTransition(aResponse)));
    }

    private void addTransitionForUIHttpRequest(final EventName anEventName,
            final EventParameters eventParams, final Transition aTransition) {
        // HTTP-request events must not be dispatched in a single thread, while addTransition
        // requires that they are. So ObsoletePage, ObsoleteContext, OutOfSequence,
        // ExceptionInTransition and RejectedGuardInTransition must be single-thread names, and
        // ExceptionInHttpRequest and RejectedGuardInHttpRequest must not, or definition throws
        // InvalidModelException.
        if (anEventName.isDispatchedInSingleThread()) {
            throw new InvalidModelException("Event name is dispatched in single thread.");
        }
        addTransition_internal(anEventName, eventParams, ValidationGuard.Void, aTransition);
    }

    /**
     * Build an Event for an event name dispatched in single thread.
     * @param anEventName The name of the triggered event
     * @param eventParams Syntax checking the possible parameter of the triggered event
     * @param aGuard The sequence of guards allowing the transition.
     * @param aTransition The transition between the current state and the next state.
     */
    @EBXInternalAPI
    public void addTransition(final EventName anEventName, final EventParameters eventParams,
            final ValidationGuardSequence aGuard, final Transition aTransition) {
        if (!anEventName.isDispatchedInSingleThread()) {
            throw new InvalidModelException("Event name is not dispatched in single thread.");
        }
        addTransition_internal(anEventName, eventParams, aGuard, aTransition);
    }

    /**
     * @see FiniteStateMachine
     */
    public final void addTransitionForObsoletePage(final Transition aTransition) {
        addTransition(
                EventName.ObsoletePage,
                EventParameters.voidParameters(),
                ValidationGuard.Void,
                aTransition);
    }

    public final void addTransitionForObsoleteContext(final Transition aTransition) {
        addTransition(
                EventName.ObsoleteContext,
                EventParameters.voidParameters(),
                ValidationGuard.Void,
                aTransition);
    }

    /**
     * @see FiniteStateMachine
     */
    public final void addTransitionForOutOfSequence(final Transition aTransition) {
        addTransition(
                EventName.OutOfSequence,
                EventParameters.voidParameters(),
                ValidationGuard.Void,
                aTransition);
    }

    /**
     * Build an Event and add it to the current state.
     * @param anEventName The name of the triggered event
     * @param eventParams Syntax checking the possible parameter of the triggered event
     * @param aGuard The sequence of guards allowing the transition.
     * @param aTransition The transition between the current state and the next state.
     */
    private void addTransition_internal(
            final EventName anEventName,
            final EventParameters eventParams,
            final ValidationGuardSequence aGuard,
            final Transition aTransition) {
        // Only the guard is checked here; parameters and transition are passed on as given.
        if (aGuard == null) {
            throw new InvalidModelException("addTransition(): use a non null ValidationGuard instance.");
        }
        // The current vertex is recorded as the event's source; setupFSM uses it to decide whether
        // the event is copied onto the top state.
        final Event event =
                new Event(
                        anEventName,
                        eventParams,
                        aGuard,
                        aTransition,
                        this.currentStateVertex);
        this.currentStateVertex.addEvent(event);
    }

    protected StateVertex getCurrentStateVertex() {
        return this.currentStateVertex;
    }

    @EBXInternalAPI
    public void handleExceptionInTransition(final Transition aTransition) {
        addTransition(
                EventName.ExceptionInTransition,
                EventParameters.voidParameters(),
                new ValidationGuardSequence(),
                aTransition);
    }

    /**
     * @param anHttpResponse Http response which will be sent to Http client.
     * @see FiniteStateMachine
     */
    @EBXInternalAPI
    public void handleExceptionInHttpRequest(final UIHttpResponse anHttpResponse) {
        acceptUIHttpRequest(
                EventName.ExceptionInHttpRequest,
                EventParameters.voidParameters(),
                anHttpResponse);
    }

    public void handleRejectedGuardInTransition(final Transition aTransition) {
        addTransition(
                EventName.RejectedGuardInTransition,
                EventParameters.voidParameters(),
                ValidationGuard.Void,
                aTransition);
    }

    /**
     * @param anHttpResponse Http response which will be sent to Http client.
     * @see FiniteStateMachine
     */
    public void handleRejectedGuardInHttpRequest(final UIHttpResponse anHttpResponse) {
        acceptUIHttpRequest(
                EventName.RejectedGuardInHttpRequest,
                EventParameters.voidParameters(),
                anHttpResponse);
    }

    @EBXInternalAPI
    public void positionToStateVertex(final StatePath statePath) {
        // Paths resolve from the top state, not from the current cursor.
        this.currentStateVertex = statePath.locateFrom(this.topState);
    }

    public void refuseAllEvents(final String errorMessage, final Transition transition) {
        this.currentStateVertex.refuseAllEvents(errorMessage, transition);
    }

    public void refuseAllSubStatesCallEvents() {
        // No error message and no fallback transition.
        this.currentStateVertex.refuseAllSubStatesCallEvents(null, null);
    }

    public void refuseAllSubStatesCallEvents(final String errorMessage) {
        this.currentStateVertex.refuseAllSubStatesCallEvents(errorMessage, null);
    }

    public void refuseAllSubStatesCallEvents(final String errorMessage, final Transition transition) {
        this.currentStateVertex.refuseAllSubStatesCallEvents(errorMessage, transition);
    }

    public void refuseCallEvent(final EventName anEventName) {
        this.currentStateVertex.refuseEventName(anEventName, null, null);
    }

    public void refuseCallEvent(final EventName anEventName, final String errorMessage) {
        this.currentStateVertex.refuseEventName(anEventName, errorMessage, null);
    }

    public void refuseCallEvent(final EventName anEventName, final String errorMessage,
            final Transition transitionIfRefuse) {
        this.currentStateVertex.refuseEventName(anEventName, errorMessage, transitionIfRefuse);
    }

    /**
     * The setting applies to the whole FSM, not to the current state, and the last call wins.
     */
    public void setCheckAllGuardsEvenError(final boolean checkAllEvenError) {
        this.getModule().getFiniteStateMachine().setCheckAllGuardsEvenError(checkAllEvenError);
    }

    protected void setCurrentStateVertex(final StateVertex stateVertex) {
        this.currentStateVertex = stateVertex;
    }

    /**
     * A state holds at most one entry action, and a second one throws. Simple states, and exit
     * states given a pane, already get a display action when added, so a redirect action cannot be
     * set on them afterwards.
     */
    private void setEntryAction(final StateAction action) {
        if (this.currentStateVertex.getEntryAction() != null) {
            throw new InvalidModelException(
                    this.getModule() + " : state " + this.currentStateVertex + " has already an entryAction ("
                            + this.currentStateVertex.getEntryAction() + ")");
        }
        this.currentStateVertex.setEntryAction(action);
    }

    /**
     * Add the action to return to default entry point
     */
    @EBXInternalAPI
    public void setEntryActionToDefaultRedirect() {
        setEntryAction(new _exitDefaultURL());
    }

    /**
     * Add the action to redirect to the error URL
     */
    public void setEntryActionToErrorRedirect() {
        setEntryAction(new _exitErrorURL());
    }

    /**
     * Mark current state as reloadable : this means that a refresh of the external page is not
     * considered to be an outOfSequence in this state.
     * @param isReloadable Whether the current state is reloadable
     */
    public void setReloadable(final boolean isReloadable) {
        this.currentStateVertex.setReloadable(isReloadable);
    }

    /**
     * Add some documentation to this state.It may be used in UI to help developpers.
     * @param descriptionMessage The description of the current state
     */
    public void setStateDescription(final String descriptionMessage) {
        this.currentStateVertex.setDescription(descriptionMessage);
    }

    protected com.daldador.base.repository.Module getModule() {
        return this.module;
    }

}
