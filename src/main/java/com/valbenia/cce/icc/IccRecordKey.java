/*
 * Base class for record-key adapters: an external key string becomes an internal value through
 * buildIccRecordKeyFromString, and convertToExternalPrimaryKeyString turns it back into a string.
 * Subclasses form a tree through getChildren, and leaves expose their field node through
 * getUnderlyingTNodeIfLeaf. getRecordKeyPaths creates an empty IccRecordKeyPaths, and each
 * subclass fills it through the collect hook.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.util.List;

public abstract class IccRecordKey extends IccAdapter
{
  protected IccRecordKey()
  {
  }
 
  public abstract Object buildIccRecordKeyFromString(String aString) throws InvalidPrimaryKeyException;

  @Override
  public final Object convertToInternalIccValue(Object anExternalValue)
  { String tableRefString=(String)anExternalValue;
    return buildIccRecordKeyFromString(tableRefString);
  }

  public abstract Object toInternalValue(TNode aNode, Object aValue);

  protected abstract int internalizeNextPrimaryKeyValue(int aPosition, Object[] aValues, int anOffset, String aString);

  public abstract boolean isAcceptingEmptyStringRepresentation();
  
  @Override
  public final Object convertToExternalValue(Object anInternalIccValue)
  { return convertToExternalPrimaryKeyString(anInternalIccValue); }
  
  public abstract String convertToExternalPrimaryKeyString(Object anInternalIccValue);

  protected abstract void convertToExternalPrimaryKeyString(Object anInternalIccValue, StringBuilder aBuilder);

  public final IccRecordKeyPaths getRecordKeyPaths(TNode aTableRefNode)
  { IccRecordKeyPaths result=new IccRecordKeyPaths(aTableRefNode,this);
    getRecordKeyPaths_collect(result);
    return result;
  }
  
  protected abstract void getRecordKeyPaths_collect(IccRecordKeyPaths aRecordKeyPaths);
  
  public abstract IccRecordKey getIccRecordKeyNodeForPath(Path aPath);
  
  public abstract IccRecordKey[] getChildren();
  
  public abstract TNode getUnderlyingTNodeIfLeaf();

  public abstract List<Object> flattenInternalIccValue(Object anInternalIccValue);
  
  /**
   * Children are appended recursively, each on its own line after a single tab. Because a child's
   * multi-line text is appended as is, a grandchild line also carries exactly one tab, so depth is
   * not shown by indentation.
   */
  @Override
  public final String toString()
  { final OToString oto=new OToString(this);
    oto.appendItem(toStringId());
    final String basic=oto.finishWithHashCode();
    final StringBuilder sb=new StringBuilder(basic);
    final IccRecordKey[] children=getChildren();
    if (children!=null)
    { for(int i=0;i<children.length;i++)
      { final IccRecordKey child=children[i];
        sb.append(TextUtils.LINE_SEPARATOR);
        sb.append("\t");
        sb.append(child.toString());
      }
    }
    return sb.toString();
  }
  
  protected abstract String toStringId();

  protected final void appendAsShortString(StringBuilder sb, TNode aNode)
  { sb.append("TNode[");
    sb.append(aNode.toStringId());
    sb.append("]");
  }

  

  
}
