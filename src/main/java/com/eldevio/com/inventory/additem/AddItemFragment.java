/*
 * Builds the item entry form inside AddItemsActivity and keeps the activity's public fields in
 * step with it: typing writes the item name, and switching tabs writes the stock mode, straight
 * into the activity. The price-per-unit list shows the activity's own adapter and list, and drag
 * reordering is wired through RecyclerHelper and an ItemTouchHelper. After onCreateView registers
 * the fragment with setItemFormView, the activity pushes data back through the AddItemView methods
 * showCategory, updateImage, setName and setProgressVisible. A guided spotlight tour runs across
 * several steps, linked by the pendingSpotlight flag: a step's next() sets it, and the
 * keyboard-hidden listener or showCategory later reads and clears it to show the following step.
 */
package com.eldevio.com.inventory.additem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.com.inventory.ColorRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.callback.AddItemView;
import com.eldevio.pos.app.SpotlightTour;
import com.eldevio.pos.base.callback.TourStepListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.common.model.PricePerUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;
import me.rishabhkhanna.recyclerswipedrag.OnDragListener;

import java.util.ArrayList;

public class AddItemFragment extends Fragment implements AddItemView {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the second argument in onCreate, which runs before onCreateView, so it is already
     * known when the view decides whether to show the tab section.
     */
    private boolean expanded;
    private View rootView;
    private ImageView leftIcon, rightIcon;
    private TextView leftLabel, rightLabel, leftSubtitle, rightSubtitle;
    private RelativeLayout leftTab, rightTab;
    /**
     * Last values given to showCategory, kept so onResume can apply them again; the Boolean object
     * stays null until showCategory has been called once.
     */
    private Category selectedCategory;
    private Boolean categoryLocked ;

