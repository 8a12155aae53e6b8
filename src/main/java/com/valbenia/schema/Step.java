package com.valbenia.schema;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.IndexKey;
import com.daldador.base.text.OFormatBridge;
import com.valbenia.build.EBXPublicAPI;

/**
Abstract class representing a step of a path in a hierarchy.
A <code>Path</code> object is constituted of a set of <code>Step</code> objects.
*/
@EBXPublicAPI
public abstract class Step
{
  protected Step()
  {
  }


  /**
  Creates a <code>Step</code> from its text representation.

  <ul>
  <li> A simple step is given by its name. It cannot contain the '/' character.</li>
  <li> An indexed step is given as "name[index]", where the closing bracket
    is the last character and index is an integer, for example "country[3]".</li>
  </ul>

  @throws IllegalArgumentException if the syntax is not valid.
*/
  public static Step parse(String aString)
    throws IllegalArgumentException
  {
    // Checked first, so "a/b[1]" is rejected before any bracket parsing. A null string fails here
    // with NullPointerException.
    if (aString.indexOf('/')!=-1)
      throw createSyntaxException(aString,"a step cannot contain '/' character");

    // The first '[' splits the name from the index. Without one, the whole string is a simple step
    // name.
    int indexOpen = aString.indexOf('[');
    if (indexOpen==-1)
    {
      return AspectKey.forName(aString);
    }
    // The search starts at the opening bracket, so a ']' before it is not seen as closing.
    int index1 = aString.indexOf(']',indexOpen);
    // Trailing text is rejected; for example, "a[1]x" fails because ']' is not the last character.
    if (index1 != aString.length()-1)
    {
      if (index1 == -1)
        throw createSyntaxException(aString,"there is no closing bracket");
      throw createSyntaxException(aString,"closing bracket is not last character");
    }
    int keyIndex;
    // An empty index, as in "a[]", makes parseInt throw, and it is reported as an invalid integer.
    String keyIndexString=aString.substring(indexOpen+1,index1);
    try
    {
      // An index written with only zero decimals, such as "100.0", is accepted as its integer part.
      if (keyIndexString.indexOf(".")!=-1)
      {
        if (!OFormatBridge.hasNonZeroDecimals(keyIndexString))
        {
          // "3.00" yields 3, and "3." yields 3 as well.
          keyIndex=Integer.parseInt((keyIndexString.substring(0,keyIndexString.indexOf("."))));
        }
        else
        {
          // Nonzero decimals such as "3.5" make parseInt throw, so they are reported as an invalid
          // integer.
          keyIndex=Integer.parseInt(keyIndexString);
        }
      }
      else
      {
        // Negative values such as "-1" parse and are not range-checked here.
        keyIndex=Integer.parseInt(keyIndexString);
      }
    }
    catch (NumberFormatException ex)
    {
      throw createSyntaxException(aString,"index is not a valid integer");
    }
    String name=aString.substring(0,indexOpen);
    return IndexKey.forKeyAndIndex(AspectKey.forName(name),keyIndex);
  }


  private static IllegalArgumentException createSyntaxException(String aString,String anErrorMessage)
  {
    return new IllegalArgumentException("Invalid step ["+aString+"]: "+anErrorMessage+".");
  }


  /**
    Returns the formatted representation of the step, as a string.
  */
  public abstract String format();


  /**
  Indicates if the step is indexed.
  @return <code>true</code> if the step is indexed, <code>false</code> otherwise.
  @see IndexKey
  */
  public abstract boolean isIndexed();


  /**
    Returns the index of the step.
    @see #isIndexed()
  */
  public abstract int getIndex();

  public Step toStepWithoutIndex()
  {
    if (isIndexed())
    {
      // Assumes every indexed step is an IndexKey.
      return ((IndexKey)this).getKeyWithoutIndex();
    }
    // Calling this on a simple step is a usage error, not a no-op.
    throw new IllegalStateException("["+format()+"] is not indexed.");
  }
  public Path toAbsolutePath()
  {
    return Path.ROOT.add(this);
  }
  public Path toSelfPath()
  {
    return Path.SELF.add(this);
  }
  public Path toParentPath()
  {
    return Path.PARENT.add(this);
  }
  public final boolean isRelative()
  {
    return isRelativeSelf()||isRelativeParent();
  }
  public final boolean isRelativeSelf()
  {
    // Identity comparison: only the shared AspectKey.RELATIVE_CURRENT instance counts, not an
    // equal copy.
    return (this==AspectKey.RELATIVE_CURRENT);
  }
  public final boolean isRelativeParent()
  {
    return (this==AspectKey.RELATIVE_PARENT);
  }

}
