package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Definition of the facet for a mandatory/optional field.
 * <br>
 * This facet is defined by the presence (or absence, if negated) of the facet way: required/min-occurs, and attribute value: min-occurs="1"
 */
@EBXPublicAPI
public interface SchemaFacetOnMandatoryField extends SchemaFacet
{
}
