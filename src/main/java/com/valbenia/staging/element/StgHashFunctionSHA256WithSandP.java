/*
 * Hashes data with SHA-256 through a DigestUtils that is created on first use and then reused. A
 * single stream is hashed directly, while a collection of hashes is folded into one hash that does
 * not depend on their order, placed between a caller-given salt and the fixed PEPPER suffix.
 */
package com.valbenia.staging.element;

import com.daldador.org.apache.commons.codec.digest.DigestUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Implementation of {@link StgHashFunction} using SHA-256 with salt and pepper.
 */
@EBXInternalAPI
public final class StgHashFunctionSHA256WithSandP implements StgHashFunction {

  /**
   * Stays null until getDigest first runs, so hashing code reads it only through getDigest.
   */
  private DigestUtils digest;
  private static final String PEPPER = "PEPPER_PLACEHOLDER";

  @Override
  public String computeHashHex(InputStream inputStream) {
    try {
      // An IOException from the stream becomes an unchecked StagingException with a fixed message.
      return getDigest().digestAsHex(inputStream);
    } catch (IOException e) {
      throw new StagingException("Server error when computing hash.");
    }
  }

  @Override
  public String computeHashHexOfHashes(String salt, Collection<String> hashes) {
    // Nulls are dropped and the rest sorted, so input order doesn't change the result: salt "s"
    // with hashes ["b", null, "a"] digests "s" + "ab" + PEPPER, with no separator between pieces;
    // a null salt is concatenated as "null".
    return getDigest().digestAsHex(salt + hashes.stream().filter(Objects::nonNull).sorted().collect(Collectors.joining()) + PEPPER);
  }

  @Override
  public String getHashAlgorithm() {
    return "SHA-256 plus s&p";
  }

  private DigestUtils getDigest() {
    if (this.digest == null) {
      MessageDigest digest;
      try {
        digest = MessageDigest.getInstance("SHA-256");
      } catch (NoSuchAlgorithmException e) {
        // SHA-256 is required on every Java platform, so this branch is not expected to run in
        // practice.
        throw new StagingException(e);
      }
      this.digest = new DigestUtils(digest);
    }
    return this.digest;
  }
}
