package com.valbenia.dataservices.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.SchemaPublicationName;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Some helper methods for the schemas operations.
 *
 */
public final class DsvSchemaUtils
{
  private static final Pattern PATTERN_COLON = Pattern.compile(":");
  private static final Pattern PATTERN_COMMA = Pattern.compile(",");
  private static final Pattern PATTERN_SLASH = Pattern.compile("/");
  private static final Pattern PATTERN_SPACE = Pattern.compile(" ");

  private DsvSchemaUtils()
  {
    super();
  }

  /**
   * Cleans the given String in order to make it an valid XML Element Name.
   *
   * @return a valid XML element name
   */
  public static String cleanXMLElementName(
                                           String aString)
  {
    // Null or empty input gives "_", so the result is never empty.
    if (StringUtils.isEmpty(aString))
    {
      return "_";
    }
    char[] chars = aString.toCharArray();
    final int length = chars.length;
    //
    final StringBuilder sb = new StringBuilder(length);
    // Only the first character is tested for a valid start. If it fails, "_" is prepended and the
    // character is still escaped below if needed, e.g. "1abc" gives "_1abc" and "-x" gives "_-x".
    char c0 = chars[0];
    if ((c0 >= 'A' && c0 <= 'Z') || (c0 >= 'a' && c0 <= 'z') || (c0 == '_'))
    {
      // OK => May start with UNDERSCORE or LETTER

      // => cannot start with 'xml' in any case
      if (aString.toLowerCase().startsWith("xml"))
      {
        sb.append("_");
      }
    }
    else
    {
      sb.append("_");
    }

    // Every character, the first included, is checked. Rejected ones are escaped, e.g. "my table"
    // gives "my_20_table".
    for (char c : chars)
    {
      if (isInvalidXMLElementNameChar(c))
      {
        sb.append(convert(c));
      }
      else
      {
        sb.append(c);
      }
    }
    //
    return sb.toString();
  }

  /**
   * Gets the name of the given schema for an XML element.
   *
   * @return the name of the schema
   */
  private static String getSchemaName(
                                      SchemaName aSchemaName)
  {
    // Module, builder and local-file schemas use the module name plus the file name without
    // directories, or the class name. Publications use the publication name alone.
    if (aSchemaName.isPackagedInModule())
    {
      File pathInModule = new File(((SchemaInModuleName) aSchemaName).getPathInModule());
      return prefixWithModule(aSchemaName.getModuleName(), pathInModule.getName());
    }
    else if (aSchemaName.isSchemaOnBuilder())
    {
      final String className = ((SchemaOnBuilderName) aSchemaName).getSchemaBuilder().getClass()
          .getName();
      return prefixWithModule(aSchemaName.getModuleName(), className);
    }
    else if (aSchemaName.isLocalFile())
    {
      File fileName = new File(((SchemaLocalFile) aSchemaName).getFileName());
      return prefixWithModule(aSchemaName.getModuleName(), fileName.getName());
    }
    else if (aSchemaName.isPublication())
    {
      return ((SchemaPublicationName) aSchemaName).getPublicationName();
    }

    // Fallback: ':', ',', '/' and ' ' become '_', e.g. "a:b/c d" gives "a_b_c_d". Other characters
    // are escaped later by cleanXMLElementName.
    final String schemaNameAsString = aSchemaName.getCanonicalUniqueName();
    final String withoutColons = DsvSchemaUtils.PATTERN_COLON.matcher(schemaNameAsString)
        .replaceAll("_"); // 1. Replace ':' by '_'
    final String withoutCommas = DsvSchemaUtils.PATTERN_COMMA.matcher(withoutColons).replaceAll(
        "_"); // 2. Replace ',' by '_'
    final String withoutSlashes = DsvSchemaUtils.PATTERN_SLASH.matcher(withoutCommas).replaceAll(
        "_"); // 3. Replace '/' by '_'
    return DsvSchemaUtils.PATTERN_SPACE.matcher(withoutSlashes).replaceAll(
        "_"); // 4. Replace ' ' by '_'
  }

  /**
   * Gets the name of the given schema for an XML element.
   *
   * @return the name of the schema
   */
  public static String getSchemaNameForXMLElement(
                                                  SchemaName aSchemaName)
  {
    // getSchemaName may still return characters invalid in an element name; cleaning makes the
    // result usable.
    final String schemaName = getSchemaName(aSchemaName);
    return cleanXMLElementName(schemaName);
  }

  private static String convert(
                                char aChar)
  {
    // Unpadded upper-case hex of the char code, e.g. '#' gives "_23_", a tab gives "_9_" and 'é'
    // gives "_E9_".
    return "_" + Integer.toHexString(aChar).toUpperCase()
        + "_";
  }

  /**
   * Returns true if the specified character cannot be used in an XML Element Name <br>
   * <br>
   * hexa 0x41 to 0x5A is A to Z<br>
   * hexa 0x61 to 0x7A is a to z<br>
   * hexa 0x30 to 0x39 is 0 to 9<br>
   * hexa 0x2D is -<br>
   * hexa 0x2E is .<br>
   * hexa 0x5F is _<br>
   * <br>
   *
   * @return true if the character cannot be used otherwise false
   */
  private static boolean isInvalidXMLElementNameChar(
                                                     char c)
  {
    // Only ASCII letters, digits, '-', '_' and '.' are accepted, so non-ASCII letters are escaped
    // too.
    if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
    {
      return false;
    }
    if (c >= '0' && c <= '9')
    {
      return false;
    }
    return !(c == '-' || c == '_' || c == '.');
  }

  private static String prefixWithModule(
                                         String aModuleNameOrNull,
                                         String aName)
  {
    // Neither a null module nor the root module adds a prefix; module "m" with "s.xsd" gives
    // "m_s.xsd".
    if (aModuleNameOrNull != null
        && !ModuleName.ROOT_NAME.getStringName().equals(aModuleNameOrNull))
    {
      return aModuleNameOrNull + "_" + aName;
    }
    return aName;
  }
}
