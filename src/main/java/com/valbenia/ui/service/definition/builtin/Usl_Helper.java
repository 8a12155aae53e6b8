package com.valbenia.ui.service.definition.builtin;

/**
 * A helper class.
 */
final class Usl_Helper
{

}
