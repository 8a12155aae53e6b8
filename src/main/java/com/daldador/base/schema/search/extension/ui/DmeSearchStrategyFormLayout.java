/*
 * Form layout for a search strategy record, whose body is one pane that writes the name, key and
 * documentation fields as rows of a single table, in that order.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

@EBXReflection
public final class DmeSearchStrategyFormLayout extends UIForm {
  @Override
  public final void defineBody(UIFormBody aBody, UIFormContext aContext) {
    aBody.setContent(new DmeSearchStrategyFormPane());
  }

  static final class DmeSearchStrategyFormPane implements UIFormPane {
    @Override
    public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext) {
      // The rows are added between the start and end calls, which open and close the table they
      // are laid out in.
      aWriter.startTableFormRow();
      aWriter.addFormRow(DmeSearchSchemaDefinition._searchStrategy_namePath);
      aWriter.addFormRow(DmeSearchSchemaDefinition._searchStrategy_keyPath);
      aWriter.addFormRow(DmeSearchSchemaDefinition._searchStrategy_documentationPath);
      aWriter.endTableFormRow();
    }
  }
}
