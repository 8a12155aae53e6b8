/*
 * Static gateways from public user service types to their internal counterparts. Most methods cast
 * their argument to an internal interface and delegate to it, so an argument of another
 * implementation fails with ClassCastException. getWriter instead casts the writer returned by the
 * response, and nextCloseIfNotPopup forwards to the outcome factory.
 */
package com.valbenia.userservice.internal;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceAjaxContext;
import com.valbenia.userservice.UserServiceAjaxResponse;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceRequest;
import com.valbenia.userservice.UserServiceTransactionManager;

@EBXInternalAPI
public final class UserServiceContextBridge {
	public static UIBuilder getUIBuilder(UserServiceRequest aContext) {
		return ((UserServiceRequestInternal) aContext).getUIBuilder();
	}

	public static CfContentHolder getContentHolder(UserServiceObjectContext aContext, ObjectKey anObjectKey) {
		return ((UserServiceObjectContextInternal) aContext).getContentHolder(anObjectKey);
	}

	public static UserServiceTransactionManager createTransactionManager(UserServiceAjaxContext aContext) {
		return ((UserServiceAjaxContextInternal) aContext).createTransactionManager();
	}

	public static ObjectKey getObjectKey(UserServiceRequest aContext, Path aPath) {
		return ((UserServiceRequestInternal) aContext).getObjectKey(aPath);
	}
	
	/**
	 * Returns the writer of the response as a UserServicePaneWriter.
	 */
  public static UserServicePaneWriter getWriter(UserServiceAjaxResponse aResponse)
  {
    // Fails with ClassCastException if the response's writer is not a UserServicePaneWriter.
    return (UserServicePaneWriter) aResponse.getWriter();
  }
  
  /**
   * Builds a close outcome that carries the command with the NotModal display type, which is the
   * case the not-modal close script writes.
   */
  public static UserServiceEventOutcome nextCloseIfNotPopup(String aJavaScriptCommand)
  {
    return UserServiceEventOutcomeInternal.nextCloseIfNotPopup(aJavaScriptCommand);
  }
  
}
