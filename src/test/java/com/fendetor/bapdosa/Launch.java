/*
 * Produces a printed list of texts and a PNG of PosA for whichever flavour is built. The test
 * reaches PosA through AppStart, walks the decor view tree for visible texts, then measures and
 * lays the tree out at 1280×800 and draws it into a bitmap saved under target/screens. The
 * qualifiers set an mdpi screen of 1280×800 dp, so at density 1 the pixel size used for the
 * drawing matches the configured screen.
 */
package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.base.activity.SplashA;
import com.fendetor.bapdosa.pos.activity.PosA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as Android does (the manifest's Application, then the launcher
 * SplashA), lets it reach PosA, prints the texts PosA shows and writes a PNG of it to
 * target/screens/. Run with `mvn -q test -Dtest=Launch [-Dflavor=NAME]`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class Launch {

    @Test
    public void startsAndShowsPosA() throws Exception {
        Activity pos = AppStart.toPosA();
        // Fails if SplashA went on to a screen other than PosA.
        assertEquals(PosA.class, pos.getClass());

        View root = pos.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // BuildConfig.FLAVOR names the build variant, so each flavour's run labels its output and
        // writes its own file.
        System.out.println("PosA (" + BuildConfig.FLAVOR + ") shows:" + texts);

        // At mdpi one dp is one pixel, so 1280 dp × 1.0 gives 1280 px, matching the qualifier.
        int w = 1280, h = 800;
        // EXACTLY specs followed by layout fix the tree's size before drawing, whatever size the
        // window gave it.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // ARGB_8888 takes four bytes a pixel, about 4 MB at 1280×800.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/posa-" + BuildConfig.FLAVOR + ".png");
        // mkdirs creates target/screens on a first run; it returns false when the directory
        // already exists, so its result is not checked.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when encoding fails; PNG is lossless, so the quality of 100
            // has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screen written to " + out);
    }

    private static void collectTexts(View v, StringBuilder out) {
        // Skipping here drops the whole subtree, so a VISIBLE child under a GONE or INVISIBLE
        // parent is left out too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView and are listed as well; empty texts are left
        // out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        // Children are visited in index order, depth first, so texts appear in layout-tree order.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
