package com.valbenia.dma.services.importXSD;

import com.daldador.base.schema.definition.SimpleTypeDefinition;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * Writes a named simple type definition. It never has children.
 */
final class DMASimpleTypeDefinitionVisitorWriter extends
		DMATypeVisitorWriter {

	DMASimpleTypeDefinitionVisitorWriter(ProcedureContext procedure,
			Type currentType,
			ReverseSchemaProcedure reverseSchemaProcedure) {
		super(procedure, null, currentType, reverseSchemaProcedure);
	}

	protected void writeTypeWithoutChildren() {
		writeType();
	}
	
	protected void writeChildren() {
		// do nothing
	}
	
	/**
	 * An existing model type is updated and committed. Otherwise a new type is created and
	 * recorded at the end.
	 */
	@Override
	protected void writeType() {
		
		try {
		
			TypeName typeName = getCurrentTypeNameToImport();
			
			// on regarde si le type n'existe pas deja dans le model
			DmpType simpleType =  null;
			if (typeName != null) {
				simpleType = getModel().lookupTypeFromName(typeName.getNameWithoutPrefix());
			}
			
			if (simpleType != null) {
				// le type existe deja => on passe en mode Update
				currentEntity = simpleType;
				currentEntity.mdpAdapter().switchToUpdate(getProcedureContext().getSession());
			}
			else {
				// création : c'est un type specifique que l'on ne connait pas => en creation
				currentEntity = DmpFactory.newTypeForCreate(getModel(), procedure);
				currentEntity.toType().setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
				currentEntity.toType().setTypeName(typeName);
			}
	
			// 1. Recuperation du type de base
			TypeName baseTypeName = ((SimpleTypeDefinition) getCurrentSchemaType()).getBaseTypeName();
			// A simple type without a base is rejected. The OperationException surfaces as a
			// runtime exception.
			if (baseTypeName == null) {
				throw OperationException.createError("The base of the current type [ "+ getCurrentSchemaType().toDisplayString() + " ] must be defined.");
			}
			
			// NMTOKEN and NMTOKENS are imported as string. Any other obsolete base returns early,
			// before any record is created or committed.
			if (baseTypeName.isObsolete()) {
				// les types NMTOKEN sont transformes en type string,
				// les autres types obsoletes ne sont pas importes
				if (baseTypeName == com.daldador.base.schema.definition.TypeName.XS_NMTOKEN 
						|| baseTypeName == com.daldador.base.schema.definition.TypeName.XS_NMTOKENS) {
					com.daldador.boot.VM.log.kernelDebug("Type ["+typeName+"] is no more supported, element is converted to string element.");

					baseTypeName = (TypeName) com.daldador.base.schema.definition.TypeName.XS_STRING;	
				} else {
					com.daldador.boot.VM.log.kernelDebug("Type ["+typeName+"] is no more supported, element has been skipped.");
					return;
				}
			} 
			// A base declared in this schema, an XSD built-in or an OSD datatype is linked by UUID
			// to a model type, which is created on demand. Any other base is kept only as an
			// external name.
			Type typeOrNullInCurrentSchema = reverseProcedure.getSchemaToImport().getTypeOrNullInCurrentSchema(baseTypeName);
			
			// sinon le type de base est externe
			if (typeOrNullInCurrentSchema != null
					|| baseTypeName.isXSDBuiltInDatatype()
					|| baseTypeName.isOSDDatatype()) {
				// on verifie s'il n'existe pas deja
				DmpType baseType = getModel()
						.lookupTypeFromName(baseTypeName.getNameWithoutPrefix());
				
				if (baseType == null) {
					// si le type n'existe pas => on le creer
					baseType = DmpFactory.newTypeForCreate(getModel(), procedure);
					baseType.setNodeCategory(CategoryTypeDefinition.CATEGORY_SIMPLE);
					baseType.setTypeName(baseTypeName);				
					baseType.createRecord(procedure);
				}
				
				currentEntity.toType().setBaseTypeID(baseType.getUUID()); 
			} else {
				currentEntity.toType().setExternalBaseType(baseTypeName.getName());
			}
			
			writeProperties();
			writeFacetsAndPropertiesAdvanced();
			// Create or commit depends only on whether the type was found in the model at the
			// start.
			if (simpleType == null) {
				currentEntity.createRecord(procedure);
			}
			else {
				currentEntity.commitUpdates(procedure);
			}

		} catch (OperationException ex) {
			throw new com.daldador.base.misc.EbxRuntimeException(ex);
		}
	}
}
