/*
 * Runs the landing screen shown before sign-in. It loads a remote background image, optionally
 * plays welcome audio and shows a welcome message passed as intent extras, and offers buttons for
 * a video, support chat, an audio toggle and getting started. Getting started launches a
 * FirebaseUI sign-in with request code 123; onActivityResult passes a successful result to
 * handleSignInResult, which loads and merges the user's Firestore record before
 * checkBusinessAndNavigate routes through AppState.navigationListener depending on whether the
 * user has any business. Alongside this, onCreate asks an IP lookup endpoint for the country and
 * stores its settings locally. The MediaPlayer is paused in onPause and released in onDestroy, and
 * the auth state listener is attached only between onStart and onStop.
 */
package com.eldevio.pos.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.amplitude.api.Amplitude;
import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.ApiClient;
import com.eldevio.pos.common.helper.ApiInterface;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.SyneVikGo;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Basic;
import com.eldevio.pos.common.model.CountryCodes;
import com.eldevio.pos.common.model.Users;
import com.eldevio.pos.base.ColorRes;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandingBaseActivity extends SalesSyncActivity {

    /**
     * Created in onCreate and shared by the welcome audio, the toggle button and the lifecycle
     * methods. It is set to null after release in onDestroy, which the null checks in onPause and
     * onDestroy account for.
     */
    MediaPlayer mediaPlayer;
    String backgroundUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/landing%2Fothers%2Flanding_bg.png?alt=media&token=YOUR_STORAGE_TOKEN";
    /**
     * Keys of the intent extras read for the video link, the audio source and the welcome text;
     * when an extra is missing, its feature does nothing.
     */
    String quickVideoExtra = "quick_video";
    String welcomeAudioExtra = "welcome_audio";
    String welcomeMessageExtra = "welcome_message";
    /**
     * Drives the audio toggle: a tap while it is false pauses the player and shows the paused
     * icon, a tap while it is true starts the player, and each tap flips it. It starts false, so
     * the first tap pauses the welcome audio.
     */
    boolean musicPlaying = false;
    private FirebaseAuth auth;
    /**
     * Only logs sign-in and sign-out; it is added in onStart and removed in onStop.
     */
    private FirebaseAuth.AuthStateListener authStateListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_landing);
        mediaPlayer = new MediaPlayer();
        auth = FirebaseAuth.getInstance();
        Date curDate = new Date();
        long ts = curDate.getTime();

        // Glide fetches the background image from the storage URL asynchronously and places it in
        // the landing background view.
        Glide.with( this ).load(backgroundUrl).into(((ImageView)findViewById(IdRes.landing_background)));

        if( getIntent().getStringExtra(welcomeAudioExtra) != null){
            playWelcomeAudio();
        }
        TextView textView = findViewById(IdRes.welcome_text);
        // Selecting the view lets a marquee scroll run if the layout enables one. setMarqueeSpeed
        // then sets it to 30 pixels per second, and any failure keeps the default speed.
        textView.setSelected(true);
        try {
            setMarqueeSpeed(textView, 30f);
        } catch (Exception e){}

        // Reacts to auth changes only by logging the uid on sign-in or a sign-out notice.
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d("", "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d("", "onAuthStateChanged:signed_out");
                }
            }
        };

        // The welcome extra replaces whatever text the layout gave the view.
        if( getIntent().getStringExtra(welcomeMessageExtra) != null){
            textView.setText(getIntent().getStringExtra(welcomeMessageExtra));
        }

        findViewById(IdRes.btn_watch_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link from the extra in whichever app handles ACTION_VIEW for it;
                // without the extra the tap does nothing.
                if( getIntent().getStringExtra(quickVideoExtra) != null){
                    Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( getIntent().getStringExtra(quickVideoExtra)));
                    startActivity( browserIntent );
                }
            }
        });

        findViewById(IdRes.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a help event for the Landing screen before opening the chat through
                // SyneVikGo.
                Constant.addEventMultiple("help", "screen", "Landing", "view", "web_button", null, null);
                SyneVikGo.showChats(LandingBaseActivity.this, "screen", "Landing");
            }
        });


        findViewById(IdRes.btn_get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetStarted();
            }
        });

        findViewById(IdRes.btn_audio_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the player follow the flag's current value, and only then is the
                // flag flipped.
                if(musicPlaying){
                    ((ImageView) findViewById(IdRes.audio_icon)).setImageResource(ColorRes.ic_audio_playing);
                    mediaPlayer.start();
                } else {
                    ((ImageView) findViewById(IdRes.audio_icon)).setImageResource(ColorRes.ic_audio_paused);
                    mediaPlayer.pause();
                }
                musicPlaying = !musicPlaying;
            }
        });

        // Asks the Retrofit API for the country matching the device's IP address. On a response it
        // saves the name, dial code, code, currency symbol and currency; a null body or any other
        // exception is swallowed, and a failed call is ignored, so the stored country settings
        // stay as they were.
        ApiClient.getClient().create(ApiInterface.class).getCountryByIP().enqueue(new Callback<CountryCodes>() {
            @Override
            public void onResponse(Call<CountryCodes> call, Response<CountryCodes> response) {
                try {
                    CountryCodes codes = response.body();
                    LocalSave.saveCountrySettings(getApplicationContext(), codes.getName(), codes.getDial_code(), codes.getCode(), codes.getCurrencySymbol(), codes.getCurrency());
                } catch (Exception e){}
            }

            @Override
            public void onFailure(Call<CountryCodes> call, Throwable t) {
            }
        });
    }

    /**
     * Launches the sign-in activity first, then records the click in both analytics calls.
     */
    private void onGetStarted() {
        startSignIn();
        Constant.addEvent("getStarted", "type", "clicked");
        Amplitude.getInstance().logEvent("getStarted");
    }

    /**
     * Needs a signed-in user, since it reads that user's business subcollection. A successful read
     * marks setup as successful whatever the count. One or more business documents lead to the
     * business list and none lead to the home base; the count is also logged, so two businesses
     * log "2".
     */
    private void checkBusinessAndNavigate(){
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("business")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        LocalSave.saveSetupSucessful(getApplicationContext(), true);
                        if (queryDocumentSnapshots.size() > 0) {
                            AppState.navigationListener.callBusinessList(LandingBaseActivity.this);
                            Constant.addEvent("hasBusiness", "autoCall", "" + queryDocumentSnapshots.size());
                        } else {
                            Constant.addEvent("noBusiness", "autoCall", "no Business");
                            AppState.navigationListener.intentHomeBase(LandingBaseActivity.this);
                        }
                    }

                });
    }

    /**
     * Hides the start button so sign-in cannot be launched again while the user record is loaded;
     * a failed read or write shows it again.
     */
    private void handleSignInResult( Intent data ) {
        findViewById(IdRes.btn_get_started).setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), StringRes.sign_in_progress, Toast.LENGTH_LONG).show();
        // The IdP response is kept for the email it carries, and the user document is read by the
        // Firebase uid of the user who just signed in.
        IdpResponse idpResponse = IdpResponse.fromResultIntent(data);
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        final Users usr;
                        // An existing document is mapped to Users and logged as a returning user;
                        // a missing one becomes a new Users whose creation time is set by setcAt
                        // and is logged as a registration.
                        if (  documentSnapshot.exists() ){
                            usr = documentSnapshot.toObject(Users.class);
                            Analytics.logAuth(true, LandingBaseActivity.this);
                            Constant.addEvent("Registration", "type", "old");
                        } else {
                            usr = new Users();
                            usr.setcAt();
                            Analytics.logAuth(false, LandingBaseActivity.this);
                            Constant.addEvent("Registration", "type", "true");
                        }
                        Constant.addSession("Auth", "google");
                        // Both paths then get the owner id from Reff.getUserId, the email from the
                        // sign-in provider and an update time from setuAt; if the display-name
                        // lookup throws, the name stays unset.
                        usr.setoId( Reff.getUserId( getApplicationContext() ) );
                        usr.setEmail( idpResponse.getEmail() );
                        usr.setuAt();
                        try {
                            usr.setName(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                        } catch (Exception e){}
                        // The basic configuration document is fetched and saved locally
                        // independently of the user write. A failure there is only printed and
                        // does not hold up navigation.
                        Reff.config_basic.get().addOnSuccessListener(
                                new OnSuccessListener<DocumentSnapshot>() {
                                    @Override
                                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                                        LocalSave.saveBasic( getApplicationContext(), documentSnapshot.toObject(Basic.class));
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Exception config_basic "+e);
                            }
                        }
                        );
                        // The write goes to the document named by Reff.getUserId and merges
                        // usr.child, so fields already stored but absent from it are kept.
                        Reff.users.document(Reff.getUserId( getApplicationContext()) )
                                .set(usr.child, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Snackbar.make(findViewById(IdRes.root_layout), StringRes.sign_in_saved, Snackbar.LENGTH_SHORT).show();
                                // Routing happens only after the user record is saved; if the
                                // write fails the start button shows again.
                                checkBusinessAndNavigate();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                findViewById(IdRes.btn_get_started).setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        findViewById(IdRes.btn_get_started).setVisibility(View.VISIBLE);
                    }
                });

    }

    private void playWelcomeAudio() {
                // Starts only when the player is not already playing. prepare runs synchronously,
                // so onCreate waits until the source at the extra's path or URL is ready; an
                // IOException is printed and no audio plays.
                if (!mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.setDataSource(
                                getIntent().getStringExtra(welcomeAudioExtra));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        } catch(IOException e){
                            e.printStackTrace();
                        }
                    }
    }

    /**
     * Changes the scroll speed by reflection on the private mMarquee field declared on TextView;
     * for an AppCompatTextView the lookup moves one class up to reach it. The marquee object
     * exists only once scrolling has been set up, so a null leaves the speed unchanged. From
     * Lollipop on the speed field is mPixelsPerSecond, and earlier it is mScrollUnit. Any
     * reflection failure is printed and ignored, and a null view does nothing.
     */
    public static void setMarqueeSpeed( TextView mTextView, float pixelsPerSec )
    {
        if( mTextView != null )
        {
            try
            {
                // support both TextView and AppCompatTextView as parent class
                Field f_marquee;
                if( mTextView instanceof AppCompatTextView){
                    f_marquee = mTextView.getClass().getSuperclass().getDeclaredField( "mMarquee" );
                } else {
                    f_marquee = mTextView.getClass().getDeclaredField( "mMarquee" );
                }

                if( f_marquee != null )
                {
                    f_marquee.setAccessible( true );
                    Object o_marquee = f_marquee.get( mTextView );
                    if( o_marquee != null )
                    {
                        final String mScrollUnitName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "mPixelsPerSecond" : "mScrollUnit";
                        Field f_pxperSec = o_marquee.getClass().getDeclaredField( mScrollUnitName );
                        f_pxperSec.setAccessible( true );
                        f_pxperSec.setFloat( o_marquee, pixelsPerSec );
                    }
                }
            }

            catch( final Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the message only when some view has focus to anchor the Snackbar; otherwise nothing is
     * displayed.
     */
    private void showMessage( int msg ) {
        if( getCurrentFocus() != null ) {
            Snackbar.make( getCurrentFocus(), msg, Snackbar.LENGTH_LONG ).show();
        }
    }

    /**
     * Offers Google and email sign-in with the app logo and terms links, and turns off Smart Lock
     * credential saving while keeping hint selection. The flow starts with request code 123, which
     * onActivityResult checks.
     */
    public void startSignIn() {
        final AuthUI.SignInIntentBuilder builder = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setLogo(ColorRes.sign_in_logo);

        builder.setAvailableProviders( Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.EmailBuilder().build()
                ) );

        builder.setTosAndPrivacyPolicyUrls( "https://www.vendor.example/tandc", "https://www.vendor.example/privacypolicy" );
        builder.setIsSmartLockEnabled( false, true );
        startActivityForResult(builder.build(), 123);
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // Only results for the sign-in request are handled.
            final IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == Activity.RESULT_OK) {
                // Successfully signed in
                Snackbar.make( findViewById(IdRes.root_layout), StringRes.sign_in_success, Snackbar.LENGTH_SHORT).show();
                handleSignInResult(data);
                return;
            } else {
                // A failed result without a response means the user backed out of the sign-in
                // flow.
                if (response == null) {
                    showMessage( StringRes.sign_in_cancelled );
                    return;
                }
                // error code 1: no network
                if( response.getError().getErrorCode() == 1) {
                    showMessage( StringRes.sign_in_no_network );
                    return;
                }

                // Any other error is reported to crash logging, shown with its localized message
                // and written to the log.
                CrashlyticsReff.logException( response.getError());
                Snackbar.make( findViewById(IdRes.root_layout),  getString( StringRes.sign_in_error ) +" "+ response.getError().getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                Log.e("", "Sign-in error: ", response.getError());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener runs only while the activity is
        // started.
        auth.addAuthStateListener(authStateListener);
        System.out.println("**onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("**onStop");
        if (authStateListener != null) {
            auth.removeAuthStateListener(authStateListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the audio when the screen leaves the foreground.
        if( mediaPlayer != null ) mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( mediaPlayer != null ) {
            // Releases the player's resources and clears the field so that no later call touches a
            // released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
