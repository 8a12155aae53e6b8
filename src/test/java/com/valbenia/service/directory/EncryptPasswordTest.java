/*
 * Checks that the command-line hasher prints exactly the hash the default directory computes from
 * a login and a password, and that an empty password gives no hash. main runs with System.out
 * redirected to an in-memory buffer, and the original stream is restored in finally, so a failing
 * call does not leave later output captured.
 */
package com.valbenia.service.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The command-line password hasher of the default directory.
 */
class EncryptPasswordTest
{
  @Test
  void mainPrintsTheHashTheDirectoryChecksPasswordsAgainst()
  {
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The autoflush flag sends each printed line straight to the buffer before it is read.
    System.setOut(new PrintStream(printed, true));
    try
    {
      EncryptPassword.main(new String[] { "jsmith", "s3cret" });
    }
    finally
    {
      System.setOut(out);
    }
    // trim drops any trailing line break that main prints, so the text compares equal to the hash
    // string.
    final String hash = new String(printed.toByteArray(), StandardCharsets.UTF_8).trim();

    // The default directory stores hashPassword(login, password) and compares the hash of the
    // entered password with it.
    assertEquals(DirectoryDefault.hashPassword("jsmith", "s3cret"), hash);
    // A 64-character hash would be taken for the former SHA-256 format.
    assertEquals(128, hash.length());
    // The login takes part in the hash.
    assertNotEquals(DirectoryDefault.hashPassword("jdoe", "s3cret"), hash);
  }

  @Test
  void anEmptyPasswordGivesNoHash()
  {
    // encrypt returns null rather than the hash of an empty string.
    assertNull(EncryptPassword.encrypt("jsmith", ""));
  }
}
