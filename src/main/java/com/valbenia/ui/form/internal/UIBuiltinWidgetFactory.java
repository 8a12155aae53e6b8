package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Base implementation for the factories of built-in {@link MdwWidget} implementations.
 * <br>It holds the properties common to all factories and applies them on the created widgets.
 * 
 * <br><br>
 * 
 */
@EBXInternalAPI
public abstract class UIBuiltinWidgetFactory<T extends MdwWidget> implements UIWidgetFactory<T>
  {

  //
  // Properties
  //
  private boolean isEditorDisabled = false;


  //
  // Implementation
  //
  
  protected abstract boolean isAvailableForType(final MdwNodeSpec aSpec);

  
  /**
   * Editor-disabled is applied before initialize_core, so subclass initialization may override it.
   * The factory default is false.
   */
  protected final void initialize(T aWidget)
    {
    aWidget.setEditorDisabled(isEditorDisabled());
    initialize_core(aWidget);
    }

  protected abstract void initialize_core(T aWidget);
  
  public final boolean isEditorDisabled()
    {
    return isEditorDisabled;
    }

  public final void setEditorDisabled(final boolean aBoolean)
    {
    isEditorDisabled = aBoolean;
    }
  
  }
