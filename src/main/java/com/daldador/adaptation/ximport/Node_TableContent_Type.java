/*
 * Gathers the column values of table records read from an XML import into one update context and
 * writes them to the table when the table element closes, creating or updating a record according
 * to the import mode. startChildElement hands each record element to a single reused column
 * reader, whose descendants report values back through takeChildValue. endCurrentElement ignores
 * element ends until the current node is a table node, then calls closeCurrentNode and passes
 * control to the parent reader. Update paths check the handler's last-modification time for
 * conflicts, and replace mode strikes each matched record from the handler's ReplaceRecords.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UowErrorConcurrencyConflict;
import com.daldador.adaptation.ValueContextHelper;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.List;

final class Node_TableContent_Type  extends Node_Type {
	/**
	 * Resolved in initialize from the handler's current adaptation. It serves key lookups and
	 * record creation, and names the record root path in error messages.
	 */
	private TblTable currentTable;
	/**
	 * Collects the values reported by child readers. It is both the primary-key source for lookups
	 * and the content written on create or update.
	 */
	private ValueContextForUpdate value;
	/**
	 * One instance is reused for every record element. Each entry re-initializes it with the new
	 * occurrence node.
	 */
	private final Node_AboveTerminal_Type columnNode;
	/**
	 * Counts initialize calls, so the first table seen reports 1. The count is only used in the
	 * error message built by endCurrentElement.
	 */
	private int occCounter;
	{
		this.columnNode = new Node_AboveTerminal_Type();
		this.occCounter = 0;
	}
	
	@Override
	public void initialize(SchemaNode aTableNode, Node_Type aParent) {
		super.initialize(aTableNode, aParent);
		this.currentTable = (TblTable)getContentHandler().getCurrentAdaptation().getTable(aTableNode.getPathInAdaptation());
		this.value = getProcedureContext().getContext(false, null, this.currentTable);
		this.occCounter++;
	}
	
	@Override
	public void takeChildValue(final Object aValue, final SchemaNode aChildNode) {
		// Values are keyed by their path in the adaptation, which is also how
		// lookupAdaptationByPrimaryKey and setToNullFieldsUnset read them back.
		this.value.setValue(aValue, aChildNode.getPathInAdaptation());
	}
	
	@Override
	public Node_Type startChildElement(final ElementContext anElementContext) throws OperationException {
		final SchemaNode newNode = getContentHandler().getCurrentNode();
		if (newNode.isTableOccurrenceNode()) {
			// Entering a record: its columns are read by the column node.
			this.columnNode.initialize(newNode, this);
			return this.columnNode.startChildElement(anElementContext);
		} else {
			// Any element that is not a record occurrence is left for the parent reader to handle.
			return getParent().startChildElement(anElementContext);
		}

	}
	
	@Override
	public Node_Type endCurrentElement(final ElementContext anElementContext) throws OperationException {
		try {
			// Ends of elements below the table node keep this reader active. Only the end of a
			// table-node element triggers a write.
			if (!getContentHandler().getCurrentNode().isTableNode()) {
				return this;
			}
			
			closeCurrentNode();
	
			return getParent().endCurrentElement(anElementContext);
		} catch (Throwable t) {
			// Every failure, including concurrency conflicts and runtime errors, is rewrapped with
			// the record root path and occCounter; a failure after three initialize calls reports
			// 3.
			throw OperationException.createError(CoreMessages.get_Service_Import_Xml_Error(this.currentTable.getTableOccurrenceRootNode().getPathInSchema(), Integer.valueOf(this.occCounter)), t);
		}
	}
	
	private void closeCurrentNode() throws UowErrorConcurrencyConflict, OperationException {
		final ImportSpecMode importMode = getContentHandler().getImportSpec().getImportMode();
		final ImportResult importResult = getContentHandler().getImportResult();
		
		// Insert mode creates the record without looking it up first, so the primary-key lookup is
		// skipped.
		if (importMode.isInsert()) {
			doCreateRecord(importResult);
		} else {
			final Adaptation occurrence = this.currentTable.lookupAdaptationByPrimaryKey(this.value);
			if (occurrence != null) {
				final Date currentLastTime = getContentHandler().getCurrentLastTime();
				// The conflict check applies only when the handler supplies a last time. A missing
				// time or an equal timestamp lets the update go ahead.
				if (currentLastTime != null && !currentLastTime.equals(occurrence.getTimeOfLastModification())) {
					throw new UowErrorConcurrencyConflict("The timestamps of the current record and the import differ. Record: "+occurrence.toXPathPredicateString());
				}
				doUpdateRecord(occurrence, importResult);
				
				// Removing the matched record from the replace set means the keys left after the
				// import are those of records the import did not set again.
				if (importMode.isReplace()) {
					getContentHandler().getReplaceRecords().removeRecord(occurrence);
				}
			} else if (importMode.isUpdateOrInsert() || importMode.isReplace()) {
				doCreateRecord(importResult);
				
			} else {
				// A null context is reported as "[null]" and an empty formatted key as "[empty]",
				// so the message always names something.
				String key = this.value == null ? "[null]" : this.value.getAdaptationTable().computePrimaryKey(this.value).format();
				if (StringUtils.isEmpty(key)) {
					key = "[empty]";
				}
				throw OperationException.createError(CoreMessages.get_Service_Import_Update_NoRecordExist(key));
			}
		}
	}

	private void doCreateRecord(final ImportResult anImportResult) throws OperationException {
		// Builds a creation holder from the collected values, honouring the trigger activation
		// state, session and privileges. The import result must be an ImportResultImpl for the
		// registration cast below.
		final ValueContextForUpdate vc = 
				ValueContextHelper.getContentHolderForCreateWhenImporting(
					(ICfContent)this.value, 
					this.currentTable, 
					getProcedureContext().getTriggersActivationState(), 
					false, 
					getProcedureContext().getSession(), 
					getProcedureContext().isAllPrivileges());
		final Adaptation record = getProcedureContext().doCreateOccurrence(vc, this.currentTable, false, false);
		((ImportResultImpl)anImportResult).registerCreatedRecord(record);
	}
	
	private void doUpdateRecord(final Adaptation anOccurrence, final ImportResult anImportResult) throws OperationException {
		// This is read before modification so the result can register the old modification time
		// alongside the updated record.
		final Date beforeUpdate = anOccurrence.getTimeOfLastModification();
		Adaptation record;
		
		// Not by delta: writable fields missing from the import are set to null.
		// By delta: only the imported values are copied to the existing record.
		
		if (!getContentHandler().getImportSpec().isByDelta()) {
			// This must run before doModifyContent because it writes nulls into value, which is
			// the content passed to the update.
			setToNullFieldsUnset(anOccurrence, this.currentTable.getTableOccurrenceRootNode());
			record = getProcedureContext().doModifyContent(anOccurrence, this.value);
		} else {
			CfContentHolderForUpdate update = ValueContextHelper.getContentHolderForUpdateByCopyingValuesToSet((CfContent)anOccurrence, (CfContentHolder)this.value, getProcedureContext().getSession()); 
			record = getProcedureContext().doModifyContent(anOccurrence, update);
		}
		
		((ImportResultImpl)anImportResult).registerUpdatedRecord(beforeUpdate, record);
	}

	protected void doDeleteRecord(final ImportResult anImportResult, final Adaptation aRecord, boolean isDeletingChildren) throws OperationException {
		// Deletes by adaptation name, cascading to children only when isDeletingChildren is true,
		// then records the deletion in the result.
		getProcedureContext().doDelete(aRecord.getAdaptationName(), isDeletingChildren);
		((ImportResultImpl)anImportResult).registerDeletedRecord(aRecord);
	}
	
    /**
     * Walks the schema tree below aParent recursively, descending into non-terminal nodes and
     * testing each terminal against the collected values.
     */
    private void setToNullFieldsUnset(final Adaptation aTargetRecord, final SchemaNode aParent) {
      final SchemaNode[] children = aParent.getNodeChildren();
      for (int i = 0; i < children.length; i++) {
        final TNode child = (TNode)children[i];
        // Nodes hidden in data services are skipped only for data-service imports. For any other
        // import every child is visited.
        if (!child.isHiddenInDataServices() || !ImportSpecBridge.isImportInDataService(getContentHandler().getImportSpec())) {
	        if (!child.isTerminalValue()) {
	          setToNullFieldsUnset(aTargetRecord, child);
	        } else {
	        	final Path pathInAdaptation = child.getPathInAdaptation();
	    		final Object childValue = this.value.getValue(pathInAdaptation);
	
	    		// A non-list field qualifies when its value is null, and a list field when its
	    		// value is null or empty; e.g. a list holding [] is nulled, while a non-list
	    		// holding "a" is untouched. Either way the field must also be writable.
	    		if ( ( child.isList() || childValue == null )
	    	    		     		   && ( !child.isList() || childValue == null || ((List<?>) childValue).isEmpty() ) 
	    	    		     		   && isNodeWriteable(aTargetRecord, child)) {
	                this.value.setValue(null, pathInAdaptation);
	            }
	        }
        }
      }
    }
	
	private boolean isNodeWriteable(Adaptation aTargetRecord, TNode aChild) {
		// The structural permission is checked first. With all privileges it alone decides;
		// otherwise the session's access permission on this node for the target record must also
		// be read-write.
		if (!aChild.getStructuralPermission()
				.isReadWrite()) {
			return false;
		}
		
		if (getProcedureContext().isAllPrivileges()) {
			return true;
		} else {
			return getProcedureContext().getSession()
					.getPermissionsImpl()
					.getNodeAccessPermission(aChild, aTargetRecord)
					.isReadWrite();
		}		
	}
}
