/*
 * Validates and configures list-box widgets for multi-valued enumerated fields. setupWidget runs
 * the consistency checks and, only on success, converts the optional height and width
 * specifications into Size values. Initialization then copies those values onto each new widget.
 * There is no Size setter, so height and width stay null until setup has converted a
 * specification.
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
public final class UIListBoxFactory extends UIAtomicWithEnumerationFactory < MdwListBox > {

    /**
     * Each raw size description is converted independently, so setting only one leaves the other
     * Size null.
     */
    private JavaBeanSpecification heightSpec;
    private JavaBeanSpecification widthSpec;

    private Size width;
    private Size height;

    @Override
    public MdwListBox newInstance(final WidgetFactoryContext aContext) {
        MdwListBox listBox = MdwListBox.newInstance(aContext.getPath());
        this.initialize(listBox);
        return listBox;
    }

    @Override
    protected void initialize_atomicWidgetWithEnumeration(final MdwListBox aWidget) {
        aWidget.setWidth(this.getWidth());
        aWidget.setHeight(this.getHeight());
    }

    @Override
    protected void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
        // Tests ok ?
        boolean check = this.checkWidgetConsistency(aNode, aCompiler);
        // On failure an error is already recorded, and both sizes keep their earlier values.
        if (!check) {
            return;
        }

        this.setup_size(aNode, aCompiler);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each adding one compilation
     * error: multi-valued first, then enumeration, then String, decimal or integer type. Booleans
     * get no special case, so a boolean list fails at the type check even with an enumeration.
     * Example: a single-valued enumerated string fails at the list test.
     */
    private boolean checkWidgetConsistency(final TNode aNode, final SchemaCompiler aCompiler) {
        // List
        if (!aNode.isList()) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIListBox widget can only be used on lists (maxOccurs > 1).");
            return false;
        }

        // Enum
        if (aNode.getFacetEnumeration() == null) {
            aCompiler.addSpecificCompilationError(aNode,
                    "UIListBox widget can only be used on fields " +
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
        aCompiler.addSpecificCompilationError(aNode,
                "UIListBox widget can only be used on fields of type Decimal," +
                        " Integer or String.");
        return false;

    }

    @Override
    protected boolean isAvailableForType(final MdwNodeSpec aSpec) {
        SchemaTypeName aTypeName = aSpec.getSchemaTypeName();

        // Applies the compile-time rules to type names, and also excludes foreign keys.
        if (!aSpec.isList()) { return false; }
        if (aSpec.isForeignKey()) { return false; }
        if (!aSpec.hasEnumeration()) { return false; }
        if (aTypeName == SchemaTypeName.XS_STRING) { return true; }
        if (aTypeName == SchemaTypeName.XS_DECIMAL) { return true; }
        if (aTypeName == SchemaTypeName.XS_INT) { return true; }
        if (aTypeName == SchemaTypeName.XS_INTEGER) { return true; }

        return false;
    }

    private void setup_size(
            final TNode aNode,
            final SchemaCompiler aCompiler) {
        // A null spec leaves the matching Size untouched.
        if (this.heightSpec != null) {
            this.height = SizeBridge.createSizeFromJavaBeanSpec(this.heightSpec, aNode, aCompiler);
        }
        if (this.widthSpec != null) {
            this.width = SizeBridge.createSizeFromJavaBeanSpec(this.widthSpec, aNode, aCompiler);
        }
    }

    // *********** Getters / Setters ************

    public void setHeight(final JavaBeanSpecification aSpec) {
        this.heightSpec = aSpec;
    }

    public void setWidth(final JavaBeanSpecification aSpec) {
        this.widthSpec = aSpec;
    }

    public final JavaBeanSpecification getHeightSpec() {
        return this.heightSpec;
    }

    public JavaBeanSpecification getWidthSpec() {
        return this.widthSpec;
    }

    public Size getHeight() {
        return this.height;
    }

    public Size getWidth() {
        return this.width;
    }
}
