package com.valbenia.history.repository;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.xsdSchema.HistoryMessages;
import com.valbenia.schema.Path;

/**
 * A specialized implementation of {@link HvmUserAndDateUIFilter} for the history
 * transactions table.
 * <ul>
 * <li>Name of timestamp property is expected to be
 * {@link HvmHistory_1_0._History_Transactions#_Timestamp
 * HvmHistory_1_0._History_Transactions._Timestamp}
 * <li>Name of user property is expected to be
 * {@link HvmHistory_1_0._History_Transactions#_UserName
 * HvmHistory_1_0._History_Transactions._UserName}
 * </ul>
 */
@EBXReflection
public final class HvgUserAndDateUIFilter extends HvmUserAndDateUIFilter
{
  /**
   * Absolute paths are built once from the transactions table path; the parent filter reads the
   * timestamp and user fields through these overrides.
   */
  private static final Path TIMESTAMP_PATH =
      HvmHistory_1_0._History_Transactions.getPathInSchema().add(
          HvmHistory_1_0._History_Transactions._Timestamp);
  private static final Path USER_PATH =
      HvmHistory_1_0._History_Transactions.getPathInSchema().add(
          HvmHistory_1_0._History_Transactions._UserName);

  @Override
  protected Path getTimestampPath()
  {
    return TIMESTAMP_PATH;
  }

  @Override
  protected Path getUserPath()
  {
    return USER_PATH;
  }

  @Override
  public UserMessage getLabel()
  {
    // Label shown for this filter in the user interface.
    return HistoryMessages
        .get_Element_History_Transactions_UiFilter_HvgUserAndDateUIFilter_Label();
  }
}
