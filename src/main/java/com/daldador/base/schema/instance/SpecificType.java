package com.daldador.base.schema.instance;

import com.daldador.base.schema.definition.TNode;

/**
 If this interface is attached to some object type, then this object
 indicates its type at runtime.
 <br>
 This is internal.

 @see TNode

*/
public interface SpecificType {
  /**
   * Returns the node describing this object's type. readObject builds its context on this node.
   */
  public TNode metaInfo() ;

  
}
