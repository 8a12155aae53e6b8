/*
 * Holds what is needed to display one view: the session, the dataset, its column nodes and a row
 * source. Rows are pulled one at a time through getNextRow and released through close, and both
 * forward to the MtvResult given at construction. getNameForSchemaLocation builds a name from
 * fixed text, the schema's unique name, the dataset reference, the location suffix and the HTTP
 * session id, so two sessions on the same view get different names. debugEnabled is a static flag
 * shared by all viewers and read by other classes in this package.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;

import java.util.Iterator;
import java.util.List;

public final class MtvViewer
{
  private final String locationSuffix;
  protected final SessionImpl session;
  private final DisplayPolicyImpl displayPolicy;
  protected final Adaptation adaptation;
  /**
   * Taken from the column provider once in the constructor, and getColumnNodes iterates this same
   * list.
   */
  private final List<TNode> columnNodes;
  protected final MtvResult result;
  public static final AdaptationReference DATA_SET_REF = AdaptationReference.forPersistentName(charsToString(stringToChars("")));
  /**
   * Static and shared by every viewer, read at call time by MtvFactory, MtvHelperForHierarchy and
   * MtvResultByHierarchy, and false unless set.
   */
  public static boolean debugEnabled;

  private static final String[] encodedStrings = { 
    charsToString(stringToChars("")), 
    charsToString(stringToChars(""))
   };

  public MtvViewer(String locationSuffix, MtvColumnNodes columnProvider, MtvResult result, Adaptation adaptation, SessionImpl session)
  {
    this.locationSuffix = locationSuffix;
    this.session = session;
    this.result = result;
    this.adaptation = adaptation;
    this.displayPolicy = session.getDisplayPolicy();
    this.columnNodes = columnProvider.getColumnNodes();
  }

  public SessionImpl getSession()
  {
    return this.session;
  }

  public String getNameForSchemaLocation() {
    // The cast requires the dataset's schema location to be a SchemaName.
    return encodedStrings[0] + ((SchemaName)this.adaptation.getSchemaLocation()).getUniqueName() + encodedStrings[1] + 
      this.adaptation.toPublicReference() + "" + 
      this.locationSuffix + "" + 
      getSession().getHttpSessionId();
  }

  public Iterator<TNode> getColumnNodes() {
    return this.columnNodes.iterator();
  }

  public List<String> getNextRow() {
    return this.result.getNextRow();
  }

  public void close() {
    this.result.close();
  }

  public String toString()
  {
    // Shows the row source rather than the viewer's own fields.
    return this.result.toString();
  }

  public DisplayPolicy getDisplayPolicy() {
    return this.displayPolicy;
  }

  // Decodes an obfuscated string constant (first step).
  private static char[] stringToChars(String str) {
    char[] charArray = str.toCharArray();
    // Only a one-character input is changed here.
    if (charArray.length < 2) {
      charArray[0] = (char)(charArray[0] ^ '}');
    }
    return charArray;
  }

  // Decodes an obfuscated string constant (second step).
  private static String charsToString(char[] charArray) {
    // The XOR key is chosen by the index modulo 5.
    for (int i = 0; charArray.length > i; i++) {
      char c = charArray[i];
      switch (i % 5) { case 0:
        charArray[i] = (char)(c ^ 'F');
        break;
      case 1:
        charArray[i] = (char)(c ^ 't');
        break;
      case 2:
        charArray[i] = (char)(c ^ 0x1C);
        break;
      case 3:
        charArray[i] = (char)(c ^ '\r');
        break;
      default:
        charArray[i] = (char)(c ^ '}');
      }
    }

    return new String(charArray).intern();
  }
}
