/*
 * Binds a list of MyContacts to list rows. Each row shows the contact's name and number plus two
 * localized yes/no labels telling whether calls and SMS from that contact are announced. getView
 * builds a new row on every call, fills it from the entry at the given position, then wraps it in
 * a ripple touch effect. The constructor's list is kept both here and in the ArrayAdapter
 * superclass, so changes to it appear after notifyDataSetChanged.
 */
package com.brivivio.call.and.sms.announcer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

public class AdapterMyContacts extends ArrayAdapter<MyContacts> {

	private ArrayList<MyContacts> myContactList;
	
	public AdapterMyContacts(Context context, int resource, ArrayList<MyContacts> incomingCallList) {
		super(context, resource, incomingCallList);
		myContactList = incomingCallList;
	}
	
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row with no parent is inflated each time and convertView is ignored, so scrolling
		// always builds fresh views.
		View viewFromList = View.inflate(getContext(), R.layout.listitem_filtercontact, null);
		
		TextView contactName = viewFromList.findViewById(R.id.txt_name);
		TextView contactNumber = viewFromList.findViewById(R.id.txt_number);
		TextView announceCall = viewFromList.findViewById(R.id.txt_announce_call);
		TextView announceSMS = viewFromList.findViewById(R.id.txt_announce_sms);
	
		contactName.setText(myContactList.get(position).getContactName());
		contactNumber.setText(myContactList.get(position).getContactNumber());
		
		// Labels come from resources on each row so they follow the device locale; e.g.
		// announceCall true and announceSMS false shows YES for call and NO for SMS.
		String YES = getContext().getResources().getString(R.string.txt_yes);
		String NO = getContext().getResources().getString(R.string.txt_no);
		
		String isCall = myContactList.get(position).getAnnounceCall() ? YES : NO;
		String isSMS = myContactList.get(position).getAnnounceSMS() ? YES : NO;
		
		announceCall.setText(isCall);
		announceSMS.setText(isSMS);
			
		ApplyMaterialEffect(viewFromList);

		return viewFromList;
	}
	
	
	/**
	 * Black ripple at 30% alpha drawn over the row, 200 ms ripple and 350 ms fade, with the click
	 * delivered only after the ripple finishes.
	 */
	private void ApplyMaterialEffect(View anyView){
		
		MaterialRippleLayout.on(anyView)
		.rippleColor(0xFF000000)
		.rippleOverlay(true)
		.rippleDiameterDp(10)
		.rippleHover(true)
		.rippleDelayClick(true)
		.rippleFadeDuration(350)
		.rippleDuration(200)
		.rippleAlpha(0.3f)
		.ripplePersistent(false)
		.create();
	}

}
