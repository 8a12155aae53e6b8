package com.valbenia.device;

import com.valbenia.build.EBXAddonAPI;

/**
 * Built-in list of devices.
 * 
 * <p>
 * EBX<span class="sup">&reg;</span> perspective are associated with a list of allowed devices. See
 * {@link ProcedureContext#getDevice()}.
 * 
 */
@EBXAddonAPI
public enum DeviceBuiltin
{
  /** Device 'desktop' */
  DESKTOP("desktop"),
  /** Device 'go' */
  GO("go");

  private final String id;

  private DeviceBuiltin(String anId)
  {
    this.id = anId;
  }

  /**
   * Returns the internal id of a built-in device.
   * 
   * @return The id of this device.
   */
  public String getId()
  {
    return this.id;
  }

  /**
   * Exact, case-sensitive match on the id. A null or unknown id throws IllegalArgumentException
   * instead of returning null. A new constant also needs a branch here, or its id is rejected.
   */
  protected static DeviceBuiltin getValueFromId(String anId)
  {
    if (DESKTOP.id.equals(anId))
    {
      return DESKTOP;
    }
    else if (GO.id.equals(anId))
    {
      return GO;
    }
    throw new IllegalArgumentException("Invalid device id '" + anId + "'.");
  }
}
