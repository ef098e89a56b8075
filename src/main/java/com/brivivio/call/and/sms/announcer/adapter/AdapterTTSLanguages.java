/*
 * Fills list rows for TTSLanguage entries. Each row shows the entry's country name and an image
 * that is hidden when getHasLanguage is true and shown otherwise. As in the contacts adapter, a
 * new row is inflated on each call and convertView is not reused.
 */
package com.brivivio.call.and.sms.announcer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.TTSLanguage;

import java.util.ArrayList;

public class AdapterTTSLanguages extends ArrayAdapter<TTSLanguage> {

	private ArrayList<TTSLanguage> myTTSList;
	
	public AdapterTTSLanguages(Context context, int resource, ArrayList<TTSLanguage> incomingCallList) {
		super(context, resource, incomingCallList);
		myTTSList = incomingCallList;
	}
	
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View viewFromList = View.inflate(getContext(), R.layout.listitem_tts, null);
		
		TextView name = viewFromList.findViewById(R.id.txt_name);
		name.setText(myTTSList.get(position).getCountryName());
		
		ImageView image = viewFromList.findViewById(R.id.imageView);
		// An entry with its language available gets no image; e.g. getHasLanguage false makes the
		// image VISIBLE.
		if(myTTSList.get(position).getHasLanguage()){
			image.setVisibility(View.GONE);
		}else{
			image.setVisibility(View.VISIBLE);
		}

		
		return viewFromList;
	}
	
	

}
