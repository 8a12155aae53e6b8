/*
 * Procedure that deletes a primary group of occurrences and then an optional secondary group, each
 * handled by an OccurrenceDeleter carrying a description label. The array constructor always
 * builds both deleters from the arrays as given, while the list constructor casts each Adaptation
 * to CfOccurrence and leaves the secondary deleter null for a null or empty second list.
 * OccurrenceDeleter removes a lone occurrence through the UI-aware delete-or-occult call; for
 * other counts it records a count message and, per occurrence, chooses between delete and occult
 * by the occurrence's mode.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class ActDeleteProcedure
  implements Procedure
{
  private final OccurrenceDeleter primaryDeletion;
  private final OccurrenceDeleter secondaryDeletion;
  /**
   * Four descriptions: the array constructor uses [3] and [2], the list constructor [1] and [0].
   */
  private static final String[] labels = { xorCharsToString(xorStringChars("")), xorCharsToString(xorStringChars("")), xorCharsToString(xorStringChars("")), xorCharsToString(xorStringChars("")) };

  /**
   * Arrays are stored as given; a null array is allowed because OccurrenceDeleter.execute does
   * nothing for it.
   */
  public ActDeleteProcedure(CfOccurrence[] paramArrayOfCfOccurrence1, CfOccurrence[] paramArrayOfCfOccurrence2)
  {
    this.primaryDeletion = new OccurrenceDeleter(paramArrayOfCfOccurrence1, labels[3]);
    this.secondaryDeletion = new OccurrenceDeleter(paramArrayOfCfOccurrence2, labels[2]);
  }

  public ActDeleteProcedure(List<Adaptation> paramList1, List<Adaptation> paramList2)
  {
    boolean bool = JoinLinkContext.exitLoop;
    // Every element of the first list must be a CfOccurrence, or the cast throws
    // ClassCastException.
    CfOccurrence[] arrayOfCfOccurrence = new CfOccurrence[paramList1.size()];
    int i = 0;
    Iterator localIterator = paramList1.iterator();
    while (localIterator.hasNext())
    {
      Adaptation localAdaptation1 = (Adaptation)localIterator.next();
      arrayOfCfOccurrence[(i++)] = ((CfOccurrence)localAdaptation1);
      if (bool)
        break;
    }
    this.primaryDeletion = new OccurrenceDeleter(arrayOfCfOccurrence, labels[1]);
    // A missing or empty second list leaves secondaryDeletion null, which execute checks before
    // use.
    if ((paramList2 == null) || (paramList2.size() == 0)) {
      this.secondaryDeletion = null;
      return;
    }
    CfOccurrence[] arrayOfCfOccurrence1 = new CfOccurrence[paramList2.size()];
    int j = 0;
    Iterator localIterator1 = paramList2.iterator();
    while (localIterator1.hasNext())
    {
      Adaptation localAdaptation2 = (Adaptation)localIterator1.next();
      arrayOfCfOccurrence1[(j++)] = ((CfOccurrence)localAdaptation2);
      if (bool)
        break;
    }
    this.secondaryDeletion = new OccurrenceDeleter(arrayOfCfOccurrence1, labels[0]);
  }

  public void execute(ProcedureContext paramProcedureContext)
    throws Exception
  {
    try
    {
      // Primary runs first; if it throws, the secondary group is not processed.
      this.primaryDeletion.execute(paramProcedureContext);
      if (this.secondaryDeletion != null)
        this.secondaryDeletion.execute(paramProcedureContext);
    }
    catch (Exception localException)
    {
      throw localException;
    }
  }

  private static char[] xorStringChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();

    if (arrayOfChar.length < 2)
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0xE);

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
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x30);

        break;
 case 1:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x15);

        break;
 case 2:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x66);

        break;
 case 3:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x76);

        break;
 case 4:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0xE);
 }
 }
    return new String(arrayOfChar).intern();
  }

  /**
   * Deletes one array of occurrences under a description used in the progress message.
   */
  private static class OccurrenceDeleter
    implements Procedure
  {
    private final CfOccurrence[] occurrences;
    private final String description;
    /**
     * The two constants are joined around the occurrence count and description in the execution
     * message.
     */
    private static final String[] labels = { xorCharsToString(xorStringChars("")), xorCharsToString(xorStringChars("")) };

    public OccurrenceDeleter(CfOccurrence[] paramArrayOfCfOccurrence, String paramString)
    {
      this.occurrences = paramArrayOfCfOccurrence;
      this.description = paramString;
    }

    public void execute(ProcedureContext paramProcedureContext)
      throws Exception
    {
      boolean bool = JoinLinkContext.exitLoop;
      try
      {
        if (this.occurrences == null) {
          return;
        }
        // Exactly one occurrence goes through doDeleteOrOccultInUI on a ProcedureContextImpl cast,
        // with no message; an empty array still records a message with count 0 and loops over
        // nothing.
        if (this.occurrences.length == 1)
        {
          CfOccurrence localCfOccurrence1 = this.occurrences[0];
          ((ProcedureContextImpl)paramProcedureContext).doDeleteOrOccultInUI(localCfOccurrence1);
          if (!bool)
            return;
        }
        // For three occurrences the message is labels[1] followed by "3 ", the description, then
        // labels[0].
        paramProcedureContext.setExecutionInformation(labels[1] + this.occurrences.length + " " + this.description + labels[0]);
        for (int i = 0; i < this.occurrences.length; i++)
        {
          CfOccurrence localCfOccurrence2 = this.occurrences[i];
          // Occurrences in occulting-with-actual-parent mode are left as they are.
          if (!localCfOccurrence2.isModeOccultingWithActualParent())
          {
            // Only occurrences in neither inherit nor overwriting mode are deleted by adaptation
            // name; inherited or overwriting ones are occulted instead.
            if ((!localCfOccurrence2.isModeInherit()) && (!localCfOccurrence2.isModeOverwriting()))
              paramProcedureContext.doDelete(localCfOccurrence2.getAdaptationName(), false);
            else
              paramProcedureContext.doOccult(localCfOccurrence2);
          }
          if (bool)
            break;
        }
      }
      catch (Exception localException)
      {
        throw localException;
      }
    }

    /**
     * A single-character input gets one extra XOR on its only character; longer arrays are
     * returned untouched before the five-key pass.
     */
    private static char[] xorStringChars(String paramString)
    {
      char[] arrayOfChar = paramString.toCharArray();

      if (arrayOfChar.length < 2)
        arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0xD);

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
          arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x7F);

          break;
 case 1:
          arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x23);

          break;
 case 2:
          arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x3);

          break;
 case 3:
          arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x11);

          break;
 case 4:
          arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0xD);
 }
 }
      return new String(arrayOfChar).intern();
    }
  }
}
