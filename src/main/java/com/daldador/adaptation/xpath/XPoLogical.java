/*
 * Base for logical filter operators; it holds three shared instances, AND, OR and NOT, which are
 * created once in the static block and listed in OPERATORS. buildFromXMLTokenOrNull maps an XML
 * token back to one of those instances by a linear scan.
 */
package com.daldador.adaptation.xpath;

import java.util.Locale;

public abstract class XPoLogical extends XPathOperator {
   public static final XPoLogical AND;
   public static final XPoLogical OR;
   public static final XPoLogical NOT;
   public static final XPoLogical[] OPERATORS;

   protected XPoLogical(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isLogical() {
      return true;
   }

   public boolean isAtomic() {
      return false;
   }

   public abstract String getLabel(Locale locale);

   public static XPoLogical buildFromXMLTokenOrNull(String xmlToken) {
      for(int i = 0; i < OPERATORS.length; ++i) {
         XPoLogical operator = OPERATORS[i];
         // The comparison is a case-sensitive String.equals, so "AND" matches nothing and the
         // method returns null.
         if (operator.xmlToken.equals(xmlToken)) {
            return operator;
         }
      }

      return null;
   }

   static {
      AND = new XPoLogicalAND("and", "and");
      OR = new XPoLogicalOR("or", "or");
      NOT = new XPoLogicalNOT("not", "not");
      // The lookup scans only this array, so a new logical operator must be listed here to be
      // found by its token.
      OPERATORS = new XPoLogical[]{AND, OR, NOT};
   }
}
