/*
 * Detects names that end in a company or organisation form from a fixed suffix list, so the view
 * model can report NameInvalid. Each suffix becomes a regex that has its dots escaped. That regex
 * must appear at the very end of the name, after whitespace or a dot.
 */
package hu.valnerio.sender.billingaddress

class BillingNameValidator {

    /**
     * Matching is case-sensitive, so each capitalisation to catch is listed separately, and an
     * unlisted variant such as "kFt" passes.
     */
    val companySuffixes = listOf(
            "AG",
            "AG.",
            "Alapítvány",
            "Bt",
            "BT",
            "bt",
            "Bt.",
            "BT.",
            "bt.",
            "EV",
            "E. V.",
            "E.V.",
            "e.v.",
            "Egyesület",
            "Egyház",
            "ev",
            "ev.",
            "GbR",
            "GbR.",
            "GmbH",
            "GMBH",
            "GmbH.",
            "GMBH.",
            "kft",
            "Kft",
            "KFT",
            "Kft.",
            "KFT.",
            "KG",
            "KG.",
            "Kkt",
            "KKT",
            "Kkt.",
            "KKT.",
            "Közhasznú Társaság",
            "Közös Vállalat",
            "Központ",
            "LLP",
            "LLP.",
            "LTD",
            "LTD.",
            "Misszió",
            "Nagykövetség",
            "NYRT",
            "Nyrt",
            "NYRT.",
            "Nyrt.",
            "OHG",
            "OHG.",
            "PLC",
            "PLC.",
            "SE",
            "SE.",
            "Szövetkezet",
            "Társaház",
            "Társulás",
            "UG",
            "UG.",
            "UNLTD",
            "UNLTD.",
            "ZRT",
            "Zrt",
            "ZRT.",
            "Zrt.",
            "Rt",
            "Rt.",
            "RT",
            "RT.",
            "egyéni vállalkozó",
            "Egyéni vállalkozó",
            "Egyéni Vállalkozó"
    )

    // The name must not end in a company form, preceded by whitespace or a dot
    fun isNotCompanyName(name: String): Boolean = companySuffixes.none {
        // Only dots are escaped, so any other regex metacharacter added to a suffix would be read
        // as regex syntax.
        val esc = it.replace(".", "\\.")
        // matches needs the whole name to fit. "Minta Kft." is flagged, but "Kft." alone and
        // "MintaKft" pass, because no whitespace or dot comes before the suffix.
        name.matches(".*[\\s.]$esc$".toRegex())
    }
}
