/*
 * Turns a unit of work into XML history text, acting as the visitor that UnitOfWork.addToPrinter
 * drives. Each add_ callback follows the same order: createUowElement starts a fresh action
 * element, helpers add identity attributes and change units to it, then commitUowElement finishes
 * and serialises it. For a main action, commit wraps the element in an entry with date, branch, id
 * and session source. For a sub action, the bare element is written. If the action failed, failure
 * elements for the error and its causes are appended before output. The three Element fields are
 * the only state shared between calls, so a printer handles one unit at a time.
 */
package com.daldador.adaptation;

import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSessionUtils;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.IllegalDataException;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.UserReference;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A class for producing a documenting XML structure from a UnitOfWork and its
 * results.(see {@link UnitOfWork#addToPrinter(UnitOfWorkPrinter)}) <br>
 * Internal class.
 */
final class UowLogPrinter implements UnitOfWorkPrinter {
	/**
	 * Each commit appends a document to this writer. It is never flushed or closed here, so the
	 * caller owns its lifecycle.
	 */
	private final Writer writer;

	/** Builds a printer that writes to the given writer. */
	public UowLogPrinter(Writer aWriter) {
		super();
		this.writer = aWriter;
	}

	/**
	 * Returns a String containing the structure of the passed in UnitOfWork.
	 * 
	 * @param anObject
	 *            The UnitOfWork to represent in a String.
	 * @return a String containing the structure of the passed in UnitOfWork.
	 */
	public static String getStringFor(UnitOfWork anObject) {
		// The unit is serialised into memory, and surrounding whitespace is trimmed from the
		// result.
		StringWriter sw = new StringWriter();
		UowLogPrinter printer = new UowLogPrinter(sw);
		anObject.addToPrinter(printer);
		return sw.toString().trim();
	}

	/**
	 * 
	 * Adaptation not found: adaptation doesn't exist anymore, or never existed
	 * (UowErrorAdaptationNotFound.getTarget() == null)
	 **/
	@Override
	public void addErrorTargetNotFound(UowErrorAdaptationNotFound anError) {
		// The error callbacks only run from addErrorWithCauses, through UowError.addToPrinter,
		// while errorElement is set. Each one tags that element with its identifier.
		addError_basic(UowLogConstants.ErrorTargetNotFound, anError);
	}

	/**
	 * A {@link AdaptationHome#DELETE} with {@link Request#setToWriteDropCascadeOrRestrict} was
	 * called, and there remain links that could not be resolved with that dropCascade option.
	 **/
	@Override
	public void addErrorCannotDeleteSinceChildren(UowErrorCannotDeleteSinceChildren anError) {
		addError_basic(UowLogConstants.ErrorCannotDeleteSinceChildren, anError);
	}

	/** Adaptation creation failed because name was used already. **/
	@Override
	public void addErrorCannotCreateSinceDuplicateName(UowErrorCannotCreateSinceDuplicateName anError) {
		addError_basic(UowLogConstants.ErrorCannotCreateSinceDuplicateName, anError);
	}

	/** Creation failed because primary keys are not complete. **/
	@Override
	public void addErrorCannotCreateSincePrimaryKeyNull(
		UowErrorCannotCreateSincePrimaryKeyNotComplete anError) {
		addError_basic(UowLogConstants.ErrorCannotCreateSincePrimaryKeyNull, anError);
	}

	/** Creation failed because primary keys are already in use. **/
	@Override
	public void addErrorCannotCreateSincePrimaryKeyUsed(UowErrorCannotCreateSincePrimaryKeyUsed anError) {
		addError_basic(UowLogConstants.ErrorCannotCreateSincePrimaryKeyUsed, anError);
	}

	/** Parent not found. **/
	@Override
	public void addErrorCannotCreateSinceNoPersistentParentName(
		UowErrorCannotCreateSinceParentNotFound anError) {
		addError_basic(UowLogConstants.ErrorCannotCreateSinceNoPersistentParentName, anError);
	}

	/** The Unit of Work is not consistent. **/
	@Override
	public void addErrorInconsistentUnitOfWork(UowErrorInconsistentUnitOfWork anError) {
		addError_basic(UowLogConstants.ErrorInconsistentUnitOfWork, anError);
	}

	/** Updating not allowed because of data errors **/
	@Override
	public void addErrorCannotPerformOperationSinceContentHasErrors(
		UowErrorCannotPerformOperationSinceContentHasErrors anError) {
		addError_basic(UowLogConstants.ErrorCannotPerformOperationSinceContentHasErrors, anError);
	}

	/**
	 * this happens only when trying to set a finite "xsi:type" on an existing node occurrence
	 **/
	@Override
	public void addErrorCannotPerformOperationSinceSchemaHasErrors(
		UowErrorCannotPerformOperationSinceSchemaHasErrors anError) {
		addError_basic(UowLogConstants.ErrorCannotPerformOperationSinceSchemaHasErrors, anError);
	}

	/** A message with an internal id **/
	@Override
	public void addErrorWithUserMessage(UowErrorWithUserMessage anError) {
		// The message's internal id becomes the failure id. If that id is empty, addError_basic
		// also skips the class attribute for this exact error class.
		ValidationItem vItem = anError.getMessageItem();
		UserMessage msg = vItem.getMessage();
		addError_basic(msg.getInternalId(), anError);
	}

	@Override
	public void addErrorConcurrencyConflict(UowErrorConcurrencyConflict anError) {
		addError_basic(UowLogConstants.ErrorConcurrencyConflict, anError);
	}

	@Override
	public void addErrorPersistence(UowPersistenceError anError) {
		addError_basic(UowLogConstants.ErrorPersistence, anError);
	}

	@Override
	public void addErrorWrapper(UowWrapperError anError) {
		// A null id makes addError_basic record the wrapper's class name instead.
		addError_basic(null, anError);
	}

	@Override
	public void addErrorNotAvailableForLicense(UowErrorNotAvailableForLicense anError) {
		addError_basic(UowLogConstants.ErrorNotAvailableForLicense, anError);
	}

	@Override
	public void addErrorOperationNotAllowed(UowErrorOperationNotAllowed anError) {
		addError_basic(UowLogConstants.ErrorOperationNotAllowed, anError);
	}

	@Override
	public void add_CreateInstance(UowCfCreateInstance anAction) {
		// The parent's reference is written when a parent exists, otherwise the schema's unique
		// name.
		createUowElement(UowLogConstants.UowCreateInstance, anAction);
		addFullIdentity(anAction.exec_getCreatedContent(), anAction);
		if (anAction.exec_getParent() != null) {
			addAttribute(UowLogConstants.PARENT, (anAction.exec_getParent()).getReference());
		} else {
			addAttribute(UowLogConstants.SCHEMA, anAction.getSchemaName()
					.getUniqueName());
		}
		addChangeSet(anAction.getChangeSet());
		commitUowElement(anAction);
	}

	@Override
	public void add_InitInstanceForImportArchive(UowCfInitInstanceForImportArchive anAction) {
		// Recorded under the createInstance name, with no change set.
		createUowElement(UowLogConstants.UowCreateInstance, anAction);
		addFullIdentity(anAction.getImportedDataSet(), anAction);
		CfContent parentInstance = anAction.getImportedDataSet().getParentContent();
		if (parentInstance != null) {
			addAttribute(UowLogConstants.PARENT, parentInstance.getAdaptationName());
		} else {
			addAttribute(UowLogConstants.SCHEMA, anAction.getImportedDataSet().getDataset().getSchemaName()
					.getUniqueName());
		}
		commitUowElement(anAction);
	}

	@Override
	public void add_Copy(UowCfCopy anAction) {
		createUowElement(UowLogConstants.UowCopy, anAction);
		addFullIdentity(anAction.exec_getCreatedInstance(), anAction);
		commitUowElement(anAction);
	}

	@Override
	public void add_CopyTable(UowCfCopyTable anAction) {
		createUowElement(UowLogConstants.UowCopy, anAction);
		TblTableInTransaction targetTable = anAction.getTargetTableCache();
		// The table copy reference joins the dataset name and table path. For example, dataset
		// "Store" and path "/root/Items" give "Store:/root/Items".
		String ref = targetTable.getContainer().getReference().getStringName();
		addAttribute(UowLogConstants.REFERENCE, ref + ":" + targetTable.getTablePath().format());
		commitUowElement(anAction);
	}

	@Override
	public void add_CreateOccurrence(UowCfCreateOccurrence anAction) {
		createUowElement(UowLogConstants.UowCreateOccurrence, anAction);
		CfOccurrence occ = anAction.exec_getCreatedOccurrence();
		// If the occurrence is null, addFullIdentity falls back to the action's target name.
		addFullIdentity(occ, anAction);
		// Three cases according to definitionMode
		if (occ != null) {
			DefinitionMode defMode = occ.getDefinitionMode();
			// definitionMode is only written when the mode is neither root nor overwriting.
			if (!defMode.isRoot()) {
				if (!defMode.isOverwriting()) {
					addAttribute(UowLogConstants.DEFINITION_MODE, defMode.getLabel());
				}
			}
		}
		addChangeSet(anAction.getChangeSet());
		commitUowElement(anAction);
	}

	/**
	 * Nothing is added and nothing is written to the writer for this action.
	 */
	@Override
	public void add_XsBindingGenerate(UowXsBindingGenerate anAction) {
		// not recorded
	}

	@Override
	public void add_Update(UowCfUpdate anAction) {
		createUowElement(UowLogConstants.UowUpdate, anAction);
		addFullIdentity(anAction.exec_getContent(), anAction);
		addChangeSet(anAction.exec_getChangeSet());
		commitUowElement(anAction);
	}

	@Override
	public void add_Delete(UowCfDelete anAction) {
		createUowElement(UowLogConstants.UowDelete, anAction);
		CfContent content = anAction.exec_getContent();
		// A virtual-root occurrence is identified by its table (reference, content type and table
		// path) instead of its own XPath and UUID.
		if (content == null || !content.isOccurrence()
				|| !((CfOccurrence) content).isVirtualRoot()) {
			this.addFullIdentity(content, anAction);
		} else {
			addFullIdentityForTable(((CfOccurrence) content).getAdaptationTable(), anAction);
		}
		commitUowElement(anAction);
	}

	@Override
	public void add_Procedure(UowCfProcedure anAction) {
		createUowElement(UowLogConstants.UowProcedure, anAction);
		this.addAttribute(UowLogConstants.CLASS, anAction.getProcedure().getClass().getName());
		commitUowElement(anAction);
	}

	@Override
	public void add_MassUpdate(UowCfMassUpdate anAction) {
		createUowElement(UowLogConstants.UowMassUpdate, anAction);
		addFullIdentityForTable(anAction.getTargetTable(), anAction);
		// The selection request is executed at print time, and one predicate element is written
		// per returned record. The finally block closes the result even if formatting a record
		// throws.
		Request request = anAction.getRequestOnSelectedOccurrences();
		RequestResult result = request.execute();
		try {
			Adaptation record;
			while ((record = result.nextAdaptation()) != null) {
				Element elt = new Element(UowLogConstants.XPATH_PREDICATE);
				elt.addContent(record.toXPathPredicateString());
				this.uowElement.addContent(elt);
			}
		} finally {
			result.close();
		}
		addChangeSet(anAction.getChangeSet());
		commitUowElement(anAction);
	}

	////////////////////////////////////////////////////////////////////////////////
	/// general
	////////////////////////////////////////////////////////////////////////////////

	private void addChangeSet(CfnChangeSet changeSet) {
		// A null change set adds no change elements.
		if (changeSet == null) {
			return;
		}
		for (CfnChangeUnit unit : changeSet.asIterable()) {
			this.addChangeUnit(unit);
		}

	}

	private void addChangeUnit(String changeId, CfnChangeUnit aChange, Element oldElement,
			Element newElement) {
		// Builds a change element with a path attribute and the old and new children, then appends
		// it to the current action element.
		Element changeElt = new Element(changeId);
		changeElt.setAttribute(UowLogConstants.CHANGE_PATH, aChange.getTargetPath().format());
		changeElt.addContent(oldElement);
		changeElt.addContent(newElement);
		this.uowElement.addContent(changeElt);
	}

	private Element getChangeUnitElementForAnyObject(String id, Object anObject,
			CfnChangeUnit aChange) {

		Element element = new Element(id);
		// The inherit marker is matched by identity. Inherited and null values give an empty
		// element with a flag attribute. Any other value is formatted into the element by the
		// target node's type.
		if (anObject == AdaptationValue.INHERIT_VALUE) {
			element.setAttribute(UowLogConstants.CHANGE_VALUE_INHERITS, "true");
			return element;
		} else if (anObject == null) {
			element.setAttribute(UowLogConstants.CHANGE_VALUE_NIL, "true");
			return element;
		}
		TNode tnode = aChange.getTargetNode();
		tnode.formatInstanceIntoJDOM(anObject, element, true);
		return element;
	}

	@Override
	public void addChangeUnit(CfnChangeUnit aChange) {
		// The old value comes from the change's target value, and the new value from its source
		// value.
		Element oldElement =
			getChangeUnitElementForAnyObject(UowLogConstants.CHANGE_VALUE_OLD, aChange.getTargetValue(),
				aChange);
		Element newElement =
			getChangeUnitElementForAnyObject(UowLogConstants.CHANGE_VALUE_NEW, aChange.getSourceValue(),
				aChange);
		addChangeUnit(UowLogConstants.ChangeUnitValue, aChange, oldElement, newElement);
	}

	private void commitUowElement(UnitOfWork anAction) {
		UnitOfWorkRun run = anAction.getRun();
		// Without a parent, the action becomes the main entry. With a parent, the action element
		// itself is written, so failures land directly inside it.
		if (!anAction.hasParent()) {
			// No parent, we are the main action
			this.entryElement = new Element(UowLogConstants.ENTRY);
			this.entryElement.setAttribute(UowLogConstants.MAIN_ACTION, this.uowElement.getName());
			this.entryElement.setAttribute(UowLogConstants.BRANCH, run.getHome().getKey().getName());
			this.entryElement.setAttribute(UowLogConstants.DATE, XsFormats.SINGLETON.formatDateTime(run
					.exec_getDate()));
			this.entryElement.setAttribute(UowLogConstants.ENTRY_ID, run.exec_getActionId()
					.format());

			addSession(anAction.getSession());

			// Execution info is set on the action element, not on the entry.
			String executionInfo = run.getExecutionInformation();
			if (executionInfo != null) {
				this.uowElement.setAttribute(UowLogConstants.EXECUTION_INFO, executionInfo);
			}
			this.entryElement.addContent(this.uowElement);
		} else {
			// I have a parent
			this.entryElement = this.uowElement;
		}
		// Failure elements are appended after the session and action elements.
		if (anAction.exec_hasFailed()) {
			this.addErrorWithCauses(run.exec_getError(), false);
		}
		Document document = new Document(this.entryElement);
		XMLOutputter out = new XMLOutputter();
		// Raw format with tab indent and no XML declaration, so successive entries can be
		// concatenated into one stream.
		Format format = Format.getRawFormat();
		format.setIndent("\t");
		format.setOmitDeclaration(true);
		out.setFormat(format);
		try {
			// A write failure is rethrown as a RuntimeStoreException, which aborts the caller.
			out.output(document, this.writer);
		} catch (IOException ex) {
			// Error when trying to write the history file
			// There is nothing we can do here, or except retrying again and again to create the
			// file
			throw new RuntimeStoreException("Error when writing DOM document.", ex);
		}
	}

	private void addSession(SessionImpl source) {
		Element sourceElt;
		// The system user gets an element without login. Any other user gets the web user element
		// with their formatted reference as login.
		if (source.isSystemUser()) {
			sourceElt = new Element(UowLogConstants.SOURCE_SYSTEM_ELT);

		} else {
			UserReference userReference = source.getUserReference();
			sourceElt = new Element(UowLogConstants.SOURCE_WEB_USER_ELT);
			sourceElt.setAttribute(UowLogConstants.SOURCE_LOGIN, userReference.format());
		}
		if (source.getTrackingInfo() != null) {
			sourceElt.setAttribute(UowLogConstants.SOURCE_TRACKING_INFO, source.getTrackingInfo());
		}
		if (source.getIpAddress() != null) {
			sourceElt.setAttribute(UowLogConstants.SOURCE_IP_ADDRESS, source.getIpAddress());
		}
		// The logged session id is built from the user session, but only when an HTTP session id
		// exists.
		if (source.getHttpSessionId() != null) {
			sourceElt.setAttribute(UowLogConstants.SOURCE_SESSION_ID, UserSessionUtils
					.buildSessionIdForLog(source.getUserSession()));
		}
		this.entryElement.addContent(sourceElt);
	}

	private void addFullIdentity(CfContent aContent, UnitOfWork anAction) {
		// A null content, such as a failed creation, is identified through the action's target
		// name instead.
		if (aContent == null) {
			this.addFullIdentityForActionInError(anAction);
			return;
		}
		this.addAttribute(UowLogConstants.REFERENCE, aContent.getDataset().getReference()
				.getStringName());
		CfContentType contentType = aContent.getContentType();
		// contentType is omitted for the values content type.
		if (!contentType.isValues()) {
			addAttribute(UowLogConstants.CONTENT_TYPE, contentType.format());
		}
		if (aContent.isOccurrence()) {
			CfOccurrence occ = aContent.toOccurrence();
			// We use the adaptation's update XPath to accomodate complex/finite schemas and the state
			// of
			// an existing occurrence
			this.addAttribute(UowLogConstants.XPATH, occ.toXPathExpressionAsString());
		}
		// Always add UUID, good also for error analysis
		addAttribute(UowLogConstants.UUID, aContent.getUUID().format());
	}

	private void addFullIdentityForTable(TblTable aTable, UnitOfWork anAction) {
		this.addAttribute(UowLogConstants.REFERENCE, aTable.getDataset().getReference()
				.getStringName());
		CfContentType contentType = aTable.getContentType();
		if (!contentType.isValues()) {
			addAttribute(UowLogConstants.CONTENT_TYPE, contentType.format());
		}
		this.addAttribute(UowLogConstants.XPATH, aTable.getTablePath().format());
	}

	private void addFullIdentityForActionInError(UnitOfWork anAction) {
		// Actions other than UowCfAbstract get no identity attributes at all.
		if (!(anAction instanceof UowCfAbstract)) {
			return;
		}
		UowCfAbstract action = (UowCfAbstract) anAction;
		this.addAttribute(UowLogConstants.REFERENCE, action.getTargetName().getStringName());
	}

	/**
	 * Null values are skipped silently, so optional data never produces an attribute.
	 */
	private void addAttribute(String attributeName, AdaptationName aNameOrNull) {
		if (aNameOrNull == null) {
			return;
		}
		this.addAttribute(attributeName, aNameOrNull.getStringName());
	}

	private void addAttribute(String attributeName, String aStringOrNull) {
		if (aStringOrNull == null) {
			return;
		}
		this.uowElement.setAttribute(attributeName, aStringOrNull);
	}

	/**
	 * This must be the first call in each add_ callback, since every other helper writes into
	 * uowElement.
	 */
	private void createUowElement(String actionId, UnitOfWork anAction) {
		this.uowElement = new Element(actionId);
	}

	////////////////////////////////////////////////////////////////////////////////
	/// errors
	////////////////////////////////////////////////////////////////////////////////

	private Element errorElement;
	/**
	 * The root that commit serialises. It is either a new entry element or the action element
	 * itself.
	 */
	private Element entryElement;
	private Element uowElement;

	/**
	 * Recursion appends the error first and then each cause in chain order, each in its own
	 * element under entryElement. errorElement is cleared after each one.
	 */
	private void addErrorWithCauses(Throwable error, boolean isCause) {
		if (isCause) {
			this.errorElement = new Element(UowLogConstants.FAILURE_CAUSE);
		} else {
			this.errorElement = new Element(UowLogConstants.FAILURE);
		}
		// A UowError dispatches back to its specific callback, which supplies the failure id.
		if (error instanceof UowError) {
			((UowError) error).addToPrinter(this);
		} else {
			addError_basic(null, error);
		}
		this.entryElement.addContent(this.errorElement);
		this.errorElement = null;
		if (error.getCause() != null) {
			addErrorWithCauses(error.getCause(), true);
		}
	}

	private void addError_basic(String id, Throwable anError) {
		// The failure id is written when non-empty. Otherwise the class name is written, unless
		// the error is exactly UowErrorWithUserMessage.
		if (id != null && id.length() > 0) {
			errorElement.setAttribute(UowLogConstants.FAILURE_ID, id);
		} else if (!UowErrorWithUserMessage.class.equals(anError.getClass())) {
			errorElement.setAttribute(UowLogConstants.CLASS, anError.getClass().getName());
		}
		String msg = anError.getMessage();
		if (msg != null && msg.length() > 0) {
			try {
				errorElement.setAttribute(UowLogConstants.FAILURE_MESSAGE, msg);
			} catch (IllegalDataException ex) {
				VM.log.kernelError("Could not set failure message into XML log.", ex);
				errorElement.setAttribute(UowLogConstants.FAILURE_MESSAGE,
					"Could not set XML message attribute, because of IllegalDataException.");
			}
		}
	}

	@Override
	public void add_CopyDatasetContent(UowCopyDatasetContent anAction) {
		// A dataset content copy is recorded as createInstance. The parent or schema is chosen the
		// same way as for import-archive initialisation.
		createUowElement(UowLogConstants.UowCreateInstance, anAction);
		addFullIdentity(anAction.getTargetDataSet(), anAction);
		CfContent parentInstance = anAction.getTargetDataSet().getParentContent();
		if (parentInstance != null) {
			addAttribute(UowLogConstants.PARENT, parentInstance.getAdaptationName());
		} else {
			addAttribute(UowLogConstants.SCHEMA, anAction.getTargetDataSet().getDataset().getSchemaName()
					.getUniqueName());
		}
		commitUowElement(anAction);
	}
}
