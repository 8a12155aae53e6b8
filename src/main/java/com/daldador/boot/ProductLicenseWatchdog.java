/*
 * Re-checks the product license on a thread started as soon as the single instance is created. The
 * thread checks once right away, then again every four hours, through the manager's
 * _updateExpiration. That method re-evaluates the cached key only while a time-limited license has
 * not yet expired. The loop ends once the volatile flag is set, either by stopThread or by an
 * interruption during the sleep.
 */
package com.daldador.boot;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.thread.ThreadUtils;

/**
 *
 * Class to check periodically the current product license.
 *
 * @see ProductLicenseManager
 *
 */
public final class ProductLicenseWatchdog
        implements Runnable
{
    private final Thread watchingThread;
    /**
     * Four hours in milliseconds: 1000 × 60 × 60 × 4 = 14,400,000.
     */
    private final long delay = 1000 * 60 * 60 * 4; // 4 hours

    private volatile boolean interrupted = false;

    /**
     * The unique instance of object.
     */
    public static final ProductLicenseWatchdog SINGLETON = new ProductLicenseWatchdog();

    private ProductLicenseWatchdog()
    {
        this.watchingThread = ThreadUtils.newDaemonThread("ebx-license", this);
        this.watchingThread.start();
    }

// -------------------------------------------------------------------------------------------------------
// public methods
// -------------------------------------------------------------------------------------------------------

    /**
     * Stop this process.
     */
    public void stopThread()
    {
        this.interrupted = true;
        // The interrupt wakes a sleeping thread so it exits without waiting out the delay; if the
        // thread is mid-check, the flag alone ends the loop after that check.
        this.watchingThread.interrupt();
    }

    @Override
    public void run()
    {
        while (interrupted == false)
        {
            this.checkProductLicenseExpiration();
            try
            {
                Thread.sleep(this.delay);
            }
            catch (InterruptedException e)
            {
                this.interrupted = true;
            }
        }
    }

    private synchronized void checkProductLicenseExpiration()
    {
        VM.productLicenseManager._updateExpiration();
    }
    
    @Override
    public String toString()
    {
        return new OToString(this).appendItem(this.watchingThread.getName()).finishWithHashCode();
    }
}
