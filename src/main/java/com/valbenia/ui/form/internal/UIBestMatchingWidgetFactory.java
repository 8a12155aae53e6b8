/*
 * Creates best-matching widgets at the context path; since initialize_core and setup do nothing,
 * initialize only applies the editor-disabled flag.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

public final class UIBestMatchingWidgetFactory extends UIBuiltinWidgetFactory<MdwBestMatchingWidget>
  {
  @Override
  public MdwBestMatchingWidget newInstance(WidgetFactoryContext aContext)
    {
    MdwBestMatchingWidget bestMatching = MdwBestMatchingWidget.newInstance(aContext.getPath());
    initialize(bestMatching);
    return bestMatching;
    }

  @Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec)
    {
    // Accepts every node spec, whatever its type or flags.
    return true;
    }

  @Override
  protected void initialize_core(MdwBestMatchingWidget aWidget)
    {
    // NOP
    }

  @Override
  public void setup(WidgetFactorySetupContext aContext)
    {
    // NOP
    }
 
  }
