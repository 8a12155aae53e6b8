/*
 * Holds the state of one state-machine step for a user session. prepareAsEventDispatcher copies
 * the current state and pane from the session FSM and initializes the held incoming event.
 * dispatch stores the event, has the FSM process this builder, and rejects a new state that is a
 * non-initial pseudo state. doEntryAction and doActivityAction then run the new state's actions,
 * and logTransition writes one line describing the step. The new page emission, set by
 * setNewPageInstance, supplies the new state, pane and index, and it receives every component and
 * form registration. A validation context built in the constructor carries the messages and
 * values, and its current path follows the push/pop path stack.
 */
package com.daldador.core.session;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PerfLogger;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.fsm.FiniteStateMachine;
import com.daldador.core.fsm.StateAction;
import com.daldador.core.fsm.StateVertex;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UIFormComponent;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Internal class ... Don't use.
 * <p>
 *
 */
@EBXInternalAPI
public abstract class AbstractBuilder implements LocaleGetter
{

  // -----------------------------------------------------------------------------------------------

  protected final UserSession userSession;

  /**
   * Not final because copyContext replaces it. The constructor passes this builder as the
   * context's first argument.
   */
  private ValidationContext context;

  /**
   * One instance per builder, created with it and returned unchanged by getRequestContext.
   */
  private final RequestContext requestContext = new RequestContext();

  /**
   * Used as a stack whose top is mirrored into the validation context. The bottom entry is the
   * context's path at construction or after copyContext.
   */
  private final List<Path> currentPathsStack = new ArrayList<Path>();

  /**
   * Set to true by doEntryAction, and nothing in this class sets it back to false.
   */
  protected boolean isAfterTransition = false;

  // Etat de la machine et gestion de la bascule entre les pageEmission.
  protected EventInstance incomingEvent = EventInstance.UndefinedEvent; 
  /**
   * Undefined until setNewPageInstance runs, so the getNew* methods and the registration methods
   * act on the undefined emission before then.
   */
  protected PageEmission newPageInstance = PageEmission.UndefinedPageEmission;
  /**
   * Filled from the session FSM by prepareAsEventDispatcher.
   */
  protected StateVertex currentStateVertex = StateVertex.UndefinedStateVertex; 

  /**
   * Replaced by setNewPageInstance with the index of the new page's origin emission, not the index
   * of the new page itself.
   */
  protected String currentPageIndex = "U";
  protected TaggedPane currentPane = TaggedPane.Undefined;

  /**
   * Stays null until addToLogFsm receives a non-empty message, then accumulates tab-separated
   * parts that logTransition appends.
   */
  protected String extraLogFsm;

  /**
   * recordTime adds named marks, and recordTimesDump hands the whole logger to the VM log.
   */
  private final PerfLogger perfLogger = new PerfLogger();
 
  /**
   * Only setZombie changes it, and it never turns back to false here.
   */
  private boolean zombie = false;

  // -----------------------------------------------------------------------------------------------

  protected AbstractBuilder(UserSession session )
  {
    super();
    
    this.userSession = session;
    
    // The underlying context is built from the session and the session's meta info.
    SimpleContext underlyingContext = new SimpleContext(session, session.metaInfo());
    
    // getSessionContext and getRepository both go through userSession, so the assignment to
    // userSession above must come first.
    this.context = new ValidationContext( this,
                                          this.getSessionContext(),
                                          underlyingContext,
                                          this.getRepository());
    
    // Seeding the stack with the context's own path lets peekCurrentPath work before any push.
    this.currentPathsStack.add(this.context.getCurrentPath());
  }

  // -----------------------------------------------------------------------------------------------

  // Permet de logger la page ou encore l'action. 
  public final void addToLogFsm( String message )
  {
    // Null and empty messages are dropped, so they never add an empty tab-separated field.
    if ( message == null || message.length() == 0 )
    {
      return;
    }

    if ( extraLogFsm == null )
    {
      extraLogFsm = message;
    }
    else
    {
      // For example, "a" followed by "b" gives "a\tb".
      extraLogFsm += "\t" + message;
    }
  }

  // -----------------------------------------------------------------------------------------------

  public abstract void addToLogFsmNotAcceptedEvent();

  // -----------------------------------------------------------------------------------------------

