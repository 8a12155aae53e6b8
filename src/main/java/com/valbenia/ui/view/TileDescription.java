package com.valbenia.ui.view;

import com.valbenia.build.EBXPublicAPI;

/**
 * Tile description
 */
@EBXPublicAPI
public interface TileDescription
{

	/**
	 * Getter on the pattern describing the tile description.
	 *
	 * @return pattern resulting in the tile description. See {@linkplain TilesViewCustomizationSpec#setTile(TileDefinition)} for more details.
	 */
	public String getPattern();

	/**
	 * Getter on the maximum number of lines allowed for the description.
	 *
	 * @return maximum number of lines allowed for the description.
	 */
	public int getLineNumber();

	/**
	 * Getter on the option about a wrap for the description lines.
	 *
	 * @return option about a wrap for the tile description lines:
	 *		   <ul>
	 *			   <li>true for a wrap.</li>
	 *			   <li>false for using ellipses '...' for overflowing cases.</li>
	 *		   </ul>
	 */
	public boolean isWrapLines();

}
