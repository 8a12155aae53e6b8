/*
 * Abstract type of the two delivery modes, exposed as the constants CLUSTER_MODE and
 * FEDERATION_MODE. Each constant wraps a user message: its key identifies the mode and its
 * formatted text is the localized label.
 */
package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.manager.UiMessages;

import java.util.Locale;

/**
 * Class to encapsulate deliver mode enumeration
 */
@EBXPublicAPI
public abstract class DeliveryMode
{
  
  /**
   * Package-private, so subclasses such as DeliveryModeImpl can only be declared in this package.
   */
  DeliveryMode()
  {
  }
  
  /**
   * DeliveryModeImpl returns the message key here, and that key is the string its parse method
   * accepts.
   */
  protected abstract String getKey();
  
  /**
   * Retrieve the label of the deliver mode
   * @param aLocale the {@link Locale} to display
   * @return the label of the deliver mode
   */
  public abstract String getLabel(Locale aLocale);
  
  public abstract boolean isCluster();
  
  public abstract boolean isFederation();
  
  /**
   * The cluster mode constant
   */
  public static final DeliveryMode CLUSTER_MODE = new DeliveryModeImpl(UiMessages.get_D3_Delivery_Mode_Cluster());
  
  /**
   * The federation mode constant
   */
  public static final DeliveryMode FEDERATION_MODE = new DeliveryModeImpl(UiMessages.get_D3_Delivery_Mode_Federation());
}
