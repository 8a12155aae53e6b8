package com.valbenia.userservice.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.userservice.UserService;

/**
 * To be implemented for overriding the automatic or programmatic services form with a custom
 * {@link UserService}
 * <p>
 * Default URL for service creation:
 * <code><i>hostname</i>/ebx/ebx_dataspaceID=...&ebx_action=ebx.create_editRecord</code>.
 * <p>
 * Default URL for service edition:
 * <code><i>hostname</i>/ebx/ebx_dataspaceID=...&ebx_action=ebx.create_editRecord</code>.
 * <p>
 * Default URL for service duplication:
 * <code><i>hostname</i>/ebx/ebx_dataspaceID=...&ebx_action=ebx.duplicateRecordInput</code>.
 * 
 */
@EBXPublicAPI
public interface UserServiceAssociationRecordFormFactory
{

    /**
     * Returns a {@link UserService} used as a creation form for an association record.
     * 
     * @param aContext
     *            the context information provided when an association record creation takes place.
     * 
     * @return the user service for creating an association record when the context if not null. .
     */
    public UserService<AssociationEntitySelection> newUserServiceForCreate(UserServiceAssociationRecordFormContext.ForCreate aContext);

    /**
     * Returns a {@link UserService} to edit an association record.
     * 
     * @param aContext
     *            the context parameter which contains information about the form creation.
     * 
     * @return the user service for editing an association record when the context if not null.
     */
    public UserService<AssociationRecordEntitySelection> newUserServiceForDefault(
            UserServiceAssociationRecordFormContext.ForDefault aContext);

    /**
     * Returns a {@link UserService} to edit an association record.
     * 
     * @param aContext
     *            the context information provided when an association record duplication takes place.
     * 
     * @return the user service for editing an association record duplication when the context if not null.
     */
    public UserService<AssociationRecordEntitySelection> newUserServiceForDuplicate(
            UserServiceAssociationRecordFormContext.ForDuplicate aContext);

    /**
     * Configures schema information or to cache previously retrieved information.
     *
     * @param aContext
     *            the context parameter which contains information about the target path and URI.
     * 
     */
    public void setup(UserServiceAssociationRecordFormFactoryContext aContext);
}
