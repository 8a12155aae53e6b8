package com.valbenia.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

/**
 * Allows to know the context value for a particular path.
 * <p>
 * The value can have one of the following types : <br>
 * {@link String}, {@link List}, {@link Boolean}, {@link Integer}, {@link BigDecimal}, {@link Date}.<br>
 * Note that complex <i>XML</i> types have been deserialized.
 * 
 *
 */
@EBXPublicAPI
public interface ValueContext
{
  
  /**
   * Return the current {@link AdaptationHome}.
   * 
   * @return The current home.
   */
  AdaptationHome getHome();
  
  /**
   * Get the current schema node.
   * 
   * @return The current {@link SchemaNode}.
   */
  SchemaNode getNode();
  
  /**
   * Get a schema node corresponding to the given path from the possible starting nodes.
   * 
   * 
   * @param path
   *          the path of the requested SchemaNode.
   * @return The first corresponding {@link SchemaNode}.
   * @throws PathAccessException
   *           if no schema node can be found with the given path.
   */
  SchemaNode getNode(final Path path) throws PathAccessException;
  
  /**
   * Returns the context value for the given node.
   * 
   * @return the context value for the given node.
   */
  Object getValue(final SchemaNode node);
  
  /**
   * Returns the context value for the given path.
   * 
   * @param path
   *          the path of the requested value.
   * @return the context value
   * @throws PathAccessException
   *           If the path is null or no value can be found with the given path.
   */
  Object getValue(final Path path) throws PathAccessException;
  
  /**
   * Returns the context value for the current path.
   * 
   * @return the context value
   * @throws PathAccessException
   *           If the path is null.
   */
  Object getValue() throws PathAccessException;
  
  /*
   * Commons data contexts
   */
  
  /**
   * Returns the current {@link Adaptation} in the current user session.
   * 
   * @return An instance of {@link Adaptation} or null if not exists.
   */
  Adaptation getAdaptationInstance();
  
  /**
   * Returns the current {@link AdaptationTable} in the current user session.
   * 
   * @return An instance of {@link AdaptationTable} or null if not exists.
   */
  AdaptationTable getAdaptationTable();
  
}
