/*
 * Computes and stores, for each schema node, the read, write and cut permissions on the adaptation
 * and the read and write permissions on the context, packed as bits of one short, plus a cached
 * flag that marks adaptation nodes. createOnElement either parses the type's access string or
 * falls back to defaults derived from the type. Parse errors are reported to the SchemaCompiler
 * and also fall back to those defaults. After creation, setupTerminalValueProperty and
 * setupAdaptationNodeProperty change the bits in place using parent and child specs, and
 * setupComputationRule turns the type's value function bean into a computation rule.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.computedValue.ComputationRuleHolder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ValueFunction;

/**
 * Provides access to basic properties of a TPath.
 * 
 * Adaptation and context access flags are stored as bits in a short.
 */
final class ValueAccessSpec implements Cloneable
{
  /*
   * bit: 0 adapt.read
   *      1 adapt.write
   *      2 adapt.cut  
   *      3
   *      4
   *      5
   *      6 context.read 
   *      7 context.write
   * 
   * bit: 8: terminalValueNode or terminalValueNodeDescendant
   *      9: ---
   *     10: ---
   *     11: ---
   *     12: ---
   *     13: ---
   *     14: ---
   *     15: ---
   */
  private short accessSpec;
  
  /**
   * Bits 0 to 2 hold adaptation access; bits 3 to 5 have no mask and are never set.
   */
  private static final short ADAPTATION_READ_MASK = 1 << 0;
  private static final short ADAPTATION_WRITE_MASK = 1 << 1;
  private static final short ADAPTATION_CUT_MASK = 1 << 2;
  
  /**
   * Bits 6 and 7 hold context access, so a spec with both context bits set contributes 64 + 128 =
   * 192.
   */
  private static final short CONTEXT_READ_MASK = 1 << 6;
  private static final short CONTEXT_WRITE_MASK = 1 << 7;
  
  /**
   * The constructor never sets this bit; only setupAdaptationNodeProperty sets it, after the tree
   * has been compiled.
   */
  private static final short _ADAPTATION_NODE_MASK_CACHE = 1 << 8; // cache

  
  //  ==========================================================================
  private ValueAccessSpec(boolean isAdaptationRead
                        , boolean isAdaptationWrite
                        , boolean isAdaptationCut
                        , boolean isContextRead
                        , boolean isContextWrite
                         )
  {
    // Built in an int and narrowed once at the end; the highest bit set here is 7, so the value
    // always fits. For example, adaptation read and write plus context read gives 1 + 2 + 64 = 67.
    int spec = 0;
    
    if (isAdaptationRead)
    {
      spec |= ADAPTATION_READ_MASK;
    }
    
    if (isAdaptationWrite)
    {
      spec |= ADAPTATION_WRITE_MASK;
    }
    
    if (isAdaptationCut)
    {
      spec |= ADAPTATION_CUT_MASK;
    }
    
    if (isContextRead)
    {
      spec |= CONTEXT_READ_MASK;
    }
    
    if (isContextWrite)
    {
      spec |= CONTEXT_WRITE_MASK;
    }
    
    this.accessSpec = (short)spec;
  }
  
  /**
   * @exclude
   */
  public ValueAccessSpec cloneValueAccessSpec()
  {
    try
    {
      // Object.clone makes a shallow copy, which here is just the single short, so later bit
      // changes on the copy leave the original untouched.
      return (ValueAccessSpec)this.clone();
    } 
    catch (CloneNotSupportedException ex)
    {
      // The class implements Cloneable, so this branch is not expected to run.
      throw new ShouldNotBeThrownException(ex);
    }
  }

  
  //  ==========================================================================
  public static final ValueAccessSpec createDefaultOnElement(TNode aNodeOrNull
                                                           , Type type
                                                           , SchemaCompiler aCompiler
                                                            ) 
  {
    // aNodeOrNull is tested on parent
    boolean isAdaptationRead = getAccessDefaultAdaptationRead(aNodeOrNull, type, aCompiler);
    // Each flag is computed on its own. For a simple, non-global element with no value function,
    // all five flags come out as adaptation read and write, no cut, context read and write, which
    // toStringDetail renders as "RW:CC:RW".
    boolean isAdaptationWrite = getAccessDefaultAdaptationWrite(aNodeOrNull, type, aCompiler);
    boolean isAdaptationCut = getAccessDefaultAdaptationCut(type, aCompiler);
    boolean isContextRead = getAccessDefaultContextRead(type, aCompiler);
    boolean isContextWrite = getAccessDefaultContextWrite(type, aCompiler);

    return new ValueAccessSpec(isAdaptationRead
                             , isAdaptationWrite
                             , isAdaptationCut
                             , isContextRead
                             , isContextWrite
                              );
  }

  
  //  ==========================================================================
  /**
   * Utility method for creating an 'empty' definition.
   */
  public static final ValueAccessSpec createOnRoot(SchemaCompiler aCompiler)
  {
    // All flags are off, so toStringDetail renders this as "--:CC:--" and every isValue... query
    // returns false.
    boolean isAdaptationRead = false;
    boolean isAdaptationWrite = false;
    boolean isAdaptationCut = false;
    boolean isContextRead = false;
    boolean isContextWrite = false;
    
    return new ValueAccessSpec(isAdaptationRead
                             , isAdaptationWrite
                             , isAdaptationCut
                             , isContextRead
                             , isContextWrite
                              );
  }

