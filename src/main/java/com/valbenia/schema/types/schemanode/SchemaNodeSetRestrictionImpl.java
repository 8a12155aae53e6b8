package com.valbenia.schema.types.schemanode;

import com.valbenia.schema.Path;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class used to implement 
 * {@link SchemaNodeSetRestriction}
 */
public final class SchemaNodeSetRestrictionImpl implements SchemaNodeSetRestriction
{

  /**
   * The pattern to be used to filter tables
   */
  private Pattern pattern = null;
  
  /**
   * Create a new schema node set restriction.
   */
  public SchemaNodeSetRestrictionImpl() {
    super();
  }

  /**
   * Set the pattern describing the schema nodes restriction.
   *
   * @param aPattern pattern describing the schema nodes that will be included / excluded
   */
  public void setPattern(Pattern aPattern) {
    this.pattern = aPattern;
  }
  
  /**
   * Indicate whether a table set is accepted by the restriction.
   *
   * @param aPath The table set to consider.
   * @return true if aTable is accepted by the restriction, otherwise false
   */
  public boolean accept(Path aPath) {
    // Both Schema Node and table set are acceptable with that
    if (matchPattern(aPath)) {
      return true;
    }
    return false;
  }
  
  /**
   * Check if the given schema node or table set matches the pattern.
   *
   * @param aPath
   *          the table set to check.
   * @return true if the table set matches the pattern
   */
  private final boolean matchPattern(Path aPath) {
    String pathStr = aPath.format();
    if (this.pattern != null) {
      Matcher matcher = this.pattern.matcher(pathStr);
      return matcher.matches();
    }
    
    // With no pattern set, the restriction rejects every path, including after setPattern(null).
    return false;
  }
}
