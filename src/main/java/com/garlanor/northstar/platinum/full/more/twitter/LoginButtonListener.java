/*
 * Handles the login button of TwitterLoginDialog, working entirely through the dialog's shared
 * fields. It wipes the stored preferences and reads and trims both fields. Only when both are
 * non-empty does it build a new a.a.f from them and call a() on it. pending is set after that call
 * returns and cleared when an a.a.o is thrown. pending then decides between showing the dialog
 * from createDialog and showing a toast. The trimmed username is stored under uName when
 * rememberMe is checked.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Listens for clicks on the login button of {@link TwitterLoginDialog}.
 *
 */
final class LoginButtonListener implements View.OnClickListener {
	/** The calling instance of {@link TwitterLoginDialog}. */
	private TwitterLoginDialog loginDialog;
	/** User enters Twitter username here. */
	private EditText usernameField;
	/** User enters Twitter password here. */
	private EditText passwordField;
	
	/**
	 * The only constructor for <code>LoginButtonListener</code>.
	 * 
	 * @param loginDialog The calling instance of {@link TwitterLoginDialog}.
	 * @param usernameField User enters Twitter username here.
	 * @param passwordField User enters Twitter password here.
	 */
	LoginButtonListener(TwitterLoginDialog loginDialog,
			EditText usernameField, EditText passwordField) {
		this.loginDialog = loginDialog;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(View v) {
		// Login the user.
		this.loginDialog.prefsEditor = this.loginDialog.prefsEditor.clear();
		this.loginDialog.prefsEditor.commit();

		// Trimming means a password made only of spaces counts as empty and blocks the attempt;
		// leading and trailing spaces of any password are dropped as well.
		this.loginDialog.username = this.usernameField.getText().toString().trim();
		this.loginDialog.password = this.passwordField.getText().toString().trim();

		// Only try to log in when both fields are filled in.
		if (this.loginDialog.username.length() != 0 && this.loginDialog.password.length() != 0) {
			try {
				this.loginDialog.twitterApi = new a.a.f(
						this.loginDialog.username, this.loginDialog.password);
				this.loginDialog.twitterApi.a();
				this.loginDialog.pending = true;
			} catch (a.a.o e) {
				this.loginDialog.pending = false;
				e.printStackTrace();
			}
		}

		if (this.loginDialog.pending) {
			// A successful login leads to the dialog from createDialog; otherwise the
			// login_message toast is shown.
			this.loginDialog.createDialog().show();
		}
		else {
			Toast.makeText(this.loginDialog.context,
					this.loginDialog.context.getString(R.string.login_message),
					Toast.LENGTH_LONG).show();
		}

		// Save the username (never the password) on user's phone if user
		// checked the "remember me" button.
		if (this.loginDialog.rememberMe.isChecked()) {
			// The commit after clear already ran, so this second commit writes only the uName
			// entry.
			this.loginDialog.prefsEditor.putString("uName",
					this.loginDialog.username);
			this.loginDialog.prefsEditor.commit();
		}
	}
}
