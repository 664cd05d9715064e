/*
 * Lookup table from annotation key and value to span factories, built by RulesBuilder.
 */
package hu.valnerio.sender.util.spans

import android.text.ParcelableSpan

class SpanRules(val rules: Map<Pair<String, String>, List<() -> ParcelableSpan>>)
