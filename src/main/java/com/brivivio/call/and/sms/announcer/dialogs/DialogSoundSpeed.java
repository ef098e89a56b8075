/*
 * A DialogFragment offering five speech speed or pitch levels as single-choice items, mapped one
 * to one onto the strings "0.4", "0.7", "1.0", "1.5" and "2.0". newInstance packs the title, the
 * current value and the type into arguments. onCreateDialog reads them back, preselects the item
 * matching the current value, and on Save passes the chosen value string to the listener's
 * OnReceiveSoundSpeed before dismissing. Both types use the same five values; only the labels
 * differ.
 */
package com.brivivio.call.and.sms.announcer.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.interfaces.OnReceiveResponse;

public class DialogSoundSpeed extends DialogFragment {

	/**
	 * Type 1 shows the slow/quick labels; any other value shows the pitch labels ending in high
	 * and veryhigh.
	 */
	public static final int TYPE_SOUND_SPEED = 1;
	public static final int TYPE_SOUND_PITCH = 2;

	private String title;
	private String soundValue;
	private int soundType;

	private OnReceiveResponse listener;

	/**
	 * Index of the chosen item, 0 to 4; it starts at 0, so a current value that matches none of
	 * the five preselects the first item.
	 */
	protected int itemClicked = 0;

	/**
	 * Values travel in the arguments Bundle, which the framework restores when it recreates the
	 * fragment through the empty constructor.
	 */
	public static DialogSoundSpeed newInstance(String title, String soundValue,
			int soundType) {
		Bundle args = new Bundle();
		DialogSoundSpeed fragment = new DialogSoundSpeed();
		args.putString("title", title);
		args.putString("soundValue", soundValue);
		args.putInt("soundType", soundType);
		fragment.setArguments(args);
		return fragment;
	}

	public DialogSoundSpeed() {

	}

	public void setListener(OnReceiveResponse listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required, because soundValue is dereferenced just below.
		if (getArguments() != null) {
			title = getArguments().getString("title");
			soundValue = getArguments().getString("soundValue");
			soundType = getArguments().getInt("soundType");
		}

		// Exact string match only; e.g. "1.0" selects index 2, but "1" or "1.00" matches nothing
		// and the selection stays 0.
		if (soundValue.equals("0.4"))
			itemClicked = 0;
		else if (soundValue.equals("0.7"))
			itemClicked = 1;
		else if (soundValue.equals("1.0"))
			itemClicked = 2;
		else if (soundValue.equals("1.5"))
			itemClicked = 3;
		else if (soundValue.equals("2.0"))
			itemClicked = 4;
		

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(title);
		String[] items ;
		
		if(soundType == TYPE_SOUND_SPEED){
			items = new String[] {
					getContext().getResources().getString(
							R.string.veryslow),
					getContext().getResources().getString(R.string.slow),
					getContext().getResources().getString(R.string.normal),
					getContext().getResources().getString(R.string.quick),
					getContext().getResources().getString(
							R.string.veryquick) };
			
		}else{
			items = new String[] {
					getContext().getResources().getString(
							R.string.veryslow),
					getContext().getResources().getString(R.string.slow),
					getContext().getResources().getString(R.string.normal),
					getContext().getResources().getString(R.string.high),
					getContext().getResources().getString(
							R.string.veryhigh) };
		}


		// Tapping an item only records its index; nothing reaches the listener until Save.
		builder.setSingleChoiceItems(items, itemClicked, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						itemClicked = which;
					}
				});

		builder.setPositiveButton(R.string.save,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Maps the index back to its value; e.g. index 3 sends "1.5". The listener
						// must have been set with setListener.
						switch (itemClicked) {
						case 0:
							listener.OnReceiveSoundSpeed("0.4");
							break;
						case 1:
							listener.OnReceiveSoundSpeed("0.7");
							break;
						case 2:
							listener.OnReceiveSoundSpeed("1.0");
							break;
						case 3:
							listener.OnReceiveSoundSpeed("1.5");
							break;
						case 4:
							listener.OnReceiveSoundSpeed("2.0");
							break;
						}
						
						dismiss();
					}
				});
		
		return builder.create();
	}

}
