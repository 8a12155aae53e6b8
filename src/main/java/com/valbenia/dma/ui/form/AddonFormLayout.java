/*
 * Supplies the form used for Addons: its body is an AddonFormLayoutPane and its header has the
 * services menu removed.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormHeader;

/**
 * The {@link UIForm} displaying Addons
 */
@EBXReflection
public final class AddonFormLayout extends UIForm
{

  @Override
  public void defineBody(final UIFormBody aBody, final UIFormContext aContext)
  {
    // A new pane instance is created on every call to defineBody.
    aBody.setContent(new AddonFormLayoutPane());
  }

  @Override
  public void defineHeader(final UIFormHeader aHeader, final UIFormContext aContext)
  {
    aHeader.removeServicesMenu();
  }
}
