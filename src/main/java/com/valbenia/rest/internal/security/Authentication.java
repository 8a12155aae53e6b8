package com.valbenia.rest.internal.security;

import com.daldador.adaptation.AuthenticationMethod;
import com.valbenia.build.EBXInternalAPI;

import java.util.Map;
import java.util.function.BiConsumer;

import javax.ws.rs.core.Application;

/**
 * Authentication methods should be used in order to verify user identity from request.
 **/
@EBXInternalAPI
public interface Authentication
{
  /**
   * Provide the name of the authentication method implemented by classes inheriting from this
   * interface.
   *
   * @return the name of this object authentication method
   *
   **/
  public abstract AuthenticationMethod getAuthenticationMethod();

  /**
   * Publishes an activation flag for every authentication method under its scheme key. A Boolean
   * application property with that key is passed through as is. A missing or non-Boolean property
   * becomes TRUE, so every scheme is active by default.
   */
  public static void feedGlobalConfigurations(
      final Application anApplication,
      final BiConsumer<String, Object> aConsumer)
  {
    // add via application context all authentication configurations
    final Map<String, Object> applicationProperties = anApplication.getProperties();

    for (final Authentication authentication : AuthenticationMethod.authentications())
    {
      final String authSchemeKey = authentication.getAuthenticationSchemeKey();
      final Object authSchemePropertyValue = applicationProperties.get(authSchemeKey);

      aConsumer.accept(
          authSchemeKey,
          authSchemePropertyValue instanceof Boolean ? authSchemePropertyValue : Boolean.TRUE);
    }
  }

  public abstract String getAuthenticationSchemeKey();
}
