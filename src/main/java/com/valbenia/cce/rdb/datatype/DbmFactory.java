/*
 * Maps the simple type of a schema node, or of a column declaration paired with a type, to the
 * DbmType used to create and bind a database column. Both getDbType entry points store their
 * source in tnode or tsdColumn, then dispatch on the type through the visitor callbacks. Each
 * callback stores its result in dbType before the entry point returns it. Because a null tnode
 * decides where length and decimal facets are read, the source fields must be set before accept
 * runs, and an instance holds the state of one conversion at a time.
 */
package com.valbenia.cce.rdb.datatype;

import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.SimpleTypeVisitor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumnHelper;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet_IntValue;
import com.valbenia.history.repository.Hvm_Helper;
import com.valbenia.history.tableview.Hvt_Bridge;

public final class DbmFactory implements SimpleTypeVisitor
{
  /**
   * Supplies the zero-stripping setting that visitTypeXsDecimal consults.
   */
  private final RdpDatabasePolicy databasePolicy;
  /**
   * Per-call state: the current getDbType call sets one of tnode and tsdColumn and nulls the
   * other, and dbType receives the visitor's answer.
   */
  private TNode tnode;
  private DbmType dbType;
  private TsdColumn tsdColumn;
  
  public DbmFactory(RdpDatabasePolicy aDatabasePolicy)
  {
    this.databasePolicy = aDatabasePolicy;
  }
  
  private RdpDatabasePolicy getDatabasePolicy()
  {
    return this.databasePolicy;
  }
  
  public DbmType getDbType(TNode aTNode)
  {
    // Clearing tsdColumn leaves tnode as the only facet source for the helper lookups below.
    this.tsdColumn = null;
    this.tnode = aTNode;
    if (this.tnode.isComplex()) {
      throw new IllegalStateException("Should have reported an error at schema setup");
    }
    // Nodes that either helper reports as number-mapped timestamps skip the visitor and get a
    // fresh type that stores milliseconds in a numeric column.
    if ((Hvm_Helper.isTimestampMappedToNumberForNode(this.tnode)) || (Hvt_Bridge.isTimestampMappedToNumberForNode(this.tnode)))
    {
      return new DbmTypeDateTimeFromDeprecatedNumber();
    }
    // The cast depends on the complex check above. accept calls back the visit method matching the
    // type, and that method sets dbType.
    SimpleType simpleType = (SimpleType)this.tnode.getType();
    simpleType.accept(this);
    checkVisitedOK();
    return this.dbType;
  }
  
  /**
   * Fails fast when a visit callback left no result, naming the node in the message.
   */
  private void checkVisitedOK()
  {
    if (this.dbType == null) {
      throw new IllegalStateException("A method of this class is not correctly implemented, for node: " + this.tnode.toStringId());
    }
  }
  
  public DbmType getDbType(Type aType, TsdColumn aColumn)
  {
    // Nulling tnode switches the length and decimal lookups to the column's facets.
    this.tnode = null;
    this.tsdColumn = aColumn;
    // A non-simple type is rejected with an IllegalStateException that carries no message.
    if (!(aType instanceof SimpleType)) {
      throw new IllegalStateException();
    }
    SimpleType simpleType = (SimpleType)aType;
    simpleType.accept(this);
    checkVisitedOK();
    return this.dbType;
  }
  
  public void visitTypeXsAnyURI()
  {
    // URIs are stored as text whose length bound comes from the length facets of the current
    // source.
    int constrainedLength = getLengthOrMaxLengthForStringType();
    this.dbType = new DbmTypeAnyURI(constrainedLength);
  }
  
  private int getLengthOrMaxLengthForStringType()
  {
    // A null tnode means the column entry point is active, so the facet is read from tsdColumn.
    if (this.tnode == null) {
      return DbmUtils.getLengthOrMaxLengthForStringType(this.tsdColumn);
    }
    return DbmUtils.getLengthOrMaxLengthForStringType(this.tnode);
  }
  
  public void visitTypeXsDecimal()
  {
    // Precision and scale use -1 for an absent facet, which matches DbmTypeBigDecimal.isDefined.
    long precision;
    int scale;
    boolean shallRemoveNonSignificantZeros;
    if (this.tnode == null)
    {
      // In the column path, the totalDigits and fractionDigits facets are read directly as
      // precision and scale.
      TsdFacet totalDigitsFacet = TsdColumnHelper.getTotalDigitsFacet(this.tsdColumn);
      if (totalDigitsFacet == null) {
		precision = -1L;
	} else {
		precision = ((TsdFacet_IntValue)totalDigitsFacet).getValueInt();
	}
      TsdFacet fractionDigitsFacet = TsdColumnHelper.getFractionDigitsFacet(this.tsdColumn);
      if (fractionDigitsFacet == null) {
		scale = -1;
	} else {
		scale = ((TsdFacet_IntValue)fractionDigitsFacet).getValueInt();
	}
      // Zeros are stripped on read only when no scale is fixed and the database policy does not
      // already strip them.
      shallRemoveNonSignificantZeros = (scale == -1) && (!getDatabasePolicy().removesNonSignificantZerosForBigDecimals());
    }
    else
    {
      // In the node path, the scale is added to the total-digit value when both are defined. For
      // example, 5 and 2 give a precision of 7, while 5 with no fraction digits stays 5.
      precision = DbmUtils.getMaxTotalDigitsForDecimalType(this.tnode);
      scale = DbmUtils.getFractionDigitsForDecimalType(this.tnode);
      if ((precision != -1L) && (scale != -1)) {
        precision += scale;
      }
      shallRemoveNonSignificantZeros = (this.tnode.getFacetFractionDigits() == null) && (!getDatabasePolicy().removesNonSignificantZerosForBigDecimals());
    }
    // Precision is kept in a long so the addition above cannot wrap. A value above
    // Integer.MAX_VALUE is refused instead of being cast down.
    if (precision > 2147483647L) {
      throw new ArithmeticException("Integer overflow");
    }
    this.dbType = new DbmTypeBigDecimal((int)precision, scale, shallRemoveNonSignificantZeros);
  }
  
  public void visitTypeXsBoolean()
  {
    this.dbType = DbmType.getBoolean();
  }
  
  public void visitTypeXsString()
  {
    int constrainedLength = getLengthOrMaxLengthForStringType();
    this.dbType = DbmType.getString(constrainedLength);
  }
  
  public void visitTypeXsDate()
  {
    this.dbType = DbmType.getDate();
  }
  
  public void visitTypeXsTime()
  {
    this.dbType = new DbmTypeTime();
  }
  
  public void visitTypeXsDateTime()
  {
    this.dbType = new DbmTypeDateTime();
  }
  
  public void visitTypeXsInt()
  {
    this.dbType = DbmType.getInt();
  }
  
  public void visitTypeLocale()
  {
    this.dbType = new DbmTypeLocale();
  }
  
  public void visitTypeOResource()
  {
    this.dbType = new DbmTypeResource();
  }
  
  public void visitTypeHTML()
  {
    // HTML content maps to the same length-bounded string type as xs:string.
    int constrainedLength = getLengthOrMaxLengthForStringType();
    this.dbType = DbmType.getString(constrainedLength);
  }
}
