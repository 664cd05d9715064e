/*
 * Immutable value holding a sizeId, an index, an occasionCardName and four pixel values: xPx, yPx,
 * wPx and hPx.
 */
package hu.valnerio.sender

data class OccasionConfig(
    val sizeId: Long,
    val index: Int,
    val occasionCardName: String,
    val xPx: Int,
    val yPx: Int,
    val wPx: Int,
    val hPx: Int
) {
    /**
     * Produces the same text as the generated data-class toString, with the fields in declaration
     * order.
     */
    override fun toString(): String {
        return "OccasionConfig(sizeId=$sizeId," +
                " index=$index," +
                " occasionCardName=$occasionCardName,"+
                " xPx=$xPx," +
                " yPx=$yPx," +
                " wPx=$wPx," +
                " hPx=$hPx" +
                ")"
    }
}
