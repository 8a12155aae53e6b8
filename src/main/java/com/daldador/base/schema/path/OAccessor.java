package com.daldador.base.schema.path;

/*
 * OAccessor
 * 
 * Common base of all the Accessors (Read, ReadWithIndex, Write,
 * WriteWithIndex).
 */
abstract class OAccessor {
}
