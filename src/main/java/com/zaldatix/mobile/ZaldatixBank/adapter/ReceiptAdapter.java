/*
 * Shows one thumbnail per receipt in a RecyclerView and lets the user open it. onBindViewHolder
 * picks the receipt's first image, works out which image id and file extension to use, and then
 * chooses one of three displays: the placeholder drawable, an image loaded through Fresco from the
 * receipt download URL into a local file path, or the invisible-receipt drawable for PDFs. Each
 * branch also sets or clears the row's click listener, so a recycled holder never keeps an action
 * for a receipt it no longer shows.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsBaseFragment;
import com.zaldatix.mobile.ZaldatixBank.helpers.ReceiptHelper;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.rest.FrescoBuilder;
import com.zaldatix.mobile.ZaldatixBank.tools.MimeTypeHelper;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ViewHolder> {

	private static Logger logger = LoggerFactory.getLogger(ReceiptAdapter.class);
	/**
	 * Read on every bind and count, so changes to this list only show after the adapter is
	 * notified.
	 */
	private List<Receipt> receipts;
	Context context;

	public ReceiptAdapter(Context context, List<Receipt> receipts) {
		this.context = context;
		this.receipts = receipts;
	}

	@Override
	@NonNull
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.recyclerview_receipt, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
		final Receipt receipt = receipts.get(position);
		// An item with no receipt or no images shows the placeholder drawable and has no click action,
		// so a recycled holder does not keep what the previous row showed.
		if (receipt == null || receipt.getImages() == null || receipt.getImages().isEmpty()) {
			FrescoBuilder.setFrescoLocalResourceImage(context, holder.image, R.drawable.receipt);
			holder.image.setOnClickListener(null);
			return;
		}
		// Only the first image of a receipt is shown.
		final Image image = receipt.getImages().get(0);
		String imageExtension;
		// A related image is always treated as a PNG; only an image with no related id takes its
		// extension from its media type.
		if (image.getRelatedImageId() == null) {
			imageExtension = MimeTypeHelper.getExtension(image.getMediaType());
		} else {
			imageExtension = "png";
		}
		// The related image id wins over the image's own id. For example, own id 7 with related id
		// 42 gives id 42 and extension "png", so that image takes the Fresco branch and never the
		// PDF one.
		Long id = image.getRelatedImageId() == null ? image.getId() : image.getRelatedImageId();
		// Without an id or a content length there is nothing to download, so the row shows the
		// placeholder like an empty receipt.
		if (id == null || image.getContentLength() == null) {
			FrescoBuilder.setFrescoLocalResourceImage(context, holder.image, R.drawable.receipt);
			holder.image.setOnClickListener(null);
		} else if (!imageExtension.equalsIgnoreCase("pdf")) {
			String url = URLs.getReceiptDownloadUrl(image);
			// The same local path is given to the loader and read again in the click handler, so a
			// tap opens the file this load wrote.
			FrescoBuilder.frescoImageLoad(context, holder.image, Uri.parse(url), ReceiptsBaseFragment.getReceiptImagePath(context, image), new FrescoBuilder.ImageCallback() {
				@Override
				public void loadingComplete() {
					// The tap action is attached only after loading finishes, so the preview is
					// never opened on a file that is not there yet.
					holder.image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							File imageFile = new File(ReceiptsBaseFragment.getReceiptImagePath(context, image));
							BaseActivity.previewFile(context, imageFile);
						}
					});
				}

				@Override
				public void loadingFailed() {
					holder.image.setOnClickListener(null);
				}
			});
		} else {
			// PDFs are not drawn as thumbnails; the tap hands the image to
			// ReceiptHelper.showReceipt.
			FrescoBuilder.setFrescoLocalResourceImage(context, holder.image, R.drawable.receipt_invisible);
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReceiptHelper.showReceipt(context, image);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// The list must not be null here; the constructor does not check it.
		return receipts.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Looked up once per holder from R.id.image and reused on every bind.
		 */
		SimpleDraweeView image;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image);
		}
	}

	public class ImageOverlayView extends RelativeLayout {

		private CloseCallback closeCallback;

		static CloseCallback getCloseCallback(ImageOverlayView view) {
			return view.closeCallback;
		}

		protected ImageOverlayView() {
			super(null);
		}
	}

	interface CloseCallback {
		void onClose();
	}

	static class OverlayCloseListener implements View.OnClickListener {

		ReceiptAdapter.ImageOverlayView overlayView;

		@Override // android.view.View.OnClickListener
		public void onClick(View v) {
			ReceiptAdapter.ImageOverlayView.getCloseCallback(overlayView).onClose();
		}
	}
}
