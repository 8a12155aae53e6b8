package com.valbenia.eventbroker;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryId;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.Locale;

/**
 * Superclass of all events sent by EBX®.
 * <p>
 * This event is composed of sub information: <br>
 * <ul>
 * <li>{@link CommonInformation}: information about date and action duration.
 * <li>{@link ProcedureInformation}: information about procedure execution.
 * <li>{@link SessionInformation}: information about current session.
 * </ul>
 * 
 */
@EBXAddonAPI
public abstract class Event
{

  /**
   * Returns the name of the action implemented by this event, which is the simple class name of this event.
   * 
   * @return the name of the action implemented by this event.
   */
  public final String getActionName()
  {
    return actionName;
  }

  /**
   * Returns the common information of this event.
   * 
   * @return the common information of this event.
   */
  public final CommonInformation getCommonInformation()
  {
    return commonInformation;
  }

  /**
   * Returns the procedure information of this event.
   * 
   * @return the procedure information of this event.
   */
  public final ProcedureInformation getProcedureInformation()
  {
    return procedureInformation;
  }

  /**
   * Returns the session information of this event.
   * 
   * @return the session information of this event.
   */
  public final SessionInformation getSessionInformation()
  {
    return sessionInformation;
  }

  private final String actionName;
  private final CommonInformation commonInformation;
  private final ProcedureInformation procedureInformation;
  private final SessionInformation sessionInformation;

  /**
   * Constructor.
   * 
   * @param aCommonInformation
   *          the common information, must not be <code>null</code>.
   * @param aProcedureInformation
   *          procedure information, must not be <code>null</code>.
   * @param aSessionInformation
   *          session information, must not be <code>null</code>.
   */
  public Event(final CommonInformation aCommonInformation,
      final ProcedureInformation aProcedureInformation,
      final SessionInformation aSessionInformation)
  {
    super();
    // The name comes from the runtime class, so each subclass reports its own name without
    // overriding anything. For a nested event the simple name leaves out the enclosing type, e.g.
    // "HomeMergeEvent" rather than "TopicForHomeMerge$HomeMergeEvent".
    this.actionName = getClass().getSimpleName();
    // The three information objects are stored as given, with no null check here; the getters
    // simply return whatever was passed in.
    this.commonInformation = aCommonInformation;
    this.procedureInformation = aProcedureInformation;
    this.sessionInformation = aSessionInformation;
  }

  /**
   * Common information of the event.
   * <p>
   * This class is composed of: <br>
   * <ul>
   * <li>{@link #getEventTopicName()}: a name associated with the topic.
   * <li>{@link #getRepositoryId()}: the identifier of the repository.
   * <li>{@link #getFireDate()}: the date of the event.
   * <li>{@link #getActionDuration()}: the duration of the underlying action.
   * <li>{@link #getPublisherInformation()}: information about the event publisher.
   * <li>{@link #getHomeKey()}: the home key.
   * </ul>
   * 
   * 
   */
  @EBXAddonAPI
  public final static class CommonInformation
  {

    /**
     * Gets the duration of the underlying action (in milliseconds).
     * 
     * @return the duration of the underlying action (in milliseconds).
     */
    public long getActionDuration()
    {
      // This is the value given to the explicit-duration constructor, or the fire time minus the
      // start time when the start-time constructor is used.
      return this.actionDurationMillis;
    }

    /**
     * Gets the event topic name.
     * 
     * @return the event topic name.
     */
    public String getEventTopicName()
    {
      return this.eventTopic;
    }

    /**
     * Gets the date of the event.
     * 
     * @return the date of the event.
     */
    public Date getFireDate()
    {
      // Returns a copy so callers cannot change the stored date. There is no null check, unlike
      // getExecutionTimestamp, so the fire date is expected to be non-null.
      return (Date) this.fireDate.clone();
    }

    /**
     * Gets the home key.
     * 
     * @return the home key.
     */
    public HomeKey getHomeKey()
    {
      return this.homeKey;
    }

    /**
     * Gets information about the event publisher.
     * 
     * @return information about the event publisher.
     */
    public String getPublisherInformation()
    {
      return this.publisherInformation;
    }

    /**
     * Gets the RepositoryId.
     * 
     * @return the RepositoryId.
     */
    public RepositoryId getRepositoryId()
    {
      return this.repositoryId;
    }

    @Override
    public String toString()
    {
      return "Event topic '" + getEventTopicName() + "' duration = " + this.actionDurationMillis + " ms";
    }

    private final long actionDurationMillis;
    private final String eventTopic;
    private final Date fireDate;
    private final HomeKey homeKey;
    private final String publisherInformation;
    private final RepositoryId repositoryId;

