package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventInstance;
import com.daldador.core.fsm.StateVertex;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormComponent;
import com.valbenia.ui.form.widget.UICustomWidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Useful to recognize the current page during the emission of the contents
 * (especially internal events like widget events).
 * <p>
 * Useful collections are contained in the page emission to speed up treatments
 * (addressing and selection of widgets that launch pre-validation ...).
 * <p>
 * Holds the information of the UI Page and especially the
 * pane of the position containing the widget that launch pre-validation.
 */
@EBXInternalAPI
public class PageEmission
{
  protected static final String InitialPageIndex = "I";
  /**
   * A random index is 32 characters long, so it can never equal these one-letter values.
   */
  protected static final String UndefinedPageIndex = "U";

  /**
   * A sub page index is its parent's index plus this suffix, for example "U" becomes "U_subPage".
   */
  protected static final String SUB_PAGE_ID = "_subPage";
  /**
   * Page emission of the undefined page.
   */
  public static final PageEmission UndefinedPageEmission = new PageEmission();

  /**
   * Id of the page.
   */
  private String index;
  /**
   * Event resulting this page.
   */
  private final EventInstance resultingFrom;

  /**
   * State of the emission.
   */
  private StateVertex state = StateVertex.UndefinedStateVertex;
  /**
   * Emitted pane.
   */
  private TaggedPane pane = TaggedPane.Undefined;
  /**
   * List of <code>UIComponent</code> that launch prevalidation
   */
  private final List<UIComponentChangingValue> prevalidatingComponents = new ArrayList<UIComponentChangingValue>();
  /**
   * Prevalidating components keyed by inputName.
   * 
   */
  private final Map<String, UIComponentChangingValue> prevalidatingComponentsForAPV = new HashMap<String, UIComponentChangingValue>();
  /**
   * List of <code>UIFormComponent</code> that launch prevalidation
   */
  private final List<UIFormComponent> prevalidatingUIForms = new ArrayList<UIFormComponent>();

  /**
   * List of AJAX <code>UIComponent</code>, addressed by their position.
   */
  private final List<UIComponent> ajaxComponents = new ArrayList<UIComponent>();

  /**
   * Whether this page emission is changing content.
   * 
   */
  private boolean isChangingContent = false;

  /**
   * True if this page is obsolete.
   */
  private boolean isObsolete = false;

  /**
   * Set by cleanComponentLists and never reset in this class.
   */
  private boolean hasBeenCleaned = false;

  /**
   * Sub page of this page, if any.
   */
  private PageEmission subPage;

  /**
   * Number of error messages
   */
  private int errorQty = 0;

  /**
   * Number of warning messages
   */
  private int warnQty = 0;

  /**
   * Number of info messages
   */
  private int infoQty = 0;

  /**
   * Creates the undefined page emission.
   */
  protected PageEmission()
  {
    // Normally instantiated only once, for UndefinedPageEmission
    super();
    // Only the shared undefined page should use this constructor. Its origin lookup returns itself
    // because resultingFrom is UndefinedEvent.
    this.index = UndefinedPageIndex;
    this.resultingFrom = EventInstance.UndefinedEvent;
  }

  protected PageEmission(PageEmission parentPage, EventInstance resultingFromEvent)
  {
    // createNewSubPage refuses to nest, so pages built through it carry the suffix only once.
    this.index = parentPage.index + SUB_PAGE_ID;
    this.resultingFrom = resultingFromEvent;
  }

  /**
   * Creates a page emission with a random index.
   * 
   * @param resultingFromEvent
   *          Event resulting this page
   */
  protected PageEmission(EventInstance resultingFromEvent)
  {
    super();
    // Fixed length of 32 base-36 characters.
    this.index = VM.randomGenerator.nextBase36String(32);
    this.resultingFrom = resultingFromEvent;
  }

  /**
   * @param sb
   *          <code>StringBuilder</code> to which the components are appended.
   */
  public final synchronized void displayPrevalidatingComponents(StringBuilder sb)
  {
    // Iterates a copy while holding the lock, so the registration list is not changed during the
    // loop.
    Iterator<UIComponentChangingValue> ite = getPrevalidatingComponents();
    while (ite.hasNext())
    {
      UIComponentChangingValue component = ite.next();
      sb.append("\t\t").append(component).append(TextUtils.LINE_SEPARATOR);
    }
  }

  /**
   * Returns the errorQty.
   * 
   * @return Returns the errorQty.
   */
  public final int getErrorQty()
  {
    return this.errorQty;
  }

  /**
   * Returns an identifer of this page.
   * 
   * @return Returns the index.
   */
  public final String getIndex()
  {
    return this.index;
  }

  /**
   * Returns the infoQty.
   * 
   * @return Returns the infoQty.
   */
  public final int getInfoQty()
  {
    return this.infoQty;
  }

  /**
   * @return Returns the pageEmissionOriginatingCurrentEventInstance.
   */
  public final synchronized PageEmission getOriginPageEmission()
  {
    // Compared by identity. Pages created from the undefined event report UndefinedPageEmission
    // and skip getOriginPage.
    if (this.resultingFrom == EventInstance.UndefinedEvent)
    {
      return UndefinedPageEmission;
    }
    // This is not the originOfCurrentCommand it is the originEvent generated by the controlled transition that run the current command
    return this.resultingFrom.getOriginPage();
  }