  // collecte les informations en entrer du log [all].
  public final void collectLogLinePrefix(StringBuilder aStringBuilder )
  {
    // The field order is fixed: IP address, then the session log prefix appended with no tab in
    // between, then the current state, pane id, page index, incoming event and user reference,
    // each after a tab.
    aStringBuilder.append("\t").append(this.userSession.getEndUser().getIpAddress())
        .append(this.userSession.getSessionInfo().getLogLinePrefix())
        .append("\t").append(this.getCurrentStateVertex().getDisplayForLog())
        .append("\t").append(this.getCurrentPane().getPaneInternalId())
        .append("\t").append(this.getCurrentPageIndex())
        .append("\t").append(incomingEvent.getDisplayForLog())
        .append("\t").append(this.getSession().getUserReference().format());
  }

  // -----------------------------------------------------------------------------------------------

  public final void copyContext(AbstractBuilder referenceBuilder)
  {
    // The reference builder is unchanged. This builder switches to the context returned by
    // cloneValidationContext.
    this.context = referenceBuilder.getValidationContext().cloneValidationContext(); 

    // Paths pushed on this builder are discarded, and the stack restarts with one entry that
    // matches the new context.
    this.currentPathsStack.clear();
    this.currentPathsStack.add(this.context.getCurrentPath());
  }

  // -----------------------------------------------------------------------------------------------

  // Dispatch de l'évènement.
  public final void dispatch(EventInstance incomingEvent )
  {
    // The event is stored first so that it is already on the builder when the FSM receives this
    // builder.
    this.incomingEvent = incomingEvent ;

    this.getFSM().dispatchEvent(this);

    // The new state comes from the page emission set during dispatch. Pseudo states are allowed
    // only when they are initial, and any other pseudo state fails as a malformed module.
    if ( this.getNewStateVertex().isPseudoState() && !this.getNewStateVertex().isInitialState() )
    {
      throw new InvalidModelException("Module " + this.getModule() + " is malformed." + " New state is a pseudoState : "+ this.getNewStateVertex());
    }
  }

  // -----------------------------------------------------------------------------------------------

  public final void doActivityAction()
  {
    StateAction activityAction = this.getNewStateVertex().getActivityAction();
    // States without an activity action are skipped.
    if ( activityAction != null )
    {
      activityAction.execute(this);
    }
  }

  // -----------------------------------------------------------------------------------------------

  public abstract void doAfterEntryAction();

  // -----------------------------------------------------------------------------------------------

  public final void doEntryAction()
  {
    // The flag is set even when the new state has no entry action, and it is set before the action
    // runs.
    this.isAfterTransition = true;

    StateAction entryAction = this.getNewStateVertex().getEntryAction();
    if ( entryAction != null )
    {
      entryAction.execute(this);
    }
  }

  // -----------------------------------------------------------------------------------------------

  public abstract void doHandleUIHttpRequestEventEmittedFromObsoletePage();

  // -----------------------------------------------------------------------------------------------

  public abstract void doHandleUIHttpRequestEventEmittedOnObsoleteContext();

  // -----------------------------------------------------------------------------------------------

  public final String getCurrentPageIndex()
  {
    return this.currentPageIndex;
  }

  // -----------------------------------------------------------------------------------------------

  public final TaggedPane getCurrentPane()
  {
    return this.currentPane;
  }

  // -----------------------------------------------------------------------------------------------

  public final StateVertex getCurrentStateVertex()
  {
    return this.currentStateVertex;
  }

  // -----------------------------------------------------------------------------------------------

  public final DstDataset getHead()
  {
    return this.userSession.getHead();
  }

  // -----------------------------------------------------------------------------------------------

  public final String getDisplayContextForLog()
  {
    StringBuilder lclBuf = new StringBuilder();

    // Each path listed by the FSM's getContextToDump adds a "\tpath=value" field. A failed read is
    // caught for that path only and logs a placeholder, so the remaining paths are still written.
    for ( Path currentPath : this.getFiniteStateMachine().getContextToDump() )
    {
      lclBuf.append("\t").append(currentPath.format()).append("=");

      try
      {
        lclBuf.append(this.getValidationContext().getValue(currentPath));
      }
      catch (Exception e )
      {
        lclBuf.append("[ (!) unable to retrieve context data ]");
      }
    }

    return lclBuf.toString();
  }
  
  // -----------------------------------------------------------------------------------------------

