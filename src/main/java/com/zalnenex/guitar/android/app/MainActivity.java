/*
 * Sets up the main screen: it registers itself and the context in Global, creates the Facebook
 * callback manager and the Google sign-in client, binds the Play billing service, and builds a
 * three-item bottom bar whose selection swaps the fragment in frame_container. Each resource is
 * held over a matched pair of lifecycle calls: the billing binding from onCreate to onDestroy, the
 * handler thread and the pool callback from onStart to onStop, and the connectivity receiver from
 * onResume to onPause. A Google sign-in result is written to Global and to the preferences, then a
 * task is queued on the thread pool; other activity results are handed to the fragments.
 * showDialog and dismissDialog keep at most one spinner open.
 */
package com.zalnenex.guitar.android.app;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.vending.billing.IInAppBillingService;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalnenex.guitar.android.app.Home_Part.HomeFragment;
import com.zalnenex.guitar.android.app.Me_part.MeFragment;
import com.zalnenex.guitar.android.app.Menu_Part.MenuShopTabLayoutFragment;
import com.zalnenex.guitar.android.app.Network.ConnectivityReceiver;
import com.zalnenex.guitar.android.app.Util_Async_Core.UiThreadCallback;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_HandlerThread.CustomHandlerThread;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomCallable;
import com.zalnenex.guitar.android.app.Util_Async_Core.Util_ThreadPool.CustomThreadPoolManager;
import com.zalnenex.guitar.android.app.util.SpinnerDialogFragment;

/**
 * Main screen: a bottom bar with Home (item 0), Me (item 1) and Shop (item 2, the index the home
 * rows select) over R.id.frame_container. Owns the handler thread and the thread pool callback
 * while it is started, and keeps Global's network state while it is resumed.
 */
public class MainActivity extends AppCompatActivity implements UiThreadCallback, ConnectivityReceiver.ConnectivityReceiverListener {
    public String TAG = "MainActivity";
    /**
     * Request code that singles out the sign-in result in onActivityResult; every other code goes
     * to the fragments.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Position of Me in the bar, used both for the tab switch and for the badge.
     */
    private static final int ITEM_ME = 1;

