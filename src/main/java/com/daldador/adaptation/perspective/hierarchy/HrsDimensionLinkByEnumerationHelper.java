/*
 * Computes the values a hierarchy dimension level can offer for its link node.
 * getEnumerationValues picks one of three sources: the link's own enumerable values when the link
 * node has no facet enumeration, a single facet evaluation against the level's dataset when the
 * facet does not depend on the occurrence context, or one facet evaluation per record returned by
 * the link's target-level request when it does. The per-record path collects results in a TreeSet
 * ordered by ValueComparator, so values the link node judges equal merge into one entry and the
 * output is sorted by that node's ordering.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.CfTxRevisionTableBlocEvent;
import com.valbenia.cce.validation.constraint.FacetEnumerationDependency;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.view.hierarchy.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class HrsDimensionLinkByEnumerationHelper
{
  /**
   * Constant built once at class load; it is the only element of the fallback list that
   * getFacetValues returns when facet evaluation fails.
   */
  private static final String labels = xorCharsToString(xorStringChars(""));
  /**
   * Link whose link node and facet enumeration drive every lookup; ValueComparator reads it
   * through this field, which is why it is package-visible rather than private.
   */
  final HrsDimensionLink link;

  public HrsDimensionLinkByEnumerationHelper(HrsDimensionLink paramHrsDimensionLink)
  {
    this.link = paramHrsDimensionLink;
  }

  private boolean hasFacetEnumeration()
  {
    return this.link.getLinkNode().getFacetEnumeration() != null;
  }

  /**
   * The checks run in order: no facet on the link node falls back to the link's enumerable values,
   * and only then is the facet's occurrence-context dependency examined.
   */
  public List<?> getEnumerationValues(HriDimensionLevel paramHriDimensionLevel, Parameters paramParameters)
  {
    if (!hasFacetEnumeration())
      return this.link.getEnumerableValues(paramHriDimensionLevel);

    // The cast requires the link's facet enumeration to implement FacetEnumerationDependency; a
    // dependent facet needs a record per evaluation, so it takes the request-driven path.
    if (((FacetEnumerationDependency)this.link.getFacetEnumeration()).isFacetEnumerationDependentOnOccurrenceContext())
      return getDependentFacetValues(paramHriDimensionLevel, paramParameters);

    return getFacetValues(paramHriDimensionLevel);
  }

  private List<?> getFacetValues(HriDimensionLevel paramHriDimensionLevel)
  {
    // The context is built on the whole dataset with the link node as current node, so the facet
    // is evaluated once without any particular record.
    ValueContextOnCfContent localValueContextOnCfContent = new ValueContextOnCfContent(paramHriDimensionLevel.getDataset());
    localValueContextOnCfContent.setCurrentNode(this.link.getLinkNode());
    try
    {
      return CfTxRevisionTableBlocEvent.getValues(true, this.link.getFacetEnumeration(), localValueContextOnCfContent);
    }
    catch (Exception localException)
    {
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(labels);
      return localArrayList;
    }
  }

  private List<Object> getDependentFacetValues(HriDimensionLevel paramHriDimensionLevel, Parameters paramParameters)
  {
    // Read once from HriDimensionLevel.stopEarly; when true, each loop below ends after its first
    // pass.
    boolean bool = HriDimensionLevel.stopEarly;
    // Records come from the previous level of the given level, filtered by the supplied
    // parameters; the null first argument is passed to the link as is.
    Request localRequest = this.link.getTargetLevelRequest(null, paramHriDimensionLevel.getPreviousLevel(), paramParameters);
    localRequest.setFetchSize(RequestResultImpl.DEFAULT_FETCH_SIZE);
    RequestResult localRequestResult = localRequest.execute();
    ArrayList localArrayList = new ArrayList();
    // TreeSet.add keeps the existing element on a tie, so the first record that produced a value
    // wins; for example record A giving [x, y] then record B giving [y, z] leaves x and y tied to
    // A and z tied to B, in node order.
    TreeSet localTreeSet = new TreeSet(new ValueComparator(this));
    TNode localTNode = paramHriDimensionLevel.getLink().getLinkNode();
    // The facet comes from the level's own link, not from this.link; when it is null no records
    // are read and an empty list is returned.
    SchemaFacetEnumeration localSchemaFacetEnumeration = paramHriDimensionLevel.getLink().getFacetEnumeration();
    if (localSchemaFacetEnumeration != null)
    {
      try
      {
        while (true)
        {
          Adaptation localAdaptation = localRequestResult.nextAdaptation();
          // A null adaptation marks the end of the request result.
          if ((localAdaptation == null) && (!bool))
            break;
          // Each record gets its own context with the link node as current node, so the facet is
          // evaluated against that record's content.
          ValueContextOnCfContent localValueContextOnCfContent = new ValueContextOnCfContent(localAdaptation);
          localValueContextOnCfContent.setCurrentNode(localTNode);
          List localList = FacetBridge.getValues(localSchemaFacetEnumeration, localValueContextOnCfContent);
          // A record for which the facet gives no list contributes nothing.
          if ((localList == null) && (!bool))
            continue;
          Iterator localIterator = localList.iterator();
          while (localIterator.hasNext())
          {
            localTreeSet.add(new ValueOnOccurrence(localAdaptation, localIterator.next()));
            if (bool)
              break;
          }
          if (bool)
            break;
        }
      }
      finally
      {
        // Runs whether or not facet evaluation throws; unlike getFacetValues, exceptions here are
        // not caught and reach the caller.
        localRequestResult.close();
      }
    }
    // Copies the sorted set into the result, so the list holds ValueOnOccurrence entries in
    // comparator order rather than raw values.
    Iterator localIterator = localTreeSet.iterator();
    while (localIterator.hasNext())
    {
      localArrayList.add(localIterator.next());
      if (bool)
        break;
    }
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
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x6E);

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
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x3A);

        break;
 case 1:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x71);

        break;
 case 2:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x3B);

        break;
 case 3:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x53);

        break;
 case 4:
        arrayOfChar[k] = (char)(arrayOfChar[k] ^ 0x6E);
 }
 }
    // Interning makes each decoded constant share the pooled String instance.
    return new String(arrayOfChar).intern();
  }
}
