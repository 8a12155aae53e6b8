/*
 * Declares read accessors over an adaptation's values, addressed by a path in the adaptation or by
 * a schema node, with typed variants for boolean, int, date, list, table and string. Every
 * accessor declares PathAccessException; isEndUserDebug and toHtmlString declare nothing.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.io.Writer;
import java.util.Date;
import java.util.List;

@EBXPublicAPI
public interface ReadContext
{
  public Object get(Path pathInAdaptation) throws PathAccessException;

  public Object get(SchemaNode node) throws PathAccessException;

  public boolean get_boolean(Path pathInAdaptation) throws PathAccessException;

  public int get_int(Path pathInAdaptation) throws PathAccessException;

  public Date getDate(Path pathInAdaptation) throws PathAccessException;

  public <T> List<T> getList(Path pathInAdaptation) throws PathAccessException;

  /**
   * The two resource-path methods take a path in the schema, not a path in the adaptation like the
   * other getters.
   */
  public String getResourcePathInModule(Path pathInSchema) throws PathAccessException;

  public String getResourcePathWithModule(Path pathInSchema) throws PathAccessException;

  public AdaptationTable getTable(Path pathInAdaptation) throws PathAccessException;

  public String getString(Path pathInAdaptation) throws PathAccessException;

  public boolean isEndUserDebug();

  public void toHtmlString(Writer aWriter);
} // end ReadContext
