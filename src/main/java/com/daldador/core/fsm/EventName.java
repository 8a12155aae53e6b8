/*
 * Creates validated, interned event names carrying three dispatch flags. Every factory goes
 * through forName, which checks the syntax, registers the first instance in a concurrent map and
 * rejects any later declaration of the same name with different flags. Reserved names get a fixed
 * prefix. resolve returns a registered instance, or else builds a new unregistered "unknown" name.
 * Because registered names are single instances, code such as isEndSession and the Undefined
 * checks can compare them with ==.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXPublicAddition;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

@EBXPublicAddition
public final class EventName
{
  // ATTRIBUTES
  private final String name;
  private final boolean dispatchedInSingleThread;
  private final boolean displayServiceComponent;// UI Client contract: distinguish between simple and full components events
  private final boolean checkCalledFromObsoletePage;// Triggered event(s) handling

  /**
   * Set after registration on the shared instance, and not compared by forName's consistency
   * checks.
   */
  private boolean displayResource;

  /**
   * Keyed by the full name, prefix included.
   */
  private static final ConcurrentMap<String, EventName> INSTANCES = new ConcurrentHashMap<>();

  /**
   * Prepended to reserved names and tested by isReserved.
   */
  private static final String RESERVED_PREFIX = "daldador";

  // InitialEventName
  @EBXInternalAPI public static final EventName InitialDefault = forReservedEventNameInTransition("InitialDefault");
  @EBXInternalAPI public static final EventName InitialMyProfile = forReservedEventNameInTransition("InitialMyProfile");
  @EBXInternalAPI public static final EventName InitialTimeOut = forReservedEventNameInTransition("InitialTimeOut");

  //Reserved
  protected static final EventName ExceptionInTransition = forReservedEventNameInTransition("ExceptionInTransition");
  /**
   * The HTTP-request variants are reserved but not dispatched in a single thread.
   */
  protected static final EventName ExceptionInHttpRequest = forReservedUIHttpRequest("ExceptionInHttpRequest");
  public static final EventName RejectedGuardInTransition = forReservedEventNameInTransition("RejectedGuardInTransition");
  public static final EventName RejectedGuardInHttpRequest = forReservedUIHttpRequest("RejectedGuardInHttpRequest");
  public static final EventName ObsoleteContext = forReservedEventNameInTransition("ObsoleteContext");
  public static final EventName ObsoletePage = forReservedEventNameInTransition("ObsoletePage");
  public static final EventName OutOfSequence = forReservedEventNameInTransition("OutOfSequence");
  public static final EventName HelpDefault = forReservedEventNameInTransition("Help");

  // EndEventName
  public static final EventName InternalTimeOut = forReservedEventNameInTransition("InternalTimeOut");
  public static final EventName InternalKill = forReservedEventNameInTransition("InternalKill");
  public static final EventName Destroy = forReservedEventNameInTransition("Destroy");


  // Undefined
  public static final EventName Undefined = forReservedEventNameInTransition("Undefined");

  //Reserved
  public static final EventName AjaxKeepSessionAlive = forUIHttpRequest("sessionAlive");


  // Resource
  public static final EventName IncludeResourceInPane =  forResource("IncludeResourceInPane");

  /**
   * Requires one or more letters, digits, underscores or hyphens. "save-draft_2" passes, while
   * "save draft" throws.
   */
  protected static final String EventNamePattern = "^[a-zA-Z0-9_-]+$";


  // CONSTRUCTORS
  private EventName(String name, boolean isDispatchedInSingleThread, boolean isDisplayingServiceComponent, boolean isCheckCalledFromObsoletePage)
  {
    this.name = name;
    this.dispatchedInSingleThread = isDispatchedInSingleThread;
    this.displayServiceComponent = isDisplayingServiceComponent;
    this.checkCalledFromObsoletePage = isCheckCalledFromObsoletePage;
  }


  // METHODES PUBLIQUES
  public static EventName forUIHttpRequest(String name)
  {
    return forName(name, false, false, true);
  }

  private static EventName forResource(String name)
  {
    // The resource flag is set on whatever instance registration returned.
    EventName eventName = forUIHttpRequest(name);
    eventName.displayResource = true;
    return eventName;
  }

  // This is for UI Services only : it may a priori not be single thread
  // but may be displaying a component, with outside Transition
  public static EventName forUIHttpRequestInUIServices(String name)
  {
    return forName(name, false, true, true);
  }

  private static EventName forReservedEventNameInTransition(String name)
  {
    // The prefix is added before validation, so "Help" is stored and checked as the prefixed name.
    return forName(RESERVED_PREFIX + name, true, false, true);
  }

  private static EventName forReservedUIHttpRequest(String name)
  {
    return forName(RESERVED_PREFIX + name, false, false, true);
  }

  // METHODES SPECIFIQUES
  @EBXInternalAPI
  public static EventName forName(String name)
  {
    // Plain names default to single-thread dispatch, no service component, and the obsolete-page
    // check on.
    return forNameInTransition(name);

  }

  // Here is the reference method for creation
  public static EventName forNameInTransition(String name)
  {
    return forNameInTransition(name, true);
  }

  public static EventName forNameInTransition(String name, boolean isCheckCalledFromObsoletePage)
  {
    // For events used in transitions
    return forName(name, true, false, isCheckCalledFromObsoletePage);
  }

  public static EventName forNameInUIServicesTransition(String name)
  {
    return forName(name, true, true, true);
  }


  // isDisplayingServiceComponent : means the event may display a service component
  private static EventName forName(String name, boolean isDispatchedInSingleThread, boolean isDisplayingServiceComponent, boolean isCheckCalledFromObsoletePage)
  {
    // Rejects null or empty names before the pattern check.
    if ((name == null) || (name.length() == 0))
    {
      throw new FsmConstructionException("Event must be not void.");
    }

    if (!Pattern.compile(EventNamePattern).matcher(name).matches())
    {
      throw new FsmConstructionException("Event has invalid syntax (value=" + name + "). Pattern is '" + EventNamePattern + "'.");
    }

    // Registration returns an existing instance whatever its flags, so the checks below catch
    // conflicts. For example, forUIHttpRequest("save") after forName("save") throws on
    // dispatchedInSingleThread.
    EventName eventName = registerEventName(name, isDispatchedInSingleThread, isDisplayingServiceComponent, isCheckCalledFromObsoletePage);
    if (eventName.isDispatchedInSingleThread() != isDispatchedInSingleThread)
    {
      throw new FsmConstructionException("Event already declared with a different specification: dispatchedInSingleThread");
    }
    if (eventName.isDisplayingServiceComponent() != isDisplayingServiceComponent)
    {
      throw new FsmConstructionException("Event already declared with a different specification: displayServiceComponent");
    }
    if (eventName.isCheckCalledFromObsoletePage() != isCheckCalledFromObsoletePage)
    {
      throw new FsmConstructionException("Event already declared with a different specification: checkCalledFromObsoletePage");
    }

    return eventName;  }

  private static EventName registerEventName(String aName, boolean isDispatchedInSingleThread, boolean isDisplayingServiceComponent, boolean isCheckCalledFromObsoletePage)
  {
    // A plain get avoids building an instance for names already registered.
    EventName eventNameFromInstances = INSTANCES.get(aName);
    if (null != eventNameFromInstances)
    {
      return eventNameFromInstances;
    }

    EventName eventName = new EventName(aName, isDispatchedInSingleThread, isDisplayingServiceComponent, isCheckCalledFromObsoletePage);
    // putIfAbsent makes concurrent registrations converge on one instance; a losing thread
    // discards its own object and returns the winner's.
    EventName eventNameInMap = INSTANCES.putIfAbsent(aName, eventName);
    if (null != eventNameInMap)
    {
      return eventNameInMap;
    }

    return eventName;
  }

  // =============== EventName Resolution =================================================================

  /**
   *
   * @param aName The name to resolve.<br><br>
   * 
   * @return An EventName with matching name or an "unknown" eventName if the given name matches no known EventName.<br>
   * An "unknown" eventName name begins "daldadorUnknown_"
   * <br/>
   * The result is Undefined if - and only if - the given name is null or empty.
   */
  public static EventName resolve(String aName)
  {
    // Only null or empty input yields Undefined.
    if (StringUtils.isEmpty(aName))
    {
      return Undefined;
    }

    synchronized (INSTANCES)
    {
      EventName eventName = INSTANCES.get(aName);
      if (eventName != null)
      {
        return eventName;
      }
    }

    // Unknown names are built fresh on each call and never registered, so two resolves of the same
    // unknown name give distinct objects that are not == to each other.
    return unknownEventName(aName);
  }

  private static EventName unknownEventName(String aName)
  {
    // The "daldadorUnknown_" prefix makes isReserved true for unknown names.
    return new EventName("daldadorUnknown_" + aName, true, false, true);
  }


  // PROPRIETES
  public String getString()
  {
    return name;
  }  
  
  
  protected boolean isEndSession()
  {
    // Identity comparison, which holds because these constants are the registered instances.
    return (this == InternalTimeOut) || (this == InternalKill) || (this == Destroy);
  }

  protected boolean isReserved()
  {
    // Also true for unknown names, which begin with the same prefix.
    return name.startsWith(RESERVED_PREFIX);
  }

  public boolean isDispatchedInSingleThread()
  {
    return dispatchedInSingleThread;
  }

  // UI Client contract: distinguish between simple and full components events
  public boolean isDisplayingServiceComponent()
  {
    return displayServiceComponent;
  }

  // Triggered event(s) handling
  public boolean isCheckCalledFromObsoletePage()
  {
    return checkCalledFromObsoletePage;
  }

  public boolean isDisplayResource()
  {
    return this.displayResource;
  }

  // OVERRIDDEN METHODS
  @Override
  public String toString()
  {
    return getString();
  }

}
