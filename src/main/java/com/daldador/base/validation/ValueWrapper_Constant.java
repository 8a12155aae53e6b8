package com.daldador.base.validation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.adaptation.uifacade.CfNodeHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path._PathServices;
import com.valbenia.schema.Path;

/**
 * Special wrapper for the connector property (node which can be "resolved" in the case of central
 * service).
 */
final class ValueWrapper_Constant extends ValueWrapperOnNamedChild {

  /**
   * the actual value.
   */
  private final Object constantValue;

  /**
   * can be a real constant object or a CfNodeHolder
   * 
   * @param tnode
   * @param parentNode
   * @param childKey
   * @param aConstantValue
   */
  protected ValueWrapper_Constant(TNode tnode,
                                  ValueWrapper parentNode,
                                  AspectKey childKey,
                                  Object aConstantValue) {
    // Cloning follows the parent wrapper.
    super(tnode, parentNode, childKey, parentNode.isUpdateCloningValue());
    this.constantValue = aConstantValue;
  }

  @Override
  protected Object doReadValueBasic() throws BasicAccessException, Throwable {
    // we can have a (actual) constant or a CfNode
    if (!(this.constantValue instanceof CfNodeHolder)) {
      // A plain constant is returned as is.
      return this.constantValue;
    }
    CfNodeHolder cnode = (CfNodeHolder) this.constantValue;
    // Only holders on a root node are resolved. A holder for creation has no content yet, so it
    // yields null.
    if (cnode.getTNode().isRoot() || cnode.getTNode().isRootInCanonicalSchema()) {
      // we have to read a node
      if (cnode.isForCreate()) {
        return null;
      }
      // A holder that is not for creation is expected to be a CfNodeHolderForUpdate.
      CfNodeHolderForUpdate cnodeUpdate = (CfNodeHolderForUpdate) cnode;
      return cnodeUpdate.getContent();
    }
    // not yet supported to have value directly
    return null;
  }

  @Override
  protected Object doReadValueTolerantBasic() throws BasicAccessException, Throwable {
    // same since constant
    return doReadValueBasic();
  }

  @Override
  protected void doWriteValueWithAllUpdates(Object ignored, boolean commitUpdatesOnContext) {
    // by content
    getContent().doWriteValueWithAllUpdates(this.constantValue,
                                            false,
                                            commitUpdatesOnContext);
  }

  @Override
  protected void doWriteValue(Object aNewValue) {
    // Constants are never writable.
    throw BasicAccessException.propertyNotWritable();
  }

  /**
   * For an occurrence content holder, the parent is computed using the content holder.
   * 
   * @see com.daldador.base.validation.ValueWrapper#getWrapperParent()
   */
  @Override
  protected ValueWrapper getWrapperParent() {
    CfNodeHolder cnode = this.getCfNodeHolderOrNull();
    if (cnode == null) {
      // no content, so default action
      return super.getWrapperParent();
    }
    CfContentHolder contentHolder = cnode.getContentHolder();
    if (contentHolder == null) {
      // no content, so default action
      return super.getWrapperParent();
    }
    // For an occurrence, the parent is the "@cfvA" wrapper of the field holding the table. It is
    // found through the root so that the existing wrapper in the tree is used.
    if (!contentHolder.isOccurrence()) {
      // for a simple field, default action
      return super.getWrapperParent();
    } else {
      String parentContentHolderId = contentHolder.getTableNode().getRootNodeId();
      Path parentPathInInstance = cnode.getTNode().getParent().getPathInSchema();
      // the parent is the actual value node ("@cfvA") of the field holding this value
      Path path = _PathServices.getCfPathFor("@cfvA",
                                             parentContentHolderId,
                                             parentPathInInstance);
      return this.getRootWrapper().getWrapperAtPath(path);
    }
  }

  protected Object getConstantValue() {
    return this.constantValue;
  }

  protected CfNodeHolder getCfNodeHolderOrNull() {
    // Returns null for plain constants.
    if (!(this.constantValue instanceof CfNodeHolder)) {
      return null;
    }
    return (CfNodeHolder) this.constantValue;
  }

}
