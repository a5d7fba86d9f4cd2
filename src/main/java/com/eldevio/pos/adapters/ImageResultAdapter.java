/*
 * Shows web image search results as a grid or list of thumbnails and reports the tapped result to
 * the hosting WeSearchImagesActivity. Glide loads each thumbnail into the holder's ImageView, and
 * a click hands that result's getImage value to selectedImage.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.common.activity.WeSearchImagesActivity;
import com.eldevio.pos.common.model.WebGoogle;

import java.util.ArrayList;
import java.util.List;

public class ImageResultAdapter extends RecyclerView.Adapter<ImageResultAdapter.ImageHolder> {
	Context context;
	private List<WebGoogle> images = new ArrayList<>();

	public ImageResultAdapter(WeSearchImagesActivity requireActivity, List<WebGoogle> images) {

		this.context = requireActivity;
		// Keeps the caller's list rather than a copy, replacing the empty default list.
		this.images = images;

	}

	@Override
	public void onBindViewHolder(ImageHolder imageHolder, final int i) {
		Glide.with(context).load(this.images.get(i).getThumbnail()).into(imageHolder.image);
		// A tap sends the getImage value of this position, not the thumbnail, to the activity; the
		// cast requires the context to be a WeSearchImagesActivity.
		imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((WeSearchImagesActivity) context).selectedImage(images.get(i).getImage());
			}
		});
	}

	@Override
	public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.image_result_item, viewGroup, false));
	}

	@Override
	public int getItemCount() {
		return this.images.size();
	}

	public class ImageHolder extends RecyclerView.ViewHolder {
		public ImageView image;

		public ImageHolder(View view) {
			super(view);
			this.image = (ImageView) view.findViewById(IdRes.image);
		}
	}
}
