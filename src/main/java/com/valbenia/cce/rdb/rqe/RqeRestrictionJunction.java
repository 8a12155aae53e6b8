/*
 * Groups restrictions under one AND or OR operator and writes them as a single SQL condition.
 * addRestriction tells each child the operator of its parent. At write time a junction compares
 * that parent operator with its own to decide whether brackets are needed.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class RqeRestrictionJunction extends RqeRestriction 
{

  private final String junctionOperator;
  private String parentJunctionOperator;
  /**
   * This is a HashSet, so children are written in hash order rather than insertion order, and a
   * restriction equal to one already added is kept only once.
   */
  private final Collection<RqeRestriction> children = new HashSet<>();
  
  
  
  
  protected RqeRestrictionJunction(final String aJunctionOperator)
  {
    this.junctionOperator = aJunctionOperator;
  }



  public RqeRestrictionJunction addRestriction(final RqeRestriction aRestriction)
  {
    if(aRestriction == null)
    {
      return this;
    }
    // The operator is recorded before the child is stored so that a nested junction can later
    // decide whether to bracket itself.
    aRestriction.setParentJunctionOperator(junctionOperator);
    this.children.add(aRestriction);
    return this;
  }
  
 

  @Override
  protected void collectRequiredTables(final Set<RqeTable> requiredTables)
  {
    final Iterator<RqeRestriction> ite = this.children.iterator();
    while(ite.hasNext())
    {
      final RqeRestriction qr = ite.next();
      qr.collectRequiredTables(requiredTables);
    }
  }



  @Override
  protected void setParentJunctionOperator(final String anOperator)
  {
    this.parentJunctionOperator = anOperator;
  }


  @Override
  protected void writeRestrictionImpl(final RqeQueryWriter aQw)
  {
    
    // A junction with no children, or with only empty children, writes the neutral condition 1=1.
    if(this.isEmpty())
    {
      aQw.write("1=1");
      return;
    }
    
    // Brackets are added when the junction is negated or when its operator differs from the
    // parent's; a top-level junction has a null parent and so is bracketed. For example, an AND
    // inside an OR writes "(a AND b)", while an AND inside an AND writes "a AND b".
    final boolean bracketsRequired =  isNegative() || ! this.junctionOperator.equals(this.parentJunctionOperator);
    
    if(bracketsRequired)
    {
      aQw.write("(");
    }
    
    final Iterator<RqeRestriction> ite = this.children.iterator();
    
    // Calling next() before hasNext() works here because isEmpty returned false, so at least one
    // child exists.
    while (true)
    {
      final RqeRestriction child = ite.next();
      child.writeRestriction(aQw);
      if(ite.hasNext())
      {
        aQw.write(this.junctionOperator);
      }
      else
      {
        break;
      }
    }
    
    if(bracketsRequired)
    {
      aQw.write(")");
    }
  }
  
  
  
  
  @Override
  protected boolean isEmpty()
  {
    final Iterator<RqeRestriction> ite = this.children.iterator();
    while(ite.hasNext())
    {
      final RqeRestriction qr = ite.next();
      if(! qr.isEmpty())
      {
        return false;
      }
    }
    return true;
  }
  
}
