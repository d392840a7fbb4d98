/*
 * Checks that the package's launcher intent opens Login, and that pressing its login button with
 * nothing typed shows the empty-fields toast.
 */
package com.soltavel.clases;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;


import com.soltavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void elLanzadorAbreLoginYPideLosCampos() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.soltavel");
        // Taking the class from the launcher intent, rather than naming Login, tests the manifest
        // entry itself; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Login.class, clase);

        Activity login = Robolectric.buildActivity(clase, lanzador).setup().get();
        ((Button) login.findViewById(R.id.ingresar)).performClick();

        assertEquals(login.getString(R.string.campos_vacios), ShadowToast.getTextOfLatestToast());
    }
}
