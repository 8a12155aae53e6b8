/*
 * Carries out the repository side of the auth operations: verifying credentials and saving a new
 * password, creating data-services tokens and revoking them. A password change authenticates with
 * the current password, checks the user-interface access restriction, updates the user in the
 * default directory and saves it through a procedure run by a system session. Both token-creation
 * entry points delegate to one helper that runs a supplier and, when it yields null, fires an
 * auth-failed event and returns null. Access restrictions and forced password changes are turned
 * into unprocessable-entity errors with distinct user codes.
 */
package com.valbenia.dataservices.rest.auth.v1;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestException_Unauthorized;
import com.valbenia.dataservices.rest.RestException_UnprocessableEntity;
import com.valbenia.dataservices.rest.UnprocessableEntityUserCode;
import com.valbenia.dataservices.rest.exception.BuiltInUnprocessableEntityException;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.SessionHelper;
import com.valbenia.service.directory.DdeUserHelper;
import com.valbenia.service.directory.DdeUserProcedureToSave;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.PasswordMustChangeException;
import com.valbenia.service.directory.RestrictedAccessException;
import com.valbenia.token.TokenData;
import com.valbenia.token.TokenRepository;
import com.valbenia.token.TokenType;

import java.util.Objects;
import java.util.function.Supplier;

final class TokenUtils
{
  /**
   * aPassword must authenticate aUserId before any change is made; otherwise the request fails.
   */
  public static void changePassword(boolean isAuthenticated, String aUserId, String aPassword, String aPasswordNew, Repository aRepository)
      throws RestException_Checked
  {
    try
    {
      if (StringUtils.isEmpty(aUserId))
      {
        // An empty id is rejected with an IllegalArgumentException, which the catch below does not
        // translate.
        throw new IllegalArgumentException("User id cannot be empty nor null");
      }
      // Logging in with the current password serves as the password check; null means the
      // credentials were refused.
      RootSessionImpl session = (RootSessionImpl) aRepository.createSessionFromLoginPassword(aUserId, aPassword);
      if (session == null)
      {
        UserMessage msg = RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed();
        if (isAuthenticated)
        {
          // An already authenticated user gets an unprocessable entity error instead of an unauthorized one.
          throw new BuiltInUnprocessableEntityException(msg, UnprocessableEntityUserCode.PasswordChangeAbort);
        }
        throw new RestException_Unauthorized(msg);
      }
      // A RestrictedAccessException from the access check in the private overload is caught below
      // and mapped to the RestrictedAccess code.
      changePassword(session, aPasswordNew, aRepository);
    }
    catch (RestrictedAccessException e)
    {
      throw new BuiltInUnprocessableEntityException(e.getUserMessage(), UnprocessableEntityUserCode.RestrictedAccess);
    }
  }

  /**
   * Works on the user of an already verified session; the caller has already checked that the new
   * password is non-empty and differs from the current one.
   */
  private static void changePassword(RootSessionImpl aSession, String aPasswordNew, Repository aRepository)
      throws RestrictedAccessException, IllegalArgumentException, RestException_BadRequest
  {
    SessionHelper.checkUserInterfaceRestrictedAccess(aSession);
    DirectoryDefault directoryDefault = DirectoryDefault.getInstance(aRepository);
    // Only a default directory supports this update; without one, an IllegalArgumentException is
    // thrown.
    if (directoryDefault == null)
    {
      throw new IllegalArgumentException("Illegal if not the directory default.");
    }
    DirectoryDefault.UserEntity userEntity = DdeUserHelper.lookupUser(aSession.getUserReference(), directoryDefault);
    Objects.requireNonNull(userEntity, "User cannot be null");
    // Setting the password also clears any pending change-required flag, and saveNewPassword then
    // saves both edits together.
    userEntity.setPassword(aPasswordNew);
    userEntity.setPasswordChangeRequired(false);
    saveNewPassword(directoryDefault, userEntity, aRepository);
  }