  /**
   * Returns the tab of this page.
   * 
   * @return Returns the pane.
   */
  public final TaggedPane getPane()
  {
    return this.pane;
  }

  /**
   * Returns an iterator on a copy of prevalidatingComponents, containing all the components that launch prevalidation.
   * The copy prevents {@code ConcurrentModificationException} when iterating.
   * 
   * @return Returns an Iterator on the components launching prevalidation.
   */
  public final synchronized Iterator<UIComponentChangingValue> getPrevalidatingComponents()
  {
    return new ArrayList<UIComponentChangingValue>(this.prevalidatingComponents).iterator();
  }

  /**
   * Returns an iterator on a copy of the AJAX components.
   */
  public final synchronized Iterator<UIComponent> getAjaxComponents()
  {
    return new ArrayList<UIComponent>(this.ajaxComponents).iterator();
  }

  public final synchronized UIComponentChangingValue getPrevalidatingComponent(ParameterName parameterName)
  {
    // Returns null when no component is registered under that name.
    return this.prevalidatingComponentsForAPV.get(parameterName.getName());
  }

  public final synchronized UIComponentChangingValue getPrevalidatingComponent(String webName)
  {
    return this.prevalidatingComponentsForAPV.get(webName);
  }

  /**
   * Returns true if aComponent launch prevalidation.
   * 
   * @param aComponent
   *          <code>UIComponent</code>
   */
  protected final synchronized boolean containsPrevalidatingComponent(UIComponent aComponent)
  {
    return this.prevalidatingComponents.contains(aComponent);
  }

  /**
   * Returns true if a component is registered for the input name webName.
   * @param webName String
   * @return boolean
   */
  public synchronized boolean containsPrevalidatingComponentForParameterName(String webName)
  {
    return this.prevalidatingComponentsForAPV.containsKey(webName);
  }

  /**
   * The returned position is the handle used by getAjaxComponent. A component added twice gets a
   * second position. Positions stay valid until cleanComponentLists empties the list.
   */
  public final synchronized int addAjaxComponent(UIComponent aComponent)
  {
    this.ajaxComponents.add(aComponent);
    return this.ajaxComponents.size() -1;
  }
  public final synchronized UIComponent getAjaxComponent(int index)
  {
    // An out-of-range or negative index, including any index after cleaning, returns null instead
    // of throwing.
    if (index >= 0 && index < this.ajaxComponents.size())
    {
      return this.ajaxComponents.get(index);
    }
    return null;
  }
  /**
   * The event that results in this page.
   */
  protected final EventInstance getResultingFrom()
  {
    return this.resultingFrom;
  }

  public final StateVertex getStateVertex()
  {
    return this.state;
  }

  /**
   * Returns the warnQty.
   * 
   * @return Returns the warnQty.
   */
  public final int getWarningQty()
  {
    return this.warnQty;
  }

  /**
   * Whether this page emission is changing content.
   * 
   */
  protected final boolean isChangingContent()
  {
    return this.isChangingContent;
  }

  /**
   * Attaches the component to this page, unless it is already attached or is a
   * disabled custom widget. It is also registered by its input name.
   * 
   * @param component
   *          <code>UIComponentChangingValue</code> component that launch prevalidation.
   */
  protected final synchronized void registerPrevalidatingComponent(UIComponentChangingValue component)
  {
    // The duplicate check uses equals and comes before the disabled check. An already attached
    // component is left as it is, even if it is now disabled.
    if (this.prevalidatingComponents.indexOf(component) == -1)
    {
      if (UICustomWidgetUtils.isCustomWidgetDisabled(component))
      {
        return;
      }
      this.prevalidatingComponents.add(component);
      registerPrevalidatingComponentForAPV(component);
    }
  }

  /**
   * Registers the component by its input name, unless it is a disabled custom
   * widget. It is not added to the list of prevalidating components.
   * 
   */
  public final synchronized void registerPrevalidatingComponentForAPV(UIComponentChangingValue component)
  {
    if (UICustomWidgetUtils.isCustomWidgetDisabled(component))
    {
      return;
    }
    // put replaces any earlier component with the same input name, so the last registration wins.
    this.prevalidatingComponentsForAPV.put(component.getInputName(), component);
  }

  /**
   * Detaches the component from this page.
   * 
   * @param component
   *          <code>UIComponentChangingValue</code>
   */
  protected final synchronized void unregisterPrevalidatingComponent(UIComponentChangingValue component)
  {
    // Removal works by name, so every component registered under that name is dropped, not only
    // this instance.
    unregisterPrevalidatingComponent(component.getAlias());
  }

  protected final synchronized void unregisterPrevalidatingComponent(Path aNodePath)
  {
    unregisterPrevalidatingComponent(ParameterName.forPath(aNodePath));
  }

