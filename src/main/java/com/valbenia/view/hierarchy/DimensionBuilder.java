/*
 * Builds a text reference to a hierarchy dimension, starting from a table and adding one segment
 * per step. Each step checks the given schema node against the current table, may move the current
 * table to a referring table, and then appends texts from the texts array plus the node's schema
 * path. State is mutable (tableNode and dimensionReference), so steps must be called in path
 * order, and each step is checked against the table the previous step left. An invalid node raises
 * IllegalArgumentException naming that node and the current table. The static helpers turn a
 * finished reference into a HiDimensionLevel or list a table's references through
 * HriDimensionHelper.
 */
package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionHelper;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.DimensionLevelAdapter;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.schema.relationships.ReverseRelationship;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Builds a dimension reference step by step, starting from a table
 *  and following relationships and enumerable fields.
 */
public final class DimensionBuilder
{
  /**
   * The start table's container adaptation. Relationships are resolved in it, and no step changes
   * it.
   */
  Adaptation adaptation;
  /**
   * The current table of the walk. Reverse, link and ternary steps replace it with the referring
   * table, so later checks run against that table.
   */
  SchemaNode tableNode;
  /**
   * Grows with each step; getDimensionReference returns it, and addTernaryLinkRelationship also
   * returns it.
   */
  String dimensionReference;
  private final Session session ;

