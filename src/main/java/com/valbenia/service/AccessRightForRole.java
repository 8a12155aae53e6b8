/*
 * Holds one role's access right as a mutable bean: an access permission paired with a profile
 * string. The permission can be read and written as a single flag character, as its string form,
 * or as an AccessPermission object. The class-level aspect keys are built once from names produced
 * by decodeText, and each path is derived from its key with toSelfPath.
 */
package com.valbenia.service;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.schema.Path;

public class AccessRightForRole
{ 
  public static final AspectKey ACCESS_RIGHT_KEY = AspectKey.forName(decodeText(toCharBuffer("")));
  public static final AspectKey ACCESSOR_KEY = AspectKey.forName(decodeText(toCharBuffer("")));
  public static final Path ACCESS_RIGHT_PATH = ACCESS_RIGHT_KEY.toSelfPath();
  public static final Path ACCESSOR_PATH = ACCESSOR_KEY.toSelfPath();
  
  public AccessPermission accessPermission;
  public String profile;

  public AccessRightForRole()
  {
    super();
    // New instances default to read-write permission.
    this.accessPermission = AccessPermission.getReadWrite();
  }

  public char getAccessFlag()
  {
    return this.accessPermission.getFlag();
  }

  public void setAccessFlag(char accessRight)
  {
    this.accessPermission = AccessPermission.parseFlag(accessRight);
  }

  public String getAccessRight()
  {
    // Returns null when the permission was set to null through setAccessRight(AccessPermission);
    // otherwise returns the flag as a one-character string.
    if(null==this.accessPermission)
      return null ;
    return String.valueOf(this.accessPermission.getFlag());
  }
  
  public void setAccessRight(String accessRight)
  {
    this.accessPermission = AccessPermission.parseFlag(accessRight);
  }

  public void setAccessRight(AccessPermission accessRight)
  {
    this.accessPermission = accessRight;
  }
  
  public String getProfile()
  {
    return this.profile;
  }
  
  public void setProfile(String profile)
  {
    this.profile = profile;
  }

		
	private static char[] toCharBuffer(final String string) {
		char[] r = string.toCharArray();
		if (r.length < 2)
			r[0] ^= 0x31;
		return r;
	}

	/**
	 * Works in place: each character is XORed with one of five fixed keys, chosen by its index
	 * modulo 5, and the resulting string is interned.
	 */
	private static String decodeText(char[] r) {
		int l = r.length;
		for (int i = 0; i < l; i++) {
			char c = r[i];
			switch (i % 5) {
			case 0:
				r[i] = (char) (c ^ (char) 84);
				break;
			case 1:
				r[i] = (char) (c ^ (char) 63);
				break;
			case 2:
				r[i] = (char) (c ^ (char) 43);
				break;
			case 3:
				r[i] = (char) (c ^ (char) 2);
				break;
			default:
				r[i] = (char) (c ^ (char) 49);
			}
		}
		return String.copyValueOf(r).intern();
	}
}
