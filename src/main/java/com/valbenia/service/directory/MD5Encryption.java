/*
 * Hashes a string with the message digest algorithm named by the first decoded constant and
 * returns the digest as hexadecimal, two characters per byte.
 */
package com.valbenia.service.directory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encryption
  implements Encryption
{
  private static final String[] encodedStrings ={decodeText(toCharBuffer("")),decodeText(toCharBuffer(""))};
	
  @Override
  public String encrypt(final String sEncipher)
  {
    MessageDigest md5;
    try
    {
      md5 = MessageDigest.getInstance(encodedStrings[0]);
    }
    catch (final NoSuchAlgorithmException e)
    { /* Not supposed to happen */
      // A missing algorithm is reported as an EncryptionException whose message is the second
      // decoded constant, with the original exception as its cause.
      throw new EncryptionException(encodedStrings[1], e);
    }

    // getBytes() uses the platform default charset, so the same input can hash differently under
    // different defaults.
    md5.update(sEncipher.getBytes());
    final byte[] bDigest = md5.digest(); 
    final StringBuilder out = new StringBuilder();
    for (int i = 0; i < bDigest.length; i++)
    {
      // toHexString sign-extends negative bytes: -128 gives ffffff80, whose last two characters,
      // 80, are kept; a small byte such as 10 gives a, which is padded to 0a.
      final String cur = Integer.toHexString(bDigest[i]);
      if (cur.length()==1)
      {
        out.append('0');
        out.append(cur.charAt(cur.length()-1));
      }
      else
        out.append(cur.substring(cur.length()-2));
    }
    return out.toString();
  }


	private static char[] toCharBuffer(final String string) {
		char[] r = string.toCharArray();
		if (r.length < 2)
			r[0] ^= 0x34;
		return r;
	}

	private static String decodeText(char[] r) {
		int l = r.length;
		for (int i = 0; i < l; i++) {
			char c = r[i];
			switch (i % 5) {
			case 0:
				r[i] = (char) (c ^ (char) 45);
				break;
			case 1:
				r[i] = (char) (c ^ (char) 103);
				break;
			case 2:
				r[i] = (char) (c ^ (char) 26);
				break;
			case 3:
				r[i] = (char) (c ^ (char) 20);
				break;
			default:
				r[i] = (char) (c ^ (char) 52);
			}
		}
		return String.copyValueOf(r).intern();
	}
}
