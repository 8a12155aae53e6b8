/*
 * Turns identifier tokens into names: quoted identifiers lose their enclosing characters, and
 * other tokens keep their text.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.org.antlr.v4.runtime.Token;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;

final class RecordPermissionsUtil {

  /**
   * Only the context's first token is used.
   */
  static String unquote(RecordPermissionsParser.IdentifierContext step) {
    return unquote(step.start);
  }
  
  static String unquote(Token token) {
    // Token type of a quoted identifier
    if (token.getType() == RecordPermissionsParser.QUOTED_IDENTIFIER) {
      final String text = token.getText();
      // The first and last characters are dropped, so a seven-character quoted token yields its
      // five inner characters.
      return text.substring(1, text.length() - 1);
    } else {
      return token.getText();
    }
  }

}
