package com.valbenia.schema.types.dataspace;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Interface for implementing a dynamic dataspace set filter.
 * 
 */
@EBXPublicAPI
public interface DataspaceSetFilter
{
  /**
   * Single method filter to implement for filtering the dataspace.
   * 
   * @param aHomeKey an existing dataspace's key to include or exclude.
   * @param aContext an helper for evaluating the dataspace
   * @return <code>true</code> if the dataspace to confirm, otherwise <code>false</code>
   */
  boolean accept(HomeKey aHomeKey, DataspaceSetFilterContext aContext);

  /**
   * Called once while {@link #accept(HomeKey, DataspaceSetFilterContext)}} is used to filter
   * dataspaces.
   * 
   * @param aContext an helper for compiling the schema rule
   */
  void setup(DataspaceSetFilterSetupContext aContext);

  /**
   * Must provide an information to dynamic documentation users
   * 
   * @param userLocale the locale of the current user session
   * @param aContext the current value context
   * @return information to include after the one provided by the constraint
   * @throws InvalidSchemaException
   */
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException;
}
