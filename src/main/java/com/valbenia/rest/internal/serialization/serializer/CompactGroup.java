/*
 * Writes the children of a group node as keyed JSON members and recurses into nested groups. It
 * opens no object for the group itself, so callers such as CompactField and CompactRecord wrap it.
 * The same response context is passed unchanged to every level, so its filters apply at every
 * depth.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.serialization.utils.NodeContext;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class CompactGroup implements JsonbSerializer<ContextForNode.Group> {
  public static final CompactGroup SINGLETON = new CompactGroup();

  private CompactGroup() {}

  @Override
  public void serialize(
    final ContextForNode.Group aResponseContext,
    final JsonGenerator aJsonGenerator,
    final SerializationContext aSerializationContext) {
    writeGroupContent(
        aJsonGenerator, aResponseContext.getNodeContext(), aResponseContext, aSerializationContext);
  }

  private static void writeGroupContent(
    final JsonGenerator aJsonGenerator,
    final NodeContext aGroupNode,
    final ContextForNode aResponseContext,
    final SerializationContext aSerializationContext) {
    // Children are listed through the context's metadata, which decides which child nodes take
    // part.
    for (final NodeContext childNode : aGroupNode.getChildren(aResponseContext.getMetadata())) {
      // Skips children not visible in content, and merge-info fields in history responses unless
      // merge info was asked for; e.g. a history request without merge info drops those fields at
      // every depth.
      if (!childNode.isVisibleInContent()
          || (aResponseContext.isHistory()
              && !aResponseContext.isIncludeMergeInfo()
              && NodeContext.isMergeInfoField(childNode))) {
        continue;
      } else if (childNode.isAboveTerminalNode()) {
        // A nested group gets its own object under its key before the recursion fills it.
        aJsonGenerator.writeStartObject(childNode.getKey());
        writeGroupContent(aJsonGenerator, childNode, aResponseContext, aSerializationContext);
        aJsonGenerator.writeEnd();
      } else if (childNode.isTerminalValue()) {
        CompactTerminalNode.SINGLETON.serialize(
            new ContextForNode.TerminalNode(childNode, aResponseContext.getContextCommon()),
            aJsonGenerator,
            aSerializationContext);
      }
    }
  }
}
