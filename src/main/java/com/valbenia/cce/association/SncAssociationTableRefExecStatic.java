/*
 * Handles an inverse table-reference association whose foreign-key field is resolved and validated
 * once, during setup_core, and cached for later calls. setupForeignKeyNode checks, in order, that
 * the node exists, is not under a list, is a unique blocking list if it is an aggregated list, is
 * a table-record node, is a foreign key, and points back to the association's own table.
 * getFieldToSourceNodeOrNull and setupDependencies_core both read the cached node, so they depend
 * on setup having run first.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.text.Severity;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnList;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.info.UniquenessConstraint;

import java.util.List;

final class SncAssociationTableRefExecStatic extends
	SncAssociationExecStatic<SncAssociationTableRefInverse> implements SncAssociationExecTableRef {

	/**
	 * Assigned as soon as the path resolves, before the remaining checks, so it can hold a node
	 * even when setup reports failure; it stays null if resolution fails.
	 */
	private TNode fieldToSourceNode;

	SncAssociationTableRefExecStatic(SncAssociationTableRefInverse aTableRefInverse) {
		super(aTableRefInverse);
	}
	
	@Override
	public TNode getFieldToSourceNodeOrNull(Adaptation anAdaptationOrNull) {
		// Ignores the argument: every record sees the node cached during setup.
		return fieldToSourceNode;
	}
	
	@Override
	public boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext) {
		
		SchemaCompiler compiler = ((ValueFunctionContextImpl)aContext).getCompiler();

		if (StringUtils.isEmpty(getAssociationLink().getFieldToSource())) {
			compiler.addSpecificCompilationError(
					(TNode)aNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotDefined(Severity.ERROR));
			return false;
		}

		return setupForeignKeyNode(aContext, compiler);
	}
	
	private boolean setupForeignKeyNode(ValueFunctionContext aContext, SchemaCompiler aCompiler) {
		
		SncAssociationTableRefInverse association = getAssociationLink();

		Path fkPath = Path.parse(association.getFieldToSource());
		
		TNode startNode;
		// Without a dataset the path is resolved from the association node itself and may be
		// relative. With a dataset it must be absolute and is resolved from the root of the target
		// dataset and dataspace.
		if (association.dataset == null) {
			startNode = association.associationNode;
		} else {
	
			if (fkPath.isRelative()) {
				aCompiler.addSpecificCompilationError(
						association.associationNode,
						CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_Relative(Severity.ERROR));
				return false;
			}
	
			startNode = aCompiler.getRootNodeForInterInstanceLink(
					Path.parse("//"),
					association.getTargetDataset(null),
					association.getTargetDataspace(null),
					aContext,
					association.getAssociationFunction());
		}
		
		// A null start node only flags the association function as having errors; no specific
		// message is added here.
		if (startNode == null) {
			association.getAssociationFunction().setHasErrors();
			return false;
		}
		
		fieldToSourceNode = startNode.getTNodeOrNull(fkPath);
		
		if (fieldToSourceNode == null) {
			aCompiler.addSpecificCompilationError(
					association.associationNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotExist(Severity.ERROR, association.getFieldToSource()));
			return false;
		}
		
		Path fkPathInSchema = fieldToSourceNode.getPathInSchema();
		
		// A node under a list is rejected at once, before any list checks.
		if (fieldToSourceNode.isUnderListInAdaptation()) {
			aCompiler.addSpecificCompilationError(
					association.associationNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_UnderList(Severity.ERROR, fkPathInSchema.format()));
			return false;
		}

		if (fieldToSourceNode.isAggregatedList()) {
			
			if (!fieldToSourceNode.isUnique()) {
				aCompiler.addSpecificCompilationError(
						association.associationNode,
						CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_ListNotUnique(Severity.ERROR, fkPathInSchema.format()));
				return false;
			}
			
			List<UniquenessConstraint> constraints = fieldToSourceNode.getUniquenessConstraints();
			// Reads the first uniqueness constraint as an RtcFacetUniqueOnList, relying on the
			// isUnique() check above to ensure at least one exists.
			RtcFacetUniqueOnList facet = (RtcFacetUniqueOnList)constraints.get(0);

			// Fails when the validation mode is null or does not block on insert, update or
			// delete; for example a null mode gives the ListUnique_NotBlocking error.
			if (facet.getFacetValidationMode() == null ||
				(facet.getFacetValidationMode() != null && !facet.getFacetValidationMode().isOnInsertUpdateOrDelete())) {
				
				aCompiler.addSpecificCompilationError(
						association.associationNode,
						CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_ListUnique_NotBlocking(Severity.ERROR, fkPathInSchema.format()));
				return false;
			}
		}

		if (!fieldToSourceNode.isTableOccurrenceNode()) {
			aCompiler.addSpecificCompilationError(
					association.associationNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotTableRecordNode(Severity.ERROR, fkPathInSchema.format()));
			return false;
		}

		// The target table node is set before the foreign-key facet checks, so it remains set even
		// if those checks fail.
		setTargetTableNode(fieldToSourceNode.getTableTNode());
		
		SchemaFacetTableRef facetOnTableReference = fieldToSourceNode.getFacetOnTableReference();

		if (facetOnTableReference == null) {
			aCompiler.addSpecificCompilationError(
					association.associationNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotForeignKey(Severity.ERROR, fkPathInSchema.format()));
			return false;
		}
		
		TNode associationTableNode = association.associationNode.getTableNode();
		TNode facetTargetTableNode = (TNode)facetOnTableReference.getTableNode();

		// The foreign key must reference the table holding the association node; for example, a
		// key into table B used from an association on table A fails and reports both schema
		// paths.
		if (!TNodeHelper.areNodesEqual(associationTableNode, facetTargetTableNode)) {
			aCompiler.addSpecificCompilationError(
					association.associationNode,
					CompilationMessages.get_Association_Error_TableRefInverse_FieldToSource_NotReferenceAssociationNode(Severity.ERROR,
							fkPathInSchema.format(), associationTableNode.getPathInSchema().format()));
			return false;
		}

		return true;
	}
	
	@Override
	protected SncSqlValidation_TableRefInverse setupSQLValidator(SchemaCompiler aCompiler) {
		return new SncSqlValidation_TableRefInverse(getAssociationLink(), getAssociationFunction());
	}
	
	@Override
	protected void setupDependencies_core(SncDependenciesDefinitionContext aContext) {
		
		// Dependency to: [source.tableFieldToSource]/self::node()
		aContext.addDependencyToInsertDeleteAndModifyToNode(
				getAssociationLink().getDataSetReference(),
				getAssociationLink().getDataSpaceReference(),
				fieldToSourceNode);
	}
}
