/*
 * Describes which request data an event takes and applies it in two phases. At compile time,
 * setupParams resolves each declared parameter to an input component of the state's pane, once per
 * locale, and caches the lists. At request time, handleEventParams pre-validates the implicit page
 * components and the declared parameters into the builder's validation context and stores local
 * parameters as local values. The components pre-validated for a request are kept in a
 * ThreadLocal, so getPrevalidatedComponentFromRequest returns what the same thread's last
 * handleEventParams produced. Equality ignores both caches.
 */
package com.daldador.core.fsm;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The parameters an event takes from its HTTP request. They are either void, implicit (the input
 * components of the page the request comes from), or declared: each declared parameter is a
 * mandatory request parameter whose value is pre-validated at the data model node its alias maps
 * to, and each local parameter (<code>$name</code>) is stored as a local value.
 */
@EBXInternalAPI
public final class EventParameters
{
  /**
   * A single shared instance for every event without parameters; isVoidParameters is true for it.
   */
  private static final EventParameters Void = new EventParameters(false, false, Collections.<ParameterName>emptyList());

  /**
   * When true, every prevalidating component of the origin page is pre-validated, whether or not
   * its input is in the request.
   */
  private final boolean implicitFromPage;

  /**
   * Like implicit from page, but only the components of the page whose input is in the request
   * are pre-validated.
   */
  private final boolean implicitFromRequest;

  /**
   * Both lists keep declaration order and any duplicates; they are filled only in the constructor
   * and are exposed through read-only iterators.
   */
  private final List<ParameterName> declaredParams = new ArrayList<ParameterName>();
  private final List<ParameterName> declaredLocalParams = new ArrayList<ParameterName>();

  /**
   * The input components of the declared parameters in the pane of the event's state, by locale.
   * Filled by setupParams.
   */
  private final Map<Locale, List<UIComponent>> _uiComponentsCache = new HashMap<Locale, List<UIComponent>>();

  /**
   * The components pre-validated by handleEventParams for the request handled by the current
   * thread.
   */
  private final ThreadLocal<List<UIComponentChangingValue>> prevalidatedComponentsFromRequest = new ThreadLocal<List<UIComponentChangingValue>>();


  private EventParameters(boolean isImplicitFromPage, boolean isImplicitFromRequest, List<ParameterName> parameterNames)
  {
    this.implicitFromPage = isImplicitFromPage;
    this.implicitFromRequest = isImplicitFromRequest;
    for (ParameterName pName : parameterNames)
    {
      // The names are split by isLocal; for example, the names a and $b give declaredParams [a]
      // and declaredLocalParams [$b]. Local names are later stored rather than pre-validated.
      if (pName.isLocal())
        this.declaredLocalParams.add(pName);
      else
        this.declaredParams.add(pName);
    }
  }


  /**
   * The event takes no parameter.
   */
  @EBXInternalAPI
  public static EventParameters voidParameters()
  {
    return Void;
  }

  /**
   * The event takes the input components of the page the request comes from.
   */
  @EBXInternalAPI
  public static EventParameters implicitFromPage()
  {
    // A new instance on every call; instances built this way still compare equal through equals.
    return new EventParameters(true, false, Collections.<ParameterName>emptyList());
  }

  public Iterator<ParameterName> getDeclaredParamsIterator()
  {
    // The iterator comes from an unmodifiable view, so its remove cannot change the list.
    return Collections.unmodifiableList(this.declaredParams).iterator();
  }

  public Iterator<ParameterName> getDeclaredLocalParamsIterator()
  {
    return Collections.unmodifiableList(this.declaredLocalParams).iterator();
  }

  /**
   * The components pre-validated from the request by the last call to handleEventParams in the
   * current thread; empty if none.
   */
  public List<UIComponentChangingValue> getPrevalidatedComponentFromRequest()
  {
    List<UIComponentChangingValue> result = this.prevalidatedComponentsFromRequest.get();
    // Null until handleEventParams has run on this thread.
    if (result == null)
      return Collections.emptyList();
    return result;
  }

  /**
   * The input components that belong to the event itself, or null for void parameters.
   */
  public Iterator<UIComponent> getUIComponentsIterator(Locale currentLocale)
  {
    // Null marks void parameters; declared parameters that found no component give an empty
    // iterator instead.
    if (isVoidParameters())
      return null;
    List<UIComponent> components = this._uiComponentsCache.get(currentLocale);
    // Empty when setupParams cached nothing for this locale, for example when there are no
    // declared parameters or the vertex is composite.
    if (components == null)
      return Collections.<UIComponent>emptyList().iterator();
    return components.iterator();
  }

  public boolean isImplicitFromPage()
  {
    return this.implicitFromPage;
  }

  public boolean isImplicitFromRequest()
  {
    return this.implicitFromRequest;
  }

