package com.valbenia.interactions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkItemKeyBridge;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Map;

/**
 * The implementation of the internal interface for managing interactions related to a session.
 */
@EBXInternalAPI
public final class SessionInteractionImpl extends SessionInteractionInternal {

    /**
     * enableReject starts as false, so reject() throws until setEnableReject(true) has been
     * called.
     */
    private final InteractionKey interactionKey;
    private boolean enableReject;

    /**
     * The interaction repository associated with this interaction.
     */
    private final InteractionRepository interactionRepository;
    private final Repository repository;
    private final SessionImpl session;
    /**
     * Lazily loaded input parameters of the interaction.
     */
    private InteractionHelper.ParametersMap inputParameters = null;


    /**
     * The interaction repository is resolved once here; no interaction is read until a method
     * needs it.
     */
    public SessionInteractionImpl(InteractionKey interactionKey, SessionImpl session, Repository aRepository) {
        this.interactionKey = interactionKey;
        this.interactionRepository = InteractionRepository.getRepository(aRepository);
        this.repository = aRepository;
        this.session = session;
    }

    /**
     * Finds the interaction associated with the given key and checks if the current user is authorized.
     *
     * @return The interaction object.
     * @throws InteractionException if the interaction is not found.
     */
    private Interaction findInteraction() {
        // A null result is reported as a not-found InteractionException; callers never receive
        // null.
        Interaction interaction = this.interactionRepository.readInteractionResultAndCheckUser(this.interactionKey, this.session);
        if (interaction == null) {
            throw new InteractionException(CompilationMessages.get_Interaction_Error_NotFound(Severity.ERROR));
        }
        return interaction;
    }

    @Override
    public InteractionHelper.ParametersMap getInputParameters() throws InteractionException {
        // Input parameters are cached after the first read, so later changes to the stored input
        // are not seen by this instance.
        if (this.inputParameters == null) {
            Interaction interaction = this.findInteraction();
            this.inputParameters = interaction.getInputParameters();
        }
        return this.inputParameters;
    }

    @Override
    public ServiceKey getServiceKey() throws InteractionException {
        InteractionHelper.ParametersMap inputParameters = this.getInputParameters();
        // An absent "service" variable means no service; ServiceKey.forName is only reached when
        // the variable exists.
        if (!inputParameters.containsVariableName("service")) {
            return null;
        }
        String serviceName = inputParameters.getVariableString("service");
        return ServiceKey.forName(serviceName);
    }

    @Override
    public InteractionHelper.ParametersMap getInternalParameters() throws InteractionException {
        // Unlike input parameters, internal parameters are read again on every call.
        Interaction interaction = this.findInteraction();
        return interaction.getInternalParameters();
    }

    @Override
    public void complete(InteractionHelper.ParametersMap outputParameters) throws InteractionException {
        // The read-only check comes before the context check, so a read-only session always gets
        // IllegalStateException.
        if (this.isReadOnly()) {
            throw new IllegalStateException("This method can not be invoked in this context.");
        }
        if (this.isOutOfWorkItemUserInterfaceContext()) {
            throw new UnsupportedOperationException("This method can not be invoked if the session interaction has been provided by Java API, but only for a session interaction managed by the work item user interface.");
        }
        try {
            // The output parameters and the COMPLETE state are written in one repository call;
            // OperationException is wrapped, so callers only see InteractionException.
            this.interactionRepository.updateOutputParameters(
                    this.interactionKey,
                    outputParameters,
                    Interaction.State.COMPLETE,
                    this.session);
        } catch (OperationException o) {
            throw new InteractionException(CompilationMessages.get_InteractionId_Error(Severity.ERROR, o));
        }
    }

    @Override
    public boolean isComplete() throws InteractionException {
        Interaction interaction = this.findInteraction();
        Interaction.State state = interaction.getState();
        // A missing state counts as not complete.
        if (state == null) {
            return false;
        }
        return state.isComplete();
    }

