/*
 * View model whose canView passes the application context to its own AccessChecker and returns
 * whatever isAllowed answers.
 */
package com.eldevio.pos.customer.customermanager;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class CustomerManagerViewModel extends AndroidViewModel {
  AccessChecker accessChecker = new AccessChecker();
  public CustomerManagerViewModel(Application application) {
    super(application);
  }
  
  boolean canView(){
    return accessChecker.isAllowed(getApplication());
  }
}
