package com.valbenia.instance;

import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;

/**
 * Helper class that displays the reason of an exception that occurred while displaying a field,
 * and logs it.
 * 
 *
 */
@EBXInternalAPI
public final class ValueAccessExceptionHelper
{
  /**
   * For internal use.
   * 
   * @param aNodeHolder
   * @param anException
   * @param aBuilder
   */
  public static void handleExceptionForUserInterfaceField(final CfNodeHolder aNodeHolder,
    final Exception anException, final UIBuilder aBuilder)
  {
    // All overloads funnel into the content-id and path variant below.
    handleExceptionForUserInterfaceField(aNodeHolder.getTNode(), aNodeHolder.getContentHolder(), anException, aBuilder);
  }
  
  /**
   * For internal use.
   * 
   * @param tNode
   * @param content
   * @param anException
   * @param aBuilder
   */
  public static void handleExceptionForUserInterfaceField(final TNode tNode, final ICfContent content,
    final Exception anException, final UIBuilder aBuilder)
  {
    handleExceptionForUserInterfaceField(content.toStringId(), tNode.getPathInSchema(), anException, aBuilder);
  }
  
  /**
   * For Internal use.
   * 
   * @param aValueWrapper
   * @param anException
   * @param aBuilder
   */
  public static void handleExceptionForUserInterfaceField(final ValueWrapper aValueWrapper,
    final Exception anException, final UIBuilder aBuilder)
  {
    // No content id is available here, so the log message leaves out the content part.
    handleExceptionForUserInterfaceField(null, aValueWrapper.getPath(), anException, aBuilder);
  }

  /**
   * For Internal use.
   * 
   * @param contentIdOrNull
   * @param fieldPath
   * @param anException
   * @param aBuilder
   */
  public static void handleExceptionForUserInterfaceField(final String contentIdOrNull,
    final Path fieldPath, final Exception anException, final UIBuilder aBuilder)
  {
    // Nothing to do when the event is multi-threaded and its origin page is already obsolete
    final EventInstance incomingEvent = aBuilder.getIncomingEvent();
    if (!incomingEvent.isDispatchedInSingleThread() && incomingEvent.getOriginPage().isObsolete())
      return;

    // Display to end user
    aBuilder.add("<span class=\"ebx_Error\">");
    // Only a ValueAccessException's own user message is shown on the page. Any other exception
    // gets a generic message, and its text is never displayed.
    if (anException instanceof ValueAccessException)
    {
      aBuilder.add(((ValueAccessException) anException).getUserMessage());
    }
    else
    {
      aBuilder.add(UiMessages.get_UITreeForm_DisplayField_Error());
    }
    // Added after both branches, so the opening span is always closed.
    aBuilder.add("</span>");

    // Log
    String logMessage = "An error has occurred ";
    if (contentIdOrNull != null)
    {
      logMessage += "on content '" + contentIdOrNull + "' ";
    }
    // fieldPath must be non-null, since format() is called on it.
    logMessage += "while displaying the field [" + fieldPath.format() + "].";
    
    // A ValueAccessException is logged as a warning with its formatted message and no stack trace.
    // Other exceptions are logged as errors with the exception attached.
    if (anException instanceof ValueAccessException)
    {
      final ValueAccessException ex = (ValueAccessException) anException;
      logMessage += " " + DisplayPolicyFactory.FOR_LOG.formatUserMessage(ex.getUserMessage());
      VM.log.kernelWarn(logMessage, aBuilder.getUserSession());
    }
    else
    {
      VM.log.kernelError(logMessage, anException, aBuilder);
    }
  }
}
