/*
 * Declares the schema paths of the validation report's persistence model. A /root node has fatal,
 * error, warn and info children, and each nested class stands for one table under /root. Each
 * table class keeps its absolute table path private and exposes it through getPathInSchema. Its
 * public fields are relative paths starting with ./ that address fields inside a record of that
 * table. Field paths such as ./itemFk repeat across tables and only mean something together with
 * the table they are read from. Every path is parsed once, when the interface or nested class
 * initializes.
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.schema.Path;

public interface Paths {
   public static final Path _Root = Path.parse("/root");
   /**
    * Built as a child of /root, so this is /root/fatal; error, warn and info follow the same
    * pattern.
    */
   public static final Path _Fatal = _Root.add("fatal");
   public static final Path _Error = _Root.add("error");
   public static final Path _Warn = _Root.add("warn");
   public static final Path _Info = _Root.add("info");

   public static final class _NodeItems {
      /**
       * Resolves to /root/NodeItems. It is private, so callers reach it only through
       * getPathInSchema.
       */
      private static final Path _NodeItems = Paths._Root.add("NodeItems");

      public static Path getPathInSchema() {
         return _NodeItems;
      }

      /**
       * Relative path: it addresses the field within a NodeItems record, not a location starting
       * from /root.
       */
      public static final Path _Item_fk = Path.parse("./itemFk");
      public static final Path _Record_fk = Path.parse("./recordFk");
      public static final Path _Node = Path.parse("./node");
      public static final Path _PathInSchema = Path.parse("./pathInSchema");
   }

   public static final class _ThresholdItems {
      /**
       * ThresholdItems records have an item key and a node, but no record key, unlike NodeItems.
       */
      private static final Path _ThresholdItems = Paths._Root.add("ThresholdItems");

      public static Path getPathInSchema() {
         return _ThresholdItems;
      }

      public static final Path _Item_fk = Path.parse("./itemFk");
      public static final Path _Node = Path.parse("./node");
   }

   /**
    * TableItems records pair an item key with a predicate and its type instead of a node.
    */
   public static final class _TableItems {
      private static final Path _TableItems = Paths._Root.add("TableItems");

      public static Path getPathInSchema() {
         return _TableItems;
      }

      public static final Path _Item_fk = Path.parse("./itemFk");
      public static final Path _Predicate_type = Path.parse("./predicateType");
      public static final Path _Predicate = Path.parse("./predicate");
   }

   public static final class _PrimaryKeyFilterEntries {
      /**
       * PrimaryKeyFilterEntries records consist only of an item key and a record key.
       */
      private static final Path _PrimaryKeyFilterEntries = Paths._Root.add("PrimaryKeyFilterEntries");

      public static Path getPathInSchema() {
         return _PrimaryKeyFilterEntries;
      }

      public static final Path _Item_fk = Path.parse("./itemFk");
      public static final Path _Record_fk = Path.parse("./recordFk");
   }

   public static final class _Records {
      private static final Path _Records = Paths._Root.add("Records");

      public static Path getPathInSchema() {
         return _Records;
      }

      /**
       * A Records record is addressed by this single primary key field.
       */
      public static final Path _PrimaryKey = Path.parse("./primaryKey");
   }

   public static final class _ValidationItems {
      private static final Path _ValidationItems = Paths._Root.add("ValidationItems");

      public static Path getPathInSchema() {
         return _ValidationItems;
      }

      public static final Path _Id = Path.parse("./id");
      public static final Path _Severity = Path.parse("./severity");
      public static final Path _Constraint = Path.parse("./constraint");
      /**
       * Items point to a message and to a message definition through these two key fields.
       */
      public static final Path _Message_fk = Path.parse("./messageFk");
      public static final Path _ValMsgDefinition_fk = Path.parse("./valMsgDefinitionFk");
      public static final Path _ItemType = Path.parse("./itemType");
   }

   public static final class _Messages {
      private static final Path _Messages = Paths._Root.add("Messages");

      public static Path getPathInSchema() {
         return _Messages;
      }

      /**
       * The message text is not a field of Messages; LocalizedMessages holds the locale and
       * message fields.
       */
      public static final Path _Message_id = Path.parse("./messageId");
   }

   public static final class _LocalizedMessages {
      private static final Path _LocalizedMessages = Paths._Root.add("LocalizedMessages");

      public static Path getPathInSchema() {
         return _LocalizedMessages;
      }

      public static final Path _Item_fk = Path.parse("./itemFk");
      public static final Path _Locale = Path.parse("./locale");
      public static final Path _Message = Path.parse("./message");
   }
}
