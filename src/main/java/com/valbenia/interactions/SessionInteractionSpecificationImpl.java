package com.valbenia.interactions;

import com.daldador.base.text.UserMessage;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Implementation class for the Specification interface, which describes
 * the characteristics of an interaction associated with a work item.
 *
 */
public final class SessionInteractionSpecificationImpl implements SessionInteraction.Specification {

    /**
     * Every value is read once from the work item at construction; the getters never consult the
     * work item again.
     */
    private final UserMessage acceptButtonLabel;
    private final UserMessage acceptConfirmationMessage;
    /**
     * The wait messages and their titles are not part of Specification and are only reachable
     * through this class's own getters.
     */
    private final UserMessage acceptWaitMessage;
    private final UserMessage acceptWaitMessageTitle;
    private final UserMessage rejectButtonLabel;
    private final UserMessage rejectConfirmationMessage;
    private final UserMessage rejectWaitMessage;
    private final UserMessage rejectWaitMessageTitle;
    private final boolean isAutoComplete;
    private final boolean isRejectEnabled;
    /**
     * These two flags are public final, so they can be read directly as well as through the
     * getters.
     */
    public final boolean isCommentMandatoryForAccept;
    public final boolean isCommentMandatoryForReject;

    /**
     * Constructor that initializes the specification based on the work item details.
     *
     * @param wfiWorkItem The WFI work item providing the configuration details.
     */
    public SessionInteractionSpecificationImpl(WfiWorkItem wfiWorkItem) {
        // Retrieve the user task action component invocation associated with the work item
        WfbComponentInvocation userTaskDefinition = wfiWorkItem.getUserTaskAction();

        // Retrieve the interaction component invocation associated with the work item
        WfbComponentInvocation interaction = wfiWorkItem.getInteraction();

        // Initialize the button labels and wait messages from the user task definition
        this.acceptButtonLabel = userTaskDefinition.getAcceptButtonLabel();
        this.acceptConfirmationMessage = userTaskDefinition.getAcceptConfirmationMessage();
        this.acceptWaitMessage = userTaskDefinition.getAcceptWaitMessage();
        this.acceptWaitMessageTitle = userTaskDefinition.getAcceptWaitMessageTitle();

        this.rejectButtonLabel = userTaskDefinition.getRejectButtonLabel();
        this.rejectConfirmationMessage = userTaskDefinition.getRejectConfirmationMessage();
        this.rejectWaitMessage = userTaskDefinition.getRejectWaitMessage();
        this.rejectWaitMessageTitle = userTaskDefinition.getRejectWaitMessageTitle();

        // Determine whether the interaction is auto-completed based on the associated service configuration
        this.isAutoComplete = interaction.isAssociatedToAutoCompleteUserService(
                wfiWorkItem.getToken().getContainer().getContainer().getRepository()
        );

        // Determine if the reject button is enabled
        this.isRejectEnabled = userTaskDefinition.isEnableReject();

        // Retrieve the comment strategy, or use the default if not specified
        Interaction.CommentStrategy commentStrategy = userTaskDefinition.getCommentStrategy();
        // A task without a comment strategy falls back to the default one, so both mandatory flags
        // are always derived from a strategy.
        if (commentStrategy == null) {
            commentStrategy = Interaction.CommentStrategy.getDefaultStrategy();
        }

        // Determine if the comment is mandatory for accept and reject actions
        this.isCommentMandatoryForAccept = commentStrategy.isRequired(true); // For accept
        // isRequired(true) answers for accept and isRequired(false) for reject; swapping the
        // arguments would swap the two flags.
        this.isCommentMandatoryForReject = commentStrategy.isRequired(false); // For reject
    }

    @Override
    public UserMessage getAcceptButtonLabel() {
        return acceptButtonLabel;
    }

    @Override
    public UserMessage getAcceptConfirmationMessage() {
        return acceptConfirmationMessage;
    }

    @Override
    public UserMessage getRejectButtonLabel() {
        return rejectButtonLabel;
    }

    @Override
    public UserMessage getRejectConfirmationMessage() {
        return rejectConfirmationMessage;
    }

    @Override
    public boolean isAutoComplete() {
        return isAutoComplete;
    }

    @Override
    public boolean isRejectEnabled() {
        return isRejectEnabled;
    }

    @Override
    public boolean isCommentMandatoryForAccept() {
        return isCommentMandatoryForAccept;
    }

    @Override
    public boolean isCommentMandatoryForReject() {
        return isCommentMandatoryForReject;
    }

    public UserMessage getAcceptWaitMessage() {
        return acceptWaitMessage;
    }

    public UserMessage getAcceptWaitMessageTitle() {
        return acceptWaitMessageTitle;
    }

    public UserMessage getRejectWaitMessage() {
        return rejectWaitMessage;
    }

    public UserMessage getRejectWaitMessageTitle() {
        return rejectWaitMessageTitle;
    }
}
