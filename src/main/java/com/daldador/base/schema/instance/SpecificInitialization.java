package com.daldador.base.schema.instance;

import com.daldador.base.schema.definition.TNode;

/**
 * A specific interface that can be assigned to objects. It initializes them.
 * Default : objects have no initialization method.
 *
 */
public interface SpecificInitialization {
  /**
   * Called once when the object is created.
   */
   public void _initialize(TNode type) ;
}
