/*
 * Writes a replication record as one table of form rows, in fixed order: name, then the data
 * space, data set, refresh and tables properties. The form context is not consulted, so every
 * record gets the same layout.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

public final class ReplicationFormLayoutPane implements UIFormPane
  {
    @Override
    public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
      {
         aWriter.startTableFormRow();
           // Row order here is the display order; moving a line moves that field on screen.
           aWriter.addFormRow(MetaModel_All._Root_Replications._Name);
           aWriter.addFormRow(MetaModel_All._Root_Replications._Properties_DataSpace);
           aWriter.addFormRow(MetaModel_All._Root_Replications._Properties_DataSet);
           aWriter.addFormRow(MetaModel_All._Root_Replications._Properties_Refresh);
           aWriter.addFormRow(MetaModel_All._Root_Replications._Properties_Tables);
         aWriter.endTableFormRow();
         
      }
  }