  /**
   * Fixed texts built once at class load. Steps and error messages pick entries from them by
   * index.
   */
  private static final String[] texts = {
    decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare(""))};
	
  /**
   * ctor
   * 
   * @param startTable the {@link AdaptationTable}
   * @param startSession the {@link Session}
   */
  public static DimensionBuilder start(AdaptationTable startTable, Session startSession)
  {
    // Static factory, equivalent to calling the constructor.
    return new DimensionBuilder(startTable, startSession);
  }
	
  /**
   * ctor
   * 
   * @param startTable the {@link AdaptationTable}
   * @param startSession the {@link Session}
   */
  public DimensionBuilder(AdaptationTable startTable, Session startSession)
  {
    this.session = startSession;
    this.adaptation = startTable.getContainerAdaptation();
    this.tableNode = startTable.getTableNode();
    // The reference begins with texts[3] followed by the start table's formatted schema path.
    this.dimensionReference = texts[3] + this.tableNode.getPathInSchema().format();
  }
	
  /**
   * Internal
   * 
   * @param reverseRelationshipNode the {@link SchemaNode}
   */
  public void addReverseRelationship(SchemaNode reverseRelationshipNode)
    throws IllegalArgumentException
  {
    // Throws unless the node is a reverse-relationship key of the current table. tableNode only
    // moves after this check passes, so a failed call leaves the state unchanged.
    ReverseRelationship r = reverseRelationship(reverseRelationshipNode);
    this.tableNode = r.getReferringTableNode();
    this.dimensionReference += texts[10] + pathOf(reverseRelationshipNode);
  }
	
  private ReverseRelationship reverseRelationship(SchemaNode reverseRelationshipNode)
  {
    // The map is rebuilt on every call, so a lookup always reflects the current tableNode.
    ReverseRelationship r = reverseRelationshipMap().get(reverseRelationshipNode);
	  	
    if (r == null) throw new IllegalArgumentException(pathOf(reverseRelationshipNode) + texts[1] + this.tableNode.getPathInSchema().format());
    return r;
  }
  
  private ExplicitRelationship explicitRelationship(SchemaNode explicitRelationshipNode)
  {
    // Looked up against the current tableNode. In the link steps, that is already the referring
    // table set by the reverse step.
    ExplicitRelationship r = explicitRelationshipMap().get(explicitRelationshipNode);
  	
    if (r == null) throw new IllegalArgumentException(pathOf(explicitRelationshipNode) + texts[8] + this.tableNode.getPathInSchema().format());
    return r;
  }
	
  /**
   * Internal
   * 
   * @param pReverseRelationshipNode the {@link SchemaNode}
   * @param pExplicitRelationNode the {@link SchemaNode} 
   */
  public void addLinkRelationship(SchemaNode pReverseRelationshipNode, 
                                  SchemaNode pExplicitRelationNode)
    throws IllegalArgumentException
  {
    // The reverse lookup runs against the old table. Then tableNode moves, and the explicit
    // relationship is checked against the new referring table. If that second check throws,
    // tableNode has already moved, but dimensionReference is unchanged.
    ReverseRelationship r = reverseRelationship(pReverseRelationshipNode);
    this.tableNode = r.getReferringTableNode();
    explicitRelationship(pExplicitRelationNode);
    this.dimensionReference += texts[2] + pathOf(pReverseRelationshipNode) + "" + pathOf(pExplicitRelationNode);
  }

  /**
   * Internal
   * 
   * @param pReverseRelationshipNode the {@link SchemaNode}
   * @param pExplicitRelationshipNode the {@link SchemaNode}
   * @param pEnumerableNode the {@link SchemaNode}
   */
  public String addTernaryLinkRelationship(SchemaNode pReverseRelationshipNode, 
                                           SchemaNode pExplicitRelationshipNode, 
                                           SchemaNode pEnumerableNode)
  {
    ReverseRelationship r = reverseRelationship(pReverseRelationshipNode);
    this.tableNode = r.getReferringTableNode();
    explicitRelationship(pExplicitRelationshipNode);
    // The third node decides which form is used. A node with a table-reference facet is joined
    // with texts[7] and texts[5]. Otherwise the node must be an enumerable child of the referring
    // table, and texts[6] and texts[4] are used.
    if (((TNode)pEnumerableNode).getFacetOnTableReference() != null)
    {
      explicitRelationship(pExplicitRelationshipNode); 
      this.dimensionReference += texts[7] + pathOf(pReverseRelationshipNode) + "" + pathOf(pExplicitRelationshipNode) + texts[5] + pathOf(pEnumerableNode);
    }
    else
    {
      checkEnumerable(pEnumerableNode);
      this.dimensionReference += texts[6] + pathOf(pReverseRelationshipNode) + "" + pathOf(pExplicitRelationshipNode) + texts[4] + pathOf(pEnumerableNode);
    }
    // Unlike the other step methods, this one returns the reference built so far.
    return this.dimensionReference;
  }
	
  /**
   * Internal
   * 
   * @param enumerableNode the {@link SchemaNode}
   */
  public void addEnumerableRelationship(SchemaNode enumerableNode)
    throws IllegalArgumentException
  {
    // The node must be a direct, hierarchy-enumerable child of the current table; tableNode does
    // not change.
    checkEnumerable(enumerableNode);
    this.dimensionReference += texts[9] + pathOf(enumerableNode);
  }

  /**
   * Internal
   * 
   * @param startTable the {@link AdaptationTable}
   * @param reference the {@link String}
   * @param pSession the {@link Session}
   */
  public static HiDimensionLevel buildFromReference(AdaptationTable startTable, String reference, Session pSession)
  {
    // Parses a finished reference and wraps the result in DimensionLevelAdapter; no builder state
    // is used.
    HriDimensionLevel originalDimensionLevel = HriDimensionHelper.buildDimensionFromReference(startTable, reference, pSession);
    return new DimensionLevelAdapter(originalDimensionLevel);
  }
	
  /**
   * Get the dimension reference
   * 
   * @return the dimension reference.
   */
  public String getDimensionReference()
  {
    return this.dimensionReference;
  }

  /**
   * Internal
   * 
   * @param startTable the {@link AdaptationTable}
   * @return the list of {@link String}
   */
  public static List<String> getDimensionReferenceList(AdaptationTable startTable)
  {
    // Delegates directly and reads no builder state.
    return HriDimensionHelper.getDimensionReferenceList(startTable);
  }
 
  private String pathOf(SchemaNode node) { return node.getPathInSchema().format(); }
	
  private List<SchemaNode> enumerableChildNodes()
  {
    List<SchemaNode> result = new ArrayList<SchemaNode>();
    // Only direct children of the occurrence root are scanned; deeper fields are never returned.
    SchemaNode[] children = this.tableNode.getTableOccurrenceRootNode().getNodeChildren();
    for (int i = 0; i < children.length; ++i) 
    {
      // Each child is cast to TNode to read its hierarchy-enumerable flag.
      if (((TNode)children[i]).isHierarchyEnumerable()) result.add(children[i]);
    }
    
    return result;
  }
	
  private Map<SchemaNode, ReverseRelationship> reverseRelationshipMap()
  {
    Map<SchemaNode, ReverseRelationship> result = new HashMap<SchemaNode, ReverseRelationship>();
    for (ReverseRelationship r : this.tableNode.getRelationships(this.adaptation, this.session).getReverseRelationships())
    {
      // Keyed by the owner node of the explicit relationship behind each reverse relationship, so
      // callers must pass that node. If two entries have the same owner, the later one overwrites
      // the earlier.
      result.put((r.getExplicitRelationship()).getSchemaNodeExplicitRelationship().getOwnerNode(), r);
    }
    return result;
  }

  private Map<SchemaNode,ExplicitRelationship> explicitRelationshipMap()
  {
    Map<SchemaNode,ExplicitRelationship> result = new HashMap<SchemaNode,ExplicitRelationship>();
    for (ExplicitRelationship r : this.tableNode.getRelationships(this.adaptation, this.session).getExplicitRelationships()) 
    {
      // Keyed by the owner node of each explicit relationship; on a duplicate owner, the later
      // relationship wins.
      result.put(r.getSchemaNodeExplicitRelationship().getOwnerNode(), r);
    }
    return result;
  }
	
  private void checkEnumerable(SchemaNode sn) { 

    // The error message names the node first, then texts[0], then the current table path.
    if (!enumerableChildNodes().contains(sn)) throw new IllegalArgumentException(pathOf(sn) + texts[0] + this.tableNode.getPathInSchema().format()); 
  }

  private static char[] prepare(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x10;
    }
    return chars;
  }

  // XORs each character with a repeating five-value key
  private static String decode(char [] pArray) 
  {
  // The loop body returns on its first pass, so the loop never repeats.
  while (true)
  {
    int y = 0;
    for (char[] cArray = pArray; y < cArray.length; y++) {
    	  char[] aChar = cArray;
        char a = aChar[y];
        int b;
        switch (y % 5)
        {
        	
        	case 0:
            b = 68; break;
        	case 1:
            b = 76; break;
        	case 2:
            b = 66; break;
        	case 3:
            b = 47; break;
          default:
          b = 16;
        }
        aChar[y] = (char)(a ^ b);
      }
      
      return (new String(pArray)).intern();
    }
  }
}
