/*
 * Procedure that points a reference field of several occurrences at a new value. For each
 * occurrence in array order, computeNewValue derives the field's value, it is written into a
 * CfContentHolderForUpdate at the node's path, a message is recorded when the new value is
 * non-null, and the holder is submitted with doModifyContent. A single-valued node simply receives
 * the new value; a list node has the entry matching that occurrence's previous value replaced
 * inside its existing list.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

public final class ActAttachProcedure_TableRef
  implements Procedure
{
  private final CfOccurrence[] occurrences;
  /**
   * Parallel to occurrences by index; may be null, in which case every occurrence is treated as
   * having no previous value.
   */
  private final Object[] previousValues;
  private final Object newValue;
  private final TNode node;
  /**
   * Cached at construction, so it decides between replace and list-edit for every occurrence.
   */
  private final boolean isList;
  /**
   * The two constants are joined around the primary key and the new value in the execution
   * message.
   */
  private static final String[] labels = { xorCharsToString(xorStringChars("")), xorCharsToString(xorStringChars("")) };

  public ActAttachProcedure_TableRef(Object paramObject, CfOccurrence[] paramArrayOfCfOccurrence, Object[] paramArrayOfObject, TNode paramTNode)
  {
    this.occurrences = paramArrayOfCfOccurrence;
    this.newValue = paramObject;
    this.node = paramTNode;
    this.isList = this.node.isList();
    this.previousValues = paramArrayOfObject;
  }

  public final void execute(ProcedureContext paramProcedureContext)
    throws Exception
  {
    boolean bool = JoinLinkContext.exitLoop;
    for (int i = 0; i < this.occurrences.length; i++)
    {
      CfOccurrence localCfOccurrence = this.occurrences[i];
      // The session is cast to SessionImpl, so the procedure context must supply that
      // implementation.
      CfContentHolderForUpdate localCfContentHolderForUpdate = new CfContentHolderForUpdate(localCfOccurrence, (SessionImpl)paramProcedureContext.getSession());
      Object localObject = computeNewValue(localCfOccurrence, i);
      try
      {
        localCfContentHolderForUpdate.setValue(localObject, this.node.getPathInAdaptation());
        // The message reads labels[1], the formatted primary key, labels[0], then the new value.
        if (this.newValue != null)
          paramProcedureContext.setExecutionInformation(labels[1] + localCfOccurrence.getOccurrencePrimaryKey().format() + labels[0] + this.newValue);
      }
      catch (Exception localException)
      {
        // Rethrown unchanged, so doModifyContent is skipped for this occurrence and all later
        // ones.
        throw localException;
      }
      paramProcedureContext.doModifyContent(localCfOccurrence, localCfContentHolderForUpdate);
      if (bool)
        break;
    }
  }

  /**
   * For a list node: a null current list becomes [new]; a previous value not in the list means new
   * is appended; otherwise new replaces the previous entry, or, if new is already elsewhere, the
   * previous entry is removed. Example: [a, b, c] with previous b and new d gives [a, d, c]; [a,
   * b, d] with previous b and new d has i=1, j=2, so index 1 is removed giving [a, d].
   */
  private Object computeNewValue(CfOccurrence paramCfOccurrence, int paramInt)
  {
    boolean bool = JoinLinkContext.exitLoop;
    if (!this.isList)
      return this.newValue;
    List localList = (List)paramCfOccurrence.get(this.node);
    // With no previous values the lookup key is null, which indexOf matches only against a null
    // list element.
    Object localObject1 = this.previousValues == null ? null : this.previousValues[paramInt];
    ArrayList localArrayList = new ArrayList();
    if (localList == null)
    {
      localArrayList.add(this.newValue);
      if (!bool)
        return localArrayList;
    }
    // The current list is copied so the occurrence's stored list is never edited in place.
    localArrayList.addAll(localList);
    int i = localArrayList.indexOf(localObject1);
    if (i == -1)
    {
      localArrayList.add(this.newValue);
      if (!bool)
        return localArrayList;
    }
    int j = localArrayList.indexOf(this.newValue);
    if (j == -1)
    {
      localArrayList.set(i, this.newValue);
      if (!bool)
        return localArrayList;
    }
    // When new already sits at the previous value's index the list is returned unchanged.
    if (j != i)
      localArrayList.remove(i);
    return localArrayList;
  }

  /**
   * A single-character input gets one extra XOR on its only character; longer arrays are returned
   * untouched before the five-key pass.
   */
  private static char[] xorStringChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();

    if (arrayOfChar.length < 2)
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x48);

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
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x4C);

        break;
 case 1:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x13);

        break;
 case 2:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x4F);

        break;
 case 3:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x43);

        break;
 case 4:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x48);
 }
 }
    return new String(arrayOfChar).intern();
  }
}
