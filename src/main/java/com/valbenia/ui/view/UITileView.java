package com.valbenia.ui.view;

import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * An interface to access the {@link UIView} in which the instances are displayed as tiles.
 */
@EBXPublicAPI
public interface UITileView extends UIView
{
    /**
     * @param contextualLocale the locale to use.
     * @return the pattern to apply to generate the title of the tile.
     */
    String getTitlePattern(Locale contextualLocale);

    /**
     * @param contextualLocale the locale to use.
     * @return the pattern to apply to generate the sub title of the tile.
     */
    String getSubtitlePattern(Locale contextualLocale);

    /**
     * @return the image definition of the tile.
     */
    TileImage getImage();

    /**
     * @param contextualLocale the locale to use.
     * @return the description of the tile.
     */
    TileDescription getDescription(Locale contextualLocale);

    /**
     * @return the Row Toolbar content.
     */
    String getToolbarTileRow();

    /**
     * @return the Top Toolbar content.
     */
    String getToolbarTableTop();
    
    /**
     * @return <tt>true</tt> when a predicate has been defined in the tile view.
     */
    boolean hasPredicateDefined();
}
