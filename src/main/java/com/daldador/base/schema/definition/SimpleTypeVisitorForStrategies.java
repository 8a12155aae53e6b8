/*
 * Maps each simple type kind to a core search strategy spec and hands it to processSpec, which
 * subclasses implement. getTNode supplies the node being visited, and only the string case reads
 * it. All nineteen callbacks are overridden here, so none of the interface defaults to string
 * applies. Date, time and date-time all send the DATE spec.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.search.strategy.SearchStrategySpec;

public abstract class SimpleTypeVisitorForStrategies implements SimpleTypeVisitor
  {
  
  abstract protected void processSpec(SearchStrategySpec<?> aStrategy);
  
  abstract protected TNode getTNode();
 
  
  @Override
  public void visitTypeXsBoolean()
    {
    processSpec(LxtCoreStrategySpec.BOOLEAN);
    }

  
  @Override
  public void visitTypeXsInt()
    {
    processSpec(LxtCoreStrategySpec.INTEGER);
    }

  
  @Override
  public void visitTypeXsString()
    {
    // Primary keys and foreign keys are indexed as codes, other strings as names
    SearchStrategySpec<String> spec = null;
    // getTNode is read twice here, so it must return the same node both times. For example, a
    // string field that is not a key and has no table reference facet is indexed as NAME.
    if(this.getTNode().isPrimaryKey() || this.getTNode().getFacetOnTableReference()!=null)
      {
      spec = LxtCoreStrategySpec.CODE;
      }
    else
      {
      spec = LxtCoreStrategySpec.NAME;
      }

    this.processSpec(spec);
    }


  @Override
  public void visitTypeHTML()
    {
    processSpec(LxtCoreStrategySpec.HTML);
    }


  @Override
  public void visitTypeXsDecimal()
    {
    processSpec(LxtCoreStrategySpec.DECIMAL);
    }

  
  /**
   * Being final, subclasses cannot change the spec that date, time and date-time values receive.
   */
  @Override
  public final void visitTypeXsDate()
    {
    processSpec(LxtCoreStrategySpec.DATE);
    }


  @Override
  public void visitTypeXsTime()
    {
    // Time values are indexed with the same strategy as dates.
    this.visitTypeXsDate();    
    }


  @Override
  public void visitTypeXsDateTime()
    {
    this.visitTypeXsDate();
    }


  @Override
  public void visitTypeXsAnyURI()
    {
    processSpec(LxtCoreStrategySpec.URI);
    }

  
  @Override
  public void visitTypeLocale()
    {
    processSpec(LxtCoreStrategySpec.LOCALE);
    }

  
  @Override
  public void visitTypeOResource()
    {
    processSpec(LxtCoreStrategySpec.RESOURCE);
    }

  @Override
  public void visitTypeColor()
    {
    processSpec(LxtCoreStrategySpec.COLOR);
    }

  @Override
  public void visitTypeXsText()
    {
    processSpec(LxtCoreStrategySpec.TEXT);
    }

  @Override
  public void visitTypeEmail()
    {
    processSpec(LxtCoreStrategySpec.EMAIL);
    }

  /**
   * XML names, dataset names, dataspace keys and name tokens are always indexed as codes, unlike
   * plain strings, whose spec depends on the node.
   */
  @Override
  public void visitTypeXMLName()
    {
    processSpec(LxtCoreStrategySpec.CODE);
    }
  
  @Override
  public void visitTypeDatasetName()
    {
    processSpec(LxtCoreStrategySpec.CODE);
    }
  
  @Override
  public void visitTypeDataspaceKey()
    {
    processSpec(LxtCoreStrategySpec.CODE);
    }

  @Override
  public void visitTypeNmTokens()
    {
    processSpec(LxtCoreStrategySpec.CODE);
    }

  @Override
  public void visitTypeNmToken()
    {
    processSpec(LxtCoreStrategySpec.CODE);
    }

}
