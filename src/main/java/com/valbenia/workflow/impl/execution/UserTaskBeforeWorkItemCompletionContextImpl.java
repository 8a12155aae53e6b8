/*
 * Context given to a user task just before one of its work items completes; it is also the
 * decision result of a session interaction. A handler fails the completion by reporting error
 * messages, or a caller sets an exception, and either one makes hasFailed true. isAcceptAction is
 * fixed at construction and tells handlers whether the completion is an accept.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.UserMessage;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.UserTaskBeforeWorkItemCompletionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserTaskBeforeWorkItemCompletionContextImpl extends WorkflowContextImpl
        implements
            UserTaskBeforeWorkItemCompletionContext,
            SessionInteraction.DecisionResult
{

    private final Session session;
    private final Repository repository;
    private final WfiProcessInstance processInstance;
    /**
     * Holds only error-severity messages; reportMessage enforces this.
     */
    private final List<UserMessage> errorMessages = new ArrayList<>();
    private final boolean isAcceptAction;
    /**
     * Null until setException is called. Setting it back to null removes this cause of failure.
     */
    private OperationException exception;

    public UserTaskBeforeWorkItemCompletionContextImpl(
            Repository aRepository,
            Session aSession,
            WfiProcessInstance aProcessInstance,
            boolean isAcceptAction)
    {
        this.processInstance = aProcessInstance;
        this.repository = aRepository;
        this.session = aSession;
        this.isAcceptAction = isAcceptAction;
    }

    @Override
    public final boolean hasFailed()
    {
        // Fails when there is at least one reported message or a non-null exception.
        return !errorMessages.isEmpty() || exception != null;
    }

    @Override
    public final List<UserMessage> getErrorMessages()
    {
        // Returns a read-only view backed by the list, so it shows messages reported after the
        // call.
        return Collections.unmodifiableList(errorMessages);
    }

    @Override
    public final void reportMessage(UserMessage anErrorMessage)
    {
        // A message that is not error-severity is rejected with IllegalStateException rather than
        // being ignored.
        if (!anErrorMessage.isError())
            throw new IllegalStateException("The user message must be in the error severity.");
        errorMessages.add(anErrorMessage);
    }

    @Override
    public final Session getSession()
    {
        return this.session;
    }

    @Override
    public WfiProcessInstance getWfiProcessInstance()
    {
        return this.processInstance;
    }

    @Override
    public Repository getRepository()
    {
        return this.repository;
    }

    @Override
    public final boolean isAcceptAction()
    {
        return this.isAcceptAction;
    }

    public void setException(OperationException exception)
    {
        this.exception = exception;
    }

    @Override
    public OperationException getException()
    {
        return exception;
    }
}