  protected final synchronized void unregisterPrevalidatingComponent(ParameterName anInputName)
  {
    final String inputNameString = anInputName.getName();
    /*
     * Loop on the whole list and remove every component with the same
     * inputName
     */
    for (int i = this.prevalidatingComponents.size() - 1; i >= 0; i--)
    {
      UIComponentChangingValue aComponent = this.prevalidatingComponents.get(i);

      if (aComponent.getInputName().equals(inputNameString))
      {
        // Safe because the loop runs from the end. Removing index i shifts only elements that were
        // already visited.
        this.prevalidatingComponents.remove(i);
      }
    }
    // The map entry is removed even when no list entry matched, for example after registration
    // through registerPrevalidatingComponentForAPV only.
    this.prevalidatingComponentsForAPV.remove(inputNameString);
  }

  protected final synchronized void registerPrevalidatingUIForm(UIFormComponent aForm)
  {
    // Duplicates are ignored, so unregisterPrevalidatingUIForm's single remove clears the form
    // completely.
    if (this.prevalidatingUIForms.contains(aForm))
    {
      return;
    }
    this.prevalidatingUIForms.add(aForm);
  }

  protected final synchronized void unregisterPrevalidatingUIForm(UIFormComponent aForm)
  {
    this.prevalidatingUIForms.remove(aForm);
  }

  public final synchronized Iterator<UIFormComponent> getPrevalidatingUIForms()
  {
    return new ArrayList<UIFormComponent>(this.prevalidatingUIForms).iterator();
  }

  /**
   * Sets whether this page emission is changing content.
   * 
   */
  public final void setIsChangingContent(boolean newIsChangingContent)
  {
    this.isChangingContent = newIsChangingContent;
  }

  /**
   * Sets the tab of this page.
   * 
   * @param newPane
   *          The pane to set.
   */
  public final void setPane(TaggedPane newPane)
  {
    this.pane = newPane;
  }

  /**
   * Sets the state of this emission.
   * 
   * @param newState
   *          <code>StateVertex</code> may not be <code>null</code>
   */
  public final synchronized void setState(StateVertex newState)
  {
    if (newState == null)
    {
      // Rejects null so the state is never null; it starts as UndefinedStateVertex.
      throw new PreconditionFailure("Null state not allowed");
    }
    this.state = newState;
  }

  @Override
  public final synchronized String toString()
  {
    return new OToString(this).appendKeyValue("index", this.index).appendKeyValue("state", this.state)
        .appendKeyValue("pane", this.pane).appendKeyValue("isSubPage", isSubPage()).appendKeyValue("isObsolete", this.isObsolete)
        .finish();
  }

  public final boolean isObsolete()
  {
    return this.isObsolete;
  }

  public final boolean hasBeenCleaned()
  {
    return this.hasBeenCleaned;
  }

  protected final synchronized void setObsolete(boolean isObsolete)
  {
    // The shared undefined page is never marked obsolete.
    if (UndefinedPageEmission.equals(this))
    {
      return;
    }

    this.isObsolete = isObsolete;
    if (this.subPage != null)
    {
      // The flag propagates to the sub page, so both become obsolete or current together.
      this.subPage.setObsolete(isObsolete);
    }
  }

  final void cleanComponentLists()
  {
    // The shared undefined page is never cleared or flagged as cleaned.
    if (UndefinedPageEmission.equals(this))
    {
      return;
    }
    // Iterators handed out earlier are built on copies and keep their elements after this clear.
    this.prevalidatingComponents.clear();
    this.prevalidatingComponentsForAPV.clear();
    this.ajaxComponents.clear();
    this.prevalidatingUIForms.clear();
    if (this.subPage != null)
    {
      // Cleaning recurses into the sub page before this page is flagged.
      this.subPage.cleanComponentLists();
    }
    this.hasBeenCleaned = true;
  }

  protected final synchronized PageEmission createNewSubPage(EventInstance resultingFromEvent)
  {
    // Only one level of sub page is allowed. This relies on isSubPage returning true for sub
    // pages.
    if (isSubPage())
    {
      throw new IllegalStateException("Cannot create a sub page as a child of a sub page.");
    }
    // Replaces any earlier sub page, which setObsolete and cleanComponentLists will no longer
    // reach.
    this.subPage = new SubPageEmission(this, resultingFromEvent);
    return this.subPage;
  }

  protected final synchronized PageEmission getSubPage()
  {
    if (this.subPage == null)
    {
      // Returns the shared undefined page rather than null, so callers need no null check.
      return UndefinedPageEmission;
    }
    return this.subPage;
  }

  public boolean isSubPage()
  {
    // A plain page is never a sub page, so createNewSubPage accepts it.
    return false;
  }

  protected final void setErrorQty(int errorQty)
  {
    this.errorQty = errorQty;
  }

  protected final void setWarningQty(int warnQty)
  {
    this.warnQty = warnQty;
  }

  protected final void setInfoQty(int infoQty)
  {
    this.infoQty = infoQty;
  }

  /**
   * @param aIndex
   *          The index to set.
   */
  public final void setIndex(String aIndex)
  {
    // Sub pages created after this call take the new index as their prefix. Existing sub pages
    // keep the old one.
    this.index = aIndex;
  }
}
