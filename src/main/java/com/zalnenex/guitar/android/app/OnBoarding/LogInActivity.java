package com.zalnenex.guitar.android.app.OnBoarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;

/**
 * Sign-up and log-in by e-mail: shows SignUpFragment in frame_container_login, creating an account
 * or logging in as createAccount says.
 */
public class LogInActivity extends AppCompatActivity {
    public String TAG = "LogInActivity";
    /**
     * Starts true, so the first form opened creates an account.
     */
    private boolean createAccount = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.getInstance().appContext = getApplicationContext();
        // Kept in Global so SignUpFragment can switch the mode and rebuild the form.
        Global.getInstance().logInActivity = this;
        setContentView(R.layout.activity_login);
        // A recreated activity gets its form back from the fragment manager; replacing it would
        // drop what was typed.
        if (savedInstanceState == null)
            backFragmentForLogin();
    }

    public void setCreateAccount(boolean createAccount) {
        this.createAccount = createAccount;
    }

    /**
     * Puts a fresh form back, in the mode last chosen (the login call ends here when its reply has
     * no message).
     */
    public void backFragmentForLogin() {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putBoolean("createAccount", createAccount);
        fragment.setArguments(args);
        // replace with no back stack entry, so the container holds one form and back does not
        // return to the other mode.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container_login, fragment).commit();
    }
}
