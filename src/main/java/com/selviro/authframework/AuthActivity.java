/*
 * Collects email, name and phone, requires email and name, and asks SignInService to sign in with
 * the email alone. On success it shows a Success toast, returns RESULT_OK with the service's id
 * token and user id plus the typed fields, and finishes. On failure it shows the service's message
 * in a Failed toast and stays open so the user can retry.
 */
package com.selviro.authframework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.selviro.authframework.toast.Failed;
import com.selviro.authframework.toast.Info;
import com.selviro.authframework.toast.Success;

import standin.SignInService;

/**
 * Sign-in screen, started for result. RESULT_OK carries idToken, userId, userName, userEmail,
 * userPhone and playerName.
 */
public class AuthActivity extends AppCompatActivity {

    private EditText emailText;
    private EditText nameText;
    private EditText phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        emailText = findViewById(R.id.email);
        nameText = findViewById(R.id.name);
        phoneText = findViewById(R.id.phone);
    }

    public void signInClicked(View view) {
        // Trimmed first, so a field of spaces counts as empty; phone is never checked and an empty
        // one goes back as "".
        final String email = emailText.getText().toString().trim();
        final String name = nameText.getText().toString().trim();
        final String phone = phoneText.getText().toString().trim();
        // Stops before the service is called, so a missing name never reaches the network and the
        // screen does not finish.
        if (email.isEmpty() || name.isEmpty()) {
            new Failed(this, "Enter your email and name");
            return;
        }
        new Info(this, "Signing in...");
        // Only the email goes to the service; name and phone are just echoed back in the result.
        SignInService.signIn(email, new SignInService.Callback() {
            @Override
            public void onSuccess(String userId, String idToken) {
                new Success(AuthActivity.this, "Signed in as " + name);
                Intent data = new Intent();
                data.putExtra("idToken", idToken);
                data.putExtra("userId", userId);
                data.putExtra("userName", name);
                data.putExtra("userEmail", email);
                data.putExtra("userPhone", phone);
                // playerName carries the same typed name as userName.
                data.putExtra("playerName", name);
                // The result must be set before finish() so the caller's onActivityResult receives
                // it.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(String message) {
                new Failed(AuthActivity.this, message);
            }
        });
    }
}
