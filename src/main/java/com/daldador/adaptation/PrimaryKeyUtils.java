package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides general utility methods to compute primary keys.
 */
@EBXAddonAPI_TEMP
public final class PrimaryKeyUtils
{

  /**
   * Return the presentation version of a primary key.
   * <p>
   * It has no utility for the end user, and is to be used by web-frame developers.
   */
  public static String formatKeyForDisplay(String key)
  {
    // key must not be null. Escapes are removed and separators become blanks, so "a\|b|c" displays
    // as "a|b c".
    int keyLength=key.length();

    StringBuilder writer=new StringBuilder( keyLength);

    for (int i = 0; i < keyLength; i++) {

      char c = key.charAt(i);

      if (c == PrimaryKey.ESCAPE_CHAR) {

        // A trailing escape with nothing after it is kept as a literal backslash.
        if (++i < keyLength) { // Need to check we have a char to escape afterward

          final char followingChar = key.charAt(i);
          writer.append(followingChar);

        } else {

          writer.append(c);
          break;

        }

      } else if (c == PrimaryKey.SEPARATOR_CHAR) {

        writer.append(BLANK_CHAR);

      } else {

        writer.append(c);
      }
    }
    return writer.toString();
  }

  /**
   * 
   *  A blank char is for the presentation form of the primary key (in search results...)
   */
  private static final char BLANK_CHAR = ' ';

  /**
   * Utility method for computing the list of primary key strings one by one.
   */
  public static String[] splitKey(String key) {

    // Example: "a\|b|c" splits to ["a|b","c"], and "a|" splits to ["a",""]. The result always
    // holds at least one item.
    List<String> items=new ArrayList<String>();
    StringBuilder sb=new StringBuilder();

    int length=key.length();
    for (int i=0;i<length;i++) {

      char c=key.charAt(i);

      if (c==PrimaryKey.ESCAPE_CHAR) {

        // The escaped character is appended literally, even when it is a separator.
        i++;

        if (i<length) {
          c=key.charAt(i);
        } else {
          // Ignore the invalid escape char at the end of string and push it as a legal char
          sb.append(c);
          break;

        }

      } else if (c==PrimaryKey.SEPARATOR_CHAR) {
        items.add(sb.toString());
        sb.setLength(0);
        continue;
      }

      sb.append(c);
    }


    // The last item is always added, even when it is empty.
    items.add(sb.toString());

    return items.toArray(new String[items.size()]);
  }


  /**
   * This method appends to the given StringBuilder the internal representation 
   * of the field fieldValue considering the field schema node.
   * 
   * @param fieldValue The field value.
   * @param fieldNode The field schema node.
   * @param fieldIndex The index of the field within the primary key declaration (starting at 0).
   * @param sb The builder in which the primary key should be written.
   * @param isCompositeKey Whether the primary key has more than one field.
   */
  @SuppressWarnings("boxing") 
  protected static void appendFieldValueToInternalRepresentation(Object fieldValue, TNode fieldNode, int fieldIndex, StringBuilder sb, boolean isCompositeKey) {

    // A separator goes before every field except the first.
    if (fieldIndex>0) {
      sb.append(PrimaryKey.SEPARATOR);
    }
    String fieldString = fieldNode.formatToXsString(fieldValue);
    appendFieldString(fieldString, fieldNode, sb, isCompositeKey);
  }


  /**
   * Appends the field string, escaping it only for a composite key that is not a foreign key
   * and whose string contains a separator or escape char.
   */
  private static void appendFieldString(String fieldString, TNode fieldNode, StringBuilder aWriter, boolean isCompositeKey) {

    // Fields with an enumeration table reference are never escaped here.
    if (fieldNode.hasEnumerationTableRef()) {

      aWriter.append(fieldString);

    } else if (isCompositeKey && (fieldString.indexOf(PrimaryKey.SEPARATOR_CHAR) != -1 || fieldString.indexOf(PrimaryKey.ESCAPE_CHAR) != -1)) {

      appendStringToInternalPrimaryKeyRepresentation(fieldString, aWriter);

    } else {

      aWriter.append(fieldString);

    }
  }

  /**
   * Each '|' and '\' gets a preceding '\'. Example: "a|b\c" becomes "a\|b\\c".
   */
  public static void appendStringToInternalPrimaryKeyRepresentation(String aString, StringBuilder aWriter) {
	  
	final int len = aString.length();
    for (int i = 0; i < len; i++) {
      char c = aString.charAt(i);
      if (c == PrimaryKey.SEPARATOR_CHAR || c == PrimaryKey.ESCAPE_CHAR) {
        aWriter.append('\\');
      }
      aWriter.append(c);
    }
  }

  /**
   * Computes a lexical PK representation for a given table from an array of field values.<br>
   * aTable is used to get the field Nodes, then the PK indirectly.
   */
  public static PrimaryKey computePrimaryKeyString(String[] primaryKeyValues, AdaptationTable aTable) {

    // Example on two plain fields: {"a|b","c"} gives "a\|b|c". On one field, {"a|b"} stays "a|b".
    TNode[] tnodes = AdaptationTableBridge.getTableFunction(aTable).getPrimaryKeyNodes();
    String pkeyString = computePrimaryKeyString(primaryKeyValues, tnodes);

    return PrimaryKey.parseString(pkeyString);
  }

  private static String computePrimaryKeyString(String[] fieldsValues, SchemaNode[] fieldsNodes) {
	  
    // Unlike PrimaryKey.parseObjects, values are taken as already formatted strings, and
    // formatToXsString is not applied.
    int length = fieldsValues.length;
    if (length != fieldsNodes.length) {
      throw new IllegalArgumentException("Specified arrays do not have the same length.");
    }
    StringBuilder writer = new StringBuilder(16);
    for (int i = 0; i < length; i++) {

      String fieldValue = fieldsValues[i];
      TNode fieldNode = (TNode) fieldsNodes[i];
      if (i > 0) {
        writer.append(PrimaryKey.SEPARATOR);
      }

      appendFieldString(fieldValue, fieldNode, writer, length > 1);
    }
    return writer.toString();
  }

  /**
   *  This method will never return, but has to be instructed since it throws an exception
   * @param aPkStr
   * @param aNode
   * @param aInitialEx
   * @return never returns
   */
  public static InvalidPrimaryKeyException rethrowInvalidPkException(String aPkStr, TNode aNode, Throwable aInitialEx) {
    // This always throws. The return type lets callers write "throw
    // rethrowInvalidPkException(...)" so the compiler sees the branch end.
    throw new InvalidPrimaryKeyException("The key '" + aPkStr +
    "' is invalid regarding the primary key definition of the table "  + aNode.toStringId() +".", aInitialEx); 
  }

  public static PrimaryKey computePrimaryKeyString(AdaptationTable aTable,String ...primaryKeyValues) {
    TNode[] tnodes = AdaptationTableBridge.getTableFunction(aTable).getPrimaryKeyNodes();
    String pkeyString = computePrimaryKeyString(primaryKeyValues, tnodes);

    return PrimaryKey.parseString(pkeyString);
  }


  /**
   * Exposes the protected PrimaryKey.getIccRecordKey. Its exceptions propagate unchanged.
   */
  public static Object getIccRecordKey(PrimaryKey aKey,CfTableFunction aTableFunction) {
    return aKey.getIccRecordKey(aTableFunction);
  }


}
