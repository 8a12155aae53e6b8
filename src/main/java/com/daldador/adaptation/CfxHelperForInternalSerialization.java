package com.daldador.adaptation;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.Serializer;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Internal serialization helper methods
 *
 */
public final class CfxHelperForInternalSerialization
{
  /**
   * Static methods only; no instance is created.
   */
  private CfxHelperForInternalSerialization()
  {

  }

  /**
   * Create a serializer for an instance serialization to a relational database
   *
   * @param anInstance the instance used for serialization
   * @param aContentType the serialization content type
   *
   * @return a serializer able to manage the serialization of {@link DstDataset}
   */
  public static Serializer createInstanceSerializerForRDB(DstDataset anInstance, CfContentType aContentType)
  {
    // Only the values, rights and header content types are accepted; any other type fails as a
    // precondition before a serializer is built.
    if (!(aContentType.isValues() || aContentType.isRights() || aContentType.isHeader()))
    {
      throw new PreconditionFailure("Unknown content type " + aContentType);
    }

    return new CfxSerializerInternal_InstanceOnly(anInstance
                                                  , aContentType
                                                  , null
                                                  , null
                                                  , true
                                                  );
  }

}
