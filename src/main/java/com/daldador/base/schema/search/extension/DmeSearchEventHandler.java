package com.daldador.base.schema.search.extension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

/**
 * Keeps the association table of the search extension in line with the data model definition.
 *
 * Node creation triggers nothing.
 *
 * On node deletion the association records that reference the deleted node
 * are deleted.
 */
final class DmeSearchEventHandler implements DataModelExtensionEventHandler {
	
	/**
	 * One shared instance is enough because the handler keeps no state between events.
	 */
	static final DmeSearchEventHandler SINGLETON = new DmeSearchEventHandler();
	
	@Override
	public void handleCreateElement(CreateElementContext aContext) {
		
	}

	/**
	 * When a node is deleted, we have to delete all association records
	 * that reference this node.
	 */
    @Override
	public void handleDeleteElement(DeleteElementContext aContext) throws OperationException {

        // if we can't return the node's path, just throw an error
        final Path nodePath = aContext.getNodePath();
        // A missing path or association table is reported as an error rather than silently leaving
        // association records behind.
        if (nodePath == null) {
            throw OperationException.createError("The node's path is null");
        }

        // if we can't return the table, ditto
        final TblTable table = DmeSearchHelper.lookupAssociationTableOrNull(aContext.getMetadata());
        if (table == null) {
            throw OperationException.createError("The association table is null");
        }

        // The formatted path is compared with the association fieldPath column, so it must be in
        // the same format as the values stored there.
        deleteAssociation(table, nodePath.format(), aContext);
	}

    private void deleteAssociation(TblTable aTable, String aFieldPath, DeleteElementContext aContext) throws OperationException {

        // get all the association records for this field path
        final String filter =
            DmeSearchSchemaDefinition._association_fieldPath.format() +
            " = '" + aFieldPath + "'";

        // Try-with-resources closes the request result even when a deletion fails partway through.
        try (RequestResult rr = aTable.createRequestResult(filter)) {
            Adaptation record;

            // Each matching record is deleted while the result is read; if nothing matches,
            // nothing is deleted and no error is raised.
            while (null != (record = rr.nextAdaptation())) {
                // delete association record
                aContext.getProcedureContext().doDelete(record.getAdaptationName(), false);
            }
        } catch (final OperationException ex) {
            // The field path is added to the message; only the original message text is kept, not
            // the exception as cause.
            throw OperationException.createError("Search extension could not delete the field ["+aFieldPath+"] due to \n" + ex.getMessage());
        }
    }


}
