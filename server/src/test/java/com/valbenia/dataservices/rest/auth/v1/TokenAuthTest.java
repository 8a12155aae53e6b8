/*
 * Creates a token through the auth REST category and uses it in an Authorization header on a users
 * count. It then revokes the token and checks that the same header now gets 401. Token creation
 * carries the login and password only in its JSON body.
 */
package com.valbenia.dataservices.rest.auth.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * R5: the auth category creates a token from a login and a password; the token authenticates
 * the data services until it is revoked.
 */
class TokenAuthTest
{
  /**
   * The path ends with a colon so that the operation name, create or revoke, can be appended
   * directly.
   */
  private static final String AUTH = "/ebx-dataservices/rest/auth/v1/token:";

  private static final String COUNT = "/ebx-dataservices/rest/data/v1/Bebx-directory/ebx-directory/directory/users:count";

  private static HttpRequest.Builder request(final String aPath) throws Exception
  {
    return HttpRequest.newBuilder(URI.create(TestServer.baseUrl() + aPath));
  }

  private static HttpResponse<String> create(final String aPassword) throws Exception
  {
    return TestServer.send(request(AUTH + "create").header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString("{\"login\":\"admin\",\"password\":\"" + aPassword + "\"}")), false);
  }

  @Test
  void createdTokenAuthenticatesUntilRevoked() throws Exception
  {
    final HttpResponse<String> created = create("admin");
    assertEquals(200, created.statusCode(), created.body());
    // The regex needs accessToken directly followed by tokenType, with no spaces between them.
    // Another field order or pretty-printed JSON makes find fail.
    final Matcher token = Pattern.compile("\"accessToken\":\"([^\"]+)\",\"tokenType\":\"([^\"]+)\"").matcher(created.body());
    assertTrue(token.find(), created.body());
    // The header is the type, a space, then the token. For example, a tokenType X and an
    // accessToken abc give X abc.
    final String authorization = token.group(2) + " " + token.group(1);

    final HttpResponse<String> count = TestServer.send(request(COUNT).header("Authorization", authorization), false);
    assertEquals(200, count.statusCode(), count.body());
    // admin, and the users Bevents, D4700 and D4702 of the test module.
    assertEquals("{\"count\":4}", count.body());

    final HttpResponse<String> revoked = TestServer.send(request(AUTH + "revoke").header("Authorization", authorization)
      .POST(HttpRequest.BodyPublishers.noBody()), false);
    assertEquals(204, revoked.statusCode(), revoked.body());
    assertEquals(401, TestServer.send(request(COUNT).header("Authorization", authorization), false).statusCode());
  }

  @Test
  void wrongPasswordGetsNoToken() throws Exception
  {
    assertEquals(401, create("W2000").statusCode());
  }

  @Test
  void tokenOperationsAcceptOnlyPost() throws Exception
  {
    // A builder given no method sends GET, which create must answer with 400.
    assertEquals(400, TestServer.send(request(AUTH + "create"), false).statusCode());
  }
}
