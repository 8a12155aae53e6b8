/*
 * Lets code outside the ValueContextInternal hierarchy call its protected setCurrentNode, which
 * works because both classes share a package. The class cannot be instantiated, since its private
 * constructor throws with a message decoded once at class load.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

/**
 * Gives access to {@link ValueContextInternal#setCurrentNode(TNode)}.
 */
@EBXInternalAPI
public final class ValueContextInternalBridge
{
  private static final String message = xorDecode(90, toXorChars("")); 
 
  private ValueContextInternalBridge()
  {
    throw new ShouldNotBeCalledException(message);
  }
  
  public static void setCurrentNode(TNode aNode, ValueContextInternal aContext)
  {
    // There is no null check, so a null context fails with NullPointerException when the method is
    // called.
    aContext.setCurrentNode(aNode);
  }

  private static char[] toXorChars(String aText)
  {
    char[] chars = aText.toCharArray();
    // a single character is pre-masked
    if (chars.length < 2)
    {
      chars[0] ^= 2;
    }
    return chars;
  }

  /**
   * With key 90 at position 0 the mask is 45, so the first char is XORed with 119; the masks
   * repeat every seven chars, and the input array is changed in place.
   */
  private static String xorDecode(int aKey, char[] aChars)
  {
    for (int i = 0; i < aChars.length; i++)
    {
      int mask;
      switch (i % 7)
      {
        case 0:
          mask = 45;
          break;
        case 1:
          mask = 70;
          break;
        case 2:
          mask = 76;
          break;
        case 3:
          mask = 32;
          break;
        case 4:
          mask = 88;
          break;
        case 5:
          mask = 56;
          break;
        default:
          mask = 2;
          break;
      }
      aChars[i] = (char) (aChars[i] ^ (aKey ^ mask));
    }
    return new String(aChars).intern();
  }
}
