/*
 * Base for licenses that end at a fixed instant in epoch milliseconds. Every call compares that
 * instant with the current clock, so validity and the remaining days change over time without any
 * state update. Subclasses supply the edition, trial and subscription answers.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

@EBXInternalAPI
public abstract class _AddonLicenseTimeLimited extends _AddonLicense {

  private final long expirationLimit;

  protected _AddonLicenseTimeLimited(long aLimit) {
    expirationLimit = aLimit;
  }

  @Override
  protected final boolean isExpired() {
    // The strict comparison means that at the exact limit instant the license still counts as
    // valid.
    if (expirationLimit < System.currentTimeMillis()) {
      return true;
    }
    return false;
  }

  @Override
  protected abstract boolean isTrial();

  @Override
  protected final boolean isValid() {
    return !isExpired();
  }

  protected final int getExpirationDelay() {
    if (isExpired()) {
      return 0;
    } else {
      // Remaining time is converted to fractional days and truncated, so 36 hours left gives 1.5
      // and then 1; under one day left gives 0, the same result as an expired license.
      double delay = (expirationLimit - System.currentTimeMillis()) / (1000 * 60 * 60 * 24.0);
      return new BigDecimal(delay).intValue();
    }
  }

  protected final Date getEndOfValidity() {
    int delay = getExpirationDelay();
    // A zero delay yields null, both for expired licenses and for those with less than a day left.
    if (delay == 0) {
      return null;
    }
    Calendar calendar = Calendar.getInstance();
    // The date counts from now: with 10 days left the end date is now plus 9 days, and with 1 day
    // left it is today.
    calendar.add(Calendar.DATE, delay - 1);
    return calendar.getTime();
  }

}
