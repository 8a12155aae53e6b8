package com.daldador.internal.org.apache.log4j;

import com.daldador.internal.org.apache.log4j.spi.LoggerFactory;

/**   
    Factory based on the LoggerFactory interface. Only used internally.
*/
class DefaultCategoryFactory implements LoggerFactory {
  DefaultCategoryFactory() {}

  public
  Logger makeNewLoggerInstance(String name) {
    return new Logger(name);
  }
}
