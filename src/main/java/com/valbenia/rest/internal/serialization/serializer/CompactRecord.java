/*
 * Writes the fields of one record in compact form as keyed members, into an object the caller has
 * already opened, as CompactTable does for each row. Fields that are not visible, and association
 * or select fields, are skipped. A complex field that is not a terminal value is written by
 * CompactGroup inside its own object. A terminal value is written by CompactTerminalNode.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.schema.SchemaNode;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class CompactRecord implements JsonbSerializer<ContextForRecord.Compact> {
  public static final CompactRecord SINGLETON = new CompactRecord();

  private CompactRecord() {}

  @Override
  public void serialize(
    final ContextForRecord.Compact aResponseContext,
    final JsonGenerator aJsonGenerator,
    final SerializationContext aSerializationContext) {
    for (final NodeContext field :
        aResponseContext.getNodeContext().getChildren(aResponseContext.getMetadata())) {
      if (!field.isVisibleInContent()) {
        continue;
      }
      final SchemaNode node = field.getSchemaNode();
      // Association and select fields are left out here without an error, unlike CompactField,
      // which refuses them.
      if (node.isAssociationNode() || node.isSelectNode()) {
        continue;
      } else if (field.isComplex() && !field.isTerminalValue()) {
        aJsonGenerator.writeStartObject(field.getKey());
        // The group context also carries whether the record came from an association.
        CompactGroup.SINGLETON.serialize(
            new ContextForNode.Group(
                field,
                aResponseContext.getContextCommon(),
                aResponseContext.isGotFromAssociation()),
            aJsonGenerator,
            aSerializationContext);
        aJsonGenerator.writeEnd();
      } else if (field.isTerminalValue()) {
        CompactTerminalNode.SINGLETON.serialize(
            new ContextForNode.TerminalNode(field, aResponseContext.getContextCommon()),
            aJsonGenerator,
            aSerializationContext);
      } else {
        // A visible field that is neither a group nor a terminal value ends serialization with an
        // IllegalStateException.
        throw new IllegalStateException("Unexpected node type.");
      }
    }
  }
}
