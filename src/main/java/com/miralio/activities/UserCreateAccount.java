/*
 * Shows the account-creation form and wires up its actions. onCreate binds the name, email,
 * password and confirmation fields and builds a themed dialog builder whose neutral Close button
 * uses CreateAccountCancelListener. It gives the create button a CreateAccountSubmitListener that
 * holds this activity. Those listeners sit in this package, so they can read the package-visible
 * fields and builder.
 */
package com.miralio.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.miralio.mobi6277490940.R;

public class UserCreateAccount extends AveActivity{

    EditText nameField;
    EditText emailField;
    EditText passwordField;
    EditText passwordValidationField;
    AlertDialog.Builder dialogBuilder;
    private Button createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.gray);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.create_account);

        ActionBar bar = getActionBar();
        // The back drawable stands in as the home icon with the up arrow hidden; enabling the home
        // button makes a tap on it arrive as android.R.id.home below.
        bar.setIcon(R.drawable.back);
        getActionBar().setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.show();
        // Pans the window so the focused field stays visible above the soft keyboard instead of
        // resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        nameField = (EditText) findViewById(R.id.user_create_name_surname);
        emailField = (EditText) findViewById(R.id.user_create_email);
        passwordField = (EditText) findViewById(R.id.user_create_password);
        // Resets both password fields to the default typeface so they match the other fields,
        // which a password input type could otherwise change.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordValidationField = (EditText) findViewById(R.id.user_create_password_validation);
        passwordValidationField.setTypeface(Typeface.DEFAULT);
        createButton = (Button) findViewById(R.id.user_account_create_button);

        // Wraps this activity in the custom alert style with the dark holo theme; only the Close
        // button is set here.
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(UserCreateAccount.this, R.style.AlertDialogCustom), AlertDialog.THEME_HOLO_DARK);
        dialogBuilder.setNeutralButton(getResources().getString(R.string.close), new CreateAccountCancelListener(this));

        createButton.setOnClickListener(new CreateAccountSubmitListener(UserCreateAccount.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Only the home icon has an action, a back press; every item, handled or not, is reported
        // as consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
        }
        return true;

    }
}
