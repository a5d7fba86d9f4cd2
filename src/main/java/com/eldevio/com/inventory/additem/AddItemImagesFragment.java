/*
 * Shows the item editor's image screen: a four-column grid of shapes, a four-column grid of
 * colours, and buttons to upload an image, search the web for one, or finish. newInstance packs
 * the item id and search key into the fragment arguments, onCreate reads them back into fields,
 * and onCreateView builds the grids and click handlers from them. The handlers rely on the hosting
 * AddItemsActivity, reading its colour, shape and priceUnits and calling processImage or
 * itemFormView.updateImage, so the fragment must be attached to that activity. A true import extra
 * on the host's intent blocks uploading and web search and shows a toast instead.
 */
package com.eldevio.com.inventory.additem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.com.inventory.adapter.ColourAdapter;
import com.eldevio.com.inventory.adapter.ShapeAdapter;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;

public class AddItemImagesFragment extends Fragment {
    /**
     * Argument keys: param1 holds the item id and param2 the search key, and newInstance and
     * onCreate must use the same pair.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * itemId and searchKey stay null when no arguments were set; a null or empty searchKey leaves
     * the key extra out of the web search intent.
     */
    private String itemId;
    private String searchKey;
    private View rootView;

    /**
     * imageAdapter drives the shape grid; searchAdapter drives the colour grid and is given
     * imageAdapter when it is built.
     */
    private ShapeAdapter imageAdapter;
    private ColourAdapter searchAdapter;

    public AddItemImagesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param id The item id
     * @param searchKey The search key
     * @return A new instance of fragment AddItemImagesFragment.
     */
    public static AddItemImagesFragment newInstance(String id, String searchKey) {
        AddItemImagesFragment fragment = new AddItemImagesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, searchKey);
        // The fragment framework keeps arguments when it recreates the fragment, while fields are
        // lost, which is why onCreate reads the values back from here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getString(ARG_PARAM1);
            searchKey = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(com.eldevio.com.inventory.LayoutRes.fragment_add_item_images, container, false);
        // With no host activity the view is returned with no adapters or listeners set.
        if (getActivity() != null) {
            rootView.findViewById(IdRes.back_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            RecyclerView ShapeRecyclerView = rootView.findViewById(IdRes.shapes_recycler);
            imageAdapter = new ShapeAdapter(getActivity());
            ShapeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            ShapeRecyclerView.setNestedScrollingEnabled(false);
            ShapeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ShapeRecyclerView.setNestedScrollingEnabled(false);
            ShapeRecyclerView.setAdapter(imageAdapter);

            RecyclerView colourRecyclerView = rootView.findViewById(IdRes.colours_recycler);
            // The colour adapter is handed the shape adapter, which ties the colour grid to the
            // shape grid.
            searchAdapter = new ColourAdapter(getActivity(),imageAdapter);
            colourRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            colourRecyclerView.setItemAnimator(new DefaultItemAnimator());
            colourRecyclerView.setNestedScrollingEnabled(false);
            colourRecyclerView.setAdapter(searchAdapter);
            // Seeds the shape grid with the colour and shape the host already holds, so reopening
            // the screen shows the earlier choice; the cast throws ClassCastException under any
            // other activity.
            imageAdapter.setColor(((AddItemsActivity)getActivity()).colour);
            imageAdapter.selectShape(((AddItemsActivity)getActivity()).shape);
            rootView.findViewById(IdRes.upload_image_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        // getBooleanExtra defaults to false, so an intent without an import extra
                        // allows uploading; the upload text handler below repeats this same check.
                        if (!getActivity().getIntent().getBooleanExtra("import", false)) {
                            ((AddItemsActivity) getActivity()).processImage();
                        } else {
                            Toast.makeText(getActivity(), com.eldevio.com.inventory.StringRes.import_image_not_allowed, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
            rootView.findViewById(IdRes.upload_image_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        if (!getActivity().getIntent().getBooleanExtra("import", false)) {
                            ((AddItemsActivity) getActivity()).processImage();
                        } else {
                            Toast.makeText(getActivity(), com.eldevio.com.inventory.StringRes.import_image_not_allowed, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            rootView.findViewById(IdRes.web_search_images).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        if (!getActivity().getIntent().getBooleanExtra("import", false)) {
                            // The search screen gets type item, the item id, the search key when
                            // it is non-empty and, if the editor has price units, the first unit's
                            // id as vid.
                            Intent i = new Intent(getActivity(), WeSearchImagesActivity.class);
                            if (searchKey != null && !searchKey.isEmpty()) {
                                i.putExtra("key", searchKey);
                            }
                            i.putExtra("type", "item");
                            i.putExtra("id", itemId);
                            // The picked image is stored on the editor's first unit.
                            AddItemsActivity editor = (AddItemsActivity) getActivity();
                            if (!editor.priceUnits.isEmpty()) i.putExtra("vid", editor.priceUnits.get(0).getId());
                            startActivity(i);
                            // onBackPressed runs after startActivity, so this screen is left as
                            // soon as the search screen is launched.
                            getActivity().onBackPressed();
                        } else  {
                            Toast.makeText(getActivity(), com.eldevio.com.inventory.StringRes.import_image_not_allowed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            rootView.findViewById(IdRes.done_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Done refreshes the host form's image first and then goes back; in the
                    // reverse order updateImage would run only after this screen had been left.
                    if (getActivity() != null) {
                        ((AddItemsActivity)getActivity()).itemFormView.updateImage();
                        getActivity().onBackPressed();
                    }
                }
            });

        }
        return rootView;
    }
}
