/*
 * Holds the raw osd:tableRef facet text of a column and decides whether two such facets match when
 * a schema is compared against its stored mapping. Identical texts match at once. Otherwise the
 * column's foreign-key node is located from the synchronizer's table function, and both texts are
 * parsed into TableRefSpec objects. Their table path, branch, container and filter are then
 * compared in that order. The first difference adds a compilation warning to the SchemaCompiler
 * and ends the comparison with false, so each comparison adds at most one warning.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.schema.definition.TypeBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccRecordKeyPath;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

public final class TsdFacet_TableRef extends TsdFacet
{
  /**
   * Raw facet text as given to setValueString; it is both the quick equality key and the input
   * that checkTableRefFacetHasSameStructure re-parses when texts differ.
   */
  private String valueString;
  
  protected static final String OSD_TABLE_REF_NAME = "osd:tableRef";

  protected TsdFacet_TableRef(TsdColumn column, String aName)
  {
    super(column, aName);
  }

  /**
   * valueString is osd:tableRef facet value
   */
  String getStringValue()
  {
    return valueString;
  }

  protected void setValueString(String valueString)
  {
    this.valueString = valueString;
  }
  
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Mixes the facet text into the parent's hash, so facets whose parent parts agree but whose
    // texts differ normally hash apart.
    result = prime * result + valueString.hashCode();
    return result;
  }
  
  protected boolean equalToTsdFacet(TsdFacet other, final SqsSchemaTableSynchronizer aSynchronizer, final SchemaCompiler aCompiler)
  {
    if (!(other instanceof TsdFacet_TableRef))
      return false;

    // The type test above runs first so the cast below cannot fail, and the parent comparison must
    // pass before any table-reference detail is looked at.
    if (!super.equalToTsdFacet(other, aSynchronizer, aCompiler))
      return false;


    TsdFacet_TableRef otherTableRefFacet = (TsdFacet_TableRef) other;

    if (!checkTableRefFacetHasSameStructure(otherTableRefFacet, aSynchronizer, aCompiler))
      return false;

    return true;
  }

  
  private boolean checkTableRefFacetHasSameStructure(TsdFacet_TableRef other, final SqsSchemaTableSynchronizer aSynchronizer, final SchemaCompiler aCompiler)
  {
    // Equal texts short-circuit: no node lookup or parsing happens and no warning is added.
    if(valueString.equals(other.valueString))
    {
      return true;
    }
    else
    {
      // The facet definition comes from the type of the node this column points to. Both texts are
      // parsed with it under the compiler's module name, so two texts written differently can
      // still match when they parse to the same parts.
      TNode fkNode = getTableRefTNode(aSynchronizer.getTableFunction());
      FacetOnTableReference facetDefinition = TypeBridge.getFacetOnTableReference(fkNode.getType());
      
      TableRefSpec currentTableRefSpec = facetDefinition.getTableRefFromXMLString( valueString,
          aCompiler.getModuleName());
      
      // get tableRefSpec from other tableRef facet
      TableRefSpec otherTableRefSpec = facetDefinition.getTableRefFromXMLString( other.valueString,
                  aCompiler.getModuleName());
      
      // Order matters: each check adds its own warning and returns false on a difference, so only
      // the earliest differing aspect is reported. For example, a changed table path hides a
      // changed filter.
      if(!checkFacetHasSameTablePath(other, currentTableRefSpec, otherTableRefSpec, aCompiler, fkNode))
      {
        return false;
      }
      
      if(!checkFacetHasSameBranch(other, currentTableRefSpec, otherTableRefSpec, aCompiler, fkNode))
      {
        return false;
      }
      
      if(!checkFacetHasSameContainer(other, currentTableRefSpec, otherTableRefSpec, aCompiler, fkNode))
      {
        return false;
      }
      if(!checkFacetHasSameFilter(other, currentTableRefSpec, otherTableRefSpec, aCompiler, fkNode))
      {
        return false;
      }
      
      return true;
    }
  }

  private boolean checkFacetHasSameTablePath(TsdFacet_TableRef other, TableRefSpec currentTableRefSpec, TableRefSpec otherTableRefSpec, SchemaCompiler aCompiler, TNode fkNode)
  {
    //change table path
    if(!currentTableRefSpec.getTablePath().equals(otherTableRefSpec.getTablePath()))
    {
      registerCompilerMessage("Modification of table path", aCompiler);
      return false;
    }
    else
    {
      return true;
    }
  }
  private boolean checkFacetHasSameFilter(TsdFacet_TableRef other, TableRefSpec currentTableRefSpec, TableRefSpec otherTableRefSpec, SchemaCompiler aCompiler, TNode fkNode)
  {
    //change filter
    JavaBeanSpecification currentFilterSpec = currentTableRefSpec.getFilterSpec();
    JavaBeanSpecification otherFilterSpec = otherTableRefSpec.getFilterSpec();
    // Null-safe comparison: two absent filters are equal, one absent and one present differ, and
    // otherwise JavaBeanSpecification.equals decides.
    boolean isSameFilter = currentFilterSpec == null? otherFilterSpec == null : currentFilterSpec.equals(otherFilterSpec);
    
    if(!isSameFilter)
    {
      registerCompilerMessage("Modification of filter", aCompiler);
      return false;
    }
    else
    {
      return true;
    }
  }
  
  private boolean checkFacetHasSameContainer(TsdFacet_TableRef other, TableRefSpec currentTableRefSpec, TableRefSpec otherTableRefSpec, SchemaCompiler aCompiler, TNode fkNode)
  {
    //change container
    AdaptationReference currentContainer = currentTableRefSpec.getContainerReference();
    AdaptationReference otherContainer = otherTableRefSpec.getContainerReference();
    // Same null-safe rule as for the filter: both containers absent counts as the same, and one
    // absent counts as a change.
    boolean isSameContainer = currentContainer == null? otherContainer == null : currentContainer.equals(otherContainer);
    
    if(!isSameContainer)
    {
      registerCompilerMessage("Modification of container", aCompiler);
      return false;
    }
    else
    {
      return true;
    }
  }
  
  private boolean checkFacetHasSameBranch(TsdFacet_TableRef other, TableRefSpec currentTableRefSpec, TableRefSpec otherTableRefSpec, SchemaCompiler aCompiler, TNode fkNode)
  {
  //change branch
    HomeKey currentContainerHome = currentTableRefSpec.getContainerHome();
    HomeKey otherContainerHome = otherTableRefSpec.getContainerHome();
    // Branch identity is the container's HomeKey, compared with the same null-safe rule.
    boolean isSameBranch = currentContainerHome == null? otherContainerHome == null : currentContainerHome.equals(otherContainerHome);
    
    if(!isSameBranch)
    {
      registerCompilerMessage("Modification of branch", aCompiler);
      return false;
    }
    else
    {
      return true;
    }
  }
  
  private void registerCompilerMessage(String message, SchemaCompiler aCompiler)
  {
    // Every message gets the same suffix: "Modification of container" becomes "Modification of
    // container may invalidate record values." Only the boolean result of the caller tells that a
    // mismatch was found.
    aCompiler.addSpecificCompilationWarning(message + " may invalidate record values.");
  }
  
  
  private TNode getTableRefTNode(CfTableFunction tableFunction)
  {
    TsdColumn column = getColumn();
    
    // The column path is first tried as a record key path relative to the table's node. When it
    // parses, the foreign-key node is the table-ref node it carries.
    IccRecordKeyPath rkp = IccRecordKeyPath.parseString(column.getColumnPath(), tableFunction.getTNode());
    
    TNode fkNode = null;
    
    if(rkp == null)
    {
      // Not a record key path: resolve the column path directly in the table node
      Path tnodePath = Path.parse(column.getColumnPath());
      fkNode = tableFunction.getTNode().getTNode(tnodePath, false, true);
    }
    else
      fkNode = rkp.getTableRefNode();
    
    return fkNode;
  }
  

  protected void toDisplayString(StringBuilder aBuffer)
  {
    super.toDisplayString(aBuffer);
    // Appends the facet text after the parent's description, separated by a comma and a space.
    aBuffer.append(", "+valueString);
  }
}
