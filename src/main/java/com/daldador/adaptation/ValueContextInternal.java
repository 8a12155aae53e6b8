/*
 * Base for value contexts that read node values within one schema. getValue checks its argument
 * first: it must be non-null and belong to this context's schema, and a table occurrence node may
 * only be read when this context is itself on an occurrence of the same table. After those checks
 * it delegates to the subclass's getValueForTerminalNodeInThisOrContainerContent. Exception
 * messages come from a static string array built when the class loads, and a static entities array
 * is kept with a public setter and getter.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

/**
 * @see ValueContext
 */
@EBXInternalAPI
public abstract class ValueContextInternal
implements ValueContext, IccContent
{

  public static boolean controlFlag;
  public static boolean bypassFlag;
  public static boolean flowFlag;
  public static boolean flowGuard;
  public static boolean stopAfterFirst;
  public static boolean ENABLED;

  public abstract Schema getSchema();

  public final boolean isNodeInAnotherSchema(SchemaNode aNode)
  {
    TNode tnode = (TNode) aNode;
    // Schemas are compared by reference, so a distinct but equal Schema instance still counts as
    // another schema.
    return getSchema() != tnode.getSchema();
  }
  
  @Override
  public final Object getValue(SchemaNode aNode)
  {
    if (aNode == null)
    {
      throw new IllegalArgumentException(strings[0]);
    }

    if (isNodeInAnotherSchema(aNode))
    {
      // The message wraps the node's formatted schema path between two stored strings.
      throw new IllegalArgumentException(strings[6] + aNode.getPathInSchema().format() + strings[2]);
    }
    
    /*
     * A table occurrence node can only be read from a context that is itself
     * on the same table occurrence.
     */
    if(!aNode.isTableOccurrenceNode())
    {
      // aNode is not an occurrence: check nothing
    }
    else if(this.getNode().isTableOccurrenceNode() && aNode.isTableOccurrenceNode())
    {
      // OCCURRENCE check that the occurrence match
      if(! getAdaptationTable().getTableNode().equals(aNode.getTableNode()))
      {
        throw new IllegalArgumentException(strings[1]);
      }
    }
    else
    {
      throw new IllegalArgumentException(strings[3]);
    }

    // The cast assumes, as isNodeInAnotherSchema does, that every SchemaNode reaching here is a
    // TNode; any other type fails with ClassCastException.
    return getValueForTerminalNodeInThisOrContainerContent((TNode) aNode);
  }

  public final Object getValueForNodeWithFullResolution(boolean isInternalIccValue, final TNode aNode)
  {       
    return getValueForTerminalNode(isInternalIccValue,aNode);
  }
  
  public abstract Object getValueForTerminalNodeInThisOrContainerContent(TNode aNode) throws PathAccessException;

  public abstract TNode getTNode(Path p);
  
  /**
   * @return the node, or null if the path cannot be resolved
   */
  public TNode getTNodeOrNull(Path p)
  {
    try
    {
      // Only PathAccessException is turned into null; any other exception from getTNode still
      // propagates.
      return getTNode(p);
    }
    catch (PathAccessException e)
    {
      return null;
    }
  }
  
  protected abstract Path getCurrentPath();
  
  protected abstract void setCurrentNode(TNode aNode);

  protected ValueContextInternal()
  {
  }  

  protected final IllegalStateException createExceptionForNotPersistentContext()
  {
    // The exception is returned, not thrown, so the caller must throw it.
    return new IllegalStateException(strings[4] + _ProductInfo.getProductName(For.LOG) + strings[5]);
  }

  private static MdpEntityOnOccurrence[] entities;
  private static final String[] strings;

  static
  {
    // Seven slots, matching indexes 0 to 6 used by the messages in this class.
    String[] myStrings = new String[7];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char segmentLength = '\u0017';
    // Clears entities during class initialization, before the strings are built.
    setEntities((MdpEntityOnOccurrence[]) null);
    int index = -1;
    int key = 110;
    boolean isSecondPart = false;
    // each segment is prefixed by its length; the strings are stored in two encoded parts
    while (true)
    {
      index++;
      String segment = encoded.substring(index, index + segmentLength);
      myStrings[count++] = xorDecode(key, toXorChars(segment));
      if ((index += segmentLength) < encodedLength)
      {
        segmentLength = encoded.charAt(index);
        continue;
      }
      if (isSecondPart)
      {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      segmentLength = '\f';
      index = -1;
      key = 117;
      isSecondPart = true;
    }
    // Assigned only after the loop ends, so the final field never holds a half-filled array.
    strings = myStrings;
  }

  public static void setEntities(MdpEntityOnOccurrence[] aEntities)
  {
    entities = aEntities;
  }

  public static MdpEntityOnOccurrence[] getEntities()
  {
    return entities;
  }

  private static char[] toXorChars(String aText)
  {
    char[] chars = aText.toCharArray();
    // a single character is pre-masked
    if (chars.length < 2)
    {
      chars[0] ^= 0x47;
    }
    return chars;
  }

  /**
   * Same scheme as elsewhere, with its own seven masks: with key 110 at position 0 the mask is
   * 113, so the char is XORed with 31.
   */
  private static String xorDecode(int aKey, char[] aChars)
  {
    for (int i = 0; i < aChars.length; i++)
    {
      int mask;
      switch (i % 7)
      {
        case 0:
          mask = 113;
          break;
        case 1:
          mask = 44;
          break;
        case 2:
          mask = 71;
          break;
        case 3:
          mask = 83;
          break;
        case 4:
          mask = 42;
          break;
        case 5:
          mask = 73;
          break;
        default:
          mask = 71;
          break;
      }
      aChars[i] = (char) (aChars[i] ^ (aKey ^ mask));
    }
    return new String(aChars).intern();
  }
}
