package com.valbenia.dma.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.List;

@EBXInternalAPI
public interface DataModelElement extends DataModelEntity
{

    /**
     * The external implementation returns an empty string when aType is null or when this element
     * is not found below it.
     */
    public String getPathFromContainer(DataModelEntity aType);

    /**
     * Returns the type of this element
     * 
     * @return The type of this element. Never null.
     */
    public DataModelType getType();

    public DmpModel getDataModel();

    /**
     * Returns <b>true</b> if this element is based on a complex named type (<i>nested table</i>)
     * 
     * @return <b>true</b> if this element is based on a complex named type; <b>false</b> otherwise.
     */
    public boolean isUsingComplexNamedType();

    /**
     * Indicates whether this element's type is associated with a not manageable value.
     * 
     * @return <b>true</b> if this element's type represents an unmanageable value, <b>false</b>
     *         otherwise.
     */
    public boolean isFieldWithNotManagableValue();

    /**
     * The external implementation returns false for a null argument.
     */
    public boolean isOfType(SchemaTypeName aSchemaTypeName);

    public boolean isStringOrSubTypeString();

    public List<Path> getAllDescendantsPath(Path rootPath);

}
