/*
 * Draws a CODE_128 barcode into a bitmap, with the encoded text optionally rendered beneath it.
 * createBarcode encodes the text through encodeBarcode and renders the label with
 * createTextBitmap. combineBitmaps then joins the two, drawing the barcode shifted right by margin
 * and the label at the given point. A failed encode yields null, and combineBitmaps passes that on
 * as null.
 */
package com.solrevik.express.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 条形码
 */
public abstract class BarcodeBitmaps {

	/**
	 * Padding in pixels: the barcode is drawn this far from the left edge, and the label is this
	 * much wider on each side.
	 */
	private static int margin = 10;

	private static BarcodeFormat format = BarcodeFormat.CODE_128;

	/**
	 * 产生条形码
	 */
	public static Bitmap createBarcode(Context context, String text,
			int width, int height, boolean withText) {
		
		Bitmap barcode = encodeBarcode(text, format, width, height);
		if (withText) {
			// The label is placed at a y equal to the requested height, directly under the barcode
			// when the encoder returns that height. Example: width 300 and height 80 give a
			// 320-wide label starting at y 80.
			barcode = combineBitmaps(barcode,
					createTextBitmap(text, width + margin * 2, height, context), new PointF(0,
									height));
		}
		return barcode;
	}
	
	/**
	 * 产生条形码文字
	 */
	protected static Bitmap createTextBitmap(String text, int width, int height, Context context) {
		TextView labelTV = new TextView(context);
		labelTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		labelTV.setText(text);
		labelTV.setHeight(height);
		labelTV.setGravity(Gravity.CENTER_HORIZONTAL);
		labelTV.setWidth(width);
		labelTV.setDrawingCacheEnabled(true);
		labelTV.setTextColor(Color.BLACK);
		// The view is never attached to a window, so it is measured and laid out by hand. Without
		// this its size stays zero and it has no drawing cache to return.
		labelTV.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		labelTV.layout(0, 0, labelTV.getMeasuredWidth(), labelTV.getMeasuredHeight());
		labelTV.buildDrawingCache();
		return labelTV.getDrawingCache();
	}

	/**
	 * 
	 * @param text
	 *            要编码的字符串
	 * @param barcodeFormat
	 *            条码的格式
	 * @param desiredWidth
	 *            条码的宽度
	 * @param desiredHeight
	 *            条码的高度
	 * @return 编好的Bitmap图像
	 */
	protected static Bitmap encodeBarcode(String text,
			BarcodeFormat barcodeFormat, int desiredWidth, int desiredHeight) {
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = null;

		try {
			matrix = writer.encode(text, barcodeFormat,
					desiredWidth, desiredHeight, null);
		} catch (WriterException | IllegalArgumentException e) {
			// text outside the format's character set: no barcode
			e.printStackTrace();
			return null;
		}

		int width, height;
		// The matrix can differ in size from the one requested, so the bitmap takes the matrix's
		// own width and height.
		width = matrix.getWidth();
		height = matrix.getHeight();

		Bitmap bmp;
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row, so pixel (x, y) sits at y times width plus x.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK
						: Color.WHITE;
			}
		}
		bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0, width, 0, 0, width, height);
		return bmp;
	}

	/**
	 * 合并两张图片
	 * 
	 * @param first
	 *            target
	 * @param second
	 *            source
	 * @param markPosition
	 *            合并的位置
	 * @return dest
	 */
	protected static Bitmap combineBitmaps(Bitmap first,
			Bitmap second, PointF markPosition) {
		if (first == null || second == null || markPosition == null) {
			return null;
		}

		// The canvas is as wide as the wider of the shifted first bitmap and the second, with their
		// heights stacked. Inputs of 300x80 and 320x80 give 320x160, stored at 16 bits per pixel.
		Bitmap newBitmap = Bitmap.createBitmap(Math.max(first.getWidth() + margin, second.getWidth()), first.getHeight()
						+ second.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(first, margin, 0, null);
		canvas.drawBitmap(second, markPosition.x, markPosition.y, null);
		// The save and restore pair leaves the canvas state as it was; the drawing is already in
		// newBitmap.
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newBitmap;
	}
}
