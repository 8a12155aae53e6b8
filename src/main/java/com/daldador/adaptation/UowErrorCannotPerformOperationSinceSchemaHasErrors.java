/*
 * Unit-of-work error rejecting an operation because a schema's compile report has errors. The
 * message names the schema and embeds the error-level report formatted for logs. The schema is
 * kept so the printer can query it through getSchema.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;

/**
 * A UowError which reports that one operation has been rejected since
 * the associated schema has validation errors.
 * 
 * @see UowError
 */
@EBXInternalAPI
public final class UowErrorCannotPerformOperationSinceSchemaHasErrors
  extends UowError
{

  private final Schema schema;

  UowErrorCannotPerformOperationSinceSchemaHasErrors(UnitOfWork aSpec, Schema aSchema)
  {
    // The message is the schema's unique name followed, on a new line, by the compiler report
    // filtered to Severity.ERROR.
    super("Schema ["
        + aSchema.getSchemaName().getUniqueName()
        + "] has validation errors:"
        + TextUtils.LINE_SEPARATOR
        + ValidationReportInternal.toDisplayForLog(aSchema.getSchemaCompiler().getReport(),Severity.ERROR,"",false));
    schema=aSchema;
  }

  UowErrorCannotPerformOperationSinceSchemaHasErrors(UnitOfWork aSpec, String aMessage, Schema aSchema)
  {
    // Same text as the other constructor, but preceded by the caller's message and a line
    // separator.
    super(aMessage
        + TextUtils.LINE_SEPARATOR
        + "Schema ["
        + aSchema.getSchemaName().getUniqueName()
        + "] has validation errors:"
        + TextUtils.LINE_SEPARATOR
        + ValidationReportInternal.toDisplayForLog(aSchema.getSchemaCompiler().getReport(),Severity.ERROR,"",false));
    schema=aSchema;
  }


  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {    
    aPrinter.addErrorCannotPerformOperationSinceSchemaHasErrors(this);
  }

  public Schema getSchema()
  {
    return this.schema;
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}
