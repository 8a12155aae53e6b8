/*
 * Builds list-search widgets at a context path and copies two button flags onto each one: preview
 * and create, both starting as true. Schema setup accepts any node without recording an error, and
 * the availability check says no for every spec.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

public final class UIDeprecatedListSearchFactory extends UIAtomicWithEnumerationFactory < MdwDeprecatedListSearch > {

    /**
     * These flags are read at initialization time, so a setter call changes only widgets
     * initialized after it.
     */
    private boolean isPreviewButtonDisplayed = true;
    private boolean isCreateButtonDisplayed = true;

    @Override
    public MdwDeprecatedListSearch newInstance(final WidgetFactoryContext aContext) {
        MdwDeprecatedListSearch listSearch = MdwDeprecatedListSearch.newInstance(aContext.getPath());
        this.initialize(listSearch);
        return listSearch;
    }

    @Override
    protected void initialize_atomicWidgetWithEnumeration(final MdwDeprecatedListSearch aWidget) {
        aWidget.setPreviewButtonDisplayed(this.isPreviewButtonDisplayed());
        aWidget.setCreateButtonDisplayed(this.isCreateButtonDisplayed());
    }

    public boolean isPreviewButtonDisplayed() {
        return isPreviewButtonDisplayed;
    }

    public void setPreviewButtonDisplayed(final boolean isPreviewButtonDisplayed) {
        this.isPreviewButtonDisplayed = isPreviewButtonDisplayed;
    }

    public boolean isCreateButtonDisplayed() {
        return isCreateButtonDisplayed;
    }

    public void setCreateButtonDisplayed(final boolean isCreateButtonDisplayed) {
        this.isCreateButtonDisplayed = isCreateButtonDisplayed;
    }

    /**
     * Left empty, so no type, list or enumeration check is made for this widget.
     */
    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        // Returns false for every spec, whatever its type name.
        return false;
    }
}
