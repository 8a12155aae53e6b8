package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * The outcome of the execution of a {@link UserService}.
 * <p>
 * Implementations must provide a programmatic name for the outcome.
 * </p>
 *
 */
@EBXPublicAPI
public interface UserServiceEventOutcome
{
  /** {@return the programmatic name for this outcome} */
  String name();
}
