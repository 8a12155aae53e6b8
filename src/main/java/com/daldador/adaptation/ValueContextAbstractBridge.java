/*
 * Exposes the protected setCurrentNode of ValueContextAbstract through a static method; the class
 * itself cannot be instantiated.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ValueContextAbstractBridge
{

  private ValueContextAbstractBridge()
  {
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }

  public static void setCurrentNode( TNode aNode, ValueContextAbstract aContext )
  {
    aContext.setCurrentNode( aNode );
  }

}
