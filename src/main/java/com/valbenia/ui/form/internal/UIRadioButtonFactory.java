/*
 * Builds radio-button widgets at a context path. At schema compilation it accepts only boolean
 * fields and records one error for any other type. Availability is false for every spec, and the
 * item-initialization hook copies nothing.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

@EBXInternalAPI
public final class UIRadioButtonFactory extends UIAtomicWithEnumerationItemFactory < MdwRadioButton > {

    @Override
    public MdwRadioButton newInstance(final WidgetFactoryContext aContext) {
        MdwRadioButton radioButton = MdwRadioButton.newInstance(aContext.getPath());
        this.initialize(radioButton);
        return radioButton;
    }

    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
        // Non-boolean nodes, enumerated strings included, are rejected here; the return after the
        // error has no further effect.
        if (!aNode.getType().isSimpleType_Boolean()) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIRadioButton widget can only be used on fields of type " +
                            "Boolean.");
            return;
        }
    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        return false;
    }

    @Override
    protected void initialize_atomicWidgetWithEnumerationItem(final MdwRadioButton aWidget) {
    }

}
