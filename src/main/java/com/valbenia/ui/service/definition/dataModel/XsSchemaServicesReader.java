/*
 * A final class with no fields, methods or behaviour.
 */
package com.valbenia.ui.service.definition.dataModel;

public final class XsSchemaServicesReader
{
}
