/*
 * Command-line entry point that hashes a password for a login. main requires exactly two arguments
 * and hands them to encrypt. It prints the hash to standard output, or prints usage to standard
 * error and exits with status 1 when the argument count is wrong or encrypt returns null.
 */
package com.valbenia.service.directory;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXPublicAPI;

/**
 * Command-line utility of the default directory to compute the hash of a user password.
 */
@EBXPublicAPI
public final class EncryptPassword {

  public static void main(String[] args) {
    if (args.length != 2) {
      printUsage();
      System.exit(1);
    }
    final String result = encrypt(args[0], args[1]);
    if (result == null) {
      printUsage();
      System.exit(1);
    }
    System.out.println(result);
  }

  private static void printUsage() {
    System.err.println(_ProductInfo.getProductName(For.LOG)
        + " Default Directory Utility to encrypt a user password.");
    System.err.println("Usage: java -cp ebx.jar "
        + EncryptPassword.class.getCanonicalName() + " <login> <password_to_encrypt>");
  }

  /**
   * Returns null instead of throwing when StringUtils.isEmpty holds for either argument, and main
   * treats that null as a usage error.
   */
  public static String encrypt(final String aLogin, final String aPassword) {
    if (StringUtils.isEmpty(aLogin)) {
      return null;
    }
    if (StringUtils.isEmpty(aPassword)) {
      return null;
    }
    // The login goes second, after the password, matching the parameter order of
    // HashComputation.computeHash.
    return new JavaSha512Encryption().computeHash(aPassword, aLogin);
  }

}