    /**
     * Used when the caller has already measured the duration and chosen the fire date; both values
     * are stored exactly as passed.
     */
    CommonInformation(final EventPublisher<? extends Topic> aPublisher, final long anActionDurationMillis,
        final Date aFireDate, final RepositoryId aRepositoryId, final HomeKey aHomeKey)
    {
      super();
      this.actionDurationMillis = anActionDurationMillis;
      this.eventTopic = aPublisher.getTopicId();
      this.fireDate = aFireDate;
      this.homeKey = aHomeKey;
      this.publisherInformation = aPublisher.getInformation();
      this.repositoryId = aRepositoryId;
    }

    CommonInformation(final EventPublisher<? extends Topic> aPublisher, final long startTimeMillis,
        final RepositoryId aRepositoryId, final HomeKey aHomeKey)
    {
      super();
      // One clock reading is used for both the duration and the fire date, so the two always
      // agree.
      final long fireTimeMillis = System.currentTimeMillis();
      // Example: a start time of 1000 and a current time of 1250 give a duration of 250 ms. The
      // result is negative if the start time is later than now.
      this.actionDurationMillis = (fireTimeMillis - startTimeMillis);
      this.eventTopic = aPublisher.getTopicId();
      this.fireDate = new Date(fireTimeMillis);
      this.homeKey = aHomeKey;
      this.publisherInformation = aPublisher.getInformation();
      this.repositoryId = aRepositoryId;
    }
  }

  /**
   * Procedure information.
   * 
   * <p>
   * This class is composed of: <br>
   * <ul>
   * <li>{@link #getConstraintViolationException()}: the constraint violation exception.
   * <li>{@link #getExecutionTimestamp()}: the procedure timestamp.
   * <li>{@link #getExecutionUUIDString()}: the execution UUID of the procedure.
   * <li>{@link #getOperationException()}: the {@link OperationException}.
   * <li>{@link #hasFailed()}: check if the result of procedure execution is a failure or a success.
   * </ul>
   * 
   * 
   */
  @EBXAddonAPI
  public final static class ProcedureInformation
  {

    /**
     * Gets the constraint violation exception.
     * 
     * @return the constraint violation exception (<code>null</code> if there is no procedure result or no violation).
     */
    public UnmodifiableConstraintViolationException getConstraintViolationException()
    {
      return this.constraintViolationException;
    }

    /**
     * Gets the procedure timestamp.
     * 
     * @return the procedure timestamp (<code>null</code> if there is no procedure result).
     */
    public Date getExecutionTimestamp()
    {
      // The timestamp is null when this object was built from an exception rather than from a
      // procedure result.
      if (this.executionTimestamp == null)
        return null;
      return (Date) this.executionTimestamp.clone();
    }

    /**
     * Gets the execution UUID of the procedure.
     * 
     * @return the execution UUID of the procedure.
     */
    public String getExecutionUUIDString()
    {
      return this.executionUUIDString;
    }

    /**
     * Gets the {@link OperationException}.
     * 
     * @return the {@link OperationException} (<code>null</code> if there is no exception).
     */
    public UnmodifiableOperationException getOperationException()
    {
      return this.operationException;
    }

    /**
     * Check if the result of procedure execution is a failure or a success.
     * 
     * @return <code>true</code> if the result of procedure execution is a failure.
     */
    public boolean hasFailed()
    {
      return this.failed;
    }

    /**
     * The constraint violation exception.
     * 
     * @see ConstraintViolationException
     */
    private final UnmodifiableConstraintViolationException constraintViolationException;
    private final Date executionTimestamp;
    /**
     * The execution UUID of the procedure.
     */
    private final String executionUUIDString;
    private final boolean failed;
    private final UnmodifiableOperationException operationException;

    /**
     * This constructor covers actions run without a procedure, so there is never a timestamp or a
     * constraint violation. A null exception means success; a non-null one marks a failure.
     */
    ProcedureInformation(final Exception anException)
    {
      this.constraintViolationException = null;
      this.executionTimestamp = null;
      // A fixed text is used instead of null, so getExecutionUUIDString never returns null on this
      // path.
      this.executionUUIDString = "Without procedure: No UUID.";
      if (anException == null)
      {
        this.failed = false;
        this.operationException = null;
      }
      else
      {
        this.failed = true;
        // Any exception is turned into an OperationException so that getOperationException always
        // exposes the same wrapper type.
        this.operationException = new UnmodifiableOperationException(OperationException.createError(anException));
      }
    }

