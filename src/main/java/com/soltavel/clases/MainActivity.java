/*
 * Activity subclass with no behavior of its own beyond the platform defaults.
 */
package com.soltavel.clases;

import android.app.Activity;

public class MainActivity extends Activity {
}
