package com.valbenia.rest.annotation;

import com.valbenia.build.EBXPublicAPI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate a field of type Table to indicates the data model and the table on which the service
 * has to be executed.
 * <p>
 * Annotate a field of type {@link Table} to indicates the data model and the table on which the
 * service has to be executed. The type used for a field <em>must</em> be the generic
 * {@link Table} and not a sub-interface of it. Thus, when used for injecting a typed-table, you
 * will first need to call the overloaded {@link TableRef#getTable(Class)} method. The repository,
 * injected field, must specify the {@link #dataModel()} for which the {@link Table} refers to and
 * contain the key to be able to reference it: {@link Table#getQualifiedPath()}.
 * </p>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@EBXPublicAPI
public @interface Table {
  /**
   * The data model identifier for which the table refers to.
   */
  String dataModel();

  /**
   * The path (relative to the data model) of the table the service is acting on. (It returns
   * the @@ruby path not the @@java path).
   * <p>
   * It returns the @@rubyTablePath not the @@javaInstanceTablePath.
   * </p>
   */
  String tablePath();

}
