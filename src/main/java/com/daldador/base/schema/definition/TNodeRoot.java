package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.TrgTriggerSupport;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.path.AbstractPropertyKey;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdStore;
import com.valbenia.cce.cache.schema.descriptors.DmdStoreFactory;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public abstract class TNodeRoot extends TNode {

  protected TNodeRoot(Type rootType, Path pathInSchema, SchemaCompiler aCompiler) {
    super(rootType, pathInSchema, aCompiler);
    // Taken from the compiler once, at construction. getStoredTerminalValueNodes always returns
    // this same array.
    storedTerminalValueNodes = aCompiler.storedTerminalValueNodes_toArray();
  }

  public abstract TNodeRootForInstance getTNodeContainerRoot();

  // === fast lookup for absolute path ===

  private final TNode[] storedTerminalValueNodes;

  /**
   * fast lookup for absolute path.
   *
   * <p>It only has to point on ONE instance of path. It simplifies memory scalability. In case of
   * absolute paths leading to several nodes (step[@index=0], step[condition]), it only points on
   * the first one. If needed lookup with this method, it points onto the first one.
   */
  private final Map<Path, TNode> tnodes_fast = new IdentityHashMap<Path, TNode>();

  /**
   * Returns {@link TNode} corresponding to the {@link Path} or <code>null</code> if does not exist.
   *
   * <p>Takes advantage of using an internal lookup for improved performance.
   *
   * <p>The store of this lookup doesn't use SoftReferences and may be therefore source of memory
   * problems.
   */
  public final TNode getTNodeForAbsolutePath(final Path absolutePath, boolean isTolerantRead) {
    // The map is keyed by identity, so only the same Path instance hits. An equal but distinct
    // Path is searched again and stored as another entry. Misses are never cached, so a missing
    // path is searched on every call.
    TNode tnode = tnodes_fast.get(absolutePath);
    if (tnode == null) {
      // searching by recursive descendance
      tnode = findTNodeForAbsolutePath(absolutePath, isTolerantRead);
      if (tnode != null) {
        tnodes_fast.put(absolutePath, tnode);
      }
    }
    return tnode;
  }

  private TNode findTNodeForAbsolutePath(final Path absolutePath, boolean isTolerantRead) {
    TNode currentNode = this;

    // Descendant-or-self paths may match several nodes; only the first is kept. The method throws
    // only when none match and the read is not tolerant.
    if (absolutePath instanceof DescendantOrSelfPath) {
      // select first
      final List<TNode> matchingNodes = selectNodes(absolutePath, TNodeFilter.ALWAYS_INCLUDE);
      if (matchingNodes.isEmpty()) {
        if (isTolerantRead) {
          return null;
        }
        throw new PathAccessException(
            absolutePath,
            "Invalid path " + absolutePath.format() + ": no node at this path.");
      }
      return matchingNodes.get(0);
    }

    // Any other path is treated as an AspectPath. The index is dropped from each step, so
    // step[@index=0] and step[@index=2] reach the same node. An empty key array returns this root.
    AbstractPropertyKey[] keys = ((AspectPath)absolutePath).getKeys();
    AbstractPropertyKey propertyKey;
    AspectKey key;

    int keyMaxIndex = keys.length;
    for (int i = 0; i < keyMaxIndex; i++) {
      propertyKey = keys[i];
      key = propertyKey.getKeyWithoutIndex();
      TNode nextNode = currentNode.getTNodeOrNull(key);
      if (nextNode == null) {
        if (isTolerantRead) {
          return null;
        }
        throw new PathAccessException(
            absolutePath, BasicAccessException.getMessageForUndefinedStepUnderNode(key, currentNode));
      }
      currentNode = nextNode;
    }
    return currentNode;
  }

  // === table mode ===

  public abstract boolean isManagingTables();

  @Override
  public final boolean isRoot() {
    return true;
  }

  // === Helpers for cache management ===

  public final TNode[] getStoredTerminalValueNodes() {
    return storedTerminalValueNodes;
  }

  // === Helpers for database management ===

  /**
   * Facility method.
   *
   * <p>It computes the serialization descriptors for:
   *
   * <ul>
   *   <li>The root schema if called with TNodeRootForInstance
   *   <li>The table occurrence if called with TNodeRootForOccurrence
   * </ul>
   */
  protected final void setupDescriptors(DmdStoreFactory factory, ProcedureContext aContext) {
    // Compiler errors, a history schema or a minimal compilation all return before any store is
    // created.
    SchemaCompiler compiler = factory.getCompiler();
    if (compiler.hasErrors()) {
      return;
    }

    if (getSchema().isHistorySchema()) {
      // the descriptor for history is handled by the original table
      return;
    }

    if (compiler.isMinimalCompilation()) {
      return;
    }

    try {
      // Build the store
      DmdStore store = factory.newDmdStore(this);

      // Compute the associated Serialization Descriptors
      setupDescriptors(this, store);

      // Set the metadata fields as replica
      Path pathInSchema = getPathInSchema();
      DmdStore.MetaDataFields.addMetadataFieldsToStore(store, pathInSchema);

      // The primary key version is computed even for virtual compilations. buildDescriptors below
      // reads it through getPkVersionNumber, so it must run first.
      setupPkVersion(store);
      // Errors raised while filling the store are checked again before building.
      if (compiler.isVirtualCompilation() || compiler.hasErrors()) {
        return;
      }

      // Build the descriptors
      setSerializationDescriptor(store.buildDescriptors(aContext, getPkVersionNumber()));

      // Without a context the descriptor is still built, but the persistent header is not loaded.
      if (null == aContext) {
        return;
      }
      SchemaName sn = compiler.getSchema().getSchemaName();
      if (sn.isTransientSchema()) {
        // Transient schema
        return;
      }

      CfRepository rep = RepositoryBridge.getCfRepository(aContext.getAdaptationHome().getRepository());
      CfContentType ct = CfContentType.getContentTypeForSchema(rep, sn);
      // to force the access to the header and avoid lazy errors
      rep.getCache().getTblCache().getPersistentHeader(this, ct);

    } catch (OperationException ex) {
      // The checked OperationException is wrapped, so callers see only an unchecked exception.
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * Hook with no effect here. Occurrence roots override it to compute their primary key
   * descriptor.
   */
  protected void setupPkVersion(DmdStore store) {
  }

  /** Adds recursively all the terminal value nodes to the store. */
  private void setupDescriptors(TNode aNode, DmdStore aStore) {

    // The root itself is never set up, only its descendants. Recursion goes into every child,
    // including metadata children, whether or not the parent was serialized.
    boolean isNodeToSerialize =
        aNode.isTerminalValueStored()
            || aNode.isValueFunction()
            || aNode.isAssociationNode()
            || aNode.isSelectNode()
            || aNode.isTableNode();

    if (!aNode.isRoot() && isNodeToSerialize) {
      aNode.setupDescriptorsRecursively(aStore);
    }
    TNodeChild[] children = aNode.getChildren(true);
    TNodeChild child;
    for (int i = 0; i < children.length; i++) {
      child = children[i];
      setupDescriptors(child, aStore);
    }
  }

  public abstract LxdIndexDescriptor_Model getIndexDescriptor();

  public abstract int getTableNumber();

  public abstract TrgTriggerSupport getTriggerSupport();

  public abstract int getPkVersionNumber();
}
