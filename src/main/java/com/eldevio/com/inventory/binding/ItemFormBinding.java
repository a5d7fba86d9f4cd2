/*
 * Abstract data binding for the item form layout, exposing the toolbar, name, image and details
 * views, the item list, and several buttons and images as public final fields that callers reach
 * directly instead of using findViewById. The constructor receives the mapped views in the order
 * its subclass casts them from the binding array and stores the ones exposed as fields.
 */
package com.eldevio.com.inventory.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemFormBinding extends ViewDataBinding {
  /**
   * The buttons are typed AppCompatButton because the subclass casts their layout views to that
   * type; a different widget in the layout would fail that cast while the binding is being built.
   */
  public final AppCompatButton addItemButton;

  public final ImageView backImage;

  public final ImageView itemImage;

  /**
   * CardView around the item image, kept with itemImage and imageText for the image section of the
   * form.
   */
  public final CardView imageCard;

  public final AppCompatButton toolbarActionButton;

  public final AppCompatButton toolbarMenuButton;

  public final RecyclerView itemsRecycler;

  public final AppCompatButton doneButton;

  public final TextView imageText;

  public final ImageView detailsIcon;

  public final RelativeLayout detailsHeaderLayout;

  public final RelativeLayout detailsInputLayout;

  public final ImageView detailsInputIcon;

  /**
   * Plain EditText for the details, while the name input is an AppCompatEditText; the subclass
   * casts each slot to the type declared here.
   */
  public final EditText detailsEdit;

  public final ImageView nameIcon;

  public final AppCompatEditText nameEdit;

  public final ImageView firstImage;

  public final AppCompatButton tertiaryButton;

  public final AppCompatButton secondaryButton;

  public final AppCompatButton footerButton;

  public final ImageView iconView;

  public final EditText searchEdit;

  public final ImageView iconImage;

  public final CardView cardContainer;

  public final ImageView secondImage;

  public final RelativeLayout topLayout;

  public final ImageView topImage;

  public final LinearLayout bottomLayout;

  public final AppCompatButton primaryButton;

  public final TextView titleText;

  /**
   * Parameter order must match the argument order in ItemFormBindingImpl's private constructor,
   * since the views are passed by position; swapping two parameters of the same type, such as the
   * many ImageView or AppCompatButton ones, would still compile but bind the wrong views.
   */
  protected ItemFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton addItemButton, ImageView backImage, RelativeLayout imageCardLayout, ImageView itemImage,
      CardView imageCard, RelativeLayout imageLayout, ImageView imageEditIcon,
      AppCompatButton toolbarActionButton, AppCompatButton toolbarMenuButton, ProgressBar progressBar,
      RecyclerView itemsRecycler, AppCompatButton doneButton, TextView imageText, RelativeLayout detailsCardLayout,
      ImageView detailsIcon, CardView detailsCard, RelativeLayout detailsHeaderLayout, RelativeLayout detailsInputLayout,
      TextView detailsTitleText, ImageView detailsInputIcon, EditText detailsEdit, ImageView detailsExpandIcon, TextView titleText,
      RelativeLayout nameCardLayout, ImageView nameIcon, CardView nameCard,
      AppCompatEditText nameEdit, RelativeLayout nameInputLayout, RelativeLayout toolbarLayout,
      ImageView firstImage,
      AppCompatButton tertiaryButton,
      AppCompatButton secondaryButton,
      AppCompatButton footerButton,
      ImageView iconView,
      EditText searchEdit,
      ImageView iconImage,
      CardView cardContainer,
      ImageView secondImage,
      RelativeLayout topLayout,
      ImageView topImage,
      LinearLayout bottomLayout,
      AppCompatButton primaryButton) {
    // super receives _localFieldCount, which the subclass passes as 0 because the layout observes
    // no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemButton=addItemButton;
    this.backImage=backImage;
    this.itemImage=itemImage;
    this.imageCard=imageCard;
    this.toolbarActionButton=toolbarActionButton;
    this.toolbarMenuButton=toolbarMenuButton;
    this.itemsRecycler=itemsRecycler;
    this.doneButton=doneButton;
    this.imageText=imageText;
    this.detailsIcon=detailsIcon;
    this.detailsHeaderLayout=detailsHeaderLayout;
    this.detailsInputLayout=detailsInputLayout;
    this.detailsInputIcon=detailsInputIcon;
    this.detailsEdit=detailsEdit;
    this.nameIcon=nameIcon;
    this.nameEdit=nameEdit;
    this.firstImage=firstImage;
    this.tertiaryButton=tertiaryButton;
    this.secondaryButton=secondaryButton;
    this.footerButton=footerButton;
    this.iconView=iconView;
    this.searchEdit=searchEdit;
    this.iconImage=iconImage;
    this.cardContainer=cardContainer;
    this.secondImage=secondImage;
    this.topLayout=topLayout;
    this.topImage=topImage;
    this.bottomLayout=bottomLayout;
    this.primaryButton=primaryButton;
    this.titleText=titleText;
  }
}
