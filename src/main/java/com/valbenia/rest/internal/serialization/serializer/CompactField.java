/*
 * Writes one field in compact form. Association and select nodes are refused with HTTP 400 before
 * anything is written. A terminal value goes to CompactTerminalNode, and a group is wrapped in a
 * new JSON object that CompactGroup fills. Any other node kind is also refused with HTTP 400,
 * under a different message.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;

import java.net.HttpURLConnection;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class CompactField implements JsonbSerializer<ContextForField.Compact> {
  public static final CompactField SINGLETON = new CompactField();

  private CompactField() {}

  @Override
  public void serialize(
    final ContextForField.Compact aResponseContext,
    final JsonGenerator aJsonGenerator,
    final SerializationContext aSerializationContext) {
    final TNode tNode = aResponseContext.getNode();
    // Checked first, so a refused field leaves no partial output in the generator.
    if (tNode.isAssociationNode() || tNode.isSelectNode()) {
      throw new LocalizedException(
          HttpURLConnection.HTTP_BAD_REQUEST,
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode_Compact());
    }
    final NodeContext fieldContext = aResponseContext.getNodeContext();
    if (tNode.isTerminalValue()) {
      CompactTerminalNode.SINGLETON.serialize(
          new ContextForNode.TerminalNode(fieldContext, aResponseContext.getContextCommon()),
          aJsonGenerator,
          aSerializationContext);
    } else if (tNode.isAboveTerminalNode()) {
      // CompactGroup writes only keyed members, so the field's object is opened here and closed
      // right after it.
      aJsonGenerator.writeStartObject();
      CompactGroup.SINGLETON.serialize(
          new ContextForNode.Group(fieldContext, aResponseContext.getContextCommon()),
          aJsonGenerator,
          aSerializationContext);
      aJsonGenerator.writeEnd();
    } else {
      // Reached by a node that is neither terminal nor above terminal nodes; its message differs
      // from the association and select case.
      throw new LocalizedException(
          HttpURLConnection.HTTP_BAD_REQUEST,
          RestExecutionMessages.get_Error_BadRequest_Data_Export_Field_IllegalNode());
    }
  }
}
