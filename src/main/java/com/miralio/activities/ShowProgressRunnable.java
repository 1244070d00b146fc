/*
 * Resets the stage view's download dialog to 0 progress and then shows dialog id 0, reaching the
 * view through the task's callback.
 */
package com.miralio.activities;

final class ShowProgressRunnable implements Runnable {
   final StageSplashTask task;

   ShowProgressRunnable(StageSplashTask task) {
      this.task = task;
   }

   public final void run() {
      task.callback.connectClickListener.stageView.downloadDialog.setProgress(0);
      task.callback.connectClickListener.stageView.showDialog(0);
   }
}
