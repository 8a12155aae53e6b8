/*
 * Routes front-end log messages raised while serving a user service to the shared VM.log logger,
 * each tagged with the user session of the request. Every logging method casts the request's
 * session to SessionImpl to reach that user session, so a request whose session is another
 * implementation fails with ClassCastException.
 */
package com.valbenia.userservice.internal;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.UserServiceRequest;

/** 
 * Internal class to perform logging from UserService-related classes. 
 */
@EBXInternalAPI
public final class UserServiceLog {
  
  //------------------------- Logging ------------------------- 
  
  public static void Error(String aMessage, UserServiceRequest aRequest) {
    VM.log.frontEndError(aMessage, ((SessionImpl) aRequest.getSession()).getUserSession());
  }
  
  public static void Error(String aMessage, Throwable anException, UserServiceRequest aRequest) {
    VM.log.frontEndError(aMessage, anException, ((SessionImpl) aRequest.getSession()).getUserSession());
  }
  
  public static void Warn(String aMessage, UserServiceRequest aRequest) {
    VM.log.frontEndWarn(aMessage, ((SessionImpl) aRequest.getSession()).getUserSession());
  }

  /**
   * Lets callers skip building an info message when that level is off; unlike the logging methods,
   * this check and isDebug need an instance.
   */
  public boolean isInfo() {
    return VM.log.frontEndIsInfo();
  }
  
  public static void Info(String aMessage, UserServiceRequest aRequest) {
    VM.log.frontEndInfo(aMessage, ((SessionImpl) aRequest.getSession()).getUserSession());
  }

  public boolean isDebug() {
    return VM.log.frontEndIsDebug();
  }

  public static void Debug(String aMessage, UserServiceRequest aRequest) {
    VM.log.frontEndDebug(aMessage, ((SessionImpl) aRequest.getSession()).getUserSession());
  }
  
  
}
