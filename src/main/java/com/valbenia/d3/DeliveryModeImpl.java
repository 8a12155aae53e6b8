/*
 * Implements the delivery modes and turns their keys back into the constants. A key is the message
 * key of the mode's user message. A static map from key to the two DeliveryMode constants is
 * filled by init on the first call to parse or getValuesForEnumeration. Labels come from
 * formatting the same message for a locale, and isCluster and isFederation compare identity with
 * the constants.
 */
package com.valbenia.d3;

import com.daldador.base.text.UserMessageRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extension of {@link DeliveryMode}
 */
public final class DeliveryModeImpl extends DeliveryMode
{
  /* Modes of deliver */
  private static final Map<String, DeliveryMode> DELIVERY_MODE_MAP = new HashMap<String, DeliveryMode>();
 
  /**
   * One message supplies both the lookup key and the localized label.
   */
  private final UserMessageRef userMessage;
  /**
   * Set once init has filled the map. parse and getValuesForEnumeration check it before reading
   * the map.
   */
  private static boolean isInit = false;
  
  /**
   * The map holds at most two entries. If both constants had the same message key, the second put
   * would replace the first.
   */
  private static void init()
  {
    DELIVERY_MODE_MAP.put(CLUSTER_MODE.getKey(),    CLUSTER_MODE);
    DELIVERY_MODE_MAP.put(FEDERATION_MODE.getKey(), FEDERATION_MODE);
    isInit = true;
  }
  
  /**
   * Constructor with the user message reference in parameter
   * @param anUserMessage the reference to a user message.
   */
  protected DeliveryModeImpl(UserMessageRef anUserMessage)
  {
    userMessage = anUserMessage;
  }

  /**
   * Parse the String in parameter to find the {@link DeliveryModeImpl}. Return <code>null</code> if the String is <code>null</code>.
   */
  public static DeliveryModeImpl parseOrNull(String s)
  {
    if (s == null)
    {
      return null;
    }
    return parse(s);
  }
  
  /**
   * Unknown keys, including null passed in directly, find nothing in the HashMap and raise
   * IllegalArgumentException. The cast holds because both stored constants are built as
   * DeliveryModeImpl.
   */
  public static DeliveryModeImpl parse(String s)
  {
    if (!isInit)
    {
      init();
    }
    DeliveryModeImpl deliveryMode = (DeliveryModeImpl)DELIVERY_MODE_MAP.get(s);
    if (deliveryMode == null)
    {
      throw new IllegalArgumentException("Illegal delivery mode [" + s + "].");
    }
    return deliveryMode;
  }
  
  /**
   * Retrieve the key
   * @return the key
   */
  @Override
  public String getKey()
  {
    return userMessage.getMessageKey();
  }
  
  /**
   * Retrieve the label of the deliver mode
   * @param aLocale the {@link Locale} to display
   * @return the label of the deliver mode
   */
  @Override
  public String getLabel(Locale aLocale)
  {
    return userMessage.formatMessage(aLocale);
  }
  
  public static List<String> getValuesForEnumeration()
  {
    if (!isInit)
    {
      init();
    }
    List<String> keyValues = new ArrayList<String>();
    // Order follows HashMap iteration, not declaration order. Each call builds a fresh list, so
    // callers can change it without touching the map.
    for (String deliveryModeKey : DELIVERY_MODE_MAP.keySet())
    {
      keyValues.add(deliveryModeKey);
    }
    return keyValues;
  }

  @Override
  public boolean isCluster()
  {
    // Identity comparison: only the CLUSTER_MODE instance returns true, never another instance
    // with the same message.
    return (this == DeliveryMode.CLUSTER_MODE);
  }

  @Override
  public boolean isFederation()
  {
    return (this == DeliveryMode.FEDERATION_MODE);
  }
}
