package com.valbenia.doc.utilities;

/** Interface to get width and height of a SVG image.
 */
public interface SvgPxSize {

    /** Get the width of the SVG image */
    public String getWidth();
    /** Get the width in pixel (px) of the SVG image */
    public long getWidthPx();
    /** Get the height of the SVG image */
    public String getHeight();
    /** Get the height in pixel (px) of the SVG image */
    public long getHeightPx();

}
