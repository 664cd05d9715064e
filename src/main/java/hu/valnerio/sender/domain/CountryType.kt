/*
 * Three categories a Country can be classed under: domestic, EU or international.
 */
package hu.valnerio.sender.domain

enum class CountryType {
    DOMESTIC,
    EU,
    INTERNATIONAL
}
