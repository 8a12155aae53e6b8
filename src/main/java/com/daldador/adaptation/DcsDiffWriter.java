/*
 * Serializes a comparison result held in DcsDiffInstances as one non-indented XML document through
 * the StaxSerializer base. The diff root holds addInstance and delInstance elements for whole
 * instances, then one diffInstance element per modified instance. Each diffInstance holds v
 * elements for changed paths and diffTable elements with add, mod and del records. The code adds
 * each element's attributes just before its writeStart call, so keep that order when adding
 * elements. Record keys are XPath predicates, rebuilt from the stored record when a table's
 * primary key uses a data transformer and an archive generator was given.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

final class DcsDiffWriter extends StaxSerializer
{
  private final DcsDiffInstances diffInstances;
  /**
   * Defaults to true. When false, no originTime attribute is written, either on diffInstance
   * elements or on record elements.
   */
  private boolean includesTechnicalData = true;
  /**
   * Null when no archive generator was passed in. In that case isTransformingRecordKey always
   * answers false, and keys are written exactly as the comparison reports them.
   */
  private final ArchiveGenerator_NodeDataTransformerContext nodeDataTransformerContext;
  /**
   * Filled lazily by isTransformingRecordKey, with one entry per distinct table path seen during
   * this serialization.
   */
  private final Map<Path, Boolean> isTransformingRecordKeyByTablePath = 
    new HashMap<Path, Boolean>();
  
  
  protected DcsDiffWriter(
    final DcsDiffInstances diffInstances,
    ArchiveGenerator anArchiveGenerator) 
  { 
    this.diffInstances = diffInstances;
    if(anArchiveGenerator == null)
    {
      this.nodeDataTransformerContext = null;
    }
    else
    {
      this.nodeDataTransformerContext = 
        new ArchiveGenerator_NodeDataTransformerContext(anArchiveGenerator);
    } 
  }
  
  
  /**
   * Always false, so the output carries no indentation.
   */
  @Override
  public boolean isContentIndented()
  {
    return false;
  }
  
  
  public void setIncludesTechnicalData(boolean includesTechnicalData)
  {
    this.includesTechnicalData = includesTechnicalData;
  }
  
  
  /**
   * Writes the whole document in a fixed order: additions, then deletions, then modifications. The
   * diff root is written even when all three lists are empty.
   */
  @Override
  public void parse() throws IOException, XMLStreamException
  {
    writeStartDocument();
    {
      // start tag
      writeStart("diff","");
      {
        // add instance names
        writeAddedInstances();
        // delete instance names
        writeDeletedInstances();
        // modified instances
        writeModifiedInstances();
      }
      // end tag
      writeEnd("diff","");
    }
    writeEndDocument();
  }
  
  
  private void writeAddedInstances() throws XMLStreamException
  {
    // Each added instance becomes an empty addInstance element whose only attribute is the
    // instance name.
    for(AdaptationName instanceRef : diffInstances.getAddedInstanceNames())
    {
      // add name attribute
      addAttribute("name","string",instanceRef.getStringName());
      // start tag
      writeStart("addInstance","");
      // end tag
      writeEnd("addInstance","");
    }
  }
  
  
  private void writeDeletedInstances() throws XMLStreamException
  {
    // Same shape as the added instances, but uses delInstance elements for instances present only
    // on the left.
    for(AdaptationName instanceRef : diffInstances.getRemovedInstanceNames())
    {
      // add name attribute
      addAttribute("name","string",instanceRef.getStringName());
      // start tag
      writeStart("delInstance","");
      // end tag
      writeEnd("delInstance","");
    }
  }
  
  
  
  private void writeModifiedInstances() throws XMLStreamException
  {
    for( DcsDiffInstance diffInstance : diffInstances.getModifiedInstances())
    {
      writeInstanceDiff(diffInstance);
    }
  }
  
  
  // Whether any primary key node of the table has a data transformer; cached per table path.
  private boolean isTransformingRecordKey(TblTableInTransaction aLeftTable) 
  {
    if(nodeDataTransformerContext == null)
    {
      return false;
    }
    Path path = aLeftTable.getTablePath();

    // A missing entry means the table has not been checked yet. The key nodes are scanned once per
    // path. For example, with key nodes id and code where only code has a transformer, TRUE is
    // cached for that table.
    Boolean cachedBoolean = isTransformingRecordKeyByTablePath.get(path);
    if (cachedBoolean == null) 
    {
      CfTableFunction tableFunction = aLeftTable.getTableFunction();
      TNode[] pkeyNodes = tableFunction.getPrimaryKeyNodes();
      cachedBoolean = 
        Arrays.stream(
          pkeyNodes
        ).anyMatch(
          pkeyNode -> pkeyNode.getNodeDataTransformer() != null
        ) ? Boolean.TRUE : Boolean.FALSE;
      isTransformingRecordKeyByTablePath.put(path, cachedBoolean);
    }
    return cachedBoolean;
  }

  private void writeTable_basicRecordDiff(
    DifferenceBetweenOccurrences aRecordDiff,
    TblTableInTransaction aTable) 
  {
    // Uses the left occurrence's modification time and the left-side predicate. The left
    // occurrence must be a CfContent, or the cast fails.
    writeTable_basicRecordDiff(
      ((CfContent)aRecordDiff.getOccurrenceOnLeft()).getTimeOfLastModificationAsLong(), 
      aTable, 
      aRecordDiff.getXPathPredicateOnLeft());
  }
  
  
  /**
   * Adds only the key and originTime attributes; the caller writes the element itself. The table
   * given here is the one searched for the record, and for additions that is the right table.
   */
  private void writeTable_basicRecordDiff(
    long aLastModificationTime, 
    TblTableInTransaction aLeftTable,   
    String xpathPredicateString) 
  {
    if(isTransformingRecordKey(aLeftTable)) 
    {
      Adaptation record = 
        aLeftTable.getAdaptationTable().lookupFirstRecordMatchingPredicate(
          false, xpathPredicateString, true);
      if(record == null)
      {
        // A transformed key cannot be rebuilt without the stored record, so a predicate that
        // matches nothing stops the whole serialization.
        throw new IllegalStateException(
          "Record ["+xpathPredicateString+"] not found on table "+
          aLeftTable.getAdaptationTable().toPublicReference());
      }
      // Replaces the reported predicate with one rebuilt from the record's primary key through the
      // transformer context.
      xpathPredicateString = 
        XPathUtils.buildPrimaryKeyPredicate(
          nodeDataTransformerContext, 
          AdaptationBridge.toCfOccurrence(record));
    }
    addAttribute("key","string", xpathPredicateString);
    if (this.includesTechnicalData)
    {
      addAttribute("originTime","long", Long.toString(aLastModificationTime));
    }
  }
  
  
  private void writeTableAdditionsOrDeletions(
    final DcsExtraOccurenceIterator aDcsExtraOccurenceIterator,
    final String anElement,
    final TblTableInTransaction aTable) throws XMLStreamException
  {
    // Emits one empty element per extra occurrence, named by anElement, for example add or del.
    while (aDcsExtraOccurenceIterator.hasNext())
    {
      final DcsExtraOccurrence diffKey = aDcsExtraOccurenceIterator.next();

      final CfOccurrence extra = diffKey.getExtraOccurrence();
      // Entries with no occurrence are skipped, so they produce no element and no attributes.
      if (null == extra)
      {
        continue;
      }
      // Add key attribute
      writeTable_basicRecordDiff(
        extra.getTimeOfLastModificationAsLong(), 
        aTable, 
        diffKey.getXPathPredicate());
      // start tag
      writeStart(anElement,"");
      // end tag
      writeEnd(anElement,"");
    }
  }
  
  
  private void writePathsHavingDifferentValues(
    final Iterable<? extends Path> paths) throws XMLStreamException
  {
    // Each path becomes an empty v element carrying the path in its formatted form.
    for(final Path diffValue : paths)
    {
      // Add path attribute
      addAttribute("path","string",diffValue.format());
      // start tag
      writeStart("v","");
      // end tag
      writeEnd("v","");
    }
  }
  
  
  /**
   * Produces a record element with key and originTime attributes, holding one v child per modified
   * path of the record.
   */
  private void writeTableModifications(
    final DcsDiffOccurrence aRecordDiff,
    final String anElementName,
    TblTableInTransaction aLeftTable) throws XMLStreamException
  {
    // Add key attribute
    this.writeTable_basicRecordDiff(
      aRecordDiff, 
      aLeftTable);
    // start tag
    writeStart(anElementName,"");
    writePathsHavingDifferentValues(aRecordDiff.getModifiedPaths());
    // end tag
    writeEnd(anElementName,"");
  }
  
  
  /**
   * The diffTable is named after the left table path. Added records are keyed against the right
   * table, because they exist only there. Modified and deleted records use the left table.
   * Children are always written in the order add, mod, del.
   */
  private void writeTable_allDifferences(final DcsDiffTable aTableDiff) throws XMLStreamException
  {
    // populate attribute
    addAttribute("name","string",aTableDiff.getPathOnLeft().format());
    // write start tag
    super.writeStart("diffTable","");
    
    // Loop on added items
    writeTableAdditionsOrDeletions(
        aTableDiff.getExtraOnRightIterator(),
        "add",
        aTableDiff.getRight().getTableImpl()
        );
    // get left cache table
    final TblTableInTransaction leftTable = aTableDiff.getLeft().getTableImpl();
    
    // loop on modified occurrences
    final Iterator<DcsDiffOccurrence> ite = aTableDiff.getDeltaOccurrencesIterator();
    while (ite.hasNext())
    {
      final DcsDiffOccurrence diff = ite.next();
      writeTableModifications(diff,"mod",leftTable);
    }
    
    // Loop on deleted items
    writeTableAdditionsOrDeletions(aTableDiff.getExtraOnLeftIterator(),"del",leftTable);
    

    // write end tag
    super.writeEnd("diffTable","");
  }
  
  
  /**
   * The path attribute holds the left instance name. originTime is the millisecond value of
   * getOriginTime. Value paths at instance level come before the table diffs.
   */
  private void writeInstanceDiff(DcsDiffInstance aDiffInstance) throws XMLStreamException
  {
    // add path attribute
    addAttribute("path","string",aDiffInstance.getAdaptationNameOnLeft().getStringName());
    if (includesTechnicalData)
    {
      addAttribute("originTime","long",Long.toString(aDiffInstance.getOriginTime().getTime()));
    }
    // start tag
    super.writeStart("diffInstance","");
    
    writePathsHavingDifferentValues(aDiffInstance.getValuePaths());

    // iterate over all tables
    final Iterator<DcsDiffTable> ite = aDiffInstance.diffTablesIterator();
    while (ite.hasNext())
    {
      final DcsDiffTable tableDiff = ite.next();
      writeTable_allDifferences(tableDiff);
    }
    
    // end tag
    super.writeEnd("diffInstance","");
  }
 
}
