/*
 * Validates and configures drop-down widgets for enumerated or boolean fields. At schema
 * compilation, setupWidget runs the consistency checks and, only if they pass, turns the optional
 * width specification into a Size. Initialization then copies that Size onto each new widget. A
 * single width field serves every widget this factory initializes, and it reflects the
 * specification only after setup has run.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.SizeBridge;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

@EBXInternalAPI
public final class UIDropDownListFactory extends UIAtomicWithEnumerationFactory < MdwDropDownList > {

    /**
     * The raw width description is converted into width by setup_size. Width can also be set
     * directly through the Size setter, but a non-null spec overwrites it at the next setup.
     */
    private JavaBeanSpecification widthSpec;
    private Size width;

    @Override
    public MdwDropDownList newInstance(final WidgetFactoryContext aContext) {
        MdwDropDownList dropDownList = MdwDropDownList.newInstance(aContext.getPath());
        this.initialize(dropDownList);
        return dropDownList;
    }

    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {

        // Tests ok ?
        boolean checkOk = this.checkWidgetConsistency(aNode, aCompiler);
        // A failed check has already recorded its error, so the size step is skipped and width
        // keeps its earlier value.
        if (!checkOk) {
            return;
        }

        this.setup_size(aNode, aCompiler);
    }

    /**
     * Returns true when the node may carry a drop-down; otherwise it records exactly one
     * compilation error and returns false. The computed-field test comes first, so even a computed
     * boolean is rejected. Booleans then pass without an enumeration, and other types need an
     * enumeration plus one of five simple types. Example: an enumerated string field passes, while
     * an enumerated date field reaches the final type error.
     */
    protected boolean checkWidgetConsistency(
            final TNode aNode,
            final SchemaCompiler aCompiler) {
        // Computed ?
        if (aNode.getComputationRuleHolder() != null) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIDropDownList widget cannot be defined " +
                            "on computed fields.");
            return false;
        }

        // Boolean / Enum ?
        if (aNode.getType().isSimpleType_Boolean()) {
            return true;
        }
        if (aNode.getFacetEnumeration() == null) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIDropDownList widget can only be used on fields " +
                            "that define an enumeration.");
            return false;
        }

        // Type supported ?
        if (aNode.getType().isSimpleType_String()) {
            return true;
        }
        if (aNode.getType().isSimpleType_BigDecimal()) {
            return true;
        }
        if (aNode.getType().isSimpleType_Integer()) {
            return true;
        }
        if (aNode.getType().isSimpleType_AnyURI()) {
            return true;
        }
        if (aNode.getType().isSimpleType_XMLName()) {
            return true;
        }
        aCompiler.addSpecificCompilationError(aNode,
                "UIDropDownList widget can only be used on fields of type Boolean," +
                        " Decimal, Integer, String, URI or Name.");
        return false;

    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        SchemaTypeName aTypeName = aSpec.getSchemaTypeName();

        // Booleans are accepted before the foreign-key and enumeration tests, so a boolean spec is
        // offered even without an enumeration.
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

    private void setup_size(
            final TNode aNode,
            final SchemaCompiler aCompiler) {
        // With no spec, width is left untouched, so a Size set directly survives.
        if (this.widthSpec != null) {
            this.width = SizeBridge.createSizeFromJavaBeanSpec(this.widthSpec, aNode, aCompiler);
        }
    }

    @Override
    protected void initialize_atomicWidgetWithEnumeration(final MdwDropDownList aWidget) {
        aWidget.setWidth(this.getWidth());
    }

    // *********** Getters / Setters ************

    public void setWidth(final JavaBeanSpecification aSpec) {
        this.widthSpec = aSpec;
    }

    public JavaBeanSpecification getWidthSpec() {
        return this.widthSpec;
    }

    public void setWidth(final Size width) {
        this.width = width;
    }

    public Size getWidth() {
        return this.width;
    }

}
