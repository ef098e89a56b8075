/*
 * Shows a full-screen translucent dialog with a title and an editable field prefilled with a count
 * string, and passes the field's current text to an OnReceiveResponse listener when OK is pressed.
 * onCreate builds the views; show and dismiss play enter and exit animations on the content and
 * root views. dismiss closes the window only after the content animation ends. setListener must be
 * called before the button is pressed, because the click handler calls the listener directly.
 */
package com.brivivio.call.and.sms.announcer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivio.call.and.sms.announcer.R;
import com.brivivio.call.and.sms.announcer.interfaces.OnReceiveResponse;
import com.balysv.materialripple.MaterialRippleLayout;

public class DialogCallerId extends Dialog{

	private Context context;
	private String title;
	private String numberofcallingcount;
	private RelativeLayout view;
	private RelativeLayout backView;
	private OnReceiveResponse listener;
	private Button buttonAccept;
	private TextView titleTextView;
	
	public DialogCallerId(Context context,String title,String numberofcallingcount) {
		super(context, android.R.style.Theme_Translucent);
		this.context = context;
		this.title = title;
		this.numberofcallingcount = numberofcallingcount;
	}
	
	public void setListener(OnReceiveResponse listener){
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_caller_id_repeating);

		view = findViewById(R.id.contentDialog);
		backView = findViewById(R.id.dialog_rootView);
		titleTextView = findViewById(R.id.title);
		buttonAccept = findViewById(R.id.dialogButtonOK);
		// Final so the click handler below can read it when the button is pressed.
		final EditText editText = findViewById(R.id.textdialogformsg);
	
		titleTextView.setText(title);
		editText.setText(numberofcallingcount);
		
		// Puts the cursor after the prefilled text so typing appends to it.
		editText.setSelection(editText.getText().length());
		ApplyMaterialEffect(buttonAccept);
		

		buttonAccept.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				// Sends the raw text, which may be empty; the dialog does not close itself here,
				// so closing is up to the listener.
				listener.OnReceiveMessage(editText.getText().toString());
			}
		});

	}


	@Override
	public void show() {
		// super.show runs onCreate on first display, so view and backView are assigned before the
		// animations below start.
		super.show();

		Animation animForMainView = AnimationUtils.loadAnimation(context, R.anim.dialog_main_show_amination);
		Animation animForRootView = AnimationUtils.loadAnimation(context, R.anim.dialog_root_show_amin);
		view.startAnimation(animForMainView);
		backView.startAnimation(animForRootView);


	}

	
	
	@Override
	public void dismiss() {
		

		// The window is not closed at once; the hide animations play first and the real close
		// waits for the content animation to end.
		Animation animForMainView = AnimationUtils.loadAnimation(context, R.anim.dialog_main_hide_amination);
		Animation animForRootView = AnimationUtils.loadAnimation(context, R.anim.dialog_root_hide_amin);
		
		//ON MAIN VIEW ANIMATION START/END
		animForMainView.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Posting runs the close after the animation callback returns; super.dismiss skips
				// this override, so the hide animation is not started again.
				view.post(new Runnable() {
					
					@Override
					public void run() {

						DialogCallerId.super.dismiss();
					}
				});
				
			}
		});
		
		
		view.startAnimation(animForMainView);
		backView.startAnimation(animForRootView);
		
		
	}
	/**
	 * Black ripple at 30% alpha over the button, 500 ms ripple and 350 ms fade, with the click
	 * held until the ripple ends.
	 */
	private void ApplyMaterialEffect(View anyView){
		
		MaterialRippleLayout.on(anyView)
		.rippleColor(0xFF000000)
		.rippleOverlay(true)
		.rippleDiameterDp(10)
		.rippleHover(true)
		.rippleDelayClick(true)
		.rippleFadeDuration(350)
		.rippleDuration(500)
		.rippleAlpha(0.3f)
		.ripplePersistent(false)
		.create();
	}

}
