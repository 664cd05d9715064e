package hu.valnerio.sender.billingaddress

/**
 * Every field is filled in, the e-mail is well formed and the name is not a company name.
 */
object FormValid : FormValidation()
