package com.daldador.base.text;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.AbstractTypeFacadeBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A collection of {@link NomenclatureItem}s.
 * <p>
 * Each {@link NomenclatureItem} contains a value and an optional label.
 * 
 * @param <T>
 *            the type of the value of the nomenclature items
 */

@EBXPublicAPI
public class Nomenclature<T> {

    /**
     * Kept in insertion order and may hold duplicates. The last element is the one
     * setLastItemAsDefault changes.
     */
    protected List<NomenclatureItem<T>> items;

    /**
     * Fixed at construction and always at least 1.
     */
    protected final int labelsSize;

    /**
     * Must match the "items" property name exposed by NomenclatureBeanInfo and the subtype created
     * in osdDefineType.
     */
    public static final Step _items = Step.parse("items");

    public Nomenclature() {
        this(1);
    }

    public Nomenclature(int numberOfLabels) {
        this.items = new ArrayList<>();
        if (numberOfLabels < 1) {
            throw new PreconditionFailure("invalid number of labels: " + numberOfLabels + " (must be >=1)");
        }
        this.labelsSize = numberOfLabels;
    }

    /**
     * Shared by every caller of empty(). Items added to it would be seen everywhere, so callers
     * must not add to it.
     */
    public static final Nomenclature EMPTY = new Nomenclature();

    public static final <T> Nomenclature<T> empty() {
        return EMPTY;
    }

    /**
     * Compares default labels ignoring case: "abc" comes before "ABD". A null default label throws
     * NullPointerException.
     */
    public static final Comparator ComparatorByLabel = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            NomenclatureItem item1 = (NomenclatureItem) o1;
            NomenclatureItem item2 = (NomenclatureItem) o2;
            if (!item1.isValueItem()) {
                return -1;
            }

            if (!item2.isValueItem()) {
                return 1;
            }

