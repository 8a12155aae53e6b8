/*
 * Builds a table path widget for each context given to newInstance by passing that context
 * straight to the widget constructor.
 */
package com.daldador.base.schema.teamup.extension.ui;

import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Table path widget factory.
 */
public final class DmeTablePathWidgetFactory implements UIWidgetFactory<DmeTablePathWidget> {

    /**
     * Constructor.
     */
    public DmeTablePathWidgetFactory() {
    }

    @Override
    public DmeTablePathWidget newInstance(final WidgetFactoryContext aContext) {
        return new DmeTablePathWidget(aContext);
    }

    /**
     * Performs no setup, so each widget depends only on its own factory context.
     */
    @Override
    public void setup(WidgetFactorySetupContext aContext) {
    }
}
