/*
 * Hashes a password with SHA-256 over its UTF-8 bytes and hex-encodes the digest through
 * Base16Encoder. It implements only Encryption, so it has no login-prefixed variant like
 * computeHash in JavaSha512Encryption.
 */
package com.valbenia.service.directory;

import com.daldador.base.misc.Base16Encoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Former password encryption of the default directory, with the SHA-256 message digest. The
 * result is the digest in lower-case hexadecimal, 64 characters long. It is kept to check the
 * passwords stored before {@link JavaSha512Encryption}.
 */
public class Sha256Encryption
  implements Encryption
{

  /**
   * Returns the SHA-256 digest of the UTF-8 bytes of the value.
   */
  @Override
  public String encrypt(final String aPassword)
  {
    final MessageDigest sha256;
    try
    {
      // A fresh digest on every call, so no input carries over between calls.
      sha256 = MessageDigest.getInstance("SHA-256");
    }
    catch (final NoSuchAlgorithmException e)
    { /* Not supposed to happen: every Java platform provides SHA-256 */
      // Wraps the checked exception in EncryptionException so encrypt keeps a plain signature.
      throw new EncryptionException("SHA-256 message digest not available.", e);
    }
    // A null password throws NullPointerException here.
    return Base16Encoder.encode(sha256.digest(aPassword.getBytes(StandardCharsets.UTF_8)));
  }
}
