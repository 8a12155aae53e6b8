package com.valbenia.d3.slave.bean;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.communication.HTTPCommunicationLayer;

import java.net.URL;

/**
 * The Class MasterCommunicationLayerBeanForHTTP.
 *
 * Management beans definition class.
 *
 */
@EBXReflection
public final class MasterCommunicationLayerBeanForHTTP extends MasterCommunicationLayerBean
{

  /**
   * Gets the url.
   *
   * @return the url
   */
  public final String getUrl()
  {
    final URL url = this.getUrlAsUrl();
    if (url == null)
    {
      return null;
    }
    // A missing layer, a non-HTTP layer or a missing URL all give null, never a string.
    return url.toString();
  }

  /**
   * Gets the url as {@link URL}.
   *
   * @return the url as {@link URL}
   */
  public final URL getUrlAsUrl()
  {
    if (this.getMasterCommunicationLayer() == null)
    {
      return null;
    }
    
    // Only an HTTP layer carries a URL. Any other layer type yields null instead of a failed cast.
    if (this.getMasterCommunicationLayer() instanceof HTTPCommunicationLayer)
    {
      final HTTPCommunicationLayer layer = (HTTPCommunicationLayer) this.getMasterCommunicationLayer();
      return layer.getUrl();
    }

    return null;
  }

  /**
   * Sets the url.
   *
   * @param aUrl
   *          the new url
   */
  @SuppressWarnings("unused")
  public final void setUrl(final String aUrl)
  {
    return;
  }

}
