package com.valbenia.userservice.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;

/**
 * To be implemented for overriding the automatic or programmatic services form with a custom {@link UserService}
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
public interface UserServiceRecordFormFactory {

	/**
	 * Returns a {@link UserService} used as a creation form for a new entity.
	 * 
	 * @param aContext
	 *          the context information provided when an entity creation takes place.
	 * 
	 * @return the user service for creating a dataset entity when the context if not null.
	 */
	public UserService<TableViewEntitySelection> newUserServiceForCreate(UserServiceRecordFormContext.ForCreate aContext);

	/**
	 * Returns a {@link UserService} to edit an entity.
	 * 
	 * @param aContext
	 *          the context parameter which contains information about the form creation.
	 * 
	 * @return the user service for editing a dataset entity when the context if not null.
	 */
	public UserService<RecordEntitySelection> newUserServiceForDefault(UserServiceRecordFormContext.ForDefault aContext);

	/**
	 * Returns a {@link UserService} to edit an entity.
	 * 
	 * @param aContext
	 *          the context information provided when an entity duplication takes place.
	 * 
	 * @return the user service for editing a dataset entity duplication when the context if not null.
	 */
	public UserService<RecordEntitySelection> newUserServiceForDuplicate(UserServiceRecordFormContext.ForDuplicate aContext);

	/**
	 * Configures schema information or to cache previously retrieved information.
	 *
	 * @param aContext
	 *          the context parameter which contains information about the target path and URI.
	 * 
	 */
	public void setup(UserServiceRecordFormFactoryContext aContext);
}