  public final String getDisplayPageForLog()
  {
    // Describes the target of the transition as "--> state pane index", separated by spaces.
    return "--> " + this.getNewStateVertex().getDisplayForLog() + " "
        + this.getNewPane().getPaneInternalId() + " " + this.getNewPageIndex();
  }

  // -----------------------------------------------------------------------------------------------

  public final FormattingPolicy getFormattingPolicy()
  {
    // With no module, the error names the module taken from the head dataset's schema. Otherwise
    // the module's front-end policy is chosen for the session locale.
    if ( this.getModule() == null )
    {
      throw new ModuleNotFoundException("Module [" + this.getUserSession().getHead().getSchema().getModuleName()
          + "] not found.");
    }
    return this.getModule().getFrontEndFormattingPolicy(getLocale());
  }

  // -----------------------------------------------------------------------------------------------

  public final UserSession_FSM getFSM()
  {
    return this.getUserSession().getFSM();
  }

  // -----------------------------------------------------------------------------------------------

  public final EventInstance getIncomingEvent()
  {
    return this.incomingEvent;
  }

  // -----------------------------------------------------------------------------------------------

  @Override
  public final Locale getLocale()
  {
    // The locale comes from the session info, not from the module's default.
    return this.getUserSession().getSessionInfo().getLocale();
  }

  // -----------------------------------------------------------------------------------------------
  
  @Override
  public final Locale getLocaleForSchemaNode(SchemaNode schemaNode)
  {
    return this.getSession().getLocaleForSchemaNode(schemaNode);
  }

  // -----------------------------------------------------------------------------------------------

  @EBXInternalAPI
  public final CfRepository getRepository()
  {
    return this.getUserSession().getRepository();
  }
  
  // -----------------------------------------------------------------------------------------------
  
  public final UsdServiceManager getServiceManager()
  {
    return this.getRepository().getServiceManager();
  }

  // -----------------------------------------------------------------------------------------------

  public final int getMaxInactiveInterval()
  {
    return this.getUserSession().getSessionInfo().getMaxInactiveInterval();
  }
  
  // -----------------------------------------------------------------------------------------------

  public final void addErrorMessage( UserMessage aUserMessage )
  {
    // The message is localized through the display policy with no HTML escaping and then stored as
    // a global error in the validation context.
    this.addErrorMessage(this.getMessageLocalized(aUserMessage));
  }

  // -----------------------------------------------------------------------------------------------

  public final void addErrorMessage( String Message )
  {
    this.getValidationContext().addGlobalError(Message);
  }

  // -----------------------------------------------------------------------------------------------

  public final void addInformationMessage( UserMessage aUserMessage )
  {
    this.addInformationMessage(this.getMessageLocalized(aUserMessage));
  }

  // -----------------------------------------------------------------------------------------------

  public final void addInformationMessage( String Message )
  {
    this.getValidationContext().addGlobalInfo(Message);
  }

  // -----------------------------------------------------------------------------------------------

  public final String getMessageLocalized( UserMessage aUserMessage )
  {
    // This overload always uses ValueToHTMLEscaping.NONE.
    return this.getMessageLocalized(aUserMessage, ValueToHTMLEscaping.NONE);
  }

  // -----------------------------------------------------------------------------------------------

  public final String getMessageLocalized( UserMessage aUserMessage, ValueToHTMLEscaping escaping )
  {
    return getDisplayPolicy().formatUserMessage(aUserMessage, escaping);
  }

  // -----------------------------------------------------------------------------------------------

  public final String getNewPageIndex()
  {
    // These three getters read the page emission chosen for this step, so their values change when
    // setNewPageInstance runs.
    return this.newPageInstance.getIndex();
  }

  // -----------------------------------------------------------------------------------------------

  public final TaggedPane getNewPane()
  {
    return this.newPageInstance.getPane();
  }

  // -----------------------------------------------------------------------------------------------

  public final StateVertex getNewStateVertex()
  {
    return this.newPageInstance.getStateVertex();
  }

  // -----------------------------------------------------------------------------------------------

  public String getProtocol()
  {
    // Defaults to "http", and subclasses may override it.
    return "http";
  }

  // -----------------------------------------------------------------------------------------------

  @EBXInternalAPI
  public final UserSession getUserSession()
  {
    return this.userSession;
  }

  // -----------------------------------------------------------------------------------------------

  @EBXInternalAPI
  public final SessionImpl getSession()
  {
    SessionContext sessionContext = this.getSessionContext();
    
    return sessionContext.getSession();
  }
  
