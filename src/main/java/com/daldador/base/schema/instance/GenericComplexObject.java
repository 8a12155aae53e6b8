/*
 * Stores one value per child of a type node in an array whose positions follow that node's child
 * order. _initialize binds the node and fills each slot with a fresh instance from the matching
 * child, so it must run before any accessor, equals, hashCode or toString, all of which
 * dereference the node and the array. Copies go through cloneRecursively, which asks each child to
 * clone its own slot. Equality hands each slot comparison to the child type, and lookup by step
 * maps a schema node back to its slot index.
 */
package com.daldador.base.schema.instance;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;

/**
 * Holds a generic complex object: one value per child of its type node.
 *
 */
@EBXInternalAPI
public final class GenericComplexObject implements SpecificInitialization, Cloneable, TNodeCloneable {
  /**
   * One slot per child, in the same order as the node's children; its length is what size()
   * reports.
   */
  private Object[] values ;
  private TNode tnode ;


  //*****************************************************************************
  //* CONSTRUCTORS 
  //*****************************************************************************

  public GenericComplexObject() {
  }

  @Override
public void _initialize(TNode tnode) {
    this.tnode = tnode ;
    // The true argument is passed to getChildren here and in cloneRecursively, and the array
    // length is taken from that call.
    TNodeChild[] children = tnode.getChildren(true);
    values = new Object[children.length] ;
    for(int i=0; i < children.length; i++) {
      TNodeChild child = children[i];
      values[i] = child.createNewInstanceChild() ;
    }

  }

  /**
   * Copies the content, cloning each child value recursively.
   */
  @Override
public Object cloneRecursively(TNode tnode) {
    TNodeChild[] children = tnode.getChildren(true);

    // The copy is built field by field instead of through Object.clone, so it gets its own values
    // array and is bound to the node passed in, which need not be this.tnode.
    GenericComplexObject copy = new GenericComplexObject() ;
    copy.tnode = tnode ;
    copy.values = new Object[children.length] ;
    Object[] thisValues = this.values;

    for(int i=0; i < children.length; i++) {
      TNodeChild child = children[i];
      // Each child clones its own slot, so nested values are copied as deeply as that child's
      // cloning goes.
      copy.values[i] = child.cloneRecursivelyInstance(thisValues[i]) ;
    }

    return copy ;
  }


  public GenericComplexObject getCopy() {
  return (GenericComplexObject)cloneRecursively(this.tnode);
}


  @Override
public boolean equals(Object x) {
    if(x == this) {
      return true;
    } else if (x == null) {
      return false;
    } else if (!(x instanceof GenericComplexObject)) {
      return false;
    } else {
      GenericComplexObject other = (GenericComplexObject) x;
      // Slot counts are compared first, so objects of different sizes are unequal without any
      // child being consulted.
      if (this.size() != other.size()) {
        return false;
      }
      // Values are compared using the child types.
      TNodeChild[] children = this.tnode.getChildren();
      for(int i=0; i < children.length; i++) {
        TNodeChild child = children[i] ;
        Object v1 = this.getValueAt(i) ;
        // The other object's value is found by the child's last path step rather than by index, so
        // it is looked up through the other object's own node; a step that node does not know
        // yields null.
        Object v2 = other.getValueAt(child.getPathInAdaptation().getLastStep()) ;

        // The child type decides what counts as equal values for its slot.
        if(!child.isInstanceEqual(v1, v2)) {
          return false ;
        }
      }
      return true;
    }

  }
  
  /**
   * Note: the hash code must be computed from the value accessors.
   */
  @Override
public int hashCode() {
    final int prime = 31;
    int result = 1;

    // Example: an object with no slots hashes to 31*1+0 = 31; each slot then multiplies the
    // running result by 31 and adds the value's hash, or 0 for null.
    result = prime * result + this.size() ;

    TNodeChild[] children = this.tnode.getChildren();
    for(int i=0; i < children.length; i++) {
      Object value = this.getValueAt(i) ;
      result = prime * result + ((value == null) ? 0 : value.hashCode());

    }

    return result;
  }



  public final Object getValueAt(int index) throws BasicAccessException {
    // No bounds check: an index outside 0..size()-1 raises ArrayIndexOutOfBoundsException.
    return this.values[index];
  }

  public final void setValueAt(int index, Object aValue) {
    this.values[index] = aValue;
  }

  public final Object getValueAt(Step lastStep) throws BasicAccessException {
    // The step is resolved against this object's node; an unknown step returns null instead of
    // throwing.
    SchemaNode aNode = this.tnode.getNode(lastStep.toSelfPath()) ;
    if(aNode == null) {
      return null;
    } else {
      TNodeChild[] children = this.tnode.getChildren();
      for(int i=0; i < children.length; i++) {
        TNodeChild child = children[i];
        // Linear scan matching the resolved node against the children to find its slot; null if no
        // child matches.
        if(child.equals(aNode)) {
          return this.values[i];
        }
      }
      return null;
    }
  }



  public final int size() {
    return this.values.length;
  }

  @Override
public String toString() {
    OToString oto = new OToString(this);
    TNodeChild[] children = this.tnode.getChildren();
    for(int i=0; i < this.values.length; i++) {
      Object value = this.values[i];
      Path path = children[i].getPathInAdaptation() ;
      // Each slot is printed under the last step of the child at the same position.
      oto.appendKeyValue(path.getLastStep().format(), value);
    }
    return oto.finishWithHashCode();
  }

}
