/*
 * Wraps a schema table node and derives the names a table takes in generated WSDL: its path
 * (formatted once, then cached), its entity name, an action-prefixed radix, and a type reference
 * prefix. The type reference prefix depends on lineage mode and on the structure an operation
 * handler requires. Two mutable flags, set after construction through the protected setters,
 * record whether the table takes part in a source or a target association.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.tables.DsvTableOperationHandler;
import com.valbenia.schema.Path;

public final class DsaWSDLTableDesc
{
  private final TNode tableNode;
  private       boolean isForSourceAssociation;
  private       boolean isForTargetAssociation;
  private final boolean isLineageMode;
  /**
   * Stays null until the first call to getTablePathString fills it.
   */
  private       String tablePathString;
  
  protected DsaWSDLTableDesc(TNode aTableNode, boolean isLineageMode) {
    this.tableNode = aTableNode;
    this.isLineageMode = isLineageMode;
  }
  
  public final Path getTablePath()
  {
    return this.tableNode.getPathInSchema();
  }
  
  /**
   * Joins the action and the entity name with an underscore, for example action "select" and table
   * "Employee" give "select_Employee".
   */
  public final String formatRadix(String anAction)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(anAction).append("_");
    sb.append(this.getTableName());
    return sb.toString();
  }

  public final String getTablePathString()
  {
    // The path is formatted on the first call only; later calls return the cached string.
    if (this.tablePathString == null) {
      this.tablePathString = this.getTablePath().format();
    }
    return this.tablePathString;
  }
  
  public final String getTableName()
  {
    return this.tableNode.getTableEntityName();
  }
  
  public final String getTableTypeReferencePrefix(DsvTableOperationHandler anOperationHandler)
  {
    StringBuilder sb = new StringBuilder();
    // In lineage mode the required structure is ignored and the prefix is the operation name plus
    // the table name, for example "update_Employee".
    if (this.isLineageMode) {
      sb.append(anOperationHandler.getOperationName()).append("_");
      sb.append(this.getTableName());
      return sb.toString();
    }
    // Only EXTENDED delegates to DsvExtendedUtils; every other structure uses the bare entity
    // name.
    switch (anOperationHandler.getRequiredStructure()) {
      case EXTENDED :
          sb.append(DsvExtendedUtils.getTypeTablePrefix(this.getTableName()));
          break;
      default:
          sb.append(this.getTableName());
    }
    return sb.toString();
  }
  
  public final TNode getTableNode()
  {
    return this.tableNode;
  }
  
  protected final boolean isForSourceAssociation()
  {
	  return this.isForSourceAssociation;
  }
  
  protected final boolean isForTargetAssociation()
  {
	  // A table flagged for source association also counts as a target association, so this is
	  // true when either flag is set.
	  return this.isForSourceAssociation || this.isForTargetAssociation;
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Table [");
    sb.append(this.getTablePathString());
    sb.append("] use entity name [");
    sb.append(this.getTableName());
    sb.append("] lineage mode [");
    sb.append(this.isLineageMode);
    sb.append("]");
    return sb.toString();
  }
  
  protected final void setForSourceAssociation(boolean isForSourceAssociation){
	  this.isForSourceAssociation = isForSourceAssociation;
  }
  
  protected final void setForTargetAssociation(boolean isForTargetAssociation){
	  this.isForTargetAssociation = isForTargetAssociation;
  }
}
