package com.valbenia.cce.calcite;

import com.daldador.adaptation.RecordHighlightsImpl;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.SchemaTypeName;

/**
 * This enum represents the different system columns that can come at the end of the table when it appears in a sql.
 * Those columns are hidden at the select star unless requested.
 * The columns can be also tagged as lucene.
 */
public enum CteSystemColumn
{
  /**
   * Return the doc id of the lucene document, or {@code null} if there is none.
   */
  DOCID("$docid",Integer.class,true,false)
  {
    @Override
    public Object extractValue(final CfOccurrence aOccurrence)
    {
      final int doc = aOccurrence.getDocId();
      // A doc id of -1 means there is no document and is reported as null.
      return doc==-1 ? null : doc;
    }
  },
  
  /**
   * The scoring of the occurrence depending on its relevance to the search criteria, or {@code null} if there is none.
   */
  SCORE("$score",Float.class,true,false)
  {
    @Override
    public Object extractValue(final CfOccurrence aOccurrence)
    {
      return aOccurrence.getScore()==null ? null : aOccurrence.getScore().getFloatValue();
    }
  },
  /**
   * The formatted primary key of the occurrence.
   */
  PK("$pk", String.class, false, false)
  {
    @Override
    public Object extractValue(final CfOccurrence aOccurrence)
    {
      return aOccurrence.getPrimaryKey().format();
    }
    
    @Override
    public RelDataType createRelDataType(final CteTypeFactoryImpl aFactory)
    {
      //Take the nullability into account
      return aFactory.createTypeWithNullability(aFactory.createType(SchemaTypeName.XS_STRING,false),true);
    }
  },
  
  /**
   * The {@link CfOccurrence} which backs the row.
   */
  ADAPTATION("$adaptation",CfOccurrence.class,false,false)
  {
    @Override
    public Object extractValue(final CfOccurrence aOccurrence)
    {
      return aOccurrence;
    }
  },
  
  /**
   * The different highlights associated with the row.
   */
  HIGHLIGHTS("$highlights",RecordHighlightsImpl.class,true,true)
  {
    @Override
    public Object extractValue(final CfOccurrence aOccurrence)
    {
      return aOccurrence.getHighlights();
    }
  };
  
  /**
   * The prefix of every column
   */
  public static final String PREFIX = "$";

  final String name;
  final Class<?> type;
  /**
   * Only DOCID, SCORE and HIGHLIGHTS need a lucene index, and only HIGHLIGHTS is supplier
   * optimizable.
   */
  final boolean isLuceneOnly,isSupplierOptimizable;
  
  /**
   * Cached because values() returns a new array on every call.
   */
  final static CteSystemColumn[] VALUES = values();
  
  public static CteSystemColumn get(final int aColumnId)
  {
    // Maps an ordinal to its constant, and out-of-range ids give null. Reordering the constants
    // changes every id.
    return aColumnId<0 || aColumnId>=VALUES.length ? null : VALUES[aColumnId];
  }
  
  CteSystemColumn(final String aName, final Class<?> aType, final boolean aIsLuceneOnly, final boolean aIsSupplierOptimizable)
  {
    name = aName;
    type = aType;
    isLuceneOnly = aIsLuceneOnly;
    isSupplierOptimizable = aIsSupplierOptimizable;
  }

  /**
   * @return {@code true} if the column needs a {@code lucene} index
   */
  final boolean isLuceneOnly()
  {
    return isLuceneOnly;
  }

  /**
   * @return true if the value supplier can compute this value
   */
  public final boolean isSupplierOptimizable()
  {
    return isSupplierOptimizable;
  }

  /**
   * This is the text of the column name including the prefix
   */
  public final String getColumnName()
  {
    return name;
  }

  /**
   * @param aName name to match
   * @return a column for a name, ignoring case
   */
  public static CteSystemColumn get(final String aName)
  {
    // A null name matches nothing and returns null.
    for (final CteSystemColumn c : CteSystemColumn.values())
    {
      if (c.name.equalsIgnoreCase(aName))
      {
        return c;
      }
    }
    return null;
  }
  
  public abstract Object extractValue(final CfOccurrence aOccurrence);

  RelDataType createRelDataType(final CteTypeFactoryImpl aFactory)
  {
    // The default type is derived from the column's Java class.
    return aFactory.createJavaType(type);
  }
}
