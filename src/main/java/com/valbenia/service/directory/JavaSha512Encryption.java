/*
 * Hashes passwords with SHA-512 over their UTF-8 bytes and hex-encodes the digest through
 * Base16Encoder. encrypt hashes the password alone, and computeHash hashes the login bytes
 * followed by the password bytes. Both get a fresh digest from newDigest, so no digest state is
 * shared between calls or threads.
 */
package com.valbenia.service.directory;

import com.daldador.base.misc.Base16Encoder;
import com.valbenia.build.EBXPublicAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password encryption of the default directory, with the SHA-512 message digest of the Java
 * platform. The result is the digest in lower-case hexadecimal, 128 characters long.
 */
@EBXPublicAPI
public class JavaSha512Encryption
  implements Encryption, HashComputation
{

  /**
   * Returns the SHA-512 digest of the UTF-8 bytes of the value.
   */
  @Override
  public String encrypt(final String aPassword)
  {
    // A new MessageDigest per call, since an instance accumulates the input it is fed. A null
    // password fails with NullPointerException on getBytes.
    final MessageDigest sha512 = newDigest();
    return Base16Encoder.encode(sha512.digest(aPassword.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Returns the SHA-512 digest of the login followed by the password, so that the same password
   * gives different hashes for different logins. A <code>null</code> login adds nothing, and the
   * result is then the one of {@link #encrypt(String)}.
   */
  @Override
  public String computeHash(final String aPassword, final String aLogin)
  {
    final MessageDigest sha512 = newDigest();
    if (aLogin != null)
    {
      // update feeds the login bytes first; the digest call on the next line appends the password
      // bytes and finishes. The hash covers the two byte sequences back to back, with no separator
      // between them.
      sha512.update(aLogin.getBytes(StandardCharsets.UTF_8));
    }
    return Base16Encoder.encode(sha512.digest(aPassword.getBytes(StandardCharsets.UTF_8)));
  }

  private static MessageDigest newDigest()
  {
    try
    {
      return MessageDigest.getInstance("SHA-512");
    }
    catch (final NoSuchAlgorithmException e)
    { /* Not supposed to happen: every Java platform provides SHA-512 */
      // Turns the checked exception into EncryptionException, which must be unchecked because
      // newDigest declares no throws clause.
      throw new EncryptionException("SHA-512 message digest not available.", e);
    }
  }
}
