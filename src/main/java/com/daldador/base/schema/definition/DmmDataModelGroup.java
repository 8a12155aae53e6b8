package com.daldador.base.schema.definition;

import com.daldador.base.repository.ModuleName;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelElement;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;
import com.valbenia.schema.modifier.DataModelTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of child elements, each built under this group's facade in the order they were added.
 */
public class DmmDataModelGroup extends DmmDataModelElement implements DataModelGroup {

    // Child subelements
    private final List<DataModelElement> children = new ArrayList<>();

    /**
     * Single constructor for this class
     */
    public DmmDataModelGroup(Step aName, ModuleName aModuleName) {
        // No type name: groups are built as complex subtypes.
        super(aName, null, aModuleName);
    }

    /**
     * Return true if it is a group.
     */
    protected final boolean isGroup() {
        return true;
    }

    /**
     * Get all children.
     * 
     * @return The children
     */
    public final List<DataModelElement> getChildren() {
        // The live list is returned, so changes to it are seen by build_core.
        return children;
    }

    /**
     * @param aFacade
     *            The type facade built during the dictionary. It will be used to create the XSD tree.
     */
    @Override
    protected void build_core(TypeFacade aFacade) {
        for (DataModelElement child : children) {
            // Every child must be a DmmDataModelElement, otherwise a ClassCastException is thrown
            // here.
            DmmDataModelElement childElement = (DmmDataModelElement) child;
            // The child's facade is created under this group's facade, then the child builds into
            // it. Duplicate child names fail here.
            TypeFacade childFacade = childElement.createTypeFacade(aFacade);
            childElement.build(childFacade);
        }
    }

    /**
     * @param aParent
     *            The type facade built during the dictionary. It will be used to create the XSD tree
     */
    public final TypeFacade createTypeFacade(TypeFacade aParent) {
        try {
            aParent.createComplexSubType(getName());
            return aParent.createComplexSubTypeFacade(getName());
        } catch (SubTypeAlreadyExistsException ex) {
            throw new IllegalStateException("A child node with name '" + getName().format() + "' already exists.",
                    ex);
        }
    }

    // 
    // Tooling public methods
    //

    /**
     * Create a field for the group
     * 
     * @param aName
     *            The field name
     * @param aTypeName
     *            The field type
     * @return The new field in process
     */
    public final DataModelField createField(Step aName, SchemaTypeName aTypeName) {
        if (aName == null) {
            throw new IllegalArgumentException("A name must be specified.");
        }
        // The field is not added to this group; the caller must pass it to addChild.
        return new DmmDataModelField(aName, aTypeName, getModuleName());
    }

    /**
     * Create a subgroup of nodes
     * 
     * @param aName
     *            The XML name of the group
     * @return The new group
     */
    public final DataModelGroup createGroup(Step aName) {
        if (aName == null) {
            throw new IllegalArgumentException("A name must be specified.");
        }
        // Not added to the children; addChild is required.
        return new DmmDataModelGroup(aName, getModuleName());
    }

    /**
     * Create a sub table of nodes
     * 
     * @param aName
     *            The XML name of the table
     * @return The new table
     */
    public DataModelTable createTable(Step aName) {
        if (aName == null) {
            throw new IllegalArgumentException("A name must be specified.");
        }
        // Not added to the children; addChild is required.
        return new DmmDataModelTable(aName, getModuleName());
    }

    /**
     * Add a child element to the group
     */
    public final void addChild(DataModelElement aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException("A child element must be specified.");
        }
        // Duplicate names are not checked here; they fail at build, in createTypeFacade.
        children.add(aChild);
    }
}
