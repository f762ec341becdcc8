package fr.pelneren.mecanobyblocmoteur.ui.utils

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Archive layout: database files under "database/", photos under "photos/", each keeping its own
 * file name. importBackup routes entries by these same prefixes.
 */
object BackupHelper {

    private const val DB_NAME = "mecano_db"

    /**
     * Exporte la base de données + les photos dans un fichier ZIP
     */
    fun exportBackup(context: Context, targetUri: Uri): Boolean {
        return try {
            context.contentResolver.openOutputStream(targetUri)?.use { outputStream ->
                ZipOutputStream(BufferedOutputStream(outputStream)).use { zos ->
                    // 1. Ajouter les fichiers de base de données
                    val dbPath = context.getDatabasePath(DB_NAME).parentFile
                    // The prefix match also picks up companion files that share the database name,
                    // such as SQLite's "-wal" and "-shm" files, so they are archived alongside the
                    // main file.
                    dbPath?.listFiles()?.filter { it.name.startsWith(DB_NAME) }?.forEach { file ->
                        addToZip(file, "database/${file.name}", zos)
                    }

                    // 2. Ajouter les photos (tout ce qui commence par "vehicle_") dans filesDir
                    context.filesDir.listFiles()?.filter { it.name.startsWith("vehicle_") }?.forEach { file ->
                        addToZip(file, "photos/${file.name}", zos)
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Importe un fichier ZIP et remplace la base + les photos
     */
    fun importBackup(context: Context, sourceUri: Uri): Boolean {
        return try {
            val dbFile = context.getDatabasePath(DB_NAME)
            // The archive is first extracted into a staging folder: the current files are replaced
            // only once every entry has been read, so a file that cannot be read keeps them.
            val staging = File(context.cacheDir, "backup_import").apply { deleteRecursively() }
            val stagedDb = File(staging, "database")
            val stagedPhotos = File(staging, "photos")

            // 1. Extraire les nouveaux fichiers
            (context.contentResolver.openInputStream(sourceUri) ?: return false).use { inputStream ->
                ZipInputStream(BufferedInputStream(inputStream)).use { zis ->
                    var entry: ZipEntry? = zis.nextEntry
                    // A file that is not a zip reads no entry (no exception): fail before deleting anything.
                    if (entry == null) return false
                    while (entry != null) {
                        // An entry under neither prefix, or one that resolves outside its target
                        // folder, maps to null and is skipped.
                        val destFile = when {
                            entry.name.startsWith("database/") -> {
                                File(stagedDb, entry.name.substringAfter("database/"))
                                    .takeIf { it.isInside(stagedDb) }
                            }
                            entry.name.startsWith("photos/") -> {
                                File(stagedPhotos, entry.name.substringAfter("photos/"))
                                    .takeIf { it.isInside(stagedPhotos) }
                            }
                            else -> null
                        }

                        destFile?.let { file ->
                            file.parentFile?.mkdirs()
                            FileOutputStream(file).use { fos ->
                                zis.copyTo(fos)
                            }
                        }
                        // Each entry is closed whether or not it was written, so skipped entries
                        // are passed over before reading the next one.
                        zis.closeEntry()
                        entry = zis.nextEntry
                    }
                }
            }
            // An archive without a database is no backup: the current files stay.
            if (!stagedDb.exists()) return false
            // 2. Nettoyer l'existant
            // All files with the database prefix are deleted before the restored ones are copied, so
            // companion files left by the old database are never mixed with the restored one.
            dbFile.parentFile?.listFiles()?.filter { it.name.startsWith(DB_NAME) }?.forEach { it.delete() }
            stagedDb.copyRecursively(dbFile.parentFile!!, overwrite = true)
            if (stagedPhotos.exists()) stagedPhotos.copyRecursively(context.filesDir, overwrite = true)
            staging.deleteRecursively()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Refuse les entrées ZIP qui sortiraient du dossier cible (ex. "../")
    private fun File.isInside(dir: File?): Boolean {
        if (dir == null) return true
        val dirPath = dir.canonicalPath
        // Canonical paths resolve ".." and symlinks. The separator suffix stops a sibling folder
        // such as "files2" from matching "files".
        return canonicalPath == dirPath || canonicalPath.startsWith(dirPath + File.separator)
    }

    private fun addToZip(file: File, zipPath: String, zos: ZipOutputStream) {
        // A file removed between listing and zipping is left out without an error.
        if (!file.exists()) return
        FileInputStream(file).use { bis ->
            val entry = ZipEntry(zipPath)
            zos.putNextEntry(entry)
            bis.copyTo(zos)
            zos.closeEntry()
        }
    }
}
