/*
 * Backs the customer profile screen. It passes invoice and due-history paging and customer lookups
 * to its own CustomerProfileRepository, and builds the payment-method list. recordDue turns one
 * change to a customer's balance into two linked records plus a delta, and stores them through the
 * repository in one call. sendDueSms reads such a record to word an SMS, but only while the flag
 * stored by setLoading is true.
 */
package com.eldevio.pos.customer.customerprofile;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.Timestamp;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StateLiveData;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.DueDelta;
import com.eldevio.pos.common.model.DueT;
import com.eldevio.pos.common.model.DueTV3;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.customer.CustomerStrings;

import java.util.ArrayList;
import java.util.List;

public class CustomerProfileViewModel extends AndroidViewModel {
    private CustomerProfileRepository repository;

    public CustomerProfileViewModel(Application application) {
        super(application);
        this.repository = new CustomerProfileRepository(application);
    }

    StateLiveData<List<Invoice>> loadInvoices(String customerId, DocumentSnapshot limitTimestamp, String source, int num) {
        return repository.getInvoicesPage(customerId, limitTimestamp, source, num);
    }


    List<String> getPaymentMethods() {
        List<String> list = new ArrayList<>();
        // Starts from the business's payment settings when present, appends Cash, Debit Card and
        // Credit Card where missing, and removes one "Credit" entry; e.g. ["Cash","Credit"]
        // outside India gives ["Cash","Debit Card","Credit Card"].
        if (AppState.business != null &&AppState.business .getPaymentSetting() != null) {
            list = AppState.business.getPaymentSetting();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains("Cash")) {
            list.add("Cash");
        }
        if (!list.contains("Debit Card")) {
            list.add("Debit Card");
        }
        if (!list.contains("Credit Card")) {
            list.add("Credit Card");
        }
        if (list.contains("Credit")) {
            list.remove("Credit");
        }
        // UPI is only offered for businesses in India
        if (getCountry().equalsIgnoreCase("india")) {
            if (!list.contains("UPI / BHIM"))
                list.add("UPI / BHIM");
        }
        else if (list.contains("UPI / BHIM"))
            list.remove("UPI / BHIM");
        return list;
    }

    LiveData<DueT> recordDue(String mode, Customers customers, String source, String num, String pushDate, boolean web, Context context) {
        MutableLiveData<DueT> mutableLiveData = new MutableLiveData<>();
        DueT dueT = new DueT();
        DueTV3 dueTV3 = new DueTV3();
        DueDelta dueDelta = new DueDelta();
        dueTV3.setBusinessId(LocalSave.getSelectedBusinessId(context));
        dueTV3.setMode(mode);
        dueT.setMode(mode);
        // document() with no path creates a new random Firestore ID locally without writing
        // anything; the same ID goes into both records.
        String dueId = Reff.getBusinessCustomers(repository.getBusinessId())
                .document().getId();
        dueT.setoId(dueId);
        dueTV3.setId(dueId);
        // old holds the balance before the change and neww the balance after it; num must be an
        // unsigned decimal string, because it is parsed as given and, for returns, with a minus
        // sign put in front.
        dueT.setOld(customers.getDue());
        // "add" with a balance of -50 and num "20" gives neww -30, t and total 20, and amount 20.
        if (source.equalsIgnoreCase("add")) {
            dueT.setAdd(true);
            dueT.setNeww(customers.getDue() + Double.parseDouble(num));
            dueT.setT(Double.parseDouble(num));
            dueT.setTotal(Double.parseDouble(num));
            dueTV3.setAmount(Float.parseFloat(num) * 1.0f);
        } else if (source.equalsIgnoreCase("return")) {
            dueT.set_return(true);
            dueT.setNeww(customers.getDue() + Double.parseDouble("-" + num));
            dueT.setT(Double.parseDouble("-" + num));
            dueT.setTotal(Double.parseDouble("-" + num));
            dueTV3.setAmount(Float.parseFloat(num) * -1.0f);
        } else if (source.equalsIgnoreCase("old")) {
            // Opening balance; the sign of the stored amount depends on the web flag
            dueTV3.setInitialDue(true);
            dueT.setInit(true);
            dueT.setAdd(true);
            dueT.setNeww(customers.getDue() + Double.parseDouble(num));
            dueT.setT(Double.parseDouble(num));
            dueT.setTotal(Double.parseDouble(num));
            // Only the v3 amount follows the web flag, -num for web and +num otherwise, while t
            // and total stay +num in both cases.
            if (web) {
                dueTV3.setAmount(Float.parseFloat(num) * -1.0f);
            } else {
                dueTV3.setAmount(Float.parseFloat(num) * 1.0f);
            }
        }
        dueT.setcAt(Timestamp.now());
        dueT.setuAt(Timestamp.now());
        // A signed-in Firebase user is needed; its uid, display name and email are stamped on both
        // records as the cashier.
        FirebaseUser user = repository.getCurrentUser();
        dueT.setBy(user.getUid());
        dueT.setVersion(3);
        dueTV3.setDelta(dueTV3.getAmount());
        dueDelta.setDelta(dueTV3.getAmount());
        dueTV3.setCashierId(user.getUid());
        dueTV3.setuAt(Timestamp.now());
        dueTV3.setcAt(Timestamp.now());
        // ts is a server-timestamp placeholder that Firestore fills in on write, while cAt uses
        // the device clock.
        dueDelta.setTs(FieldValue.serverTimestamp());
        dueDelta.setcAt(Timestamp.now());

        dueT.setN(user.getDisplayName());
        dueT.setE(user.getEmail());
        dueTV3.setCashierName(user.getDisplayName());
        dueTV3.setCashierEmail(user.getEmail());
        repository.updateCustomerDue(pushDate, dueT, dueTV3, dueDelta);
        return mutableLiveData;
    }


