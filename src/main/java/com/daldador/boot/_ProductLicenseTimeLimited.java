/*
 * Keeps one absolute expiry instant in epoch milliseconds and derives from it the expiry,
 * validity, whole days left and a last valid date; each result is recomputed from the current
 * clock on every call.
 */
package com.daldador.boot;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

abstract class _ProductLicenseTimeLimited
extends _ProductLicense
{

  private final long expirationLimit;

  protected _ProductLicenseTimeLimited(long aLimit)
  {
    this.expirationLimit = aLimit;
  }

  @Override
  protected final boolean isExpired()
  {
    if (this.expirationLimit < System.currentTimeMillis())
    {
      return true;
    }
    return false;
  }

  @Override
  protected abstract boolean isTrial();

  @Override
  protected final boolean isValid()
  {
    return !isExpired();
  }

  protected final int getExpirationDelay()
  {
    if(isExpired())
    {
      return 0;
    }
    // Whole days left, truncated toward zero: a limit 36 hours ahead gives 1.5, so 1.
    final double aDelay = (this.expirationLimit - System.currentTimeMillis()) / 86400000.0;
    return new BigDecimal(aDelay).intValue();
  }

  protected final Date getEndOfValidity()
  {
    final int aDelay = this.getExpirationDelay();
    if (aDelay == 0)
    {
      return null;
    }
    final Calendar aCalendar = Calendar.getInstance();
    // Adds the delay minus one day to today, so a delay of 1 gives today as the last valid day.
    aCalendar.add(Calendar.DAY_OF_MONTH, aDelay - 1);
    return aCalendar.getTime();
  }

}
