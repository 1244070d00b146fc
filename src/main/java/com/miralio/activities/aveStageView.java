/*
 * Shows the full-screen login stage where a user enters an app code, with buttons for two social
 * pages and a web page. onCreate fills the code field from the stored app code unless that code is
 * a single space, then attaches listener classes to the buttons, the field and the login button.
 * When the launching intent carries a localObj extra, it clicks login itself. Dialog id 0 is the
 * horizontal download progress dialog built on the downloadDialog created in onCreate.
 */
package com.miralio.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

public  class aveStageView extends AveActivity  {
	ProgressDialog downloadDialog;
	EditText appCodeField;
    private RelativeLayout loginLayout;
    Button loginButton;
    public  ProgressDialog loadingDialog;
    private ImageButton twitterButton;
    private ImageButton webpageButton;
    private ImageButton facebookButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// permitAll lifts StrictMode checks for this thread, so network or disk work done on the
		// main thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		  
		  // Must come before setContentView; Android rejects window features requested after
		  // content is set.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.stage);
     
        this.facebookButton = (ImageButton) findViewById(R.id.login_facebook);
        
        this.twitterButton = (ImageButton) findViewById(R.id.login_twitter);
        
        this.webpageButton = (ImageButton) findViewById(R.id.login_webpage);

        this.facebookButton.setOnClickListener(new StageFacebookClickListener(this));

        this.twitterButton.setOnClickListener(new StageTwitterClickListener(this));

        this.webpageButton.setOnClickListener(new StageWebpageClickListener(this));
		
        loginLayout = (RelativeLayout) findViewById(R.id.stage_login_layout);

        appCodeField = (EditText) findViewById(R.id.app_code);
        downloadDialog = new ProgressDialog(this);
        
        if (!MiraLioApplication.getAppCode().equals(" ")){
        appCodeField.setText(MiraLioApplication.getAppCode());}

        loginButton = (Button) findViewById(R.id.login_button);
        
        // Built once here and shared with the touch listener of the code field.
        final StageIntroDialog myIntro = new StageIntroDialog(this, this);
        
        appCodeField.setOnTouchListener(new StageTouchListener(this, myIntro));
        
        loginButton.setOnClickListener(new StageConnectClickListener(this));

        Bundle bundle = getIntent().getExtras();
        
        if (bundle != null) {
            if (bundle.containsKey("localObj")) {
                // Placed after every listener is attached, so the simulated tap reaches the
                // connect listener exactly as a real one would.
                loginButton.performClick();
            }
        }

		
	}
	
	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        // Returning false keeps the options menu from ever appearing on this screen.
	        return false;
	    }

	@Override
	public void onBackPressed() {
	    finish();
        return;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	    switch(id) {
	    case 0:
	      downloadDialog.setMessage(context.getResources().getString(R.string.app_download));
	      downloadDialog.setIndeterminate(false);
	      downloadDialog.setMax(100);
	      downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	      downloadDialog.setCancelable(false);
	      downloadDialog.show();
	      dialog = downloadDialog;
	      break;

	    }
	    return dialog;
	  }


}
