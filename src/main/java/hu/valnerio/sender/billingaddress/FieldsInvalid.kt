package hu.valnerio.sender.billingaddress

/**
 * A field is empty, the e-mail is malformed or no country is chosen.
 */
object FieldsInvalid : FormValidation()
