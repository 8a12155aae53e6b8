/*
 * Procedure that removes a reference value from a field of several occurrences. For each
 * occurrence in array order, buildUpdateContext fetches that occurrence's update context from the
 * procedure context and edits the node's field as its shape allows, a message is recorded when the
 * value is non-null, and the context is submitted with doModifyContent unless buildUpdateContext
 * returned null.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.List;

public final class ActDetachProcedure_TableRef
  implements Procedure
{
  private final CfOccurrence[] occurrences;
  /**
   * Either an Adaptation, matched in lists by its formatted primary key, or a value compared
   * directly; may be null.
   */
  private final Object value;
  private final TNode node;
  /**
   * Prefix of the execution message, followed by the occurrence's formatted primary key.
   */
  private static final String label = xorCharsToString(xorStringChars(""));

  public ActDetachProcedure_TableRef(Object paramObject, CfOccurrence[] paramArrayOfCfOccurrence, TNode paramTNode)
  {
    this.occurrences = paramArrayOfCfOccurrence;
    this.value = paramObject;
    this.node = paramTNode;
  }

  public final void execute(ProcedureContext paramProcedureContext)
    throws Exception
  {
    boolean bool = JoinLinkContext.exitLoop;
    for (int i = 0; i < this.occurrences.length; i++)
    {
      CfOccurrence localCfOccurrence = this.occurrences[i];
      ValueContextForUpdate localValueContextForUpdate = buildUpdateContext(paramProcedureContext, localCfOccurrence);
      try
      {
        if (this.value != null)
          paramProcedureContext.setExecutionInformation(label + localCfOccurrence.getOccurrencePrimaryKey().format() + "");
      }
      catch (Exception localException)
      {
        throw localException;
      }
      // A null context means the value was not found in the list, so that occurrence is not
      // submitted.
      if (localValueContextForUpdate != null)
        paramProcedureContext.doModifyContent(localCfOccurrence, localValueContextForUpdate);
      if (bool)
        break;
    }
  }

  /**
   * Returns the context unchanged, with the field set to null, with one list entry removed, or
   * null when the list lacks the value; each early return below is one of these cases.
   */
  private ValueContextForUpdate buildUpdateContext(ProcedureContext paramProcedureContext, CfOccurrence paramCfOccurrence)
  {
    ValueContextForUpdate localValueContextForUpdate = paramProcedureContext.getContext(paramCfOccurrence.getAdaptationName());
    // Without a node the context is submitted with no field edits.
    if (this.node == null) {
      return localValueContextForUpdate;
    }
    Path localPath = this.node.getPathInAdaptation();
    // A non-list node under a multi-occurrenced ancestor is left untouched.
    if ((this.node.isAncestorOrSelfMultiOccurrenced()) && (!this.node.isList())) {
      return localValueContextForUpdate;
    }
    // Only a terminal value that is not itself below a terminal value is edited.
    if ((this.node.isTerminalValueDescendant()) || (!this.node.isTerminalValue())) {
      return localValueContextForUpdate;
    }
    // A single-occurrence terminal field is cleared by writing null.
    if (!this.node.isAncestorOrSelfMultiOccurrenced())
    {
      localValueContextForUpdate.setValue(null, localPath);
      return localValueContextForUpdate;
    }
    Object localObject1 = localValueContextForUpdate.getValue(localPath);
    if (localObject1 == null) {
      return localValueContextForUpdate;
    }
    // With no value to remove the list stays as it is.
    if (this.value == null) {
      return localValueContextForUpdate;
    }
    // An Adaptation is reduced to its formatted primary key so it can be compared with the list's
    // entries.
    Object localObject2 = Adaptation.class.isInstance(this.value) ? ((Adaptation)this.value).getOccurrencePrimaryKey().format() : this.value;
    List localList = (List)localObject1;
    // The list is copied so the one read from the context is not altered; the copy replaces it
    // through setValue.
    ArrayList localArrayList = new ArrayList(localList);
    // Only the first match is removed; for example [k1, k2, k1] minus k1 gives [k2, k1].
    int i = localArrayList.indexOf(localObject2);
    if (i == -1) {
      return null;
    }
    localArrayList.remove(i);
    localValueContextForUpdate.setValue(localArrayList, localPath);
    return localValueContextForUpdate;
  }

  /**
   * A single-character input gets one extra XOR on its only character; longer arrays are returned
   * untouched before the five-key pass.
   */
  private static char[] xorStringChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();

    if (arrayOfChar.length < 2)
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x4C);

    return arrayOfChar;
  }

  // Decodes a string constant with a repeating five-key XOR.
  private static String xorCharsToString(char[] paramArrayOfChar)
  {
 char[] arrayOfChar = paramArrayOfChar;
    int j = arrayOfChar.length;
    for (int k = 0; k < j; k++)
    {
      switch (k % 5)
      {
 case 0:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x7D);

        break;
 case 1:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x45);

        break;
 case 2:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x56);

        break;
 case 3:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x71);

        break;
 case 4:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x4C);
 }
 }
    return new String(arrayOfChar).intern();
  }
}
