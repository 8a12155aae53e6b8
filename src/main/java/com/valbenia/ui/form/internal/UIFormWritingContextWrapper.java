/*
 * Pairs a form pane writer with the form context it writes in. Both are set by the constructor and
 * can be replaced later through setters, which make no null checks.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPaneWriter;

public final class UIFormWritingContextWrapper implements WritingContextWrapper {

    private UIFormContext context;
    private UIFormPaneWriter writer;

    /**
     * Note the argument order: the writer comes first, the context second.
     */
    public UIFormWritingContextWrapper(final UIFormPaneWriter aWriter, final UIFormContext aContext) {
        super();
        this.context = aContext;
        this.writer = aWriter;
    }

	public final UIFormContext getContext() {
        return context;
    }

	public void setContext(final UIFormContext aContext) {
        this.context = aContext;
    }

	public final UIFormPaneWriter getWriter() {
		return this.writer;
	}

    public void setWriter(final UIFormPaneWriter aWriter) {
        this.writer = aWriter;
    }

}
