/*
 * Lets a fragment intercept back presses; returning true stops ActivityNavigator.handleBack from
 * popping or finishing.
 */
package app.navigation

interface BackHandler {
    fun onBackPressed(): Boolean
}
