package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A handler that triggers actions following user interactions.
 * <p>
 * This interface is mostly used to <em>submit</em> the service, by responding to button actions. It
 * does not perform processing when the user modifies fields in the service content.
 * </p>
 * <p>
 * If implemented on the server-side, it has priority over AJAX events, the client-side
 * implementation is not invoked and the server-side implementation is not executed
 * <em>in parallel</em>.
 * </p>
 * <p>
 * If implemented only on the client-side, it is executed in the web browser after the user
 * interaction, and can trigger AJAX interaction. Processing is similar to that of a standard AJAX
 * request:
 * </p>
 * <ol>
 * <li>Create a new {@link UserServiceObjectContextBuilder} and configure it with the
 * client-generated data.
 * <li>Using the builder, generate a {@link UserServiceObjectContext} for this interaction.
 * <li>Process the interaction, including overriding all updates performed by AJAX calls while the
 * interaction was processed.
 * <li>Execute {@link UserServiceSetupObjectContext#onProcessFinished(UserServiceObjectProvider)}.
 * <li>Execute {@link UserServiceSetupDisplayContext#onProcessFinished(UserServiceContentProvider)}
 * using a server-side service instance.
 * </ol>
 *
 *
 */
@EBXPublicAPI
public interface UserServiceEvent
{
  /**
   * Processes a user event in the UI and returns a new outcome.
   * <p>
   * The context can provide access to the {@linkplain UserServiceEventContext#getObjectContext()
   * object context}, the {@linkplain UserServiceEventContext#getEventParameters() event parameters}
   * and request-specific information.
   * </p>
   * <p>
   * Implementations can:
   * </p>
   * <ul>
   * <li>Update the object context.
   * <li>Persist settings on the server-side.
   * <li>Close the working copy.
   * <li>Modifying the workspace to a limited extent, <span style="text-decoration:underline">only
   * on the current tab</span>. For example, they can:
   * <ul>
   * <li>Save changes to the working copy on the database (see
   * {@link UserServiceEventContext#saveObjectContext()}.
   * <li>Close the browser window, and redirect to a specified URL or return to the home page.
   * <li>Redirect to another user service or an UI element in the same role.
   * </p>
   * <p>
   * Implementations <em>must not</em> perform other actions that would affect another session, or
   * outside the role. An example of such an action is duplicating a table.
   * </p>
   * <p>
   * <b>Recommendation:</b> This method <em>can be executed many times</em>, potentially including
   * executions on the client-side, implement it so that it does not perform expensive computations
   * or persistent operations.
   * </p>
   *
   * @param anEventCtx the context of the current request.
   *
   * @return the new outcome to set as result of the button action.
   */
  UserServiceEventOutcome processEvent(
      final UserServiceEventContext anEventCtx);
}
