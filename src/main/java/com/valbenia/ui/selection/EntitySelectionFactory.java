/*
 * Builds dataspace, dataset, table view, record, association record, association, hierarchy and
 * hierarchy node selections, passing each checked set of arguments to the matching implementation
 * in the internal package. Each factory method checks its required arguments in a fixed order and
 * throws IllegalArgumentException at the first one that fails. The message for that exception is
 * read by index from the private strings table. Static initialization fills that table before any
 * factory method can run, so its messages are ready for every call.
 */
package com.valbenia.ui.selection;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.selection.internal.AssociationEntitySelectionImpl;
import com.valbenia.ui.selection.internal.AssociationRecordEntitySelectionImpl;
import com.valbenia.ui.selection.internal.DatasetEntitySelectionImpl;
import com.valbenia.ui.selection.internal.DataspaceEntitySelectionImpl;
import com.valbenia.ui.selection.internal.HierarchyEntitySelectionImpl;
import com.valbenia.ui.selection.internal.HierarchyNodeEntitySelectionImpl;
import com.valbenia.ui.selection.internal.RecordEntitySelectionImpl;
import com.valbenia.ui.selection.internal.TableViewEntitySelectionImpl;

import java.util.Collection;
import java.util.List;

public final class EntitySelectionFactory {

  public static DataspaceEntitySelection createDataspaceEntitySelection(AdaptationHome anAdaptationHome) {
    // A null home is rejected here, so the implementation never receives one.
    if (anAdaptationHome == null) {
      throw new IllegalArgumentException(strings[4]);
    } else {
      return new DataspaceEntitySelectionImpl(anAdaptationHome);
    }
  }

  public static DatasetEntitySelection createDatasetEntitySelection(Adaptation anInstanceAdaptation) {
    // The null check has to come before isSchemaInstance; otherwise a null argument would raise
    // NullPointerException instead of the intended IllegalArgumentException.
    if (anInstanceAdaptation == null) {
      throw new IllegalArgumentException(strings[9]);
    } else if (!anInstanceAdaptation.isSchemaInstance()) {
      throw new IllegalArgumentException(strings[8]);
    } else {
      return new DatasetEntitySelectionImpl(anInstanceAdaptation);
    }
  }

  public static TableViewEntitySelection createTableEntitySelection(AdaptationTable anAdaptationTable, Request aRequestSelection, Request aRequestJoin, List<TNode> theConfiguredAttributes) {
    // aRequestSelection is not checked and may be passed on as null. The join request and the
    // attribute list are required, but an empty attribute list still passes.
    if (anAdaptationTable == null) {
      throw new IllegalArgumentException(strings[7]);
    } else if (aRequestJoin == null) {
      throw new IllegalArgumentException(strings[6]);
    } else if (theConfiguredAttributes == null) {
      throw new IllegalArgumentException(strings[5]);
    } else {
      return new TableViewEntitySelectionImpl(anAdaptationTable, aRequestSelection, aRequestJoin, theConfiguredAttributes);
    }
  }

  public static RecordEntitySelection createRecordEntitySelection(Adaptation aTableOccurrence) {
    if (aTableOccurrence == null) {
      // As in the dataset case, the null test must come first so that isTableOccurrence is never
      // called on null.
      throw new IllegalArgumentException(strings[0]);
    } else if (!aTableOccurrence.isTableOccurrence()) {
      throw new IllegalArgumentException(strings[1]);
    } else {
      return new RecordEntitySelectionImpl(aTableOccurrence);
    }
  }

  public static AssociationRecordEntitySelection createAssociationRecordEntitySelection(Adaptation theSourceTableOccurrence, SchemaNode theAssociationNode, Adaptation theTargetAdaptation) {
    int counter = EntitySelectionType.flowCounter;
    // All three arguments are null-checked before either isTableOccurrence call, so a null source
    // or target yields IllegalArgumentException rather than NullPointerException. Both the source
    // and the target must be table occurrences.
    if (theSourceTableOccurrence == null) {
      throw new IllegalArgumentException(strings[12]);
    } else if (theAssociationNode == null) {
      throw new IllegalArgumentException(strings[15]);
    } else if (theTargetAdaptation == null) {
      throw new IllegalArgumentException(strings[13]);
    } else if (!theSourceTableOccurrence.isTableOccurrence()) {
      throw new IllegalArgumentException(strings[14]);
    } else if (!theTargetAdaptation.isTableOccurrence()) {
      throw new IllegalArgumentException(strings[16]);
    } else {
      AssociationRecordEntitySelectionImpl associationRecordEntitySelectionImpl = new AssociationRecordEntitySelectionImpl(theSourceTableOccurrence, theAssociationNode, theTargetAdaptation);
      if (counter != 0) {
        MdpEntityOnOccurrence.flowCounter++;
      }
      return associationRecordEntitySelectionImpl;
    }
  }

