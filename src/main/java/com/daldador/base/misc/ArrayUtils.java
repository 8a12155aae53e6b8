package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * This class is use to define utility method related to arrays.
 */
@EBXInternalAPI
public final class ArrayUtils {

	
	/**
	 * Extract a sub-array from a larger array.
	 * @param src source array.
	 * @param off offset into the source array.
	 * @param len number of bytes to extract.
	 * @return a subarray.
	 */
	public static byte[] getBytes(byte[] src, int off, int len) {
		
		if (off < 0) {
			throw new ArrayIndexOutOfBoundsException("Array offset out of range: " + off);
		}
		
		if (len < 0) {
			throw new ArrayIndexOutOfBoundsException("Array length out of range: " + len);
		}
		
		// Written as off > length - len rather than off + len > length, so a large len cannot
		// overflow int.
		if (off > src.length - len) {
			throw new ArrayIndexOutOfBoundsException("Array 'off + len' out of range: " + (off + len));
		}
		
		// After the checks above, this case means the whole array was asked for. The source itself
		// is returned, not a copy, so writes through either are shared.
		if (off == 0 && src.length <= len) {
			return src;
		}
		
		byte[] newArray = new byte[len];
		System.arraycopy(src, off, newArray, 0, len);
		return newArray;
	}
	
	
  /**
   * Returns <code>true</code> if anArray is null or contains no element.
   */
  public static boolean isEmpty(Object[] anArray) {
      return anArray == null || anArray.length == 0;
  }

  /**
   * Returns <code>true</code> if anArray contains at least one element.
   */
	public static boolean isNotEmpty(Object[] anArray) {
	  return !isEmpty(anArray);
	}

  /**
   * Return <code>true</code> if anArray contains the searched element aString.
   * @param anArray the array of strings to search into.
   * @param aString the searched string.
   * @return <code>true</code> if anArray contains aString.
   */
  public static boolean contains(String[] anArray, String aString) {
    // A null element in anArray throws NullPointerException. A null aString is never found.
    for(String s : anArray) {
      if(s.equals(aString)) {
        return true;
      }
    }
    return false;
  }


}
