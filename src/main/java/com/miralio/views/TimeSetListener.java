/*
 * Stores the picked hour and minute on its TimeView, whose fields it reads and writes directly. It
 * then rewrites the field's pairs, found by id_ plus the input's view id.
 */
package com.miralio.views;

import android.app.TimePickerDialog;
import android.widget.TimePicker;


/**
 * Writes the picked time as HH:mm into the time field and into its pair, and its required entry
 * when the field is mandatory.
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimeView owner;

	TimeSetListener(TimeView owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		owner.hour = hourOfDay;
		owner.minute = minute;
		// Two digits each on a 24-hour clock: 9 and 5 give 09:05.
		String time = String.format("%02d:%02d", hourOfDay, minute);
		owner.inputField.setText(time);
		FieldPairs.set("id_" + owner.inputField.getId(), time, owner.pairs, owner.requiredParams);
	}
}
