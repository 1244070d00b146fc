/*
 * Registers an account on a background thread by posting a URL-encoded form to the application's
 * registration URL, then reports the outcome on the UI thread. onPreExecute builds and shows a
 * non-cancelable spinner in the submit listener's activity. doInBackground sends the request and
 * maps the reply text to one of four runnables, and onPostExecute dismisses that same dialog. The
 * activity's progressDialog field is the shared state, so the task relies on AsyncTask running
 * onPreExecute before onPostExecute.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class RegisterTask
  extends AsyncTask<Void, Void, Void>
{
  final String nameSurname;
  final String username;
  final String password;
  final CreateAccountSubmitListener submitListener;
  /**
   * Becomes true only when the server answers exactly "1"; it is written on the background thread.
   */
  Boolean registered = Boolean.valueOf(false);
  
  RegisterTask(CreateAccountSubmitListener submitListener, String nameSurname, String username, String password)
  {
    this.submitListener = submitListener;
    this.nameSurname = nameSurname;
    this.username = username;
    this.password = password;
  }
  
  protected final Void doInBackground(Void... unused)
  {
    try
    {
      HttpClient httpclient = new DefaultHttpClient();
      
      // String.valueOf turns a null field into the text "null" before it is encoded; the key
      // resource is appended without encoding.
      String body = "nameSurname=" + URLEncoder.encode(String.valueOf(this.nameSurname), "UTF-8") + "&username=" + URLEncoder.encode(String.valueOf(this.username), "UTF-8") + "&password=" + URLEncoder.encode(String.valueOf(this.password), "UTF-8") + "&accountEmail=" + URLEncoder.encode(String.valueOf(MiraLioApplication.getUsername()), "UTF-8") + "&key=" + this.submitListener.activity.getResources().getString(R.string.reg_key);
      
      // URLEncoder already writes spaces as '+', so this replacement only reaches spaces in the
      // unencoded key.
      body = body.replaceAll(" ", "%20");
      

      HttpPost request = new HttpPost(MiraLioApplication.registerProfileUrl);
      request.setEntity(new StringEntity(body, ContentType.APPLICATION_FORM_URLENCODED));
      
      HttpResponse response = httpclient.execute(request);
      
      HttpEntity entityResponse = response.getEntity();
      if (entityResponse != null)
      {
        String answer = EntityUtils.toString(entityResponse);
        // Matching is exact: "1" is success, "2" is a duplicate account, and any other text,
        // including text with trailing whitespace, is a failure.
        if (answer.equals("1"))
        {
          this.submitListener.activity.runOnUiThread(new RegisterSuccessRunnable(this));
          
          this.registered = Boolean.valueOf(true);
        }
        else if (answer.equals("2"))
        {
          this.submitListener.activity.runOnUiThread(new DuplicateRegistrationRunnable(this));
        }
        else
        {
          this.submitListener.activity.runOnUiThread(new RegisterFailedRunnable(this));
        }
      }
      else
      {
        // A response with no body and any exception thrown below both end in the same error
        // runnable.
        this.submitListener.activity.runOnUiThread(new RegisterErrorRunnable(this));
      }
    }
    catch (Exception e)
    {
      this.submitListener.activity.runOnUiThread(new RegisterErrorRunnable(this));
      e.printStackTrace();
    }
    return null;
  }
  
  protected final void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    this.submitListener.activity.progressDialog.dismiss();
  }
  
  protected final void onPreExecute()
  {
    super.onPreExecute();
    
    this.submitListener.activity.progressDialog = new ProgressDialog(this.submitListener.activity, ProgressDialog.THEME_HOLO_DARK);
    this.submitListener.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.submitListener.activity.progressDialog.setMessage(this.submitListener.activity.getResources().getString(R.string.please_wait));
    this.submitListener.activity.progressDialog.setIndeterminate(true);
    this.submitListener.activity.progressDialog.setCancelable(false);
    this.submitListener.activity.progressDialog.show();
  }
}
