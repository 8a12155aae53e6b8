/*
 * Holds the fixed element and attribute names that the history XML uses, plus the failure
 * identifiers. UowLogPrinter builds every history entry from these names: an entry element holds
 * one action element, a source element and failure elements. The action element carries identity
 * attributes and change elements with old and new children. Values here are written into stored
 * history, so changing one changes what is written from then on.
 */
package com.daldador.adaptation;

/**
 * Constants used to produce the XML document that traces the history of an unit of work.
 */
public interface UowLogConstants {
	static public final String HISTORY_VERSION = "2.0";

	/**
	 * Action element names. The printer also writes UowCreateInstance for import-archive
	 * initialisation and for dataset content copies. It writes UowCopy for both dataset and table
	 * copies.
	 */
	static public final String UowCreateInstance = "createInstance";
	static public final String UowCreateOccurrence = "createOccurrence";
	static public final String UowCopy = "copy";
	static public final String UowUpdate = "modifyContent";
	static public final String UowMassUpdate = "massUpdate";
	static public final String UowDelete = "delete";
	static public final String UowOccult = "occult";
	static public final String UowProcedure = "Procedure";

	static public final String UowInitInstanceForImportArchive = "initInstanceForImportArchive";
	static public final String UowCopyDatasetContent = "copyDatasetContent";

	/**
	 * Attribute names set on the action element to identify its target. XPATH_PREDICATE is used as
	 * an element name instead: a mass update writes one such element per selected record.
	 */
	static public final String UUID = "uuid";
	static public final String REFERENCE = "reference";
	static public final String CONTENT_TYPE = "contentType";
	static public final String XPATH = "xpath";
	static public final String XPATH_PREDICATE = "modified";
	static public final String SCHEMA = "schema";
	static public final String PARENT = "parent";
	static public final String DEFINITION_MODE = "definitionMode";

	/**
	 * Only the main action gets an ENTRY root carrying BRANCH, MAIN_ACTION (the action element's
	 * name), DATE and ENTRY_ID. CLASS is shared by procedure class names and error class names.
	 */
	static public final String ENTRY = "entry";
	static public final String BRANCH = "branch";
	static public final String MAIN_ACTION = "request";
	static public final String DATE = "date";
	static public final String ENTRY_ID = "entryId";
	static public final String CLASS = "javaClass";
	static public final String EXECUTION_INFO = "executionInfo";

	// Source elements of a history entry
	static public final String SOURCE_SYSTEM_ELT = "sourceSystem"; // used by System
	static public final String SOURCE_WEB_USER_ELT = "sourceWebUser"; // used by web user
	/**
	 * Attributes of the source element. LOGIN is only written for a web user, never for the system
	 * element.
	 */
	static public final String SOURCE_LOGIN = "login";
	static public final String SOURCE_SESSION_ID = "sessionId";
	static public final String SOURCE_IP_ADDRESS = "ipAddress";
	static public final String SOURCE_TRACKING_INFO = "trackingInfo";

	/**
	 * A change is written as a "value" element with a path attribute and "old" and "new" children.
	 * A child that inherits or is null gets the flag attribute set to "true" and no content.
	 */
	static public final String CHANGE_PATH = "path";
	static public final String CHANGE_VALUE_OLD = "old";
	static public final String CHANGE_VALUE_NEW = "new";
	static public final String CHANGE_VALUE_INHERITS = "inherits";
	static public final String CHANGE_VALUE_NIL = "nil";
	static public final String ChangeUnitValue = "value";

	/**
	 * A failure element is written for the top-level error, and a failureCause element for each
	 * chained cause.
	 */
	static public final String FAILURE = "failure";
	static public final String FAILURE_ID = "id";
	static public final String FAILURE_MESSAGE = "message";
	static public final String FAILURE_CAUSE = "failureCause";

	/**
	 * Written as the id attribute of a failure element.
	 */
	static public final String ErrorTargetNotFound = "TargetNotFound";
	static public final String ErrorCannotDeleteSinceChildren = "CannotDeleteSinceChildren";
	static public final String ErrorCannotCreateSinceDuplicateName =
		"CannotCreateSinceDuplicateName";
	static public final String ErrorCannotCreateSincePrimaryKeyNull =
		"CannotCreateSincePrimaryKeyNull";
	static public final String ErrorCannotCreateSincePrimaryKeyUsed =
		"CannotCreateSincePrimaryKeyUsed";
	static public final String ErrorCannotCreateSinceNoPersistentParentName =
		"CannotCreateSinceNoPersistentParentName";
	static public final String ErrorInconsistentUnitOfWork = "InconsistentUnitOfWork";
	static public final String ErrorCannotPerformOperationSinceContentHasErrors =
		"CannotPerformOperationSinceContentHasErrors";
	static public final String ErrorCannotPerformOperationSinceSchemaHasErrors =
		"CannotPerformOperationSinceSchemaHasErrors";
	static public final String ErrorConcurrencyConflict = "ConcurrencyConflict";
	static public final String ErrorPersistence = "Persistence";
	static public final String ErrorNotAvailableForLicense = "NotAvailableForLicense";
	static public final String ErrorOperationNotAllowed = "OperationNotAllowed";

}
