/*
 * Copies the image behind a Uri into the app's files directory and returns the new file's Uri as
 * text, or null if an exception is thrown.
 */
package fr.pelneren.mecanobyblocmoteur.ui.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object ImageStorageHelper {

    fun saveImageToInternalStorage(context: Context, uri: Uri): String? {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // The vehicle_ prefix is what the backup export matches to include photos, and the
            // random UUID keeps every copy's name distinct.
            val file = File(context.filesDir, "vehicle_${UUID.randomUUID()}.jpg")
            val outputStream = FileOutputStream(file)

            inputStream?.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            Uri.fromFile(file).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
