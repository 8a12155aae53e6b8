package com.daldador.boot;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimerTask;

/**
 * Daily task that informs all log categories and the default repository
 * that the log files must be updated.
 */
final class TimerTask_updateLogFiles extends TimerTask {
	public static final int DAY_IN_MILLISECONDS = 86400000; // 1000 * 3600 * 24

	private boolean firstTime = true;

	public static void schedule() {
		TimerTask_updateLogFiles.scheduleEachDay(true);
	}

	/**
	 * Will be run each day at 00:02
	 */
	private static void scheduleEachDay(boolean immediateExec) {
		GregorianCalendar calendar = new GregorianCalendar();
		int day = calendar.get(Calendar.DAY_OF_YEAR);
		// schedule() passes true, so the start is today at 00:02. If that time has passed, Timer
		// runs the task once straight away, and run() skips that first execution. Later runs fall
		// at 00:02 each day.
		if (!immediateExec) {
			day++;
		}
		calendar.set(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 2);
		calendar.set(Calendar.SECOND, 0);
		TimerTask task = new TimerTask_updateLogFiles();
		// Fixed-rate scheduling keeps each run anchored to 00:02 instead of drifting by how long
		// the task takes.
		TimerSingleton.getSharedTimer().scheduleAtFixedRate(task, calendar.getTime(), DAY_IN_MILLISECONDS);
		VM.log.kernelInfo("Logs update scheduled at " + DateUtils.formatDateToFullDateTimeForLog(calendar.getTime())
				+ " each day.");
	}

	private TimerTask_updateLogFiles() {
	}

	@Override
	public void run() {
		// the first execution happens right after scheduling and is skipped
		if (firstTime) {
			firstTime = false;
			return;
		}
		VM.log._notifyUpdateToAllCategories();
		// Update log files in the default repository
    CfRepository rep = VM.getDefaultRepositoryOrNull();
		if (rep != null) { // Could be null depending on platform state
			rep.notifyUpdateLogFiles();
		}
	}

}
