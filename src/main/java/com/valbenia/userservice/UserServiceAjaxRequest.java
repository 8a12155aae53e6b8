package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A request processor that makes an atomic modification to the object context, and handles Ajax
 * events.
 * <p>
 * Instances are usually callbacks for UI events.
 * </p>
 *
 */
@EBXPublicAPI
public interface UserServiceAjaxRequest
{
  /**
   * Processes the given request.
   * <p>
   * Implementations can:
   * </p>
   * <ul>
   * <li>Update or use values in the object accessed through the given context.
   * <li>Persist settings on the server-side.
   * <li>Access elements of the current UI data or structure, and modify the settings.
   * </ul>
   * <p>
   * Implementations <em>must not</em> perform other actions that would affect the working copy, the
   * UI settings, or the workspace.
   * </p>
   * <p>
   * <b>Recommendation:</b> This method <em>can be executed many times</em>, potentially including
   * executions on the client-side, implement it so that it does not perform any slow or persistent
   * operations.
   * </p>
   *
   * @param anAjaxContext the AJAX context.
   * @param aResponse the response provider.
   */
  void processRequest(
      final UserServiceAjaxContext anAjaxContext,
      final UserServiceAjaxResponse aResponse);
}
