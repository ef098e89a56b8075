/*
 * Per-contact settings dialog: two toggle buttons flip whether calls and SMS from the given
 * contact are announced. Each press writes the change through DatabaseHandler and refreshes the
 * passed adapter so the list's YES/NO labels follow. The delete button gets no handler here;
 * callers obtain it through getDeleteButton and attach their own. All views are set up in the
 * constructor, so the dialog is ready as soon as it is built.
 */
package com.brivivio.call.and.sms.announcer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.adapter.AdapterMyContacts;
import com.brivivio.call.and.sms.announcer.classes.MyContacts;
import com.brivivio.call.and.sms.announcer.classes.db.DatabaseHandler;
import com.balysv.materialripple.MaterialRippleLayout;

public class DialogSecureContact extends Dialog {

    private Button btn_Delete;
    private Button btn_Call;
    private Button btn_SMS;
    private DatabaseHandler db;

    public DialogSecureContact(Context context, final MyContacts contact, final AdapterMyContacts adapter) {
        super(context);
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_securecontact);
        db = new DatabaseHandler(getContext());
        btn_Call = findViewById(R.id.call_btn);
        btn_SMS = findViewById(R.id.sms_btn);
        btn_Delete = findViewById(R.id.btn_delete);
        
        this.ApplyMaterialEffect(btn_Call);
        this.ApplyMaterialEffect(btn_SMS);
        this.ApplyMaterialEffect(btn_Delete);
        
        // Initial backgrounds mirror the stored flags: the on drawable for true, the off drawable
        // for false.
        if(contact.getAnnounceCall()) btn_Call.setBackgroundResource(R.drawable.on);
        else btn_Call.setBackgroundResource(R.drawable.off);
        
        if(contact.getAnnounceSMS()) btn_SMS.setBackgroundResource(R.drawable.on);
        else btn_SMS.setBackgroundResource(R.drawable.off);
        
        btn_Call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Flips the flag on the contact and swaps the drawable; e.g. announceCall true
				// becomes false and the button shows off.
				if(contact.getAnnounceCall()){
					contact.setAnnounceCall(false);
					btn_Call.setBackgroundResource(R.drawable.off);
				}else{
					contact.setAnnounceCall(true);
					btn_Call.setBackgroundResource(R.drawable.on);
				}
				
				// Saves first, then redraws the list rows from the adapter's data.
				db.updateContact(contact);
				adapter.notifyDataSetChanged();
				
			}
		});
        
        btn_SMS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same toggle for SMS: announceSMS false becomes true and the button switches to
				// the on drawable.
				if(contact.getAnnounceSMS()){
					contact.setAnnounceSMS(false);
					btn_SMS.setBackgroundResource(R.drawable.off);
				}else{
					contact.setAnnounceSMS(true);
					btn_SMS.setBackgroundResource(R.drawable.on);
				}

				// Stores the SMS flag, then refreshes the list so its SMS label matches.
				db.updateContact(contact);
				adapter.notifyDataSetChanged();
				
			}
		});
        
        
    }
    
    
     
    /**
     * Only access to the delete button, so the caller can attach the delete action and its
     * follow-up.
     */
    public Button getDeleteButton(){
		return btn_Delete;
    	
    }
    
    
    
    
	/**
	 * Black ripple at 30% alpha, with a short 100 ms ripple, 350 ms fade and the click delayed
	 * until the ripple ends.
	 */
	private void ApplyMaterialEffect(View anyView){
		
		MaterialRippleLayout.on(anyView)
		.rippleColor(0xFF000000)
		.rippleOverlay(true)
		.rippleDiameterDp(10)
		.rippleHover(true)
		.rippleDelayClick(true)
		.rippleFadeDuration(350)
		.rippleDuration(100)
		.rippleAlpha(0.3f)
		.ripplePersistent(false)
		.create();
	}

}
