package com.valbenia.device;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.PpvMessages;

import java.util.Collection;

/**
 * Device helper
 * 
 * <p>
 * EBX<span class="sup">&reg;</span> perspective are associated with a list of allowed devices. It
 * could be tricky to compare device id in order to know if a device is allowed.
 * </p>
 * 
 * <p>
 * Examples of use :
 * </p>
 * 
 * <pre class="BR">
 * private void myService(Device device, ValueContextProcedure context, String param)
 * {
 *   if (DeviceHelper.isDeviceAllowed(device.getId(), aProcedureContext.getAllowedDevices()))
 *   {
 *      // do something
 *   }
 * }
 * </pre>
 */
public final class DeviceHelper
{

  private DeviceHelper()
  {
    // private constructor to prevent new instance creation
  }

  /**
   * Compares a device id to a collection of allowed devices. An empty collection is considered that
   * every devices are allowed.
   * 
   * @param aDeviceId Device id (see {@link Device}) to check.
   * @param allowedDevices Collection of allowed devices see {@link ProcedureContext#getAllowedDevices()}.
   * @return true if the device id is contained in the collection of allowed devices or if the
   *         collection is null or empty.
   */
  public static boolean isDeviceAllowed(String aDeviceId, Collection<String> allowedDevices)
  {
    // Null and empty both mean no restriction, so every id passes, even null.
    // isDeviceExplicitlyAllowed treats the same inputs as a denial.
    if (allowedDevices == null || allowedDevices.isEmpty())
    {
      return true;
    }
    return allowedDevices.contains(aDeviceId);
  }

  /**
   * Compares a device id to a collection of allowed devices. An empty collection is considered that
   * <b>no</b> device is explicitly allowed.
   * 
   * @param aDeviceId Device id (see {@link Device}) to check.
   * @param allowedDevices Collection of allowed devices see {@link ProcedureContext#getAllowedDevices()}.
   * @return true if the device id is contained in the collection of allowed devices
   */
  public static boolean isDeviceExplicitlyAllowed(String aDeviceId, Collection<String> allowedDevices)
  {
    // A null collection denies everything. An empty one also returns false through contains, so
    // only a listed id passes.
    if (allowedDevices == null)
    {
      return false;
    }
    return allowedDevices.contains(aDeviceId);
  }

  /**
   * Returns the internationalized label of a built-in device.
   * 
   * @param aDeviceBuiltin A {@link DeviceBuiltin}
   * @return The internationalized label of a built-in device.
   */
  public static UserMessage getLabel(DeviceBuiltin aDeviceBuiltin)
  {
    // A null argument throws NullPointerException at this switch.
    switch (aDeviceBuiltin)
    {
      case DESKTOP:
    {
        return PpvMessages.get_Perspective_Device_Desktop_Label(_ProductInfo
            .getProductName(For.LABEL));
    }
      case GO:
    {
        return PpvMessages.get_Perspective_Device_Go_Label(_ProductInfo
            .getProductName(For.LABEL));
    }
      // Cannot be reached with the current constants. A constant added without its own case shows
      // its raw id as an info message instead of a localized label.
      default:
        return UserMessage.createInfo(aDeviceBuiltin.getId());
    }
  }

}
