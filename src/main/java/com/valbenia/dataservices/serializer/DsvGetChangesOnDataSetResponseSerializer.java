/*
 * Adds start and end tags that wrap one table's getChanges block, naming the element "getChanges_"
 * plus the table's entity name; both write methods derive the name the same way so the tags match.
 */
package com.valbenia.dataservices.serializer;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.service.OperationException;

import java.io.OutputStream;

public final class DsvGetChangesOnDataSetResponseSerializer extends XMLStreamResponseWriterImpl {

  public DsvGetChangesOnDataSetResponseSerializer(OutputStream anOutputStream, DsaOperationHandler anOperationHandler) {
    super(anOutputStream, anOperationHandler);
  }

  public void writeStartGetChangesOnTable(TNode aTableNode) throws OperationException {
    this.writer.writeStart(this.getStartGetChangesOnTable(aTableNode), null);
  }

  /**
   * For a table entity named "Customer" this gives "getChanges_Customer".
   */
  public String getStartGetChangesOnTable(TNode aTableNode) {
    return "getChanges_" + aTableNode.getTableEntityName();
  }

  public void writeEndGetChangesOnTable(TNode aTableNode) throws OperationException {
    this.writer.writeEnd(getStartGetChangesOnTable(aTableNode), null);
  }

}
