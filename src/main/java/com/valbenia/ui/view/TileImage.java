package com.valbenia.ui.view;

import com.valbenia.build.EBXPublicAPI;

/**
 * A representation of an image where the "url" pattern can be static or containing the selectable path's value of the {@link Tile#getImage() tile}.
 */
@EBXPublicAPI
public interface TileImage
{

    /**
     * Getter on the fallback URL pattern describing the image representation.
     *
     * @return url pattern. See {@linkplain TilesViewCustomizationSpec#setTile(TileDefinition)} for more details.
     */
    public String getFallbackUrlPattern();

    /**
     * Getter on the URL pattern describing the image representation.
     *
     * @return url pattern. See {@linkplain TilesViewCustomizationSpec#setTile(TileDefinition)} for more details.
     */
    public String getUrlPattern();

    /**
     * Getter on the height on the image.
     *
     * @return height representation of the image.
     */
    public int getHeight();

    /**
     * Getter on the option about a cropping for the image representation.
     *
     * @return option about a cropping for the image representation:
     *		   <ul>
     *			   <li>true for a full width and height.</li>
     *			   <li>false for a "fit" display (with space on either sides).</li>
     *		   </ul>
     */
    public boolean isCropped();

}
