/*
 * Keeps a text field's entry in the shared form lists equal to its current text after every edit.
 */
package com.miralio.views;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class EditTextWatcher implements TextWatcher {
   final EditTextView owner;
   final List requiredParams;
   final List params;

   EditTextWatcher(EditTextView owner
           , List requiredParams
           , List params) {
      this.owner = owner;
      this.requiredParams = requiredParams;
      this.params = params;
   }

   /**
    * Rebuilds the key as "id_" plus the EditText's view id, so a field whose JSON id was "id_5"
    * updates the entry "id_5", and a new entry is appended when params has none; for example, with
    * required [("id_5","")], typing "Ann" sets the params and required entries for "id_5" to
    * "Ann".
    */
   public final void afterTextChanged(Editable s) {
      boolean x = false;
      EditTextView.value = s.toString();
      String tag = "id_" + String.valueOf(this.owner.inputField.getId());
      int postIndex = 0;
      boolean postExists = false;

      // There is no break, so when the key appears more than once the last match is the one
      // updated.
      for(int i = 0; i < this.requiredParams.size(); ++i) {
         if(((NameValuePair)this.requiredParams.get(i)).getName().equals(tag)) {
            postIndex = i;
            postExists = true;
         }
      }

      for(int i = 0; i < this.params.size(); ++i) {
         if(((NameValuePair)this.params.get(i)).getName().equals(tag)) {
            this.params.set(i, new BasicNameValuePair(tag, EditTextView.value));
            if(postExists)
            {
               this.requiredParams.set(postIndex, new BasicNameValuePair(tag, EditTextView.value));
            }
            x = true;
         }
      }

      if(!x) {
         this.params.add(new BasicNameValuePair(tag, EditTextView.value));
         if(postExists)
         this.requiredParams.set(postIndex, new BasicNameValuePair(tag, EditTextView.value));
         }

   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
