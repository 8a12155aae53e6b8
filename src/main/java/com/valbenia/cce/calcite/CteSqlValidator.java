package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.sql.SqlIdentifier;
import com.daldador.org.apache.calcite.sql.SqlNode;
import com.daldador.org.apache.calcite.sql.SqlOperatorTable;
import com.daldador.org.apache.calcite.sql.validate.SelectScope;
import com.daldador.org.apache.calcite.sql.validate.SqlValidator;
import com.daldador.org.apache.calcite.sql.validate.SqlValidatorCatalogReader;
import com.daldador.org.apache.calcite.sql.validate.SqlValidatorImpl;
import com.valbenia.schema.metadata.MtdConstants;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validator that leaves system and metadata columns out of select star expansion unless they are
 * enabled.
 */
final class CteSqlValidator extends SqlValidatorImpl
{
  private boolean includeSystemColumnsInSelectStar = false;
  private boolean includeMetadataColumnsInSelectStar = false;
  
  CteSqlValidator(
    final SqlOperatorTable aOpTab,
    final SqlValidatorCatalogReader aCatalogReader,
    final RelDataTypeFactory aTypeFactory,
    final SqlValidator.Config aConfig)
  {
    super(aOpTab, aCatalogReader, aTypeFactory, aConfig);
  }

  @Override
  protected void addToSelectList(
    final List<SqlNode> list,
    final Set<String> aliases,
    final List<Map.Entry<String, RelDataType>> fieldList,
    final SqlNode exp,
    final SelectScope scope,
    final boolean includeSystemVars)
  {
    // Only the last part of the identifier is compared, so qualified names such as t.$pk are
    // matched on $pk.
    final SqlIdentifier id = (SqlIdentifier)exp;
    // System columns are matched ignoring case, for example "$PK" matches PK.
    if (!includeSystemColumnsInSelectStar && isSystemIdentifier(id))
    {
      return;
    }
    // The metadata column is matched exactly against the formatted metadata key.
    if (!includeMetadataColumnsInSelectStar && isMetadataIdentifier(id))
    {
      return;
    }
    super.addToSelectList(list, aliases, fieldList, exp, scope, includeSystemVars);
  }
  
  /**
   * By default they are excluded, this method allows to modify the use of select star. The method is unsynchronized.
   * 
   * @param aIncludeColumns saying force the usage of the system column for the select star
   */
  void setIncludeSystemColumnsInSelectStar(final boolean aIncludeColumns)
  {
    // The flags belong to this instance and default to false. They have no effect after validation
    // has run.
    includeSystemColumnsInSelectStar = aIncludeColumns; 
  }
  
  void setIncludeMetadataColumnsInSelectStar(final boolean aIncludeColumns)
  {
    includeMetadataColumnsInSelectStar = aIncludeColumns; 
  }

  /**
   * Check identifier against system ones
   * 
   * @param id identifier to be checked
   * @return true if there is a match 
   */
  private static boolean isSystemIdentifier(SqlIdentifier id)
  {
    return null!=CteSystemColumn.get(id.names.get(id.names.size() - 1));
  }
  
  private static boolean isMetadataIdentifier(SqlIdentifier id)
  {
    return MtdConstants.METADATA_KEY.format().equals(id.names.get(id.names.size() - 1));
  }
}