    /**
     * Every field mirrors the procedure result, and failure is whatever the result reports.
     */
    ProcedureInformation(final ProcedureResult aProcedureResult)
    {
      this.constraintViolationException = aProcedureResult.getConstraintViolationException() == null ? null : new UnmodifiableConstraintViolationException(aProcedureResult.getConstraintViolationException());
      this.executionTimestamp = aProcedureResult.getExecutionTimestamp();
      this.executionUUIDString = aProcedureResult.getExecutionUUIDString();
      this.failed = aProcedureResult.hasFailed();
      this.operationException = aProcedureResult.getException() == null ? null : new UnmodifiableOperationException(aProcedureResult.getException());
    }
  }

  /**
   * Session information.
   * 
   * <p>
   * This class is composed of: <br>
   * <ul>
   * <li>{@link #getIpAddress()}: the IP address of the session.
   * <li>{@link #getPublicId()}: session ID.
   * <li>{@link #getTrackingInformation()}: the tracking information.
   * <li>{@link #getUserEmail()}: the email address of the EBX® user.
   * <li>{@link #getUserReference()}: users attributes.
   * </ul>
   * 
   * 
   */
  @EBXAddonAPI
  public final static class SessionInformation
  {

    /**
     * Gets the public ID.
     * 
     * @return the public ID (can be <code>null</code> if the session has no source).
     * @deprecated Use {@link #getPublicId()} method instead.
     */
    @Deprecated
    public String getHttpSessionId()
    {
      return this.publicId;
    }

    /**
     * Gets the IP address of the session.
     * 
     * @return the IP address of the session.
     */
    public String getIpAddress()
    {
      return this.ipAddress;
    }

    /**
     * Gets the public ID.
     * 
     * @return the public ID (can be <code>null</code> if the session has no source).
     */
    public String getPublicId()
    {
      return this.publicId;
    }

    /**
     * Gets the tracking information.
     * 
     * @return the tracking information.
     */
    public String getTrackingInformation()
    {
      return this.trackingInformation;
    }

    /**
     * Gets the email address of the EBX® user.
     * 
     * @return the email address of the EBX® user.
     */
    public String getUserEmail()
    {
      return this.userEmail;
    }

    /**
     * Gets the users attributes.
     * 
     * @return the users attributes.
     */
    public UserReference getUserReference()
    {
      return this.userReference;
    }

    @Override
    public String toString()
    {
      // Calls getUserId on the user reference, so it needs a non-null user reference.
      return new OToString(this).appendItem(getUserReference().getUserId()).finishWithHashCode();
    }

    String getAuthenticationMethod()
    {
      return this.authMethodOrNull;
    }

    /**
     * Gets the session source.
     * 
     * @return the session source.
     */
    SessionLayer getSource()
    {
      return this.source;
    }

    /**
     * Returns null when the session has no source; otherwise returns the public id of the source.
     */
    private static String buildPublicId(final SessionImpl aSession)
    {
      if (aSession.getSource() == null)
        return null;
      return aSession.getSource().getPublicId();
    }

    private final String authMethodOrNull;
    private final String ipAddress;
    private final String publicId;
    private final SessionLayer source;
    private final String trackingInformation;
    private final String userEmail;

    private final UserReference userReference;

    SessionInformation(final SessionImpl aSession)
    {
      super();
      this.publicId = buildPublicId(aSession);
      this.ipAddress = aSession.getIpAddress();
      this.source = aSession.getSource();
      final SessionLayer theSource = this.source;
      // The authentication method is kept as its enum name. It is null when there is no source or
      // the source has no method.
      if ((theSource == null) || (theSource.getAuthenticationMethod() == null))
        this.authMethodOrNull = null;
      else
        this.authMethodOrNull = theSource.getAuthenticationMethod().name();
      this.trackingInformation = aSession.getTrackingInfo();
      this.userReference = aSession.getUserReference();
      this.userEmail = aSession.getUserEmail();
    }

    SessionInformation(final UserReference anUserReference, final SessionLayer aSessionLayer, final String anIpAddress,
        final String aTrackingInformation, final String anUserEmail)
    {
      super();
      this.ipAddress = anIpAddress;
      this.userReference = anUserReference;
      this.source = aSessionLayer;
      // Without a session layer, the public id and the authentication method are both null.
      if (this.source == null)
      {
        this.authMethodOrNull = null;
        this.publicId = null;
      }
      else
      {
        this.publicId = this.source.getPublicId();
        if (this.source.getAuthenticationMethod() == null)
          this.authMethodOrNull = null;
        else
          this.authMethodOrNull = this.source.getAuthenticationMethod().name();
      }
      this.trackingInformation = aTrackingInformation;
      this.userEmail = anUserEmail;
    }