    public AHBottomNavigation bottomNavigation;
    public CustomHandlerThread mHandlerThread;
    public Global.UiHandler mUiHandler;
    public CustomThreadPoolManager mCustomThreadPoolManager;
    /**
     * Set by showDialog and cleared by dismissDialog; a second showDialog while it is set does
     * nothing.
     */
    public SpinnerDialogFragment spinnerDialogFragment = null;
    /**
     * Registered only while the activity is resumed, so Global's connection state is updated only
     * in that time.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /** The Play Store's billing service, which restore asks for the owned subscriptions and lessons. */
    private final ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is kept in Global while bound and set back to null on disconnect.
            Global.getInstance().setmService(IInAppBillingService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Global.getInstance().setmService(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.getInstance().appContext = getApplicationContext();
        Global.getInstance().mainActivity = this;
        setContentView(R.layout.activity_main);
        // The fragments draw their own title bars; ArtistFragment hides the bar the same way.
        getSupportActionBar().hide();

        Global.getInstance().callbackManager = CallbackManager.Factory.create();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        Global.getInstance().mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        // Binds to the Play Store package by name; the matching unbindService is in onDestroy.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billingConnection, BIND_AUTO_CREATE);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.tab_home), R.drawable.tab_home));
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.tab_me), R.drawable.tab_me));
        bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.tab_shop), R.drawable.tab_shop));
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                FragmentManager fm = getSupportFragmentManager();
                // Pending transactions run first, so the check below also sees a shop page that
                // the home rows have just committed.
                fm.executePendingTransactions();
                // The home rows put a shop page on a chosen tab themselves, then select item 2.
                if (position == 2 && fm.findFragmentById(R.id.frame_container) instanceof MenuShopTabLayoutFragment)
                    return true;
                // Empties the whole back stack and clears the back flag with it, so every tab
                // starts from its root fragment.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Global.getInstance().backPressCheckMainActivity = false;
                Fragment fragment;
                if (position == 0)
                    fragment = new HomeFragment();
                else if (position == ITEM_ME)
                    fragment = new MeFragment();
                else
                    fragment = new MenuShopTabLayoutFragment();
                // replace without addToBackStack, so switching tabs adds nothing for back to undo.
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                return true;
            }
        });

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start because onStop stops the thread; the thread pool is a shared
        // instance whose UI callback is pointed at this activity.
        mUiHandler = new Global.UiHandler(Looper.getMainLooper());
        mHandlerThread = new CustomHandlerThread("HandlerThread");
        mHandlerThread.setUiThreadCallback(this);
        mHandlerThread.start();
        mCustomThreadPoolManager = CustomThreadPoolManager.getsInstance();
        mCustomThreadPoolManager.setUiThreadCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered at every resume and unregistered at every pause, so the two calls stay
        // balanced.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Global.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Global.getInstance().setIsConnected(isConnected);
    }

    @Override
    protected void onStop() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread.interrupt();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unbindService(billingConnection);
        super.onDestroy();
    }

    @Override
    public void publishToUiThread(Message msg) {
        if (mUiHandler != null) {
            mUiHandler.sendMessage(msg);
        }
    }

    /**
     * The pages opened over a tab set backPressCheckMainActivity; back takes them off one by one.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the count read just after it still includes the entry
        // being popped: with one entry left, that press pops it and clears the flag; with two, the
        // flag stays set until the next press.
        if (Global.getInstance().backPressCheckMainActivity && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            if (fm.getBackStackEntryCount() == 1)
                Global.getInstance().backPressCheckMainActivity = false;
        } else {
            // Without the flag, or with an empty stack, the default back handling runs.
            super.onBackPressed();
        }
    }

    /** The Me tab's badge; "0" clears it. */
    public void createNotificationBottomBar(String notification) {
        // For example "3" shows 3 on the Me item, and "0" shows an empty badge.
        bottomNavigation.setNotification(notification.contentEquals("0") ? "" : notification, ITEM_ME);
    }

    public void mailSupport() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@lessons-app.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android Support V2");
        // Without a mail app the intent cannot start, and the failure is only logged.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no mail app: " + e.toString());
        }
    }

    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(Global.getInstance().mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Only results with the sign-in request code reach here.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d(TAG, "sign in: " + result.isSuccess());
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                Global global = Global.getInstance();
                global.mail = account.getEmail();
                // mailMd5 is computed from the fresh mail before any of the values are saved.
                global.mailMd5 = global.MD5(global.mail);
                global.name = account.getDisplayName();
                global.gp_id = account.getId();
                // The account can have no photo, and null is then stored.
                global.userPhoto = account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
                // Saved to the preferences so the account fields outlive the process; apply writes
                // in the background.
                SharedPreferences.Editor editor = global.getPreferences().edit();
                editor.putString("mail", global.mail);
                editor.putString("name", global.name);
                editor.putString("gp_id", global.gp_id);
                editor.putString("userPhoto", global.userPhoto);
                editor.apply();
                // The task is queued on the shared pool, whose UI callback onStart pointed at this
                // activity.
                CustomCallable customCallable = new CustomCallable("MainActivity", 4);
                customCallable.setCustomThreadPoolManager(mCustomThreadPoolManager);
                mCustomThreadPoolManager.addCallable(customCallable);
            }
        } else {
            // Every other request code is passed to each fragment the support fragment manager
            // holds.
            for (Fragment fragment : getSupportFragmentManager().getFragments())
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showDialog() {
        if (spinnerDialogFragment != null)
            return;
        spinnerDialogFragment = SpinnerDialogFragment.newInstance();
        spinnerDialogFragment.setActivity(this);
        // Shown with the platform fragment manager, not the support one.
        spinnerDialogFragment.show(getFragmentManager(), "dialog");
    }

    public void dismissDialog() {
        if (spinnerDialogFragment == null)
            return;
        // Any exception from dismiss is caught, and the field is cleared regardless, so the next
        // showDialog can open a new spinner.
        try {
            spinnerDialogFragment.dismiss();
        } catch (Exception e) {
        }
        spinnerDialogFragment = null;
    }
}
