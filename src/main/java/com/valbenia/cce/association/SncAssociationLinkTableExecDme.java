/*
 * Implements the link-table exec where the table and field paths are resolved through
 * resolveEntityName against the context's container dataset. At compile time setup_core requires
 * all three configured strings to be non-empty. At run time getLinkTable finds the table in the
 * context's dataset, the two foreign-key getters find the configured fields under that table's
 * node, and getTargetTable follows the target field's table-reference facet to another dataset and
 * dataspace where one is configured. Nothing is cached, so each call parses and resolves again. A
 * missing table or field raises InvalidSchemaException instead of returning null.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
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
import com.valbenia.schema.info.SchemaFacetTableRef;

/**
 * The type argument lets getAssociationLink return the link-table association, with its getTable,
 * getFieldToSource and getFieldToTarget.
 */
final class SncAssociationLinkTableExecDme extends
    SncAssociationExecDme<SncAssociationLinkTable>
                                              implements
                                                SncAssociationExecLinkTable
{

  SncAssociationLinkTableExecDme(SncAssociationLinkTable aLinkTable)
  {
    super(aLinkTable);
  }

  @Override
  public boolean setup_core(SchemaNode aNode,
                            ValueFunctionContext aContext)
  {
    // Assumes the setup context is a ValueFunctionContextImpl, since the compiler is needed to
    // report errors.
    com.daldador.base.schema.definition.SchemaCompiler compiler = ((ValueFunctionContextImpl) aContext).getCompiler();
    // The checks stop at the first failure, so only one error is reported per setup. Example: with
    // both table and fieldToSource empty, only the table error is added.
    if (StringUtils.isEmpty(this.getAssociationLink().getTable()))
    {
      compiler
        .addSpecificCompilationError(
          (TNode) aNode,
          CompilationMessages.get_Association_Error_LinkTable_TableNotDefined(Severity.ERROR)
                                    );
      return false;
    }
    if (StringUtils.isEmpty(this.getAssociationLink().getFieldToSource()))
    {
      compiler
        .addSpecificCompilationError(
          (TNode) aNode,
          CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotDefined(Severity.ERROR)
                                    );
      return false;
    }
    if (StringUtils.isEmpty(this.getAssociationLink().getFieldToTarget()))
    {
      compiler
        .addSpecificCompilationError(
          (TNode) aNode,
          CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotDefined(Severity.ERROR)
                                    );
      return false;
    }
    return true;
  }

  // ===========================================================================
  // link table
  // ===========================================================================

  @Override
  public AdaptationTable getLinkTable(ValueContextOnDataset aRecordOrDataSet)
  {
    // The table path is resolved through resolveEntityName before it is looked up in the context's
    // container dataset.
    DstDatasetWithContentType dst = this.getContainerDataset(aRecordOrDataSet);
    Path tablePath = this.resolveEntityName(Path.parse(this.getAssociationLink().getTable()));
    AdaptationTable linkTable = dst.getTableInDataset(tablePath);
    // A missing table becomes InvalidSchemaException naming the resolved path, so this method
    // never returns null.
    if (linkTable == null)
      throw new InvalidSchemaException(
        CompilationMessages.get_Association_Error_LinkTable_TableNotExist(Severity.ERROR,
          tablePath.format())
                                      );
    return linkTable;
  }

  @Override
  public AdaptationTable getTargetTable(ValueContextOnDataset aRecordOrDataSet)
  {
    AdaptationTable linkTable = this.getLinkTable(aRecordOrDataSet);
    if (linkTable == null) return null;
    TNode fieldToTarget = this.getForeignKeyToTargetTableNode(linkTable);
    // The field to the target must be a foreign key; without a table-reference facet the target
    // table cannot be found.
    SchemaFacetTableRef fkFacet = fieldToTarget.getFacetOnTableReference();
    if (fkFacet == null)
    {
      throw new InvalidSchemaException(
        CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotForeignKey(Severity.ERROR,
          fieldToTarget.getPathInSchema().format())
                                      );
    }

    // By default the target is in the same dataset as the link table.
    Adaptation targetDst = linkTable.getContainerAdaptation();
    AdaptationReference targetContainerReference = fkFacet.getContainerReference();
    // A container reference on the facet moves the lookup to another dataset, in the link table's
    // dataspace unless the facet also names a dataspace.
    if (targetContainerReference != null)
    {
      AdaptationHome targetHome = targetDst.getHome();

      if (fkFacet.getContainerHome() != null)
      {
        targetHome = targetDst.getHome().getRepository()
          .lookupHome(fkFacet.getContainerHome());
        // An unknown dataspace gives null, while an unknown dataset in a known dataspace throws
        // InvalidSchemaException.
        if (targetHome == null) return null; // target dataspace not found
      }

      targetDst = targetHome.findAdaptationOrNull(targetContainerReference);
      if (targetDst == null)
      {
        throw new InvalidSchemaException(
          this.getAssociationLink().toString()
            + ": this association targets a table in the dataset '"
            + targetContainerReference.getStringName()
            + "' but such dataset does not exist in the repository."
                                        );
      }
    }
    SchemaNode targetTableNode = fkFacet.getTableNode();
    // The target table is looked up at the facet's table-node path inside whichever dataset was
    // chosen.
    return targetDst.getTable(targetTableNode.getPathInAdaptation());
  }

  @Override
  protected SncSqlValidation setupSQLValidator(SchemaCompiler aCompiler)
  {
    return new SncSqlValidation_LinkTable(this.getAssociationLink(),
      this.getAssociationFunction());
  }

  @Override
  public TNode getForeignKeyToTargetTableNode(AdaptationTable aLinkTable)
  {
    // The field path is resolved on every call and looked up under the given table's node; a
    // missing field throws InvalidSchemaException.
    Path fieldToTarget = this.resolveEntityName(Path.parse(this.getAssociationLink().getFieldToTarget()));
    TNode fieldToTargetNode = (TNode) aLinkTable.getTableNode().getNode(fieldToTarget);
    if (fieldToTargetNode == null)
    {
      throw new InvalidSchemaException(
        CompilationMessages.get_Association_Error_LinkTable_FieldToTarget_NotExist(Severity.ERROR,
          fieldToTarget.format())
                                      );
    }
    return fieldToTargetNode;
  }

  @Override
  public TNode getForeignKeyToSourceTableNode(AdaptationTable aLinkTable)
  {
    // Same lookup as for the target field, applied to the configured source field.
    Path fieldToSource = this.resolveEntityName(Path.parse(this.getAssociationLink().getFieldToSource()));
    TNode fieldToSourceNode = (TNode) aLinkTable.getTableNode().getNode(fieldToSource);
    if (fieldToSourceNode == null)
    {
      throw new InvalidSchemaException(
        CompilationMessages.get_Association_Error_LinkTable_FieldToSource_NotExist(Severity.ERROR,
          fieldToSource.format())
                                      );
    }
    return fieldToSourceNode;
  }

  @Override
  public boolean isInterDataspaceRelationship()
  {
    // Always false for this exec.
    return false;
  }

  @Override
  public TNode getLinkTableTNode(ValueContextOnDataset aContext)
  {
    // Resolves the link table from the context again and casts its table node to TNode.
    AdaptationTable linkTable = this.getLinkTable(aContext);
    return (TNode) linkTable.getTableNode();
  }

  @Override
  public TNode getFieldToSourceNode(ValueContextOnDataset aContext)
  {
    AdaptationTable linkTable = this.getLinkTable(aContext);
    return this.getForeignKeyToSourceTableNode(linkTable);
  }

  @Override
  public TNode getFieldToTargetNode(ValueContextOnDataset aContext)
  {
    AdaptationTable linkTable = this.getLinkTable(aContext);
    return this.getForeignKeyToTargetTableNode(linkTable);
  }

}
