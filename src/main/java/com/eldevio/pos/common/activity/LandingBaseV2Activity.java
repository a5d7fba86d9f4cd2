/*
 * Landing screen that shows an onboarding pager, can play a welcome audio clip named in the
 * intent, and starts Firebase UI sign-in from two buttons. Both sign-in paths return to
 * onActivityResult with request code 123. On success, saveSignedInUser reads the user's Firestore
 * document, records a login or a signup, merges the user record, and then calls checkBusinessSetup
 * to route the user onward. A country lookup by IP runs once in onCreate and stores its result
 * locally without blocking the screen. The MediaPlayer is created in onCreate, paused in onPause
 * and released in onDestroy.
 */
package com.eldevio.pos.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.amplitude.api.Amplitude;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.base.ColorRes;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.activity.landing.LandingPagerAdapter;
import com.eldevio.pos.common.analytics.AnalyticsService;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.usecase.BusinessAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.ExperimentAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.OnboardingAnalyticsUseCase;
import com.eldevio.pos.common.analytics.usecase.UserAuthAnalyticsUseCase;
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
import com.eldevio.pos.main.viewmodels.UserAuthViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LandingBaseV2Activity extends SalesSyncActivity {

    /**
     * Used only to add and remove the auth listener; the other methods call
     * FirebaseAuth.getInstance() directly.
     */
    private FirebaseAuth firebaseAuth;
    MediaPlayer mediaPlayer;
    /**
     * Starts false, so the first tap on the audio toggle pauses playback and the next tap starts
     * it again.
     */
    boolean audioPlaying = false;
    String salesCounterImageUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/imgInApp%2Fon_boarding%2Foct2020%2FSales%20counter.png?alt=media&token=YOUR_STORAGE_TOKEN";
    String inventoryImageUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/imgInApp%2Fon_boarding%2Foct2020%2FInventory%20management.png?alt=media&token=YOUR_STORAGE_TOKEN";
    String storefrontImageUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/imgInApp%2Fon_boarding%2Foct2020%2Fstorefront.png?alt=media&token=YOUR_STORAGE_TOKEN";
    String analyticsImageUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/imgInApp%2Fon_boarding%2Foct2020%2FAnalytics%26r.png?alt=media&token=YOUR_STORAGE_TOKEN";
    /**
     * Intent extra key; when present, its value is passed to the MediaPlayer as the data source.
     */
    String welcomeAudioExtra = "welcome_audio";
    public List<String> onboardingImages = new ArrayList<>();
    /**
     * Added in onStart and removed in onStop; it only logs whether a user is signed in.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Created through the factory in onCreate; saveSignedInUser reports each login or signup to
     * it.
     */
    private UserAuthViewModel userAuthViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_landing_base_v2);
        onboardingImages.clear();
        onboardingImages.add(salesCounterImageUrl);
        onboardingImages.add(inventoryImageUrl);
        onboardingImages.add(storefrontImageUrl);
        // The list now holds four URLs, so the pager below gets a page count of 4.
        onboardingImages.add(analyticsImageUrl);
        // Must exist before playWelcomeAudio runs below, because that method calls isPlaying on
        // it.
        mediaPlayer = new MediaPlayer();
        AnalyticsService analytics = AmplitudeAnalytics.getAnalytics();
        // ViewModelProvider calls this factory only when it holds no UserAuthViewModel for this
        // activity; after a configuration change it returns the existing instance and does not
        // build a new one.
        userAuthViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new UserAuthViewModel(new UserAuthAnalyticsUseCase(analytics),
                        new OnboardingAnalyticsUseCase(analytics), new BusinessAnalyticsUseCase(analytics),
                        new ExperimentAnalyticsUseCase());
            }
        }).get(UserAuthViewModel.class);

        firebaseAuth = FirebaseAuth.getInstance();
        // Audio plays only when the caller supplied the extra.
        if(getIntent().getStringExtra(welcomeAudioExtra) != null) {
            playWelcomeAudio();
        }


        // The adapter receives only the page count (4), not the URLs themselves.
        LandingPagerAdapter landingPagerAdapter = new LandingPagerAdapter(this, getSupportFragmentManager(),  onboardingImages.size());
        ViewPager landingPager = findViewById(IdRes.view_pager);
        landingPager.setAdapter(landingPagerAdapter);

        mAuthListener = new FirebaseAuth.AuthStateListener() {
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
        // Logs a help event tagged with the Landing screen, then opens the chat.
        findViewById(IdRes.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.addEventMultiple("help", "screen", "Landing", "view", "web_button", null, null);
                SyneVikGo.showChats(LandingBaseV2Activity.this, "screen", "Landing");
            }
        });

        findViewById(IdRes.get_started).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDefaultGetStarted();
            }
        });

        findViewById(IdRes.get_started_providers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProvidersGetStarted();
            }
        });

        findViewById(IdRes.audio_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and playback follow the flag before it is flipped: true shows the on
                // icon and starts playback, false shows the off icon and pauses.
                if(audioPlaying) {
                    ((ImageView)findViewById(IdRes.audio_icon)).setImageResource(ColorRes.ic_audio_on);
                    mediaPlayer.start();
                } else {
                    ((ImageView)findViewById(IdRes.audio_icon)).setImageResource(ColorRes.ic_audio_off);
                    mediaPlayer.pause();
                }
                audioPlaying = !audioPlaying;
            }
        });
        // Runs in the background; nothing on this screen waits for its result.
        loadCountryFromIp();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the player having already been released and cleared in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Called only after the user record is saved. It marks setup as successful locally before
     * branching. One or more documents in the user's business subcollection opens the business
     * list and logs the count, for example "2". None opens home.
     */
    private void checkBusinessSetup() {

        // Needs a signed-in user, because getCurrentUser() is dereferenced directly.
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("business").get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                LocalSave.saveSetupSucessful(getApplicationContext(), true);
                if (queryDocumentSnapshots.size() > 0) {
                    AppState.navigationListener.callBusinessList(LandingBaseV2Activity.this);
                    Constant.addEvent("hasBusiness", "autoCall", queryDocumentSnapshots.size() + "");
                } else {
                    Constant.addEvent("noBusiness", "autoCall", "no Business");
                    AppState.navigationListener.intentHomeBase(LandingBaseV2Activity.this);
                }
            }
        });

    }

    /**
     * Asks the API for the country that matches the device's IP, then stores the name, dial code,
     * code, currency symbol and currency.
     */
    private void loadCountryFromIp() {

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Call<CountryCodes> call = service.getCountryByIP();

        call.enqueue(new retrofit2.Callback<CountryCodes>() {
            @Override
            public void onResponse(Call<CountryCodes> call, Response<CountryCodes> response) {
                // A missing body leaves codes null, so codes.getName() throws before LocalSave is
                // called; the exception is caught here and nothing is stored. Network failures go
                // to onFailure, which does nothing.
                try {
                    CountryCodes codes = response.body();
                    LocalSave.saveCountrySettings(getApplicationContext(),
                            codes.getName(), codes.getDial_code(), codes.getCode(),
                            codes.getCurrencySymbol(), codes.getCurrency());
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(Call<CountryCodes> call, Throwable t) {

            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is attached only while the activity
        // is visible.
        firebaseAuth.addAuthStateListener(mAuthListener);
        System.out.println("**onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        System.out.println("**onStop");
        if (mAuthListener != null) {
            firebaseAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Set to null after release so that onPause skips the player from then on.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }



    /**
     * Sets no providers, so the builder's default provider list applies. Request code 123 is
     * shared with startSignInWithProviders, so onActivityResult handles both the same way.
     */
    public void startSignIn() {
        AuthUI.SignInIntentBuilder builder = AuthUI.getInstance().createSignInIntentBuilder();
        builder.setLogo(ColorRes.logo);
        builder.setTosAndPrivacyPolicyUrls("https://www.vendor.example/tandc", "https://www.vendor.example/privacypolicy");
        // Turns off saving Smart Lock credentials but keeps hint selection on.
        builder.setIsSmartLockEnabled(false, true);
        // Create and launch sign-in intent
        startActivityForResult(
                builder.build(),
                123);
    }

    public void startSignInWithProviders() {
        // Choose authentication providers
        AuthUI.SignInIntentBuilder builder = AuthUI.getInstance().createSignInIntentBuilder();

        builder.setLogo(ColorRes.logo);
        // Offers Google as the only provider.
        builder.setAvailableProviders(Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build()
        ));
        builder.setTosAndPrivacyPolicyUrls("https://www.vendor.example/tandc", "https://www.vendor.example/privacypolicy");
        builder.setIsSmartLockEnabled(false, true);
        // Create and launch sign-in intent
        startActivityForResult(
                builder.build(),
                123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {
            // Null when the sign-in screen returned no result data; the code below treats that as
            // a cancel.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // Successfully signed in
                Snackbar.make((findViewById(IdRes.root_layout)), StringRes.signed_in, Snackbar.LENGTH_SHORT).show();
                // Passes the result intent on, because saveSignedInUser reads the email and
                // provider type from it.
                saveSignedInUser(data);
            } else {
                if (response == null) {
                    // User pressed back button
                    showMessage(StringRes.sign_in_cancelled);
                    return;
                }
                // error code 1: no network
                if (response.getError().getErrorCode() == 1) {
                    showMessage(StringRes.no_internet_connection);
                    return;
                }
                // Any other error is sent to crash logging and shown with its localized message
                // appended to the sign-in error text.
                CrashlyticsReff.logException(response.getError());
                Snackbar.make((findViewById(IdRes.root_layout)), getString(StringRes.sign_in_error) + " " + response.getError().getLocalizedMessage(), Snackbar.LENGTH_LONG).show();

                Log.e("", "Sign-in error: ", response.getError());
            }
        }
    }

    /**
     * Launches sign-in first, then logs getStarted to both the event helper and Amplitude; the two
     * start buttons differ only in which sign-in method they call.
     */
    private void onDefaultGetStarted() {
        startSignIn();
        Constant.addEvent("getStarted", "type", "clicked");
        Amplitude.getInstance().logEvent("getStarted");
    }

    private void onProvidersGetStarted() {
        startSignInWithProviders();
        Constant.addEvent("getStarted", "type", "clicked");
        Amplitude.getInstance().logEvent("getStarted");
    }

    /**
     * When a record exists, this takes the login path; when none exists, it takes the signup path
     * and sets a creation time. Both paths then set the owner id, email, update time and display
     * name before the record is merged into Firestore.
     */
    private void saveSignedInUser(final Intent data) {
        // Both buttons are disabled so a second sign-in cannot start while the save is running.
        // They are enabled again if the save fails.
        findViewById(IdRes.get_started).setEnabled(false);
        findViewById(IdRes.get_started_providers).setEnabled(false);
        Toast.makeText(getApplicationContext(), StringRes.please_wait, Toast.LENGTH_LONG).show();
        IdpResponse response = IdpResponse.fromResultIntent(data);
        // Reads the user document keyed by the signed-in uid; whether it exists decides login or
        // signup.
        Reff.users.document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                final Users updateUser;
                if (documentSnapshot.exists()) {
                    updateUser = documentSnapshot.toObject(Users.class);
                    Analytics.logAuth(true, LandingBaseV2Activity.this);
                    userAuthViewModel.onUserLogin(getApplicationContext(), documentSnapshot.getId(), response.getProviderType());
                    // The registration type is "old" for a returning user and "true" for a new
                    // one.
                    Constant.addEvent("Registration", "type", "old");

                } else {
                    updateUser = new Users();
                    updateUser.setcAt();
                    Analytics.logAuth(false, LandingBaseV2Activity.this);
                    userAuthViewModel.onUserSignup(getApplicationContext(), documentSnapshot.getId(), response.getProviderType());
                    Constant.addEvent("Registration", "type", "true");
                }
                Constant.addSession("Auth", "google");
                // The merge write below goes to the document keyed by this id; SetOptions.merge
                // leaves stored fields that are missing from updateUser.child untouched.
                updateUser.setoId(Reff.getUserId(getApplicationContext()));
                updateUser.setEmail(response.getEmail());
                updateUser.setuAt();
                // Errors while reading the display name are ignored, so a missing name does not
                // stop the save.
                try {
                    updateUser.setName(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                } catch (Exception e) {

                }

                // Runs alongside the user write and is not awaited. Its result only updates the
                // locally saved basic config, and a failure is just printed.
                Reff.config_basic.get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        LocalSave.saveBasic(getApplicationContext(), documentSnapshot.toObject(Basic.class));
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("Exception config_basic " + e);
                    }
                });
                // Navigation starts only after this write succeeds. A failed write enables the
                // buttons again.
                Reff.users.document(Reff.getUserId(getApplicationContext())).set(updateUser.child, SetOptions.merge()).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Snackbar.make((findViewById(IdRes.root_layout)), StringRes.account_saved, Snackbar.LENGTH_SHORT).show();
                        // This is the only place routing starts, and it runs only after the save.
                        checkBusinessSetup();
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed write re-enables both buttons so the user can retry; no message
                        // is shown.
                        enableGetStartedButtons();
                    }
                });

            }
        }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed read of the user document re-enables the buttons in the same way.
                enableGetStartedButtons();
            }
        });
    }

    private void enableGetStartedButtons() {
        findViewById(IdRes.get_started).setEnabled(true);
        findViewById(IdRes.get_started_providers).setEnabled(true);
    }

    /**
     * Does nothing if audio is already playing. prepare() runs synchronously before start(). An
     * IOException is printed, and no audio plays.
     */
    private void playWelcomeAudio() {
        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(getIntent().getStringExtra(welcomeAudioExtra));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows nothing when no view has focus, because the Snackbar needs a view to anchor to.
     */
    private void showMessage(int msg) {
        if (getCurrentFocus() != null) {
            Snackbar.make(getCurrentFocus(), msg, Snackbar.LENGTH_LONG).show();
        }
    }

}
