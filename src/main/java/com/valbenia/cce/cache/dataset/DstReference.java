/*
 * Wraps an adaptation reference together with a persistent numeric id, for example showing as
 * "reference=name (7)".
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.DBPersistentWrapper;

@EBXInternalAPI
public final class DstReference extends DBPersistentWrapper<AdaptationReference>
{

  public DstReference(final long id, final AdaptationReference data)
  {
    // The id and reference are stored by the wrapper superclass; get() returns the reference.
    super(id, data);
  }

  @Override
  public String toStringId()
  {
    return "reference=" + getStringName()
     + " (" +
      this.getId() + ")";
  }

  public String getStringName()
  {
    // Uses the reference's own string name, without the numeric id.
    return this.getAdaptationReference().getStringName();
  }

  public AdaptationReference getAdaptationReference()
  {
    return get();
  }

}
