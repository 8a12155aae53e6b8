package com.valbenia.interactions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;
import com.valbenia.workflow.WorkItemKey;

import java.util.List;

/**
 * The public interface for managing session-related interactions.
 */
@EBXPublicAPI
public interface SessionInteraction
{

    /**
     * Retrieves the input parameters associated with the interaction.
     *
     * @return The ParametersMap object containing the interaction's input parameters.
     * @throws InteractionException If an error occurs while retrieving the parameters.
     */
    InteractionHelper.ParametersMap getInputParameters() throws InteractionException;

    /**
     * Retrieves the comment associated with the interaction.
     *
     * @return The comment text, or null is the interaction has no comment.
     */
    String getComment();

    /**
     * This method associates a comment to the interaction.
     *
     * @param comment The comment content.
     *
     * @throws InteractionException If a failure occurs when associating the comment content.
     */
    void setComment(String comment) throws InteractionException;

    /**
     * Retrieves the service associated with the interaction.
     *
     * @return The service key, or null if no service is associated
     * @throws InteractionException If an error occurs while retrieving the service.
     */
    ServiceKey getServiceKey() throws InteractionException;

    /**
     * Retrieves the specification of the interaction.
     *
     * @return the specification of the interaction
     */
    Specification getSpecification();

    /**
   * Immediately retrieves the internal parameters associated with the interaction.
   *
   * @return The ParametersMap object containing the current internal parameters.
   * @throws InteractionException If an error occurs while retrieving the internal parameters,
   * including when the interaction is not found.
   */
    InteractionHelper.ParametersMap getInternalParameters() throws InteractionException;

    /**
   * Immediately modifies the internal parameters of the interaction.
   *
   * @param internalParameters : The parameters to associate with the interaction.
   * @throws InteractionException If an error occurs during the update.
   */
    void setInternalParameters(InteractionHelper.ParametersMap internalParameters)
            throws InteractionException;

    /**
     * <p>Indicates that the interaction has completed.</p>
     * <p>
     * This method should be invoked during user interface processing, for a session interaction
     * managed by the work item user interface.
     * </p>
     *
     * @param outputParameters The parameters whose values will completely substitute any output
     * parameters previously associated with the interaction
     *
     * @throws InteractionException If an error occurs during the update.
     * @throws IllegalInteractionStateException if the interaction is already complete.
     */
    void complete(InteractionHelper.ParametersMap outputParameters)
            throws InteractionException, IllegalInteractionStateException;

    /**
     * Checks whether the interaction has already been completed.
     *
     * @return true if the interaction is complete, false otherwise.
     * @throws InteractionException If an error occurs while checking the completion status.
     */
    boolean isComplete() throws InteractionException;

    /**
     * Accept method designed for session interactions managed by Java API.
     * Valid only if the interaction is complete at the moment of the invocation.
     *
     * @return if the acceptation is not valid, return the DecisionResult with the user message
     */
    DecisionResult accept();

    /**
     * Reject method designed for session interactions managed by Java API.
     * Valid only if the interaction is neither accepted nor rejected at the moment of the invocation.
     * Operation fails if reject is not enable for the workitem.
     *
     * @return if the reject is not valid, return the DecisionResult with the user message
     */
    DecisionResult reject();


    /**
     * Retrieves the work item key associated with this interaction.
     *
     * @return the work item key
     */
    WorkItemKey getWorkItemKey();

  /**
   * The decision result of a manual completion attempt during accept/reject decision.
   */
  @EBXPublicAPI
  interface DecisionResult
  {

    /**
     * Indicates whether the accept/reject decision has failed.
     *
     * @return {@code true} if the decision has failed, {@code false} otherwise
     */
    boolean hasFailed();

    /**
     * Returns the list of the errors message described at the moment of the accept/reject decision.
     *
     * @return the list of error messages.
     */
    List<UserMessage> getErrorMessages();

    /**
     * Returns the exception that caused the accept/reject decision to fail,
     * or {@code null} if the failure was not caused by an exception.
     *
     * @return the underlying {@link OperationException}, or {@code null}
     */
    OperationException getException();
  }

    /**
     * Represents a specification for the visual and structural attributes of decision buttons.
     *
     * <p>This interface exposes various properties related to accept and reject operations,
     * as well as auto-completion and comment strategies.</p>
     *
     */
    @EBXPublicAPI
    interface Specification {

        /**
         * Retrieves the label for the accept button.
         *
         * @return the accept button label
         */
        UserMessage getAcceptButtonLabel();

        /**
         * Retrieves the confirmation message for the accept button.
         *
         * @return the accept confirmation message
         */
        UserMessage getAcceptConfirmationMessage();

        /**
         * Retrieves the label for the reject button.
         *
         * @return the reject button label
         */
        UserMessage getRejectButtonLabel();

        /**
         * Retrieves the confirmation message for the reject button.
         *
         * @return the reject confirmation message
         */
        UserMessage getRejectConfirmationMessage();

        /**
         * Indicates whether the interaction is automatically completed.
         *
         * @return true if auto-completion is enabled
         */
        boolean isAutoComplete();

        /**
         * Indicates whether the reject button should be displayed or considered enabled.
         *
         * @return true if the reject button is enabled
         */
        boolean isRejectEnabled();

        /**
         * Indicates whether a comment is mandatory for the accept action.
         *
         * @return true if the comment is required
         */
        boolean isCommentMandatoryForAccept();

        /**
         * Indicates whether a comment is mandatory for the reject action.
         *
         * @return true if the comment is required
         */
        boolean isCommentMandatoryForReject();
    }
}
