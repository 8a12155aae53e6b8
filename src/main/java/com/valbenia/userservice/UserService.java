package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * A User Service.
 *
 * @param <S> the type of the initial selection.
 *
 */
@EBXPublicAPI
public interface UserService< S extends EntitySelection >
{
  /**
   * Sets up the context object for the service.
   * <p>
   * In <em>create</em> mode, the given context provides access to the suggested initial dataset.
   * </p>
   * <p>
   * In all other modes, the given context can be used to access to the update context.<br/>
   * <b>Note:</b> in <em>close editing</em> mode, the update context cannot be accessed.
   * </p>
   * <p>
   * Executed on client and server side upon each Ajax request and procession of UI events (server
   * side only).
   * </p>
   * <p>
   * <b>Recommendation:</b> To ensure optimal performance, implement this method to only setup
   * references to objects required by the service. To then create and complete these objects, use
   * dedicated UI events or services.
   * </p>
   *
   * @param aSetupContext the context for setup.
   * @param aContextBuilder the builder for the context object.
   */
  void setupObjectContext(
      final UserServiceSetupObjectContext< S > aSetupContext,
      final UserServiceObjectContextBuilder aContextBuilder);

  /**
   * Sets up the rendering for the service.
   * <p>
   * Executed on client and server side upon each Ajax request and procession of UI events (server
   * side only).
   * </p>
   * <p>
   * <b>Recommendation:</b> To ensure best performance, avoid any expensive computation in
   * server-side user services.
   * </p>
   *
   * @param aSetupContext the context for rendering.
   * @param aDisplayConfigurator the configurator for display.
   * @see UserServiceSetupDisplayContext#getWorkingCopyContentType()
   */
  void setupDisplay(
      final UserServiceSetupDisplayContext< S > aSetupContext,
      final UserServiceDisplayConfigurator aDisplayConfigurator);

  /**
   * Validates and corrects the object context.
   * <p>
   * Executed on client and server side upon each Ajax request and procession of UI events (server
   * side only).
   * </p>
   * <p>
   * Throws exceptions only in case of severe errors. Indicate user-fixable errors or warnings using
   * {@link UserServiceValidateContext#addError(UserMessage)} or
   * {@link UserServiceValidateContext#addWarning(UserMessage)}.
   * </p>
   * <p>
   * <b>Recommendation:</b> This method <em>can be executed many times</em>, potentially including
   * executions on the client-side, implement it so that it does not perform any slow or persistent
   * operations.
   * </p>
   *
   * @param aValidateContext the context for validation.
   */
  void validate(
      final UserServiceValidateContext< S > aValidateContext);

  /**
   * Processes the outcome of an event, so that the service can adapt or replace it.
   *
   * @param aContext the context of the current event.
   * @param anOutcome the outcome of the event being processed.
   *
   * @return a possibly modified outcome instance.
   */
  UserServiceEventOutcome processEventOutcome(
      final UserServiceProcessEventOutcomeContext< S > aContext,
      final UserServiceEventOutcome anOutcome);
}
