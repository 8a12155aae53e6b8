/*
 * Base of perspective menu actions backed by a menu item record. newInstance reads the action type
 * code and builds a service or a component subclass, and that subclass then reads its own fields
 * through the shared adapter.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpAdapterToOccurrence;

@EBXInternalAPI
public abstract class PpvAction implements PerspectiveActionExtended
{
  public static PpvAction newInstance(MdpAdapterToOccurrence anAdapter)
  {
    // parse returns null for a missing code, which gives a null action, and throws on an
    // unrecognized one.
    PpvActionType actionType = PpvActionType.parse(anAdapter.getString(PpvPathMenuItem._Action_Type));
    if (actionType == null)
    {
      return null;
    }
    switch (actionType)
    {
      case SERVICE:
        return new PpvServiceAction(anAdapter);

      case COMPONENT:
        return new PpvComponentAction(anAdapter);

      default:
        throw new EbxRuntimeException("Unhandled action type: " + actionType);
    }
  }

  private final MdpAdapterToOccurrence adapter;

  /* package */ PpvAction(MdpAdapterToOccurrence anAdapter)
  {
    this.adapter = anAdapter;
  }

  protected final MdpAdapterToOccurrence mdpAdapter()
  {
    return this.adapter;
  }
}
