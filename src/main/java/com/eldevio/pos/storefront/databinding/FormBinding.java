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
 * Base binding that exposes views of the form layout as public final fields. Subclasses look up
 * the views and pass them to the constructor. Each field is set once there and never reassigned.
 * Nothing here checks for null, so a field holds whatever the subclass passed.
 */
public abstract class FormBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton buttonOne;
  public final androidx.appcompat.widget.AppCompatButton buttonTwo;
  public final androidx.appcompat.widget.AppCompatButton buttonThree;
  public final androidx.appcompat.widget.AppCompatButton buttonFour;
  public final androidx.appcompat.widget.AppCompatButton buttonFive;
  public final android.widget.RelativeLayout containerCastle;
  public final android.widget.TextView itemsTotalRateSummary;
  public final android.widget.Switch switchTwoSum;
  public final android.widget.RelativeLayout containerReward;
  public final android.widget.LinearLayout containerSum;
  public final androidx.cardview.widget.CardView offerBar;
  public final androidx.appcompat.widget.AppCompatButton buttonZoganisation;
  public final android.widget.RelativeLayout containerGrid;
  public final android.widget.Switch switchOneMore;
  public final android.widget.Switch switchTwoMore;
  public final android.widget.Switch switchThreeMore;
  public final android.widget.CheckBox checkBoxRounding;
  /**
   * These EditTexts expose raw text only; this class does no parsing or validation of quantities
   * or rates.
   */
  public final android.widget.EditText itemsQuantityNewSum;
  public final android.widget.EditText itemsQuantityOldSum;
  public final android.widget.EditText editTextQuantityAddedSumMaxAvailable;
  public final android.widget.EditText itemsRateSummary;
  public final android.widget.EditText itemsTotalInput;
  public final android.widget.EditText itemsCountInput;
  public final android.widget.Switch switchFourMore;
  public final android.widget.RelativeLayout containerOld;
  public final android.widget.TextView itemsCount;
  public final android.widget.RelativeLayout containerSum00;
  public final android.widget.RelativeLayout containerItemsClassic;
  public final android.widget.LinearLayout itemsVat;
  public final android.widget.LinearLayout itemsStyle;
  public final android.widget.LinearLayout itemsHolder;
  public final android.widget.EditText itemsPriceNewSum;
  public final android.widget.EditText rate;
  public final android.widget.EditText rateLcdSum;
  public final android.widget.EditText quantity;
  public final android.widget.RelativeLayout containerAvailableStock;
  public final android.widget.TextView itemsAvailableQuantity;
  /**
   * These three fields are RecyclerViews, not text views, whatever their names suggest.
   */
  public final androidx.recyclerview.widget.RecyclerView quantityStock;
  public final androidx.recyclerview.widget.RecyclerView billsNotRewards;
  public final androidx.recyclerview.widget.RecyclerView categoryName;
  public final android.widget.RelativeLayout containerEverCassAus;
  public final android.widget.Switch switchFiveMore;
  public final android.widget.Switch switchSixMore;
  public final android.widget.Switch switchSevenMore;
  public final android.widget.Switch switchEightMore;
  public final android.widget.Switch switchNineMore;
  public final android.widget.Switch switchoftenmaxPerMilk;
  /**
   * Arguments are positional. Long runs share one type, such as the nine CardViews from firstCard
   * to offerBar and the six TextInputLayouts, so a swapped pair still compiles and silently binds
   * the wrong view. Only about half of the parameters are stored. Titles, labels, dividers, the
   * TextInputLayouts and most CardViews have no field and cannot be reached through this class.
   */
  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton buttonOne, AppCompatButton buttonTwo,
      AppCompatButton buttonThree, AppCompatButton buttonFour, AppCompatButton buttonFive,
      RelativeLayout containerCastle, TextView castleTitle, TextView itemsTotalRateSummary, Switch switchTwoSum,
      TextView sumSwitchLabel, TextView sumSwitchHint, RelativeLayout containerSwitchSum, View sumDivider,
      RelativeLayout containerReward, LinearLayout containerSum,
      CardView firstCard, CardView secondCard, CardView thirdCard, CardView fourthCard, CardView fifthCard,
      CardView sixthCard, CardView seventhCard, CardView eighthCard, CardView offerBar,
      AppCompatButton buttonZoganisation, CardView ninthCard, CardView tenthCard, CardView eleventhCard,
      RelativeLayout containerGrid, Switch switchOneMore, Switch switchTwoMore, TextView moreSwitchLabel,
      Switch switchThreeMore, CheckBox checkBoxRounding, TextView roundingLabel, TextView roundingHint,
      RelativeLayout containerRounding, TextView moreTitle, TextView moreSubtitle, View moreDivider,
      EditText itemsQuantityNewSum, EditText itemsQuantityOldSum, EditText editTextQuantityAddedSumMaxAvailable,
      EditText itemsRateSummary, EditText itemsTotalInput, EditText itemsCountInput, Switch switchFourMore,
      RelativeLayout containerOld, TextView itemsCount, ImageView itemsImage, TextInputLayout quantityNewSumLayout,
      TextInputLayout quantityOldSumLayout, TextInputLayout quantityAddedLayout, TextInputLayout rateSummaryLayout,
      TextInputLayout totalInputLayout, TextInputLayout countInputLayout,
      CardView summaryCard, RelativeLayout containerSum00, TextView summaryTitle, TextView summarySubtitle,
      TextView summaryValue, TextView summaryNote, RelativeLayout containerItemsClassic, TextView classicTitle,
      TextView classicSubtitle, LinearLayout itemsRow, LinearLayout itemsVat, LinearLayout itemsStyle,
      LinearLayout itemsHolder, EditText itemsPriceNewSum, EditText rate, EditText rateLcdSum, EditText quantity,
      TextView priceLabel, RelativeLayout containerPrice, TextView priceTitle, TextView priceSubtitle,
      View priceDivider, RelativeLayout containerAvailableStock, TextView itemsAvailableQuantity,
      TextView stockTitle, TextView stockSubtitle, RelativeLayout containerLists,
      RecyclerView quantityStock, RecyclerView billsNotRewards, RecyclerView categoryName,
      RelativeLayout containerEverCassAus, TextView switchesTitle, Switch switchFiveMore, Switch switchSixMore,
      Switch switchSevenMore, Switch switchEightMore, Switch switchNineMore, RelativeLayout containerSwitches,
      View switchesTopDivider, View switchesBottomDivider, Switch switchoftenmaxPerMilk,
      CardView footerCard, TextView footerTitle, TextView footerSubtitle) {
    // Must run before any field assignment. It hands the local field count to ViewDataBinding,
    // which tracks that many observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments go by name, so their order does not matter. Each final field must still be
    // assigned exactly once here, or the class will not compile.
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.containerCastle = containerCastle;
    this.itemsTotalRateSummary = itemsTotalRateSummary;
    this.switchTwoSum = switchTwoSum;
    this.containerReward = containerReward;
    this.containerSum = containerSum;
    this.offerBar = offerBar;
    this.buttonZoganisation = buttonZoganisation;
    this.containerGrid = containerGrid;
    this.switchOneMore = switchOneMore;
    this.switchTwoMore = switchTwoMore;
    this.switchThreeMore = switchThreeMore;
    this.checkBoxRounding = checkBoxRounding;
    this.itemsQuantityNewSum = itemsQuantityNewSum;
    this.itemsQuantityOldSum = itemsQuantityOldSum;
    this.editTextQuantityAddedSumMaxAvailable = editTextQuantityAddedSumMaxAvailable;
    this.itemsRateSummary = itemsRateSummary;
    this.itemsTotalInput = itemsTotalInput;
    this.itemsCountInput = itemsCountInput;
    this.switchFourMore = switchFourMore;
    this.containerOld = containerOld;
    this.itemsCount = itemsCount;
    this.containerSum00 = containerSum00;
    this.containerItemsClassic = containerItemsClassic;
    this.itemsVat = itemsVat;
    this.itemsStyle = itemsStyle;
    this.itemsHolder = itemsHolder;
    this.itemsPriceNewSum = itemsPriceNewSum;
    this.rate = rate;
    this.rateLcdSum = rateLcdSum;
    this.quantity = quantity;
    this.containerAvailableStock = containerAvailableStock;
    this.itemsAvailableQuantity = itemsAvailableQuantity;
    this.quantityStock = quantityStock;
    this.billsNotRewards = billsNotRewards;
    this.categoryName = categoryName;
    this.containerEverCassAus = containerEverCassAus;
    this.switchFiveMore = switchFiveMore;
    this.switchSixMore = switchSixMore;
    this.switchSevenMore = switchSevenMore;
    this.switchEightMore = switchEightMore;
    this.switchNineMore = switchNineMore;
    this.switchoftenmaxPerMilk = switchoftenmaxPerMilk;
  }
}
