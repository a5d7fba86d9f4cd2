/*
 * Edits a list of storefront BannerDetail records, one editable card per banner, inside
 * LayoutActivity. Binding fills the title, button-text and URL fields and shows the banner image
 * (via Glide), a solid color or a placeholder icon; typing writes straight back into the
 * BannerDetail at the holder's current adapter position. applyLinkType highlights one of three
 * link options and stores it in the picker tag; showLinkPicker reads that tag to open a category
 * or tag bottom sheet, whose selection is copied into the banner's link on dismiss. Image taps go
 * to LayoutActivity.showImageOptions with the banner id, and updateBannerImage, setBannerImage and
 * setBannerBackground find the banner again by that id. The context must be a LayoutActivity,
 * since several calls cast it to one.
 */
package com.eldevio.pos.storefront.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.adapters.TagAdapter;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.storefront.BannerDetail;
import com.eldevio.pos.common.model.storefront.BannerLinkDetail;
import com.eldevio.pos.storefront.LayoutActivity;
import com.eldevio.pos.storefront.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {


    /**
     * Public and mutable; its indexes are the adapter positions the listeners read, so outside
     * code that changes it must also call a notify method.
     */
    public List<BannerDetail> banners = new ArrayList<>();
    /**
     * Used for Glide, colors and resources, and cast to LayoutActivity for the image options,
     * inflater and keyboard.
     */
    private Context context;

    public BannerAdapter(Context ctx){
        this.context = ctx;
        this.banners = new ArrayList<>();

    }

    /**
     * Appends to the current list instead of replacing it, then redraws every row.
     */
    public void addBanners(List<BannerDetail> bds){
        banners.addAll(bds);
        if (this.banners == null){
            this.banners = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Matches the id case-insensitively and changes only the first match; with no match nothing
     * changes, but every row is still redrawn.
     */
    public void updateBannerImage(String id,String url){
        for (BannerDetail bd:banners) {
            if (bd.getId().equalsIgnoreCase(id)){
                bd.setImage(url);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a new BannerDetail built from Reff.getTemp(); the delete button also uses it to put
     * a card back after the last banner is removed.
     */
    public void addBanner(){
        this.banners.add(new BannerDetail(Reff.getTemp()));
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.banners.size();
    }


    /**
     * Listeners call holder.getAdapterPosition() when the event fires rather than capturing
     * position, because a row's position can shift after binding, for example when an earlier
     * banner is deleted.
     */
    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banners.remove(holder.getAdapterPosition());

                // When the removed banner was the only one, the list is now empty and addBanner
                // adds a fresh card, so the editor never shows zero banners.
                if (banners.size() > 0){
                    notifyItemRemoved(holder.getAdapterPosition());
                }
                else {
                    addBanner();
                }
            }
        });

        // The info area, the color swatch and the image all open the same image options in
        // LayoutActivity for this banner's id.
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LayoutActivity)context).showImageOptions(banners.get(holder.getAdapterPosition()).getId());
            }
        });
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LayoutActivity)context).showImageOptions(banners.get(holder.getAdapterPosition()).getId());
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LayoutActivity)context).showImageOptions(banners.get(holder.getAdapterPosition()).getId());
            }
        });

        // A null title empties the field, so a recycled row does not show the previous banner's
        // text.
        if (banners.get(position).getTitle() != null){
            holder.titleEdit.setText(banners.get(position).getTitle());
        }
        else {
            holder.titleEdit.setText("");
        }

        // Every keystroke copies the whole text into the banner's title, so the model stays
        // current without a separate save step.
        holder.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                banners.get(holder.getAdapterPosition()).setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Null or empty button text both clear the field.
        if (banners.get(position).getButtonText() != null && !banners.get(position).getButtonText().isEmpty()){
            holder.buttonTextEdit.setText(banners.get(position).getButtonText());
        }
        else {
            holder.buttonTextEdit.setText("");
        }

        holder.buttonTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                banners.get(holder.getAdapterPosition()).setButtonText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Typed text is kept only when the link's type is url; for any other type the stored url
        // value is set to an empty string.
        holder.urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (banners.get(holder.getAdapterPosition()) != null && banners.get(holder.getAdapterPosition()).getLink() != null && banners.get(holder.getAdapterPosition()).getLink().getType().equalsIgnoreCase("url")){
                    banners.get(holder.getAdapterPosition()).getLink().setUrlValue(s.toString());
                }
                else {
                    banners.get(holder.getAdapterPosition()).getLink().setUrlValue("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Picks the option from the stored link type: url shows the URL field with its saved
        // value, categories maps to the category option, tags to the item option, and any other
        // type falls back to category.
        if (banners.get(position).getLink() != null && banners.get(position).getLink().getType() != null){

            holder.urlEdit.setVisibility(View.GONE);
            if (banners.get(position).getLink().getType().equalsIgnoreCase("url")){
                holder.urlEdit.setVisibility(View.VISIBLE);
                applyLinkType("url",holder);

                if (banners.get(position).getLink().getUrlValue() != null && !banners.get(position).getLink().getUrlValue().isEmpty()){
                    holder.urlEdit.setText(banners.get(position).getLink().getUrlValue());
                }
                else {
                    holder.urlEdit.setText("");
                }
            }
            else if (banners.get(position).getLink().getType().equalsIgnoreCase("categories")){
                holder.linkButton.setText("Select Categories");
                applyLinkType("category",holder);
            }
            else if (banners.get(position).getLink().getType().equalsIgnoreCase("tags")){
                holder.linkButton.setText("Select Tags");
                applyLinkType("item",holder);
            }
            else {
                holder.linkButton.setText("Select Categories");
                applyLinkType("category",holder);
            }
        }
        else {
            // When the link or its type is missing, a new BannerLinkDetail with an empty value
            // list replaces it, so later code can call getLink() and getValue() on this banner.
            banners.get(position).setLink(new BannerLinkDetail());
            banners.get(position).getLink().setValue(new ArrayList<>());
            holder.linkButton.setText("Select Categories");
            applyLinkType("category",holder);
        }



        // Display order: a non-empty image URL wins, then a non-empty background color, then the
        // placeholder icon.
        if (banners.get(position).getImage() != null && !banners.get(position).getImage().isEmpty()){
            Glide
                    .with(context)
                    .load(banners.get(position).getImage())
                    .into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.colorView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }
        else {
            holder.imageView.setVisibility(View.GONE);

            if (banners.get(position).getBackground() != null  && !banners.get(position).getBackground().isEmpty()){
                holder.colorView.setVisibility(View.VISIBLE);
                // Color.parseColor accepts strings such as "#FF5722" and throws
                // IllegalArgumentException for text it cannot parse.
                holder.colorView.setBackgroundColor(Color.parseColor(banners.get(position).getBackground()));
            }
            else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }


        // These options change the selected type on screen. The stored link type changes at once
        // only for url; for item or category it changes only when a picker closes with something
        // selected.
        holder.itemOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLinkType("item",holder);
            }
        });
        holder.categoryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLinkType("category",holder);
            }
        });
        holder.urlOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLinkType("url",holder);
            }
        });


        // The picker area and the link button both open the picker for whichever type
        // applyLinkType last stored in the picker tag.
        holder.pickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkPicker(holder);
            }
        });

        holder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showLinkPicker(holder);
            }
        });
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item,parent,false);
        return new BannerHolder(view);
    }


    /**
     * Views of one banner card; tagsList shows the chosen tags or categories in place of the link
     * button.
     */
    public class BannerHolder extends RecyclerView.ViewHolder{

        AppCompatImageView deleteButton, imageView,iconView;
        AppCompatEditText titleEdit,buttonTextEdit,urlEdit;
        AppCompatButton linkButton;
        RelativeLayout pickerLayout,infoLayout,itemOption,categoryOption,urlOption;
        View colorView;
        TextView itemLabel,categoryLabel,urlLabel;
        RecyclerView tagsList;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);

            deleteButton = itemView.findViewById(R.id.close);
            imageView = itemView.findViewById(R.id.banner_image);
            iconView = itemView.findViewById(R.id.icon);

            titleEdit = itemView.findViewById(R.id.title);
            buttonTextEdit = itemView.findViewById(R.id.button_text);
            urlEdit = itemView.findViewById(R.id.url);
            linkButton = itemView.findViewById(R.id.link_button);

            pickerLayout = itemView.findViewById(R.id.picker_layout);
            infoLayout = itemView.findViewById(R.id.info_layout);
            colorView = itemView.findViewById(R.id.color_view);

            itemOption = itemView.findViewById(R.id.item_option);
            categoryOption = itemView.findViewById(R.id.category_option);
            urlOption = itemView.findViewById(R.id.url_option);
            itemLabel = itemView.findViewById(R.id.item_label);
            categoryLabel = itemView.findViewById(R.id.category_label);
            urlLabel = itemView.findViewById(R.id.url_label);
            tagsList = itemView.findViewById(R.id.tags_list);


            // A single flex row with NOWRAP, so the chips stay on one line.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.NOWRAP);
            tagsList.setLayoutManager(layoutManager);
            tagsList.setItemAnimator(new DefaultItemAnimator());
            tagsList.setNestedScrollingEnabled(false);
            // Each card gets its own StringListAdapter, built with this holder and the outer
            // adapter.
            tagsList.setAdapter(new StringListAdapter(this,BannerAdapter.this));


        }
    }


    /**
     * Opens a bottom sheet of the business categories read from the Firestore cache, with the
     * banner's current categories pre-selected. On dismiss, a non-empty selection replaces the
     * link value and sets the link type to categories.
     */
    public void showCategoryPicker(BannerHolder holder){
        View view = ((LayoutActivity)context).getLayoutInflater().inflate(R.layout.category_picker,null);
        final BottomSheetDialog dialog =  new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();

        //landscape mode: expand the sheet and cap its width
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Dialog d = dialog;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // The width is capped at 450dp only when the screen is wider than that; with density
            // 2.0 the cap is (int)(2.0 * 450 + 0.5) = 900 px.
            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float d1 = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int)(d1 * 450 + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
            }

        }

        // Runs on every dismissal, whether from the close button, a swipe or a tap outside. The
        // link changes only when at least one category is selected, so closing with nothing
        // selected keeps the old value.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (categoryAdapter != null && categoryAdapter.selected != null && categoryAdapter.selected.size() > 0){
                    if (banners.get(holder.getAdapterPosition()).getLink().getValue() == null){
                        banners.get(holder.getAdapterPosition()).getLink().setValue(new ArrayList<>());
                    }
                    banners.get(holder.getAdapterPosition()).getLink().getValue().clear();
                    banners.get(holder.getAdapterPosition()).getLink().getValue().addAll(categoryAdapter.selected);
                    banners.get(holder.getAdapterPosition()).getLink().setType("categories");


                    notifyDataSetChanged();

                }
            }
        });

        RecyclerView categoryList = view.findViewById(R.id.picker_list);
        categoryList.setLayoutManager(new LinearLayoutManager(context));
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with no labels and no selection; both are filled in once the category
        // query below succeeds.
        if (banners.get(holder.getAdapterPosition()).getLink() != null){
            categoryAdapter = new TagSelectionAdapter(context,new ArrayList<>(),new ArrayList<>());
        }
        else {
            categoryAdapter = new TagSelectionAdapter(context,new ArrayList<>(),new ArrayList<>());
        }
        categoryList.setAdapter(categoryAdapter);

        // Ids are pre-selected only when the link already has type categories, so a banner linked
        // to tags opens this picker with nothing selected. getLink() is non-null here because
        // binding creates a link when one is missing.
        List<String> selectedCategoryIds = new ArrayList<>();
        if (banners.get(holder.getAdapterPosition()).getLink().getType() != null && banners.get(holder.getAdapterPosition()).getLink().getType().equalsIgnoreCase("categories")){
            selectedCategoryIds.clear();
            selectedCategoryIds.addAll(banners.get(holder.getAdapterPosition()).getLink().getValue());
        }

        //CloseButton
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //Selection
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshots) {
                if (snapshots != null){
                    List<String> Options = new ArrayList<>();
                    List<String> selected = new ArrayList<>();
                    for (QueryDocumentSnapshot dsh: snapshots) {

                        // Each label is the oId, two underscores and the lower-cased name; for
                        // example, oId "c12" with name "Drinks" gives "c12__drinks". Selection is
                        // matched by oId alone.
                        String category_name = dsh.toObject(Category.class).getoId() + "__" + dsh.toObject(Category.class).getName().toLowerCase();

                        if (selectedCategoryIds.contains(dsh.toObject(Category.class).getoId())){
                            selected.add(dsh.toObject(Category.class).getoId());
                        }
                        Options.add(category_name);
                    }

                    categoryAdapter.setSelected(selected);
                    categoryAdapter.setLabels(Options);
                }
            }
        });

    }

    /**
     * Opens a bottom sheet of the business item tags held in AppState.business. On dismiss, any
     * checked tags replace the link value and set the link type to tags. The save button adds a
     * typed tag to the business in memory and in Firestore.
     */
    public void showTagPicker(BannerHolder holder){
        View view = ((LayoutActivity)context).getLayoutInflater().inflate(R.layout.tag_picker,null);
        final BottomSheetDialog dialog =  new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();

        //landscape mode: expand the sheet and cap its width
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Dialog d = dialog;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float d1 = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int)(d1 * 450 + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
            }

        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the tagAdapter field when the sheet closes, which is the adapter created
                // below for this sheet unless another tag picker has been opened since.
                if (tagAdapter.checkedTags != null && tagAdapter.checkedTags.size() > 0){


                    banners.get(holder.getAdapterPosition()).getLink().setType("tags");
                    if (banners.get(holder.getAdapterPosition()).getLink().getValue() == null){
                        banners.get(holder.getAdapterPosition()).getLink().setValue(new ArrayList<>());
                    }
                    banners.get(holder.getAdapterPosition()).getLink().getValue().clear();
                    banners.get(holder.getAdapterPosition()).getLink().getValue().addAll(tagAdapter.checkedTags);



                    notifyDataSetChanged();

                }
            }
        });

        RecyclerView itemTagList = view.findViewById(R.id.picker_list);
        itemTagList.setLayoutManager(new LinearLayoutManager(context));
        itemTagList.setNestedScrollingEnabled(false);
        itemTagList.setItemAnimator(new DefaultItemAnimator());

        if (banners.get(holder.getAdapterPosition()).getLink() != null && banners.get(holder.getAdapterPosition()).getLink().getType() != null && banners.get(holder.getAdapterPosition()).getLink().getType().equalsIgnoreCase("tags")){
            // The banner's current values are passed as the checked list only when the link is
            // already of type tags; otherwise the sheet starts with nothing checked.
            tagAdapter = new TagAdapter(context,AppState.business.getItemTags(),banners.get(holder.getAdapterPosition()).getLink().getValue());
        }
        else {
            tagAdapter = new TagAdapter(context,AppState.business.getItemTags(),new ArrayList<>());
        }
        itemTagList.setAdapter(tagAdapter);

        //CloseButton
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //SaveButton
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing.
                if (((EditText)view.findViewById(R.id.tag_input)).getText().length() > 0){
                    List<String> tags = new ArrayList<>();
                    // When the business has no tag list yet, a new list is attached to
                    // AppState.business first, so the in-memory business and the itemTags field
                    // written to Firestore hold the same list.
                    if (AppState.business.getItemTags() != null){
                        tags = AppState.business.getItemTags();
                    } else {
                        AppState.business.setItemTags(tags);
                    }
                    // The tag is lower-cased, so "Sale" becomes "sale"; a tag that is already in
                    // the list is added a second time.
                    tags.add(((EditText)view.findViewById(R.id.tag_input)).getText().toString().toLowerCase());
                    Reff.business.document(LocalSave.getSelectedBusinessId(context)).update("itemTags", tags);
                    ((EditText)view.findViewById(R.id.tag_input)).setText("");

                    tagAdapter.setTags(tags);

                    ((LayoutActivity)context).hideKeyboard();
                }
            }
        });
    }

    /**
     * These hold the adapters of the most recently opened tag and category sheets; the dismiss
     * listeners and applyLinkType read the fields, not a copy tied to one sheet.
     */
    private TagAdapter tagAdapter;
    private TagSelectionAdapter categoryAdapter;

    /**
     * Dispatches on the type applyLinkType stored in the picker tag: item opens the tag picker and
     * category opens the category picker, while url or a missing tag opens nothing.
     */
    public void showLinkPicker(BannerHolder holder){
        if (holder.pickerLayout.getTag() != null){
            if (holder.pickerLayout.getTag().toString().equalsIgnoreCase("item")){
                showTagPicker(holder);
            }
            else if (holder.pickerLayout.getTag().toString().equalsIgnoreCase("category")){
                showCategoryPicker(holder);
            }
            else if (holder.pickerLayout.getTag().toString().equalsIgnoreCase("url")){
                // URL links are typed into the url field, no picker is shown
            }
        }
    }

    /**
     * Forwards to showLinkPicker.
     */
    public void onLinkTap(BannerHolder holder){
        showLinkPicker(holder);
    }

    /**
     * Resets all three options to their default colors and hides the URL field, then highlights
     * the chosen option. The names here are UI names: item pairs with the stored link type tags,
     * and category pairs with categories.
     */
    public void applyLinkType(String type,BannerHolder holder){
        holder.itemOption.setBackgroundColor(Constant.getColor(context, R.color.default_background));
        holder.categoryOption.setBackgroundColor(Constant.getColor(context, R.color.default_background));
        holder.urlOption.setBackgroundColor(Constant.getColor(context, R.color.default_background));
        holder.urlLabel.setTextColor(Constant.getColor(context, R.color.default_text));
        holder.itemLabel.setTextColor(Constant.getColor(context, R.color.default_text));
        holder.categoryLabel.setTextColor(Constant.getColor(context, R.color.default_text));
        holder.urlEdit.setVisibility(View.GONE);

        if (type.equalsIgnoreCase("item")){
            holder.itemOption.setBackgroundColor(Constant.getColor(context, R.color.default_text));
            holder.itemLabel.setTextColor(Constant.getColor(context, R.color.selected));
            holder.linkButton.setText("Select Tags");
            holder.pickerLayout.setVisibility(View.VISIBLE);
        }
        else if (type.equalsIgnoreCase("category")){
            holder.categoryOption.setBackgroundColor(Constant.getColor(context, R.color.default_text));
            holder.categoryLabel.setTextColor(Constant.getColor(context, R.color.selected));
            holder.linkButton.setText("Select Categories");
            holder.pickerLayout.setVisibility(View.VISIBLE);
        }
        else if (type.equalsIgnoreCase("url")){
            holder.urlOption.setBackgroundColor(Constant.getColor(context, R.color.default_text));
            holder.urlLabel.setTextColor(Constant.getColor(context, R.color.selected));
            holder.urlEdit.setVisibility(View.VISIBLE);
            holder.pickerLayout.setVisibility(View.GONE);

            // Only url writes the stored type right away, so the URL watcher starts keeping typed
            // text; item and category wait for a picker selection.
            banners.get(holder.getAdapterPosition()).getLink().setType("url");
        }

        // Read later by showLinkPicker to decide which sheet to open.
        holder.pickerLayout.setTag(type);

        //reset the tag picker's checked state
        if (tagAdapter != null){
            tagAdapter.clearChecked();
        }

        // The link button is shown by default. The chip list replaces it only when stored values
        // exist and match the selected option; for example, a link of type tags shows chips while
        // item is selected but shows the button after switching to category.
        holder.linkButton.setVisibility(View.VISIBLE);
        holder.tagsList.setVisibility(View.GONE);

        //apply tags or categories
        if (banners.get(holder.getAdapterPosition()).getLink() != null && banners.get(holder.getAdapterPosition()).getLink().getValue() != null && banners.get(holder.getAdapterPosition()).getLink().getValue().size() > 0){
            if ((banners.get(holder.getAdapterPosition()).getLink().getType().equalsIgnoreCase("tags") && type.equalsIgnoreCase("item")) || (banners.get(holder.getAdapterPosition()).getLink().getType().equalsIgnoreCase("categories") && type.equalsIgnoreCase("category"))){
                ((StringListAdapter)holder.tagsList.getAdapter()).setItemsWithType(banners.get(holder.getAdapterPosition()).getLink().getValue(),banners.get(holder.getAdapterPosition()).getLink().getType());
                ((StringListAdapter)holder.tagsList.getAdapter()).notifyDataSetChanged();
                holder.tagsList.setVisibility(View.VISIBLE);
                holder.linkButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Choosing a color clears the image, so the swatch is shown on the next bind, and replaces the
     * link with a new empty BannerLinkDetail; binding then defaults that link to the category
     * option.
     */
    public void setBannerBackground(String code,String bannerId){
        int position = 0;
        for (BannerDetail bd:banners) {
            if (bd.getId().equalsIgnoreCase(bannerId)){
                bd.setBackground(code);

                bd.setImage("");
                bd.setLink(new BannerLinkDetail());
                banners.set(position,bd);
                break;
            }
            position++;
        }
        notifyDataSetChanged();
    }


    /**
     * Stores the Uri in string form, which Glide loads on the next bind; the link and background
     * are left unchanged, although a non-empty image takes precedence over the color.
     */
    public void setBannerImage(String bannerId,Uri image){

        int position = 0;
        for (BannerDetail bd:banners) {
            if (bd.getId().equalsIgnoreCase(bannerId)){
                bd.setImage(image.toString());
                banners.set(position,bd);
                break;
            }
            position++;
        }
        notifyDataSetChanged();
    }


}