    void setLoading(Boolean b) {
        repository.saveSendInternetSms(b);
    }

    StateLiveData<String> sendDueSms(DueT dueT1, Customers Uid) {
        StateLiveData<String> mutableLiveData = new StateLiveData<>();
        // Nothing is sent or posted unless the stored flag is true.
        if (repository.getSendInternetSms()) {
            // Credits come from the "left" entry of the business sms map, read with
            // Integer.parseInt; a missing map or a count of zero or less posts the no-credits
            // message.
            if (AppState.business.getSms() == null
                    || Integer.parseInt(AppState.business.getSms()
                    .get("left")
                    .toString()) <= 0) {
                mutableLiveData.postMessage(getApplication().getString(CustomerStrings.noSmsCredits));
            } else {
                if (Uid.getPhoneCode() != null && !Uid.getPhoneCode().isEmpty() && Uid.getNumber() != null &&
                        !Uid.getNumber().isEmpty()) {
                    // Only +91 numbers are messaged; other codes post a message, and a missing
                    // code or number posts the no-phone message.
                    if (Uid.getPhoneCode().equalsIgnoreCase("+91")) {
                        String completePhoneNumber = Uid.getPhoneCode() + Uid.getNumber();
                        String SName = Uid.getName() != null && !Uid.getName().isEmpty() ? Uid.getName() : "Customer";
                        String earningLabel = "", balanceLabel = "";
                        // Return is checked first, then the initial flag, then add, so an initial
                        // entry, which also has add set, gets "advance added." for a positive t,
                        // "due added." for a negative t and no label for zero.
                        if (dueT1.get_return()) {
                            earningLabel = "Returned.";
                        } else if (dueT1.getInit()) {
                            if (dueT1.getT() > (0)) {
                                earningLabel = "advance added.";
                            } else if (dueT1.getT() < (0)) {
                                earningLabel = "due added.";
                            }
                        } else if (dueT1.getAdd()) {
                            earningLabel = "Received.";
                        }
                        // The balance label follows the sign of the new balance: positive gives
                        // Advance, negative gives due, and zero leaves it empty.
                        if (dueT1.getNeww() > 0) {
                            balanceLabel = "Advance";
                        } else if (dueT1.getNeww() < 0) {
                            balanceLabel = "due";
                        }

                        Constant.sendSMSCustomer(getApplication(), dueT1.getNeww(), dueT1.getT(), earningLabel, balanceLabel, completePhoneNumber, SName, AppState.business.getName());
                    } else
                        mutableLiveData.postMessage(getApplication().getString(CustomerStrings.smsOnlyIndianNumbers));
                } else
                    mutableLiveData.postMessage(getApplication().getString(CustomerStrings.noPhoneNumber));
            }
        }
        return mutableLiveData;
    }


    LiveData<Customers> getCustomer(String customerId) {
        return repository.getCustomer(customerId);
    }

    StateLiveData<List<DueT>> getDueHistory(String customerId,DocumentSnapshot lastDoc) {
    return repository.getDuesPage(customerId, lastDoc);
    }

    StateLiveData<List<DueT>> getDueList(String customerId) {
        return repository.getRecentDues(customerId);
    }

    LiveData<DocumentSnapshot> getCustomerUpdates() {
        return repository.getLastDueDoc();
    }

    String getUserId() {
        return repository.getCountryCode();
    }

    String getCountry() {
        return repository.getCountryName();
    }

    MutableLiveData<DocumentSnapshot> getCustomerDocument() {
        return repository.getLastInvoiceDoc();
    }

    StateLiveData<List<Invoice>> getInvoices(String customerId) {
        return repository.getRecentInvoices(customerId);
    }
}