            NomenclatureItemValue itemValue1 = (NomenclatureItemValue) o1;
            NomenclatureItemValue itemValue2 = (NomenclatureItemValue) o2;
            return itemValue1.getDefaultLabel().compareToIgnoreCase(itemValue2.getDefaultLabel());
        }
    };

    public static final <T> Comparator<NomenclatureItem<T>> comparatorByLabel() {
        return ComparatorByLabel;
    }

    /**
     * Add a NomenclatureItem.
     * <p>
     * Duplicated values are allowed.
     * 
     * @param anItem
     *            the item
     * 
     * @return 'this'
     */
    public Nomenclature<T> addItem(NomenclatureItem<T> anItem) throws IllegalArgumentException {
        this.items.add(anItem);
        return this;
    }

    /**
     * Add a normal item.
     * 
     * @param aValue
     *            the value of the item
     * @param labels
     *            the list of labels
     * 
     * @return 'this'
     */
    public Nomenclature<T> addItemValue(T aValue, String[] labels) {
        NomenclatureItemValue<T> item = new NomenclatureItemValue(aValue, labels);
        addItem(item);
        return this;
    }

    /**
     * Add a normal item.
     * 
     * @param aValue
     *            the value of the item
     * @param labels
     *            the list of labels
     * @param locales
     *            to interpret the labels
     * 
     * @return 'this'
     */
    public Nomenclature<T> addItemValue(T aValue, String[] labels, Locale[] locales) {
        NomenclatureItemValue<T> item = new NomenclatureItemValue(aValue, labels, locales);
        addItem(item);
        return this;
    }

    /**
     * Add a normal item.
     * 
     * @param aValue
     *            the value of the item
     * @param aLabel
     *            the label
     * 
     * @return 'this'
     */
    public Nomenclature<T> addItemValue(T aValue, String aLabel) {
        NomenclatureItemValue<T> item = new NomenclatureItemValue(aValue, aLabel);
        addItem(item);
        return this;
    }

    /**
     * Add an item with a message.
     * 
     * @param aValue
     *            the value of the item
     * @param aMessage
     *            the message to display to the user for this item
     * 
     * @return 'this'
     */
    public Nomenclature<T> addItemWithMessage(T aValue, UserMessage aMessage) {
        NomenclatureItemWithMessage<T> item = new NomenclatureItemWithMessage<>(aValue, aMessage);
        addItem(item);
        return this;
    }

    /**
     * Add items from the passed nomenclature.
     * <p>
     * No check is performed on the passed items.
     * 
     * @param anotherNomenclature
     *            the nomenclature to append items from
     * 
     * @return 'this'
     */
    public Nomenclature<T> addNomenclature(Nomenclature<T> anotherNomenclature)
            throws RuntimeException {
        // Items are shared, not copied: changing an item changes it in both nomenclatures. Passing
        // this nomenclature itself throws ConcurrentModificationException, because its own list
        // grows while being iterated.
        for (final Iterator<NomenclatureItem<T>> ite = anotherNomenclature.getItemsIterator(); ite.hasNext();) {
            final NomenclatureItem<T> item = ite.next();
            addItem(item);
        }
        return this;
    }

    /**
     * Reports one compiler error per incompatible item and keeps checking the rest instead of
     * stopping at the first.
     */
    protected void checkTypeCompatibility(SchemaNode aSchemaNode, SchemaCompiler aCompiler) {
        for (final Iterator<NomenclatureItem<T>> ite = getItemsIterator(); ite.hasNext();) {
            final NomenclatureItem<T> item = ite.next();
            item.checkTypeCompatibility(aSchemaNode, aCompiler);
        }
    }

    /**
     * Equal when the items are equal in the same order; labelsSize is ignored.
     */
    @Override
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }
        if (!(x instanceof Nomenclature)) {
            return false;
        }
        final Nomenclature<?> other = (Nomenclature<?>) x;
        if (!this.items.equals(other.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    /**
     * Find the first {@link NomenclatureItem} with value being equal to the value specified in
     * parameter.
     * <p>
     * Special case for "null" : this method could return an item of the nomenclature, with value
     * being equal to "null".
     * 
     * @param aSearchedValue
     *            the value to search.
     * 
     * @return the item or null
     */
    public NomenclatureItem<T> findNomenclatureItemWithValue(Object aSearchedValue) {

        // With duplicated values, the first item in list order wins. A null search value matches
        // only an item whose value is null.
        for (final Iterator<NomenclatureItem<T>> ite = getItemsIterator(); ite.hasNext();) {
            final NomenclatureItem<T> item = ite.next();
            final Object itemValue = item.getValue();
            if (aSearchedValue == null) {
                if (itemValue == null) {
                    return item;
                }
            } else {
                if (aSearchedValue.equals(itemValue)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns all the values defined in this nomenclature.
     * 
     * @return the list of values
     */
    public List<T> getAllValues() {
        final List<T> values = new ArrayList(getSize());
        for (final Iterator<NomenclatureItem<T>> iter = getItemsIterator(); iter.hasNext();) {
            final NomenclatureItem<T> item = iter.next();
            if (item.isValueItem()) {
                values.add(item.getValue());
            }
        }
        return values;
    }

    public static final <U> Comparator<NomenclatureItem<U>> getComparatorByLabel() {
        return ComparatorByLabel;
    }

    /**
     * Returns the live list: changes to it change this nomenclature.
     */
    public List<NomenclatureItem<T>> getItems() {
        return this.items;
    }

    /**
     * Returns the {@link NomenclatureItem} at the specified index.
     * 
     * @param index
     *            The index to get the item at.
     * 
     * @return The nomenclature item at the specified index.
     */
    public NomenclatureItem<T> getItems(int index) {
        return this.items.get(index);
    }

    /**
     * Return an iterator over the defined {@link NomenclatureItem}s.
     * 
     * @return an iterator over the {@link NomenclatureItem}s.
     */
    public Iterator<NomenclatureItem<T>> getItemsIterator() {
        return this.items.iterator();
    }

    /**
     * Get the number of labels for the items.
     * 
     * @return the number of labels for the items.
     */
    public int getLabelsSize() {
        return this.labelsSize;
    }

    /**
     * Get the list size.
     * 
     * @return the list size.
     */
    public int getSize() {
        return this.items.size();
    }

    protected Path getSelfToValuePath() {
        return Path.SELF.add(_items).add(NomenclatureItem._value);
    }

    /**
     * For each simple type, both names derive from its name without prefix: a type named X gives
     * "Nomenclature_X" for the list and "NomenclatureItem_X" for its items.
     */
    protected static void osdDefineAllTypes(Schema s) {
        final List<SchemaTypeName> simpleTypeNameList = SchemaDictionnary.SINGLETON.getAllSimpleTypes();
        for (final SchemaTypeName simpleTypeName : simpleTypeNameList) {
            final TypeName currentType = (TypeName) simpleTypeName;

            final TypeName myType = TypeName.forName("Nomenclature_" + currentType.getNameWithoutPrefix());
            final TypeName mySubType = TypeName.forName("NomenclatureItem_" + currentType.getNameWithoutPrefix());

            osdDefineType(s, myType, mySubType);

            NomenclatureItemValue.osdDefineType(s, mySubType, currentType);
        }
    }

    /**
     * Define a complex type representing a nomenclature for an existing simple type.
     */
    protected static void osdDefineType(Schema aDataModel, TypeName typeName, TypeName subTypeName) {

        final TypeFacade facade = aDataModel.createTypeFacade(typeName);
        facade.setClassToInstantiate(Nomenclature.class);
        facade.createSubType(_items, subTypeName);
        facade.setMaxOccursAsUnbounded();

        final Locale localeDefault = aDataModel.getModule().getLocaleDefault();

        AbstractTypeFacadeBridge.setLabel(facade, "items", localeDefault);
        final UserMessageString message = new UserMessageString();
        message.setString(localeDefault, "nomenclature items");
        facade.setMandatoryErrorMessage(message);
    }

    public void setItems(List<NomenclatureItem<T>> aList) {
        if (null == aList) {
            // Null is treated as an empty list.
            aList = Collections.emptyList();
        }
        // The list is copied, so later changes to the caller's list do not reach this
        // nomenclature.
        this.items = new ArrayList(aList);
    }

    /**
     * Set last added item as default.
     * 
     * @param isDefault
     *            the default to set
     * @throws IllegalStateException
     *             if the nomenclature is empty.
     */
    public void setLastItemAsDefault(boolean isDefault) throws IllegalStateException {
        // Throws rather than silently ignoring the call when there is no item.
        if (this.items.size() == 0) {
            throw new IllegalStateException(
                    "Cannot set last added item as default as this " + this + " is empty.");
        }
        this.items.get(this.items.size() - 1).setDefaultItem(isDefault);
    }

    /**
     * Sort items by label.
     * <p>
     * Nothing is sorted if an item is not a value item.
     */
    public void sortByLabel() {

        // Don't sort if a non-value item is present.

        for (final Iterator<NomenclatureItem<T>> iter = this.items.iterator(); iter.hasNext();) {
            final NomenclatureItem<T> item = iter.next();
            if (!item.isValueItem()) {
                return;
            }
        }

        // Sort the items.
        final Comparator<NomenclatureItem<T>> comparatorByLabel = getComparatorByLabel();
        // Collections.sort is stable, so items with equal labels (ignoring case) keep their
        // relative order.
        Collections.sort(getItems(), comparatorByLabel);
    }

    protected String toDisplayString(Type aType, StringBuilder displayList, Locale aLocale) {
        boolean first = true;
        for (final NomenclatureItem<T> item : this.items) {
            // Non-value items are left out, and items are separated by a comma followed by two
            // spaces.
            if (!item.isValueItem()) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                displayList.append(",  ");
            }
            item.toDisplayString(aType, displayList, aLocale);
        }
        // Returns the whole builder content, including anything the caller had already appended.
        return displayList.toString();
    }

    @Override
    public String toString() {
        final StringBuilder displayList = new StringBuilder();
        displayList.append("Nomenclature(");
        boolean first = true;
        for (final NomenclatureItem<T> item : this.items) {
            if (first) {
                first = false;
            } else {
                displayList.append(" ");
            }

            displayList.append("[");
            item.toDisplayString(displayList);
            displayList.append("]");
        }
        displayList.append(")");

        return displayList.toString();
    }
}
