/*
 * Runnable posted by the splash loader to the activity's handler, so the progress bar gets the
 * counter's value on that handler's thread.
 */
package com.miralio.activities;

final class ProgressUpdater
    implements Runnable
{

    ProgressUpdater(SplashLoadThread loader)
    {
        this.loader = loader;
    }

    @Override
    public final void run()
    {
        loader.activity.progressBar.setProgress(loader.activity.counter);
    }

	final SplashLoadThread loader;
}
