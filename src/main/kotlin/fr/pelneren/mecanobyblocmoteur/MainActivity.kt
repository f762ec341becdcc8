/*
 * Hosts the app's single activity and its Compose root, which wires navigation, the first-launch
 * disclaimer and the notification permission request. MainActivity receives a WorkManagerScheduler
 * and a VehicleRepository by Hilt injection and hands both to MainScreen. MainScreen keeps one
 * NavController; its current back stack entry decides whether the top bar, version footer and
 * bottom navigation bar are drawn. The disclaimer flag lives in the private "mecano_prefs"
 * preferences, and reminders are scheduled from here only once the POST_NOTIFICATIONS permission
 * is granted at runtime.
 */
package fr.pelneren.mecanobyblocmoteur

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import dagger.hilt.android.AndroidEntryPoint
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.ui.navigation.Screen
import fr.pelneren.mecanobyblocmoteur.ui.navigation.bottomNavItems
import fr.pelneren.mecanobyblocmoteur.ui.screens.DonationScreen
import fr.pelneren.mecanobyblocmoteur.ui.screens.PartnersScreen
import fr.pelneren.mecanobyblocmoteur.ui.screens.StatsScreen
import fr.pelneren.mecanobyblocmoteur.ui.theme.MecanoByPelneRenTheme
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills this during super.onCreate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var scheduler: WorkManagerScheduler

    @Inject
    lateinit var repository: VehicleRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run after super.onCreate so both lateinit fields are already injected; the
        // composables get them as plain parameters rather than through injection.
        setContent { MecanoByPelneRenTheme { MainScreen(scheduler, repository) } }
    }
}

