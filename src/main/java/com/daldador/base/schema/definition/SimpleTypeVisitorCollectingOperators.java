/*
 * Gathers the query operators that fit a simple type. Each visit appends that type's operator set
 * to one shared list, and getOperators then drops the operators that do not apply to the chosen
 * search mode. Visiting several types accumulates their operators, duplicates included.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SimpleTypeVisitorCollectingOperators implements SimpleTypeVisitor
  {
  
  private final boolean isOptimizedOnLuceneIndex;
  private final List<XPoAtomic> operators = new ArrayList<XPoAtomic>();
  
  
  public SimpleTypeVisitorCollectingOperators(boolean isOptimizedOnLuceneIndex)
    {
    this.isOptimizedOnLuceneIndex = isOptimizedOnLuceneIndex;
    }
  
  
  public List<XPoAtomic> getOperators()
    {
    // This edits and returns the internal list itself. List.remove drops only the first equal
    // element, so if two visits added the same operator, one copy survives.
    if(this.isOptimizedOnLuceneIndex)
      {
      this.operators.remove(XPoAtomic.STRING_CONTAINS_WHOLE_WORD);
      this.operators.remove(XPoAtomic.STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE);
      }
    else
      {
      this.operators.remove(XPoAtomic.TEXT_SEARCH);
      }
    return this.operators;
    }
  
  
  public void visitTypeXsString()
    {
    this.operators.addAll(XPoAtomic.STRING_OPERATORS);
    }
  

  @Override
  public void visitTypeXsText()
    {
    // Text types get only full-text search and the null checks. In non-indexed mode TEXT_SEARCH is
    // then removed, leaving IS_NULL and IS_NOT_NULL.
    this.operators.addAll(Arrays.asList(new XPoAtomic[]
      {
      XPoAtomic.TEXT_SEARCH,
      XPoAtomic.IS_NULL,
      XPoAtomic.IS_NOT_NULL
      }));
    }

  
  public void visitTypeXsBoolean()
    {
    this.operators.addAll(XPoAtomic.BOOLEAN_OPERATORS);
    }

  
  public void visitTypeXsInt()
    {
    this.operators.addAll(XPoAtomic.NUMERIC_OPERATORS);
    }


  @Override
  public void visitTypeXsDecimal()
    {
    this.operators.addAll(XPoAtomic.NUMERIC_OPERATORS);
    }

  
  public void visitTypeXsDate()
    {
    this.operators.addAll(XPoAtomic.DATE_OPERATORS);
    }

  
  public void visitTypeXsTime()
    {
    this.operators.addAll(XPoAtomic.DATE_OPERATORS);
    }

  
  public void visitTypeXsDateTime()
    {
    this.operators.addAll(XPoAtomic.DATE_OPERATORS);
    }


  /**
   * URIs, locales and resources are offered the plain string operators.
   */
  public void visitTypeXsAnyURI()
    {
    this.visitTypeXsString();
    }
  
  
  public void visitTypeLocale()
    {
    this.visitTypeXsString();
    }
  
  
  public void visitTypeOResource()
    {
    this.visitTypeXsString();
    }


  @Override
  public void visitTypeHTML()
    {
    // HTML is offered the same operators as text.
    this.visitTypeXsText();
    }

  }