    @Override
    public void setInternalParameters(InteractionHelper.ParametersMap internalParameters) throws InteractionException {
        if (this.isReadOnly()) {
            throw new IllegalStateException("This method can not be invoked in this context.");
        }
        // The state is passed as null here, whereas completeOrUpdateInteraction passes COMPLETE.
        this.interactionRepository.updateInternalParameters(
                this.interactionKey,
                internalParameters,
                null,
                this.session);
    }

    /**
     * The initial request component wins when present; the explicit input map is read only without
     * it, and a missing or non-"true" value gives false.
     */
    private boolean isDisableAutoComplete() {
        UIHttpManagerComponent managerComponent = this.session.getInitialRequestParameters();
        if (managerComponent != null) {
            return BooleanUtils.toPrimitive(UIHttpManagerComponentBridge.getDisableAutoComplete(managerComponent));
        }
        Map<String, String> explicitInputParameters = session.getExplicitInputParameters();
        return explicitInputParameters != null && Boolean.parseBoolean(explicitInputParameters.get("disableAutoComplete"));
    }

    @Override
    public void completeOrUpdateInteraction(InteractionHelper.ParametersMap parameters) throws InteractionException {
        // Only this branch goes through the read-only check of setInternalParameters; the COMPLETE
        // branch updates the repository directly.
        if (this.isDisableAutoComplete()) {
            this.setInternalParameters(parameters);
        } else {
            // Updates the state to COMPLETE and sets the internal parameters
            this.updateInternalParameters(parameters, Interaction.State.COMPLETE);
        }
    }

    @Override
    public void updateInternalParameters(InteractionHelper.ParametersMap parameters, Interaction.State state) throws InteractionException {
        // Delegate to the interaction repository to update the interaction's state and parameters
        this.interactionRepository.updateInternalParameters(this.interactionKey, parameters, state, this.session);
    }

    /**
     * These overloads take the caller's execution context; the public no-argument decisions build
     * their own.
     */
    public void accept(WfiQueueExecutionContext executionContext) throws InteractionException {
        // Delegate to the interaction repository to handle the acceptance of the interaction
        this.interactionRepository.accept(this.interactionKey, this.session, executionContext);
    }

    public void reject(WfiQueueExecutionContext executionContext) throws InteractionException {
        // Delegate to the interaction repository to handle the rejection of the interaction
        this.interactionRepository.reject(this.interactionKey, this.session, executionContext);
    }

    @Override
    public InteractionKey getInteractionKey() {
        return this.interactionKey;
    }

    @Override
    public Interaction.State getInteractionState() {
        return this.interactionRepository.getInteractionState(this.interactionKey, this.session);
    }

    /**
     * Exact, case-sensitive comparison of the domain name.
     */
    @Override
    public boolean isWorkflowDomain() {
        // Checks if the interaction domain is the workflow domain
        return "ebx-workflow".equals(this.interactionKey.getDomain());
    }

    @Override
    public void createInteractionFromInteractionKey() throws InteractionException {
        // Creates an interaction using the initial request parameters of the session
        this.interactionRepository.createInteraction(this.session, this.session.getInitialRequestParameters(), false);
    }

    @Override
    public String getComment() {
        return this.interactionRepository.getComment(this.interactionKey, this.session);
    }

    @Override
    public void setComment(String comment) throws InteractionException {
        if (isReadOnly()) {
            throw new IllegalStateException("This method can not be invoked in this context.");
        }
        this.interactionRepository.setComment(comment, this.session, this.interactionKey);
    }

    private boolean isReadOnly() {
        return session.isInteractionReadOnly();
    }

