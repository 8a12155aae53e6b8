package com.valbenia.instance;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * This interface gives the status of a repository: its state, heartbeat count and user
 * information.
 * 
 * 
 *
 */
@EBXPublicAPI
public interface RepositoryStatus
{
  /**
   * State of the repository.
   */
  @EBXPublicAPI
  public static interface State
  {
    /**
     * The interface itself does not make these predicates mutually exclusive. getLabel gives the
     * displayable form of the state.
     */
    boolean isDead();

    boolean isHoldingOwnership();

    boolean isStandby();

    boolean isNoOwnership();

    String format();

    /**
     * @return User message corresponding to this {@code State}
     */
    public UserMessage getLabel();
  }

  /**
   * Wakes this repository from standby.
   * 
   * @param instanceName
   *          The instance name that wakes up this repository.
   */
  void wakeFromStandby(String instanceName);

  /**
   * 
   * @return Current state of the repository.
   */
  State getState();

  /**
   * @return The heartbeat count of this repository.
   */
  int getHeartBeatCount();

  /**
   * 
   * @return The human readable information about this repository.
   */
  String getUserInformation();

}
