/*
 * Adds one step to the atomic factory initialisation chain: initialize_atomicWidget is sealed and
 * hands the widget to initialize_atomicWidgetWithEnumeration, which subclasses implement.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;

/**
 * @internal
 */
@EBXInternalAPI
public abstract class UIAtomicWithEnumerationFactory<T extends MdwAtomicWithEnumeration>
                                                   extends UIAtomicWidgetFactory<T>
  {

  @Override
  protected final void initialize_atomicWidget(T aWidget)
    {
    initialize_atomicWidgetWithEnumeration(aWidget);
    }

  protected abstract void initialize_atomicWidgetWithEnumeration(T aWidget);

  }
