/*
 * Wraps UIInformation in the inheritance-handling base class by forwarding display, edit and
 * validation to a new UIInformation on each call. Rendering therefore matches UIInformation
 * exactly.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIInformationHandlingNull extends AbstractUIBeanHandlingInheritance
{
  /**
   * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public void addForDisplay(final UIResponseContext aResponse)
  {
    // A new instance per call keeps this wrapper stateless.
    new UIInformation().addForDisplay(aResponse);
  }

  /**
   * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public void addForEdit(final UIResponseContext aResponse)
  {
    new UIInformation().addForEdit(aResponse);
  }

  /**
   * @see com.valbenia.ui.UIBeanEditor#validateInput(com.valbenia.ui.UIRequestContext)
   */
  @Override
  public void validateInput(final UIRequestContext aRequest)
  {
    // UIInformation does not override validateInput, so this call runs the behaviour it inherits
    // from UIBeanEditor.
    new UIInformation().validateInput(aRequest);
  }

}
