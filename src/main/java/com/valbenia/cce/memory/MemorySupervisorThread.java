/*
 * Runs a daemon thread, started as soon as the object is built, that asks the supervisor to log a
 * memory line at most once per POLL_DELAY milliseconds and then waits up to the same delay on its
 * reference queue. stopThread sets a volatile flag and interrupts that wait, so the loop ends
 * without sitting out the full delay.
 */
package com.valbenia.cce.memory;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

final class MemorySupervisorThread implements Runnable
{
    private final MemorySupervisor supervisor;
    private volatile boolean interrupted = false;
    private final Thread thread;
    private static final int POLL_DELAY = 10000;
    private long lastLog = System.currentTimeMillis();

    protected MemorySupervisorThread(MemorySupervisor supervisor)
    {
        super();
        this.supervisor = supervisor;
        this.thread = ThreadUtils.newDaemonThread("ebx-memorySupervisor",
                                                  this);
        this.thread.start();
    }

    protected void stopThread()
    {
        this.interrupted = true;
        this.thread.interrupt();
    }

    @Override
    public void run()
    {
        while(!this.interrupted)
        {
            try
            {
                long current = System.currentTimeMillis();

                // lastLog starts at creation time, so the first line is logged only once more than
                // 10,000 ms have passed; exactly 10,000 ms does not qualify.
                if(current - this.lastLog > POLL_DELAY)
                {
                    this.supervisor.logLine();
                    this.lastLog = current;
                }
                this.supervisor.pollReferenceQueue(POLL_DELAY);
            }
            catch(InterruptedException ex)
            {
                VM.log.kernelInfo("Received InterruptedException.");
                // Restores the interrupt status and sets the flag so the loop exits; any other
                // throwable is only logged and the loop keeps running.
                Thread.currentThread().interrupt();
                this.interrupted = true;
            }
            catch(Throwable t)
            {
                VM.log.kernelError("Unexpected error in ReferenceQueue polling: " + t);
            }
        }
    }
}