/**
 * Builds the whole screen tree: the disclaimer dialog over a Scaffold whose bars depend on the
 * current route, and a NavHost mapping each route to its screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(scheduler: WorkManagerScheduler, repository: VehicleRepository) {
    // Remembered so the same controller, and its back stack, survives recomposition.
    val navController = rememberNavController()
    val context = androidx.compose.ui.platform.LocalContext.current
    // Observed as state, so every navigation recomposes this function and the bar visibility and
    // selected tab follow the new destination.
    val currentBackStack by navController.currentBackStackEntryAsState()
    val currentDest = currentBackStack?.destination
    
    // Version de l'application
    val versionName = try {
        // If the package lookup throws, the footer shows "1.1" instead.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        "1.1"
    }

    // Gestion du Consentement Clauses de Responsabilité
    val sharedPrefs = remember { context.getSharedPreferences("mecano_prefs", android.content.Context.MODE_PRIVATE) }
    // Keyed on context and seeded from the stored flag, which defaults to false, so the dialog
    // appears on first launch and stays hidden once the button has written true.
    var showDisclaimerDialog by remember(context) { mutableStateOf(!sharedPrefs.getBoolean("disclaimer_accepted", false)) }

    // Demande de permission notifications (Android 13+)
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // On Android 13+ this file schedules reminders only through this callback; a denial
            // leaves them unscheduled, and below Android 13, or when the permission is already
            // held, this callback is not reached.
            scheduler.scheduleReminders()
        }
    }

    // Keyed on Unit, so it runs once when MainScreen enters composition, not on every
    // recomposition; recreating the activity runs it again.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Clauses de Responsabilité / Mentions Légales
    if (showDisclaimerDialog) {
        // The empty onDismissRequest ignores back presses and outside taps, so the confirm button
        // is the only way to close the dialog and persist acceptance.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Mentions Légales & Clauses de Responsabilité") },
            text = { 
                Text(
                    "MecanoByAtelierNova est un assistant personnel d'entretien de véhicule. Toutes les dates d'échéances et photos des pièces sont configurables manuellement par vos soins. " +
                    "Les développeurs ne peuvent garantir une exactitude parfaite de vos interventions auto. " +
                    "En continuant, vous acceptez le caractère décisionnel final de votre mécanicien de référence pour tous travaux mécaniques spécialisés avant votre contrôle technique réglementaire."
                ) 
            },
            confirmButton = {
                Button(onClick = {
                    sharedPrefs.edit().putBoolean("disclaimer_accepted", true).apply()
                    showDisclaimerDialog = false
                }) { Text("J'ai compris") }
            }
        )
    }

    // Both bars appear only when the current route equals one of the bottomNavItems routes
    // exactly; any other destination gets neither bar, and innerPadding shrinks accordingly.
    Scaffold(
        topBar = {
            if (bottomNavItems.any { it.route == currentDest?.route }) {
                TopAppBar(
                    title = {
                        Column {
                            Text(
                                text = "MecanoByAtelierNova",
                                style = MaterialTheme.typography.titleLarge,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }
                    },
                    navigationIcon = {
                        Image(
                            painter = androidx.compose.ui.res.painterResource(id = R.drawable.mecano_bloc_moteur_logo),
                            contentDescription = "Logo",
                            modifier = Modifier.size(44.dp).padding(start = 8.dp)
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = androidx.compose.ui.graphics.Color.Transparent,
                        titleContentColor = MaterialTheme.colorScheme.primary
                    )
                )
            }
        },
        bottomBar = {
            // Footer affichant la version dynamique
            val showBottomBar = bottomNavItems.any { it.route == currentDest?.route }
            if (showBottomBar) {
                // The version footer sits above the navigation bar and carries the navigation bar
                // inset padding itself.
                Column {
                    Text(
                        text = "Atelier Nova • Version $versionName • Sécurité & Devis Premium",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f))
                            .navigationBarsPadding()
                            .padding(vertical = 4.dp),
                        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 0.5.sp
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    NavigationBar(
                        containerColor = MaterialTheme.colorScheme.surface,
                        tonalElevation = 8.dp
                    ) {
                        // One item per bottomNavItems entry, each labelled with its title and
                        // showing its icon only when one is set.
                        bottomNavItems.forEach { screen ->
                            val isSelected = currentDest?.hierarchy?.any { it.route == screen.route } == true
                            // A tab without an icon still renders its label.
                            NavigationBarItem(
                                icon = {
                                    screen.icon?.let { androidx.compose.material3.Icon(it, contentDescription = screen.title) }
                                },
                                label = { Text(screen.title) },
                                selected = isSelected,
                                onClick = {
                                    navController.navigate(screen.route) {
                                        // Pops back to the graph's start destination and saves the
                                        // popped state, so tab switches do not pile up:
                                        // VehicleList, then Statistics, then Partners leaves the
                                        // stack as VehicleList, Partners.
                                        popUpTo(navController.graph.findStartDestination().id) {
                                            saveState = true
                                        }
                                        // Tapping the tab already on top does not push a second
                                        // copy of it.
                                        launchSingleTop = true
                                        // Returning to a tab restores the back stack saved for it
                                        // by the popUpTo above.
                                        restoreState = true
                                    }
                                },
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = MaterialTheme.colorScheme.primary,
                                    selectedTextColor = MaterialTheme.colorScheme.primary,
                                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                                    indicatorColor = MaterialTheme.colorScheme.primaryContainer
                                )
                            )
                        }
                    }
                }
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = Screen.VehicleList.route,
            modifier = Modifier.padding(innerPadding)
        ) {
            // VehicleList is also the NavHost start destination, so it is the target of the
            // popUpTo in the bottom bar.
            composable(Screen.VehicleList.route) {
                vehicleListScreen(navController = navController)
            }
            // Statistics, Partners and Donation screens take no arguments from this host.
            composable(Screen.Statistics.route) {
                StatsScreen()
            }
            composable(Screen.Partners.route) {
                PartnersScreen()
            }
            composable(Screen.Donation.route) {
                DonationScreen()
            }
            composable(Screen.Settings.route) {
                // Settings is the only destination that receives the injected repository and
                // scheduler directly.
                settingsScreen(repository = repository, scheduler = scheduler)
            }

            // Détail du véhicule par ID
            composable(
                route = Screen.VehicleDetail.route,
                arguments = listOf(navArgument("vehicleId") { type = NavType.LongType }),
                deepLinks = listOf(navDeepLink { uriPattern = "mecano://vehicle_detail/{vehicleId}" })
            ) {
                // vehicleId is parsed as a Long, whether it comes from the route or from the deep
                // link declared above; a path segment that is not a number does not match this
                // destination.
                vehicleDetailScreen(navController = navController)
            }

            // Ajout / Modification du véhicule
            composable(
                route = Screen.AddEditVehicle.route,
                arguments = listOf(navArgument("vehicleId") { type = NavType.LongType; defaultValue = -1L })
            ) {
                // With the default, navigating here without a vehicleId still yields a value of
                // -1L for that argument.
                addEditVehicleScreen(navController = navController)
            }
        }
    }
}
