package com.valbenia.userservice.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.AssociationTableEntitySelection;

/**
 * Provides context information when the creation of an association record is requested.
 * 
 * @param <S>
 *            Type of the {@link AssociationTableEntitySelection entity selection} in the context.
 */
@EBXPublicAPI
public interface UserServiceAssociationRecordFormContext<S extends AssociationTableEntitySelection>
{

    /**
     * Information about the target of the association record creation or edition.
     * 
     * @return an instance of {@link AssociationTableEntitySelection}.
     */
    public S getEntitySelection();

    /**
     * Information about the {@link Session user session}.
     * 
     * @return a {@link Session} object representing the user session.
     */
    public Session getSession();

    /**
     * Provides context information when an association record creation takes place.
     * 
     */
    @EBXPublicAPI
    public interface ForCreate extends UserServiceAssociationRecordFormContext<AssociationEntitySelection>
    {
        // Intentionally left empty
    }

    /**
     * Provides context information when an association record edition takes place.
     * 
     */
    @EBXPublicAPI
    public interface ForDefault extends UserServiceAssociationRecordFormContext<AssociationRecordEntitySelection>
    {
        // Intentionally left empty
    }

    /**
     * Provides context information when an association record duplication takes place.
     * 
     */
    @EBXPublicAPI
    public interface ForDuplicate extends UserServiceAssociationRecordFormContext<AssociationRecordEntitySelection>
    {
        // Intentionally left empty
    }
}
