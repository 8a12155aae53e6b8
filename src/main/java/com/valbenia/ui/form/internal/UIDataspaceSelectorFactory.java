/*
 * Checks at schema compilation that the widget sits on a dataspace-key field, reports whether a
 * spec's type name is the dataspace-key type, and builds selector widgets at a context path with
 * no extra settings copied onto them.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

@EBXInternalAPI
public final class UIDataspaceSelectorFactory extends UIAtomicWidgetFactory < MdwDataspaceSelector > {

    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
        // Dataspace-key fields pass with no error, and any other type records one compilation
        // error on the node.
        if (aNode.getType().isSimpleType_DataspaceKey()) { return; }
        aCompiler.addSpecificCompilationError(aNode,
                "UIDataspaceSelector widget can only be defined on fields of types osd:" +
                        SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix() + ".");
    }

    @Override
    protected void initialize_atomicWidget(final MdwDataspaceSelector aWidget) {
    }

    @Override
    public MdwDataspaceSelector newInstance(final WidgetFactoryContext aContext) {
        MdwDataspaceSelector selector = MdwDataspaceSelector.newInstance(aContext.getPath());
        this.initialize(selector);
        return selector;
    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        SchemaTypeName aTypeName = aSpec.getSchemaTypeName();
        // Only the dataspace-key type name counts; any other name, including null, gives false.
        return (aTypeName == SchemaTypeName.OSD_DATASPACE_KEY);
    }

}
