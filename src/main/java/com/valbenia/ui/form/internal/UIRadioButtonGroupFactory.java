/*
 * Builds radio-button-group widgets at a context path and copies an optional column count onto
 * each one. At schema compilation booleans pass outright, while other fields need an enumeration
 * plus one of five simple types, and every failure records one compilation error. The availability
 * check applies the same rules to type names and also excludes foreign keys.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

@EBXInternalAPI
public final class UIRadioButtonGroupFactory extends UIAtomicWithEnumerationFactory < MdwRadioButtonGroup > {

    /**
     * Null by default and passed to the widget as is, so an unset count reaches the widget as
     * null. It is read at initialization, so a later change affects only widgets initialized
     * afterwards.
     */
    private Integer columnsNumber = null;

    @Override
    public MdwRadioButtonGroup newInstance(final WidgetFactoryContext aContext) {
        MdwRadioButtonGroup radioButtonGroup = MdwRadioButtonGroup.newInstance(aContext.getPath());
        this.initialize(radioButtonGroup);
        return radioButtonGroup;
    }

    @Override
    protected void initialize_atomicWidgetWithEnumeration(final MdwRadioButtonGroup aWidget) {
        aWidget.setColumnsNumber(this.getColumnsNumber());
    }

    public Integer getColumnsNumber() {
        return this.columnsNumber;
    }

    public void setColumnsNumber(final Integer columnsNumber) {
        this.columnsNumber = columnsNumber;
    }

    /**
     * No computed-field test is made here. Example: an enumerated date field has an enumeration,
     * misses all five type tests and gets the type error, while a string without an enumeration
     * gets the enumeration error instead.
     */
    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
        // Boolean ?
        if (aNode.getType().isSimpleType_Boolean()) { return; }

        // Enum ?
        if (aNode.getFacetEnumeration() == null) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIRadioButtonGroup widget can only be used on fields " +
                            "that define an enumeration.");
            return;
        }

        // Type supported ?
        if (aNode.getType().isSimpleType_String()) { return; }
        if (aNode.getType().isSimpleType_BigDecimal()) { return; }
        if (aNode.getType().isSimpleType_Integer()) { return; }
        if (aNode.getType().isSimpleType_AnyURI()) { return; }
        if (aNode.getType().isSimpleType_XMLName()) { return; }
        aCompiler.addSpecificCompilationError(aNode,
                "UIRadioButtonGroup widget can only be used on fields of type Boolean," +
                        " Decimal, Integer, String, URI or Name.");
    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        SchemaTypeName aTypeName = aSpec.getSchemaTypeName();

        // Booleans are offered before the foreign-key and enumeration tests, so they need no
        // enumeration.
        if (aTypeName == SchemaTypeName.XS_BOOLEAN) { return true; }
        if (aSpec.isForeignKey()) { return false; }
        if (!aSpec.hasEnumeration()) { return false; }
        if (aTypeName == SchemaTypeName.XS_STRING) { return true; }
        if (aTypeName == SchemaTypeName.XS_DECIMAL) { return true; }
        if (aTypeName == SchemaTypeName.XS_INT) { return true; }
        if (aTypeName == SchemaTypeName.XS_INTEGER) { return true; }
        if (aTypeName == SchemaTypeName.XS_ANY_URI) { return true; }
        if (aTypeName == SchemaTypeName.XS_NAME) { return true; }
        return false;
    }
}
