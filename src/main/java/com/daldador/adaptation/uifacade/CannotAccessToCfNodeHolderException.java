package com.daldador.adaptation.uifacade;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.path.AbstractPropertyKey;

/**
 * This error is thrown when an attempt is made to read a cfnodeholder
 */
public final class CannotAccessToCfNodeHolderException
  extends InvalidModelException {

  /**
   * Private so that instances come only from the factory methods below, each of which builds its
   * own message.
   */
  private CannotAccessToCfNodeHolderException(
    String aMsg) {
    super(aMsg);
  }

  /**
  * Creates this error for indexed key
  **/
  public static CannotAccessToCfNodeHolderException indexedKey(
    AbstractPropertyKey aKey,
    CfNodeHolder aCNode) {
    // The key goes in through its format() form and the node through its toString().
    return new CannotAccessToCfNodeHolderException("Indexed key ["
        + aKey.format()
        + "] in node "
        + aCNode
        + ".");

  }

  /**
  * Creates this error for unknown aspects
  **/
  public static CannotAccessToCfNodeHolderException unknownAspect(
    AbstractPropertyKey aKey,
    CfNodeHolder aCNode) {
    return new CannotAccessToCfNodeHolderException("Unknown aspect ["
        + aKey.format()
        + "] in node "
        + aCNode
        + ".");
  }

}
