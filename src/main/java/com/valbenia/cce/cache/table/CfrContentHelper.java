/*
 * Reads and writes a record's terminal values in two stored shapes: a map keyed by each node's
 * path in the adaptation, and an array indexed by each node's stored terminal value index. Map
 * reads turn the stored NULL marker into the node's ICC adapter null value, then convert to the
 * external form unless the internal ICC value is asked for. Array reads for externalized table
 * tuples pass null and UNSET through unconverted. copyArrayToArray moves array content between two
 * root nodes by matching node paths.
 */
package com.valbenia.cce.cache.table;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Map;

@EBXInternalAPI
public final class CfrContentHelper
{
  private CfrContentHelper() {}

  static Object map_basicGet(TNode aNode, Map<Path,?> aMap)
  { return aMap.get(aNode.getPathInAdaptation()); }

  private static void map_basicSet(Object nv, TNode aNode, Map<Path,Object> aMap)
  { aMap.put(aNode.getPathInAdaptation(), nv); }

  /**
   * A missing key and a NULL marker whose adapter null value is null both give null here. This
   * differs from map_getValueOrNullOrInherit, which returns INHERIT for a missing key.
   */
  public static final Object map_getValueOrNull(boolean isInternalIccValue, TNode aNode, Map<Path,?> aMap)
  {
    Object x = map_basicGet(aNode, aMap);
    if (x == VlnValueState.NULL)
      { x = aNode.getIccAdapter().handleExternalNullValue();
      }
    if (x == null)
      { return null;
      }

    if (isInternalIccValue)
      { return x;
      }
    return aNode.getIccAdapter().convertToExternalValue(x);
  }

  /**
   * A path absent from the map means the value is inherited, so INHERIT is returned. Only an
   * explicit NULL marker whose adapter null value is null can yield null.
   */
  protected static Object map_getValueOrNullOrInherit(boolean isInternalIccValue, TNode aNode, Map<Path,?> aMap)
  {
    Object x = map_basicGet(aNode, aMap);
    if (x == null)
      { return VlnValueState.INHERIT;
      }
    if (x == VlnValueState.NULL)
      { x = aNode.getIccAdapter().handleExternalNullValue();
        if (x == null)
          { return null;
          }
      }

    if (isInternalIccValue)
      { return x;
      }
    return aNode.getIccAdapter().convertToExternalValue(x);
  }

  /**
   * Values the node treats as null are stored as the NULL marker, not left absent, so later reads
   * see an explicit null instead of INHERIT. Other values are checked and converted to the
   * internal ICC form before storing.
   */
  public static void map_setValueFromLoad(Object aValue, TNode aNode, Map<Path,Object> aMap)
  {
    if (aNode.considerValueAsNull(aValue))
      { map_basicSet(VlnValueState.NULL, aNode, aMap);
      }
    else
    { Object nv = aNode.checkExternalNotNullValueAndConvertItToInternalIccValue(aValue);
      map_basicSet(nv, aNode, aMap);
    }
  }

  private static Object array_basicGet(TNode aNode, Object[] anArray)
  { return anArray[aNode.getIndexOfStoredTerminalValue()]; }

  private static void array_basicSet(Object nv, TNode aNode, Object[] anArray)
  { anArray[aNode.getIndexOfStoredTerminalValue()] = nv; }

  /**
   * null and UNSET are returned as they are and never passed to the adapter, so callers can still
   * test them by identity.
   */
  public static final Object array_getValueOrNull_xtbTuple(boolean isInternalIccValue, TNode aNode, Object[] anArray)
  {
    Object x = array_basicGet(aNode, anArray);
    if (x == null || x == VlnValueState.UNSET)
      { return x;
      }

    if (isInternalIccValue)
      { return x; 
      }
    return aNode.getIccAdapter().convertToExternalValue(x);
  }

  /**
   * Externalized table records have no inherit or NULL state, so those markers are rejected, while
   * a plain null is stored as an empty slot.
   */
  public static final void array_setValueOrNull_xtbTuple(Object internalIccValue, TNode aNode, Object[] anArray)
  {
    if (internalIccValue == VlnValueState.INHERIT)
      { throw new IllegalArgumentException("The 'inherit' special value cannot be set to a record belonging to an externalized table.");
      }
    if (internalIccValue == VlnValueState.NULL)
      { throw new IllegalArgumentException("The 'NULL' special value cannot be set to a record belonging to an externalized table.");
      }

    if (internalIccValue == null)
      { array_basicSet(null, aNode, anArray);
      }
    else
    { array_basicSet(internalIccValue, aNode, anArray);
    }
  }

  /**
   * Counts the non-null slots, so an empty or all-null array gives 0.
   */
  public static int array_getCardinality(Object[] anArray)
  {
    int count = 0;
    for (int i = 0; i < anArray.length; i++)
      { Object value = anArray[i];
        if (value != null)
          { count++;
          }
      }
    return count;
  }

  public static final Object[] copyArrayToArray(boolean convertToXtbTuple,
                                                boolean performArchiveImport,
                                                TNodeRoot sourceRootNode,
                                                TNodeRoot targetRootNode,
                                                Object[] sourceContent)
  {
    // With the same root and no tuple conversion the layout already matches. Archive import gets
    // the source array itself; any other caller gets a shallow clone, so writes to the result's
    // slots do not reach the source.
    if (sourceRootNode == targetRootNode && !convertToXtbTuple)
      { if (performArchiveImport)
          { return sourceContent;
          }
        else
        { return sourceContent.clone();
        }
      }
    
    TNode[] targetNodes = targetRootNode.getStoredTerminalValueNodes();
    Object[] values = new Object[targetNodes.length];
    
    boolean isTableOccurrence = targetRootNode.isTableOccurrenceNode();
    
    // Each target slot is filled from the source node found at the same path. Target nodes with no
    // source counterpart stay null: target nodes [a, b] with only a in the source give [valueOfA,
    // null].
    for (int i = 0; i < targetNodes.length; i++)
      { TNode targetNode = targetNodes[i];
        TNode sourceNode = sourceRootNode.getTNode(targetNode.getPathInAdaptation(), true, isTableOccurrence);
        if (sourceNode != null)
          { Object v = array_basicGet(sourceNode, sourceContent);
            // Externalized tuples cannot hold INHERIT or NULL, so both become null, which is what
            // array_setValueOrNull_xtbTuple accepts.
            if (convertToXtbTuple)
              { if (v == VlnValueState.INHERIT || v == VlnValueState.NULL)
                  { v = null;
                  }
              }
            
            values[i] = v;
          }
      }
    
    return values;
  }
}
