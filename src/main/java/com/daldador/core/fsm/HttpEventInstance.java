/*
 * Decides whether an incoming HTTP event may fire in a UI session. evaluateGuard rejects events
 * from obsolete pages or contexts and then defers to the subclass's isEventFoundAndAccepted.
 * Inside a validation-context transaction it handles the event parameters, prevalidates the origin
 * page's forms and validates a submitted user service, all before running the event's validation
 * guard. Subclasses supply the lookup and checkErrors, whose false result means errors were found
 * and rejects the guard.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.FrontEndException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.EventStatus;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIFormComponent;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.userservice.internal.UserServiceControllerBase;
import com.valbenia.userservice.internal.UserServiceControllerUtils;

import java.util.Iterator;

@EBXInternalAPI
public abstract class HttpEventInstance extends EventInstance
  {
  
        
  public HttpEventInstance(EventName anEventName)
    {
    super(anEventName);
    }
   
  
  protected abstract boolean checkErrors(AbstractBuilder builder);
    
  @Override
  public final EventStatus evaluateGuard(AbstractBuilder abstractBuilder)
    {
    // The cast ties this class to UIBuilder; any other builder fails with ClassCastException.
    UIBuilder builder = (UIBuilder)abstractBuilder;
    
    
    EventInstance incomingEvent = builder.getIncomingEvent();
    if (incomingEvent.isCalledFromObsoletePage(builder))
      {
      return EventStatus.EventFoundAndObsolete;
      }
    if (incomingEvent.isCalledOnObsoleteContext(builder))      
      {
      return EventStatus.EventFoundOnObsoleteContext;
      }
    

    EventStatus eventStatus = isEventFoundAndAccepted(abstractBuilder);
    if (eventStatus != EventStatus.EventFoundAndAccepted)
      {
        return eventStatus;
      }
    ValidationContext context = builder.getValidationContext();
    try
      {
      context.begin();
      context.setAjaxPrevalidation(UIHttpConstants.isAjaxPrevalidation(getEventName()));
      // failures here are recorded in the validation context and detected by checkErrors
      evaluateGuardEventParameters(builder);
      validateUIForms(builder);
      validateUserService(builder);
      
      // Unless the state machine checks all guards even on error, errors found so far reject the
      // event before the validation guard runs. On rejection the context is committed only for
      // paste prevalidation events, and prevalidation mode is switched off.
      if (!builder.getFiniteStateMachine().isCheckingAllGuardsEvenError() && !checkErrors(builder))
        {
        if (UIHttpConstants.isAjaxPrevalidationOnPaste(getEventName()))
          {
          context.commit();
          }
        context.setPrevalidationMode(false);
        return EventStatus.EventFoundAndAcceptedGuardRejected;
        }
      
      // checkErrors is consulted again after the guard, and only a clean result reaches the commit
      // and the accepted status.
      event.getValidationGuard().check(new GuardContext(abstractBuilder));
      if (!checkErrors(builder))
        {
        if (UIHttpConstants.isAjaxPrevalidationOnPaste(getEventName()))
          {
          context.commit();
          }
        context.setPrevalidationMode(false);
        return EventStatus.EventFoundAndAcceptedGuardRejected;
        }
      context.commit();
      }
    finally
      {
        
        // Runs on every exit, including the early rejections, so the ajax prevalidation flag never
        // outlives this call.
        context.setAjaxPrevalidation(false);
      }
    return EventStatus.EventFoundAndAcceptedGuardAccepted;
    }
  
  
  /**
   * Returns true at once when the event parameters are not implicit from the page; otherwise it
   * prevalidates each prevalidating form of the origin page. Any Throwable is added as a global
   * fatal error, logged and turned into false, which skips the remaining forms.
   */
  private boolean validateUIForms(UIBuilder builder)
    {
    
    if (!event.getEventParams().isImplicitFromPage())
      {
      return true;
      }
    else
      {
      EventInstance incomingEvent = builder.getIncomingEvent();
      try
        {
        Iterator<UIFormComponent> forms = incomingEvent.getOriginPage().getPrevalidatingUIForms();
        while(forms.hasNext())
          {
          
          forms.next().prevalidate(builder);
            }
        return true;
        }
      catch (Throwable t)
        {
        
        
        builder.getValidationContext().addGlobalFatalError(null, t);
        VM.log.kernelError("Kernel exception in validateUIForms: ", t, builder);
        builder.addToLogFsm("Kernel exception in validateUIForms: " + t.getMessage());
        
        return false;
        }
      }
    }
  
  private void validateUserService(UIBuilder builder)
    {
    // Only the service submit event triggers validation of the user service controller, which is
    // created first if needed.
    if (event.getEventName().equals(UIHttpConstants.EVENT_SERVICE_SUBMIT))
      {
      UserServiceControllerBase controller = UserServiceControllerUtils.getOrCreateController(builder);
      controller.validate();
      }
    }
  
  
  @Override
  protected final boolean evaluateGuardEventParameters(AbstractBuilder abstractBuilder)
                                                                   
    {
    // Malformed requests (FrontEndException) are reported through doNotifyMalformedRequest, while
    // any other Throwable becomes a global fatal error and is logged. Both paths return false, and
    // evaluateGuard does not use the result.
    UIBuilder builder = (UIBuilder)abstractBuilder;
    builder.recordTime("handleEvent");
    try
      {
      event.getEventParams().handleEventParams(builder);
      return true;      
      }
    
    catch (FrontEndException ex)
      {
      builder.doNotifyMalformedRequest(ex);
      return false;
      }
    catch (Throwable t)
      {
      
      builder.getValidationContext().addGlobalFatalError(null, t);
      VM.log.kernelError("Kernel exception in handleEventParams: ", t, builder);
      builder.addToLogFsm("Kernel exception in handleEventParams: " + t.getMessage());
      return false;            
      }
    }
  
  protected abstract EventStatus isEventFoundAndAccepted(AbstractBuilder builder);
  }
