package com.daldador.core.ui.configuration;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;

/** Default implementation of {@link UISncAbstractVC} */
@EBXInternalAPI
public class UISncDefaultVC extends UISncAbstractVC
{
  // PROTECTED
  @Override
  protected void doResponse(final UIComponentChangingValue component, final UIBuilder builder)
  {
    // do nothing
  }
}