  // -----------------------------------------------------------------------------------------------
  
  public final SessionContext getSessionContext()
  {
    return getUserSession().getSessionContext();
  }

  // -----------------------------------------------------------------------------------------------
  
  public final AbstractManagerContext getManagerContext()
  {
    // Throws ClassCastException if the session context is not an AbstractManagerContext.
    return (AbstractManagerContext)this.getSessionContext();
  }

  // -----------------------------------------------------------------------------------------------
  
  @EBXInternalAPI
  public final ValidationContext getValidationContext()
  {
    return this.context;
  }

  // -----------------------------------------------------------------------------------------------

  public final ValueWrapper getValueWrapper(Path anAspectPath)
  {
    return this.getValidationContext().getValueWrapper(anAspectPath);
  }

  // -----------------------------------------------------------------------------------------------

  public final ValueWrapper getValueWrapper( UIComponentOnOneAspect component )
  {
    return this.getValueWrapper(component.getBasicAspectPath());
  }

  // ------------------------------------------------------------------------------

  @EBXInternalAPI
  public final com.daldador.base.repository.Module getModule()
  {
    return this.getUserSession().getModule();
  }
  // ------------------------------------------------------------------------------

  public final FiniteStateMachine getFiniteStateMachine()
  {
    return this.getModule().getFiniteStateMachine();
  }
  
  // -----------------------------------------------------------------------------------------------
  
