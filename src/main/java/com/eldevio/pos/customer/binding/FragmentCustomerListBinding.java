/*
 * Abstract binding for a customer list layout; every view is a final field set once in the
 * constructor. A first group of annotated fields uses list names. A second group gives profile
 * names to the same view objects, so addDueButton and addButton, for example, are one button. The
 * constructor receives more views than it keeps. The second group draws on some parameters that
 * have no list-name field, such as infoCard and statusText.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and assigned only in the constructor, so each profile-name alias points at
 * the same view as its source for the binding's whole lifetime.
 */
public abstract class FragmentCustomerListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final AppCompatButton manageButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final RelativeLayout sheetLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final RecyclerView topRecycler;

  @NonNull
  public final RecyclerView bottomRecycler;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Toolbar toolbar;


    // The profile screen's names for the same views.
    public final AppCompatButton addDueButton;
    public final AppCompatButton editButton;
    public final TextView toolbarTitle;
    public final RelativeLayout detailsToggle;
    /**
     * Comes from the infoCard parameter, which has no list-name field of its own.
     */
    public final CardView detailsLayout;
    public final TextView idText;
    public final TextView emailText;
    /**
     * Comes from the statusText parameter, which is not stored under any other name.
     */
    public final TextView dueLabelText;
    public final TextView dueAmountText;
    public final TextView genderText;
    /**
     * A TextView that comes from the hintText parameter.
     */
    public final TextView createdLayout;
    public final TextView createdText;
    /**
     * A TextView that comes from the dateText parameter.
     */
    public final TextView lastVisitLayout;
    public final TextView lastVisitText;
    /**
     * invoiceList is the bottom recycler and dueList is the top one.
     */
    public final RecyclerView invoiceList;
    public final RecyclerView dueList;
    /**
     * Comes from iconLeft, the only one of the three icon parameters that is stored.
     */
    public final ImageView moreDuesButton;
    public final RelativeLayout ledgerToggle;
    public final RelativeLayout ledgerLayout;
    public final RelativeLayout notesToggle;
    public final RelativeLayout notesLayout;
    /**
     * Set from detailText, not from the constructor parameter that is also called nameText.
     */
    public final TextView nameText;

  /**
   * Views arrive by position, and many share a type, so an argument in the wrong slot still
   * compiles and binds the wrong view. These parameters are accepted but never stored:
   * appBarLayout, iconCenter, iconRight, headerRow, buttonRow, summaryCard, captionText,
   * frameContainer, nameText, coordinatorLayout, noteText, codeText, rateText, footerCard,
   * scrollView and bottomCard.
   */
  protected FragmentCustomerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton addButton, AppCompatButton manageButton,
      AppBarLayout appBarLayout, ImageView iconLeft, ImageView iconCenter, ImageView iconRight,
      TextView emptyText, TextView loadingText, RelativeLayout headerRow, LinearLayout buttonRow,
      CardView summaryCard, TextView captionText, RelativeLayout headerLayout,
      RelativeLayout footerLayout, TextView titleText, AppCompatButton actionButton,
      TextView subtitleText, TextView hintText, FrameLayout frameContainer, TextView summaryText,
      TextView dateText, TextView countText, TextView nameText, RelativeLayout contentLayout,
      CoordinatorLayout coordinatorLayout, TextView detailText, TextView noteText,
      RelativeLayout bottomLayout, CardView infoCard, RelativeLayout panelLayout,
      RelativeLayout sheetLayout, TextView labelText, TextView statusText, TextView codeText,
      TextView valueText, TextView rateText, CardView footerCard, TextView priceText,
      TextView totalText, RelativeLayout topLayout, RelativeLayout bottomPanel,
      RecyclerView topRecycler, RecyclerView bottomRecycler, AppCompatButton primaryButton,
      NestedScrollView scrollView, TextView footerText, Toolbar toolbar, CardView bottomCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.manageButton = manageButton;
    this.emptyText = emptyText;
    this.loadingText = loadingText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.bottomLayout = bottomLayout;
    this.panelLayout = panelLayout;
    this.sheetLayout = sheetLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.topLayout = topLayout;
    this.bottomPanel = bottomPanel;
    this.topRecycler = topRecycler;
    this.bottomRecycler = bottomRecycler;
    this.primaryButton = primaryButton;
    this.footerText = footerText;
    this.toolbar = toolbar;
    // From here on, each profile name is pointed at a view that was already received, so one view
    // can be reached through two fields, e.g. footerText and toolbarTitle.
    this.addDueButton = addButton;
    this.editButton = actionButton;
    this.toolbarTitle = footerText;
    this.detailsToggle = bottomLayout;
    this.detailsLayout = infoCard;
    this.nameText = detailText;
    this.idText = countText;
    // The email is shown in the view also exposed as loadingText.
    this.emailText = loadingText;
    this.dueLabelText = statusText;
    this.dueAmountText = labelText;
    this.genderText = valueText;
    this.createdLayout = hintText;
    this.createdText = subtitleText;
    this.lastVisitLayout = dateText;
    this.lastVisitText = summaryText;
    this.invoiceList = bottomRecycler;
    this.dueList = topRecycler;
    this.moreDuesButton = iconLeft;
    this.ledgerToggle = headerLayout;
    this.ledgerLayout = footerLayout;
    this.notesToggle = topLayout;
    this.notesLayout = bottomPanel;
  }

}
