/*
 * Builds the URL strings of a REST data service from a web-application root, a server root, a
 * category and a category version, all fixed when the generator is constructed. Every dataset,
 * node and record URL begins with the category URL, followed by the encoded home key and dataset
 * name, and then a formatted schema path. getNodeUrl, getRecordUrl and getInstanceUrl call one
 * another: a record URL is the node URL of its containing table plus a key step or a record
 * predicate. Parameters are added through appendInURLBuilder, which skips null values, so only the
 * context entries that are present reach the URL.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationItem;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RESTEncodingHelper;
import com.valbenia.dataservices.util.DsaUrlSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class RestUrlGenerator
{
  private static final String REST_STANDARD_SERVLET_NAME =
      decodeString(prepareChars(""));

  private static final char PATH_SEPARATOR =
      '/';

  /**
   * Prefix of every category, dataset, node and record URL; it is read once from the URL spec in
   * the constructor.
   */
  private final String webappRootUrl;

  /**
   * Prefix used only for module resource URLs, which do not go through the category path.
   */
  private final String serverRootUrl;

  private final DrcCategoryVersion categoryVersion;

  /**
   * Besides supplying a path segment, the category decides which of the three record-URL forms
   * getRecordUrl builds.
   */
  private final DrcCategory category;

  private static final String[] STRINGS;

  static
  {
    final String[] strings =
        new String[34];
    strings[0] = decodeString(prepareChars(""));
    strings[1] = decodeString(prepareChars(""));
    strings[2] = decodeString(prepareChars(""));
    strings[3] = decodeString(prepareChars(""));
    strings[4] = decodeString(prepareChars(""));
    strings[5] = decodeString(prepareChars(""));
    strings[6] = decodeString(prepareChars(""));
    strings[7] = decodeString(prepareChars(""));
    strings[8] = decodeString(prepareChars(""));
    strings[9] = decodeString(prepareChars(""));
    strings[10] = decodeString(prepareChars(""));
    strings[11] = decodeString(prepareChars(""));
    strings[12] = decodeString(prepareChars(""));
    strings[13] = decodeString(prepareChars(""));
    strings[14] = decodeString(prepareChars(""));
    strings[15] = decodeString(prepareChars(""));
    strings[16] = decodeString(prepareChars(""));
    strings[17] = decodeString(prepareChars(""));
    strings[18] = decodeString(prepareChars(""));
    strings[19] = decodeString(prepareChars(""));
    strings[20] = decodeString(prepareChars(""));
    strings[21] = decodeString(prepareChars(""));
    strings[22] = decodeString(prepareChars(""));
    strings[23] = decodeString(prepareChars(""));
    strings[24] = decodeString(prepareChars(""));
    strings[25] = decodeString(prepareChars(""));
    strings[26] = decodeString(prepareChars(""));
    strings[27] = decodeString(prepareChars(""));
    strings[28] = decodeString(prepareChars(""));
    strings[29] = decodeString(prepareChars(""));
    strings[30] = decodeString(prepareChars(""));
    strings[31] = decodeString(prepareChars(""));
    strings[32] = decodeString(prepareChars(""));
    strings[33] = decodeString(prepareChars(""));
    STRINGS = strings;
  }

  public RestUrlGenerator(final DsaUrlSpec dsaUrlSpec,
      final DrcCategory category,
      final DrcCategoryVersion categoryVersion)
  {
    // Only category and version are checked here; a null dsaUrlSpec fails on the dereference just
    // below instead.
    if ((category == null) || (categoryVersion == null))
    {
      throw new NullPointerException(STRINGS[13]);
    }
    this.webappRootUrl =
        dsaUrlSpec.getWebappRootUrl();
    this.serverRootUrl =
        dsaUrlSpec.getServerRootUrl();
    this.categoryVersion =
        categoryVersion;
    this.category =
        category;
  }

  /**
   * Joins four parts with '/': the webapp root, a fixed segment, the category web name and the
   * version web name, giving root/segment/category/version.
   */
  public String getRestCategoryUrl()
  {
    java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    result.append(this.webappRootUrl);
    result.append('/').append(STRINGS[33]);
    result.append('/').append(this.category.getWebName());
    result.append('/').append(this.categoryVersion.getWebName());
    return result.toString();
  }

  /**
   * Accepts only records, not datasets, and adds one tab-view parameter, taken from the context,
   * after the record URL.
   */
  public String getRecordDetailsUrl(final Adaptation adaptation, final Map<String, String> context)
  {
    if (adaptation.isSchemaInstance())
    {
      throw new IllegalArgumentException(STRINGS[27]);
    }
    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    result.append(getRecordUrl(adaptation, context));
    final String tabViewName =
        STRINGS[25];
    final String tabViewValue =
        context.get(STRINGS[24]);
    appendInURLBuilder(result, STRINGS[26], tabViewValue);
    return result.toString();
  }

  /**
   * Returns the builder unchanged when the value is null; otherwise it appends one of two
   * separators, chosen by searching the builder, then the key, a joining literal and the value's
   * toString form. The value is not encoded here, so callers encode text values first.
   */
  private static StringBuilder appendInURLBuilder(final StringBuilder builder,
      final String userKey,
      final Object userValue)
  {
    if (userValue == null)
    {
      return builder;
    }

    if (builder.indexOf("") == -1)
    {
      builder.append("");
    }
    else
    {
      builder.append("");
    }
    builder.append(userKey);
    builder.append("");
    builder.append(userValue);

    return builder;
  }

  public String getNodeUrl(final Adaptation adaptation, final Path path)
  {
    return getNodeUrl(adaptation, path, Collections.<String, String> emptyMap());
  }

  /**
   * The path must be absolute because it is appended directly after the base URL. A table
   * occurrence uses its record URL as the base, built with an empty context so that the tab-view
   * parameter is added only once, at the end of this method. Any other adaptation uses its dataset
   * URL.
   */
  public String getNodeUrl(final Adaptation adaptation,
      final Path path,
      final Map<String, String> context)
  {
    if (path == null)
    {
      throw new IllegalArgumentException(STRINGS[4]);
    }
    if (path.isRelative())
    {
      throw new IllegalArgumentException(STRINGS[5]);
    }

    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    if (adaptation.isTableOccurrence())
    {
      result.append(getRecordUrl(adaptation, Collections.<String, String> emptyMap()));
    }
    else
    {
      result.append(getInstanceUrl(adaptation));
    }

    result.append(path.format());

    final String tabViewName =
        STRINGS[6];
    final String tabViewValue =
        context.get(STRINGS[7]);
    appendInURLBuilder(result, STRINGS[8], tabViewValue);
    return result.toString();

  }

  public String getNodeUrl(final HomeKey homeKey,
      final AdaptationName adaptationName,
      final Path path)
  {
    return getNodeUrl(homeKey, adaptationName, path, Collections.<String, String> emptyMap());
  }

  /**
   * Builds the URL from a home key and dataset name without needing an Adaptation; a null path
   * yields just the dataset URL plus the optional tab-view parameter.
   */
  public String getNodeUrl(final HomeKey homeKey,
      final AdaptationName adaptationName,
      final Path path,
      final Map<String, String> context)
  {
    if (homeKey == null)
    {
      throw new IllegalArgumentException(STRINGS[30]);
    }
    if (adaptationName == null)
    {
      throw new IllegalArgumentException(STRINGS[29]);
    }

    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    result.append(getInstanceUrl(homeKey, adaptationName));
    if (path != null)
    {
      result.append(path.format());
    }

    final String tabViewName =
        STRINGS[28];
    final String tabViewValue =
        context.get(STRINGS[31]);
    appendInURLBuilder(result, STRINGS[32], tabViewValue);
    return result.toString();
  }

  /**
   * Adds a boolean flag that is always present, followed by one optional context value, to the
   * node URL.
   */
  public String getNodeSelectorUrl_Default(final Adaptation adaptation,
      final Path path,
      final Map<String, String> context)
  {
    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    result.append(getNodeUrl(adaptation, path, context));
    appendInURLBuilder(result, STRINGS[2], true);
    final String name =
        STRINGS[3];
    final String value =
        context.get(STRINGS[1]);
    appendInURLBuilder(result, STRINGS[0], value);
    return result.toString();
  }

  /**
   * The start index and page size are boxed ints and so never null, which means both are always
   * appended, even when they are zero or negative. The filter is appended, URL-encoded, only when
   * it is non-empty.
   */
  public String getNodeSelectorUrl_Paged(final Adaptation adaptation,
      final Path path,
      final int startIndex,
      final int pageSize,
      final String filterValue,
      final Map<String, String> context)
  {
    final StringBuilder result =
        new java.lang.StringBuilder();
    result.append(getNodeSelectorUrl_Default(adaptation, path, context));
    appendInURLBuilder(result, STRINGS[10], startIndex);
    appendInURLBuilder(result, STRINGS[12], pageSize);
    if (StringUtils.isNotEmpty(filterValue))
    {
      final String name =
          STRINGS[11];
      appendInURLBuilder(result, name, URLUtils.encode(filterValue));
    }
    return result.toString();
  }

  @SuppressWarnings("deprecation")
  public String getResourceInModuleUrl(final OResourceExternal ojectInModuleToLoad,
      final Locale loc)
  {
    // The resource picks its own locale from the requested one and the owning module. A null
    // result falls back to the module's common resource path.
    final Module moduleOwner =
        ojectInModuleToLoad.getModuleOwner();
    final Locale lctToUse =
        ojectInModuleToLoad.getLocaleToUse(loc, moduleOwner);

    String resourceUri =
        null;
    if (lctToUse != null)
    {
      resourceUri = ojectInModuleToLoad.getResourcePathInModule(lctToUse);
    }
    else
    {
      resourceUri = ojectInModuleToLoad.getResourcePathForCommonInModule(moduleOwner);
    }

    StringBuilder sb =
        new StringBuilder();
    // The result is the server root, then the module's public web path, then the resource path
    // encoded as a file path.
    sb.append(this.serverRootUrl);
    sb.append(moduleOwner.getWebPublicPath());
    sb.append(URLUtils.encodeFilePath(resourceUri));
    return sb.toString();
  }

  /**
   * First and last pages pass a null token, while next and previous pages pass the caller's token;
   * all four forward to getTablePageUrl.
   */
  public String getFirstTablePageUrl(final Adaptation tableOccurrence,
      final SchemaNode actionNode,
      final int pageSize,
      final Map<String, String> context)
  {
    return getTablePageUrl(tableOccurrence,
        actionNode,
        DrcPageAction.FIRST,
        null,
        pageSize,
        context);
  }

  public String getLastTablePageUrl(final Adaptation tableOccurrence,
      final SchemaNode actionNode,
      final int pageSize,
      final Map<String, String> context)
  {
    return getTablePageUrl(tableOccurrence,
        actionNode,
        DrcPageAction.LAST,
        null,
        pageSize,
        context);
  }

  public String getNextTablePageUrl(final Adaptation tableOccurrence,
      final SchemaNode actionNode,
      final String token,
      final int pageSize,
      final Map<String, String> context)
  {
    return getTablePageUrl(tableOccurrence,
        actionNode,
        DrcPageAction.NEXT,
        token,
        pageSize,
        context);
  }

  public String getPreviousTablePageUrl(final Adaptation tableOccurrence,
      final SchemaNode actionNode,
      final String token,
      final int pageSize,
      final Map<String, String> context)
  {
    return getTablePageUrl(tableOccurrence,
        actionNode,
        DrcPageAction.PREVIOUS,
        token,
        pageSize,
        context);
  }

  /**
   * Writes into contextParams, so the map must be mutable, and the page, action and size entries
   * stay in the caller's map after the call. The page token is stored in encoded form, and the
   * size is stored as its decimal string, so a page size of 25 becomes "25".
   */
  private String getTablePageUrl(final Adaptation tableOccurrence,
      final SchemaNode actionNode,
      final DrcPageAction pageAction,
      final String page,
      final int pageSize,
      final Map<String, String> contextParams)
  {
    contextParams.put(STRINGS[22], RESTEncodingHelper.encode(page));

    contextParams.put(STRINGS[21], pageAction.getWebName());

    contextParams.put(STRINGS[20], String.valueOf(pageSize));

    StringBuilder result =
        new java.lang.StringBuilder();
    final Path nodePath =
        actionNode.getPathInAdaptation();
    // The node URL reads only its tab-view key from the map. The paging entries put above reach
    // the URL only through the loop below.
    result.append(getNodeUrl(tableOccurrence, nodePath, contextParams));
    // Setting this key to null makes the loop skip it, because null values are not appended.
    contextParams.put(STRINGS[23], null);

    // every remaining non-null context parameter is appended to the URL
    for (final Map.Entry<String, String> ctxParam : contextParams.entrySet())
    {
      final String userKey =
          ctxParam.getKey();
      final String userValue =
          ctxParam.getValue();
      if (userValue == null)
      {
        continue;
      }
      // Each value is URL-encoded on the way in, and parameters appear in the map's iteration
      // order.
      result = appendInURLBuilder(result, userKey, URLUtils.encode(userValue));
    }
    // replaceFirst treats its first argument as a regular expression and removes only its first
    // match from the finished URL.
    return result.toString().replaceFirst(STRINGS[19], "");
  }

  /**
   * Requires a history record and drops the first part of its split primary key. The remaining
   * parts are joined with '|', so parts a, b and c give "b|c", and a key with a single part gives
   * an empty string.
   */
  private final String toPrimaryKeyStringFromHistoryRecord(final Adaptation historyAdaptation)
  {
    if (!historyAdaptation.isHistory())
    {
      throw new IllegalArgumentException(
          STRINGS[16]
              + historyAdaptation.toPublicReference() + "");
    }

    final String[] splitPK =
        PrimaryKeyUtils.splitKey(historyAdaptation.getOccurrencePrimaryKey().format());
    final java.lang.StringBuilder strBuilder =
        new java.lang.StringBuilder();
    // the first key part is skipped; a '|' is placed before each later part
    for (int i =
        1; i < splitPK.length; i++)
    {
      if (i >= 2)
      {
        strBuilder.append('|');
      }
      strBuilder.append(splitPK[i]);
    }
    return strBuilder.toString();
  }

  /**
   * Table occurrences are rejected because a record has no URL of its own at dataset level;
   * getNodeUrl routes them to getRecordUrl instead.
   */
  private String getInstanceUrl(final Adaptation nonTableOccAdaptation)
  {
    if (nonTableOccAdaptation.isTableOccurrence())
    {
      throw new IllegalArgumentException(STRINGS[9]);
    }
    return getInstanceUrl(nonTableOccAdaptation.getHome().getKey(),
        nonTableOccAdaptation.getAdaptationName());
  }

  /**
   * Both the home key and the dataset name are URL-encoded, so each stays a single path segment
   * even if it contains '/' or spaces.
   */
  private String getInstanceUrl(final HomeKey homeKey, final AdaptationName adaptationName)
  {
    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    result.append(getRestCategoryUrl());
    result.append('/').append(URLUtils.encode(homeKey.format()));
    result.append('/').append(URLUtils.encode(adaptationName.getStringName()));
    return result.toString();
  }

  public String getRecordUrl(final Adaptation tableOccurrence)
  {
    return getRecordUrl(tableOccurrence, Collections.<String, String> emptyMap());
  }

  /**
   * The record's URL is the node URL of its containing table, extended in one of three ways. In
   * the history category, a record that is not from history is addressed through an encoded XPath
   * predicate parameter. In the data category, a history record is addressed by its key without
   * the first part. Every other case appends the encoded primary key as a path step.
   */
  public String getRecordUrl(final Adaptation recordOccurrence,
      final Map<String, String> context)
  {
    if (recordOccurrence.isSchemaInstance())
    {
      throw new IllegalArgumentException(STRINGS[14]);
    }
    final Adaptation currentInstance =
        recordOccurrence.getContainer();
    final Path pathInInstanceOfContainsTable =
        recordOccurrence.getContainerTable().getTablePath();
    final java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    final boolean isHistoryDataset =
        recordOccurrence.isHistory();

    if ((this.category == DrcCategory.HISTORY) && !isHistoryDataset)
    {
      // The context goes to getNodeUrl, so its tab-view parameter comes before the predicate
      // parameter appended next.
      result.append(getNodeUrl(currentInstance, pathInInstanceOfContainsTable, context));
      final String predicate =
          AdaptationBridge.toCfOccurrence(recordOccurrence).toXPathPredicateString();
      final String name =
          STRINGS[15];
      appendInURLBuilder(result, name, URLUtils.encode(predicate));
    }
    else if ((this.category == DrcCategory.DATA) && isHistoryDataset)
    {
      final String primaryKeyStr =
          toPrimaryKeyStringFromHistoryRecord(recordOccurrence);
      // The key is encoded before Path.parse, so key characters such as '/' do not split the
      // record step into several path steps.
      final Path recordPath =
          pathInInstanceOfContainsTable.add(Path.parse('/'
              + RESTEncodingHelper.encode(primaryKeyStr)));
      result.append(getNodeUrl(currentInstance, recordPath, context));
    }
    else
    {
      final String primaryKeyStr =
          RESTEncodingHelper.encodePrimaryKey(recordOccurrence.getOccurrencePrimaryKey());
      final Path recordPath =
          pathInInstanceOfContainsTable.add(Path.parse('/' + primaryKeyStr));
      result.append(getNodeUrl(currentInstance, recordPath, context));
    }

    return result.toString();
  }

  public String getValidationItemDetails(final ValidationItem valItem)
  {
    return getValidationItemDetails(valItem, Collections.<String, String> emptyMap());
  }

  /**
   * An adaptation subject is checked before a table subject. The method returns null when neither
   * subject exists, and also when an adaptation subject has no schema node and is not a record.
   * Every URL it does return ends with a parameter set to "true".
   */
  public String getValidationItemDetails(final ValidationItem valItem,
      final Map<String, String> context)
  {
    java.lang.StringBuilder result =
        new java.lang.StringBuilder();
    final ValidationReportItemSubjectForAdaptation subjForAdapt =
        valItem.getSubjectForAdaptation();
    final ValidationReportItemSubjectForTable subjectForTable =
        valItem.getSubjectForTable();
    if (subjForAdapt != null)
    {
      final Adaptation record =
          subjForAdapt.getAdaptation();
      final SchemaNode schemaNode =
          subjForAdapt.getSchemaNode();
      if (schemaNode != null)
      {
        // climb up from terminal value descendants to their enclosing node
        TNode terminalNode =
            (TNode) schemaNode;
        while (terminalNode.isTerminalValueDescendant())
        {
          terminalNode = terminalNode.getParent();
        }
        result.append(getNodeUrl(record, terminalNode.getPathInAdaptation(), context));
      }
      else if (record.isTableOccurrence())
      {
        result.append(getRecordUrl(record, context));
      }
      else
      {
        return null;
      }
    }
    else if (subjectForTable != null)
    {
      final AdaptationTable artificialOrNot =
          subjectForTable.getAdaptationTable();
      // The table's container dataset and table path are used, so the link points to the table
      // node and not to a single record.
      result.append(getNodeUrl(artificialOrNot.getContainerAdaptation(),
          artificialOrNot.getTablePath(),
          context));
      // The records predicate is added only when it is non-empty, and it is URL-encoded because
      // XPath text may contain characters that are reserved in URLs.
      if (StringUtils.isNotEmpty(subjectForTable.getXPathPredicateOfRecords()))
      {
        final String predicat =
            subjectForTable.getXPathPredicateOfRecords();
        final String userKey =
            STRINGS[17];
        result = appendInURLBuilder(result, userKey, URLUtils.encode(predicat));
      }
    }
    else
    {
      return null;
    }

    return appendInURLBuilder(result, STRINGS[18], Boolean.TRUE.toString()).toString();
  }

  /**
   * Converts the given string into a char array for decoding; a single
   * character is pre-masked.
   *
   * @param s
   *          the string to convert
   * @return a char array created from the string
   */
  private static char[] prepareChars(String s)
  {
    final char[] result = s.toCharArray();

    if (result.length < 2)
    {
      // Only a single-character array reaches this masking step; longer arrays are returned
      // unchanged.
      result[0] ^= 'G';
    }
    return result;
  }

  /**
   * Decodes the given chars in place with a repeating five-value XOR key.
   *
   * @param chars
   *          the array to decode
   * @return the decoded, interned string.
   */
  private static String decodeString(final char[] chars)
  {
    for (int i =
        0, n = chars.length; i < n; i++)
    {
      final int key;
      switch (i % 5)
      {
      case 0:
        key = 110;
        break;
      case 1:
        key = 56;
        break;
      case 2:
        key = 29;
        break;
      case 3:
        key = 70;
        break;
      default:
        key = 71;
        break;
      }
      // Each character is XORed with the key chosen by its index modulo five, so the key repeats
      // every five characters.
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
