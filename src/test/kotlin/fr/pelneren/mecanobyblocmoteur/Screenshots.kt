/*
 * Lets screen tests check what was really drawn. savePng paints the compose root view into a
 * bitmap, crops it to one node, writes it as a PNG and returns the crop. countPixels then counts
 * the crop's pixels close to a colour.
 */
package fr.pelneren.mecanobyblocmoteur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import java.io.File
import kotlin.math.roundToInt

/**
 * captureToImage() times out under Robolectric (it waits for a frame-commit callback that Robolectric's
 * hardware renderer never fires), so draw the node's compose root view into a bitmap ourselves (real Skia
 * pixels under @GraphicsMode(NATIVE)), crop to the node and write target/screenshots/<name>.png.
 */
fun SemanticsNodeInteraction.savePng(name: String): Bitmap {
    val node = fetchSemanticsNode()
    val view = (node.root as ViewRootForTest).view
    // The bitmap takes the view's laid-out size, so this must run after layout. A zero size would
    // make createBitmap throw.
    val full = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(full))
    val r = node.boundsInRoot
    // The crop rectangle must lie inside full after rounding, or createBitmap throws.
    val bmp = Bitmap.createBitmap(full, r.left.roundToInt(), r.top.roundToInt(), r.width.roundToInt(), r.height.roundToInt())
    // This relative path resolves against the test process's working directory.
    File("target/screenshots").mkdirs()
    File("target/screenshots/$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bmp
}

/**
 * A pixel counts when each of its red, green and blue lies within tol of rgb's channel; alpha is
 * ignored. For example, with tol 12 the pixel (250, 220, 10) matches (255, 214, 0), since the
 * differences are 5, 6 and 10.
 */
fun Bitmap.countPixels(rgb: Int, tol: Int = 12): Int {
    // With stride equal to width, the pixels are copied row after row into one flat array.
    val px = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    return px.count { p ->
        Math.abs(Color.red(p) - Color.red(rgb)) <= tol && Math.abs(Color.green(p) - Color.green(rgb)) <= tol &&
            Math.abs(Color.blue(p) - Color.blue(rgb)) <= tol
    }
}
