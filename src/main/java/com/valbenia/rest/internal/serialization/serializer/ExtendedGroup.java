/*
 * Writes the children of a group node as JSON members, each keyed by the child's key. Nested
 * groups are handled by recursion and placed under a "content" member, while terminal values are
 * handed to ExtendedTerminalNode. The same ContextForNode, with its metadata, history and
 * merge-info flags, is passed down at every depth.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.serialization.utils.NodeContext;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * The Class ExtendedGroup.
 */
@EBXInternalAPI
public final class ExtendedGroup implements JsonbSerializer<ContextForNode.Group>
{
  /** The singleton. */
  public static final ExtendedGroup SINGLETON = new ExtendedGroup();

  /**
   * Instantiates a new extended group.
   */
  private ExtendedGroup() {}

  /*
   * (non-Javadoc)
   * @see
   * javax.json.bind.serializer.JsonbSerializer#serialize(java.lang.Object,
   * javax.json.stream.JsonGenerator, javax.json.bind.serializer.SerializationContext)
   */
  @Override
  public void serialize(final ContextForNode.Group aResponseContext,
      final JsonGenerator aJsonGenerator, final SerializationContext aSerializationContext)
  {
    writeGroupContent(aJsonGenerator, aResponseContext.getNodeContext(), aResponseContext,
        aSerializationContext);
  }

  /**
   * Write group content.
   *
   * @param aSerializer
   *          the a serializer
   * @param aGroupNode
   *          the a group node
   * @param aResponseContext
   *          the a response context
   */
  private static void writeGroupContent(final JsonGenerator aSerializer, final NodeContext aGroupNode,
      final ContextForNode aResponseContext, final SerializationContext aSerializationContext)
  {
    // A child is skipped when it is not visible in content. It is also skipped when the response
    // is in history mode, merge info is not requested and the child is a merge-info field; with
    // history on and merge info requested, that field is written.
    for (final NodeContext childNode : aGroupNode
        .getChildren(aResponseContext.getMetadata()))
      if (childNode.isVisibleInContent()
          && ! (aResponseContext.isHistory() && ! aResponseContext.isIncludeMergeInfo()
              && NodeContext.isMergeInfoField(childNode)))
      {
        aSerializer.writeStartObject(childNode.getKey());
        // A child that is neither a group nor a terminal value still produces an empty object
        // under its key.
        if(childNode.isAboveTerminalNode())
        {
          aSerializer.writeStartObject("content");
          // Recursion depth follows the nesting of groups, and each level adds a key object plus a
          // "content" object to the output.
          ExtendedGroup.writeGroupContent(aSerializer, childNode, aResponseContext, aSerializationContext);
          aSerializer.writeEnd();
        }
        else if(childNode.isTerminalValue())
        {
          ExtendedTerminalNode.SINGLETON.serialize(new ContextForNode.TerminalNode(childNode, aResponseContext.getContextCommon()), aSerializer, aSerializationContext);
        }
        aSerializer.writeEnd();
  }
}
}
