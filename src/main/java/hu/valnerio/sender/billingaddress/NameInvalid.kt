package hu.valnerio.sender.billingaddress

/**
 * The name ends in a company form.
 */
object NameInvalid : FormValidation()
