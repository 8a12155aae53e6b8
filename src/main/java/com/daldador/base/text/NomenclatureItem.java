package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;

import java.util.Locale;

/**
 * An item in a {@link Nomenclature}.
 * <p>
 * Each item can contain a label and is of a type defined in the concrete subclass.
 * <p>
 * 
 * @param <T>
 *            the type of the value
 */
@EBXPublicAPI
public abstract class NomenclatureItem<T> {

    /**
     * May be null. Nomenclature.findNomenclatureItemWithValue can match a null value.
     */
    protected T value;
    /**
     * Null means no CSS class is set for this item.
     */
    private String cssClass = null;
    protected boolean isDefault = false;

    /**
     * Null constructor.
     */
    protected NomenclatureItem() {
    }

    /**
     * Create a new NomenclatureItem.
     * 
     * @param newValue
     *            the value
     */
    protected NomenclatureItem(T newValue) {
        this.value = newValue;
    }

    public abstract String getDefaultLabel();

    /**
     * Returns the label of the item.
     * 
     * @param index
     *            the index of the label wanted
     * 
     * @return the label or null
     */
    public abstract String getLabel(int index);

    public abstract boolean isLocalized();

    public abstract void setDefaultLabel(String defaultLabel);

    public abstract void setLabel(int index, String label);

    /**
     * Returns the label of the item.
     * <p>
     * The specified {@link Locale} is used to select the corresponding label.
     * 
     * @param aLocale
     *            the locale of the label wanted
     * 
     * @return the label or null
     */
    public abstract String getLabel(Locale aLocale);

    /**
     * Appends a displayable string to the passed builder.
     */
    protected abstract void toDisplayString(StringBuilder displayList);

    /**
     * Appends a displayable string to the passed builder.
     */
    protected abstract void toDisplayString(Type aType, StringBuilder displayList, Locale aLocale);

    /**
     * Check that the value is compatible with the type attached to that schema node.
     * 
     * @param aSchemaNode
     *            the schema node
     * @param aCompiler
     *            the schema compiler
     */
    protected final void checkTypeCompatibility(SchemaNode aSchemaNode, SchemaCompiler aCompiler) {
        // Precondition: the node must be a TNode, or this cast throws ClassCastException.
        final TNode tnode = (TNode) aSchemaNode;
        // An incompatible value only adds an ERROR message to the compiler; nothing is thrown, so
        // compilation goes on.
        if (!tnode.getType().isCompatibleOccurrence(this.value, true)) {
            aCompiler.addMessage(
                    CompilationMessages.get_Type_Nomenclature_ItemValueNotCompatibleWithType(
                            Severity.ERROR,
                            this.value,
                            tnode.toStringId()));
        }
    }

    /**
     * Returns the value of this nomenclature item.
     * 
     * @return the value.
     */
    public final T getValue() {
        return this.value;
    }

    public boolean isDefaultItem() {
        return this.isDefault;
    }

    /**
     * Always true for every item, so getAllValues returns every item's value and sortByLabel
     * always sorts.
     */
    public final boolean isValueItem() {
        return true;
    }

    public void setDefaultItem(boolean isDefaultItem) {
        this.isDefault = isDefaultItem;
    }

    public void setValue(T aValue) {
        this.value = aValue;
    }

    @Override
    public String toString() {
        // Calls the subclass's getDefaultLabel, so that method must cope with a label that is not
        // set.
        return new OToString(this).appendKeyValue("value", this.value)
                .appendKeyValue("label", getDefaultLabel()).finishWithHashCode();
    }

    protected abstract NomenclatureItem<T> copyNomenclatureItem();

    /**
     * Used by Nomenclature.getSelfToValuePath to build the path items/value.
     */
    public final static Step _value = AspectKey.forName("value");

    public final static Step _defaultLabel = AspectKey.forName("defaultLabel");

    /**
     * Package-private: code outside the package reaches it only through NomenclatureBridge.
     */
    String getCssClassOrNull() {
        return cssClass;
    }

    void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }
}
