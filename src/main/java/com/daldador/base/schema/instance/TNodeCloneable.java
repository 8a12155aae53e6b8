package com.daldador.base.schema.instance;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

/**
 * An interface to tag a cloneable class.
 *
 */
@EBXInternalAPI
public interface TNodeCloneable {

  /**
   * Returns a recursive copy typed by the given node.
   */
  public Object cloneRecursively(TNode aNode) ;
}
