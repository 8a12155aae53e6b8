package com.daldador.base.misc;

import com.valbenia.service.ExportImportCSVSpec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV lines and fields from an input stream, according to a CSV specification.
 */
public final class CSVReader {

  // ---------------- Variables ---------------- 

  private final BufferedReader reader;
  private final char fieldSeparator;
  private final char textDelimiter;
  
  private final String lineSeparator;

  // ---------------- Constructors ----------------

  protected CSVReader(InputStream in, ExportImportCSVSpec csvSpec) throws IOException {
      // An unknown encoding name fails here with UnsupportedEncodingException.
      this.reader = new BufferedReader(new InputStreamReader(in, csvSpec.getEncoding()));
      this.fieldSeparator = csvSpec.getFieldSeparator();
      this.textDelimiter = csvSpec.getTextDelimiter();
      this.lineSeparator = csvSpec.getLineSeparator();
  }

  /**
   * Returns the CSV fields on the current line.<br/>
   * Parsing ends at the end of the line.
   * <p/>
   *
   * returns an array of fields
   * @throws IOException as usual
   */
  public List<String> readFields() throws IOException {
      // Read next line.
      String line = readCSVLine();
      // readCSVLine also returns null for an empty line, so an empty line ends reading just as end
      // of stream does.
      if (line == null) {
          return null;
      }

      List<String> fields = new ArrayList<String>();
      int i;
      char c;
      final int length;
      
      // Load line
      length = line.length();


      final StringBuilder fieldWriter = new StringBuilder(16);

      boolean inDelimitedText = false;
      boolean inEscapingText = false;

    
      for (i=0; i<length; i++) {
          c = line.charAt(i);
          // Delimiter characters are never copied into the field, except one for each doubled pair
          // inside delimited text.
          if(c == textDelimiter) {
              if(inEscapingText) {
                  // Add one escaped delimited character '"'.
                  inEscapingText = false;
                  fieldWriter.append(textDelimiter);
              } else {
                  if(!inDelimitedText) {
                      inDelimitedText = true;
                  } else {
                      // Find escaping texts, example: 3'6"
                      if(i+1 != length) { // Not the last character.
                          char nextc = line.charAt(i+1);
                          // A doubled delimiter inside delimited text is an escaped delimiter. The
                          // next character is appended as one delimiter and delimited mode stays
                          // on. Example: "3'6""" yields 3'6".
                          if(nextc == textDelimiter) {
                              // Change state to "inEscaping".

                              inEscapingText = true;
                              continue;
                          }
                      }
                      inDelimitedText = !inDelimitedText;      
                  }
              }
          } else if (c == fieldSeparator && !inDelimitedText) {
              // Terminate the field.
              fields.add(fieldWriter.toString());
              // Reset the field writer.
              fieldWriter.setLength(0);
          } else {
              fieldWriter.append(c);
          }
    }
      
    // The last field is always added. So "a," yields two fields with the second empty, and a line
    // without separators yields one field.
    fields.add(fieldWriter.toString());
      
	  return fields;
  }
  
  /**
   * Close the reader underlying input stream.
   * @throws IOException
   */
  public void close() throws IOException {
      reader.close();
  }
  
  /**
   * Reads the next CSV line, taking into account the delimited texts which may contain
   * line separators. The line is returned without its line separator, or null if it is empty
   * or the end of the stream has been reached.
   * @return the line read, or null.
   * @throws IOException
   */
  public String readCSVLine() throws IOException {
      
      boolean inDelimitedField = false;
      int lineSeparatorLength = lineSeparator.length();
      boolean isLineSeparatorSingleCharLength = lineSeparatorLength == 1;
      // The line separator must not be empty, or this throws StringIndexOutOfBoundsException.
      char lineSeparatorFirstChar = lineSeparator.charAt(0);      
      final StringBuilder writer = new StringBuilder(256);
      int ic;
      char c = 0;

      while((ic = reader.read()) != -1) {
          c = (char)ic;
          // Each delimiter toggles the state, so a doubled, escaped delimiter leaves it unchanged.
          if(c == textDelimiter) {
              // Delimiter can be escaped with itself (''), example: , "3' 6""", then 3' 6".
              inDelimitedField = !inDelimitedField;
          }
          // Inside delimited text every character, line breaks included, belongs to the value.
          // Outside it, a bare '\n' ends the line even when the configured separator is longer.
          if(inDelimitedField || (c != lineSeparatorFirstChar && c != '\n')) {
              writer.append(c);
          } else {
              // At this step
              // * we are not inside a delimited field text,
              // * plus the current char [c] is either the first char of the line separator or '\n'.

              if(isLineSeparatorSingleCharLength) {

                  // The end of line has been reached because the next char is a standard terminal character.                  
                  break;
              }
              if(c == '\n') {
                  // Short-cut : donnot need to check the end of line with buffer.
                  break;
              }

              // The mark must cover the lineSeparatorLength - 1 characters read next. If they are
              // not the rest of the separator, reset rewinds to just after c.
              reader.mark(lineSeparatorLength);
              String buffer = readLineSeparator(lineSeparatorFirstChar, lineSeparatorLength);
              if(buffer.equals(lineSeparator)) {
                  break;
              } else {                  
                  // Reset position to the state before the call to mark.
                  reader.reset();
                  // Write char which is part of the line.
                  writer.append(c);                          
              }
          }
      }

      String line = writer.toString();
      if(line.length() == 0) {
          return null;
      } else {
          return line;
      }
  }


  // ---------------- Methods ---------------- 

  /**
   * Read a line separator which is different from the standard ('\n').
   * @param lineSeparatorFirstChar
   * @param lineSeparatorLength
   * @return
   * @throws IOException
   */
  private String readLineSeparator(char lineSeparatorFirstChar,
                                   int lineSeparatorLength) throws IOException {
      final StringBuilder buffer = new StringBuilder(lineSeparatorLength);
      buffer.append(lineSeparatorFirstChar);
      for(int i=0; i<lineSeparatorLength-1; i++) {
          int jc = reader.read();
          // At end of stream the buffer stays shorter than the separator. The comparison then
          // fails and the first character is kept as data.
          if(jc == -1) {
              break;
          }
          char j = (char)jc;
          buffer.append(j);
      }
      
      return buffer.toString();
  }

}