  //  ==========================================================================
  public static final ValueAccessSpec createOnElement(TNode aNodeOrNull
                                                    , Type type
                                                    , SchemaCompiler aCompiler
                                                     )
  {
    // Only a null string leads to the defaults. Any non-null string, blank ones included, goes to
    // the parser and is either accepted or reported as an error.
    String spec = type.getValueAccessSpecString();
    if (spec != null)
    {
      return basicCreateFromString(spec, type, aCompiler);
    }
    
    return createDefaultOnElement(aNodeOrNull, type, aCompiler);
  }
  
  //  ==========================================================================
  /**
   * 
   * <dl>
   *  <dt>adaptation</dt>
   *  <dd>no attribute: default values depending on table/leaf/...</dd>
   *  <dd>CC: cut</dd>
   *  <dd>-- : no read, no write</dd>
   *  <dd>R- : read, no write</dd>
   *  <dd>-W : no read, write</dd>
   *  <dd>RW : read, write</dd>
   * 
   *  <dt>context</dt>
   *  <dd>--:     no read, no write</dd>
   *  <dd>R-:     read, no write</dd>
   *  <dd>-W:     no read, write</dd>
   *  <dd>RW:     read, write</dd>
   * 
   * </dl>
   * 
   */
  private static ValueAccessSpec basicCreateFromString(String anAccessDescription, Type type, SchemaCompiler aCompiler)
  {
    // Upper-casing makes "rw" equivalent to "RW", and trimming removes surrounding spaces before
    // the length check.
    String normalized = anAccessDescription.toUpperCase().trim();
    
    // Only two-character (adaptation only) or eight-character forms are accepted. For example,
    // "RW:RW" has length 5 and is rejected.
    if ((normalized.length() != 2) && (normalized.length() != 8))
    {
      return getAccessError(type, aCompiler);
    }
    
    boolean isAdaptationRead = false;
    boolean isAdaptationWrite = false;
    boolean isAdaptationCut = false;
    
    //  adaptation; adaptation:cut
    //
    {
      char firstChar = normalized.charAt(0);
      char secondChar = normalized.charAt(1);
      
      // "CC" sets only the cut flag, leaving adaptation read and write false. Any other pair must
      // have R or '-' first and W or '-' second, so "WR" is rejected at its first character.
      if ((firstChar == 'C') && (secondChar == 'C'))
      {
        isAdaptationCut = true;
      }
      else
      {
        if (firstChar == 'R') isAdaptationRead = true;
        else if (firstChar != '-') return getAccessError(type, aCompiler);
        
        if (secondChar == 'W') isAdaptationWrite = true;
        else if (secondChar != '-') return getAccessError(type, aCompiler);
      }
    }

    //  context
    //
    boolean isContextRead = false;
    boolean isContextWrite = false;
    {
      // A two-character string leaves both context characters at '-', meaning no context access.
      // In the eight-character form only positions 6 and 7 are read, which is the same layout
      // toStringDetail produces, so its output parses back to the same flags.
      char firstChar = '-';
      if (normalized.length() == 8) firstChar = normalized.charAt(6);
      char secondChar = '-';
      if (normalized.length() == 8) secondChar = normalized.charAt(7);
      
      if (firstChar == 'R') isContextRead = true;
      else if (firstChar != '-') return getAccessError(type, aCompiler);

      if (secondChar == 'W') isContextWrite = true;
      else if (secondChar != '-') return getAccessError(type, aCompiler);

    }
        
    return new ValueAccessSpec(isAdaptationRead
                             , isAdaptationWrite
                             , isAdaptationCut
                             , isContextRead
                             , isContextWrite
                              );
  }
  
