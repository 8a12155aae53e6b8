/*
 * Creates CSV readers and writers, quotes single field values for output, keeps a small in-memory
 * table of comma-split rows, and maps line breaks to placeholder codes and back. CSVWriter passes
 * every field it writes through formatToValidCSVField. CSVContent.addContent reads logical lines
 * with a CSVReader and then splits each line on commas itself. The newline helpers work in pairs:
 * hasNewLineSeparator with getNewLineReplacementCode turns a field's line break into a code, and
 * hasNewLineReplacementCode with getNewLine turns the code back into the break.
 */
package com.daldador.base.misc;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ExportImportCSVSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EBXInternalAPI
public final class CSVUtils {

  // ---------------- Fields ----------------
  
  public static final String HIDDEN_STRING_CODE = "ebx-csv:hidden";
  public static final String DEFAULT_LINE_SEPARATOR = "\r\n";
  public static final char ALTERNATE_LINE_SEPARATOR_CHAR = '\n';
  public static final char DEFAULT_SEPARATOR = ',';
  public static final char DEFAULT_TEXT_DELIMITER = '\"';
  /** Default field indentation. */
  static final char DEFAULT_INDENTATION = ' ';
  public static final String DEFAULT_ENCODING = "UTF-8";
  
  /**
   * Placeholders for "\n" and "\r\n" inside a value; getNewLineReplacementCode and getNewLine
   * convert each break to its code and back.
   */
  public static final String NL_SEPARATOR_CODE = "_nl_";
  private static final String CRNL_SEPARATOR_CODE = "_crnl_";



  // ---------------- Constructors and methods ---------------- 

  public static CSVWriter createCSVWriter(OutputStream out,
                                               char fieldSeparator, 
                                               char textDelimiter, 
                                               String lineSeparator, 
                                               String encoding,
                                               boolean forceEnclosingFields) throws IOException {
      return new CSVWriter(out, 
                                               fieldSeparator, 
                                               textDelimiter,
                                               lineSeparator, 
                                               encoding,
                                               forceEnclosingFields
                                               );
  }

  public static CSVReader createCSVReader(InputStream anInputStream, ExportImportCSVSpec aCsvSpec) throws IOException {
    return new CSVReader(anInputStream, aCsvSpec);
  }

  
  /**
   * Formats a value to a valid CSV field format.<br/> Example: a,b is converted to "a,b"
   */
  protected static String formatToValidCSVField(
                                                   String string,
                                                   char separator,
                                                   char delimiter,
                                                   String lineSeparator,
                                                   boolean forceEnclosingFields) {

    // A null value is written like an empty one: nothing, or two delimiters such as "" when every
    // field must be enclosed.
    if(string == null) {
      if(forceEnclosingFields) {
        // Return empty string delimited in the output.
        return "" + delimiter + delimiter;
      } else {
        return "";    
      }
    }

    if(string.length() == 0) {
      if(forceEnclosingFields) {
        // Return empty string delimited in the output.
        return delimiter + string + delimiter;
      } else {
        return string;      
      }
    }


    boolean delimiterFound = false;
    boolean separatorFound = false;
    boolean lineSepOrFieldCrLfFound = false;

    // The line separator must hold at least one character, since its first char drives the scan
    // below.
    final char lineSeparatorFirstChar = lineSeparator.charAt(0);
    final int lineSeparatorLength = lineSeparator.length();
    final boolean isLineSeparatorSingleCharLength = lineSeparatorLength == 1;

    final int length = string.length();
    // Browse all characters to find some special ones
    for (int i=0; i<length; i++) {
      char c = string.charAt(i);
      if(c== separator) {
        separatorFound = true;
      }
      if(c == delimiter) {
        delimiterFound = true;
      }

      // A carriage return or line feed in the value always forces enclosing, whatever the
      // configured line separator is.
      if (c == '\r' || c == '\n') {
        // Terminal characters inside a value force the value to be enclosed.
        lineSepOrFieldCrLfFound = true;
      }
      else if(c == lineSeparatorFirstChar) {
        // If the new line separator is found inside the value, then the value must be be enclosed with a delimiter character.
        if(isLineSeparatorSingleCharLength) {
          lineSepOrFieldCrLfFound = true;
        } else if(isLineSeparatorFound(lineSeparator, string, i, length, lineSeparatorLength)) {
          // For a multi-character separator only a full match counts: with "||", the value a|b
          // does not force enclosing but a||b does.
          lineSepOrFieldCrLfFound = true;
        }
      }
    }
    
    // Example: with ',' and '"', the value abc is returned as is, or as "abc" when enclosing is
    // forced, while a,b goes on below and becomes "a,b".
    if(!separatorFound && !delimiterFound && !lineSepOrFieldCrLfFound) {
      if(forceEnclosingFields) {
        return delimiter + string + delimiter;
      } else {
        return string;      
      }
    }

    String result = string;

    // Each delimiter is doubled, so 3'6" becomes 3'6"" before enclosing and is written as "3'6""".
    // The pattern and replacement depend on the delimiter because a backslash is special both in a
    // regex and in a replacement string; Pattern.quote and Matcher.quoteReplacement handle any
    // other character.
    if(delimiterFound) {
      // Escape the delimiter by doubling it; the regexp depends on the delimiter.
      Pattern delimiterPattern = Pattern.compile(
          delimiter == '"' ? "\"" : delimiter == '\\' ? "\\\\" : Pattern.quote(String.valueOf(delimiter))
      );
      String replacement = delimiter == '"' ? "\"\"" : delimiter == '\\' ? "\\\\\\\\" : Matcher.quoteReplacement(String.valueOf(delimiter) + String.valueOf(delimiter));

      result = delimiterPattern.matcher(result).replaceAll(replacement);
    }

    // A value that reaches this point holds a separator, a delimiter or a line break, so it is
    // enclosed whether or not enclosing is forced.
    result = delimiter + result + delimiter;

    return result;
  }
  
