/*
 * Writes a complex type definition as a standalone type record. writeType creates the type with
 * the complex category and the schema type's name, fills its documentation, view and advanced
 * table, Java bean and facet properties, then creates the record. writeChildren walks its direct
 * children through the inherited writeSubNodes.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class DMAComplexTypeDefinitionVisitorWriter extends
		DMAComplexTypeVisitorWriter {

	DMAComplexTypeDefinitionVisitorWriter(ProcedureContext procedure,
			Type currentType,
			ReverseSchemaProcedure reverseSchemaProcedure) {
		super(procedure, null, currentType, reverseSchemaProcedure);
	}

	@Override
	protected void writeType() {
		currentEntity = DmpFactory.newTypeForCreate(getModel(),
				procedure);
		// Storing the new type as complexType makes it the container that writeSubNodes passes to
		// each child writer.
		setType((DmpType) currentEntity);
		((DmpType) currentEntity).setNodeCategory(CategoryTypeDefinition.CATEGORY_COMPLEX);
		TypeName typeName = currentSchemaType.getTypeName();
		((DmpType) currentEntity).setTypeName(typeName.getName());
		try {
			writeComplexTypeProperties();
			writeAdvancedProperties();
			currentEntity.createRecord(procedure);
		} catch (OperationException ex) {
			throw new com.daldador.base.misc.EbxRuntimeException(ex);
		}
	}

	protected void writeComplexTypeProperties() throws OperationException {
		writeDocumentation();
		writeInformations();
		writeAccessSpecString();
		writeCategory();
		writeDefaultViewProperties();
	}

	@Override
	protected void writeChildren() {
		writeSubNodes();
	}

}
