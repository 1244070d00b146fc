package com.miralio.activities;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.util.Locale;

final class StageConnectClickListener implements View.OnClickListener {
   final aveStageView stageView;

   StageConnectClickListener(aveStageView stageView) {
      this.stageView = stageView;
   }

   public final void onClick(View v) {
      // The button stays disabled until a later step re-enables it, which blocks duplicate
      // requests.
      stageView.loginButton.setEnabled(false);
      if (stageView.networkHelper.isConnected()) {
         final String appCode = stageView.appCodeField.getText().toString().trim();
         stageView.loadingDialog = ProgressDialog.show(stageView, stageView.context.getResources().getString(R.string.connecting), stageView.context.getResources().getString(R.string.please_wait), true);
         final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
         // The URL carries the code upper-cased with the English locale and trimmed, so "ab12 " is
         // sent as "AB12". The callback keeps the original trimmed spelling.
         client.get(MiraLioApplication.validateAppCodeUrl + stageView.appCodeField.getText().toString().toUpperCase(Locale.ENGLISH).trim(), new StageRequestCallback(this, appCode));
      } else {
         Toast.makeText(stageView.context, stageView.context.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
         stageView.loginButton.setEnabled(true);
      }

   }
}
