/*
 * Routes REST requests in the auth category to token creation, token revocation and password
 * change. handleRequest strips the context and servlet paths from the request URI and matches the
 * token or user operation prefix. It logs the input, then dispatches on the text after the colon,
 * with any jsessionid segment removed. Each operation accepts only POST, does its work through
 * TokenUtils against the repository from RepositoryFacade, sets the response status and then calls
 * finalizeOperation to flush, perform and log the response. Failures surface as the RestException
 * types thrown to the caller.
 */
package com.valbenia.dataservices.rest.auth.v1;

import com.daldador.adaptation.RootSessionImpl;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestException_Unauthorized;
import com.valbenia.dataservices.rest.RestException_Unexpected;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.RestHelperInternal;
import com.valbenia.dataservices.rest.UnprocessableEntityUserCode;
import com.valbenia.dataservices.rest.exception.BuiltInUnprocessableEntityException;
import com.valbenia.dataservices.rest.json.DrjJSONException;
import com.valbenia.dataservices.rest.json.DrjJSONHelper;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.i18n.manager.RulesMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.internal.util.URISegmentUtils;
import com.valbenia.token.TokenData;
import com.valbenia.token.TokenRepository;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class DrvRegistry_Auth_V1
{
  /**
   * Category name quoted in the unsupported-method error.
   */
  private static final String AUTH_CATEGORY = "auth";

  /**
   * Path prefix, after the context and servlet paths, that is shared by all auth operations; its
   * version segment comes from DrcCategoryVersion.V1.
   */
  private static final String AUTH_COMMON_PREFIX = "/auth/" + DrcCategoryVersion.V1.getWebName();

  private static final String CHANGE_PASSWORD_OPERATION = "changePassword";

  private static final String TOKEN_CREATE_OPERATION = "create";
  /**
   * Prefix of token operations; the operation name follows the colon, for example this prefix
   * followed by "create".
   */
  private static final String TOKEN_OPERATION_PATH = AUTH_COMMON_PREFIX + "/token:";
  private static final String TOKEN_REVOKE_OPERATION = "revoke";

  private static final String USER_OPERATION_PATH = AUTH_COMMON_PREFIX + "/user:";

  /**
   * Returns false, without touching the response, when the URI is null or matches neither prefix,
   * and returns true once an operation has finalized its response.
   */
  public static boolean handleRequest(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse) throws RestException_Checked
  {
    String path = aRequest.getRequestURI();
    if (path == null)
    {
      return false;
    }
    // Removes the context and servlet paths by length only: with a context of "/app" and a servlet
    // path of "/rest", the first 9 characters go. The URI must start with both.
    path = path.substring(aRequest.getServletPath().length() + aRequest.getContextPath().length());
    if (path.startsWith(TOKEN_OPERATION_PATH))
    {
      RestHelperInternal.logInputContent(aRequest);
      // The input is logged before dispatch, so even a request with an unknown operation name has
      // its input logged.
      return handleTokenOperations(URISegmentUtils.stripJsessionid(path.substring(TOKEN_OPERATION_PATH.length())), aRequest, aResponse);
    }
    if (path.startsWith(USER_OPERATION_PATH))
    {
      RestHelperInternal.logInputContent(aRequest);
      return handleUserOperations(URISegmentUtils.stripJsessionid(path.substring(USER_OPERATION_PATH.length())), aRequest, aResponse);
    }
    return false;
  }

  private static boolean handleTokenOperations(final String anOperation, DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse)
      throws RestException_Checked
  {
    // Both token operations require POST; any other method is a bad request naming the method and
    // the category.
    if (aRequest.getMethod() != HttpUtils.Method.POST)
    {
      throw new RestException_BadRequest(
          RestExecutionMessages.get_Error_BadRequest_UnsupportedMethodForCategory(aRequest.getMethod(), AUTH_CATEGORY));
    }
    // The writer is taken before dispatch and passed to finalizeOperation, which flushes it after
    // either operation.
    Writer output = aResponse.getWriter();
    if (TOKEN_REVOKE_OPERATION.equals(anOperation))
    {
      // Revocation writes no body and answers with no content; creation writes the token JSON and
      // answers OK.
      doTokenRevoke(aRequest, aResponse);
      aResponse.noContent();
    }
    else if (TOKEN_CREATE_OPERATION.equals(anOperation))
    {
      doTokenCreate(aRequest, aResponse, output);
      aResponse.ok();
    }
    else
    {
      // Operation names are matched exactly; any other name, including an empty one, is an invalid
      // path.
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_InvalidPath());
    }
    return finalizeOperation(aResponse, output);
  }

  private static void doTokenRevoke(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponseFacade)
      throws RestException_BadRequest, RestException_Unauthorized
  {
    // The start time is taken first, so the logged duration and the logout event cover the whole
    // operation.
    final long startMillis = System.currentTimeMillis();
    // Revocation needs an authenticated session, and the token id is read from the request's
    // authorization header, not from the body.
    if (!isSessionAuthenticated(aResponseFacade))
    {
      throw new RestException_Unauthorized(RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed());
    }
    if (!HttpUtils.Header.isTokenAuthorizationEnabled(aRequest.getHttpRequest()))
    {
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Syntax error for token revocation."));
    }
    String tokenId = HttpUtils.Header.getTokenIdAuthorization(aRequest.getHttpRequest());
    // An empty token id makes this return quietly, and the caller still answers with no content.
    if (StringUtils.isEmpty(tokenId))
    {
      // Nothing to revoke without a token id; this is not reported as an error.
      return;
    }
    // TokenUtils.revokeToken also does nothing for an id that the token repository does not know.
    TokenUtils.revokeToken(tokenId, aRequest, RepositoryFacade.getInstance().getRepository(), startMillis);
    if (RestHelper.isLogOperationEnabled())
    {
      logOperation(aRequest, TOKEN_REVOKE_OPERATION, null, startMillis);
    }
  }

  private static void doTokenCreate(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse, Writer aWriter) throws RestException_Checked
  {
    final long startMillis = System.currentTimeMillis();
    // Malformed or empty JSON fails as a bad request before any credentials are checked.
    DrvTokenCreateInputDTO input = getJsonInput(aRequest, DrvTokenCreateInputDTO.class);

    String token;
    Repository repository = RepositoryFacade.getInstance().getRepository();
    // When specific is set, the token is created from the HTTP request itself and the body's login
    // and password are ignored; otherwise both must be non-empty, and the password is checked
    // first.
    if (input.specific)
    {
      token = TokenUtils.createToken(aRequest, repository, startMillis);
    }
    else
    {
      if (StringUtils.isEmpty(input.password))
      {
        throw new RestException_BadRequest(
            RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Password must be defined and can not be empty."));
      }
      if (StringUtils.isEmpty(input.login))
      {
        throw new RestException_BadRequest(
            RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Login must be defined and can not be empty."));
      }
      token = TokenUtils.createToken(input.login, input.password, aRequest, repository, startMillis);
    }
    // TokenUtils returns null when authentication failed, after firing the auth-failed event, and
    // that becomes an unauthorized error.
    if (token == null)
    {
      throw new RestException_Unauthorized(RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed());
    }
    String userId;
    // If the caller is already authenticated, the new token must belong to the same user; a token
    // created for another user is revoked at once and the request fails as unauthorized.
    if (isSessionAuthenticated(aResponse))
    {
      TokenRepository tokenRepository = TokenRepository.getTokenRepository(repository);
      // The token has just been created, so its lookup is required to succeed.
      TokenData tokenData = Objects.requireNonNull(tokenRepository.getToken(token));

      if (!tokenData.getUserReference().equals(aResponse.getSession().getUserReference()))
      {
        tokenRepository.revokeToken(token);
        throw new RestException_Unauthorized(RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed());
      }
      // userId is used only in the log message; for an unauthenticated caller it is the body's
      // login, which may be null when specific was set.
      userId = tokenData.getUserLogin();
    }
    else
    {
      userId = input.login;
    }
    try
    {
      // The response body holds the token and a fixed token type label; a serialization failure is
      // reported as a bad request.
      DrjJSONHelper.toJson(new DrvTokenOutputDTO(token, "EBX"), aWriter);
    }
    catch (DrjJSONException anException)
    {
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Syntax error on token creation response build."));
    }
    if (RestHelper.isLogOperationEnabled())
    {
      logOperation(aRequest, TOKEN_CREATE_OPERATION, "for user '" + userId + "'", startMillis);
    }
  }

  private static boolean handleUserOperations(final String anOperation, DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse)
      throws RestException_Checked
  {
    // The same POST-only rule as for token operations applies; changePassword is the only user
    // operation.
    if (aRequest.getMethod() != HttpUtils.Method.POST)
    {
      throw new RestException_BadRequest(
          RestExecutionMessages.get_Error_BadRequest_UnsupportedMethodForCategory(aRequest.getMethod(), AUTH_CATEGORY));
    }
    if (CHANGE_PASSWORD_OPERATION.equals(anOperation))
    {
      doTokenChangePassword(aRequest, aResponse);
      aResponse.noContent();
      return finalizeOperation(aResponse, aResponse.getWriter());
    }
    throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_InvalidPath());
  }

  private static void doTokenChangePassword(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse) throws RestException_Checked
  {
    final long startTimeStamp = System.currentTimeMillis();
    // The checks run in this order, which decides the error reported: current password, then
    // login, then new password, then whether the new password differs from the current one.
    DrvChangePasswordInputDTO input = getJsonInput(aRequest, DrvChangePasswordInputDTO.class);
    if (StringUtils.isEmpty(input.password))
    {
      throw new RestException_BadRequest(
          RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Password must be defined and can not be empty."));
    }
    boolean isAuthenticated = isSessionAuthenticated(aResponse);
    if (isAuthenticated)
    {
      // For an authenticated session the login comes from the session: a different login in the
      // body is rejected, and an empty one is replaced.
      String userId = aResponse.getSession().getUserReference().getUserId();
      if (StringUtils.isNotEmpty(input.login) && !input.login.equals(userId))
      {
        throw new RestException_BadRequest(
            RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("The provided login mismatch with the current authenticated one."));
      }
      input.login = userId;
    }
    if (StringUtils.isEmpty(input.login))
    {
      throw new RestException_BadRequest(
          RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Login must be defined and can not be empty."));
    }
    // Both new-password checks answer with an unprocessable-entity error coded
    // PasswordChangeAbort, not with a bad request.
    UnprocessableEntityUserCode code = UnprocessableEntityUserCode.PasswordChangeAbort;
    if (StringUtils.isEmpty(input.passwordNew))
    {
      throw new BuiltInUnprocessableEntityException(ManagerSchemaMessages.get_ManagerContext_ChangePassword_Mandatory_ErrorMessage(), code);
    }
    // A new password equal to the current one, for example "abc" to "abc", is refused before any
    // authentication takes place.
    if (input.password.equals(input.passwordNew))
    {
      throw new BuiltInUnprocessableEntityException(RulesMessages.get__checkPasswordChanged_PasswordNotModified(), code);
    }
    // isAuthenticated lets TokenUtils report a wrong current password as unprocessable rather than
    // unauthorized.
    TokenUtils.changePassword(isAuthenticated, input.login, input.password, input.passwordNew, RepositoryFacade.getInstance().getRepository());
    if (RestHelper.isLogOperationEnabled())
    {
      logOperation(aRequest, CHANGE_PASSWORD_OPERATION, null, startTimeStamp);
    }
  }

  /**
   * Flushes the body, then performs the response and logs its content, in that order.
   * RestException_Unexpected must be unchecked, since this method declares no checked exception.
   * The method always returns true, so handlers can return its result directly.
   */
  private static boolean finalizeOperation(DsaServletResponseFacade aResponse, Writer anOutput)
  {
    try
    {
      anOutput.flush();
    }
    catch (IOException anException)
    {
      throw new RestException_Unexpected(anException);
    }
    aResponse.perform();
    RestHelperInternal.logOutputContent(aResponse);
    return true;
  }

  /**
   * Parses the request element as JSON into aClass; an empty body, which yields null, and a JSON
   * syntax error each become a bad request with its own message.
   */
  private static <T> T getJsonInput(DsaServletRequestFacade aRequest, Class<T> aClass) throws RestException_BadRequest
  {
    try
    {
      T input = DrjJSONHelper.fromJson(aRequest.getOrCreateRequestElement(), aClass);
      if (input == null)
      {
        throw new RestException_BadRequest(
            RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Request's body can not be empty."));
      }
      return input;
    }
    catch (DrjJSONException anException)
    {
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Json_ParsingError("Syntax error in the JSON Request's body."));
    }
  }

  private static boolean isSessionAuthenticated(DsaServletResponseFacade aResponse)
  {
    // Requires the response session to be a RootSessionImpl; the session counts as authenticated
    // when a user is set on it.
    return !((RootSessionImpl) aResponse.getSession()).isUnsetUser();
  }

  /**
   * Builds "REST operation [" followed by the token path prefix, the operation name and "]",
   * appends the optional detail, and logs it with the milliseconds elapsed since aStartTimeStamp.
   */
  private static void logOperation(DsaServletRequestFacade aRequest, final String anOperation, final String anInformation, long aStartTimeStamp)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("REST operation [").append(TOKEN_OPERATION_PATH).append(anOperation).append("]");
    if (anInformation != null)
    {
      sb.append(" ").append(anInformation);
    }
    RestHelperInternal.logOperation(null, aRequest, sb.toString(), System.currentTimeMillis() - aStartTimeStamp);
  }
}