  //  ==========================================================================
  private static ValueAccessSpec getAccessError(Type type, SchemaCompiler aCompiler)
  {
    // The raw access string is quoted in the error. The fallback passes a null node, which skips
    // the parent-based terminal-value rule, so a complex, non-list type without a value function
    // gets no adaptation read or write.
    aCompiler.addSpecificCompilationError(type.toStringForLog() + ": Access attribute has a wrong value: " + type.getValueAccessSpecString());
    return createDefaultOnElement(null, type, aCompiler); // null is OK
  }
  
  //  ==========================================================================
  private static boolean getAccessDefaultAdaptationCut(Type type, SchemaCompiler aCompiler)
  {
    // Only global elements are cut by default.
    if (type.isGlobalElement()) return true;
    
    return false;
  }
  
  //  ==========================================================================
  private static boolean getAccessDefaultAdaptationRead(TNode aNodeOrNull, Type type, SchemaCompiler aCompiler)
  {
    // A value function takes precedence over every other rule, so even a global element or a
    // complex type is readable when it has one.
    if (type.getValueFunctionSpec() != null) return true; // first case
    
    if (type.isComplexType())
    { 
      if (type.isListType()) return true;
      // A complex type that sits under a terminal value, or under one of its descendants, is
      // treated as part of that value and is readable.
      if ((aNodeOrNull != null) && (aNodeOrNull.getParent() != null) && ((aNodeOrNull.getParent().isTerminalValue() || aNodeOrNull.getParent().isTerminalValueDescendant()))) return true;
      return false;
    }
    
    // Reached only for non-complex types; a global element with no value function is not readable
    // on the adaptation.
    if (type.isGlobalElement()) return false; 
    
    // other cases
    return true; // simple types
  }
  
  //  ==========================================================================
  private static boolean getAccessDefaultAdaptationWrite(TNode aNodeOrNull, Type type, SchemaCompiler aCompiler)
  {
    // A node with a value function is never writable by default, so the write-with-function error
    // in setupTerminalValueProperty can only arise from an explicit access string such as "RW".
    if (type.getValueFunctionSpec() != null) return false; // first case: no write
    
    if (type.isComplexType())
    { 
      if (type.isListType()) return true;
      if ((aNodeOrNull != null) && (aNodeOrNull.getParent() != null) && ((aNodeOrNull.getParent().isTerminalValue() || aNodeOrNull.getParent().isTerminalValueDescendant()))) return true;
      
      return false;
    }
    
    if (type.isGlobalElement()) return false;
    
    // other cases
    return true; // simple types
  }

  //  ==========================================================================
  private static boolean getAccessDefaultContextRead(Type type, SchemaCompiler aCompiler)
  {
    // Every non-global element gets context read by default, whatever its type.
    if (type.isGlobalElement()) return false;
    
    return true;
  }

  //  ==========================================================================
  private static boolean getAccessDefaultContextWrite(Type type, SchemaCompiler aCompiler)
  {
    if (type.isGlobalElement()) return false;
    
    return true;
  }

  //  ==========================================================================
  @Override
  public boolean equals(Object x)
  {
    if (x == this) return true;
    if (!(x instanceof ValueAccessSpec)) return false;

    ValueAccessSpec other = (ValueAccessSpec) x;
    
    // The whole short is compared, including the cached adaptation-node bit, so two specs that
    // were equal before setupAdaptationNodeProperty may differ after it.
    if (this.accessSpec != other.accessSpec) return false;
    
    return true;
  }
  
  //  ==========================================================================
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    
    // The hash is 31 + accessSpec. For example, RW on both the adaptation and the context (1 + 2 +
    // 64 + 128 = 195) hashes to 226. Bit 15 is never set, so the value is never negative.
    result = prime * result + (this.accessSpec);
    
