/*
 * Shows the signed-in user's name and a QR code built from one of their stored fields. The
 * comma-separated user info from SharedPreferencesManager is split. Field 5 is shown as text and
 * field 4 is encoded, so the stored string needs at least six fields.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltavel.R;
import com.soltavel.utils.SharedPreferencesManager;

public class ActivityQr extends Activity {
	TextView txtNombreQr;
	ImageView imgQr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr);
		String[] parts = SharedPreferencesManager.getInfoUsuario(getApplicationContext()).split(",");

		txtNombreQr = (TextView) findViewById(R.id.txtNombreQr);
		txtNombreQr.setText(parts[5]);
		imgQr = (ImageView) findViewById(R.id.imgQr);
		try {
			// On a WriterException the stack trace is printed and the image stays empty.
			imgQr.setImageBitmap(generarQr(parts[4]));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private Bitmap generarQr(String texto) throws WriterException {
		BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 400, 400);
		int ancho = matriz.getWidth();
		int alto = matriz.getHeight();
		int[] pixeles = new int[ancho * alto];
		for (int y = 0; y < alto; y++) {
			for (int x = 0; x < ancho; x++) {
				// Pixels are stored row by row. In a 400-wide matrix, x=3 and y=2 land at index
				// 2*400+3 = 803. Set modules become black and the rest white.
				pixeles[y * ancho + x] = matriz.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixeles, ancho, alto, Bitmap.Config.RGB_565);
	}
}
