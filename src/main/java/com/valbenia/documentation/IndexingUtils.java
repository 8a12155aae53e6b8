package com.valbenia.documentation;

import com.daldador.au.id.jericho.lib.html.CharacterReference;
import com.daldador.au.id.jericho.lib.html.Element;
import com.daldador.au.id.jericho.lib.html.Source;
import com.daldador.au.id.jericho.lib.html.TextExtractor;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.PathFilter;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.addon.AddonModuleBridge;

import java.util.List;
import java.util.regex.Pattern;

final class IndexingUtils
{

  /**
   * These markers replace "<" and ">" in indexed text. unNormalize turns them into the entities
   * &lt; and &gt;, not back into the raw characters.
   */
  private static final String LT_MARKER = "#{{";
  /**
   * "{" is a regex metacharacter and needs escaping. "}" does not, so the GT regex equals its
   * marker.
   */
  private static final String LT_MARKER_REGEX = "#\\{\\{";
  private static final String GT_MARKER = "#}}";
  private static final String GT_MARKER_REGEX = "#}}";
  /**
   * Matches one backslash character.
   */
  private static final Pattern BACK_SLASH_PATTERN = Pattern.compile("\\\\");

  static final PathFilter HTML_RESOURCES_FILTER = new PathFilter()
  {
    @Override
    public boolean acceptResource(String aResourcePath)
    {
      if (!aResourcePath.endsWith(".html")) //$NON-NLS-1$
      {
        return false;
      }

      // Converts backslash separators so the "/" substring checks below also match such paths.
      String aPath = BACK_SLASH_PATTERN.matcher(aResourcePath).replaceAll("/"); //$NON-NLS-1$

      // Each check only rejects, so their order has no effect. A path is kept only when none of
      // them match.
      if (aPath.indexOf("/index.html") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/Java_API/allclasses") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/Java_API/index-files/") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/table_contents_") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/Java_API/overview") > -1) { //$NON-NLS-1$
        return false;
      }
      // Excludes release-note files or folders whose name starts with "4.".
      if (aPath.indexOf("/releasenotes/4.") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.endsWith("/welcome.html")) { //$NON-NLS-1$
        return false;
      }
      if (aPath.endsWith("/package-frame.html")) { //$NON-NLS-1$
        return false;
      }
      if (aPath.endsWith("/package-tree.html")) { //$NON-NLS-1$
        return false;
      }
      if (aPath.endsWith("/package-use.html")) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/class-use/") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/license/") > -1) { //$NON-NLS-1$
        return false;
      }
      if (aPath.indexOf("/resources/") > -1) { //$NON-NLS-1$
        return false;
      }

      return true;
    }
  };

  static String extractAllText(Source aSource)
  {
    TextExtractor aTextExtractor = aSource.getTextExtractor();
    setTextExtractingOptions(aTextExtractor);
    return aTextExtractor.toString();
  }

  static String getTitle(Source aSource)
  {
    // Searches from position 0 for the first title element. Returns null when there is none, and
    // the caller substitutes "NO TITLE".
    Element aElement = aSource.findNextElement(0, "title"); //$NON-NLS-1$
    if (aElement == null)
    {
      return null;
    }
    return CharacterReference.decodeCollapseWhiteSpace(aElement.getContent());
  }

  static String getDocumentationSubjectForLog(com.daldador.base.repository.Module aModule)
  {
    final ModuleName aModuleName = aModule.getModuleName();
    if (aModuleName.isAddonModule())
    {
      return AddonModuleBridge.getAddonModuleInfo(aModuleName).getAddonShortProductName();
    }
    else
    {
      return _ProductInfo.getProductName(For.LOG);
    }
  }

  static String getCategory(Source aSource)
  {
    // Returns an empty string when the page has no breadcrumb, so the category is never null.
    Element bloc_breadcrumbtop = aSource.getElementById("ebx_breadcrumbTop"); //$NON-NLS-1$
    if (bloc_breadcrumbtop == null)
    {
      return ""; //$NON-NLS-1$
    }

    List<Element> aElements = bloc_breadcrumbtop.findAllElements("class", "ebx_breadcrumbLabel", false); //$NON-NLS-1$ //$NON-NLS-2$
    StringBuilder buffer = new StringBuilder();
    for (Element anElement : aElements)
    {
      TextExtractor aTextExtractor = anElement.getTextExtractor();
      setTextExtractingOptions(aTextExtractor);
      String aString = aTextExtractor.toString();
      // A label exactly equal to "Home" is skipped. Every other label is prefixed with the
      // separator. Example: Home, Guide, Models gives
      // "&nbsp;&gt;&nbsp;Guide&nbsp;&gt;&nbsp;Models".
      if ("Home".equals(aString)) //$NON-NLS-1$
      {
        continue;
      }
      buffer.append("&nbsp;&gt;&nbsp;"); //$NON-NLS-1$
      buffer.append(aTextExtractor.toString());
    }

    return buffer.toString();
  }

  private static void setTextExtractingOptions(TextExtractor aTextExtractor)
  {
    // Non-breaking spaces become normal spaces, and attribute values are left out of the text.
    aTextExtractor.setConvertNonBreakingSpaces(true);
    aTextExtractor.setExcludeNonHTMLElements(true);
    aTextExtractor.setIncludeAttributes(false);
  }

  /**
   * Normalize the given content, by replacing protected terms :
   * <ul>
   * <li>Dataset</li>
   * <li>Dataspace</li>
   * <li>DataService</li>
   * <li>DataModel</li>
   * <li>WorkflowModel</li>
   * <li>< and ></li>
   * </ul>
   * This is needed to keep the integrity of the terms in the index.
   *  
   */
  static String normalize(String aString)
  {
    // Matching is case-insensitive, and words must be separated by one or more spaces only, not
    // tabs or newlines. Example: "Data  Space" becomes "dataspace". The angle brackets are
    // replaced last.
    return  aString.replaceAll("(?i)data +set", "dataset")  //$NON-NLS-1$ //$NON-NLS-2$
                   .replaceAll("(?i)data +space", "dataspace")  //$NON-NLS-1$ //$NON-NLS-2$
                   .replaceAll("(?i)data +service", "dataservice") //$NON-NLS-1$ //$NON-NLS-2$
                   .replaceAll("(?i)data +model", "datamodel") //$NON-NLS-1$ //$NON-NLS-2$
                   .replaceAll("(?i)workflow +model", "workflowmodel") //$NON-NLS-1$ //$NON-NLS-2$
                   .replaceAll("<", LT_MARKER) //$NON-NLS-1$ 
                   .replaceAll(">", GT_MARKER); //$NON-NLS-1$
  }

  /**
   * UnNormalize the given content, by restoring original terms normalized during indexing. 
   */
  static String unNormalize(String aString)
  {
    // Replacements are case-sensitive and applied in this order. Example: "datamodel" becomes
    // "data model" and "DataModel" becomes "Data Model". The "dataset" and "Dataset" replacements
    // leave the text unchanged.
    return    aString.replaceAll("dataset", "dataset") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("dataspace", "data space") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("dataservice", "data service") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("datamodel", "data model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("workflowmodel", "workflow model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("DataSet", "Data Set") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("DataSpace", "Data Space") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("DataService", "Data Service") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("DataModel", "Data Model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("WorkflowModel", "Workflow Model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("Dataset", "Dataset") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("Dataspace", "data space") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("Dataservice", "Data service") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("Datamodel", "Data model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll("Workflowmodel", "Workflow model") //$NON-NLS-1$ //$NON-NLS-2$
                     .replaceAll(LT_MARKER_REGEX, "&lt;") //$NON-NLS-1$
                     .replaceAll(GT_MARKER_REGEX, "&gt;"); //$NON-NLS-1$
  }
}
