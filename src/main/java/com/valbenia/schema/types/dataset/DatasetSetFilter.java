package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Filter defined to a set of dataset.
 * <p>An implementation of this interface has to be specified as a bean of a filter on dataset.</p> 
 * 
 */
@EBXPublicAPI
public interface DatasetSetFilter
{
  /**
   * Set up the filter.<br>
   * This method is either automatically called by the EBX5 runtime, or can be called within a
   * unit test with a {@link DatasetSetFilterSetupContext} instance given by a setup service.
   * @param aContext
   */
  public void setup(DatasetSetFilterSetupContext aContext);


  /**
   * Returns true if the given dataset is accepted by this filter.
   */
  public boolean accept(AdaptationName aDatasetName, DatasetSetFilterContext aContext);


  /**
   * Return user documentation for this filter of dataset set restriction.
   * @param aDefaultLocale
   * @param aContext
   * @return the user documentation
   * @throws InvalidSchemaException
   */
  public String toUserDocumentation(Locale aDefaultLocale, ValueContext aContext) throws InvalidSchemaException;

}
