// Stand-in for FirebaseUI's sign-in screen (not served here): asks for the email and name of a
// local account, signs it in through FirebaseAuth's stand-in and finishes with RESULT_OK and
// the IdpResponse extras. Back leaves it with RESULT_CANCELED and no response.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class KickoffActivity extends Activity {

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";
    static final String PROVIDER_EMAIL = "password";

    private EditText email;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            layout.addView(logoView);
        }

        // The account signed in now, if any, is offered again.
        FirebaseUser last = FirebaseAuth.getInstance().getCurrentUser();
        email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name = new EditText(this);
        name.setHint("Name");
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        if (last != null) {
            email.setText(last.getEmail());
            name.setText(last.getDisplayName());
        }
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }

    private void signIn() {
        String address = email.getText().toString().trim();
        if (!address.contains("@")) {
            email.setError("Enter an email address");
            return;
        }
        String displayName = name.getText().toString().trim();
        List<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        // The account signs in under the first provider offered; with none given, email.
        String provider = providers == null || providers.isEmpty() ? PROVIDER_EMAIL : providers.get(0);
        FirebaseAuth.getInstance().signInLocalAccount(address, displayName.isEmpty() ? null : displayName, provider);
        setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_EMAIL, address)
                .putExtra(IdpResponse.EXTRA_PROVIDER, provider));
        finish();
    }
}
