package com.valbenia.dataservices;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.build.EBXInternalAPI;

import java.net.SocketException;

/**
 * Data Services generic technical or business exception with dedicated properties.
 *
 */
@EBXInternalAPI
public final class DataServicesException extends Exception
{
  /**
   * False for the two message-only constructors and true only for the constructor that takes a
   * cause.
   */
  private final boolean technical;
  private final boolean isAuthorizedForReplay;

  /**
   * Generic business exception constructor, not authorized for replay.
   *
   * @param message The message associated with this exception.
   */
  public DataServicesException(String message)
  {
    super(message);
    this.technical = false;
    this.isAuthorizedForReplay = false;
  }

  /**
   * Generic business exception constructor.
   *
   * @param message The message associated with this exception.
   * @param isAuthorizedForReplay <tt>true</tt> if this exception should be retried (DSA only).
   */
  public DataServicesException(String message, boolean isAuthorizedForReplay)
  {
    super(message);
    this.technical = false;
    this.isAuthorizedForReplay = isAuthorizedForReplay;
  }

  /**
   * Generic technical exception constructor.
   *
   * @param aMessage The message associated with this technical exception.
   * @param aT The cause of this exception.
   */
  public DataServicesException(String aMessage, Throwable aT)
  {
    super(aMessage, aT);
    this.technical = true;
    // A SocketException anywhere in the cause chain makes the error replayable. This takes
    // precedence over the flag of any wrapped DataServicesException.
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aT, SocketException.class) != null)
    {
      this.isAuthorizedForReplay = true;
      return;
    }
    // Otherwise the replay flag is inherited from the first wrapped DataServicesException, so
    // wrapping keeps it. With no such cause it is false.
    DataServicesException firstCause = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aT, DataServicesException.class);
    if (firstCause != null)
    {
      this.isAuthorizedForReplay = firstCause.isAuthorizedForReplay();
    }
    else
    {
      this.isAuthorizedForReplay = false;
    }
  }

  /**
   * Return <tt>true</tt> if this operation is authorized for replay in DSA.
   *
   * @return <tt>true</tt> if this operation is authorized for replay in DSA.
   */
  public boolean isAuthorizedForReplay()
  {
    return this.isAuthorizedForReplay;
  }

  /**
   * Return <tt>true</tt> if this is a technical exception.
   *
   * @return <tt>true</tt> if this is a technical exception.
   */
  public boolean isTechnical()
  {
    return this.technical;
  }

  /**
   * Return the message of the exception followed, if applicable, by the cause of the exception.
   *
   * @return The concatenation (if applicable) of the message of the exception and the cause of the exception.
   */
  public String getCauseLocalizedMessage()
  {
    String localizedMessage = this.getLocalizedMessage();
    String causeLocalizedMessage = this.getCause() == null ? null : this.getCause().getLocalizedMessage();
    StringBuilder builder = new StringBuilder(localizedMessage);
    // The cause message is appended only when it differs. For example, "Timeout" with cause
    // "Connection reset" gives "Timeout Connection reset", but a cause reading "Timeout" gives
    // just "Timeout".
    if (causeLocalizedMessage != null && !causeLocalizedMessage.equals(localizedMessage))
    {
      builder.append(" ").append(causeLocalizedMessage);
    }
    return builder.toString();
  }
}
