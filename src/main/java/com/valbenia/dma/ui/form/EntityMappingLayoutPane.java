/*
 * Writes the entity mapping record as one table of form rows, path first and then entity name,
 * ignoring the form context.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

public final class EntityMappingLayoutPane implements UIFormPane
  {
    @Override
    public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
      {
         aWriter.startTableFormRow();
           aWriter.addFormRow(MetaModel_All._Root_EntityMappings._Path);
           aWriter.addFormRow(MetaModel_All._Root_EntityMappings._EntityName);
         aWriter.endTableFormRow();
        
      }
  }
