/*
 * Draws the drawable as a centre-cropped disc. onDraw turns the drawable into a bitmap, builds a
 * clamped BitmapShader whose matrix scales and centres that bitmap, and fills a circle as wide as
 * the view's shorter side with that paint. The shader and matrix are rebuilt only when the
 * drawable or the view size differs from the cached shadedDrawable, shadedWidth and shadedHeight,
 * so repeated draws reuse them.
 */
package com.solrevik.express.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像. The image is scaled to fill the largest circle that fits the view, centred, and
 * whatever lies outside that circle is not drawn.
 */
public class CircularImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	// the shader of the last drawn image and view size, made again only when one of them changes
	private Drawable shadedDrawable;
	private int shadedWidth, shadedHeight;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Before layout or without an image nothing is drawn, and the cache is left as it was.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		float diameter = Math.min(width, height);
		// The drawable is compared by identity, so a non-bitmap drawable that changes its own look
		// keeps the bitmap already rendered from it.
		if (drawable != shadedDrawable || width != shadedWidth || height != shadedHeight) {
			Bitmap bitmap = toBitmap(drawable, width, height);
			if (bitmap == null) {
				return;
			}
			// Centre-crop: the shorter side of the image spans the circle.
			float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
			// Example: a 200x100 bitmap in a 100x100 view gives max(0.5, 1.0) = 1.0, and the x
			// shift is (100 - 200) / 2 = -50, so the circle shows the middle 100 pixels of the
			// image.
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f,
					(height - bitmap.getHeight() * scale) / 2f);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(shaderMatrix);
			paint.setShader(shader);
			shadedDrawable = drawable;
			shadedWidth = width;
			shadedHeight = height;
		}
		canvas.drawCircle(width / 2f, height / 2f, diameter / 2f, paint);
	}

	/**
	 * A drawable without its own size (a colour, for example) is drawn at the view's size.
	 */
	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A colour drawable reports -1 for both sizes, so in a 120x80 view it becomes a 120x80
		// bitmap.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
