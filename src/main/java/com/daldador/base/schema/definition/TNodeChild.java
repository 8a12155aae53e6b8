package com.daldador.base.schema.definition;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.icc.IccComplexHelper;

/**
 *
 * Immutable class containing compiled static schema information about a node.
 * <p>This is the internal type for TNode, dedicated to be not a root node.</p>
 *
 */

@EBXInternalAPI
public final class TNodeChild extends TNode
  {
  private final int indexInParent;


  /**
   * The index is this node's position among its container's children.
   */
  protected TNodeChild(TNode aContainer,AspectKey aKey, int indexInParent, SchemaCompiler aCompiler)
    {
    super(aContainer,aKey,aCompiler);
    this.indexInParent = indexInParent;

    // Runs after indexInParent is assigned, so the setup receives a fully initialised child.
    getObjectAccessor_setupChild(aCompiler, this);
    }

  

  @Override
  public boolean isRoot()
    {
    return false;
    }

  

  public int getIndexInParent()
    {
    return this.indexInParent;
    }

  
  
  /**
   * Reads this node's value out of the container's occurrence array.
   */
  public Object executeReadOnInternalIccValue(Object[] aContainerOccurrence)
    {
    return IccComplexHelper.executeReadOnInternalIccValue(aContainerOccurrence,this);
    }
  }
