/*
 * Closed root type for billing address validation outcomes, including FormValid.
 */
package hu.valnerio.sender.billingaddress

sealed class FormValidation
