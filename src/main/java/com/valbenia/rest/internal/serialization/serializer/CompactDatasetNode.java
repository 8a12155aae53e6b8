/*
 * Writes a dataset node in compact form, values only, and hands every terminal value to
 * CompactTerminalNode. A group above terminal values is flattened into its accepted terminal
 * children, and an empty group becomes {}. A single terminal value is written directly. Any other
 * node kind is refused with HTTP 400. The one shared instance holds no state.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;

import java.net.HttpURLConnection;
import java.util.List;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class CompactDatasetNode implements JsonbSerializer<ContextForDatasetNode.Compact> {
  public static final CompactDatasetNode SINGLETON = new CompactDatasetNode();

  private CompactDatasetNode() {}

  @Override
  public void serialize(
    final ContextForDatasetNode.Compact aResponseContext,
    final JsonGenerator aJsonGenerator,
    final SerializationContext aSerializationContext) {
    final NodeContext node = aResponseContext.getNodeContext();
    if (node.isAboveTerminalNode()) {
      // Reuses the child selection from ExtendedDatasetNode, so both forms accept the same
      // terminal children.
      final List<NodeContext> acceptedChildNodes = ExtendedDatasetNode.getAcceptedTerminalChildren(node);
      // With no accepted child an empty object is written, and the method returns before any child
      // is written.
      if (acceptedChildNodes.isEmpty()) {
        aJsonGenerator.writeStartObject().writeEnd();
        return;
      }
      // No object is opened around the children, unlike the empty case, so they are written into
      // whatever JSON context the caller has open.
      acceptedChildNodes.forEach(
          childNode ->
              CompactTerminalNode.SINGLETON.serialize(
                  new ContextForNode.TerminalNode(childNode, aResponseContext.getContextCommon()),
                  aJsonGenerator,
                  aSerializationContext));
    } else if (aResponseContext.getNodeContext().isTerminalValue()) {
      // A lone terminal value is written with the same common context as the children above.
      CompactTerminalNode.SINGLETON.serialize(
          new ContextForNode.TerminalNode(node, aResponseContext.getContextCommon()),
          aJsonGenerator,
          aSerializationContext);
    } else {
      // A node that is neither a group above terminal values nor a terminal value is a client
      // error, reported as HTTP 400 with a localized message.
      throw new LocalizedException(
          HttpURLConnection.HTTP_BAD_REQUEST,
          RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());
    }
  }
}
