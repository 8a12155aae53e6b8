/*
 * Carries what predicate parsing and building need to resolve field types: a fixed schema type, a
 * map from paths to types, a container node, or a container plus a contextual node. Each
 * constructor sets only its own fields and leaves the others null. The getters throw
 * EbxRuntimeException when their value was not set, so callers must build the context that matches
 * the step they run.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.Map;

@EBXInternalAPI
public final class XPsSpecContext {

  private final SchemaTypeName schemaTypeName;

  private final TNode containerNode;

  private final TNode contextualNode;

  private final Map<Path, SchemaTypeName> pathTypes;

  public XPsSpecContext(final Map<Path, SchemaTypeName> pathTypes) {
    this.pathTypes = pathTypes;
    schemaTypeName = null;
    containerNode = null;
    contextualNode = null;
  }

  public XPsSpecContext(final SchemaTypeName schemaTypeName) {
    this.pathTypes = null;
    this.schemaTypeName = schemaTypeName;
    containerNode = null;
    contextualNode = null;
  }

  public XPsSpecContext(final TNode containerNode, final TNode contextualNode) {
    this.pathTypes = null;
    this.schemaTypeName = null;
    this.containerNode = containerNode;
    this.contextualNode = contextualNode;
  }

  public XPsSpecContext(final TNode containerNode) {
    this.pathTypes = null;
    this.schemaTypeName = null;
    this.containerNode = containerNode;
    this.contextualNode = null;
  }

  /**
   * The cast selects the single-node constructor, since a bare null would be ambiguous among the
   * one-argument constructors. Every field stays null, so getSchemaTypeName(Path) and each getter
   * throw on this context.
   */
  public static XPsSpecContext getContextForFormulaOrLiteral() {
    return new XPsSpecContext((TNode) null);
  }

  /**
   * Sources are checked in a fixed order: the fixed type wins, then lookup through the container
   * node, then the map. The map gives null for a path it does not hold.
   */
  public SchemaTypeName getSchemaTypeName(final Path criterionPath) {
    if (this.schemaTypeName != null) {
      return this.schemaTypeName;
    } else if (this.containerNode != null) {
      return XPsHelper.getSchemaTypeName(criterionPath, this.containerNode);
    } else if (this.pathTypes != null) {
      return this.pathTypes.get(criterionPath);
    } else {
      throw new EbxRuntimeException("pathTypes not set");
    }
  }

  public SchemaTypeName getSchemaTypeName() {
    if (this.schemaTypeName == null) {
      throw new EbxRuntimeException("schemaTypeName not set");
    }
    return this.schemaTypeName;
  }

  public TNode getContainerNode() {
    if (this.containerNode == null) {
      throw new EbxRuntimeException("containerNode not set");
    }
    return this.containerNode;
  }

  public boolean isContainerNodeSet() {
    return (this.containerNode != null);
  }

  public TNode getContextualNode() {
    if (this.contextualNode == null) {
      throw new EbxRuntimeException("contextualNode not set");
    }
    return this.contextualNode;
  }
}