  private String internalToString(String lineSeparator)
  {
    StringBuilder sb = new StringBuilder();

    // The output has three blocks (incoming from the event's origin page, current, and new), each
    // ending with a blank line, followed by the same-page flag.
    sb.append("eventID").append('=').append(this.incomingEvent.getEventName()).append(lineSeparator);

    PageEmission incomingPage = this.incomingEvent.getOriginPage();
    
    sb.append("incoming Page Index").append('=').append(incomingPage.getIndex()).append(lineSeparator);
    sb.append("incoming state").append('=').append(incomingPage.getStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("incoming pane").append('=').append(incomingPage.getPane().getPaneInternalId())
        .append(lineSeparator).append(lineSeparator);

    sb.append("current Page Index").append('=').append(getCurrentPageIndex()).append(lineSeparator);
    sb.append("current state").append('=').append(this.getCurrentStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("current pane").append('=').append(getCurrentPane().getPaneInternalId())
        .append(lineSeparator).append(lineSeparator);

    sb.append("new Page Index").append('=').append(getNewPageIndex()).append(lineSeparator);
    sb.append("new state").append('=').append(this.getNewStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("new pane").append('=').append(getNewPane().getPaneInternalId())
        .append(lineSeparator).append(lineSeparator);

    sb.append("isSamePage").append('=').append(this.isRedisplayingSamePage())
        .append(lineSeparator).append(lineSeparator);

    return sb.toString();
  }

  // -----------------------------------------------------------------------------------------------

  public final boolean isCheckingAllGuardsEvenError()
  {
    return this.getFiniteStateMachine().isCheckingAllGuardsEvenError();
  }

  // -----------------------------------------------------------------------------------------------

  public final boolean isRedisplayingSamePage()
  {
    // True only when the new pane equals the pane of the page the event came from and the new
    // emission does not change content. For example, pane P on both sides with no content change
    // gives true.
    return this.getNewPane().equals(this.incomingEvent.getOriginPage().getPane())
        && !this.newPageInstance.isChangingContent();
  }

  // -----------------------------------------------------------------------------------------------

  public boolean isUIBuilder()
  {
    // Defaults to false, and subclasses may override it.
    return false;
  }
  
  // -----------------------------------------------------------------------------------------------

  protected final boolean isZombie()
  {
    return this.zombie;
  }

  // -----------------------------------------------------------------------------------------------

  public final void logTransition()
  {
    String extraMsg = "";
    
    String stateLogMsg = this.getNewStateVertex().logMsg(this);
    // The fields are added in order: the new state's own log text, then the extraLogFsm parts,
    // then the first error id, then the fatal errors.
    if (stateLogMsg != null)
    {
      extraMsg = extraMsg + ("\t" + stateLogMsg);
    }

    if (extraLogFsm != null)
    {
      extraMsg = extraMsg + ("\t" + extraLogFsm);
    }

    
    if ( this.getValidationContext().hasGlobalErrors() )
    {

      // try-with-resources closes the iterator even when the loop breaks early.
      try (ValidationItemsIterator ite = this.getValidationContext().getValidationItemsIterator())
      {
        ValidationItem item = null;
        while ( ite.hasNext() )
        {
          item = ite.next();
          if ( item.isError() && item.hasMessage() && item.getMessage().getInternalId() != null)
          {
            // Log only the first error message.
            break;
          }
          // Resetting item on each non-matching pass means item is non-null after the loop only if
          // the break was reached.
          item = null;
        }

        if ( item != null )
        {
          String lclId = item.getMessage().getInternalId();
          if ( lclId != null )
          {
            extraMsg = extraMsg + ("\t" + lclId);

            ValueWrapper vnode = item.getValidationNode();
            if ( vnode != null )
            {
              String lclPath = vnode.getPath().format();
              // The error id is followed by "=>" and the formatted path of the node that raised
              // it, when that node exists.
              extraMsg = extraMsg + ("=>" + lclPath);
            }
          }
        }
      }
    }
    
    if ( this.getValidationContext().hasGlobalFatalErrors() )
    {
      extraMsg = extraMsg + ("\tfatalErrors[" + this.getValidationContext().getDisplayFatalErrorsForLogs() + "]");
    }
    

    // Only single-thread events get the info line with the page and the extras. Other events log
    // only the event's display text at debug level, so the extras are not written.
    if ( this.incomingEvent.isDispatchedInSingleThread() )
    {
      VM.log.fsmInfoTransition(this.getDisplayPageForLog() + extraMsg, this);
    }
    else
    {
      VM.log.fsmDebugTransition(this.incomingEvent.getDisplayForLog(), this);
    }
    
  }

  // -----------------------------------------------------------------------------------------------

  public final void prepareAsEventDispatcher()
  {
    // Captures where the FSM currently is. These fields are kept separate from the new page fields
    // that dispatch fills in.
    this.currentStateVertex = this.getFSM().getCurrentState();
    this.currentPane = this.getFSM().getCurrentPane();
    
    this.incomingEvent._initialize(this);
  }
  
  // -----------------------------------------------------------------------------------------------

  protected final void setNewPageInstance( PageEmission newPageInstance)
  {
    this.newPageInstance = newPageInstance;
    // The page index is taken from the new emission's origin page emission.
    this.currentPageIndex = newPageInstance.getOriginPageEmission().getIndex();
  }

  // -----------------------------------------------------------------------------------------------

  public final void preValidate( UIComponentChangingValue component, String inputString, ValidationContext context)
  {
    // Looks up the value wrapper in the context that is passed in, which need not be this
    // builder's own context.
    ValueWrapper vv = context.getValueWrapper(component.getAspectPath(this));
    vv.preValidate(component, inputString);
  }

  // -----------------------------------------------------------------------------------------------

  public final void preValidateArray( UIComponentChangingValue component, String[] inputStringArray, ValidationContext context)
  {
    ValueWrapper vv = context.getValueWrapper(component.getAspectPath(this));

    OFormat format = component.lookupFormat(this);

    // Entries are mapped before prevalidation, and the component's format and optional flag are
    // passed along.
    String[] mappedStringArray = mapInputStringArray(component, inputStringArray);
    
    vv.preValidateArray( mappedStringArray, component.getAssociatedTNode(), format,
                         component.lookupIsOptionalValue() );
  }

  // -----------------------------------------------------------------------------------------------

  private String[] mapInputStringArray(UIComponentChangingValue component, final String[] inputStringArray)
  {
    if (inputStringArray == null )
    {
      // A null array passes through as null.
      return null;
    }

    String[] mappedStringArray = new String[inputStringArray.length];
    for (int i = 0; i < inputStringArray.length; i++)
    {
      String rawValue = inputStringArray[i];
      // Equality is tested on the code for null, so null entries stay null. For example, with code
      // "X", the input {"X","a"} becomes {null,"a"}.
      String mappedValue = component.getCodeForNull().equals(rawValue) ? null : rawValue;
      mappedStringArray[i] = mappedValue;
    }
    return mappedStringArray;
  }

  // -----------------------------------------------------------------------------------------------

  public final void recordTime(String id)
  {
    this.perfLogger.add( id );
  }

  // -----------------------------------------------------------------------------------------------

  public final void recordTimesDump()
  {
    VM.log.kernelInfoPerf(this.perfLogger, this);
  }

  // -----------------------------------------------------------------------------------------------

  public final void registerPrevalidatingComponent( UIComponentChangingValue component)
  {
    // These registration methods all forward to the page emission currently set as
    // newPageInstance.
    this.newPageInstance.registerPrevalidatingComponent(component);
  }

  // -----------------------------------------------------------------------------------------------

  public void unregisterPrevalidatingComponent( Path aNodePath)
  {
    this.newPageInstance.unregisterPrevalidatingComponent(aNodePath);
  }

  // -----------------------------------------------------------------------------------------------

  public final void unregisterPrevalidatingComponent( ParameterName anInputName )
  {
    this.newPageInstance.unregisterPrevalidatingComponent(anInputName);
  }

  // -----------------------------------------------------------------------------------------------

  public final int addAjaxComponent(UIComponent aComponent)
  {
    // Returns the number produced by the page emission.
    return this.newPageInstance.addAjaxComponent(aComponent);
  }

  // -----------------------------------------------------------------------------------------------

  public final void registerPrevalidatingUIForm( UIFormComponent aForm)
  {
    this.newPageInstance.registerPrevalidatingUIForm(aForm);
  }

  // -----------------------------------------------------------------------------------------------

  public void unregisterPrevalidatingUIForm( UIFormComponent aForm)
  {
    this.newPageInstance.unregisterPrevalidatingUIForm(aForm);
  }

  // -----------------------------------------------------------------------------------------------

  public final void setNewPane( TaggedPane newNewPane)
  {
    this.newPageInstance.setPane(newNewPane);
  }
  
  // -------------------------------------------------------------------------------

  protected void setZombie()
  {
    this.zombie = true;
  }

  // -----------------------------------------------------------------------------------------------

  /**
   * @see #registerPrevalidatingComponent(UIComponentChangingValue)
   */
  public final boolean shallRedisplayUserInput( UIComponentChangingValue component )
  {
    // The user's raw input is redisplayed only when the event is known and the same page is being
    // shown again.
    if ( incomingEvent.isUnknown()
         || ! this.isRedisplayingSamePage() )
    {
      return false;
    }

    Iterator<UIComponent> ite = this.incomingEvent.getEvent().getUIComponentsIterator(this.getLocale());
    // An event with no component iterator gives false.
    if ( ite == null )
    {
      return false;
    }

    // The component must be registered as prevalidating on the new page.
    if ( ! this.newPageInstance.containsPrevalidatingComponent( component ) )
    {
      return false;
    }

    while ( ite.hasNext() )
    {
      UIComponent componentStatic = ite.next();

      // Components are compared by reference. A component that belongs to the event's own
      // components is not redisplayed.
      if ( component == componentStatic )
      {
        return false;
      }
    }

    return true;
  }

  // -----------------------------------------------------------------------------------------------

  @Override
  public final String toString()
  {
    // Uses the multi-line dump with "\n" separators and the hash code.
    return new OToString(this)
        .appendItem(this.internalToString("\n"))
        .finishWithHashCode();
  }

  
  // -----------------------------------------------------------------------------------------------

  public final Path peekCurrentPath()
  {
    // Throws IndexOutOfBoundsException if the stack is empty.
    int index = this.currentPathsStack.size()-1;
    return this.currentPathsStack.get( index);
  }

  // -----------------------------------------------------------------------------------------------

  public final Path popCurrentPath()
  {
    int index = this.currentPathsStack.size()-1;
    // After the pop, the context is set to the new top. Popping the last entry empties the stack,
    // and the peek then throws IndexOutOfBoundsException.
    Path path = this.currentPathsStack.remove(index);
    this.context.setCurrentPath( this.peekCurrentPath());
    
    return path;
  }
  
  // -----------------------------------------------------------------------------------------------

  public final void pushCurrentPath( Path aPath )
  {
    this.currentPathsStack.add(aPath);
    
    // The context path always follows the top of the stack.
    this.context.setCurrentPath(aPath);
  }
  
  // -----------------------------------------------------------------------------------------------

  public abstract DisplayPolicyImpl getDisplayPolicy();
  
  // -----------------------------------------------------------------------------------------------

  public final RequestContext getRequestContext()
  {
    // The same instance is returned for the whole life of the builder.
    return this.requestContext;
  }
  
  // -----------------------------------------------------------------------------------------------

}
