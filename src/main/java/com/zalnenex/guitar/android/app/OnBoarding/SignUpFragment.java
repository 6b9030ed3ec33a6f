/*
 * Builds the e-mail form in one of two modes taken from its arguments, with the labels and name
 * field set by mode. The switch button flips the mode in LogInActivity and has it put a new form
 * in place. The send button copies the fields into Global and the preferences, then queues the
 * login job on the shared thread pool.
 */
package com.zalnenex.guitar.android.app.OnBoarding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnenex.guitar.android.app.Global;
import com.zalnenex.guitar.android.app.R;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;

/**
 * E-mail form of LogInActivity. With the argument createAccount it registers a new account
 * (job "LogInActivity" 1), without it it logs in (job "LogInActivity" 2).
 */
public class SignUpFragment extends Fragment {
    private String TAG = "SignUpFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sign_up_fragment, container, false);
        // The arguments must be set, as LogInActivity.backFragmentForLogin does; without them this
        // throws.
        final boolean createAccount = getArguments().getBoolean("createAccount");

        TextView title = (TextView) rootView.findViewById(R.id.sign_up_title);
        final EditText nameText = (EditText) rootView.findViewById(R.id.sign_up_name);
        final EditText mailText = (EditText) rootView.findViewById(R.id.sign_up_mail);
        final EditText passwordText = (EditText) rootView.findViewById(R.id.sign_up_password);
        Button send = (Button) rootView.findViewById(R.id.sign_up_button);
        Button switchMode = (Button) rootView.findViewById(R.id.sign_up_switch);

        title.setText(createAccount ? R.string.sign_up_create_title : R.string.sign_up_login_title);
        send.setText(createAccount ? R.string.sign_up_create_button : R.string.sign_up_login_button);
        switchMode.setText(createAccount ? R.string.sign_up_to_login : R.string.sign_up_to_create);
        nameText.setVisibility(createAccount ? View.VISIBLE : View.GONE);

        switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createAccount is fixed for this form, so switching replaces the fragment instead
                // of relabelling it.
                Global.getInstance().logInActivity.setCreateAccount(!createAccount);
                Global.getInstance().logInActivity.backFragmentForLogin();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global global = Global.getInstance();
                // Global gets the values before the job is queued, so they are in place whenever
                // the job runs.
                global.mail = mailText.getText().toString();
                global.mailMd5 = global.MD5(global.mail);
                global.password = passwordText.getText().toString();
                SharedPreferences.Editor editor = global.getPreferences().edit();
                editor.putString("mailC", global.mail);
                editor.putString("passwordC", global.password);
                // Only a new account stores a name; a login keeps whatever usernameC was saved
                // before.
                if (createAccount) {
                    global.name = nameText.getText().toString();
                    editor.putString("usernameC", global.name);
                }
                // apply writes in the background; the saved mailC, passwordC and usernameC are
                // read back by SplachScreenActivity.readSavedLogin on a later launch.
                editor.apply();
                Log.d(TAG, "createAccount: " + createAccount);
                // The pool's addCallable sets itself on the job, and the job's messages go to
                // whichever UiThreadCallback was last set on the pool; each tap queues another
                // job.
                CustomThreadPoolManager.getsInstance().addCallable(new CustomCallable("LogInActivity", createAccount ? 1 : 2));
            }
        });
        return rootView;
    }
}
