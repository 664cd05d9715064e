package hu.valnerio.sender.domain

import android.net.Uri

// sizeId is accepted but not stored
class OccasionCard(
    val id: Long?, sizeId: Long,
    val occasionCardName: String,
    val previewImage: Uri,
    val templateImage: Uri
)
