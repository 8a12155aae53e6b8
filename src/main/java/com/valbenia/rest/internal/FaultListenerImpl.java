/*
 * Decides how CXF faults are logged. A Fault whose deepest cause is an IOException is taken to be
 * a broken client connection. It is logged here, in short form unless debug logging is on, and
 * false is returned. Every other fault returns true and is left to the framework's own handling.
 */
package com.valbenia.rest.internal;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.interceptor.Fault;
import com.daldador.org.apache.cxf.logging.FaultListener;
import com.daldador.org.apache.cxf.message.Message;

import java.io.IOException;

final class FaultListenerImpl implements FaultListener {

  @Override
  public boolean faultOccurred(Exception anException, String aDescription, Message aMessage) {
    boolean isBrokenPipeSuspected =
        (anException instanceof Fault && ExceptionUtils.getLastCause(
            anException) instanceof IOException);
    if (!isBrokenPipeSuspected) {
      return true;
    }
    if( VM.log.restServicesIsDebug()) {
      VM.log.restServicesError( "REST request failed: " ,  anException);
    } else {
      VM.log.restServicesError( "REST request failed, caused by: " +  anException.getMessage());
    }
    return false;
  }

}
