package com.valbenia.userservice.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;

/**
 * Provides context information when an entity creation, default or update, or creation by duplication, takes place.
 * 
 * @param <S>
 *            Type of the {@link EntitySelection selection} in the context.
 */
@EBXPublicAPI
public interface UserServiceRecordFormContext<S extends EntitySelection> {

	/**
	 * Information about the target of the record creation, or edition, depending on the user service context type (ForCreate ForDefault or ForDuplicate).
	 * <p>
	 * It is a {@link TableViewEntitySelection} for ForCreate {@link UserServiceRecordFormContext}, a {@link RecordEntitySelection} for ForDefault or ForDuplicate
	 * {@link UserServiceRecordFormContext}
	 * 
	 * @return The {@link EntitySelection} depending of user service context type (ForCreate ForDefault or ForDuplicate).
	 */
	public S getEntitySelection();

	/**
	 * Information about the {@link Session user session}.
	 * 
	 * @return a {@link Session} object representing the user session.
	 */
	public Session getSession();

	/**
	 * Provides context information when an entity creation takes place.
	 * 
	 */
	@EBXPublicAPI
	public interface ForCreate extends UserServiceRecordFormContext<TableViewEntitySelection> {
	}

	/**
	 * Provides context information when an entity creation by duplication takes place.
	 * 
	 */
	@EBXPublicAPI
	public interface ForDuplicate extends UserServiceRecordFormContext<RecordEntitySelection> {
	}

	/**
	 * Provides context information when an entity edition takes place.
	 * 
	 */
	@EBXPublicAPI
	public interface ForDefault extends UserServiceRecordFormContext<RecordEntitySelection> {
	}
}