    /**
     * The boolean becomes the expanded flag, so passing true shows the stock/non-stock tabs.
     */
    public static AddItemFragment newInstance(String param1, boolean param2) {
        AddItemFragment fragment = new AddItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            expanded = getArguments().getBoolean(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragmentAddItem, container, false);
        ProgressBar progressBar = rootView.findViewById(IdRes.progressBar);
        leftTab = rootView.findViewById(IdRes.leftTab);
        rightTab = rootView.findViewById(IdRes.rightTab);
        leftIcon = rootView.findViewById(IdRes.leftTabIcon);
        rightIcon = rootView.findViewById(IdRes.rightTabIcon);
        leftLabel = rootView.findViewById(IdRes.leftTabTitle);
        rightLabel = rootView.findViewById(IdRes.rightTabTitle);
        leftSubtitle = rootView.findViewById(IdRes.leftTabSubtitle);
        rightSubtitle = rootView.findViewById(IdRes.rightTabSubtitle);

        // With the tabs hidden, updateTabColors never runs here, so this fragment does not set the
        // activity's isStockMode on this path.
        if (!expanded) {
            rootView.findViewById(IdRes.tabSection).setVisibility(View.GONE);
        } else {
            // The left tab starts selected, which also writes isStockMode = true into the activity
            // through updateTabColors.
            updateTabColors(true);
            rootView.findViewById(IdRes.tabSection).setVisibility(View.VISIBLE);
        }

        ((AddItemsActivity) getActivity()).setItemFormView(this);

        rootView.findViewById(IdRes.categoryButton).setOnClickListener(view -> ((AddItemsActivity) getActivity()).showCategoryFragment());

        rootView.findViewById(IdRes.imageButton).setOnClickListener(view -> ((AddItemsActivity) getActivity()).showImageFragment());

        RecyclerView recyclerView = rootView.findViewById(IdRes.priceUnitList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list shows the activity's adapter, and RecyclerHelper below gets that same adapter
        // and the activity's priceUnits list; the raw ArrayList cast needs priceUnits to be an
        // ArrayList at runtime.
        recyclerView.setAdapter(((AddItemsActivity) getActivity()).priceUnitAdapter);
        RecyclerHelper selectableListManager = new RecyclerHelper<>((ArrayList) ((AddItemsActivity) getActivity()).priceUnits,
                ((AddItemsActivity) getActivity()).priceUnitAdapter);
        selectableListManager.setRecyclerItemDragEnabled(true);
        // After a drag, this listener only prints each unit's price to standard output; the null
        // check covers a callback that arrives after the fragment has detached.
        selectableListManager.setOnDragItemListener(new OnDragListener() {
            @Override
            public void onDragItemListener(int positionStart, int itemCount) {
                if (getActivity() != null) {
                    for (PricePerUnit unit : ((AddItemsActivity) getActivity()).priceUnits) {
                        System.out.println(unit.getPrice());
                    }
                }
            }
        });
        // RecyclerHelper serves as the ItemTouchHelper callback, and drag gestures only reach it
        // once the helper is attached to the list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(selectableListManager);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        EditText nameText = rootView.findViewById(IdRes.itemNameInput);

        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the name into the activity on every change, untrimmed, so a cleared field
                // leaves an empty string rather than null.
                if (getActivity() != null) {
                    ((AddItemsActivity) getActivity()).itemName = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The left tab means stock mode (true) and the right tab non-stock (false).
        leftTab.setOnClickListener(view -> updateTabColors(true));

        rightTab.setOnClickListener(view -> updateTabColors(false));

        // Shows the first tour step, which happens only when the launching intent carries
        // spotlight=true.
        showSpotlight();

        // Continue the spotlight tour once the keyboard is hidden
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Runs only while a step is pending, that is, after the enterItemName step's
                // next(), and only once the keyboard has closed. A non-empty name moves on to the
                // selectCategory step and clears the flag. That step's next() sets the flag again,
                // so showCategory can continue with selectUnit. An empty name shows the
                // enterItemName step again and leaves the flag set.
                if (pendingSpotlight && !isOpen) {
                    if (((EditText) rootView.findViewById(IdRes.itemNameInput)).getText().length() > 0) {
                        SpotlightTour.showTour(getActivity(), rootView.findViewById(IdRes.categoryButton), "selectCategory", new TourStepListener() {
                            @Override
                            public void next() {
                                pendingSpotlight = true;
                            }

                            @Override
                            public void close() {
                            }
                        });
                        pendingSpotlight = false;
                    } else {
                        showSpotlight();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Package-visible and written by the anonymous tour and keyboard listeners, so every step
     * reads and writes this one flag.
     */
    boolean pendingSpotlight = false;

    /**
     * True highlights the left tab and greys the right one, and false does the reverse. A selected
     * icon takes the same colour as its text, while an unselected icon uses tabUnselectedIcon.
     */
    private void updateTabColors(boolean isStock) {
        if (!isStock) {
            leftLabel.setTextColor(Constant.getColor(getActivity(), ColorRes.tabUnselected));
            leftSubtitle.setTextColor(Constant.getColor(getActivity(), ColorRes.tabUnselected));
            leftIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.tabUnselectedIcon));
            leftTab.setBackgroundColor(Constant.getColor(getActivity(), ColorRes.tabUnselectedBackground));

            rightLabel.setTextColor(Constant.getColor(getActivity(), ColorRes.tabSelected));
            rightSubtitle.setTextColor(Constant.getColor(getActivity(), ColorRes.tabSelected));
            rightIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.tabSelected));
            rightTab.setBackgroundColor(Constant.getColor(getActivity(), ColorRes.tabSelectedBackground));
        } else {
            leftLabel.setTextColor(Constant.getColor(getActivity(), ColorRes.tabSelected));
            leftIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.tabSelected));
            leftSubtitle.setTextColor(Constant.getColor(getActivity(), ColorRes.tabSelected));
            leftTab.setBackgroundColor(Constant.getColor(getActivity(), ColorRes.tabSelectedBackground));

            rightLabel.setTextColor(Constant.getColor(getActivity(), ColorRes.tabUnselected));
            rightSubtitle.setTextColor(Constant.getColor(getActivity(), ColorRes.tabUnselected));
            rightIcon.setColorFilter(Constant.getColor(getActivity(), ColorRes.tabUnselectedIcon));
            rightTab.setBackgroundColor(Constant.getColor(getActivity(), ColorRes.tabUnselectedBackground));
        }
        // The colour lookups above run whether or not the fragment is attached, but the activity
        // fields are written only when it is.
        if (getActivity() != null) {
            ((AddItemsActivity) getActivity()).isStockMode = isStock;
            ((AddItemsActivity) getActivity()).item.setF(!isStock);
        }
    }

    private void showSpotlight() {
        // Reads the launching activity's intent, with false as the default, so the tour never
        // starts unless the caller asked for it.
        if (getActivity().getIntent().getBooleanExtra("spotlight", false)) {
            SpotlightTour.showTour(getActivity(), rootView.findViewById(IdRes.itemNameInput), "enterItemName", new TourStepListener() {
                @Override
                public void next() {
                    pendingSpotlight = true;
                }

                @Override
                public void close() {
                }
            });
        }
    }

    @Override
    public void showCategory(Category category, boolean categoryLocked) {
        // Both fields are set together, and category must not be null because its name and colour
        // are read directly below.
        selectedCategory = category;
        this.categoryLocked = categoryLocked;
        ((TextView) rootView.findViewById(IdRes.categoryName)).setText(category.getName());
        ((AddItemsActivity) getActivity()).setColourBackground(rootView.findViewById(IdRes.categoryColour), category.getColour());
        rootView.findViewById(IdRes.categoryColour).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(IdRes.categoryColour)).setColorFilter(Constant.getColour(category.getColour(), getActivity()));
        // A locked category leaves the item's own colour and image unchanged. An unlocked one
        // copies its colour into the activity and redraws the shape in that colour through
        // updateImage.
        if (!categoryLocked) {
            ((AddItemsActivity) getActivity()).colour = category.getColour();
            updateImage();
        }
        // Continues the tour only if the selectCategory step's next() left a step pending.
        // Clearing the flag stops later calls, such as the one from onResume, from showing
        // selectUnit again. The step's next() turns on spotlight mode in the price-unit adapter
        // and redraws its rows.
        if (pendingSpotlight && selectedCategory != null && selectedCategory.getName() != null) {
            SpotlightTour.showTour(getActivity(), rootView.findViewById(IdRes.unitSection), "selectUnit", new TourStepListener() {
                @Override
                public void next() {
                    ((AddItemsActivity) getActivity()).priceUnitAdapter.spotlightEnabled = true;
                    ((AddItemsActivity) getActivity()).priceUnitAdapter.notifyDataSetChanged();
                }

                @Override
                public void close() {
                }
            });
            pendingSpotlight = false;
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void updateImage() {
        if (getActivity() != null) {
            // A non-empty imageUrl shows the Glide-loaded image and hides the shape. Otherwise the
            // shape is shown, tinted with the activity's colour, and loaded from
            // Constant.getShape.
            if (((AddItemsActivity) getActivity()).imageUrl != null && !((AddItemsActivity) getActivity()).imageUrl.isEmpty()) {
                ((ImageView) rootView.findViewById(IdRes.itemShape)).setVisibility(View.GONE);
                ((ImageView) rootView.findViewById(IdRes.itemImage)).setVisibility(View.VISIBLE);
                Glide.with(AddItemFragment.this)
                        .load(((AddItemsActivity) getActivity()).imageUrl)
                        .into((ImageView) rootView.findViewById(IdRes.itemImage));
            } else {
                ((ImageView) rootView.findViewById(IdRes.itemShape)).setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(IdRes.itemImage)).setVisibility(View.GONE);
                // Missing values are written back to the activity as defaults, so later readers
                // see them. For example, colour null and shape "" become "primary" and
                // "circle_shape".
                if (((AddItemsActivity) getActivity()).colour == null || ((AddItemsActivity) getActivity()).colour.isEmpty()) {
                    ((AddItemsActivity) getActivity()).colour = "primary";
                }
                ((ImageView) rootView.findViewById(IdRes.itemShape)).setColorFilter(Constant.getColour(((AddItemsActivity) getActivity()).colour, getActivity()));
                if (((AddItemsActivity) getActivity()).shape == null || ((AddItemsActivity) getActivity()).shape.isEmpty()) {
                    ((AddItemsActivity) getActivity()).shape = "circle_shape";
                }
                Glide.with(AddItemFragment.this)
                        .load(Constant.getShape(((AddItemsActivity) getActivity()).shape))
                        .into((ImageView) rootView.findViewById(IdRes.itemShape));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since showCategory sets both fields together, this re-applies the last category after
        // the first call, for example when the fragment resumes after the category picker; the
        // Boolean is unboxed in the call.
        if (selectedCategory != null || categoryLocked != null)
            showCategory(selectedCategory, categoryLocked);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Toggles the whole progressLayout container rather than the ProgressBar found in
        // onCreateView.
        if (visible) {
            rootView.findViewById(IdRes.progressLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(IdRes.progressLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void setName(String name) {
        // A null name leaves the field untouched; setting the text fires the name watcher, which
        // copies the same text into the activity's itemName.
        if (name != null)
            ((EditText) rootView.findViewById(IdRes.itemNameInput)).setText(name);
        // When the intent carries new=true, each call opens the unit dialog with an empty
        // PricePerUnit, even if name was null.
        if (getActivity().getIntent().getBooleanExtra("new", false) != false) {
            ((AddItemsActivity) getActivity()).showUnitDialog(new PricePerUnit());
        }
    }
}
