/*
 * Draws a vehicle's maintenance sheet into an Android PdfDocument and writes it to a destination
 * Uri, returning whether that succeeded. Content flows top-down along one y cursor: title and
 * mileage, upcoming deadlines, an optional memo, then a history table with one row per maintenance
 * entry. The memo and the table finish the current page and start the next when y passes their
 * threshold, reassigning page and canvas so later drawing lands there. The last page is finished
 * before the document is written, and the document is closed whether writing succeeds or fails.
 */
package fr.pelneren.mecanobyblocmoteur.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfExportHelper {
    fun exportVehicleToPdf(
        context: Context,
        uri: Uri,
        vehicle: Vehicle,
        maintenanceList: List<Maintenance>
    ): Boolean {
        val pdfDocument = PdfDocument()
        // Used only for the grey rule under the table header.
        val paint = Paint()
        val titlePaint = Paint().apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = 20f
            color = Color.BLACK
        }
        val sectionPaint = Paint().apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = 16f
            color = Color.DKGRAY
        }
        val textPaint = Paint().apply {
            textSize = 12f
            color = Color.BLACK
        }

        // Page 1
        var pageNumber = 1
        // 595 by 842 points is A4 in portrait; every later page reuses this size with the next
        // page number.
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
        var page = pdfDocument.startPage(pageInfo)
        var canvas = page.canvas

        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // y is the baseline of the next line to draw and only grows within a page; 40 is also
        // where each new page starts.
        var y = 40f

        // Titre principal
        canvas.drawText("Fiche d'entretien : ${vehicle.brand} ${vehicle.model}", 40f, y, titlePaint)
        y += 30f
        canvas.drawText("Année : ${vehicle.year} | Kilométrage actuel : ${vehicle.currentMileage} km", 40f, y, textPaint)
        y += 40f

        // Prochaines échéances
        canvas.drawText("Prochaines échéances", 40f, y, sectionPaint)
        y += 25f
        val deadlines = mutableListOf<String>()
        // A deadline is listed only when its date is non-null; dates are epoch milliseconds shown
        // as dd/MM/yyyy.
        vehicle.nextTechnicalInspectionDate?.let { deadlines.add("- Contrôle technique : ${sdf.format(Date(it))}") }
        vehicle.nextOilChangeDate?.let {
            // The mileage suffix is optional: 150000 appends " ou 150000 km" after the date, while
            // null appends nothing.
            val miles = vehicle.nextOilChangeMileage?.let { m -> " ou $m km" } ?: ""
            deadlines.add("- Vidange : ${sdf.format(Date(it))}$miles")
        }
        vehicle.nextCoolantChangeDate?.let { deadlines.add("- Liquide refroidissement : ${sdf.format(Date(it))}") }
        vehicle.nextBrakeFluidChangeDate?.let { deadlines.add("- Liquide de freins : ${sdf.format(Date(it))}") }
        vehicle.nextTimingBeltDate?.let {
            val miles = vehicle.nextTimingBeltMileage?.let { m -> " ou $m km" } ?: ""
            deadlines.add("- Distribution : ${sdf.format(Date(it))}$miles")
        }
        // With no deadline set, a placeholder line is drawn so the section is not left empty.
        if (deadlines.isEmpty()) {
            canvas.drawText("Aucune échéance renseignée.", 50f, y, textPaint)
            y += 20f
        } else {
            deadlines.forEach {
                canvas.drawText(it, 50f, y, textPaint)
                y += 20f
            }
        }
        y += 20f

        // Mémo
        if (vehicle.memo.isNotEmpty()) {
            canvas.drawText("Mémo", 40f, y, sectionPaint)
            y += 25f
            // drawText does not break lines, so the memo is split on newlines and each piece is
            // drawn 18 points below the previous one.
            val lines = vehicle.memo.split("\n")
            lines.forEach {
                // A long memo goes on over new pages. It breaks higher than the table, so the
                // history headers below its last line still fit on the page.
                if (y > 740f) {
                    pdfDocument.finishPage(page)
                    pageNumber++
                    page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
                    canvas = page.canvas
                    y = 40f
                }
                canvas.drawText(it, 50f, y, textPaint)
                y += 18f
            }
            y += 20f
        }

        // Historique
        canvas.drawText("Historique des entretiens", 40f, y, sectionPaint)
        y += 30f

        // Table Header
        textPaint.typeface = Typeface.DEFAULT_BOLD
        canvas.drawText("Date", 40f, y, textPaint)
        canvas.drawText("KM", 120f, y, textPaint)
        canvas.drawText("Description", 180f, y, textPaint)
        canvas.drawText("Coût", 500f, y, textPaint)
        y += 10f
        paint.color = Color.LTGRAY
        // The rule spans x 40 to 550 and sits 10 points under the headers, with 20 more before the
        // first row.
        canvas.drawLine(40f, y, 550f, y, paint)
        y += 20f
        textPaint.typeface = Typeface.DEFAULT

        // Overflow is checked before each row, so a row is only drawn while y <= 800, which keeps
        // at least 42 points above the 842 bottom edge.
        maintenanceList.forEach { maintenance ->
            if (y > 800f) {
                // Page pleine : on continue sur une nouvelle page
                pdfDocument.finishPage(page)
                pageNumber++
                page = pdfDocument.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
                canvas = page.canvas
                y = 40f
            }
            // Rows reuse the deadline date format; the mileage is printed as a plain number at x
            // 120.
            canvas.drawText(sdf.format(Date(maintenance.date)), 40f, y, textPaint)
            canvas.drawText(maintenance.mileage.toString(), 120f, y, textPaint)
            // On tronque la description si elle est trop longue
            val desc = if (maintenance.description.length > 50) maintenance.description.take(47) + "..." else maintenance.description
            canvas.drawText(desc, 180f, y, textPaint)
            // A null cost leaves the cell empty; otherwise 89.5 prints as 89.50 € with the default
            // locale's decimal separator.
            maintenance.cost?.let {
                canvas.drawText("%.2f €".format(it), 500f, y, textPaint)
            }
            y += 20f
        }

        // The loop only finishes pages it replaces, so the page in use is finished here before the
        // document is written.
        pdfDocument.finishPage(page)

        // False when the destination cannot be opened or written.
        return try {
            // use returns writeTo's Unit result, so the comparison is true whenever a stream was
            // opened and writing did not throw.
            context.contentResolver.openOutputStream(uri)?.use {
                pdfDocument.writeTo(it)
            } != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // The document is closed even when writing fails.
            pdfDocument.close()
        }
    }
}