  /**
   * Returns <code>true</code> if lineSeparator is found in string at position startIndexInString;
   *         <code>false</code> otherwise.
   * 
   */
  private static boolean isLineSeparatorFound(final String lineSeparator,
		  			      final String string,
                                              final int startIndexInString,
                                              final int stringLength,
                                              final int lineSeparatorLength) {
    // Compares char by char from startIndexInString; reaching the end of the string first means no
    // match, e.g. "a|" with separator "||" at index 1 gives false.
    for(int i=0; i<lineSeparatorLength; i++) {
      int j = startIndexInString + i;
      if(j == stringLength) {
        return false;
      }
      if(string.charAt(j) != lineSeparator.charAt(i)) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Simple in-memory CSV content, as a list of rows of comma-separated fields.
   */  
  @EBXInternalAPI
  public final static class CSVContent {
    /**
     * One list of fields per added line, in insertion order; getRows returns this same list, so
     * changes through it show up in isEqual and getCSVInputStream.
     */
    private final List<List<String>> rows = new ArrayList<List<String>>();
    
    private String content = "";

    public CSVContent() {
    }
    
    public CSVContent(String[] lines) {
      for (String aLine : lines) {
        addLine(aLine);
      }
    }
    
    /**
     * Initializes with the CSV lines read from the given output stream content.
     */
    public CSVContent(ByteArrayOutputStream anOut) throws IOException {
      addContent(anOut);
    }
    
    public List<List<String>> getRows() {
      return rows;
    }

    /**
     * Joins each row's fields with ',' and ends every row, the last one included, with "\r\n",
     * without quoting or escaping any field.
     */
    public InputStream getCSVInputStream() {
        content = "";
        for(List<String> fields: rows) {
            boolean first = true;
            for(String field: fields) {
                if (first) {
                    content += field;
                } else {
                    content += "," + field;
                }
                first = false;
            }
            content += "\r\n";
        }
        return EncodingUtils.stringToByteArrayInputStream(content);
    }
    
    /**
     * The bytes are read with a default ExportImportCSVSpec, one row per logical line, and reading
     * stops at the first empty line because readCSVLine returns null for it.
     */
    public final void addContent(ByteArrayOutputStream out) throws IOException {
        ExportImportCSVSpec csvSpec = new ExportImportCSVSpec();
        CSVReader reader = CSVUtils.createCSVReader(new ByteArrayInputStream(out.toByteArray()), csvSpec);
        String line = null;
        while((line = reader.readCSVLine()) !=null) {
            addLine(line);
        }
    }
    
    public final void addLine(String line) {
      List<String> row = new ArrayList<String>();
      // Splitting ignores text delimiters, so the line a,"b,c" gives three tokens: a, "b and c".
      List<String> tokens = getTokens(line, DEFAULT_SEPARATOR);
      for (int i=0;i<tokens.size();i++) {
        row.add(tokens.get(i));
      } 
      rows.add(row);
    }
    
    /**
     * Returns n+1 tokens for n separators, empty ones included: ",a," gives "", "a" and "", and an
     * empty line gives one empty token.
     */
    private List<String> getTokens(String line, char separator) {
      List<String> tokens = new ArrayList<String>();
      int current = 0, previous = 0;
      while ((current = line.indexOf(separator, previous)) != -1) {
       tokens.add(line.substring(previous, current));
       previous = current+1;
      }
      tokens.add(line.substring(previous));      
      return tokens;
    }

    /**
     * Rows are compared in order and field by field, so the same rows in another order are not
     * equal.
     */
    public final boolean isEqual(CSVContent anotherContent) {
      if(anotherContent == null) {
        return false;
      }
      return this.rows.equals(anotherContent.rows);
    }
  }

  
  public static boolean isSimpleTypeList(TNode tnode) {
    if (!tnode.isList()) {
      return false;
    }
    if (!tnode.getType().isSimpleType()) {
      return false;
    }
    return true;
    
  }
  
  /**
   * "\r\n" is tested first because any string that contains it also contains "\n"; a lone "\r"
   * gives null.
   */
  public static String hasNewLineSeparator(String field) {
    if(field.indexOf("\r\n") != -1) {
      return "\r\n";
    } else if (field.indexOf("\n") !=-1) {
      return "\n"; 
    } else {
      return null;
    }
  }
  
  public static String getNewLineReplacementCode(String separator) {
    if(separator.equals("\r\n")) {
      return CSVUtils.CRNL_SEPARATOR_CODE;
    } else if (separator.equals("\n")) {
      return CSVUtils.NL_SEPARATOR_CODE; 
    } else {
      return null;
    }
  }
  
  public static String hasNewLineReplacementCode(String s) {
    if(s.indexOf(CSVUtils.CRNL_SEPARATOR_CODE) != -1) {
      return CSVUtils.CRNL_SEPARATOR_CODE;
    } else if (s.indexOf(CSVUtils.NL_SEPARATOR_CODE) !=-1) {
      return CSVUtils.NL_SEPARATOR_CODE; 
    } else {
      return null;
    }
  }
  
  /**
   * Inverse of getNewLineReplacementCode; an unknown code gives null.
   */
  public static String getNewLine(String newLineReplacementCode) {
    if(newLineReplacementCode.equals(CSVUtils.CRNL_SEPARATOR_CODE)) {
      return "\r\n";
    } else if (newLineReplacementCode.equals(CSVUtils.NL_SEPARATOR_CODE)) {
      return "\n"; 
    } else {
      return null;
    }
  }
}