    return result;
  }
  
  //  ==========================================================================
  public final boolean isAdaptationCut()
  {
    return (this.accessSpec & ADAPTATION_CUT_MASK) != 0;
  }

  //  ==========================================================================
  public final boolean isAdaptationNode()
  {
    // Stays false until setupAdaptationNodeProperty has run for this node.
    return (this.accessSpec & _ADAPTATION_NODE_MASK_CACHE) != 0;
  }
  
  //  ==========================================================================
  public final boolean isAdaptationRead()
  {
    return (this.accessSpec & ADAPTATION_READ_MASK) != 0;
  }
  
  //  ==========================================================================
  public final boolean isAdaptationWrite()
  {
    return (this.accessSpec & ADAPTATION_WRITE_MASK) != 0;
  }
  
  //  ==========================================================================
  public final boolean isContextTerminal()
  {
    // True when either context bit is set, regardless of adaptation access.
    return (this.isContextRead() || this.isContextWrite());
  }
  
  //  ==========================================================================
  public final boolean isContextRead()
  {
    return (this.accessSpec & CONTEXT_READ_MASK) != 0;
  }
  
  //  ==========================================================================
  public final boolean isContextWrite()
  {
    return (this.accessSpec & CONTEXT_WRITE_MASK) != 0;
  }
  
  //  ==========================================================================
  public final boolean isValueReadable()
  {
    // A value counts as readable through either the adaptation or the context.
    return (this.isAdaptationRead() || this.isContextRead());
  }
  
  //  ==========================================================================
  public final boolean isValueWritable()
  {
    return (this.isAdaptationWrite() || this.isContextWrite());
    
  }
  
  //  ==========================================================================
  /**
   * Returns a new computation rule, or <code>null</code> if the node has no function or on error.
   */
  protected ComputationRuleHolder setupComputationRule(TNode tnode, SchemaCompiler aCompiler)
  {
    // should do nothing if there is no function 
    JavaBeanSpecification beanSpec = tnode.getType().getValueFunctionSpec();
    // A node without a value function silently gets no rule and no message.
    if (beanSpec == null) return null;
    
    Object bean = beanSpec.createBeanAndInitializeIt(aCompiler);
    // When bean creation fails, this method adds no message of its own.
    if (bean == null) return null; // error already recorded in object
    
    
    // sanity check: a table function is possible only when the accessSpec supports access without cut
    if (this.isAdaptationCut())
    {
      // A cut node cannot host a table function. The check runs before the type dispatch, so such
      // a bean is rejected even if it is also a ValueFunction.
      if (bean instanceof CfTableFunction)
      {
        aCompiler.addSpecificCompilationError(tnode
                                            , "This node defines a table node, however its access property does not allow it: osd:access=\"CC\"."
                                             );
        return null;
      }
    }

    // ValueFunction is tested first, so a bean implementing both interfaces is wrapped as a
    // ValueFunction.
    if (bean instanceof ValueFunction)
    {
      return new ComputationRuleHolder(tnode, (ValueFunction)bean);
    }

    if (bean instanceof ComputationRuleWithDependencies)
    {
      return new ComputationRuleHolder(tnode, (ComputationRuleWithDependencies)bean);
    }
    
    // Reached when the bean implements neither interface. The error is recorded and no rule is
    // produced.
    aCompiler.addSpecificCompilationError(tnode
                                        , "The function specified must be an instance of class " + 
                                          ValueFunction.class.getName() + 
                                          " or " + 
                                          ComputationRuleWithDependencies.class.getName() + 
                                          "."
                                         );
        
    return null;
  }

  //  ==========================================================================
  /**
   * <p>"isAdaptationRead" || "isAdaptationWrite" || isfunction, and no child (or any descendant child) of terminalValueNode</p>
   * 
   * <p>'set' any type of terminalValue, including non-terminal 'complexType' with property {@link Type#getValueFunctionSpec()}</p>
   */
  protected boolean setupTerminalValueProperty(TNode aNode, SchemaCompiler aCompiler)
  {
    TNode parent = aNode.getParent();
    
    // Nodes below a terminal value are never terminal values themselves, and their spec is left
    // untouched, including any cut bit.
    if ((parent != null) && (parent.isTerminalValue() || parent.isTerminalValueDescendant())) return false; // 'set' this node has a 'terminalValue'
    
    if (parent != null)
    {
      // adaptationCut is inherited from the parent
      ValueAccessSpec parentSpec = parent.getValueAccessSpec(); 
      
      // The cut bit is inherited. Because the parent's bit may itself have been inherited in the
      // parent's own call, cut reaches every descendant only when parents are processed before
      // their children.
      if (parentSpec.isAdaptationCut()) this.accessSpec |= ADAPTATION_CUT_MASK;
    }

    // update read/write : no read, no write
    if (this.isAdaptationCut()) 
    {
      // A cut node loses adaptation read and write, so an explicit "RW" under a cut ancestor ends
      // up as no adaptation access.
      this.accessSpec &= ~ADAPTATION_READ_MASK;
      this.accessSpec &= ~ADAPTATION_WRITE_MASK;
      return false; // 'set' as isAdaptationCut
    }
    
    boolean isFunction = aNode.getType().getValueFunctionSpec() != null;

    // context access is not considered here
    if (!this.isAdaptationRead() && !this.isAdaptationWrite() && !isFunction)  
    {
      // A node that has only context access, and no value function, is not a terminal value.
      return false;
    }

    // 'set' as isAdaptation...
    
    // write access with a function is not supported: setup error
    if (this.isAdaptationWrite() && isFunction)
    {
      // The error is only recorded; the node is still reported as a terminal value.
      aCompiler.addMessage(aNode, CompilationMessages.get_Type_Adaptation_WriteAccess_WithFunction(Severity.ERROR, aNode.getPathInSchema().format(), aNode.getType().getValueFunctionSpec().getBeanClassName()));
    }

    return true; 
  }

  //  ==========================================================================
  protected boolean setupAdaptationNodeProperty(TNode tnode, SchemaCompiler aCompiler)
  {
    // Cut nodes are never adaptation nodes, and their children are not visited from here.
    if (this.isAdaptationCut()) return false; // 'set' has not 'isAdaptationNode' for isAdaptationCut nodes
    
    boolean isAdaptationNode;
    // A node with its own adaptation access or a computed terminal value is an adaptation node
    // without looking at its children.
    if (this.isAdaptationRead() || this.isAdaptationWrite() || tnode.isTerminalValueComputed())
    {
      isAdaptationNode = true;
    }
    else
    {
      // Otherwise the flag depends on whether any descendant qualifies.
      isAdaptationNode = this.setupAdaptationNodeProperty_recursively(tnode, aCompiler);
    }
    
    if (isAdaptationNode)
    {
      // The bit is only ever set, never cleared, so calling this again cannot undo an earlier
      // result.
      this.accessSpec |= _ADAPTATION_NODE_MASK_CACHE;
    }
    
    return isAdaptationNode;
  }

  //  ==========================================================================
  /**
   * <p>Called from {@link ValueAccessSpec#setupAdaptationNodeProperty(TNode, SchemaCompiler)}</p>
   */
  private boolean setupAdaptationNodeProperty_recursively(TNode tnode, SchemaCompiler aCompiler)
  {
    boolean isAdaptationNode = false;
    
    // recursively
    TNodeChild[] children = tnode.getChildren(true);
    // The loop does not stop at the first child that qualifies. Every child's setup runs, so every
    // reachable descendant gets its own cached bit.
    for (int i=0; i < children.length; ++i)
    {
      TNodeChild child = children[i];
      ValueAccessSpec childSpec = child.getValueAccessSpec();
      
      boolean result = childSpec.setupAdaptationNodeProperty(child, aCompiler);
      if (result) isAdaptationNode = true;
    }

    return isAdaptationNode;
  }

  //  ==========================================================================
  @Override
  public String toString()
  {
    return new OToString(this)
             .appendItem(this.toStringDetail())
             .finish()
           ;
  }

  //  ==========================================================================
  /**
   * Example : <code>CC:CC:RW</code> (for a node whose adaptation access is 'cut' 
   * and which can be read and written in the current context).
   * 
   */
  public String toStringDetail()
  {
    // The result is always exactly eight characters, for example "R-:CC:-W".
    StringBuilder sb = new StringBuilder(8);
    
    if (this.isAdaptationCut()) 
    {
      sb.append("CC");
    }
    else
    {
      sb.append(this.isAdaptationRead() ? 'R' : '-');
      sb.append(this.isAdaptationWrite() ? 'W' : '-');
    }
    
    // The middle segment is the constant "CC" whatever the flags are; only the first two and last
    // two characters vary.
    sb.append(':');
    sb.append("CC");
    sb.append(':');
    
    sb.append(this.isContextRead() ? 'R' : '-');
    sb.append(this.isContextWrite() ? 'W' : '-');

    return sb.toString();
  }

}
