package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * is a simple gui for twitter dialog
 */
public final class TwitterLoginDialog extends Dialog implements
		View.OnClickListener {

	
	Context context;
	
	boolean pending = false;
	
	String username,password;
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;

	a.a.f twitterApi;
	
	CheckBox rememberMe;
	/*
	 * constructor to load context
	 * */
	public TwitterLoginDialog(Context context) {
		// Kept because the layouts and preferences below are resolved from this context.
		super(context);
		this.context = context;
	}
	
	/*
	 * method to create dialog
	 * */
	protected final Dialog createDialog() {
	    View statusView = LayoutInflater.from(context).inflate(R.layout.name, null); 

	    return new AlertDialog.Builder(context)
	    .setTitle(context.getString(R.string.twitter))
	    .setMessage(context.getString(R.string.what_doing))
	    .setView(statusView)
	    .setPositiveButton(R.string.submit, 
	                       new UsernameDialogListener(this, statusView))
	    .setNegativeButton(context.getString(R.string.cancel), 
	    				   new DismissDialogListener(this)).create();
	}
	
	@Override
	public final void onClick(View v) {
		
	}
	
	/*
	 * on create dialog method
	 * */
	@Override
	protected final void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same file supplies the saved user name below.
		prefs = context.getSharedPreferences("twitterPrefFile", Context.MODE_PRIVATE); 
		prefsEditor = prefs.edit();
		setContentView(R.layout.login_twitter);
		// These locals shadow the String fields of the same name.
		final EditText username = (EditText)findViewById(R.id.username);
		final EditText password = (EditText)findViewById(R.id.password);
		Button login = (Button)findViewById(R.id.signup);
		rememberMe = (CheckBox)findViewById(R.id.remember_me);
		// Remember me starts checked every time the dialog is created.
		rememberMe.setChecked(true);
		login.setOnClickListener(new LoginButtonListener(this, username, password));
		
		// A missing key falls back to empty text, so a first launch shows a blank field.
		if (prefs != null) {
			username.setText(prefs.getString("uName", ""));
		}
		
	}

}
