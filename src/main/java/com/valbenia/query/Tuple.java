package com.valbenia.query;

import com.valbenia.build.EBXPublicAPI;

/**
 * A row of a {@link QueryResult}. Its fields are read by position (starting at 0) or by alias, as
 * named in the select clause of the query.
 */
@EBXPublicAPI
public interface Tuple {
    /**
     * Returns the value of the field at the given position.
     *
     * @param aPosition the position of the field, starting at 0
     * @return the value of the field, or null
     */
    Object get(int aPosition);

    /**
     * Returns the value of the field at the given position, as an instance of the given class.
     *
     * @param aPosition the position of the field, starting at 0
     * @param aType the expected class of the value; <code>Object.class</code> accepts any value
     * @return the value of the field, or null
     * @throws IllegalArgumentException if the value is not compatible with the given class
     */
    <T> T get(int aPosition, Class<T> aType);

    /**
     * Returns the value of the field with the given alias.
     *
     * @param anAlias the alias of the field
     * @return the value of the field, or null
     * @throws IllegalArgumentException if no field has this alias
     */
    Object get(String anAlias);

    /**
     * Returns the value of the field with the given alias, as an instance of the given class.
     *
     * @param anAlias the alias of the field
     * @param aType the expected class of the value; <code>Object.class</code> accepts any value
     * @return the value of the field, or null
     * @throws IllegalArgumentException if no field has this alias or if the value is not
     *             compatible with the given class
     */
    <T> T get(String anAlias, Class<T> aType);

    /**
     * Returns the values of all the fields, in their order.
     *
     * @return a new array holding the values of the fields
     */
    Object[] toArray();
}
