/*
 * Holds an index declaration's name and its whitespace-separated paths, both set through setters,
 * and buildDefinition checks them against a schema occurrence to produce an IndexDefinition. Every
 * failed check adds a message to the context and returns null, except a reserved name, which adds
 * a message but lets the build continue. All paths are parsed first, then each one is checked in
 * turn: no repeat of an earlier path, not relative, resolvable, terminal, not complex,
 * single-occurring, not under a list, not computed and not INA. The message text comes from
 * fragments held in MESSAGES, which the static initializer fills.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunctionContext;

public final class IndexSpec
{
  /**
   * Filled by the static initializer like the message fragments, but not read anywhere in this
   * class.
   */
  public static final String INVALID_INDEX;
  /**
   * Holds 33 message fragments; buildDefinition joins them around the index name and the formatted
   * path.
   */
  private static final String[] MESSAGES;
  private String name;
  private String[] paths;
  
  static
  {
    // Sized 33 so that indexes 0 to 32 below fit; an index used in buildDefinition must stay
    // inside that range.
    String[] messages = new String[33];
    INVALID_INDEX = decodeString(decodeChars(""));
    messages[0] = decodeString(decodeChars(""));
    messages[1] = decodeString(decodeChars(""));
    messages[2] = decodeString(decodeChars(""));
    messages[3] = decodeString(decodeChars(""));
    messages[4] = decodeString(decodeChars(""));
    messages[5] = decodeString(decodeChars(""));
    messages[6] = decodeString(decodeChars(""));
    messages[7] = decodeString(decodeChars(""));
    messages[8] = decodeString(decodeChars(""));
    messages[9] = decodeString(decodeChars(""));
    messages[10] = decodeString(decodeChars(""));
    messages[11] = decodeString(decodeChars(""));
    messages[12] = decodeString(decodeChars(""));
    messages[13] = decodeString(decodeChars(""));
    messages[14] = decodeString(decodeChars(""));
    messages[15] = decodeString(decodeChars(""));
    messages[16] = decodeString(decodeChars(""));
    messages[17] = decodeString(decodeChars(""));
    messages[18] = decodeString(decodeChars(""));
    messages[19] = decodeString(decodeChars(""));
    messages[20] = decodeString(decodeChars(""));
    messages[21] = decodeString(decodeChars(""));
    messages[22] = decodeString(decodeChars(""));
    messages[23] = decodeString(decodeChars(""));
    messages[24] = decodeString(decodeChars(""));
    messages[25] = decodeString(decodeChars(""));
    messages[26] = decodeString(decodeChars(""));
    messages[27] = decodeString(decodeChars(""));
    messages[28] = decodeString(decodeChars(""));
    messages[29] = decodeString(decodeChars(""));
    messages[30] = decodeString(decodeChars(""));
    messages[31] = decodeString(decodeChars(""));
    messages[32] = decodeString(decodeChars(""));
    MESSAGES = messages;
  }
  
  protected IndexDefinition buildDefinition(TNodeRootForOccurrence occurrence, ValueFunctionContext context)
  {
    // Read once so the whole call sees one value; when it is set, each of the loops below stops
    // after its first pass.
    boolean flowGuard = ValueContextInternal.flowGuard;
    // With no usable name there is nothing to report against, so the build stops here.
    if ((this.name == null) || (this.name.equals("")))
    {
      context.addError(MESSAGES[4]);
      return null;
    }
    // A reserved name only records an error; there is no return, so the remaining checks still run
    // and a definition may still come back.
    if (IndexDefinition.isReservedName(this.name)) {
      context.addError(MESSAGES[22] + this.name + MESSAGES[9] + MESSAGES[30] + MESSAGES[12]);
    }
    // A null array means setPath was never called, and this returns null without adding any error,
    // unlike the empty case just below.
    if (this.paths == null) {
      return null;
    }
    if (this.paths.length == 0)
    {
      context.addError(MESSAGES[3] + this.name + MESSAGES[18]);
      return null;
    }
    // Parsing everything first lets the duplicate check compare Path objects with equals rather
    // than raw strings.
    Path[] parsedPaths = new Path[this.paths.length];
    int j;
    int i = 0;
    while (i < this.paths.length)
    {
      parsedPaths[i] = Path.parse(this.paths[i]);
      i++;
      if (flowGuard) {
        break;
      }
    }
    TNode[] nodes = new TNode[this.paths.length];
    i = 0;
    while (i < parsedPaths.length)
    {
      Path path = parsedPaths[i];
      j = 0;
      // Only earlier paths are compared, so each pair is checked once; for paths /a /b /a, the
      // third (i=2) matches j=0 and the whole build fails.
      while (j < i)
      {
        if (path.equals(parsedPaths[j]))
        {
          context.addError(MESSAGES[31] + this.name + MESSAGES[27] + path.format() + MESSAGES[8]);
          return null;
        }
        j++;
        if (flowGuard) {
          break;
        }
      }
      if (path.isRelative())
      {
        context.addError(MESSAGES[29] + this.name + MESSAGES[14] + path.format() + MESSAGES[1]);
        return null;
      }
      // A null result means the path does not resolve in this occurrence.
      TNode node = occurrence.getTNode(path, true, true);
      if (node == null)
      {
        context.addError(MESSAGES[26] + this.name + MESSAGES[13] + path.format() + MESSAGES[2]);
        return null;
      }
      // The checks run in a fixed order and each one returns at once, so only the first broken
      // rule for the first bad path is reported.
      if (!node.isTerminalValue())
      {
        context.addError(MESSAGES[32] + path.format() + MESSAGES[25]);
        return null;
      }
      if (node.isComplex())
      {
        context.addError(MESSAGES[24] + this.name + MESSAGES[17] + path.format() + MESSAGES[0]);
        return null;
      }
      // A maximum of exactly 1 passes; any node that can repeat is rejected.
      if (node.getMaxOccurs() > 1)
      {
        context.addError(MESSAGES[21] + this.name + MESSAGES[20] + path.format() + MESSAGES[23]);
        return null;
      }
      if (node.isUnderListInAdaptation())
      {
        context.addError(MESSAGES[16] + this.name + MESSAGES[19] + path.format() + MESSAGES[5]);
        return null;
      }
      if (node.isTerminalValueComputed())
      {
        context.addError(MESSAGES[28] + this.name + MESSAGES[7] + path.format() + MESSAGES[10]);
        return null;
      }
      if (node.isINA())
      {
        context.addError(MESSAGES[11] + this.name + MESSAGES[6] + path.format() + MESSAGES[15]);
        return null;
      }
      // Nodes keep the order in which the paths were declared, and that order is the order of the
      // index's nodes.
      nodes[i] = node;
      i++;
      if (flowGuard) {
        break;
      }
    }
    // Reached only after every path has passed every check.
    return IndexDefinition.createForSchemaDeclaration(this.name, nodes);
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPath(String path)
  {
    // A single string can declare several paths; each call replaces the whole previous array.
    this.paths = StringUtils.splitByWhitespace(path);
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String[] getPaths()
  {
    // The internal array itself is returned, so changes made by a caller are seen by
    // buildDefinition.
    return this.paths;
  }
  
  // First stage of the string decoding: single-character strings get an extra XOR.
  private static char[] decodeChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x79;
    }
    return chars;
  }
  
  // Second stage of the string decoding: XOR with a five-value rolling key.
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 115;
        break;
      case 1:
        key = 114;
        break;
      case 2:
        key = 41;
        break;
      case 3:
        key = 107;
        break;
      default:
        key = 121;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
