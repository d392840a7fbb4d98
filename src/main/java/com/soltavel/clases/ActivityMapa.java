/*
 * Shows a fixed map image that the user can pinch-zoom and pan through PhotoViewAttacher, with a
 * button that opens a side menu. The side menu is built for this activity with the code 11, and
 * the drawer it toggles comes from MenuLateral's static menu(). Pressing back closes the screen
 * and sets a "si" flag on the shared singleton.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavel.R;
import com.soltavel.utils.Drawer;
import com.soltavel.utils.MenuLateral;
import com.soltavel.utils.Singleton;
import com.soltavel.utils.Utils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ActivityMapa extends Activity implements View.OnClickListener {

	//singleton
	private static Singleton singleton = Singleton.getInstance();
	TextView txtTituloMapa;
	ImageButton menuLateralBtnMapa;
	private Drawer slide_me;
	private MenuLateral menui;
	PhotoViewAttacher mAttacher;


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapa);

		this.menui = new MenuLateral(this, 11);
		// slide_me is read from MenuLateral's static menu() right after MenuLateral is constructed
		// for this activity.
		slide_me = MenuLateral.menu();

		menuLateralBtnMapa = (ImageButton) findViewById(R.id.menuLateralBtnMapa);
		menuLateralBtnMapa.setOnClickListener(this);
		txtTituloMapa = (TextView) findViewById(R.id.txtTituloMapa);
		Utils uti = new Utils();
		txtTituloMapa.setTypeface(uti.obtenerFuente(getApplicationContext()));

		ImageView  mImageView = (ImageView) findViewById(R.id.imgZoom);
		Drawable mapa = getResources().getDrawable(R.drawable.mapabosdos);
		mImageView.setImageDrawable(mapa);
		// The attacher adds zoom and pan handling to mImageView, and the field keeps it reachable
		// while the screen is open.
		mAttacher = new PhotoViewAttacher(mImageView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuLateralBtnMapa:
			slide_me.toggleLeftDrawer();
			break;
		default:
			break;
		}
	}
	//bottom de device
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The "si" flag is set after super.onBackPressed, and finish is then called again
		// explicitly.
		singleton.setCerrarLogin("si");
		finish();
	}
}
