/*
 * Encodes text as a QR code, optionally overlays a logo at its centre, and saves the result as a
 * JPEG. writeQrCode builds black and white pixels from the QR matrix and hands the bitmap and logo
 * to overlayLogo. It then compresses the result to the given path, returning true only when the
 * compress call reports success.
 */
package com.solrevik.express.barcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码
 */
public class QrCodeHelper {

	public static boolean writeQrCode(String content, int width, int height,
			Bitmap logo, String savePath) {
		if (content == null || "".equals(content)) {
			return false;
		}
		try {
			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is the highest QR error correction level, so the code can still be read with
			// its centre covered by a logo.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = new QRCodeWriter().encode(
					content, BarcodeFormat.QR_CODE, width, height, hints);
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			// QRCodeWriter returns a matrix no smaller than the requested size, so indexing by
			// width and height stays inside it.
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (matrix.get(j, i)) {
						pixels[i * width + j] = Color.BLACK;
					} else {
						pixels[i * width + j] = Color.WHITE;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			// 通过像素数组生成bitmap
			if (logo != null) {
				bitmap = overlayLogo(bitmap, logo);
			}
			// A null bitmap from overlayLogo returns false without writing anything.
			return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, // 0-100
					new FileOutputStream(savePath));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 将logo覆盖到中间
	private static Bitmap overlayLogo(Bitmap qrcode, Bitmap logo) {
		if (qrcode == null)
			return null;
		else if (logo == null)
			return qrcode;
		int qrcodeWidth = qrcode.getWidth();
		int qrcodeHeight = qrcode.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		if (qrcodeWidth == 0 || qrcodeHeight == 0) {
			return null;
		} else if (logoWidth == 0 || logoHeight == 0) {
			return qrcode;
		} else {
			// Scales the logo to one fifth of the QR width and keeps its aspect ratio. Example: a
			// 500-wide QR code and a 200-wide logo give 0.5, so the logo spans 100 pixels.
			float scaleFactor = qrcodeWidth * 1.0f / 5 / logoWidth;
			Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight,
					Bitmap.Config.ARGB_8888);
			try {
				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(qrcode, 0, 0, null);
				// Scaling about the centre keeps the centre fixed, so a logo drawn centred in
				// unscaled coordinates stays centred. With the numbers above it is drawn from 150
				// to 350 and lands from 200 to 300.
				canvas.scale(scaleFactor, scaleFactor, qrcodeWidth / 2,
						qrcodeHeight / 2);
				canvas.drawBitmap(logo, (qrcodeWidth - logoWidth) / 2,
						(qrcodeHeight - logoHeight) / 2, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} catch (Exception e) {
				// Any drawing failure makes overlayLogo return null, which writeQrCode treats as
				// failure.
				bitmap = null;
				e.getStackTrace();
			}
			return bitmap;
		}
	}
}
