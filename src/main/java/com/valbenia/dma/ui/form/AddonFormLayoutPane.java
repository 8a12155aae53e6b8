/*
 * Lays out the Addon form as one table of rows, with the name row shown in every case.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

/**
 * The form pane displaying an Addon.
 */
public final class AddonFormLayoutPane implements UIFormPane
{

  @Override
  public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
  {
    aWriter.startTableFormRow();
    aWriter.addFormRow(MetaModel_All._Root_Addons._Name);

    // Version and activated rows are left out while a record is being created, so a new Addon
    // shows only its name.
    if (!aContext.isCreatingRecord())
    {
      aWriter.addFormRow(MetaModel_All._Root_Addons._Version);
      aWriter.addFormRow(MetaModel_All._Root_Addons._Activated);
    }

    aWriter.endTableFormRow();
  }
}