    /**
     * Accept needs both a Java API interaction and a complete state; reject only needs the
     * interaction to be undecided.
     */
    @Override
    public DecisionResult accept() {
        // Check if this method is invoked in an appropriate context
        if (!isOutOfWorkItemUserInterfaceContext()) {
            // Throws an exception if the method is invoked outside of the correct context
            throw new UnsupportedOperationException("This method can only be invoked for session interactions managed by Java API.");
        }

        // Retrieve the current state of the interaction
        Interaction.State interactionState = this.getInteractionState();

        // If the interaction is not in a completion state, throw an exception
        if (!interactionState.isComplete()) {
            throw new IllegalStateException("Accept is not available when the interaction state is " + interactionState.format() + ". " +
                    "For a new interaction, check that the work item has been declared as auto-complete if" +
                    "the interaction has been created by API ; check the user service invokes  SessionInteraction.complete" +
                    " if the interaction has been created by the user interface." +
                    "For an existing interaction, check the expected action has been done.");
        }
        return acceptOrReject(true);
    }

    private DecisionResult acceptOrReject(boolean isAccepted) {
        // Checks if the decision can be executed. If it's not possible, returns DecisionResult with a list of errors.
        DecisionResult completionResult = checkBeforeCompletion(this.session, isAccepted);
        // When the work item checks fail, nothing is accepted or rejected and the failed result is
        // returned; otherwise the same result is returned after the decision.
        if (completionResult.hasFailed()) {
            return completionResult;
        }
        // The decision is attributed to the session user, and the next step is not requested
        // synchronously.
        WfiQueueExecutionContext executionContext = new WfiQueueExecutionContext(this.session.getUserReference());
        executionContext.setSynchronousNextStep(false);

        if (isAccepted) {
            this.accept(executionContext);
        } else {
            this.reject(executionContext);
        }
        return completionResult;
    }

    @Override
    public DecisionResult reject() {
        // Check if this method is invoked in an appropriate context
        if (!isOutOfWorkItemUserInterfaceContext()) {
            // Throws an exception if the method is invoked outside of the correct context
            throw new UnsupportedOperationException("This method can only be invoked for session interactions managed by Java API.");
        }
        // Checked before the state is read, so a disabled reject fails even for an interaction
        // already decided.
        if (!this.enableReject) {
            throw new IllegalStateException("Reject is disabled for this work item.");
        }
        // Retrieve the current state of the interaction
        Interaction.State interactionState = this.getInteractionState();

        // If the interaction has already been accepted or rejected, throw an exception
        if (interactionState.isAccepted() || interactionState.isRejected()) {
            throw new IllegalStateException("Reject is not available when the interaction state is " + interactionState.format() + ".");
        }
        return acceptOrReject(false);
    }

    public boolean isEnableReject() {
        return enableReject;
    }

    public void setEnableReject(boolean enableReject) {
        this.enableReject = enableReject;
    }

    public boolean isOutOfWorkItemUserInterfaceContext() {
        // In the context of the session, the session interaction is null if it has been created by the API.
        // If the user service is linked to a user task, the `getInteraction` method never returns null
        return this.session.getInteraction(false) == null;
    }

    @Override
    public Specification getSpecification() {
        WfiWorkItem workItem = this.getWorkItem();
        return workItem.getSpecification();
    }

    public DecisionResult checkBeforeCompletion(Session session, boolean isAccepted) {
        WfiWorkItem workItem = this.getWorkItem();
        return workItem.checkBeforeCompletion(session, this, isAccepted);
    }

    /**
     * The work item is looked up on every call; getSpecification, getWorkItemKey and
     * checkBeforeCompletion therefore all throw IllegalStateException when it is missing.
     */
    private WfiWorkItem getWorkItem() throws IllegalStateException {
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(this.repository);
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForInteraction(this.interactionKey);
        if (workItem == null) {
            throw new IllegalStateException("Work item has not been found for the interaction: " + this.interactionKey);
        }
        return workItem;
    }

    @Override
    public WorkItemKey getWorkItemKey() {
        WfiWorkItem workItem = this.getWorkItem();
        return WorkItemKeyBridge.getWorkItemKey(workItem.getPrimaryKey());
    }

}
