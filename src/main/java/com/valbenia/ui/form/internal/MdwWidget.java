package com.valbenia.ui.form.internal;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * 
 * Base class for each implementation UI widget.
 * 
 * @internal
 * 
 */
@EBXInternalAPI
public abstract class MdwWidget implements UIWidget, Cloneable
  {

  //
  // Public properties 
  //

  /** The prefixed path of the node the widget is attached to. */
  private Path path;

  /**
   * The default is false; factories overwrite it through UIBuiltinWidgetFactory.initialize.
   */
  private boolean isEditorDisabled = false;

  /**
   * Null means no specific mode has been set. In that state both isAjaxPrevalidationEnabled and
   * isAjaxValueSynchEnabled report true.
   */
  private MdwAjaxSynchMode ajaxSynchronizationMode;


  /**
   * Indicates that the HTML <code>form</code> node (where the widget is rendered) must be specified as an argument of its associated JS <code>callFunction</code>.
   */
  private boolean isJSFormNodeEnabled = false;

  /** Defines tooltip (if any). */
  private UserMessage tip;


  /** Allows to set a specific DOM identifier for HTML rendering */
  private String htmlId = null;

  //
  // Properties internally exposed
  //

  private boolean disableSetToNullButton = false;


  private boolean readOnlyForAPV = false;

  /**
   * Constructor called by concrete subclasses.
   *
   * @param aPrefixedNodePath The node where widget will be attached. Note: It <b>must</b> already be a prefixed path.
   */
  protected MdwWidget(final Path aPrefixedNodePath)
    {
    path = aPrefixedNodePath;
    }


  /**
   * Exposed to concrete implementation of {@link MdwWidget}.
   * <br>To create a specific instance of {@link com.daldador.core.ui.component.UIComponentChangingValue}.
   *
   * @param aValidationContext  The validation context given to the created component.
   * @return The created instance.
   */
  protected abstract UIComponentChangingValue buildComponent(final ValidationContext aValidationContext);

  //
  // Interface 'UIWidget'
  //
  /**
   * Returns the linked node related to this widget.
   * @return The node prefixed path.
   */
  public final Path getPath()
    {
    return path;
    }

  /**
   * Sets the updated node into this widget during the life cycle.
   * <br>Please, use with caution and only during the visit of UI widget factory.
   * @param aPathToActualValue The node prefixed path, where the effective data/value is stored.
   */
  public final void setPathToActualValue(final Path aPathToActualValue)
    {
    // This replaces the path given at construction; getPath and toString reflect the new value
    // from then on.
    path = aPathToActualValue;
    }

  /**
   * Returns whether the Ajax prevalidation is enabled.
   *
   * @return <code>true</code> if no specific synchronization mode is set or if the set mode is APV.
   */
  public final boolean isAjaxPrevalidationEnabled()
    {
    if (ajaxSynchronizationMode == null)
      {
      return true; // By default.
      }
    return ajaxSynchronizationMode.isAPV();
    }
  
  /**
   * This separates the null default from an explicitly chosen mode, because both can report Ajax
   * as enabled.
   */
  public final boolean isSpecificAjaxSynchMode()
    {
    return ajaxSynchronizationMode != null;
    }

  /**
   * @param aBoolean  The desired state.
   */
  public final void setAjaxPrevalidationEnabled(boolean aBoolean)
    {
    // Any current mode is replaced. True always yields APV, and false always yields NONE.
    if (aBoolean)
      {
      setAjaxSynchMode(MdwAjaxSynchMode.APV);
      }
    else
      {
      setAjaxSynchMode(MdwAjaxSynchMode.NONE);
      }
    }

  /**
   * @return Returns <code>true</code> if no specific synchronization mode is set or if the set mode is AVS.
   */
  public final boolean isAjaxValueSynchEnabled()
    {
    if (ajaxSynchronizationMode == null)
      {
      return true; // By default 
      }
    return ajaxSynchronizationMode.isAVS();
    }
  
  /**
   * @param aBoolean  The desired state.
   */
  public final void setAjaxValueSynchEnabled(boolean aBoolean)
    {
    // Disable call of "AjaxValueSynch"?
    if (!aBoolean)
      {
      // NONE is set whatever the current mode is, so an APV mode is overwritten as well.
      setAjaxSynchMode(MdwAjaxSynchMode.NONE);
      }
    else
      {
      // Keep the current mode if "AjaxPrevalidation" is already enabled
      if (!isAjaxPrevalidationEnabled())
        {
        setAjaxSynchMode(MdwAjaxSynchMode.AVS);
        }
      }
    }
  
  protected final void setAjaxSynchMode(MdwAjaxSynchMode aSynchMode)
    {
    ajaxSynchronizationMode = aSynchMode;
    // The form-node flag is only ever turned on here. Switching later to a non-Ajax mode or to
    // null does not clear it; only setJSFormNodeEnabled can.
    if (ajaxSynchronizationMode != null && ajaxSynchronizationMode.isAjax())
      {
      // A specific ajax synch mode is set, so specify the <form> node name as an argument of JS callFunction
      isJSFormNodeEnabled = true;
      }
    }
  
  protected final MdwAjaxSynchMode getAjaxSynchMode()
    {
    return ajaxSynchronizationMode;
    }
  
  /**
   * @return Returns <code>true</code> if well specified/set, other if it is not.
   * @see com.valbenia.ui.form.widget.UIWidget#setEditorDisabled(boolean).
   */
  @Override
  public final boolean isEditorDisabled()
    {
    return isEditorDisabled;
    }

  /**
   * Sets the 'EditorDisabled' property.
   * @param aBoolean  The desired state.
   * @see #isEditorDisabled().
   */
  @Override
  public final void setEditorDisabled(boolean aBoolean)
    {
    this.isEditorDisabled = aBoolean;
    }

  /** @internal */
  public final boolean isJSFormNodeEnabled()
    {
    return isJSFormNodeEnabled;
    }

  /** @internal */
  public final void setJSFormNodeEnabled(boolean aBoolean)
    {
    this.isJSFormNodeEnabled = aBoolean;
    }

  //
  // Object<-MdwWidget
  //
  @Override
  public final String toString()
    {
    // This needs a non-null path, because format() is called on it.
    return new OToString(this).
      appendItem(this.getPath().format()).
      finishWithHashCode();
    }

  //
  // Internal interface, exposed through Mdw_Bridge
  //

  protected final boolean isDisableSetToNullButton()
    {
    // These protected accessors are reached from outside the hierarchy through Mdw_Bridge.
    return disableSetToNullButton;
    }

  protected final void setDisableSetToNullButton(boolean disableSetToNullButton)
    {
    this.disableSetToNullButton = disableSetToNullButton;
    }

  protected final void setTip(final UserMessage aTip)
    {
    this.tip = aTip;
    }

  protected final UserMessage getTip()
    {
    return tip;
    }

  /**
   * Defines whether this widget replaces the list component.
   *
   * @return <code>true</code> if the widget replaces the list component, <code>false</code> otherwise (default).
   */
  public boolean isWidgetReplacingListComponent()
    {
    // Subclasses override this to return true.
    return false;
    }
  
  /**
   * Returns the Factory object related to a Widget implementation. 
   * 
   * @return The factory.
   * 
   */
  protected abstract UIWidgetFactory<? extends UIWidget> getFactory();

  /**
   * @internal
   */
  public final MdwWidget getCopy()
    {
    try
      {
      // The class implements Cloneable, so Object.clone does not throw here. The copy is shallow:
      // path, tip, mode and htmlId references are shared with the original.
      return (MdwWidget) clone();
      }
    catch (CloneNotSupportedException anEx)
      {
      // Impossible case...
      throw new ShouldNotBeThrownException(anEx);
      }
    }

  
  public final boolean isReadOnlyForAPV()
    {
    return readOnlyForAPV;
    }
  
  public final void setReadOnlyForAPV(boolean aState)
    {
    readOnlyForAPV = aState;
    }
  public final String getHtmlId()
    {
    return htmlId;
    }

  public final void setHtmlId(String htmlId)
    {
    this.htmlId = htmlId;
    }
  }
