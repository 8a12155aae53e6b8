/*
 * Creates a DmeSearchAssociationPathWidget for each widget context the form framework passes in;
 * its setup step does nothing.
 */
package com.daldador.base.schema.search.extension.ui;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

public final class DmeSearchAssociationPathWidgetFactory implements UIWidgetFactory<DmeSearchAssociationPathWidget> {
  @Override
  public DmeSearchAssociationPathWidget newInstance(WidgetFactoryContext aContext) {
    return new DmeSearchAssociationPathWidget(aContext);
  }

  @Override
  public void setup(WidgetFactorySetupContext aContext) {
  }
}
