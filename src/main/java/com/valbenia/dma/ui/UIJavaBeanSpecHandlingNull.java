package com.valbenia.dma.ui;

import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

/**
 * Delegates display, edition and input validation to a new UIJavaBeanSpec.<br>
 * It inherits from AbstractUIBeanHandlingInheritance, so it manages when Java beans are null.
 */
public final class UIJavaBeanSpecHandlingNull
  extends AbstractUIBeanHandlingInheritance
{
	// Delegates

    @Override
    public void addForDisplay(UIResponseContext uiContext)
    {
        new UIJavaBeanSpec().addForDisplay(uiContext);
    }

    @Override
    public void addForEdit(UIResponseContext uiContext)
    {
        new UIJavaBeanSpec().addForEdit(uiContext);
    }

    @Override
    public void validateInput(UIRequestContext uiContext)
    {
        new UIJavaBeanSpec().validateInput(uiContext);
    }
}
