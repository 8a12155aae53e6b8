package com.valbenia.dataservices.rest.data;

/**
 * Extension of {@link DrcRequestDataSelect} for services selecting instances.
 * 
 *
 *
 */
public interface DrcRequestDataSelectInstance extends DrcRequestDataSelect
{

}