  private static void saveNewPassword(DirectoryDefault aDirectoryDefault, DirectoryDefault.UserEntity aUserEntity, Repository aRepository)
      throws RestException_BadRequest
  {
    // The save runs as a procedure under a system session on the directory's dedicated branch, not
    // under the user's session; a failed procedure becomes a bad request.
    DdeUserProcedureToSave save = new DdeUserProcedureToSave(aUserEntity, aDirectoryDefault);
    ProgrammaticService svc = ProgrammaticService.createForSession(SessionImpl.createSessionForSystem(aRepository),
        DirectoryDefaultHomeSpec.getDedicatedBranch(aRepository));
    ProcedureResult result = svc.execute(save);
    if (result.hasFailed())
    {
      throw new RestException_BadRequest(ManagerSchemaMessages.get_ManagerContext_ChangePasswordConfirm_Label());
    }
  }

  /**
   * Creates a token from explicit credentials; on failure, the auth-failed event records aUserId,
   * the caller's IP address and the start time, and null is returned.
   */
  static String createToken(String aUserId,
      String aPassword,
      DsaServletRequestFacade aRequest,
      Repository aRepository,
      long aStartMillis) throws RestException_UnprocessableEntity
  {
    if (StringUtils.isEmpty(aUserId))
    {
      throw new IllegalArgumentException("User id cannot be empty nor null.");
    }
    return createToken(
        () -> TokenRepository.getTokenRepository(aRepository).createToken(aUserId, aPassword, TokenType.DATASERVICES, aRequest.getHttpRequest()),
        () -> {
          EvbSessionPublisher.getInstance().fireSessionAuthFailed(
              aUserId,
              SessionLayer.createForDataServices(aRequest.getConnectorLayer(), AuthenticationMethod.TOKEN, null),
              HttpUtils.getIpAdressAsString(aRequest.getHttpRequest()),
              aStartMillis);
          return null;
        });
  }

  /**
   * Creates a token from the HTTP request alone; its failure event carries a null user id.
   */
  static String createToken(DsaServletRequestFacade aRequest, Repository aRepository, long aStartMillis) throws RestException_UnprocessableEntity
  {
    if (aRequest == null)
    {
      throw new IllegalArgumentException("The HTTP request cannot be null.");
    }
    return createToken(() -> TokenRepository.getTokenRepository(aRepository).createToken(aRequest.getHttpRequest(), TokenType.DATASERVICES),
        () -> {
          EvbSessionPublisher.getInstance().fireSessionAuthFailed(
              null,
              SessionLayer.createForDataServices(aRequest.getConnectorLayer(), AuthenticationMethod.TOKEN, null),
              HttpUtils.getIpAdressAsString(aRequest.getHttpRequest()),
              aStartMillis);
          return null;
        });
  }

  /**
   * Runs the token supplier once; only a null token triggers the alternate supplier, whose result,
   * null for both callers, is returned.
   */
  private static String createToken(Supplier<String> aTokenSupplier, Supplier<String> anAlternateSupplier) throws RestException_UnprocessableEntity
  {
    try
    {
      String token = aTokenSupplier.get();
      return (token == null) ? anAlternateSupplier.get() : token;
    }
    catch (RestrictedAccessException anException)
    {
      // Restricted access gets the RestrictedAccess code and a forced password change gets
      // PasswordMustChange; each keeps the exception's user message.
      throw new BuiltInUnprocessableEntityException(anException.getUserMessage(), UnprocessableEntityUserCode.RestrictedAccess);
    }
    catch (PasswordMustChangeException anException)
    {
      throw new BuiltInUnprocessableEntityException(anException.getUserMessage(), UnprocessableEntityUserCode.PasswordMustChange);
    }
  }

  /**
   * An unknown token is ignored and no event is fired; otherwise the token is revoked, and a
   * logout event fires with its user, its public id, its creation IP address and the start time.
   */
  static void revokeToken(String aToken, DsaServletRequestFacade aRequest, Repository aRepository, long aStartMillis)
  {
    TokenRepository tokenRepository = TokenRepository.getTokenRepository(aRepository);
    TokenData token = tokenRepository.getToken(aToken);
    if (token == null)
    {
      return;
    }
    SessionLayer source =
        SessionLayer.createForDataServices(aRequest.getConnectorLayer(), AuthenticationMethod.TOKEN, token.getPublicId());
    tokenRepository.revokeToken(aToken);
    EvbSessionPublisher.getInstance().fireLogoutToken(token.getUserReference(), source, token.getIpAddressOnCreation(), aStartMillis);
  }

}
