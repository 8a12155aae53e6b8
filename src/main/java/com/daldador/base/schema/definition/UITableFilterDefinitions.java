/*
 * Gathers the UI table filters of a schema node from two sources: bean specifications instantiated
 * by class, and filter objects given directly. setupUITableFilters is the compile-time check and
 * reports errors on the compiler. createUITableFilters builds the filters in use, with the
 * spec-based ones first in the order they were added and the direct ones after them. equalsTo
 * compares both lists in order.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.TestCompiler;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.UITableFilterMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UITableFilterDefinitions
  {
  private final List<JavaBeanSpecification> uiFilterSpecs = new ArrayList<JavaBeanSpecification> (); 
  private final List<UITableFilter> tableFilters = new ArrayList<UITableFilter> (); 

  protected void addUIFilterSpec(JavaBeanSpecification aSpec)
    {
    this.uiFilterSpecs.add(aSpec);
    }
  
  protected void addUITableFilter(UITableFilter aTableFilter)
    {
    // Null is refused at once, because direct filters are not checked again when the node is set
    // up.
    if (aTableFilter==null) throw new IllegalArgumentException("A table filter must be specified.");
    this.tableFilters.add(aTableFilter);
    }
  
  protected List<JavaBeanSpecification> getUIFilterSpecs()
    {
    // Returns a read-only snapshot, so later addUIFilterSpec calls don't show in it and callers
    // can't change the list.
    List<JavaBeanSpecification> result = new ArrayList<JavaBeanSpecification> (); 
    result.addAll(this.uiFilterSpecs);
    return Collections.unmodifiableList(result);
    }
  
  
  
  protected void setupUITableFilters(TNode aNode,SchemaCompiler aCompiler)
    {
    // Having nothing to set up means no error, even on a node that is not a table.
    if (this.uiFilterSpecs.isEmpty() && this.tableFilters.isEmpty())
      {
      return;
      }
    if (!aNode.isTableNode())
      {
      aCompiler.addSpecificCompilationError(aNode,CompilationMessages.get_Schema_Property_UiFilter_NotTableNode(Severity.ERROR));
      return;
      }
    for (JavaBeanSpecification spec : this.uiFilterSpecs)
      {
      setupUITableFilterSpec(spec,aNode,aCompiler);
      }
    }
  
  private void setupUITableFilterSpec(JavaBeanSpecification aSpec,TNode aNode,SchemaCompiler aCompiler)
    {
    // The bean is built here only to check its class and is then dropped; createUITableFilters
    // builds new ones. A null bean adds no error here.
    Object bean = aSpec.createBeanAndInitializeIt(aCompiler);
    if (bean==null)
      {
      return;
      }
    else if (bean instanceof UITableFilter)
      {
      return;
      }
    aCompiler.addSpecificCompilationError(aNode,
                                          "Class  "+aSpec.getBeanClassName()
                                          +" does not extend "
                                          +UITableFilter.class.getName()
                                          +"."
                                          );
    }
  
  protected List<UITableFilter> createUITableFilters(Schema aSchema)
    {
    // Sized for one entry per spec plus each direct filter. A failing spec still gives an entry, a
    // UITableFilterMessage, so the spec-based filters keep their positions.
    int size = this.uiFilterSpecs.size() + this.tableFilters.size();
    List<UITableFilter> result = new ArrayList<UITableFilter>(size);
    for (JavaBeanSpecification spec : this.uiFilterSpecs)
      {
      UITableFilter tf = getUITableFilter(spec, aSchema);
      result.add(tf);
      }
    result.addAll(tableFilters);
    return result;
    }
  
  private UITableFilter getUITableFilter(JavaBeanSpecification aSpec,Schema aSchema)
    {
    // A new TestCompiler for each spec collects the errors of that creation, so they can be logged
    // when the bean is null.
    TestCompiler compiler=new TestCompiler(aSchema,aSpec.toString()); 
    Object bean = aSpec.createBeanAndInitializeIt(compiler);
    if (bean==null)
      {
      VM.log.logValidationResult("Creation of a UITableFilter:",compiler,true);
      return new UITableFilterMessage(UserMessage.createError("Could not create uiFilter. See error log."));
      }
    try
      {
      // A non-null bean of another class makes this cast throw, and the message filter below is
      // returned instead of failing the whole list.
      return (UITableFilter)bean;
      }
    catch (ClassCastException ex)
      { // should never happen since we made a test at compile time
      String msg = 
        "Cannot cast  "
        +bean.getClass().getName()
        +" to "
        +UITableFilter.class.getName()
        +".";
      VM.log.kernelError(msg);
      return new UITableFilterMessage(UserMessage.createError(msg));
      }
    }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  //   equality
  //////////////////////////////////////////////////////////////////////////////////////////////////

  public boolean equalsTo( UITableFilterDefinitions other )
    {
    if (other==this)
      {
      return true;
      }
    if (other==null)
      {
      return false;
      }
    // List.equals compares element by element in order, so the same filters added in another order
    // are not equal.
    if (this.uiFilterSpecs.equals(other.uiFilterSpecs)==false)
      {
      return false;
      }
    if (this.tableFilters.equals(other.tableFilters)==false)
      {
      return false;
      }
    return true;
    }



  
  }
