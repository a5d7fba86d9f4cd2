/*
 * Holds final, public references to the views of one form layout, so callers can reach them
 * without looking them up by ID. A concrete subclass calls the protected constructor with the
 * views in parameter order. The constructor passes the binding component, root and field count to
 * ViewDataBinding and keeps a subset of the views. No logic runs after construction: whoever holds
 * the binding sets listeners, adapters and values through these fields.
 */
package com.eldevio.pos.storefront.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so an instance exists only through a subclass that supplies every view to the
 * constructor.
 */
public abstract class FormBinding extends ViewDataBinding {
  /**
   * The five buttons are the first five view parameters, in the same order; addPaymentButton is
   * the only other AppCompatButton parameter.
   */
  public final androidx.appcompat.widget.AppCompatButton firstButton;
  public final androidx.appcompat.widget.AppCompatButton secondButton;
  public final androidx.appcompat.widget.AppCompatButton actionButton;
  public final androidx.appcompat.widget.AppCompatButton fourthButton;
  public final androidx.appcompat.widget.AppCompatButton fifthButton;
  public final android.widget.RelativeLayout mainLayout;
  /**
   * timingText is the second TextView parameter. The first, castleTitle, is dropped, so passing
   * the two swapped would store the title here.
   */
  public final android.widget.TextView timingText;
  public final android.widget.Switch deliveryEnabledSwitch;
  public final android.widget.RelativeLayout headerLayout;
  public final android.widget.LinearLayout listContainer;
  /**
   * Typed as CardView, not as a layout; it ends the run of CardView parameters just before
   * addPaymentButton.
   */
  public final androidx.cardview.widget.CardView summaryLayout;
  public final androidx.appcompat.widget.AppCompatButton addPaymentButton;
  public final android.widget.RelativeLayout setupLayout;
  /**
   * These three Switches follow setupLayout in the parameter list. The moreSwitchLabel TextView
   * between toggleSwitch and switchThree is not kept.
   */
  public final android.widget.Switch switchOne;
  public final android.widget.Switch toggleSwitch;
  public final android.widget.Switch switchThree;
  public final android.widget.CheckBox checkBox;
  /**
   * editTextOne to editTextSix are six consecutive EditText parameters, and editTextSeven to
   * editTextTen are four more further on; only their order decides which field gets which view.
   */
  public final android.widget.EditText editTextOne;
  public final android.widget.EditText editTextTwo;
  public final android.widget.EditText editTextThree;
  public final android.widget.EditText editTextFour;
  public final android.widget.EditText editTextFive;
  public final android.widget.EditText editTextSix;
  public final android.widget.Switch switchFour;
  /**
   * emptyStateLayout and messageText come right after switchFour. The ImageView and six
   * TextInputLayouts that follow them are not kept.
   */
  public final android.widget.RelativeLayout emptyStateLayout;
  public final android.widget.TextView messageText;
  public final android.widget.RelativeLayout enquiryLayout;
  public final android.widget.RelativeLayout containerLayout;
  /**
   * These sit in a run of four LinearLayout parameters whose first, itemsRow, is dropped, so
   * secondListContainer is the second LinearLayout in that run.
   */
  public final android.widget.LinearLayout secondListContainer;
  public final android.widget.LinearLayout thirdListContainer;
  public final android.widget.LinearLayout contentLayout;
  public final android.widget.EditText editTextSeven;
  public final android.widget.EditText editTextEight;
  public final android.widget.EditText editTextNine;
  public final android.widget.EditText editTextTen;
  public final android.widget.RelativeLayout bottomLayout;
  public final android.widget.TextView emptyStateText;
  /**
   * Only the views are stored; nothing here gives the three RecyclerViews an adapter or a layout
   * manager.
   */
  public final androidx.recyclerview.widget.RecyclerView recyclerOne;
  public final androidx.recyclerview.widget.RecyclerView recyclerTwo;
  public final androidx.recyclerview.widget.RecyclerView recyclerThree;
  public final android.widget.RelativeLayout footerLayout;
  /**
   * switchFive to switchNine are five consecutive Switch parameters. switchTen comes after
   * containerSwitches and two divider Views.
   */
  public final android.widget.Switch switchFive;
  public final android.widget.Switch switchSix;
  public final android.widget.Switch switchSeven;
  public final android.widget.Switch switchEight;
  public final android.widget.Switch switchNine;
  public final android.widget.Switch switchTen;
  /**
   * Arguments are positional. Long runs share one type, such as the nine CardViews from firstCard
   * to summaryLayout and the six TextInputLayouts, so a swapped pair still compiles and silently binds
   * the wrong view. Only about half of the parameters are stored. Titles, labels, dividers, the
   * TextInputLayouts and most CardViews have no field and cannot be reached through this class.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton firstButton, AppCompatButton secondButton,
      AppCompatButton actionButton, AppCompatButton fourthButton, AppCompatButton fifthButton,
      RelativeLayout mainLayout, TextView castleTitle, TextView timingText, Switch deliveryEnabledSwitch,
      TextView sumSwitchLabel, TextView sumSwitchHint, RelativeLayout containerSwitchSum, View sumDivider,
      RelativeLayout headerLayout, LinearLayout listContainer,
      CardView firstCard, CardView secondCard, CardView thirdCard, CardView fourthCard, CardView fifthCard,
      CardView sixthCard, CardView seventhCard, CardView eighthCard, CardView summaryLayout,
      AppCompatButton addPaymentButton, CardView ninthCard, CardView tenthCard, CardView eleventhCard,
      RelativeLayout setupLayout, Switch switchOne, Switch toggleSwitch, TextView moreSwitchLabel,
      Switch switchThree, CheckBox checkBox, TextView roundingLabel, TextView roundingHint,
      RelativeLayout containerRounding, TextView moreTitle, TextView moreSubtitle, View moreDivider,
      EditText editTextOne, EditText editTextTwo, EditText editTextThree,
      EditText editTextFour, EditText editTextFive, EditText editTextSix, Switch switchFour,
      RelativeLayout emptyStateLayout, TextView messageText, ImageView itemsImage, TextInputLayout quantityNewSumLayout,
      TextInputLayout quantityOldSumLayout, TextInputLayout quantityAddedLayout, TextInputLayout rateSummaryLayout,
      TextInputLayout totalInputLayout, TextInputLayout countInputLayout,
      CardView summaryCard, RelativeLayout enquiryLayout, TextView summaryTitle, TextView summarySubtitle,
      TextView summaryValue, TextView summaryNote, RelativeLayout containerLayout, TextView classicTitle,
      TextView classicSubtitle, LinearLayout itemsRow, LinearLayout secondListContainer, LinearLayout thirdListContainer,
      LinearLayout contentLayout, EditText editTextSeven, EditText editTextEight, EditText editTextNine, EditText editTextTen,
      TextView priceLabel, RelativeLayout containerPrice, TextView priceTitle, TextView priceSubtitle,
      View priceDivider, RelativeLayout bottomLayout, TextView emptyStateText,
      TextView stockTitle, TextView stockSubtitle, RelativeLayout containerLists,
      RecyclerView recyclerOne, RecyclerView recyclerTwo, RecyclerView recyclerThree,
      RelativeLayout footerLayout, TextView switchesTitle, Switch switchFive, Switch switchSix,
      Switch switchSeven, Switch switchEight, Switch switchNine, RelativeLayout containerSwitches,
      View switchesTopDivider, View switchesBottomDivider, Switch switchTen,
      CardView footerCard, TextView footerTitle, TextView footerSubtitle) {
    // _bindingComponent is typed Object here. Like _root and _localFieldCount, it goes to
    // ViewDataBinding unchanged before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow parameter order, so each stored parameter can be checked against the list
    // in sequence. Every field is final, so leaving one out would fail to compile.
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.actionButton = actionButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.mainLayout = mainLayout;
    this.timingText = timingText;
    this.deliveryEnabledSwitch = deliveryEnabledSwitch;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.summaryLayout = summaryLayout;
    this.addPaymentButton = addPaymentButton;
    this.setupLayout = setupLayout;
    this.switchOne = switchOne;
    this.toggleSwitch = toggleSwitch;
    this.switchThree = switchThree;
    // No argument is checked for null. A null view becomes a null public field and only shows up
    // when a caller uses it.
    this.checkBox = checkBox;
    this.editTextOne = editTextOne;
    this.editTextTwo = editTextTwo;
    this.editTextThree = editTextThree;
    this.editTextFour = editTextFour;
    this.editTextFive = editTextFive;
    this.editTextSix = editTextSix;
    this.switchFour = switchFour;
    this.emptyStateLayout = emptyStateLayout;
    this.messageText = messageText;
    this.enquiryLayout = enquiryLayout;
    this.containerLayout = containerLayout;
    this.secondListContainer = secondListContainer;
    this.thirdListContainer = thirdListContainer;
    this.contentLayout = contentLayout;
    this.editTextSeven = editTextSeven;
    this.editTextEight = editTextEight;
    this.editTextNine = editTextNine;
    this.editTextTen = editTextTen;
    this.bottomLayout = bottomLayout;
    this.emptyStateText = emptyStateText;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.recyclerThree = recyclerThree;
    this.footerLayout = footerLayout;
    this.switchFive = switchFive;
    this.switchSix = switchSix;
    this.switchSeven = switchSeven;
    this.switchEight = switchEight;
    this.switchNine = switchNine;
    this.switchTen = switchTen;
  }
}
