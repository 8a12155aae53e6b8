package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.security.AuthorizationRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the authorization rule which will be processed on a webservice method or for a class
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@EBXPublicAPI
public @interface Authorization {
  /**
   * The rule to run when checking access for the webservice or webservices of a class.
   *
   * @return the AuthorizationRule java class to apply.
   */
  Class<? extends AuthorizationRule> value();

}
