/*
 * Field names shared by the indexer and the query parser for each documentation page.
 */
package com.valbenia.documentation;

final class IndexingConstants
{

  interface IndexFields
  {
    String FIELD_PATH = "path";
    String FIELD_TITLE = "title";
    String FIELD_CATEGORY = "category";
    String FIELD_CONTENTS = "contents";
    String FIELD_BOOST = "boost";
  }
  
}
