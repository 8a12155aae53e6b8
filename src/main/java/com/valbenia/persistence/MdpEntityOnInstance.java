/*
 * Base for entities bound to a dataset instance: each object owns one adapter created with it,
 * which update procedures reach through mdpAdapter, and toString identifies the entity by that
 * adapter's id plus its hash code.
 */
package com.valbenia.persistence;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class MdpEntityOnInstance
{
  private final MdpAdapterToInstance adapter = new MdpAdapterToInstance();

  public final MdpAdapterToInstance mdpAdapter()
  {
    return this.adapter;
  }

  @Override
  public final String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.mdpAdapter().toStringId());
    return oto.finishWithHashCode();
  }
}