  public static AssociationEntitySelection createAssociationEntitySelection(AdaptationTable theSourceTable, Request theSourceTableOccurrenceSelectionRequest, Request theTargetTableOccurrenceSelectionRequest, SchemaNode theAssociationNode, Adaptation theTargetGivenAdaptation) {
    int counter = EntitySelectionType.flowCounter;
    // The source table, target selection request, association node and target adaptation are
    // required. The source occurrence request is passed on unchecked and may be null.
    if (theSourceTable == null) {
      throw new IllegalArgumentException(strings[18]);
    } else if (theTargetTableOccurrenceSelectionRequest == null) {
      throw new IllegalArgumentException(strings[17]);
    } else if (theAssociationNode == null) {
      throw new IllegalArgumentException(strings[19]);
    } else if (theTargetGivenAdaptation == null) {
      throw new IllegalArgumentException(strings[20]);
    } else {
      AssociationEntitySelectionImpl associationEntitySelectionImpl = new AssociationEntitySelectionImpl(theSourceTable, theSourceTableOccurrenceSelectionRequest, theTargetTableOccurrenceSelectionRequest, theAssociationNode, theTargetGivenAdaptation);
      if (MdpEntityOnOccurrence.flowCounter != 0) {
        counter++;
        EntitySelectionType.flowCounter = counter;
      }
      return associationEntitySelectionImpl;
    }
  }

  public static HierarchyEntitySelection createHierarchyEntitySelection(AdaptationTable theRootHierarchyTable, Request theSourceTableOccurrenceSelectionRequest, Request theTargetTableOccurrenceSelectionRequest, Collection<HierarchyNode> theHierarchyNodePath) {
    // Only the root table and the node path are required. Both selection requests may be null, and
    // an empty path is accepted.
    if (theRootHierarchyTable == null) {
      throw new IllegalArgumentException(strings[10]);
    } else if (theHierarchyNodePath == null) {
      throw new IllegalArgumentException(strings[11]);
    } else {
      return new HierarchyEntitySelectionImpl(theRootHierarchyTable, theSourceTableOccurrenceSelectionRequest, theTargetTableOccurrenceSelectionRequest, theHierarchyNodePath);
    }
  }

  public static HierarchyNodeEntitySelection createHierarchyNodeEntitySelection(AdaptationTable hierarchyAdaptationTable, HierarchyNode hierarchyNode) {
    if (hierarchyAdaptationTable == null) {
      throw new IllegalArgumentException(strings[2]);
    } else if (hierarchyNode == null) {
      throw new IllegalArgumentException(strings[3]);
    } else {
      // The node is cast to Member, so a HierarchyNode of another type passes both null checks and
      // then fails here with ClassCastException.
      return new HierarchyNodeEntitySelectionImpl(hierarchyAdaptationTable, (Member) hierarchyNode);
    }
  }

  /**
   * Returns the characters of the string as a new array. When the string has exactly one
   * character, that character is XORed first; empty or longer strings come back unchanged.
   */
  private static char[] scramble(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ '>');
    }

    return chars;
  }

  // Decodes an entry of the string table with a rotating XOR key.
  private static String unscramble(char[] chars) {
    // result is the same array as chars, so decoding changes the passed array in place. Interning
    // the result makes equal messages share one String instance.
    int length = chars.length;
    char[] result = chars;

    for(int index = 0; length > index; length = length) {
      result[index] = (char)(result[index] ^ (index % 5 == 0?103:(index % 5 == 1?46:(index % 5 == 2?37:(index % 5 == 3?64:62)))));
      ++index;
    }

    return (new String(result)).intern();
  }

  /**
   * Entries are built in index order when the class is initialized. The factory methods refer to
   * them by position, so reordering the entries changes which message each check reports.
   */
  private static final String[] strings = new String[]{unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble(""))};
}
