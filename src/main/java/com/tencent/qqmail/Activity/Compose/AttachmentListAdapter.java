/*
 * Fills one QMComposeAttachItem row per AttachInfo in the compose screen's attachment list. Each
 * position's row is inflated once and kept in a SparseArray, so convertView is ignored and the
 * same view is refilled for that position on every call. getView sets name and size, picks a
 * thumbnail bitmap or a file-type icon, toggles the loading indicator by the processed flag, and
 * applies a zero-duration rotation by the orientation angle. It adds a scale animation the first
 * time a newly added item's row is built. After recycle the cache is gone, so getView must not run
 * again.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Activity.Attachment.AttachType;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.format.ImageHelper;

import java.util.List;

/**
 * 
 *         QMComposeAttachItem 的adapter
 */
public final class AttachmentListAdapter extends ArrayAdapter {
	private int layoutResId = R.layout.compose_common_attach_item;
	/**
	 * Maps list position to the row view built for it; only recycle clears it, by dropping the
	 * whole map.
	 */
	private SparseArray viewCache = new SparseArray();// 缓存

	public AttachmentListAdapter(Context context, List list) {
		super(context, R.layout.compose_common_attach_item, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AttachInfo attachInfo;	
		attachInfo = (AttachInfo) getItem(position);

		boolean isadd = false;
		// The cache, not convertView, decides reuse: a view cached for this position is refilled
		// and returned.
		View view = (View) this.viewCache.get(position);
		if (view == null) {
			isadd = true;
			view = LayoutInflater.from(getContext()).inflate(this.layoutResId,
					null);
			this.viewCache.put(position, view);// 新增就加入缓存
		}

		QMComposeAttachItem qmComposeAttachItem = (QMComposeAttachItem) view;// 强转
		// findViews runs only on first inflation, to bind the item's child views once.
		if (isadd == true) {
			qmComposeAttachItem.findViews();
		}

		qmComposeAttachItem.setAttachName(attachInfo.getAttachName());// 设置名字
		qmComposeAttachItem.setAttachSize(attachInfo.getAttachSize());// 设置大小

		Object object = attachInfo.getThumbnailData();
		Bitmap localBitmap = null;
		if (object instanceof Bitmap) {
			localBitmap = (Bitmap) object;
			// A recycled bitmap cannot be drawn, so it is cleared both locally and on the
			// AttachInfo, sending the row to the icon or the file path below.
			if (localBitmap.isRecycled()) {
				localBitmap = null;
				attachInfo.setThumbnailData(null);
			}
		}
		boolean useIcon = false;
		int icon = AttachmentUtil.getFileIconRes(attachInfo.getAttachName());
		String path = attachInfo.getThumbnailPath();
		// The icon is chosen when there is no bitmap and the item is not an image or has no
		// thumbnail path; for example, a non-image file with no bitmap gets the icon for its name.
		if (localBitmap == null) {
			if ((attachInfo.getFileType() != AttachType.IMAGE) || (path == null)
					|| (path.equals(""))) {
				useIcon = true;
			}
		}

		if (useIcon) {
			qmComposeAttachItem.setIconResource(icon);// 设置图片
		} else if ((path == null) || ("".equals(path))) {
			qmComposeAttachItem.setIconResource(icon);
		} else {
			// Decoding from the path happens only for processed images with no bitmap yet; an
			// unprocessed image leaves the row's image as it was.
			if ((localBitmap == null)
					&& (attachInfo.getFileType() == AttachType.IMAGE)
					&& (attachInfo.isProcessed())) {
				localBitmap = ImageHelper.decodeFileSafely(path);
			}

			if (localBitmap != null) {
				qmComposeAttachItem.setIconBitmap(localBitmap);
				// The decoded bitmap is stored back on the AttachInfo so later getView calls skip
				// the decode.
				if (attachInfo.getThumbnailData() == null) {
					attachInfo.setThumbnailData(localBitmap);
				}
			}
		}

		if (attachInfo.isProcessed()) {
			qmComposeAttachItem.hideLoading();// 是否loading
		} else {
			qmComposeAttachItem.showLoading();
		}

		// The scale animation plays only when the row is first built and the item is flagged new;
		// clearing the flag first makes it play once per item.
		if ((isadd == true) && (attachInfo.isNewAdded() == true)) {
			// 新加的需要一个动画
			attachInfo.setNewAdded(false);

			Animation scaleAnimation = AnimationUtils.loadAnimation(
					getContext(), R.anim.attach_adding_anim);
			scaleAnimation.setDuration(500L);

			Animation rotateAnimation = ImageHelper.loadRotateAnimation(
					getContext(),
					((AttachInfo) getItem(position)).getOrientationAngel());// 角度
			if (rotateAnimation != null) {

				// A zero-duration rotation with fillAfter turns the layout by the orientation
				// angle at once, with no visible spin.
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setDuration(0L);
				view.findViewById(R.id.compose_attachitemlayout)
						.startAnimation(rotateAnimation);
			}

			// setAnimation, unlike the rotation's startAnimation, lets the scale begin when the
			// view is next drawn.
			view.setAnimation(scaleAnimation);

		} else {
			// 不需要scale动画
			int angel = ((AttachInfo) getItem(position)).getOrientationAngel();
			Animation rotateAnimation = ImageHelper.loadRotateAnimation(
					getContext(), angel);
			if (rotateAnimation != null) {
				rotateAnimation.setDuration(0L);
				rotateAnimation.setFillAfter(true);
				view.findViewById(R.id.compose_attachitemlayout)
						.startAnimation(rotateAnimation);
			}
		}

		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Drops the whole view cache; call this only when the list will not be drawn again.
	 */
	public final void recycle() {
		this.viewCache = null;
	}
}
