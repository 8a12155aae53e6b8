package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;

/**
 * Context used for URL building such as addon resource adaptation, corresponding path, type of resource, etc.
 * 
 * @see AddonResourceBuilder#getResourceURL(AddonResourceBuilderContext, com.valbenia.service.Session)
 */
@EBXAddonAPI
public interface AddonResourceBuilderContext
{
  /**
   * Defines the behavior when resizing an image whose field of view is cropped:
   */
  @EBXAddonAPI
  public static enum ImageCroppedMode
  {
	/** 
	* Full filling of available space without distortion
      * <ul> 
      * <li>The image’s aspect ratio is maintained. </li>
      * <li> The image is resized to fill the entire width and height of the box and any areas that could not be filled will be cropped.</li>
      * </ul> 
	**/
    COVER,
	
    /** 
    * Scale down the image without distortion
    * <ul>
    * <li>The image’s aspect ratio is maintained. </li>
    * <li>The image is compared to width and height and either “contain” or “cover” is applied, whichever winds up using a smaller scale.</li>
    * </ul> 
    **/

    SCALE_DOWN;
  }

  /**
   * Returns the Adaptation at which the requested resource is stored. If <code>null</code> is returned, no URL is
   * built.
   * @return The adaptation at which the requested resource is stored.
   */
  public Adaptation getAdaptation();

  /**
   * Returns the path of the addon resource.
   * @return The path of the addon resource.
   */
  public Path getResourcePath();

  /**
   * Returns the type of the addon resource, such as an image.
   * @return The type of the addon resource.
   */
  public AddonResourceBuilder.ResourceType getResourceType();

  /**
   * Returns the maximum width of the image (in pixels).
   * @return The maximum width of the image (in pixels).
   */
  public int getImageMaxWidth();

  /**
   * Returns the maximum height of the image (in pixels).
   * @return The maximum height of the image (in pixels).
   */
  public int getImageMaxHeight();

  /**
   * See {@link ImageCroppedMode}.
   * @return <code>ImageCroppedMode</code>
   */
   
  public ImageCroppedMode getImageCroppedMode();

}
