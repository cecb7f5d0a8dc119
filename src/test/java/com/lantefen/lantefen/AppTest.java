/*
 * Robolectric tests that check the Android resources the app is built with: its label and launcher
 * icon, the dev server port, theme colour and text-field background, the splash screen's layers,
 * and that bundled images and raw fonts are readable. Each test reads through the shared
 * Application and Resources fields, and activities are built fresh inside the tests that need a
 * theme or window.
 */
package com.lantefen.lantefen;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.*;
import android.util.TypedValue;
import android.widget.EditText;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appShowsItsNameAndIcon() {
    assertEquals("lantefen", app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
  }

  @Test
  public void devServerPortIs8081() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void appThemeColoursAndStylesTextFields() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    TypedValue value = new TypedValue();
    // Passing true resolves references, so value.data holds the final colour int and can be
    // compared with getColor directly.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(res.getColor(R.color.colorPrimary, null), value.data);
    // assertSame on constant states checks that both drawables come from one loaded resource, not
    // merely ones that look alike.
    assertSame(activity.getDrawable(R.drawable.rn_edit_text_material).getConstantState(),
        new EditText(activity).getBackground().getConstantState());
  }

  @Test
  public void splashScreenShowsItsColourAndImage() {
    var controller = Robolectric.buildActivity(Activity.class);
    // The theme is set before setup() creates the window, because the decor background is taken
    // from the theme at that point.
    controller.get().setTheme(R.style.Theme_App_SplashScreen);
    // The cast expects the splash background to be a layer list with a solid colour at index 0 and
    // a bitmap at index 1.
    var splash = (LayerDrawable) controller.setup().get().getWindow().getDecorView().getBackground();
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        ((ColorDrawable) splash.getDrawable(0)).getColor());
    assertTrue(splash.getDrawable(1) instanceof BitmapDrawable);
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }

  @Test
  public void screenImagesDecode() throws Exception {
    for (Field field : R.drawable.class.getFields()) {
      // Only drawables whose names begin with assets_ or node_modules_ are decoded; decodeResource
      // returns null for anything that is not a decodable image.
      if (field.getName().matches("assets_.*|node_modules_.*")) {
        assertNotNull(field.getName(), BitmapFactory.decodeResource(res, field.getInt(null)));
      }
    }
  }

  @Test
  public void iconFontsAreTrueType() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Every raw resource is checked as a font, and a file shorter than four bytes gives a
      // shorter array and fails the comparison.
      byte[] header = res.openRawResource(field.getInt(null)).readNBytes(4);
      assertArrayEquals(field.getName(), new byte[] {0, 1, 0, 0}, header);
    }
  }
}
