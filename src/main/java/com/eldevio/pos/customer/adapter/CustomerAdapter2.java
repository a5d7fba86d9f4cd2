/*
 * A RecyclerView adapter that shows one card per customer: a name or contact line, an avatar, a
 * negative-due amount and a row of label chips. `onBindViewHolder` builds the chips for each row
 * and hands them to a fresh LabelAdapter shown in a nested horizontal flexbox list. Each bound row
 * gets an ItemClickListener that holds this adapter and the holder. The dialog callbacks in this
 * package reach `customers` and `context` through it, so both fields stay package-visible.
 */
package com.eldevio.pos.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.abdularis.civ.AvatarImageView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.purchase.adapter.LabelAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.github.marlonlom.utilities.timeago.TimeAgo;
public class CustomerAdapter2
    extends RecyclerView.Adapter<CustomerAdapter2.CustomerViewHolder> {
  /**
   * A non-null list passed to the constructor is kept by reference. `updateCustomers` therefore
   * clears and refills the caller's list, not a copy.
   */
  public List<Customers> customers = new ArrayList<>();

  Context context;

  /**
   * The `upiId` argument is not stored or read anywhere in this class.
   */
  public CustomerAdapter2(Context context, String upiId, List<Customers> customers) {
    this.context = context;
    if (customers != null) {
      this.customers = customers;
    }
  }

  /**
   * Clears the list, then appends, then calls notifyDataSetChanged. The whole list is redrawn, and
   * no per-item change animation runs.
   */
  public void updateCustomers(List<Customers> updatedCustomers) {
    customers.clear();
    customers.addAll(updatedCustomers);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull final CustomerViewHolder holder, int position) {
    Customers customer = this.customers.get(position);
    // When there is no name, the number takes the title slot, and the email, if present, moves
    // into the contact slot. Otherwise the contact slot is blanked so a recycled holder shows no
    // stale text.
    if (customer.getName() != null &&  !(customer.getName().isEmpty())) {
      holder.nameText.setText(customer.getName());
      holder.contactText.setText(customer.getNumber());
    }
    else {
      holder.nameText.setText(customer.getNumber());
      if ( customer.getEmail() != null &&  !(customer.getEmail().isEmpty())) {
        holder.contactText.setText(customer.getEmail());
      }
      else {
        holder.contactText.setText("");
      }

    }
    if ( customer.getImg() != null &&  !(customer.getImg().isEmpty())) {
      Glide.with(context).load(customer.getImg())
          .into(holder.avatarImage);
    }
    else {
      // With no image URL, the avatar gets the already-set title text in upper case. For a
      // customer without a name, that title is the phone number.
      holder.avatarImage.setText(
          holder.nameText.getText().toString().toUpperCase());
    }

    List<Labels> tag = new ArrayList<>();

    // Chips are shown in the order added: order count, last-visit age, positive due, then "new".
    tag.add(new Labels(customer.getOrderCount() + " " + context.getString(CustomerStrings.ordersLabel),
        "green"));

    if (customer.getVisit() != null) {
      tag.add(new Labels(TimeAgo.using(customer.getVisit().toDate().getTime()),
          ""));
    }
    // Reset first because holders are recycled. A due of zero leaves both the amount text and the
    // due chip empty.
    holder.amountText.setText("");
    // Only a negative due goes into the amount text. A positive due becomes a green chip instead.
    // For example, a due of 250 yields the chip text currency + format(250) + " " + the due label.
    if (customer.getDue() < 0) {

      holder.amountText.setText(
          LocalSave.getcurrency(context) +
              (new DecimalFormat(LocalSave.getNumberSystem(context))).format(
                  customer.getDue()));

    }
    else if (customer.getDue() > 0) {
      tag.add(new Labels(LocalSave.getcurrency(context) +
          (new DecimalFormat(LocalSave.getNumberSystem(context))).format(
              customer.getDue()) + " " + context.getString(CustomerStrings.dueLabel),
          "green"));
    }

    if (customer.getcAt() != null) {
      Calendar todayCal = Calendar.getInstance();
      Calendar createdCal = Calendar.getInstance();
      createdCal.setTime(customer.getcAt().toDate());
      // "New" means the creation time falls on today's day, month and year in the device's default
      // calendar and time zone. Something created late yesterday fails the day check and gets no
      // chip.
      boolean sameDate = todayCal.get(Calendar.DAY_OF_MONTH) == createdCal.get(
          Calendar.DAY_OF_MONTH) &&
          todayCal.get(Calendar.MONTH) == createdCal.get(Calendar.MONTH) &&
          todayCal.get(Calendar.YEAR) == createdCal.get(Calendar.YEAR);
      if (sameDate) {
        tag.add(new Labels(context.getString(CustomerStrings.newLabel),
            "orange"));
      }
    }

    LabelAdapter adapter =
        new LabelAdapter(
            tag, null);
    holder.tagList.setAdapter(adapter);

    // A new listener is created on every bind, carrying this holder so the click handlers can read
    // its current adapter position.
    holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
  }

  @Override
  public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(CustomerLayouts.itemCustomer, parent, false);
    return new CustomerViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return customers.size();
  }

  public class CustomerViewHolder extends RecyclerView.ViewHolder {
    AvatarImageView avatarImage;
    TextView amountText;
    RecyclerView tagList;
    TextView nameText, contactText;

    public CustomerViewHolder(View itemView) {
      super(itemView);
      nameText = (TextView) itemView.findViewById(CustomerIds.customerName);
      contactText = (TextView) itemView.findViewById(CustomerIds.customerContact);
      avatarImage = (AvatarImageView) itemView.findViewById(CustomerIds.customerAvatar);
      CardView card =( CardView) itemView.findViewById(CustomerIds.customerCard);

      tagList = (RecyclerView) itemView.findViewById(CustomerIds.customerTags);
      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
      layoutManager.setFlexDirection(FlexDirection.ROW);
      layoutManager.setFlexWrap(FlexWrap.NOWRAP);
      tagList.setLayoutManager(layoutManager);
      tagList.setItemAnimator(new DefaultItemAnimator());
      // Nested scrolling is turned off so the inner chip list does not take scroll gestures from
      // the outer customer list. NOWRAP keeps all chips on a single row.
      tagList.setNestedScrollingEnabled(false);

      amountText = (TextView) itemView.findViewById(CustomerIds.customerAmount);
    }
  }
}
