package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Map;

/**
 * Thrown to indicate that current session is not allowed to query one or some model's schema nodes.
 *
 */
@EBXPublicAPI
public final class QueryPermissionException extends RuntimeException {

  private final Map<SchemaNode, Adaptation> forbiddenNodes;
  private final Session session;

  /**
   * Builds a {@code QueryPermissionException}.
   * 
   * @param aSession session not allowed to query nodes
   * @param forbiddenNodes nodes not allowed to be queried and their dataset where they exist
   * @return a {@code QueryPermissionException}.
   */
  public static QueryPermissionException create(
    Session aSession,
    Map<SchemaNode, Adaptation> forbiddenNodes) {

    // With no message, the text starts directly with the forbidden-node heading.
    return create(aSession, forbiddenNodes, null);
  }

  /**
   * Builds a {@code QueryPermissionException}.
   * 
   * @param aSession session not allowed to query nodes
   * @param forbiddenNodes nodes not allowed to be queried and their dataset where they exist
   * @param message message to display above list of forbidden nodes
   * @return a {@code QueryPermissionException}.
   */
  public static QueryPermissionException create(
    Session aSession,
    Map<SchemaNode, Adaptation> forbiddenNodes,
    String message) {

    StringBuilder msg = new StringBuilder();

    // A null or empty message adds no header line; the node list heading is always written.
    if (StringUtils.isNotEmpty(message)) {
      msg.append(message).append("\n");
    }

    msg.append("The following node(s) cannot be used in the query because they are forbidden for \"")
        .append(aSession.getUserReference())
        .append("\":\n");
    // One line per map entry, in the map's iteration order; each key is cast to TNode, so every
    // key must be one. An empty map yields only the heading.
    forbiddenNodes
        .forEach((node, dataset) -> msg.append(" - \"")
            .append(((TNode) node).toStringId())
            .append("\" in dataset \"")
            .append(AdaptationBridge.getDataset(dataset).toStringId())
            .append("\"\n"));

    return new QueryPermissionException(aSession, forbiddenNodes, msg.toString());
  }

  private QueryPermissionException(Session aSession, Map<SchemaNode, Adaptation> forbiddenNodes,
    String aMessage) {

    super(aMessage);
    // Kept as passed in; getForbiddenNodes returns this same map instance.
    this.forbiddenNodes = forbiddenNodes;
    this.session = aSession;
  }

  public Map<SchemaNode, Adaptation> getForbiddenNodes() {
    return forbiddenNodes;
  }

  public Session getSession() {
    return session;
  }
}
