/*
 * Writes CSV text to a byte stream through a buffered writer that uses the given encoding. Callers
 * build each record themselves: writeField for each value, writeFieldSeparator between values and
 * writeEndOfLine after the last one, since writeField adds no separator. Each value is quoted by
 * CSVUtils.formatToValidCSVField using this writer's separator, delimiter, line separator and
 * enclosing flag, and output can stay in the buffer until flush or close.
 */
package com.daldador.base.misc;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class CSVWriter {

  // ---------------- Variables ----------------
  
  private final Writer writer;
  private final char fieldSeparator;
  private final String lineSeparator;
  private final char textDelimiter;

  // ---------------- Constructors ----------------    

  protected CSVWriter(OutputStream out, 
                      char fieldSeparator, 
                      char textDelimiter, 
                      String lineSeparator, 
                      String encoding,
                      boolean forceEnclosingFields) throws IOException {
      super();
      // The encoding is looked up by name; an unknown name throws UnsupportedEncodingException,
      // which is an IOException.
      this.writer = new BufferedWriter(new OutputStreamWriter(out, encoding));
      this.fieldSeparator = fieldSeparator;
      this.textDelimiter = textDelimiter;
      this.lineSeparator = lineSeparator;
      this.forceEnclosingFields = forceEnclosingFields;
  }
  
  // ---------------- Methods ----------------  

  public void writeField(String field) throws IOException {
          
      String validField = CSVUtils.formatToValidCSVField(
                                                 field, // field
                                                 fieldSeparator, // separator
                                                 textDelimiter, // delimiter character
                                                 lineSeparator, // lineSeparator
                                                 forceEnclosingFields);
      
      if(validField == null) {
          validField = "";
      }
      writer.write(validField);
  }

  public void writeFieldSeparator() throws IOException {
      writer.write(fieldSeparator);
  }

  /**
   * A space rather than the separator, so a reader treats the indentation as part of the next
   * field instead of an extra field.
   */
  public void writeFieldIndentation() throws IOException {
      // Write a space character as indentation because it is not a separator character.
      writer.write(CSVUtils.DEFAULT_INDENTATION);
  }

  public void writeEndOfLine() throws IOException {
      writer.write(lineSeparator);
  }
  
  public void flush() throws IOException {
      writer.flush();
  }

  public void close() throws IOException {
      writer.close();
  }
  
  
  /**
   * When true, every field is enclosed in delimiters, even a null or empty one; otherwise only
   * fields that contain special characters are.
   */
  private final boolean forceEnclosingFields;  
}
