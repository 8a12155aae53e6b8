/*
 * Builds date-time widgets at a context path and copies two display flags onto each one: the
 * date-picker button and the now button, both shown by default. At schema compilation only nodes
 * of a generic date type pass. The availability check accepts three type names: date, date-time
 * and time.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

@EBXInternalAPI
public final class UIDateTimeFactory extends UIAtomicWidgetFactory < MdwDateTime > {

    /**
     * Both flags are read when a widget is initialized, so a setter call changes only widgets
     * initialized after it.
     */
    private boolean isDatePickerButtonDisplayable = true;
    private boolean isNowButtonDisplayed = true;

    @Override
    public MdwDateTime newInstance(final WidgetFactoryContext aContext) {
        MdwDateTime dateTime = MdwDateTime.newInstance(aContext.getPath());
        this.initialize(dateTime);
        return dateTime;
    }

    @Override
    protected void initialize_atomicWidget(final MdwDateTime aWidget) {
        aWidget.setDatePickerButtonDisplayable(this.isDatePickerButtonDisplayable());
        aWidget.setNowButtonDisplayed(this.isNowButtonDisplayed());
    }

    public final boolean isDatePickerButtonDisplayable() {
        return isDatePickerButtonDisplayable;
    }

    public final void setDatePickerButtonDisplayable(final boolean isDatePickerButtonDisplayable) {
        this.isDatePickerButtonDisplayable = isDatePickerButtonDisplayable;
    }

    public final boolean isNowButtonDisplayed() {
        return isNowButtonDisplayed;
    }

    public final void setNowButtonDisplayed(final boolean isNowButtonDisplayed) {
        this.isNowButtonDisplayed = isNowButtonDisplayed;
    }

    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
        // Any node whose type counts as a generic date passes; every other type records one
        // compilation error on the node.
        if (aNode.getType().isSimpleType_GenericDate()) {
            return;
        }
        aCompiler.addSpecificCompilationError(aNode,
                "UIDateTime widget can only be used on fields of type String or Date.");
    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        SchemaTypeName aTypeName = aSpec.getSchemaTypeName();

        // A spec of type xs:dateTime, for example, returns true at the second test, while
        // xs:string falls through all three tests and gets false.
        if (aTypeName == SchemaTypeName.XS_DATE) { return true; }
        if (aTypeName == SchemaTypeName.XS_DATETIME) { return true; }
        if (aTypeName == SchemaTypeName.XS_TIME) { return true; }

        return false;
    }
}
