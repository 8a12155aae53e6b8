package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;

/**
 * @internal
 */
@EBXInternalAPI
public abstract class UIAtomicWithEnumerationItemFactory<T extends MdwAtomicWithEnumerationItem> extends UIAtomicWithEnumerationFactory<T>
  {
  /**
   * The index defaults to 0 and the label to disabled. initialize_atomicWidgetWithEnumeration does
   * not pass either one to the widget.
   */
  private int index = 0;
  private boolean isLabelEnabled = false;


  @Override
  protected final void initialize_atomicWidgetWithEnumeration(final T aWidget)
    {
    initialize_atomicWidgetWithEnumerationItem(aWidget);
    }
  
  protected abstract void initialize_atomicWidgetWithEnumerationItem(final T aWidget);


  /**
   * Returns the 'Index' property.
   *
   * @return The index value.
   */
  public final int getIndex()
    {
    return index;
    }

  /**
   * Sets the 'Index' property.
   *
   * @param aIndex The desired index value.
   * @see #getIndex()
   */
  public final void setIndex(final int aIndex)
    {
    // There is no range check; any int, including a negative one, is stored.
    index = aIndex;
    }


  public final boolean isLabelEnabled()
    {
    return isLabelEnabled;
    }

  public final void setLabelEnabled(final boolean aBoolean)
    {
    isLabelEnabled = aBoolean;
    }

  }
