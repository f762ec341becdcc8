package fr.pelneren.mecanobyblocmoteur.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.pelneren.mecanobyblocmoteur.MainActivity
import fr.pelneren.mecanobyblocmoteur.R
import javax.inject.Inject

class NotificationHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun showNotification(channelId: String, title: String, message: String, notificationId: Int, deepLink: String? = null) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val channelName = when (channelId) {
            "due_date_reminder" -> "Échéances"
            "regular_checks_notification" -> "Contrôles réguliers"
            "mileage_reminder" -> "Kilométrage"
            else -> channelId
        }
        manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.mecano_bloc_moteur_logo)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
        // A tap opens the deep link in MainActivity, whose NavHost shows the vehicle.
        deepLink?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it), context, MainActivity::class.java)
            builder.setContentIntent(
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        manager.notify(notificationId, builder.build())
    }
}
