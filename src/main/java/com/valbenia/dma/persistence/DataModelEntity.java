package com.valbenia.dma.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public interface DataModelEntity
{
    /**
     * DataModelExternalElement always returns false here.
     */
    public boolean isType();

    /**
     * Returns the name of this entity.
     * 
     * @return The name of this entity.
     */
    public String getName();

    /**
     * Returns the list of children of this entity.
     * 
     * If this is an element of simple type, then the result is always empty.
     * 
     * @return The list of children of this entity. Never null. May be empty.
     */
    public List<? extends DataModelElement> getChildren();

    public boolean isInternal();

    public boolean isCompatibleWith(DataModelEntity otherEntity);

    public SchemaTypeName getSchemaTypeName();

    public List<DataModelEntity> getAllDescendants();

    public boolean isComplex();

    public boolean isSimple();

    public boolean isTable();

    public boolean isEnum();

    public boolean isSelectionNode();

    public boolean isAssociationNode();

    public boolean isLinkedNode();

    public boolean isComputed();

    /**
     * Indicates whether this entity has a table node in one of its descendant.
     * 
     * @return <b>true</b> if this entity has a table node, false otherwise.
     */
    public boolean hasTableDescendent();

    /**
     * Returns the (simple) primary key definition for this table.
     * 
     * @return The primary key definition as defined in the ordinary OSD.
     */
    public List<String> getPrimaryKeyDefinition();

    /**
     * Indicates whether this type is the same as the specified type.
     * 
     * @param aType Another model type
     * @return <b>true</b> if this type is the same as the specified type.
     */
    public boolean isSameAs(DataModelEntity aType);

    /**
     * Indicates whether this entity has any constraint on its length.
     * 
     * Essentially this method tells if this type or one of its facets has a length restriction.
     * 
     * @return <b>true</b> if this entity has any constraint on its length.
     */
    public boolean hasStringLengthRestrictions();

    /**
     * Indicates whether the structural constraints of this entity are valid for the mapped tables.
     * 
     * @return <b>true</b> if the structural constraints of this entity are valid for the mapped
     *         tables. <b>false</b> otherwise.
     */
    public boolean hasValidStructuralConstraintsForMappedTables();

    /**
     * Indicates whether the FacetLength of this type is valid for the mapped tables, if any.
     * 
     * @return <b>true</b> if there is no FacetLength for this type or if it is valid, <b>false</b>
     *         otherwise
     */
    public boolean isFacetLengthValidForMappedTables();

    /**
     * Indicates whether the FacetMaxLength of this type is valid for the mapped tables, if any.
     * 
     * @return <b>true</b> if there is no FacetMaxLength for this type or if it is valid,
     *         <b>false</b> otherwise
     */
    public boolean isFacetMaxLengthValidForMappedTables();

    /**
     * Indicates whether the FacetFractionDigits of this type is valid for the mapped tables, if
     * any.
     * 
     * @return <b>true</b> if there is no FacetFractionDigits for this type or if it is valid,
     *         <b>false</b> otherwise
     */
    public boolean isFacetFractionDigitsValidForMappedTables();

    /**
     * Indicates whether the FacetTotalDigits of this type is valid for the mapped tables, if any.
     * 
     * @return <b>true</b> if there is no FacetTotalDigits for this type or if it is valid,
     *         <b>false</b> otherwise
     */
    public boolean isFacetTotalDigitsValidForMappedTables();

    public boolean isForeignKey();

    public String getLabelOrName(Locale locale);

    public boolean isHistoryDisabled();

    public boolean isReplicationDisabled();

    public boolean isList();

    public String getOsdAccess();

    /**
     * Indicates whether this entity is read-only.
     * 
     * @return <code>true</code> if this element is read-only; <code>false</code> otherwise.
     */
    public boolean isReadOnly();

    /**
     * Returns the element of specified path.
     * 
     * @param elementPath A path. Must not be null.
     * @return The element of specified path. May be null.
     */
    default DataModelElement getElementOrNull(Path elementPath)
    {
        // Path steps are matched one at a time against child names. For "a/b", "a" matches a
        // child, the remaining "b" has size 1, and the search recurses into that child, where "b"
        // then leaves size 0.
        if(elementPath == null)
        {
            throw new IllegalArgumentException("A path must be specified.");
        }

        // Simple entities have no children, so no path can resolve below them.
        if(isSimple())
        {
            return null;
        }


        Step firstStep = elementPath.getFirstStep();

        List<? extends DataModelElement> children = getChildren();
        for(DataModelElement child : children)
        {
            String elementName = child.getName();
            // The first child whose name matches the formatted step wins; later children with the
            // same name are never reached.
            if(firstStep.format().equals(elementName))
            {
                Path subPath = elementPath.getSubPath(1);

                // Size 0 means the step just matched was the last one of the path.
                if(subPath.getSize() == 0)
                {
                    return child;
                }

                return child.getElementOrNull(subPath);
            }
        }
        // No child matched the step, which includes the case of an entity with no children.
        return null;
    }
}
