package com.eldevio.pos.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.pos.R;
import com.eldevio.pos.base.callback.StringResultListener;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Transaction;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Pays a pending transaction of the selected business (the SMS top-up of the More tab): "id" names
 * the transaction under business/{bid}/transactions, "type" what it buys ("sms"). The screen shows
 * the plan and its amount and follows the transaction's status; Pay hands the transaction to the
 * payment callable (FirebaseFunctionsReff.processSMS), which records the outcome in the
 * transaction: "success" credits the top-up and closes the screen, "failed" lets the user try
 * again.
 */
public class PaymentActivity extends AppCompatActivity {

    private String transactionId;
    private ListenerRegistration registration;
    private TextView statusText;
    private Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_home);
        transactionId = getIntent().getStringExtra("id");
        statusText = findViewById(R.id.paymentStatusText);
        payButton = findViewById(R.id.paymentPayButton);
        findViewById(R.id.paymentCloseButton).setOnClickListener(v -> finish());
        payButton.setOnClickListener(v -> pay());
        String businessId = LocalSave.getSelectedBusinessId(this);
        if (transactionId == null || businessId == null) {
            finish();
            return;
        }
        registration = Reff.getBusinessTransactions(businessId).document(transactionId)
                .addSnapshotListener((snapshot, error) -> {
                    if (snapshot != null && snapshot.exists()) {
                        show(snapshot.toObject(Transaction.class));
                    }
                });
    }

    private void show(Transaction transaction) {
        String note = null;
        if (transaction.getDetails() != null && !transaction.getDetails().isEmpty()
                && transaction.getDetails().get(0).get("note") != null) {
            note = transaction.getDetails().get(0).get("note").toString();
        }
        ((TextView) findViewById(R.id.paymentPlanText)).setText(note != null ? note : transaction.getType());
        ((TextView) findViewById(R.id.paymentAmountText)).setText(LocalSave.getcurrency(this)
                + new DecimalFormat(LocalSave.getNumberSystem(this)).format(transaction.getAmount()));
        String status = transaction.getStatus() != null ? transaction.getStatus() : "pending";
        if (status.equalsIgnoreCase("success")) {
            Toast.makeText(this, R.string.home_payment_done, Toast.LENGTH_LONG).show();
            finish();
        } else if (status.equalsIgnoreCase("failed")) {
            statusText.setText(R.string.home_payment_failed);
            payButton.setEnabled(true);
        } else {
            statusText.setText(R.string.home_payment_pending);
        }
    }

    private void pay() {
        payButton.setEnabled(false);
        statusText.setText(R.string.home_payment_processing);
        Map<String, Object> data = new HashMap<>();
        data.put("id", transactionId);
        data.put("bId", LocalSave.getSelectedBusinessId(this));
        data.put("type", getIntent().getStringExtra("type"));
        // The outcome comes back through the transaction's status, which the screen follows.
        FirebaseFunctionsReff.processSMS(data, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail() {
                statusText.setText(R.string.home_payment_failed);
                payButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (registration != null) {
            registration.remove();
        }
        super.onDestroy();
    }
}
