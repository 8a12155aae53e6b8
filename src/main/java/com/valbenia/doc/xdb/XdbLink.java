/*
 * Turns a link element into a link node and dispatches it to visitors through visitLink. In
 * buildFromXML, a role of "youtube" hands the element to XdbYoutube.builder, and "rawlink" sets a
 * flag. A javadoc attribute takes precedence over xlink:href and is rewritten by getJavadocLink
 * into a path under ../Java_API/ whose method anchors suit the running JVM. Otherwise xlink:href
 * is checked by getLink, and the target is chosen from isInternalLink and the .xsd extension.
 */
package com.valbenia.doc.xdb;

import com.daldador.base.misc.JavaVirtualMachine;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.xml.stax.ElementContext;

import java.util.Arrays;
import java.util.List;

import javax.xml.stream.Location;

public final class XdbLink
extends XdbCompositeElement
{

  @Override
  public void accept(final XdbVisitor aVisitor)
  {
    aVisitor.visitLink(this);
  }
  
  @Override
  public boolean isTextContainer()
  {
    return true;
  }

  public static final String JAVA_API = "Java_API";
  /**
   * Relative to the page's directory: a reference "com/a/B.html" becomes
   * "../Java_API/com/a/B.html".
   */
  private static final String JAVA_API_PREFIX = "../" + JAVA_API + "/";
  /**
   * References containing any of these package pages keep their anchors unchanged.
   */
  private static final List<String> IGNORED_TRANSFORM_KEYWORDS = Arrays.asList("package-summary.html", "package-tree.html",
      "package-use.html"); 

  private final String rawHref;
  private final String href;
  private final XdbConstants target;
  private final boolean isRawLink;

  /**
   * Prototype used only to call buildFromXML; all its fields are null or false.
   */
  public static final XdbLink builder = new XdbLink();

  private XdbLink()
  {
    this.rawHref = null;
    this.href = null;
    this.target = null;
    this.isRawLink = false;
  }

  private XdbLink(
    final String aRawHref,
    final String aHref,
    final XdbConstants aTarget,
    final boolean isRawLink)
  {
    this.rawHref = aRawHref;
    this.href = aHref;
    this.target = aTarget;
    this.isRawLink = isRawLink;
  }

  @Override
  public XdbObject buildFromXML(
    final ElementContext elementContext,
    final XdbGenerationReport aReport,
    final Location aLocation,
    final String aFileName)
  {
    final boolean isRawLink;
    final String role = elementContext.attributeValue("role");
    if (role != null)
    {
      // Case-insensitive; the returned object is a YouTube node, not a link.
      if ("youtube".equalsIgnoreCase(role))
      {
        return XdbYoutube.builder.buildFromXML(
          elementContext,
          aReport,
          aLocation,
          aFileName);
      }

      isRawLink = "rawlink".equalsIgnoreCase(role);
    }
    else
    {
      isRawLink = false;
    }

    // When javadoc is present, xlink:href is never read and the target is always blank.
    final String rawHrefFromJavaDoc = elementContext.attributeValue("javadoc");
    if (rawHrefFromJavaDoc != null)
    {
      return new XdbLink(
        rawHrefFromJavaDoc,
        getJavadocLink(rawHrefFromJavaDoc),
        XdbConstants.TARGET_BLANK,
        isRawLink);
    }

    // The attribute is looked up under the XLink namespace URI.
    final String rawHref =
      elementContext.attributeValue("http://www.w3.org/1999/xlink", "xlink:href");
    // A missing or empty reference throws RuntimeException and aborts the build instead of going
    // to aReport.
    final String href = getLink(rawHref);

    XdbConstants targetValue;
    if (!(isInternalLink(href) && !href.toLowerCase().endsWith(".xsd")))
      targetValue = XdbConstants.TARGET_BLANK;
    else
      targetValue = null;
    return new XdbLink(rawHref, href, targetValue, isRawLink);
  }

  private static String getLink(String aReference)
  {
    if(StringUtils.isEmpty(aReference))
      throw new RuntimeException("In the XDB <link> element, must specify either \"xlink:href\" or \"javadoc\" attribute.");

    // Javadoc paths must come through the javadoc attribute so that getJavadocLink can rewrite
    // their anchors.
    if (aReference.indexOf("/" + JAVA_API + "/") > -1)
      throw new RuntimeException("In the XDB <link> element, do not specify \"/" + JAVA_API + "/\" ; please use \"javadoc\" attribute instead.");

    return aReference;
  }

  private static String getJavadocLink(final String aJavadocReference)
  {
    if (aJavadocReference.indexOf("/" + JAVA_API + "/") > -1)
      throw new RuntimeException("The XDB <link> element uses \"javadoc\" attribute: \"/" + JAVA_API + "/\" shall not be used in the path.");

    // Les ancres de méthodes sont adaptées au format de la javadoc de la JVM courante ;
    // les liens vers des pages .html ou des pages de package sont laissés tels quels.
    if (aJavadocReference.endsWith(".html") || IGNORED_TRANSFORM_KEYWORDS.stream().anyMatch(aJavadocReference::contains))
    {
      return JAVA_API_PREFIX + aJavadocReference;
    }
    // Java 8 javadoc uses dashes in anchors: "Foo.html#bar(int, String)" becomes
    // "Foo.html#bar-int-String-". A reference already ending with "-" is taken to be in that form.
    if(JavaVirtualMachine.is_1_8())
    {
      if(aJavadocReference.endsWith("-"))
      {
        return JAVA_API_PREFIX + aJavadocReference;
      }
      String updated = aJavadocReference;
      updated = updated.replace('(', '-');
      updated = updated.replace(')', '-');
      updated = updated.replaceAll(", ", "-");
      return JAVA_API_PREFIX + updated;
    }
    else if(JavaVirtualMachine.is_11())
    {
      // Java 11 uses parentheses: "bar(int, String)" only loses the space after the comma, giving
      // "bar(int,String)".
      if(aJavadocReference.endsWith(")"))
      {
        String updated = aJavadocReference;
        updated = updated.replaceAll(", ", ",");
        return JAVA_API_PREFIX + updated;
      }
      // Dash form: the first "-" becomes "(", the last one is handed to StringUtils.replaceLast to
      // become ")", and the remaining dashes become commas.
      String updated = aJavadocReference;
      updated = updated.replaceFirst("-", "(");
      updated = StringUtils.replaceLast(updated, "-", ")");
      updated = updated.replaceAll("-", ",");
      return JAVA_API_PREFIX + updated;
    }
    else
    {
      // On any other JVM the reference is only prefixed.
      return JAVA_API_PREFIX + aJavadocReference;
    }
  }

  private static boolean isInternalLink(final String aRef)
  {
    // Never given null here, because getLink throws first on a missing reference.
    return !aRef.startsWith("http://") && aRef.indexOf(JAVA_API + "/") == -1;
  }

  /**
   * Donne le href (référence vers une ressource).
   */
  public String getRawHref()
  {
    return rawHref;
  }

  public String getHref()
  {
    return href;
  }

  public XdbConstants getTarget()
  {
    return target;
  }

  public boolean isRawLink()
  {
    return isRawLink;
  }
}