  public boolean isVoidParameters()
  {
    // Void only when no source of parameters applies, so an implicitFromPage() instance is never
    // void.
    return !this.implicitFromPage && !this.implicitFromRequest && this.declaredParams.isEmpty() && this.declaredLocalParams.isEmpty();
  }

  /**
   * Reads the parameters from the request into the validation context. A missing declared
   * parameter throws FrontEndException.
   */
  public void handleEventParams(UIBuilder builder)
  {
    final ValidationContext context = builder.getValidationContext();
    final List<UIComponentChangingValue> prevalidated = new ArrayList<UIComponentChangingValue>();
    // The list is published before it is filled, so it replaces the previous request's list even
    // when a later step throws, and the components added before the failure stay visible.
    this.prevalidatedComponentsFromRequest.set(prevalidated);

    if (this.implicitFromPage || this.implicitFromRequest)
    {
      PageEmission originPage = builder.getIncomingEvent().getOriginPage();
      Iterator<UIComponentChangingValue> components = originPage.getPrevalidatingComponents();
      while (components.hasNext())
      {
        UIComponentChangingValue component = components.next();
        // Implicit from request skips the components whose input is not in the request.
        if (this.implicitFromRequest && builder.getOptionalRequestParameterValue(component.getWebName()) == null)
          continue;
        component.preValidate(builder, context);
        prevalidated.add(component);
      }
    }

    for (ParameterName pName : this.declaredParams)
    {
      String value = builder.getRequestParameterValue(pName.getName());
      // The value is pre-validated at the data model path that the parameter's alias maps to in
      // the machine's shortcuts.
      context.preValidate(builder.getFiniteStateMachine().getShortcuts().getPathForAlias(pName), value);
    }

    for (ParameterName pName : this.declaredLocalParams)
    {
      // Local values are stored exactly as read, without pre-validation.
      context.setLocal(pName, builder.getRequestParameterValue(pName.getName()));
    }
  }

  /**
   * Looks up the input component of each declared parameter in the pane of the state the event is
   * declared on. Only a simple state has a pane, so declared parameters are refused on composite
   * and final states.
   */
  protected void setupParams(EventCompiler compiler, StateVertex aStateVertex)
  {
    // Local parameters need no component, so an event with only local parameters caches nothing
    // here.
    if (this.declaredParams.isEmpty())
      return;

    // One error per declared parameter and no component lists cached; the same holds for a final
    // state below.
    if (aStateVertex.isCompositeState())
    {
      for (ParameterName pName : this.declaredParams)
        compiler.addMessage(CompilationMessages.get_EventParameters_CompositeState_Error(Severity.ERROR, pName.getName()));
      return;
    }
    if (aStateVertex.isFinalState())
    {
      for (ParameterName pName : this.declaredParams)
        compiler.addMessage(CompilationMessages.get_EventParameters_FinalState_Error(Severity.ERROR, pName.getName()));
      return;
    }
    // Any other kind of vertex is left without components and without a message.
    if (!aStateVertex.isSimpleState())
      return;

    TaggedPane pane = ((SimpleState) aStateVertex).getTaggedPane();
    // One list per locale, so a parameter that fails gets one message for each locale used.
    for (Locale locale : compiler.getLocalesUsed())
    {
      List<UIComponent> components = new ArrayList<UIComponent>();
      for (ParameterName pName : this.declaredParams)
      {
        try
        {
          UIComponent component = pane.getUIComponentChangingValue(pName, locale);
          // A missing component is reported and left out, so a locale's list can be shorter than
          // declaredParams.
          if (component == null)
            compiler.addMessage(CompilationMessages.get_EventParameters_Alias_Invalid(Severity.ERROR, pName.getName()));
          else
            components.add(component);
        }
        catch (RuntimeException ex)
        {
          compiler.addMessage(CompilationMessages.get_EventParameters_Failure(ex, pName.getName()));
        }
      }
      // Replaces any list cached by an earlier setup for the same locale.
      this._uiComponentsCache.put(locale, components);
    }
  }


  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!(x instanceof EventParameters))
      return false;
    EventParameters other = (EventParameters) x;
    // The components found at setup are not compared.
    return other.implicitFromPage == this.implicitFromPage
        && other.implicitFromRequest == this.implicitFromRequest
        && other.declaredParams.equals(this.declaredParams)
        && other.declaredLocalParams.equals(this.declaredLocalParams);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (this.implicitFromPage ? 1231 : 1237);
    result = prime * result + (this.implicitFromRequest ? 1231 : 1237);
    // List hashes depend on order, which matches the order-sensitive list equality in equals.
    result = prime * result + this.declaredParams.hashCode();
    result = prime * result + this.declaredLocalParams.hashCode();
    return result;
  }

}
