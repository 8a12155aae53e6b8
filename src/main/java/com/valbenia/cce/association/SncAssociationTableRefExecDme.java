/*
 * Handles an inverse table-reference association by resolving its foreign-key field at call time
 * against the dataset of the record passed in, rather than once at compile time. Setup only checks
 * that a field-to-source path is declared. getFieldToSourceNodeOrNull turns that path into a node
 * under the record's container dataset. getTargetTable then validates that node and returns the
 * table it belongs to from that same dataset. Problems found after setup are thrown as
 * InvalidSchemaException instead of being reported to the compiler.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;

final class SncAssociationTableRefExecDme extends
	SncAssociationExecDme<SncAssociationTableRefInverse> implements SncAssociationExecTableRef {

	SncAssociationTableRefExecDme(SncAssociationTableRefInverse aTableRefInverse) {
		super(aTableRefInverse);
	}
	
	@Override
	public boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext) {
		
		SchemaCompiler compiler = ((ValueFunctionContextImpl)aContext).getCompiler();

		// Only the presence of the path is checked at compile time; whether it names an existing
		// table-record node is checked only when getTargetTable runs.
		if (StringUtils.isEmpty(getAssociationLink().getFieldToSource())) {
			compiler.addSpecificCompilationError(
					(TNode)aNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotDefined(Severity.ERROR));
			return false;
		}
		
		return true;
	}
	
	@Override
	public TNode getFieldToSourceNodeOrNull(Adaptation anAdaptationOrNull) {
		
		if (anAdaptationOrNull == null) {
			return null;
		}
		
		// Casts the converted content to ValueContextOnDataset, which the private overload needs
		// for locating the container dataset.
		return getFieldToSourceNodeOrNull((ValueContextOnDataset) AdaptationBridge.toCfContent(anAdaptationOrNull));
	}

	private TNode getFieldToSourceNodeOrNull(ValueContextOnDataset anAdaptationOrNull) {
		
		if (anAdaptationOrNull == null) {
			return null;
		}
		
		String fieldToSource = getAssociationLink().getFieldToSource();
		
		// At run time an undeclared path cannot be reported to a compiler, so it is thrown as an
		// InvalidSchemaException.
		if (StringUtils.isEmpty(fieldToSource)) {
			throw new InvalidSchemaException(
				CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotDefined(Severity.ERROR));
		}
		
		DstDatasetWithContentType extensionDst = getContainerDataset(anAdaptationOrNull);
		// Entity names in the parsed path are resolved before the lookup, and a path with no
		// matching node under the dataset root yields null.
		Path targetFKPath = resolveEntityName(Path.parse(fieldToSource));
		return extensionDst.getDatasetRootNode().getTNodeOrNull(targetFKPath);
	}
	
	@Override
	public AdaptationTable getTargetTable(ValueContextOnDataset aRecordOrDataSet) {
		
		// A null context also leads here to a null node, so it raises the NotExist error, the same
		// as a path that matches nothing.
		TNode targetFK = getFieldToSourceNodeOrNull(aRecordOrDataSet);
		
		if (targetFK == null) {
			throw new InvalidSchemaException(
				CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotExist(Severity.ERROR, getAssociationLink().getFieldToSource()));
		}

		if (!targetFK.isTableOccurrenceNode()) {
			throw new InvalidSchemaException(
				CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotTableRecordNode(Severity.ERROR, getAssociationLink().getFieldToSource()));
		}

		DstDatasetWithContentType extensionDst = getContainerDataset(aRecordOrDataSet);
		
		// The table is taken from the record's own dataset using the foreign key's table path, so
		// each dataset gets its own target table.
		return extensionDst.getTableInDataset(targetFK.getTableNode().getPathInAdaptation());
	}

	@Override
	protected SncSqlValidation_TableRefInverse setupSQLValidator(SchemaCompiler aCompiler) {
		return new SncSqlValidation_TableRefInverse(getAssociationLink(), getAssociationFunction());
	}
}
