/*
 * Declares schema paths under a Directory root: constants for the policy group and its
 * self-edition, self-edition fields and password reminder settings. Two nested holders serve the
 * roles and user tables. Each holder appends its table name to _Directory and exposes it through
 * getPathInSchema, while its field paths are parsed on their own, not under the table path. Each
 * holder resolves its path strings with its own private encodeChars and decodeString pair. The two
 * pairs use different key sets, so a literal cannot move between holders unless it is converted
 * for the other keys.
 */
package com.daldador.boot.migration;

import com.valbenia.schema.Path;

/**
 * Paths needed by this migration task
 */
public interface Migrate_V570_DefaultDirectoryPaths {

  /**
   * path to Directory
   */
  public static final Path _Directory = Path.parse("");

  /**
   * path to Directory Policy
   */
  public static final Path _Directory_Policy = _Directory.add("");

  /**
   * path to Directory self edition
   */
  public static final Path _Directory_Policy_SelfEdition = _Directory_Policy.add("");

  /**
   * path to Directory self edition fields
   */
  public static final Path _Directory_Policy_SelfEditionFields = _Directory_Policy.add("");

  /**
   * path to Directory password reminder activation
   */
  public static final Path _Directory_Policy_EnablePasswordReminder = _Directory_Policy.add("");

  /**
   * Roles definition table paths
   */
  public final class _Directory_Roles {
    
    /**
     * Appended to _Directory, so the roles table path sits directly under the Directory root.
     */
    private static final Path rolesPath = _Directory.add(decodeString(encodeChars("")));

    

    /**
     * Xpath relative to folder Directory to table Roles
     */
    public static Path getPathInSchema() {
      // Returns the same cached Path instance on every call.
      return rolesPath;
    }

    /**
     * Name
     */
    public final static Path _Name = Path.parse(decodeString(encodeChars("")));

    /**
     * Documentation
     */
    public final static Path _Documentation = Path.parse(decodeString(encodeChars("")));
    /**
     * Documentation in multiple languages
     */
    public final static Path _Documentation_LocalizedDocumentations = Path.parse(decodeString(encodeChars("")));
    /**
     * Locale
     */
    public final static Path _Documentation_LocalizedDocumentations_Locale = Path.parse(decodeString(encodeChars("")));
    /**
     * Label
     */
    public final static Path _Documentation_LocalizedDocumentations_Label = Path.parse(decodeString(encodeChars("")));
    /**
     * Description
     */
    public final static Path _Documentation_LocalizedDocumentations_Description = Path.parse(decodeString(encodeChars("")));

    /**
     * Users
     */
    public final static Path _LinkToUsers = Path.parse(decodeString(encodeChars("")));

    /**
     * Returns the characters of source, XOR-ing the first one with 0x02 only when the array is
     * shorter than two.
     */
    private static char[] encodeChars(String source) {
      char[] ciphered = source.toCharArray();
      if (ciphered.length < 2) {
        ciphered[0] ^= 0x02;
      }
      return ciphered;
    }

    /**
     * Transforms the array in place and returns an interned String, so equal results share one
     * instance.
     */
    private static String decodeString(char[] ciphered) {
      int ml = ciphered.length;
      char[] deciphered = ciphered;
      for (int i = 0; i < ml; i++) {
        // Keys repeat every five characters: 0x29, 0x7f, 0x59, 0x2c, then 0x02. For example, index
        // 9 gives 9 % 5 = 4 and takes the default key 0x02.
        switch (i % 5) {
        case 0:
          deciphered[i] ^= 0x29;
          break;
        case 1:
          deciphered[i] ^= 0x7f;
          break;
        case 2:
          deciphered[i] ^= 0x59;
          break;
        case 3:
          deciphered[i] ^= 0x2c;
          break;
        default:
          deciphered[i] ^= 0x02;
          break;
        }
      }
      return new String(deciphered).intern();

    }
  }

  /**
   * User table paths
   */
  public final class _Directory_User {

    /**
     * Appended to _Directory alongside the roles table path, using this holder's keys.
     */
    private static final Path userPath = _Directory.add(decodeString(encodeChars("")));

   

    /**
     * Xpath relative to folder Directory to table User
     */
    public static Path getPathInSchema() {
      // Returns the same cached Path instance on every call.
      return userPath;
    }

    /**
     * Login
     */
    public final static Path _Login = Path.parse(decodeString(encodeChars("")));
    /**
     * Salutation
     */
    public final static Path _Salutation = Path.parse(decodeString(encodeChars("")));
    /**
     * Family name
     */
    public final static Path _LastName = Path.parse(decodeString(encodeChars("")));
    /**
     * First name
     */
    public final static Path _FirstName = Path.parse(decodeString(encodeChars("")));
    /**
     * Email
     */
    public final static Path _Email = Path.parse(decodeString(encodeChars("")));
    /**
     * Job function
     */
    public final static Path _JobFunction = Path.parse(decodeString(encodeChars("")));
    /**
     * Office phone
     */
    public final static Path _OfficePhoneNumber = Path.parse(decodeString(encodeChars("")));
    /**
     * Mobile phone
     */
    public final static Path _MobilePhoneNumber = Path.parse(decodeString(encodeChars("")));
    /**
     * Fax
     */
    public final static Path _FaxNumber = Path.parse(decodeString(encodeChars("")));

    /**
     * Password
     */
    public final static Path _Password = Path.parse(decodeString(encodeChars("")));
    /**
     * Last password update
     */
    public final static Path _PasswordLastUpdate = Path.parse(decodeString(encodeChars("")));
    /**
     * Password must change
     */
    public final static Path _PasswordMustChange = Path.parse(decodeString(encodeChars("")));
    
    /**
     * User built-in roles
     */
    public final static Path _BuiltInRoles = Path.parse(decodeString(encodeChars("")));

    /**
     * Administrator Flag
     */
    public final static Path _BuiltInRoles_Administrator = Path.parse(decodeString(encodeChars("")));

    /**
     * Read-only user Flag
     */
    public final static Path _BuiltInRoles_ReadOnly = Path.parse(decodeString(encodeChars("")));

    /**
     * Roles
     */
    public final static Path _SpecificRoles = Path.parse(decodeString(encodeChars("")));

    /**
     * Comment
     */
    public final static Path _Comments = Path.parse(decodeString(encodeChars("")));
    
    /**
     * Returns the characters of source, XOR-ing the first one with 0x11 only when the array is
     * shorter than two.
     */
    private static char[] encodeChars(String source) {
      char[] ciphered = source.toCharArray();
      if (ciphered.length < 2) {
        ciphered[0] ^= 0x11;
      }
      return ciphered;
    }

    /**
     * Changes the passed array in place, so the char array from encodeChars is not reused after
     * this call.
     */
    private static String decodeString(char[] ciphered) {
      int ml = ciphered.length;
      char[] deciphered = ciphered;
      for (int i = 0; i < ml; i++) {
        // Keys repeat every five characters: 0x33, 0x68, 0x21, 0x62, then 0x11. For example, index
        // 6 gives 6 % 5 = 1 and key 0x68.
        switch (i % 5) {
        case 0:
          deciphered[i] ^= 0x33;
          break;
        case 1:
          deciphered[i] ^= 0x68;
          break;
        case 2:
          deciphered[i] ^= 0x21;
          break;
        case 3:
          deciphered[i] ^= 0x62;
          break;
        default:
          deciphered[i] ^= 0x11;
          break;
        }
      }
      // Interning makes identical path strings from this holder share one String instance.
      return new String(deciphered).intern();
    }
  }
}