    /**
     * Used when only a public id is known. There is no source, so getSource and
     * getAuthenticationMethod return null.
     */
    SessionInformation(final UserReference anUserReference, final String aPublicId, final String anIpAddress,
        final String aTrackingInformation, final String anUserEmail)
    {
      super();
      this.userReference = anUserReference;
      this.publicId = aPublicId;
      this.ipAddress = anIpAddress;
      this.source = null;
      this.authMethodOrNull = null;
      this.trackingInformation = aTrackingInformation;
      this.userEmail = anUserEmail;
    }
  }

  /**
   * Unmodifiable version of the validation exceptions.
   * 
   * <p>
   * This class is composed of: <br>
   * <ul>
   * <li>{@link #getNode()}: a string representation of the underlying node (instance).
   * <li>{@link #getUserMessage()}: the message to display for the user.
   * <li>{@link #getXPathExpression()}: the XPath of the node.
   * </ul>
   * </p>
   * 
   * @see ConstraintViolationException
   */
  @EBXAddonAPI
  public final static class UnmodifiableConstraintViolationException extends UnmodifiableThrowable
  {

    /**
     * Gets a string representation of the underlying node (instance).
     * 
     * @return a string representation of the underlying node (instance).
     */
    public String getNode()
    {
      // Delegates on every call. It dereferences the node, so the wrapped exception needs a
      // non-null node.
      return this.constraintViolationException.getNode().toString();
    }

    /**
     * Gets the message to display for the user.
     * 
     * @return the message to display for the user.
     */
    public UserMessage getUserMessage()
    {
      // Returns a copy so that changes made by the caller do not reach the wrapped message.
      return UserMessageBridge.copyMessages(this.constraintViolationException.getUserMessage());
    }

    /**
     * Gets the XPath of the node.
     * 
     * @return the XPath of the node.
     */
    public String getXPathExpression()
    {
      return this.constraintViolationException.getXPathExpression();
    }

    private final ConstraintViolationException constraintViolationException;

    /**
     * Package-private, so only code in this package can wrap a constraint violation.
     */
    UnmodifiableConstraintViolationException(final ConstraintViolationException aConstraintViolationException)
    {
      super(aConstraintViolationException);
      this.constraintViolationException = aConstraintViolationException;
    }
  }

  /**
   * Unmodifiable version of {@link Throwable}.
   * 
   * 
   */
  @EBXAddonAPI
  public static class UnmodifiableThrowable
  {

    /**
     * Gets the cause of this throwable.
     * 
     * @return the cause of this throwable (<code>null</code> if the cause is nonexistent or unknown).
     */
    public UnmodifiableThrowable getCause()
    {
      // When there is no cause, this returns null before anything is created. Otherwise the
      // wrapper is created on first use and cached, so later calls return the same instance.
      if (this.throwable.getCause() == null)
        return null;
      if (this.cause == null)
        this.cause = new UnmodifiableThrowable(this.throwable.getCause());
      return this.cause;
    }

    /**
     * Gets the localized detail message.
     * 
     * @return the localized detail message.
     */
    public String getLocalizedMessage()
    {
      return this.throwable.getLocalizedMessage();
    }

    /**
     * Gets the detail message.
     * 
     * @return the detail message.
     */
    public String getMessage()
    {
      return this.throwable.getMessage();
    }

    /**
     * Gets the stack trace.
     * 
     * @return the stack trace.
     */
    public StackTraceElement[] getStackTrace()
    {
      return this.throwable.getStackTrace();
    }

    private final Throwable throwable;

    /**
     * Not final because it is filled lazily by getCause.
     */
    private UnmodifiableThrowable cause;

    UnmodifiableThrowable(final Throwable aThrowable)
    {
      super();
      this.throwable = aThrowable;
    }
  }

  /**
   * Unmodifiable version of {@link OperationException}.
   * 
   * 
   */
  @EBXAddonAPI
  public final static class UnmodifiableOperationException extends UnmodifiableThrowable
  {

    /**
     * Gets the {@link OperationException} message corresponding to a given locale.
     * 
     * @param aLocale
     *          the locale.
     * @return the {@link OperationException} message.
     */
    public String getMessageForLocale(final Locale aLocale)
    {
      return this.operationException.getMessageForLocale(aLocale);
    }

    private final OperationException operationException;

    /**
     * The constructor is private, so only code inside Event can create this wrapper.
     */
    private UnmodifiableOperationException(final OperationException aOperationException)
    {
      super(aOperationException);
      this.operationException = aOperationException;
    }
  }
}
