/*
 * Holds the inputs for a duplication in final fields: the name for the new entity, its
 * documentation, and the entity to copy. DuplicateTypeProcedure and DuplicateElementProcedure both
 * read it.
 */
package com.valbenia.dma.services.duplicateEntity;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpEntity;

@EBXInternalAPI
public final class DuplicateEntitySpec
{

    private final String entityNameToCreate;
    private final LabelDescription documentation;
    private final DmpEntity entityToDuplicate;

    public DuplicateEntitySpec(String anEntityNameToCreate, LabelDescription documentation, DmpEntity entityToDuplicate)
    {
    	
        // A name that StringUtils.isEmpty reports as empty makes the constructor throw;
        // documentation and the source entity are stored without any check.
        if ( StringUtils.isEmpty(anEntityNameToCreate) )
        {
            throw new IllegalArgumentException("A type name must be specified.");
        }

        entityNameToCreate = anEntityNameToCreate;
        this.documentation = documentation;
        this.entityToDuplicate = entityToDuplicate;
    }

    public String getEntityName()
    {
        return entityNameToCreate;
    }

    public LabelDescription getDocumentation()
    {
        return documentation;
    }

    public DmpEntity getEntityToDuplicate()
    {
        return entityToDuplicate;
    }

}
