package com.valbenia.doc.utilities;

import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;

import java.io.File;

/** StAX SVG parser allowing to get the width and the height of the SVG image.
  * Only the root element attributes are read.
  */
final class SvgPxSizeParser extends AbstractContentHandler implements SvgPxSize{

private static final String SVG_ROOT_ELT = "svg";
private static final String SVG_HEIGHT_ATTR = "height";
private static final String SVG_UNIT_IN = "in";
private static final String SVG_UNIT_PX = "px";
private static final String SVG_UNIT_MM = "mm";
private static final String SVG_UNIT_CM = "cm";
private static final String SVG_UNIT_PC = "pc";
private static final String SVG_UNIT_PT = "pt";
private static final String SVG_WIDTH_ATTR = "width";

private final File svgFile;
private String height;
private String width;

SvgPxSizeParser(File aSvgFile) {
    this.svgFile = aSvgFile;
}

/** Start element event to get the root element attributes. */
@Override
public void startElement(ElementContext anElementContext){
    // The match is on the qualified name, so a prefixed root such as svg:svg leaves both values
    // null. Every matching element overwrites both values, so a nested svg replaces the root's.
    if(SVG_ROOT_ELT.equals(anElementContext.qName())){
        // Size description is given in root <svg> attributes.
        this.height = anElementContext.attributeValue(SVG_HEIGHT_ATTR);
        this.width = anElementContext.attributeValue(SVG_WIDTH_ATTR);
    }
}

/** Pretty print */
@Override
public String toString(){
    return "SVG image file '" + this.svgFile + "' (width=" + this.width + " height=" + this.height + ")";
}

// Conversion methods.

/** Get long pixel value for a dimension of the svg image.
 * SVG element <svg> has in height and width attributes
 * the dimension expression, which may carry a unit
 * (px, in, mm, cm, pc or pt).
 */
static long valueOfInPx(String aValue) {
    // A missing or empty attribute gives -1.
    if (com.daldador.base.misc.StringUtils.isEmpty(aValue)){
        return -1l;
    }

    // Cut off suffix char.(px in pt)
    int indexOfPx = aValue.indexOf(SVG_UNIT_PX);
    int indexOfIn = aValue.indexOf(SVG_UNIT_IN);
    int indexOfMM = aValue.indexOf(SVG_UNIT_MM);
    int indexOfCM = aValue.indexOf(SVG_UNIT_CM);
    int indexOfPC = aValue.indexOf(SVG_UNIT_PC);
    int indexOfPT = aValue.indexOf(SVG_UNIT_PT);
    final String s;
    if (indexOfPx != -1) {
        s = aValue.substring(0, indexOfPx);
    } else if (indexOfIn != -1) {
        s = aValue.substring(0, indexOfIn);
    } else if (indexOfMM != -1) {
        s = aValue.substring(0, indexOfMM);
    } else if (indexOfCM != -1) {
        s = aValue.substring(0, indexOfCM);
    } else if (indexOfPC != -1) {
        s = aValue.substring(0, indexOfPC);
    } else if (indexOfPT != -1) {
        s = aValue.substring(0, indexOfPT);
    } else {
        s = aValue;
    }

    // String to parse may be an integer or a double..
    long l = toLong(s);
    // A value with a unit is scaled before it is rounded.
    double d = toDouble(s);

    // inch to pixel.
    if (indexOfIn != -1) {
        // "2in" gives 192.
        l = Math.round(96.0 * d); // 1 inch = 96px
    // millimeter to pixel.
    } else if (indexOfMM != -1) {
        // "10mm" gives round(37.795) = 38.
        l = Math.round(3.7795 * d); // 1 mm = 3.7795px (96/25.4)
    // centimeter to pixel.
    } else if (indexOfCM != -1) {
        l = Math.round(37.795 * d); // 1 cm = 37.795px
    // pica to pixel
    } else if (indexOfPC != -1) {
        // "3pc" gives 48.
        l = Math.round(16.0 * d); // 1 pica = 16px
    // point to pixel
    } else if (indexOfPT != -1) {
        // "12pt" gives round(15.9996) = 16.
        l = Math.round(1.3333 * d); // 1 pt = 1.3333px (96/72)
    }
    return l;
}

/**
 * The integer path is tried first. A decimal, or a value beyond int range, is parsed as a double
 * and rounded half up, e.g. "12.5" becomes 13. Unparsable text gives -1.
 */
private static long toLong(String s){
    try{
        return Integer.parseInt(s);
    } catch(NumberFormatException ex1){
        try {
            return Math.round(Double.parseDouble(s));
        } catch(NumberFormatException ex2){
            return -1l;
        }
    }
}

/** Unrounded value of the text; anything not parsable as a double falls back to toLong. */
private static double toDouble(String s){
    try{
        return Double.parseDouble(s);
    } catch(NumberFormatException ex){
        return toLong(s);
    }
}

/** Calculate from the attribute text value (SVG standard) the corresponding
 * value in px.
 */
@Override
public long getHeightPx() {
    return SvgPxSizeParser.valueOfInPx(this.height);
}

/** Calculate from the attribute text value (SVG standard) the corresponding
* value in px.
*/
@Override
public long getWidthPx() {
   return SvgPxSizeParser.valueOfInPx(this.width);
}

@Override
public String getHeight() {
   return this.height;
}

@Override
public String getWidth() {
   return this.width;
}

}
