package app.navigation

/** An activity whose fragments navigate through its navHost. */
interface NavActivity {
    val navHost: NavHost?
}
