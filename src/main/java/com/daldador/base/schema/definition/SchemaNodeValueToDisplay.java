/*
 * Pairs a value with the schema node that describes it, so the value can be rendered either as an
 * XML Schema string through the node or for display through a DisplayPolicy. Both factories lead
 * to one private constructor; the context-based one reads the node from the context when the
 * object is created.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;

@EBXInternalAPI
public final class SchemaNodeValueToDisplay {
   private final SchemaNode schemaNode;
   private final Object value;

   public static SchemaNodeValueToDisplay forValueAndContext(Object aValue, ValueContext aContext) {
      return new SchemaNodeValueToDisplay(aValue, aContext.getNode());
   }

   public static SchemaNodeValueToDisplay forValueAndNode(Object aValue, SchemaNode aNode) {
      return new SchemaNodeValueToDisplay(aValue, aNode);
   }

   private SchemaNodeValueToDisplay(Object aValue, SchemaNode aNode) {
      this.schemaNode = aNode;
      this.value = aValue;
   }

   public SchemaNode getSchemaNode() {
      return this.schemaNode;
   }

   public Object getValue() {
      return this.value;
   }

   public String formatToXsString() {
      return this.schemaNode.formatToXsString(this.value);
   }

   /**
    * Rendering is left entirely to the policy; useLabels and the context are passed through
    * unchanged.
    */
   public String displayValue(boolean useLabels, DisplayPolicy displayPolicy, ValueContext aContext) {
      return displayPolicy.displayOccurrenceWithCurrentPathBeingSetOnContext(this.schemaNode, this.value, useLabels, aContext);
   }

   /**
    * Appends the node and then the value, followed by a hash code.
    */
   public String toString() {
      OToString oto = new OToString(this);
      oto.appendBasic(this.schemaNode);
      oto.appendBasic(this.value);
      return oto.finishWithHashCode();
   }
}
